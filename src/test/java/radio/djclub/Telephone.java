package radio.djclub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.function.BooleanSupplier;

import model.Preferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone's part on the Robolectric host: the device id, a media player that plays any stream,
 * and the system's launch of the app (the launcher intent, then the activity it asks for, for result).
 */
public class Telephone {

	public static MainActivity splash;

	public static void preparer(String idAppareil) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(idAppareil);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	/** Starts the app on a new device. */
	public static ActivityController<RadioXActivity> demarrer() {
		return demarrer("35" + System.nanoTime());
	}

	/** Starts the app from its launcher intent and waits until the splash has loaded and closed. */
	public static ActivityController<RadioXActivity> demarrer(String idAppareil) {
		preparer(idAppareil);
		Context app = RuntimeEnvironment.getApplication();
		Intent lanceur = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<RadioXActivity> radio = Robolectric.buildActivity(RadioXActivity.class, lanceur).setup();
		IntentForResult demande = shadowOf(radio.get()).getNextStartedActivityForResult();
		ActivityController<MainActivity> controleur = Robolectric.buildActivity(MainActivity.class, demande.intent).setup();
		splash = controleur.get();
		attendre(() -> splash.isFinishing() || radio.get().isFinishing());
		if (splash.isFinishing()) {
			controleur.pause().stop().destroy();
			shadowOf(radio.get()).receiveResult(demande.intent, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
			// PointageTask stores dateInstal once the points are set.
			attendre(() -> Preferences.getPreferences(radio.get()).contains("dateInstal"));
		}
		return radio;
	}

	/** Runs the main looper until the condition holds, as the phone's UI thread would. */
	public static void attendre(BooleanSupplier condition) {
		long fin = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > fin)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
