package processus;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import controllers.NextController;

import model.MorceauNext;

import radio.djclub.RadioXActivity;

/**
 * Fetches the next track once, posts it to the UI and ends.
 */
public class ThNext extends Thread {
	

	private boolean play = true;//indique si le thread est en cours ou pas
	private RadioXActivity context;//contexte 
	private MorceauNext next = null;
	
	
	//reçoit les paramètres de ce thread
	public ThNext(RadioXActivity a ) {
		
		this.context = a ; //récupère le contexte de l'application
		
	}
	
	
	public void run() {
		
		
			//récuperer next à partir du serveur web
		next = getMorceauNext();
			
			// Posting only for a non-null result lets the handler dereference next.
			if ( next!= null )
				handler.sendMessage(new Message());
		
		
		this.currentThread().interrupt();
		
	}
	
	//handler pour édition de la vue après récupération du morceau suivant
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			
				String text;
			
				
				// A null artist or the text "null" means no artist, so only the title is shown. Title
				// "A" with artist "B" gives "A B".
				if ( next.getTitle() != null ){
									
					if ( next.getArtist() == null || next.getArtist().equalsIgnoreCase("null") )
						text = next.getTitle();
					else
						text = next.getTitle() + " " + next.getArtist();
					
					//si différence
					if ( !ThNext.this.context.next.getText().toString().equalsIgnoreCase(text) ){
						
						//set next
						if ( text.trim().equalsIgnoreCase("") )
							ThNext.this.context.next.setText("NA");
						else
							ThNext.this.context.next.setText(text);
						
						Log.e("text","text : " + text);
					}
					
				}
				
					
			}
	};
	
		//arrêter le thread
		public void arreter(){
			this.play = false;
		}
		
		
		private MorceauNext getMorceauNext(){
			
			
			// A fresh controller for each fetch; init must run before findNext.
			NextController controller = new NextController(this.context);
			
			//initialiser
			controller.init();
			
			//récuperer le morceau suivant indiqué par le serveur
			return controller.findNext();
		}
	
	
}
