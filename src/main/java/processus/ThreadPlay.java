/*
 * Plays the audio stream at ApplicationParams.fluxUrl on a MediaPlayer in a background thread and
 * reports each state to the activity through Runnables posted on a Handler. run first posts the
 * waiting state, then prepares and starts the player, then checks every 2 s until play turns
 * false, and finally releases the player. arreter clears play and posts the stopped state, while
 * pause and restart only change the volume. A status notification is shown on start and cancelled
 * on stop. resolveRedirect is a separate static helper that reads the target of a temporary
 * redirect.
 */
package processus;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import interfaces.PlayerCallback;

import java.io.IOException;

import model.ApplicationParams;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import radio.djclub.R;
import radio.djclub.RadioXActivity;

public class ThreadPlay extends Thread implements PlayerCallback {


    /**
     * Created in the constructor; run uses it on this thread, while arreter, pause and restart
     * call it from whichever thread calls them.
     */
    MediaPlayer mp;
    AudioManager audioManager;
    RadioXActivity context;
   /**
    * Volatile so that a false written by arreter on another thread is seen by the loop in run.
    */
   volatile boolean play;
    String url = null;
    private Handler uiHandler;
    private static final int NOTIFICATION_ID = 1;
  
    
    //reçoit les paramètres de ce thread
    public ThreadPlay(RadioXActivity act) {
		
		context = act;
		
		mp = new MediaPlayer();
		mp.setVolume(20, 20);
		
		play = true;
		
		// A Handler built with no argument binds to the looper of the constructing thread, so
		// every posted callback runs there, not on this thread.
		uiHandler = new Handler();
		
		url = ApplicationParams.fluxUrl;
		
		
    }
    
   
    //arrêter le thread
  	public void arreter(){
  		// Stopping mutes the player and updates the UI at once; the loop leaves within 2 s and
  		// releases the player, which is not touched again once play is false.
  		if (this.play)
  			mp.setVolume(0, 0);
  		this.play = false;
  		playerStopped(0);
  	}
  	
  	//mettre en pause
  	public void pause()
  	{
  		mp.setVolume(0, 0);
  	}
  	
  	//remettre le volume
  	public void restart()
  	{
  		mp.setVolume(20, 20);
  	}
  		
    public void run() {
    	
    	prePlay();
    	
        try {
        	
        	mp.setDataSource(this.url );
        	
        	mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        	
        	mp.setVolume(20, 20);
        	

        	mp.prepare();
        	
        	// A stop during the preparation leaves the stream unstarted.
        	if (this.play) {
        	mp.start();
        	
        	playerStarted();
        	}
        	
        	this.sleep(2000);
        	
        	// Each pass retries prepare and start and ignores any error, so the loop only ends
        	// when play becomes false, at most about 2 s after arreter.
        	while(this.play){ 
        		
        		try{
        		
        		mp.prepare();
        		
        		mp.start();
        		}
        		
        		catch(Exception ex){
        			
        		}
        		
        		this.sleep(2000);
        		
        		
        	}
        	
        	mp.release();
        	
        	this.currentThread().interrupt();
           
        } catch (Exception ex) {
            // Any failure before the loop, such as a bad URL in setDataSource or a failed first
            // prepare, ends run here with the play button reset.
            playerException(ex);
        }
    }

    /**
     * Unlike playerStopped, this neither cancels the notification nor calls finListen.
     */
    public void playerException(final Throwable t) {
    	
    	uiHandler.post(new Runnable() {
			@Override
			public void run() {
				
				context.loading.setVisibility(-1);
				
				context.getPlay().setBackgroundResource(R.drawable.play);
				
				context.setPlay(0);
				
			}		
		});
    	
    }

    public void playerStarted() {
    	
    	uiHandler.post(new Runnable() {
			@Override
			public void run() {
				
				context.getPlay().setBackgroundResource(R.drawable.pause);
				
				context.loading.setVisibility(-1);
    			
				// The states passed to setPlay follow the lifecycle: 1 from prePlay while
				// preparing, 2 here once started, and 0 after a stop or an error.
				context.setPlay(2);
    			
    			createNotification();
    			    			
    			context.debutListen();
				
			}		
		});
    	
    }

    public void playerStopped(int code) {
    	
    	
    	uiHandler.post(new Runnable() {
			@Override
			public void run() {
				
				context.getPlay().setBackgroundResource(R.drawable.play);
				
				context.setPlay(0);
				
				deleteNotification();
				
				context.finListen();
			}		
		});
    	
    	
    }
    
    
    public void prePlay(){
    	
    	
    	uiHandler.post(new Runnable() {
			@Override
			public void run() {
				context.getPlay().setBackgroundResource(R.drawable.wait);
				
				context.loading.setVisibility(1);
				
				context.setPlay(1);
			}		
		});
    }
    
    
    //creer la notification
    private void createNotification()
    {
    	// The same text serves as the ticker and as the notification body, under the title from
    	// R.string.titre.
    	StringBuilder message = new StringBuilder("En lecture");
    	
    	// gestionnaire des notifications
    	NotificationManager notificationManager =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	//icône du statut
    	Notification notifier = new Notification( R.drawable.statutplay, message.toString(), System.currentTimeMillis() );
    	
    	//intent notification : activité ouverte lorsque l'utilisateur clique sur la notification
		Intent notifIntent = new Intent(context.getApplicationContext(), RadioXActivity.class);
		
		// A click on the notification opens RadioXActivity.
		PendingIntent pi = PendingIntent.getActivity(context, 0, notifIntent, 0);
		
		notifier.setLatestEventInfo(context, context.getString(R.string.titre), message.toString(), pi);
		
		// playerStopped cancels by this same fixed id, and each new start replaces the
		// notification rather than adding another.
		notificationManager.notify(NOTIFICATION_ID, notifier);
    }
    
    //supprimer notification
    private void deleteNotification(){
    	
    	NotificationManager notificationManager =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	notificationManager.cancel(NOTIFICATION_ID);
    }
    
    //recupérer l'url du flux
    public static String resolveRedirect( String url ) throws ClientProtocolException, IOException {
        final HttpParams httpParameters = new BasicHttpParams();

        // With redirects disabled, the 302 response itself comes back, so its Location header can
        // be read instead of being followed.
        HttpClientParams.setRedirecting( httpParameters, false );

        final HttpClient httpClient = new DefaultHttpClient( httpParameters );
        final HttpGet httpGet = new HttpGet( url );

        final HttpContext httpContext = new BasicHttpContext();
        final HttpResponse httpResponse = httpClient.execute( httpGet, httpContext );
        
       Log.e("response",""+httpResponse.getAllHeaders()[0]);
        
        final int statusCode = httpResponse.getStatusLine().getStatusCode();

        // Only a 302 is accepted; a 200 or a 301, for example, throws an IOException carrying the
        // status line.
        if( statusCode != HttpStatus.SC_MOVED_TEMPORARILY ) {
            throw new IOException( httpResponse.getStatusLine().toString() );
        }

        final Header[] headers = httpResponse.getHeaders( "Location" );
        
        Log.e("Header loc",""+httpResponse.getHeaders( "Location" )[0]);

        // Returns the first Location value, or null when the header list is empty.
        return headers.length > 0 ? headers[0].getValue() : null;
    }
    
}
