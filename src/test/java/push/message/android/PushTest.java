/*
 * Checks the push flow: the register request the app sends, the server-side token list after
 * registration and unregistration broadcasts, and the notification built from a received message.
 * Broadcasts are delivered the way the C2DM service would deliver them, and the main looper is
 * drained so the receiver has run before each check.
 */
package push.message.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;

import model.ApplicationParams;
import model.DataServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import radio.djclub.MainActivity;
import radio.djclub.Telephone;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** What C2DM sends: the broadcasts that the manifest routes to NotificationsReceiver. */
	private void c2dm(Intent intent) {
		// The package name is added as a category so the broadcast matches the receiver's intent
		// filter.
		app.sendBroadcast(intent.addCategory(app.getPackageName()));
		// Broadcast delivery is queued on the main looper, so this runs the receiver before the
		// caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String jetons() throws Exception {
		ArrayList<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("idapp", ApplicationParams.getIdentifiant()));
		// Asks the notifications server for its stored device and token pairs, as a JSON array
		// string.
		JSONArray a = DataServer.getDataServer("http://radio-server.example/radiosmoroccandroid/notifications/notificationsRA.php", p);
		return a.toString();
	}

	@Test
	public void abonnementEnvoieRegister() {
		AbonnementNotification.abonner(app);
		// abonner starts a service, so the test reads the intent that was started.
		Intent register = shadowOf(app).getNextStartedService();
		assertEquals(AbonnementNotification.REGISTER, register.getAction());
		assertEquals(Config.C2DM_GOOGLE_ACCOUNT, register.getStringExtra("sender"));
		assertTrue(register.getParcelableExtra("app") instanceof PendingIntent);
	}

	@Test
	public void enregistrementPuisDesinscriptionSurLeServeur() throws Exception {
		// A device id unique to each run keeps earlier runs' rows on the server from matching.
		String appareil = "35" + System.nanoTime();
		Telephone.preparer(appareil);
		c2dm(new Intent(C2DMBroadcastReceiver.REGISTRATION).putExtra("registration_id", "jeton-" + appareil));
		// The registration broadcast must leave a row that pairs this device id with its token on
		// the server.
		assertTrue(jetons().contains("{\"deviceid\":\"" + appareil + "\",\"devicetoken\":\"jeton-" + appareil + "\"}"));
		c2dm(new Intent(C2DMBroadcastReceiver.REGISTRATION).putExtra("unregistered", app.getPackageName()));
		// After the unregistration broadcast, the device id must be gone from the server list.
		assertFalse(jetons().contains(appareil));
	}

	private Notification notification(String message) {
		c2dm(new Intent(C2DMBroadcastReceiver.RECEIVE).putExtra("message", message).putExtra("title", "DJ Club"));
		// Notification id 2 is the one built from a received message.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
	}

	@Test
	public void unMessageAfficheUneNotificationVersLeLienOuLaRadio() {
		// The part before "@" is a link and the part after it is the text shown.
		Notification n = notification("http://radio-backend.example/@Nouvelle emission ce soir");
		assertEquals("DJ Club", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Nouvelle emission ce soir", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertNotNull(n.vibrate);
		// The message notification vibrates and is removed when tapped.
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent ouvre = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, ouvre.getAction());
		assertEquals("http://radio-backend.example/", ouvre.getDataString());

		// When the part before "@" is radio, tapping opens MainActivity instead of a link.
		ouvre = shadowOf(notification("radio@En direct").contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), ouvre.getComponent().getClassName());

		// A message without "@" is shown whole and also opens MainActivity.
		n = notification("Sans lien ce soir");
		assertEquals("Sans lien ce soir", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
