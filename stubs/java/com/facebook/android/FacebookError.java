/* Stand-in for the Facebook Android SDK (sign-in service, not rebuilt): an error answer of the graph. */
package com.facebook.android;

public class FacebookError extends Exception {
	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
