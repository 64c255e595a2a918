/*
 * Starts C2DM registration by sending a REGISTER intent to the C2DM service package, and the
 * answer comes back later as a REGISTRATION broadcast.
 */
package push.message.android;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Abonne l'appareil aux messages C2DM ; la réponse arrive à NotificationsReceiver.
 */
public class AbonnementNotification {

	public static final String REGISTER = "com.google.android.c2dm.intent.REGISTER";
	public static final String SERVICE_C2DM = "com.google.android.gsf";

	public static void abonner(Context context) {
		Intent registrationIntent = new Intent(REGISTER);
		// Limiting the intent to the service package means only that package can handle the
		// registration request.
		registrationIntent.setPackage(SERVICE_C2DM);
		// The app extra carries a broadcast PendingIntent, which the registration service uses to
		// identify the calling application; the sender extra names the account that will push
		// messages.
		registrationIntent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		registrationIntent.putExtra("sender", Config.C2DM_GOOGLE_ACCOUNT);
		context.startService(registrationIntent);
	}
}
