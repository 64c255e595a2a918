package radio.djclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	private static RadioXActivity lancer() {
		return Robolectric.buildActivity(RadioXActivity.class).setup().get();
	}

	private static ListMessagesActivity chat(RadioXActivity radio) {
		radio.gestionItem(4);
		return Robolectric.buildActivity(ListMessagesActivity.class, shadowOf(radio).getNextStartedActivity()).setup().get();
	}

	private static String infos(RadioXActivity radio) {
		shadowOf(radio).clickMenuItem(2);
		Dialog d = ShadowDialog.getLatestDialog();
		String url = shadowOf((WebView) d.findViewById(R.id.webView1)).getLastLoadedUrl();
		d.findViewById(R.id.fermer).performClick();
		assertFalse(d.isShowing());
		return url;
	}

	@Test
	public void lesMenusEtLesInfosEnLigneOuHorsLigne() {
		RadioXActivity radio = lancer();
		RoboMenu menu = new RoboMenu(radio);
		radio.creerMenu(menu);
		assertNotNull(menu.findItem(2));
		assertNotNull(menu.findItem(3));
		assertNotNull(menu.findItem(5).getSubMenu().findItem(1005));
		assertEquals(radio.getString(R.string.LienHelp), infos(radio));
		ConnectivityManager cm = (ConnectivityManager) radio.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals("file:///android_asset/offline.html", infos(radio));

		shadowOf(chat(radio)).clickMenuItem(1);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.nbrPoint));
	}

	private static String langue(android.app.Activity ecran, int item) {
		shadowOf(ecran).clickMenuItem(item);
		assertTrue(ecran.isFinishing());
		Intent relance = shadowOf(ecran).getNextStartedActivity();
		RadioXActivity radio = Robolectric.buildActivity(RadioXActivity.class, relance).setup().get();
		return ((Button) radio.findViewById(R.id.post)).getText().toString();
	}

	@Test
	public void changerDeLangueRelanceLEcran() {
		RadioXActivity radio = lancer();
		assertEquals("Write a message", langue(radio, 1001));
		assertEquals(Locale.ENGLISH, radio.getResources().getConfiguration().locale);
		assertEquals("Nachricht schreiben", langue(radio, 1003));
		assertEquals("Escribir un mensaje", langue(lancer(), 1005));
		assertEquals("Scrivi un messaggio", langue(chat(lancer()), 1003));
		assertEquals("Écrire un message", langue(chat(lancer()), 1002));
	}

	@Test
	public void quitterArreteLeLecteurEtFerme() {
		RadioXActivity radio = Telephone.demarrer().get();
		radio.getPlay().performClick();
		Telephone.attendre(() -> radio.isPlay());
		shadowOf(radio).clickMenuItem(3);
		Telephone.attendre(() -> !radio.isPlay());
		assertTrue(radio.isFinishing());

		RadioXActivity radio2 = lancer();
		ListMessagesActivity chat = chat(radio2);
		shadowOf(chat).clickMenuItem(3);
		assertTrue(chat.isFinishing() && radio2.isFinishing());
	}

	private static void repondre(int bouton, String journal) {
		for (int i = 1; i < com.zemariamm.appirater.AppirateUtils.LAUNCHES_UNTIL_PROMPT; i++) {
			lancer();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
		lancer();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(bouton).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ShadowAlertDialog.reset();
		List<ShadowLog.LogItem> journaux = ShadowLog.getLogsForTag("Hooligans Appirater");
		assertEquals(journal, journaux.get(journaux.size() - 1).msg);
	}

	@Test
	public void laDemandeDeNoteApresAssezDeLancements() {
		repondre(DialogInterface.BUTTON_NEUTRAL, "Remind Me");
		repondre(DialogInterface.BUTTON_NEGATIVE, "Never");
		for (int i = 0; i < 5; i++)
			lancer();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void noterNeDemandePlus() {
		repondre(DialogInterface.BUTTON_POSITIVE, "Rate");
		for (int i = 0; i < 5; i++)
			lancer();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void laBarreSocialeOuvreLaRadioEtLaPubSeRecharge() {
		RadioXActivity radio = lancer();
		ViewGroup barre = (ViewGroup) ((ViewGroup) radio.findViewById(android.R.id.content)).getChildAt(0);
		assertNotNull(barre.getChildAt(0).findViewById(R.id.now));
		barre.getChildAt(1).performClick();
		assertEquals(RadioXActivity.class.getName(), shadowOf(radio).getNextStartedActivity().getComponent().getClassName());

		LinearLayout pub = (LinearLayout) radio.findViewById(R.id.pub);
		View banniere = pub.getChildAt(0);
		assertTrue(banniere instanceof AdView);
		radio.findViewById(R.id.post).performClick();
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNotSame(banniere, pub.getChildAt(0));
		assertTrue(pub.getChildAt(0) instanceof AdView);
	}
}
