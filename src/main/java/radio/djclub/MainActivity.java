/*
 * Loading screen shown while the station data is fetched. If Wi-Fi or mobile data is connected or
 * connecting, it starts a background task that loads the current and next track, the cover image
 * and both message lists, while a separate thread animates the progress bar. Otherwise it shows
 * the connection message and closes RadioXActivity. When loading ends, the task fills
 * RadioXActivity's views, starts its services and finishes this screen, and onDestroy then stops
 * the animation thread.
 */
package radio.djclub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import controllers.NextController;
import controllers.NowController;

import model.ApplicationParams;
import model.DataServer;
import model.Message;
import model.MorceauNext;
import model.MorceauNow;

public class MainActivity extends Activity {
    /**
     * volatile, so the animation thread sees the false set by onDestroy on the UI thread and
     * leaves its loop.
     */
    volatile boolean play = true;
    ProgressBar progress; 
    showProgress thread = null;
    int delay = 100;//delay for 0.1 sec.
    /**
     * Current progress value, cycling from 1 to 99 and then 0: at 100 it is reset, so one full
     * sweep takes 100 steps of delay ms, which is 10 seconds.
     */
    private int total = 1;
	TextView t1,t2,t3;
	Typeface face;
	boolean conn;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.main);
	    face = Typeface.createFromAsset(getAssets(), "polices/BEBAS.TTF");
	    t1 = (TextView)findViewById(R.id.t1a);
	    t1.setTypeface(face);
	    
	    conn = testConnexion();
	    if(conn){
	    	
	    	new LoodActivity().execute();
	    	progress = (ProgressBar) findViewById(R.id.progressBar1);
			thread = new showProgress();
			thread.start();
	    }else{
	    	((TextView)findViewById(R.id.msgConn)).setText(getString(R.string.messageAlertConn));
	    	RadioXActivity.instance.finish();
	    }
	   
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(thread!=null){
			play =false;
		}
		
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);   
		
	}
	
	private boolean testConnexion() {
        ConnectivityManager managerConnectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
       NetworkInfo netWifi = managerConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
       boolean isConnectedWifi = netWifi != null && netWifi.isConnectedOrConnecting();
       NetworkInfo netMobile = managerConnectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean isConnectedMobile = netMobile != null && netMobile.isConnectedOrConnecting();
		if(isConnectedWifi || isConnectedMobile) return true;
		else return false;
       
       
   }

	class LoodActivity extends AsyncTask<Void, Void, Void>{

		private Bitmap bitmap;
		private MorceauNow now = null;
		private MorceauNext next = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}
		
	
		
		@Override
		protected Void doInBackground(Void... params) {
			ApplicationParams.updateFluxUrl();
			NowController controller =new NowController(RadioXActivity.instance);
			controller.init();
			
			now = controller.findNow();
			if(now!=null){
				try{
					// A failed download is only printed and leaves bitmap null; onPostExecute then
					// sets that null, clearing the image.
					bitmap = DataServer.downloadImageBitmap(now.getCover_url());
				}catch (Exception e) {
					e.printStackTrace();
				}	
			
			}
			
			NextController nextC = new NextController(RadioXActivity.instance);
			nextC.init();
			next = nextC.findNext();
			
			RadioXActivity.instance.messages = Message.getMessage(RadioXActivity.instance);
			
			// ListMessagesActivity reads this static list when it opens, so it sees messages only
			// after this load has run.
			ListMessagesActivity.messages =  Message.get50DernierMessage(RadioXActivity.instance);
			
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			RadioXActivity.instance.image.setImageBitmap(bitmap);

			if(RadioXActivity.instance.now!=null)
			if(now!=null) RadioXActivity.instance.now.setText(now.getTitle()+"  "+now.getArtist());
			if(next!=null){
				String text="";
				if(next.getTitle()!=null){
					
					// An artist that is null or the text "null" is left out, so title "Song" with
					// artist "null" shows "Song". An empty or blank result, including one from a
					// null title, shows "N/A".
					if(next.getArtist()==null || next.getArtist().equalsIgnoreCase("null")){
						text=next.getTitle();
					}else{
						text =next.getTitle()+" "+next.getArtist();
					}
				}
				if(text.trim().equalsIgnoreCase("")) RadioXActivity.instance.next.setText("N/A");
				else RadioXActivity.instance.next.setText(text);

				
				Log.e("text","text : "+text);
			}
				
			RadioXActivity.instance.launchServices();
			// finish leads to onDestroy, which stops the progress thread.
			finish();
		}
	}
	
	public class showProgress extends Thread{
		@Override
		public void run() {
			
			while(play){
				if(total == 100)total = 0;			    
			    progress.setProgress(total);
			    total++;
				try{
					sleep(delay);//0.1 seg
				}catch (Exception e) {			
					e.printStackTrace();
				}
			}
			currentThread().interrupt();
		}
	}
}
