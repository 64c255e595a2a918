/*
 * Stand-in for the Facebook Android SDK (sign-in service, not rebuilt). Signing in completes at once
 * as the local account that the backend stand-in's graph answers for at /me.
 */
package com.facebook.android;

import android.content.Context;
import android.content.Intent;

public class Facebook {

	public static final String COMPTE_LOCAL = "local";

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Context context) {
		accessToken = COMPTE_LOCAL + "-" + appId;
		accessExpires = 0;
	}

	// Nothing is pending: authorize has already completed.
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public void logout(Context context) {
		accessToken = null;
		accessExpires = 0;
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}
}
