/*
 * Stand-in for the Facebook Android SDK's sample login button (sign-in service, not rebuilt): a click
 * signs in through the Facebook stand-in, a click while signed in logs out.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class LoginButton extends Button {

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(final Activity activity, final Facebook facebook) {
		setText(facebook.isSessionValid() ? "Logout" : "Login");
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (facebook.isSessionValid()) {
					SessionEvents.onLogoutBegin();
					facebook.logout(activity);
					SessionStore.clear(activity);
					setText("Login");
					SessionEvents.onLogoutFinish();
				} else {
					// The SDK sample announces login from its dialog listener; here success
					// follows at once, never failure.
					facebook.authorize(activity);
					SessionStore.save(facebook, activity);
					setText("Logout");
					SessionEvents.onLoginSuccess();
				}
			}
		});
	}
}
