/*
 * Fetches the now-playing JSON feed from the URL in the jsonNow string resource, keeps only its
 * "results" array and maps it with Jackson into a list of MorceauNow. init() downloads
 * synchronously into result, then parses it into nowList. Failures are printed and leave nowList
 * at its previous value, which is null at first. findNow gives the first entry, or null when
 * nothing is loaded.
 */
package controllers;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import model.MorceauNow;
import model.MorceauxNow;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import radio.djclub.R;

public class NowController {

	private ObjectMapper objectMapper = null;
	private JsonFactory jsonFactory = null;

	private ArrayList<MorceauNow> nowList = null;
	private File jsonFile;
	private MorceauxNow nows = null;

	private Context context;
	private String result = "";

	private static String DL_URL;

	public NowController(Context context_) {
		objectMapper = new ObjectMapper();
		jsonFactory = new JsonFactory();

		context = context_;

		DL_URL = context_.getString(R.string.jsonNow);
	}

	public void init(){
		downloadJsonFile();
		try {
			objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			nows = objectMapper.readValue(result, MorceauxNow.class);
			nowList = nows.get("results");
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void downloadJsonFile() {
		try {
			URL url = new URL(DL_URL);
			URLConnection conn = url.openConnection();
			// Get the response

			InputStream inputStream = conn.getInputStream();

			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

			BufferedReader br = new BufferedReader(inputStreamReader);
			String ligne;
			result = "";
			while ((ligne = br.readLine()) != null) {
				result += ligne;
			}
			br.close();
			// keep only the "results" array of the feed
			result = "{\"results\":"+objectMapper.writeValueAsString(objectMapper.readTree(result).get("results"))+"}";
		} catch (MalformedURLException e) {
			e.printStackTrace();
			
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public ArrayList<MorceauNow> findAll(){
		return nowList;
	}

	/**
	 * Returns null both before a successful init and when the feed has no entries.
	 */
	public MorceauNow findNow(){
		if (nowList != null && !nowList.isEmpty()){
			return nowList.get(0);
		}
		return null;
	}

	public MorceauNow findById(int id){
		return nowList.get(id);
	}
}
