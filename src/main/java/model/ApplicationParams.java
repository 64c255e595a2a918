/*
 * Static application settings: the identifier every server call sends as idapp, the package and
 * display names, and the stream URL. updateFluxUrl posts idapp through DataServer and stores the
 * reply's linkurl in the public fluxUrl field for other code to read.
 */
package model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import radio.djclub.R;

public class ApplicationParams {
	
	private static String identifiant="126";
	
	private static final String lienGetFlux = "http://radio-backend.example/app/getLinkFlux.php";
	public static String fluxUrl;
	
	/**
	 * get package name
	 * @param context
	 * @return package name
	 */
	public static String getPackageName(Context context){
		// A broadcast PendingIntent created from this context targets the caller's own package, so
		// its target package is the app's.
		return PendingIntent.getBroadcast(context, 0, new Intent(), 0).getTargetPackage(); 
	}
	public static String getIdentifiant()
	{
		return identifiant;
	}
	
	/**
	 * get app name
	 * @return name
	 */
	public static String getName(Context context){
		return context.getString(R.string.app_name); 
	}
	
	/**
	 * update the flux Url the most recent
	 */
	public static void updateFluxUrl() {
		
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("idapp",getIdentifiant()));

		JSONArray jArray;
		try {
			jArray = DataServer.getDataServer(lienGetFlux, nameValuePairs);

			// Each row overwrites fluxUrl, so the last row holding linkurl wins. Rows without it
			// are logged and skipped, and a failed request leaves fluxUrl unchanged.
			for (int i = 0; i < jArray.length(); i++) {
				try {
					JSONObject json_data = jArray.getJSONObject(i);
					fluxUrl = json_data.getString("linkurl");
					Log.i("flux url ",fluxUrl + "//"+json_data.getString("linkurl"));
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("flux url ",e.toString() + "//");
				}
			}

		} catch (AdapterException e2) {
			Log.i("flux url ",e2.toString());
		}

	}
	
	
}
