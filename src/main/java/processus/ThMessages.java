package processus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import radio.djclub.R;
import radio.djclub.RadioXActivity;

/**
 * Cycles through the message list, showing one message every sleep ms. The handler field is bound
 * to the thread that constructs this object, so it must be constructed on the UI thread.
 */
public class ThMessages extends Thread {
	

	private volatile boolean play = true;//indique si le thread est en cours ou pas
	private int sleep = 15000;//delai de pause du thread ( millisecondes )
	private List<model.Message> messages = null;//messages à afficher
	private model.Message msg = null;//courrant message
	private int count = 0;//numérateur de parcours de la liste des messages
	private RadioXActivity context;//contexte 
	
	
	//reçoit les paramètres de ce thread
	public ThMessages(RadioXActivity a , List<model.Message> l) {
		
		this.context = a ; //récupère le contexte de l'application
		this.messages = l;//récupère la liste des messages à afficher
		
	}
	
	/**
	 * A null or empty list is ignored, so the previous list stays in use. A shorter list is
	 * shown again from its first message.
	 */
	public synchronized void setMessages(List<model.Message> l){
		
		if ( l!= null && !l.isEmpty()){
			if ( this.count >= l.size() )
				this.count = 0;
			this.messages = l;
		}
	}
	
	
	
	public void run() {
		
		
		// With a null or empty list the thread ends at once without showing anything.
		if (this.messages != null && !this.messages.isEmpty()){
			
			//boucle centrale du thread
			do{
				
				// count wraps so it stays within the list; with 3 messages it goes 0, 1, 2, 0.
				this.msg = this.messages.get(this.count);//récupère le courrant msg
			
			if ( this.count < this.messages.size()-1 )//définit le suivant à parcourir
				this.count+=1;
			else
				this.count = 0;
			
			//joue la persistance et l'affichage du msg afin de l'afficher
			handler.sendMessage(new Message());
			
			//pause du thread 
			try {
				// The field sleep (15000) is passed to Thread.sleep. An interruption is only
				// printed and the loop goes on while play is true.
				sleep(sleep);
				} 
			catch (InterruptedException e) {
				
				e.printStackTrace();
			}

				
			}while(play);
			
			
			//arrêt du thread
			this.currentThread().interrupt();
		}
		
		
	}
	
	//handler pour édition de la vue après changement du msg ( nom , message , gravatar )
	Handler handler = new Handler(){
		// Reads the shared msg field when the message is handled, not when it was posted. A blank
		// or whitespace-only id shows the default image instead of loading one.
		public void handleMessage(Message msg){
			
				
				if ( !ThMessages.this.msg.getIdFace().trim().equalsIgnoreCase("") )
					//charge le gravatar / id facebook
					new chargerPhoto().execute();
					
				else
					//image par défaut
					ThMessages.this.context.photoUser.setImageResource(R.drawable.imf);
				
					
				//afficher le nom
				ThMessages.this.context.nameMessage.setText(ThMessages.this.msg.getName());
				
				//afficher le message
				ThMessages.this.context.textMessage.setText(ThMessages.this.msg.getMessage());
					
			}
		};
	
		//fonction asynchrone du chargement de l'image
		public class chargerPhoto extends AsyncTask<Void, Void, Void>{

			Bitmap photo;//conteneur de l'image
			
			
			//loading
			protected void onPreExecute(){
				super.onPreExecute();
				
				// White placeholder while the photo loads.
				ThMessages.this.context.photoUser.setImageResource(R.color.white);//loading
				
			}
			
			
			/**
			 * Reads msg when the task runs, so it uses whichever message is current at that
			 * moment.
			 */
			@Override
			protected Void doInBackground(Void... params) {
				
				//charger l'image
				this.photo = chargerImage(ThMessages.this.msg.getIdFace());
				
				return null;
			
				
			}
		
			/**
			 * photo is null when loading failed, and that null is passed to the view.
			 */
			protected void onPostExecute(Void result){
				
				super.onPostExecute(result);
		
				
				//afficher l'image
					ThMessages.this.context.photoUser.setImageBitmap(photo);
				
					
			}
		}
		
		//charge l'image 
		private Bitmap chargerImage(String id){
			
			// Returns null on a malformed URL or any I/O error; errors are only printed.
			URL im;
			Bitmap bitmap = null;
			
			try {
				//url de l'image / id facebook de l'utilisateur
				im = new URL("http://graph.facebook.com/"+id+"/picture?type=small");
				Log.e("photo","http://graph.facebook.com/"+id+"/picture?type=small");
				
				//charger l'image balise < bitmap >
				InputStream in = im.openConnection().getInputStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			
				
			} catch (MalformedURLException e1) {
					
				e1.printStackTrace();
			} 
			
				catch (IOException e) {
				
				e.printStackTrace();
			}
			
			return bitmap ;
			
		}
		
		
		//arrêter le thread
		public void arreter(){
			// play is only checked after each sleep, so the loop can run for up to one more pause.
			this.play = false;
		}
		
		//afficher le  msg suivant
		public void next(){
			
			// Same step as one pass of the loop, but on the caller's thread, which then sleeps for
			// sleep ms.
			if (this.messages != null && !this.messages.isEmpty()){
							
						this.msg = this.messages.get(this.count);//récupère le courrant msg
					
					if ( this.count < this.messages.size()-1 )//définit le suivant à parcourir
						this.count+=1;
					else
						this.count = 0;
					
					//joue la persistance et l'affichage du msg afin de l'afficher
					handler.sendMessage(new Message());
					
					//pause du thread 
					try {
						sleep(sleep);
						} 
					catch (InterruptedException e) {
						
						e.printStackTrace();
					}
			}	
		}
	
	
}
