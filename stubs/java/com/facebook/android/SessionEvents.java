/* Stand-in for the Facebook Android SDK's sample session events (sign-in service, not rebuilt). */
package com.facebook.android;

import java.util.ArrayList;
import java.util.List;

public class SessionEvents {

	private static final List<AuthListener> authListeners = new ArrayList<AuthListener>();
	private static final List<LogoutListener> logoutListeners = new ArrayList<LogoutListener>();

	public static void addAuthListener(AuthListener listener) {
		authListeners.add(listener);
	}

	public static void addLogoutListener(LogoutListener listener) {
		logoutListeners.add(listener);
	}

	public static void onLoginSuccess() {
		for (AuthListener l : new ArrayList<AuthListener>(authListeners))
			l.onAuthSucceed();
	}

	public static void onLogoutBegin() {
		for (LogoutListener l : new ArrayList<LogoutListener>(logoutListeners))
			l.onLogoutBegin();
	}

	public static void onLogoutFinish() {
		for (LogoutListener l : new ArrayList<LogoutListener>(logoutListeners))
			l.onLogoutFinish();
	}

	/**
	 * No method here calls onAuthFail or removes a listener, unlike the SDK sample, whose
	 * onLoginError and remove methods do.
	 */
	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}

	public interface LogoutListener {
		void onLogoutBegin();

		void onLogoutFinish();
	}
}
