/*
 * Checks the layouts and dialogs of the radio screen, the splash screen and the message list
 * screen, without playback. The radio screen opens the splash as an activity for result.
 */
package radio.djclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.LoginButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EcransTest {

	@Test
	public void ecranRadioDansLaBarreEtSesDialogues() {
		RadioXActivity radio = Robolectric.buildActivity(RadioXActivity.class).setup().get();
		for (int id : new int[] { R.id.image, R.id.now, R.id.next, R.id.name, R.id.msg, R.id.photouser, R.id.loading,
				R.id.seekBar1, R.id.post, R.id.control_play, R.id.layoutMessage, R.id.pub })
			assertNotNull(radio.findViewById(id));
		// Starting the radio screen launches MainActivity for a result.
		Intent splash = org.robolectric.Shadows.shadowOf(radio).getNextStartedActivityForResult().intent;
		assertEquals(MainActivity.class.getName(), splash.getComponent().getClassName());

		Dialog points = radio.createDialoguePoints();
		points.show();
		// On a fresh database the points dialog shows a count that starts with "0 ".
		assertTrue(((TextView) points.findViewById(R.id.nbrPoint)).getText().toString().startsWith("0 "));
		Dialog infos = radio.createDialogueInfos();
		infos.show();
		assertNotNull(infos.findViewById(R.id.webView1));
		Dialog message = radio.createDialogueFormuleMessage(radio);
		message.show();
		// The message form holds a login button and the message layout.
		assertTrue(message.findViewById(R.id.login) instanceof LoginButton);
		assertNotNull(message.findViewById(R.id.layoutmsg));
	}

	@Test
	public void splashEtListeDesMessages() {
		Robolectric.buildActivity(RadioXActivity.class).setup();
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).create().get();
		TextView titre = (TextView) splash.findViewById(R.id.t1a);
		assertEquals(splash.getString(R.string.titre), titre.getText().toString());
		assertNotNull(splash.findViewById(R.id.progressBar1));
		assertNotNull(splash.findViewById(R.id.msgConn));
		// The title uses a custom typeface, not the default one.
		assertTrue(titre.getTypeface() != Typeface.DEFAULT);
		// The splash's loading ends here, not in a later test's screen.
		Telephone.attendre(splash::isFinishing);

		ListMessagesActivity chat = Robolectric.buildActivity(ListMessagesActivity.class).setup().get();
		// ListMessagesActivity is built as a list screen that also has a post button.
		assertTrue(chat.getListView() instanceof ListView);
		assertNotNull(chat.findViewById(R.id.post));
	}
}
