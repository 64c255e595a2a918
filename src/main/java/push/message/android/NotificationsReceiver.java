/*
 * Receives cloud-to-device messaging callbacks from C2DMBroadcastReceiver. On registration it
 * sends the new registration id to the server as GET parameters, together with the user's device
 * id, email, phone number, model and application id. On unregistration it sends the device id to
 * another script and prints the reply. An incoming message is split into an optional link and a
 * body, then shown as one notification that opens the link or, when there is no link,
 * MainActivity.
 */
package push.message.android;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import model.ApplicationParams;
import model.User;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import radio.djclub.MainActivity;
import radio.djclub.R;

public class NotificationsReceiver extends C2DMBroadcastReceiver {
	
	AlertDialog.Builder builder;
	/**
	 * Fixed id passed to notify, so each new push replaces the notification still shown instead of
	 * stacking beside it.
	 */
	int ID_notification_push = 2;
	@Override
	protected void onError(Context context, String error) {
		Log.i("log_err : "+context,error);
		
	}
	 
	@Override
	protected void onRegistration(Context context, String registrationId) throws IOException {
		Log.i("registrationId : "+context,registrationId);
		Log.e("r_", ">>>>id recieved"+registrationId);

		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    final String tmDevice;
	   
		// Concatenation turns a null device id into "null"; this value is only logged, while the
		// request uses User's own device id.
		tmDevice = "" + tm.getDeviceId();
		Log.e("r_", ">>>>device unique id "+tmDevice);

		boolean status2 = false;
		BufferedReader in =null;
		
		// Send the registration id to the server
		try {
			HttpClient client = new DefaultHttpClient();  
			HttpGet request = new HttpGet();
			try {
					 
					// Values are concatenated without URL encoding; if the result is not a valid
					// URI, the URISyntaxException is caught and execute is skipped.
					request.setURI(new URI("http://radio-server.example/radiosmoroccandroid/notifications/register_token.php?deviceid="+User.getInstance().getIdDevice(context)+"&devicetoken="+registrationId+"&email="+User.getInstance().getEmail()+"&numtel="+User.getInstance().getNumtel()+"&model="+User.getInstance().getModel()+"&idapp="+ApplicationParams.getIdentifiant()));
					// The response is ignored; an IOException from execute is not caught here and
					// leaves the method through its throws clause.
					client.execute(request);
					
				} catch (URISyntaxException e) {
					e.printStackTrace();
				} 
		}
		  
		finally
		{
			if(status2 == true) 
			{
				try 
				{
				in.close();
				} 
				catch (IOException e) 
				{  
					e.printStackTrace();
				}
			}
		}
		
		
	}

	@Override
	protected void onUnregistration(Context context) {
		Log.i("onUnregistration : ",context+"");
		
		TelephonyManager tel = (TelephonyManager)context.getSystemService( Context.TELEPHONY_SERVICE );
		BufferedReader in =null;
    	try 
    	{
    			HttpClient client = new DefaultHttpClient();  
    			HttpGet request = new HttpGet();
    			try {
    					request.setURI(new URI("http://radio-server.example/radiosmoroccandroid/notifications/unregistredToken.php?deviceid="+URLEncoder.encode(tel.getDeviceId())));
    				} catch (URISyntaxException e) {
    					e.printStackTrace();
    				} 
    				HttpResponse response = client.execute(request);
    				     	
			///////attente de reponse
			          in = new BufferedReader(new InputStreamReader(response.getEntity().getContent())); 
			          StringBuffer sb = new StringBuffer(""); 
			          String line = ""; 
			          String NL = System.getProperty("line.separator"); 
			          while ((line = in.readLine()) != null) 
			          {
			        	  sb.append(line + NL); 
			        	  // Prints the whole buffer after each line read, so earlier lines are
			        	  // printed again each time.
			        	  System.out.println(sb);
			          }
    	} 
		catch (Exception e) 
		{e.printStackTrace();}
		finally // Une fois la requête envoyée, on ferme la connexion.
		{
			if(in != null) 
			{
				try 
				{
				in.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}

		
	}

	@Override
	protected void onMessageReceived(Context c, Intent i) {
        	// Splits at the first "@" only: "httpX@Hi" gives link "httpX" and body "Hi", while
        	// "Hi" alone gives one part, so the body is always the last element and the link is
        	// empty.
        	String[] tabMessage = i.getStringExtra("message").split("@", 2);
		String message = tabMessage[tabMessage.length-1];
        String link = tabMessage.length>1 ? tabMessage[0] : "";
      Log.e("message receive",link+"//"+message+"//"+tabMessage.length);
		String title= i.getStringExtra("title");
    	int icon = R.drawable.notif;
        CharSequence text = message;
        CharSequence contentTitle = title;
        CharSequence contentText = message;
       final  NotificationManager notifManager= (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notif = new Notification(icon, text, System.currentTimeMillis());

        // Définition de l'intent
        Intent notifIntent;
        String requete= "";
        // Only a prefix starting with "http" opens a view intent on that URI; any other prefix, as
        // in "a@b", opens MainActivity and is still dropped from the shown text.
        if(link.startsWith("http"))
        {
        	requete = link;
        	
        	 notifIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(requete));
        	
        }
        else
        {
        	notifIntent = new Intent(c.getApplicationContext(), MainActivity.class);
        }
        	
        	notifIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
           PendingIntent notificIntent = PendingIntent.getActivity(c, 0, notifIntent,0 );

           notif.setLatestEventInfo(c, contentTitle,
              contentText, notificIntent);


          // Définition de la vibration
          notif.vibrate = new long[] {0, 200, 100,200,100,200};
          
          // Envoi de la notification
          notif.flags |= Notification.FLAG_AUTO_CANCEL; 
          // The vibration pattern above gives three 200 ms pulses with 100 ms pauses and no
          // initial wait; auto-cancel removes the notification once it is tapped.
          notifManager.notify(ID_notification_push, notif);
	}
}
