/* Stand-in for the Google AdMob SDK (ad service, not rebuilt): an ad request. */
package com.google.ads;

public class AdRequest {
}
