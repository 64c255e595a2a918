/*
 * Routes C2DM broadcasts to four abstract callbacks. A REGISTRATION intent becomes an error, an
 * unregistration or a new registration id, and a RECEIVE intent is handed over whole. Intents with
 * any other action are ignored.
 */
package push.message.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

/**
 * Reçoit les intents C2DM et les passe aux méthodes de la sous-classe.
 */
public abstract class C2DMBroadcastReceiver extends BroadcastReceiver {

	public static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	/**
	 * Final, so subclasses cannot change the dispatch order and only supply the callbacks.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (REGISTRATION.equals(intent.getAction())) {
			String registrationId = intent.getStringExtra("registration_id");
			// The error extra is checked first, so an intent carrying both an error and an id is
			// treated as an error.
			if (intent.getStringExtra("error") != null) {
				onError(context, intent.getStringExtra("error"));
			} else if (intent.getStringExtra("unregistered") != null) {
				onUnregistration(context);
			} else if (registrationId != null) {
				// A registration intent with none of the three extras calls nothing.
				try {
					onRegistration(context, registrationId);
				} catch (IOException e) {
					// A failure inside onRegistration, such as the server call it makes, is
					// reported through onError as the exception's toString.
					onError(context, e.toString());
				}
			}
		} else if (RECEIVE.equals(intent.getAction())) {
			onMessageReceived(context, intent);
		}
	}

	protected abstract void onRegistration(Context context, String registrationId) throws IOException;

	protected abstract void onUnregistration(Context context);

	protected abstract void onError(Context context, String error);

	protected abstract void onMessageReceived(Context context, Intent intent);
}
