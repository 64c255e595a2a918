/*
 * Fetches a JSON feed of upcoming tracks from the URL in the jsonNext string resource, trims it to
 * its "items" part and maps it with Jackson into a list of MorceauNext. init() must run before the
 * find methods: it downloads synchronously into the result field, then parses that text into
 * nextList. On a download or parse failure the exception is only printed and nextList keeps its
 * previous value, which is null before any success.
 */
package controllers;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import model.MorceauNext;
import model.MorceauxNext;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import radio.djclub.R;

public class NextController {

	private ObjectMapper objectMapper = null;
	private JsonFactory jsonFactory = null;

	private ArrayList<MorceauNext> nextList = null;

	private File jsonFile;
	private MorceauxNext nexts = null;

	private Context context;
	private String result = "";
	/**
	 * Static, so constructing any NextController overwrites the URL for every instance.
	 */
	private static String DL_URL;


	public NextController(Context context_){
		objectMapper = new ObjectMapper();
		jsonFactory = new JsonFactory();

		context = context_;
		DL_URL=context_.getString(R.string.jsonNext);
	}

	public void init(){
		downloadJsonFile();
		try {
			// Unknown properties are ignored, so extra fields in each track object don't fail the
			// parse.
			objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			nexts = objectMapper.readValue(result, MorceauxNext.class);
			nextList = nexts.get("items");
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
			// This reset runs only after the connection has opened, so a failed connection leaves
			// the previous response in result.
			result = "";
			while ((ligne = br.readLine()) != null) {
				result += ligne;
			}
			br.close();
			
			// keep only the "items" part of the response, dropping the closing brace
			if (result.split("\"items\":").length>1){
			result = "{\"items\":"+result.split("\"items\":")[1];
				result=result.substring(0,result.length()-1);}
			Log.i("next***************",""+result);
		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public ArrayList<MorceauNext> findAll(){
		return nextList;
	}

	public MorceauNext findNext(){
		if (nextList != null){
			// Two entries return the second and one entry returns the only one; an empty or longer
			// list gives null.
			if (nextList.size() == 2){
				return nextList.get(1);
			} else if (nextList.size() == 1){
				return nextList.get(0);
			}
		}
		return null;
	}

	public MorceauNext findById(int id){
		return nextList.get(id);
	}
}
