package processus;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import controllers.NowController;

import model.DataServer;
import model.MorceauNow;

import radio.djclub.RadioXActivity;

/**
 * Polls the current track: every 15 s after a result, every 1 s after a null.
 */
public class ThNow extends Thread {
	

	private volatile boolean play = true;//indique si le thread est en cours ou pas
	private int sleep = 10000;//delai de pause du thread ( millisecondes )
	private RadioXActivity context;//contexte 
	private MorceauNow now = null;
	
	
	//reçoit les paramètres de ce thread
	public ThNow(RadioXActivity a ) {
		
		this.context = a ; //récupère le contexte de l'application
		
	}
	
	
	public void run() {
		
		//boucle centrale du thread
		do{
			
			//récuperer now à partir du serveur web
			now = getMorceauNow();
			
			if ( now!= null ){
				handler.sendMessage(new Message());
				
				this.sleep = 15000;
			}
			else{
				
				this.sleep = 1000;
			}
			
			try {
				// An interruption is ignored. The loop only ends through play, after the current
				// pause.
				sleep(sleep);
				} 
			catch (InterruptedException e) {}
		
		
		}while(play);
		
	
		this.currentThread().interrupt();
		
	}
	
	//handler pour édition de la vue après changement du morceau en cours ( titre , artiste , pochette )
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			
			
			// Title and artist are joined with two spaces. Only a change updates the text, starts
			// a cover download and a ThNext, so each new track also refreshes the next track.
			if ( now != null )
				if ( ThNow.this.context.now != null )
					//si différence
					if ( !ThNow.this.context.now.getText().toString().equalsIgnoreCase( now.getTitle() + "  " + now.getArtist()) ){
						
						
						//set now
						ThNow.this.context.now.setText( now.getTitle() + "  " + now.getArtist());
						
						//set image
						
						new LoadImageBitmap().execute();
						
						new ThNext(context).start();
					}
				
			
					
			}
		};
	
		//arrêter le thread
		public void arreter(){
			this.play = false;
		}
		
		
		private MorceauNow getMorceauNow(){
			
			NowController controller = new NowController(this.context);
			
			//initialiser
			controller.init();
			
			//récuperer le morceau joué indiqué par le serveur
			return controller.findNow();
		}
		
		
		
		
		class LoadImageBitmap extends AsyncTask<Void, Void, Bitmap>{
			
			
			protected Bitmap doInBackground(Void... arg0) {
				
				Bitmap result = null;
				try {
				// Any failure leaves result null, and the image is then set to null.
				result = DataServer.downloadImageBitmap(ThNow.this.now.getCover_url());
				} 
				catch (Exception e) {
					
				}
				return result;
			}
			
			protected void onPostExecute(Bitmap result){
				
				super.onPostExecute(result);
				
				ThNow.this.context.image.setImageBitmap(result);
				
			}
		}
	
}
