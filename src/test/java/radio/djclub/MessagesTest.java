package radio.djclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sqlLite.PointBD;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private static final String NOM = "Auditeur Local";

	private static String texte(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static Dialog ouvrir(View post) {
		post.performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static void connecter(Dialog d) {
		d.findViewById(R.id.login).performClick();
		Telephone.attendre(() -> texte(d, R.id.txt).equals("Hello there, " + NOM + "!"));
	}

	private static void envoyer(RadioXActivity radio, Dialog d, String message, int toast) {
		ShadowToast.reset();
		((EditText) d.findViewById(R.id.message)).setText(message);
		d.findViewById(R.id.poster).performClick();
		Telephone.attendre(() -> radio.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
	}

	private static int points(RadioXActivity radio) {
		PointBD bd = new PointBD(radio);
		bd.open();
		int p = bd.getPoints();
		bd.close();
		return p;
	}

	@Test
	public void posterApresConnexionFacebook() {
		RadioXActivity radio = Telephone.demarrer().get();
		Dialog d = ouvrir(radio.findViewById(R.id.post));
		assertEquals("1 points", texte(d, R.id.nbrPoints));
		assertEquals(View.INVISIBLE, d.findViewById(R.id.layoutmsg).getVisibility());
		connecter(d);
		assertEquals(View.VISIBLE, d.findViewById(R.id.layoutmsg).getVisibility());
		assertEquals("100001", radio.id);
		EditText champ = (EditText) d.findViewById(R.id.message);
		champ.setText(new String(new char[250]).replace('\0', 'a'));
		assertEquals(200, champ.length());

		envoyer(radio, d, "Bonjour le studio", R.string.message_send);
		Message dernier = Message.getMessage(radio).get(0);
		assertEquals(NOM + "|Bonjour le studio|100001", dernier.getName() + "|" + dernier.getMessage() + "|" + dernier.getIdFace());
		assertEquals(0, points(radio));
		View ticker = radio.findViewById(R.id.layoutMessage);
		Telephone.attendre(() -> {
			ticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			return radio.textMessage.getText().toString().equals("Bonjour le studio");
		});

		d.findViewById(R.id.login).performClick();
		assertEquals(View.INVISIBLE, d.findViewById(R.id.layoutmsg).getVisibility());
	}

	@Test
	public void sansNomOuSansTexteRienNEstEnvoye() {
		RadioXActivity radio = Telephone.demarrer().get();
		int avant = Message.getMessage(radio).size();
		Dialog d = ouvrir(radio.findViewById(R.id.post));
		envoyer(radio, d, "personne ne signe", R.string.nom_send_message);
		d = ouvrir(radio.findViewById(R.id.post));
		connecter(d);
		envoyer(radio, d, "", R.string.nom_send_message);
		assertEquals(avant, Message.getMessage(radio).size());
		assertEquals(1, points(radio));
	}

	@Test
	public void unEnvoiQuiEchoueLeDitEtGardeLePoint() {
		RadioXActivity radio = Telephone.demarrer().get();
		Dialog d = ouvrir(radio.findViewById(R.id.post));
		connecter(d);
		// No route to the backend: connections go through a proxy that is not there.
		ProxySelector reseau = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				return Arrays.asList(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", 1)));
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
			}
		});
		try {
			envoyer(radio, d, "Perdu en route", R.string.messageAlertConn);
		} finally {
			ProxySelector.setDefault(reseau);
		}
		assertEquals(1, points(radio));
	}

	@Test
	public void sansPointsLEnvoiEstBloque() {
		RadioXActivity radio = Telephone.demarrer().get();
		new PointBD(radio).update(0);
		Dialog d = ouvrir(radio.findViewById(R.id.post));
		assertEquals(View.VISIBLE, d.findViewById(R.id.msgAcheter).getVisibility());
		assertEquals(radio.getString(R.string.messageAcheter_de_points), texte(d, R.id.msgAcheter));
		assertFalse(d.findViewById(R.id.poster).isEnabled());
	}

	@Test
	public void laListeDuChatAvantEtApresUnMessage() {
		RadioXActivity radio = Telephone.demarrer().get();
		radio.gestionItem(4);
		ActivityController<ListMessagesActivity> c = Robolectric.buildActivity(ListMessagesActivity.class,
				shadowOf(radio).getNextStartedActivity()).setup();
		ListMessagesActivity chat = c.get();
		Telephone.attendre(() -> chat.getListAdapter().getCount() == ListMessagesActivity.messages.size());
		View ligne = chat.getListAdapter().getView(0, null, chat.getListView());
		assertEquals(ListMessagesActivity.messages.get(0).getDate(), ((TextView) ligne.findViewById(R.id.date)).getText().toString());

		Dialog d = ouvrir(chat.findViewById(R.id.post));
		connecter(d);
		envoyer(radio, d, "Depuis le chat", R.string.message_send);
		List<Message> liste = ListMessagesActivity.messages;
		Telephone.attendre(() -> chat.getListAdapter().getCount() == liste.size());
		assertEquals("Depuis le chat", ((Message) chat.getListAdapter().getItem(0)).getMessage());
	}

	@Test
	public void uneSessionRestaureeAfficheLeFormulaire() {
		RadioXActivity radio = Telephone.demarrer().get();
		Dialog d = ouvrir(radio.findViewById(R.id.post));
		connecter(d);
		d.dismiss();
		radio.name = null;
		d = ouvrir(radio.findViewById(R.id.post));
		assertEquals(View.VISIBLE, d.findViewById(R.id.layoutmsg).getVisibility());
		Telephone.attendre(() -> NOM.equals(radio.name));
		assertNotEquals(null, radio.id);
	}
}
