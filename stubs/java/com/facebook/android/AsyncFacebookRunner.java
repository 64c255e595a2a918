/*
 * Stand-in for the Facebook Android SDK (sign-in service, not rebuilt): asks the graph over http on a
 * thread and hands the JSON text to the listener.
 */
package com.facebook.android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public class AsyncFacebookRunner {

	public static final String GRAPH = "http://graph.facebook.com/";

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final BaseRequestListener listener) {
		new Thread() {
			public void run() {
				try {
					String url = GRAPH + graphPath + "?access_token=" + URLEncoder.encode(String.valueOf(facebook.getAccessToken()), "UTF-8");
					InputStream in = new URL(url).openStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;)
						out.write(buf, 0, n);
					in.close();
					listener.onComplete(out.toString("UTF-8"), null);
				} catch (IOException e) {
					listener.onIOException(e, null);
				}
			}
		}.start();
	}
}
