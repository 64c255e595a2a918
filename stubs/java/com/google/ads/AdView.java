/* Stand-in for the Google AdMob SDK (ad service, not rebuilt): a plain banner that shows no real ad. */
package com.google.ads;

import android.app.Activity;
import android.widget.TextView;

public class AdView extends TextView {

	private final String adUnitId;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
	}

	/**
	 * Ignores the request; AdMob would fetch an ad.
	 */
	public void loadAd(AdRequest request) {
		setText("Ad: " + adUnitId);
	}
}
