/*
 * Checks NowController and NextController against the live feeds, against URLs that give no usable
 * feed, and against a small local server. fluxIllisible swaps the context's resources so that
 * every string lookup returns one URL, and that points both controllers at it. Each controller
 * must have init called before any find method.
 */
package controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import model.MorceauNow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControleursTest {

	@Test
	public void fluxNowEtNextLus() {
		// Both controllers read their feed URLs from the context's string resources.
		Context app = RuntimeEnvironment.getApplication();
		NowController now = new NowController(app);
		now.init();
		NextController next = new NextController(app);
		next.init();
		MorceauNow enCours = now.findNow();
		// The now feed yields one track, and findNow is the same as entry 0.
		assertEquals(1, now.findAll().size());
		assertEquals(enCours, now.findById(0));
		assertNotNull(enCours.getCover_url());
		assertEquals(2, next.findAll().size());
		// The next list starts with the current track, so its entry 0 matches the now title and
		// entry 1 is the one findNext returns.
		assertEquals(enCours.getTitle(), next.findById(0).getTitle());
		assertEquals(next.findById(1), next.findNext());
	}

	/** A context whose feed URLs point at the given URL. */
	private static Context fluxIllisible(final String url) {
		return new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public Resources getResources() {
				// The real resources supply assets, metrics and configuration, so only getString
				// differs from the application's resources.
				Resources r = super.getResources();
				return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
					@Override
					public String getString(int id) {
						// Every string id answers with the same URL, whichever feed a controller
						// asks for.
						return url;
					}
				};
			}
		};
	}

	@Test
	public void fluxIllisibleDonneNull() {
		// One URL answers with something other than the feed and the other has no page, and in
		// both cases the lookups must return null instead of throwing.
		for (String url : new String[] { "http://radio-backend.example/app/getLinkFlux.php", "http://radio-backend.example/absent.json" }) {
			NowController now = new NowController(fluxIllisible(url));
			now.init();
			assertNull(now.findNow());
			NextController next = new NextController(fluxIllisible(url));
			next.init();
			assertNull(next.findNext());
		}
	}

	@Test
	public void crochetDansLeTitreEtArtisteOuPochetteAbsents() throws Exception {
		// Port 0 lets the system choose a free port, which is read back when the URL is built.
		HttpServer serveur = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		serveur.createContext("/now.json", ex -> {
			// The title holds brackets, and artist and cover are JSON null, so parsing must keep
			// the brackets and tolerate the missing fields.
			byte[] corps = "{\"results\":[{\"title\":\"Remix [Live]\",\"artist\":null,\"cover_url\":null}],\"count\":1}".getBytes();
			ex.sendResponseHeaders(200, corps.length);
			ex.getResponseBody().write(corps);
			ex.close();
		});
		serveur.start();
		try {
			NowController now = new NowController(fluxIllisible("http://localhost:" + serveur.getAddress().getPort() + "/now.json"));
			now.init();
			assertEquals("Remix [Live]", now.findNow().getTitle());
			// A JSON null artist comes back as Java null, not as a string.
			assertNull(now.findNow().getArtist());
		} finally {
			// Stopped in finally so a failed assertion does not leave the port bound.
			serveur.stop(0);
		}
	}
}
