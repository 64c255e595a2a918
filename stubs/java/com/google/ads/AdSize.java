/* Stand-in for the Google AdMob SDK (ad service, not rebuilt): banner sizes. */
package com.google.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
