/*
 * Calls onReceive directly with hand-built intents and records which callback runs, in order, in
 * one string.
 */
package push.message.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class C2DMBroadcastReceiverTest {

	static class Recepteur extends C2DMBroadcastReceiver {
		/**
		 * Each callback appends a tagged entry, so the final string shows both which methods ran
		 * and their order.
		 */
		String appels = "";

		protected void onRegistration(Context c, String id) throws IOException {
			appels += "reg:" + id + ";";
			// The id "casse" makes registration throw, to check that the exception reaches
			// onError.
			if (id.equals("casse"))
				throw new IOException("serveur");
		}

		protected void onUnregistration(Context c) {
			appels += "unreg;";
		}

		protected void onError(Context c, String error) {
			appels += "err:" + error + ";";
		}

		protected void onMessageReceived(Context c, Intent i) {
			appels += "msg:" + i.getStringExtra("message") + ";";
		}
	}

	@Test
	public void chaqueIntentVaASaMethode() {
		Recepteur r = new Recepteur();
		Context c = RuntimeEnvironment.getApplication();
		String reg = C2DMBroadcastReceiver.REGISTRATION;
		r.onReceive(c, new Intent(reg).putExtra("registration_id", "abc"));
		r.onReceive(c, new Intent(reg).putExtra("unregistered", "radio.djclub"));
		r.onReceive(c, new Intent(reg).putExtra("error", "SERVICE_NOT_AVAILABLE"));
		r.onReceive(c, new Intent(reg).putExtra("registration_id", "casse"));
		r.onReceive(c, new Intent(C2DMBroadcastReceiver.RECEIVE).putExtra("message", "x@y"));
		// The "casse" intent logs its reg entry before the error, because onRegistration writes
		// first and then throws; the error text is the exception's toString.
		assertEquals("reg:abc;unreg;err:SERVICE_NOT_AVAILABLE;reg:casse;err:java.io.IOException: serveur;msg:x@y;", r.appels);
	}
}
