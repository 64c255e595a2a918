package radio.djclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import com.obbelia.android.PaymentActivity;

import java.util.Date;

import model.Preferences;
import model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import push.message.android.AbonnementNotification;
import sqlLite.ListenBD;
import sqlLite.PointBD;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

	private static int points(RadioXActivity radio) {
		PointBD bd = new PointBD(radio);
		bd.open();
		int p = bd.getPoints();
		bd.close();
		return p;
	}

	private static void pointage(RadioXActivity radio) {
		RadioXActivity.PointageTask t = radio.new PointageTask();
		t.execute();
		Telephone.attendre(() -> t.getStatus() == AsyncTask.Status.FINISHED);
	}

	private static String texte(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void nouvelAppareilEnregistreAvecUnPoint() {
		RadioXActivity radio = Telephone.demarrer().get();
		assertEquals(1, points(radio));
		assertTrue(User.getInstance().chercheUser(radio));
		Intent abonnement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(AbonnementNotification.REGISTER, abonnement.getAction());
		Dialog d = radio.createDialoguePoints();
		d.show();
		assertEquals("1 " + radio.getString(R.string.points), texte(d, R.id.nbrPoint));
		assertEquals("", texte(d, R.id.aucunPt));
		d.findViewById(R.id.fermer).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void appareilConnuRetrouveSesPointsEtLesRendALaFermeture() {
		String appareil = "35" + System.nanoTime();
		ActivityController<RadioXActivity> c = Telephone.demarrer(appareil);
		User.getInstance().setPoints(c.get(), 6);
		new PointBD(c.get()).update(2);
		pointage(c.get());
		assertEquals(6, points(c.get()));
		new PointBD(c.get()).update(4);
		c.pause().stop().destroy();
		assertEquals(4, User.getInstance().getPoints(c.get()));

		new PointBD(c.get()).vider();
		RadioXActivity radio = Telephone.demarrer(appareil).get();
		Telephone.attendre(() -> points(radio) == 4);
	}

	@Test
	public void unPointParSemaineEtParDixHeuresDEcoute() {
		RadioXActivity radio = Telephone.demarrer().get();
		long huitJours = new Date().getTime() - 8 * 86400000L;
		Preferences.getEditor(radio).putString("dateInstal", new Date(huitJours).toGMTString()).commit();
		new ListenBD(radio).insertTemp(10 * 3600000L);
		pointage(radio);
		assertEquals(1 + 2, points(radio));
		assertNotEquals(new Date(huitJours).toGMTString(), Preferences.getPreferences(radio).getString("dateInstal", ""));
		ListenBD lbd = new ListenBD(radio);
		lbd.open();
		assertEquals(0, lbd.getTmpListen());
		lbd.close();
	}

	@Test
	public void achatNonPayeEtStatutsDuRecepteur() {
		RadioXActivity radio = Telephone.demarrer().get();
		new PointBD(radio).update(0);
		Dialog d = radio.createDialoguePoints();
		d.show();
		assertEquals(radio.getString(R.string.messageAcheter_de_points), texte(d, R.id.aucunPt));
		d.findViewById(R.id.acheter).performClick();
		Telephone.attendre(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		assertEquals(PaymentActivity.STATUS_NOT_PAID, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getIntExtra("billing_status", 0));
		assertEquals(0, points(radio));

		Intent statut = new Intent(PaymentActivity.ACTION_BILLING_STATUS).setPackage(radio.getPackageName());
		radio.sendBroadcast(statut.putExtra("billing_status", 2).putExtra("credit_amount", "3"));
		Telephone.attendre(() -> points(radio) == 3);
		radio.sendBroadcast(statut.putExtra("billing_status", 4));
		Telephone.attendre(() -> shadowOf(android.os.Looper.getMainLooper()).isIdle());
		assertEquals(3, points(radio));
	}
}
