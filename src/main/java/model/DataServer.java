/*
 * Sends form parameters to a server by HTTP POST and reads the reply as a JSON array, and
 * separately loads an image from a URL as a Bitmap. getDataServer and setDataServer both go
 * through poster. poster encodes the pairs as UTF-8 form data, reads the whole body as UTF-8, and
 * raises AdapterException for any status other than 200 or for an I/O failure. getDataServer also
 * raises it when the body is not a JSON array, so callers get either an array or that exception.
 */
package model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Échanges avec le serveur : les paramètres partent en POST (formulaire) et la réponse est lue en JSON.
 */
public class DataServer {

	public static JSONArray getDataServer(String url, ArrayList<NameValuePair> nameValuePairs) throws AdapterException {
		String reponse = poster(url, nameValuePairs);
		try {
			// A body that holds a JSON object instead of an array fails here too, which turns it
			// into an AdapterException.
			return new JSONArray(reponse);
		} catch (JSONException e) {
			throw new AdapterException(e.toString());
		}
	}

	public static void setDataServer(String url, ArrayList<NameValuePair> nameValuePairs) throws AdapterException {
		// The reply body is read by poster and then dropped, so only the status and I/O errors
		// reach the caller.
		poster(url, nameValuePairs);
	}

	private static String poster(String url, ArrayList<NameValuePair> nameValuePairs) throws AdapterException {
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse reponse = new DefaultHttpClient().execute(post);
			// The body is consumed before the status check, so a non-200 reply still has its
			// entity read; the exception then carries only the status line.
			String texte = EntityUtils.toString(reponse.getEntity(), "UTF-8");
			if (reponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				throw new AdapterException(reponse.getStatusLine().toString());
			return texte;
		} catch (IOException e) {
			throw new AdapterException(e.toString());
		}
	}

	public static Bitmap downloadImageBitmap(String url) throws IOException {
		InputStream in = new URL(url).openStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			// The stream is closed even when decoding throws; decodeStream returns null for data
			// it cannot decode, and that null is passed on.
			in.close();
		}
	}
}
