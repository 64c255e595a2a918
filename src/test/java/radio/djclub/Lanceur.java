/*
 * Runs the app the way a phone would and prints what the radio screen shows: the tracks, whether a
 * cover is shown, the first message and the stored points. When there is no network the screen
 * finishes at once, and the run prints that and stops.
 */
package radio.djclub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sqlLite.PointBD;

/**
 * The start: runs the app on its host as a phone would and prints what the radio screen shows.
 * Not part of the test run: mvn -B test -Dtest=Lanceur
 */
@RunWith(RobolectricTestRunner.class)
public class Lanceur {

	@Test
	public void demarrer() {
		ActivityController<RadioXActivity> controleur = Telephone.demarrer();
		RadioXActivity radio = controleur.get();
		// An offline start finishes the screen, so there is nothing to read.
		if (radio.isFinishing()) {
			System.out.println("The radio screen closed: no network.");
			return;
		}
		// Messages load after start-up, so the run waits for the ticker text before printing.
		Telephone.attendre(() -> radio.textMessage.getText().length() > 0);
		PointBD bd = new PointBD(radio);
		// The points store is opened only long enough to read the count and is closed before
		// printing.
		bd.open();
		int points = bd.getPoints();
		bd.close();
		System.out.println("Now playing : " + radio.now.getText());
		System.out.println("Next        : " + radio.next.getText());
		System.out.println("Cover shown : " + (radio.image.getDrawable() != null));
		System.out.println("Message     : " + radio.nameMessage.getText() + ": " + radio.textMessage.getText());
		System.out.println("Points      : " + points);
		// The screen is taken through pause, stop and destroy so its background work ends with the
		// run.
		controleur.pause().stop().destroy();
	}
}
