/*
 * Lazily created singleton describing this device's user, with the backend calls that register it,
 * look it up and read or write its points. Each request sends the device id, re-read from
 * TelephonyManager, and the app identifier. DataServer failures are swallowed, so callers see
 * false, 0 or nothing rather than an error. addUser also subscribes the device to notifications
 * once registration succeeds.
 */
package model;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import push.message.android.AbonnementNotification;

public class User {
	
	private final String urlAddUser="http://radio-backend.example/app/addUserRadioStar.php";
	private static final String urlChUser="http://radio-backend.example/app/chercheUser.php";
	private final String urlGetUserPoints="http://radio-backend.example/app/getUserPoints.php";
	private final String urlSetUserPoints="http://radio-backend.example/app/setUserPoints.php";
	
	private String idDevice;
	private String email;
	private String numtel;
	private String model;
	/**
	 * Shared by every caller of getInstance, so fields set by one caller are seen by all.
	 */
	private static User instance=null;
	
	private User() {}
	public static User getInstance(){
		if (instance==null){
			instance=new User();
		}
		return instance;
	}
	
	
	/**
	 * Reads the device id anew on every call and caches it in idDevice, so the field holds the
	 * latest value after any request.
	 */
	public String getIdDevice(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		this.setIdDevice(tm.getDeviceId());

		return idDevice;
	}
	public void setIdDevice(String idDevice) {
		this.idDevice = idDevice;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getNumtel() {
		return numtel;
	}
	public void setNumtel(String numtel) {
		this.numtel = numtel;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	

	public void addUser(Context context){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		this.setIdDevice(tm.getDeviceId());
		
		// Only the first Google account is used. With none, setEmail is not called and the field
		// keeps its previous value, which is null on a fresh instance.
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		String email="";
		if(accounts.length!=0){//l'utilisateur a des comptes de type gmail 
		Account account = accounts[0];
		email= account.name;
		setEmail(email);
		}
		setNumtel(tm.getLine1Number());
		
		setModel(Build.MODEL);
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("deviceid",getIdDevice(context)));
		nameValuePairs.add(new BasicNameValuePair("email",getEmail()));
		nameValuePairs.add(new BasicNameValuePair("numtel",""));
		nameValuePairs.add(new BasicNameValuePair("model",""));
		nameValuePairs.add(new BasicNameValuePair("idapp", ApplicationParams.getIdentifiant()));
		nameValuePairs.add(new BasicNameValuePair("nomapp", ApplicationParams.getName(context)));
		try {
													  
			DataServer.setDataServer(urlAddUser, nameValuePairs);
			// The notification subscription runs only when the add request did not throw; an
			// AdapterException skips it silently.
			AbonnementNotification.abonner(context);
			Log.e("addser", ApplicationParams.getName(context));
			
		} catch (AdapterException e) {
			
		}
	}
	/**
	 * Returns true when the first row with a readable count has a non-zero count: [{"count":2}]
	 * gives true and [{"count":0}] gives false. A failed request or no rows gives false.
	 */
	public boolean chercheUser(Context context){
		boolean result=false;
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("deviceid",getIdDevice(context)));
		nameValuePairs.add(new BasicNameValuePair("idapp", ApplicationParams.getIdentifiant()));
		
		JSONArray jArray;
		try {
			jArray = DataServer.getDataServer(urlChUser, nameValuePairs);

			for(int i=0;i<jArray.length();i++){
				try{
				JSONObject json_data = jArray.getJSONObject(i);
				int count=json_data.getInt("count");
				
				if(count!=0)
					result=true;
				
				// Stops after the first row that parsed; a row missing count throws, is printed,
				// and the loop moves on to the next row.
				break;
				
				}
				catch(Exception e){e.printStackTrace();}
			
				
			}

		} catch (AdapterException e2) {
		}
		
		
		
		return result;
		
	}
	
	
	/**
	 * Returns the points of the first row that has them. A failed request or no rows yields 0, the
	 * same as a user with no points.
	 */
	public int getPoints(Context context){
		int result=0;
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("deviceid",getIdDevice(context)));
		nameValuePairs.add(new BasicNameValuePair("idapp", ApplicationParams.getIdentifiant()));
		
		JSONArray jArray;
		try {
			jArray = DataServer.getDataServer(urlGetUserPoints, nameValuePairs);

			for(int i=0;i<jArray.length();i++){
				try{
				JSONObject json_data = jArray.getJSONObject(i);
				result=json_data.getInt("points");
				break;
			 
				
				}
				catch(Exception e){e.printStackTrace();}
			
				
			}

		} catch (AdapterException e2) {
		}
		
		
		
		return result;
		
	}
	
	public void setPoints(Context context,int point){
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		
		
		// Points are sent as a decimal string, e.g. 15 becomes "15". A failed request is ignored
		// and the caller is not told.
		nameValuePairs.add(new BasicNameValuePair("points",point+""));
		nameValuePairs.add(new BasicNameValuePair("deviceid",getIdDevice(context)));
		nameValuePairs.add(new BasicNameValuePair("idapp", ApplicationParams.getIdentifiant()));
		try {
			
				DataServer.setDataServer(urlSetUserPoints, nameValuePairs);
			
			
		} catch (AdapterException e2) {
		}
	
		
	}

	
	public String getNameUser(Context context){
		
		// Returns the saved name, or an empty string when none is stored.
		return (Preferences.getPreferences(context).contains("name")?Preferences.getPreferences(context).getString("name", ""):"");
		
	}
	
	
	

}
