/*
 * Calls DataServer against the live backend and checks the MyDate arithmetic at its boundaries.
 * Each request sends the application identifier as the idapp form field.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServeurEtDatesTest {

	private static final String APP = "http://radio-backend.example/app/";

	private static ArrayList<NameValuePair> idapp() {
		ArrayList<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("idapp", ApplicationParams.getIdentifiant()));
		return p;
	}

	@Test
	public void tableauRenduParLeServeur() throws Exception {
		JSONArray a = DataServer.getDataServer(APP + "getLinkFlux.php", idapp());
		// The first element of the returned array carries the stream link under linkurl.
		assertEquals("http://radio-backend.example/flux/direct.mp3", a.getJSONObject(0).getString("linkurl"));
	}

	@Test
	public void mauvaisStatutOuReponseNonTableauLevent() {
		// The first page does not exist, so a non-200 status is expected; the second answers with
		// a JSON object, not an array, and both must raise AdapterException.
		for (String url : new String[] { APP + "inconnu.php", APP + "now.json" }) {
			try {
				DataServer.getDataServer(url, idapp());
				fail(url);
			} catch (AdapterException attendu) {
			}
		}
	}

	@Test
	public void heuresEtJoursEntiers() {
		// One millisecond short of 10 hours truncates to 9.
		assertEquals(9, MyDate.tmpListen_Hour(10 * 3600000L - 1));
		assertEquals(10, MyDate.tmpListen_Hour(10 * 3600000L));
		Date d1 = new Date(0);
		// From the epoch, 7 days minus 1 ms counts as 6 whole days, and exactly 7 days counts as
		// 7.
		assertEquals(6, MyDate.nbrJours(d1, new Date(7 * 86400000L - 1)));
		assertEquals(7, MyDate.nbrJours(d1, new Date(7 * 86400000L)));
		long debut = MyDate.dateEnMilliseconde() - 5000;
		long ecoute = MyDate.tmpListen(debut);
		// The upper bound leaves room for a slow run while still catching a result in the wrong
		// unit.
		assertEquals(true, ecoute >= 5000 && ecoute < 60000);
	}
}
