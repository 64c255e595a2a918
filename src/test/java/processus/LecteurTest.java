/*
 * Drives the radio screen's play button and the ThreadPlay player threads under Robolectric,
 * checking icons, the playing notification, stored listening time, volume, phone calls and
 * redirects. Player threads are found by scanning all live threads, and the method run after each
 * test stops any that are left so the next test starts with none. Several tests run main-looper
 * tasks by hand, because the player thread posts its UI changes there.
 */
package processus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.SeekBar;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import model.ApplicationParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import radio.djclub.R;
import radio.djclub.RadioXActivity;
import radio.djclub.Telephone;
import sqlLite.ListenBD;

@RunWith(RobolectricTestRunner.class)
public class LecteurTest {

	private RadioXActivity radio;

	/**
	 * Finds player threads by walking every live thread in the JVM, since the test holds no
	 * reference to the one the activity starts.
	 */
	private static List<ThreadPlay> lecteurs() {
		List<ThreadPlay> l = new ArrayList<ThreadPlay>();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof ThreadPlay && t.isAlive())
				l.add((ThreadPlay) t);
		return l;
	}

	private int icone() {
		// Reads which drawable resource the play button's background was built from, which shows
		// whether the button is in the play, wait or pause state.
		return shadowOf(radio.getPlay().getBackground()).getCreatedFromResId();
	}

	private long ecoute() {
		// Opens the listening-time store, reads the stored time and closes it again.
		ListenBD lbd = new ListenBD(radio);
		lbd.open();
		long t = lbd.getTmpListen();
		lbd.close();
		return t;
	}

	private void jouer() {
		radio.getPlay().performClick();
		// Playback starts on another thread, so the click alone does not mean playing; this waits
		// for isPlay.
		Telephone.attendre(() -> radio.isPlay());
	}

	/** Runs the UI thread's tasks one at a time, so the waiting state between prePlay and playerStarted shows. */
	private void attendreLAttente() throws InterruptedException {
		// Runs one main-looper task at a time for up to 30 seconds and stops as soon as the wait
		// state appears, so it is seen before a later task replaces it.
		for (long fin = System.currentTimeMillis() + 30000; !radio.isWait() && System.currentTimeMillis() < fin;) {
			// When the looper has nothing queued, a short sleep gives the player thread time to
			// post its next step.
			if (shadowOf(Looper.getMainLooper()).isIdle())
				Thread.sleep(5);
			else
				shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	private void arreter() {
		radio.getPlay().performClick();
		// Stopping counts as done only when the screen is no longer playing and no player thread
		// is alive.
		Telephone.attendre(() -> !radio.isPlay() && lecteurs().isEmpty());
	}

	@After
	public void fin() {
		// Stops leftover player threads from a failed or interrupted test.
		for (ThreadPlay t : lecteurs())
			t.arreter();
		Telephone.attendre(() -> lecteurs().isEmpty());
	}

	@Test
	public void jouerPuisArreterLeFlux() throws Exception {
		radio = Telephone.demarrer().get();
		NotificationManager nm = (NotificationManager) radio.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first click shows the wait icon while the stream is being prepared.
		radio.getPlay().performClick();
		attendreLAttente();
		assertEquals(R.drawable.wait, icone());
		// A second click during that wait still ends in playback, with exactly one player thread.
		radio.getPlay().performClick();
		Telephone.attendre(() -> radio.isPlay());
		assertEquals(1, lecteurs().size());
		ThreadPlay lecteur = lecteurs().get(0);
		assertEquals(R.drawable.pause, icone());
		// Notification id 1 is the playing notification, and it is removed when playback stops.
		assertEquals("En lecture", shadowOf(nm).getNotification(1).tickerText.toString());
		Thread.sleep(50);
		arreter();
		assertEquals(R.drawable.play, icone());
		assertNull(shadowOf(nm).getNotification(1));
		// After stopping, the player must have been released, which puts the shadow in the END
		// state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(lecteur.mp).getState());
		long premiere = ecoute();
		// The 50 ms sleep while playing has to show up in the stored listening time.
		assertTrue(premiere >= 50);
		jouer();
		Thread.sleep(50);
		arreter();
		// A second session adds to the stored time instead of replacing it.
		assertTrue(ecoute() >= premiere + 50);
	}

	@Test
	public void quitterPendantLaPreparationNeLancePasLeFlux() throws Exception {
		radio = Telephone.demarrer().get();
		CountDownLatch quitte = new CountDownLatch(1);
		// Preparing any source blocks until the latch is released, which keeps the screen in its
		// waiting state; the returned info is a one-hour duration with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			try {
				quitte.await();
			} catch (InterruptedException e) {
			}
			return new ShadowMediaPlayer.MediaInfo(3600000, 0);
		});
		radio.getPlay().performClick();
		attendreLAttente();
		// Menu item 3 is clicked while preparation is still blocked, and only then is preparation
		// released.
		shadowOf(radio).clickMenuItem(3);
		quitte.countDown();
		Telephone.attendre(() -> lecteurs().isEmpty());
		// Drains the main looper so any UI update the ending thread posted has run before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(radio.isPlay());
		assertNull(shadowOf((NotificationManager) radio.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
	}

	@Test
	public void unFluxQuiEchoueRemetPlay() {
		radio = Telephone.demarrer().get();
		// Setting the stream URL as the data source now throws, so the player thread fails and
		// ends.
		ShadowMediaPlayer.addException(DataSource.toDataSource(ApplicationParams.fluxUrl), new IOException("injoignable"));
		radio.getPlay().performClick();
		Telephone.attendre(() -> lecteurs().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		// After the failure the screen must be neither playing nor waiting, and the button shows
		// play again.
		assertFalse(radio.isPlay() || radio.isWait());
		assertEquals(R.drawable.play, icone());
	}

	@Test
	public void leVolumeSuitLaBarre() {
		radio = Telephone.demarrer().get();
		AudioManager am = (AudioManager) radio.getSystemService(Context.AUDIO_SERVICE);
		SeekBar barre = (SeekBar) radio.findViewById(R.id.seekBar1);
		// The seek bar's range and position come from the music stream's maximum and current
		// volume.
		assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), barre.getMax());
		assertEquals(am.getStreamVolume(AudioManager.STREAM_MUSIC), barre.getProgress());
		barre.setProgress(3);
		// Moving the bar sets the music stream volume to the same value.
		assertEquals(3, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void unAppelCoupeLeSonPuisLeRemet() {
		ActivityController<RadioXActivity> c = Telephone.demarrer();
		radio = c.get();
		TelephonyManager tm = (TelephonyManager) radio.getSystemService(Context.TELEPHONY_SERVICE);
		jouer();
		ShadowMediaPlayer mp = shadowOf(lecteurs().get(0).mp);
		// Ringing and an active call both bring the player's volume down to 0, and going idle
		// brings it back to 20.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertEquals(0f, mp.getLeftVolume(), 0);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertEquals(0f, mp.getLeftVolume(), 0);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(20f, mp.getLeftVolume(), 0);
		// A closed screen no longer listens to calls.
		c.pause().stop().destroy();
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		// After destroy, a new ringing state leaves the volume untouched.
		assertEquals(20f, mp.getLeftVolume(), 0);
	}

	@Test
	public void unAppelSansLectureNeRelancePas() {
		radio = Telephone.demarrer().get();
		TelephonyManager tm = (TelephonyManager) radio.getSystemService(Context.TELEPHONY_SERVICE);
		// The call is already ringing when playback starts.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		jouer();
		ShadowMediaPlayer mp = shadowOf(lecteurs().get(0).mp);
		// The player is paused before the call ends, so the idle state must not raise the volume
		// back.
		lecteurs().get(0).pause();
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(0f, mp.getLeftVolume(), 0);
	}

	@Test
	public void redirectionLueSur302Seulement() throws Exception {
		HttpServer serveur = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		serveur.createContext("/flux", ex -> {
			ex.getResponseHeaders().set("Location", "http://radio-backend.example/flux/direct.mp3");
			// A length of -1 sends the headers with no body, so the reply carries only the status
			// and the Location header.
			ex.sendResponseHeaders(302, -1);
			ex.close();
		});
		serveur.createContext("/ok", ex -> {
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		serveur.start();
		String base = "http://localhost:" + serveur.getAddress().getPort();
		try {
			// For a 302, resolveRedirect returns the Location header as it was sent.
			assertEquals("http://radio-backend.example/flux/direct.mp3", ThreadPlay.resolveRedirect(base + "/flux"));
			try {
				ThreadPlay.resolveRedirect(base + "/ok");
				// A 200 with no Location must raise an IOException that has a message, not return
				// a value.
				throw new AssertionError("200 accepted");
			} catch (IOException attendu) {
				assertNotNull(attendu.getMessage());
			}
		} finally {
			serveur.stop(0);
		}
	}
}
