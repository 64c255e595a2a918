/*
 * Starts the radio screen against the live backend and checks what start-up puts on it: the
 * current and next track, the cover, the message ticker, the no-network path, the ThNow refresh,
 * and how the ThMessages ticker moves between messages and reacts to list changes.
 */
package radio.djclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.widget.TextView;

import controllers.NowController;

import java.util.ArrayList;
import java.util.Arrays;

import model.ApplicationParams;
import model.DataServer;
import model.Message;
import model.MorceauNow;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import processus.ThMessages;
import processus.ThNow;

@RunWith(RobolectricTestRunner.class)
public class DemarrageTest {

	@Test
	public void leDemarrageRemplitLEcranRadio() {
		RadioXActivity radio = Telephone.demarrer().get();
		NowController c = new NowController(radio);
		c.init();
		MorceauNow enCours = c.findNow();
		// The now line is the title and the artist joined by two spaces.
		assertEquals(enCours.getTitle() + "  " + enCours.getArtist(), radio.now.getText().toString());
		assertTrue(radio.next.getText().length() > 0);
		assertNotNull(radio.image.getDrawable());
		// Messages arrive after start-up, so the test waits for the ticker text to appear.
		Telephone.attendre(() -> radio.textMessage.getText().length() > 0);
	}

	@Test
	public void sansReseauLeMessageSAfficheEtLaRadioSeFerme() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With neither wifi nor mobile network info, the screen counts as offline.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		RadioXActivity radio = Telephone.demarrer().get();
		// Offline, the radio screen finishes and the splash screen shows the connection alert.
		assertTrue(radio.isFinishing());
		assertEquals(radio.getString(R.string.messageAlertConn), ((TextView) Telephone.splash.findViewById(R.id.msgConn)).getText().toString());
	}

	@Test
	public void unNouveauMorceauChangeNowEtNext() {
		RadioXActivity radio = Telephone.demarrer().get();
		String enCours = radio.now.getText().toString();
		// The fields are overwritten so that a refresh by ThNow can be seen.
		radio.now.setText("ancien morceau");
		radio.next.setText("");
		ThNow th = new ThNow(radio);
		th.start();
		// ThNow puts the current track back and fills next again; the thread is stopped afterwards
		// so it does not outlive the test.
		Telephone.attendre(() -> !radio.now.getText().toString().equals("ancien morceau") && radio.next.getText().length() > 0);
		th.arreter();
		assertEquals(enCours, radio.now.getText().toString());
	}

	/**
	 * Posts a chat message to the server; setDataServer drops the reply, so only a failure shows.
	 */
	private static void poster(String name, String message, String idface) throws Exception {
		ArrayList<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("idapp", ApplicationParams.getIdentifiant()));
		p.add(new BasicNameValuePair("name", name));
		p.add(new BasicNameValuePair("message", message));
		p.add(new BasicNameValuePair("idface", idface));
		DataServer.setDataServer("http://radio-backend.example/app/sendMessage.php", p);
	}

	@Test
	public void leTickerPasseAuMessageSuivantAuToucher() throws Exception {
		poster("Sara", "Sans photo", "");
		// Of the two messages posted, the second is the one shown first, and an empty idface
		// stands for no photo.
		poster("Ali", "Avec photo", "100001");
		RadioXActivity radio = Telephone.demarrer().get();
		Telephone.attendre(() -> radio.nameMessage.getText().toString().equals("Ali"));
		// A touch on the message area moves the ticker on to the next message.
		radio.findViewById(R.id.layoutMessage).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Telephone.attendre(() -> radio.nameMessage.getText().toString().equals("Sara"));
		assertEquals("Sans photo", radio.textMessage.getText().toString());
		// A message with no photo shows the default image resource.
		assertEquals(R.drawable.imf, shadowOf(radio.photoUser.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void leTickerSuitUneListePlusCourteEtIgnoreUneListeVide() {
		RadioXActivity radio = Robolectric.buildActivity(RadioXActivity.class).setup().get();
		// next is run on separate threads, and each step waits until the name on screen changes.
		ThMessages th = new ThMessages(radio, Arrays.asList(new Message("A", "a", ""), new Message("B", "b", ""), new Message("C", "c", "")));
		for (String nom : new String[] { "A", "B" }) {
			new Thread(th::next).start();
			Telephone.attendre(() -> radio.nameMessage.getText().toString().equals(nom));
		}
		th.setMessages(Arrays.asList(new Message("D", "d", "")));
		// Setting the one-message list and then an empty one leaves the ticker on the one-message
		// list, so the empty list is ignored.
		th.setMessages(new ArrayList<Message>());
		new Thread(th::next).start();
		Telephone.attendre(() -> radio.nameMessage.getText().toString().equals("D"));
		// A ticker built with an empty list must return from run without failing.
		new ThMessages(radio, new ArrayList<Message>()).run();
	}
}
