/*
 * Handles clicks in the message-posting dialog. The post button starts a background task that
 * takes the sender name and id from the RadioXActivity and the text from the dialog, sends the
 * message, and reports the outcome in a toast. Any other clicked view closes the dialog.
 */
package radio.djclub;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import model.Message;
import model.Preferences;

public class AdapterOnclickDialogue implements View.OnClickListener {

	Dialog dialogue;
	RadioXActivity contextRad;
	public AdapterOnclickDialogue(Dialog dialogue,RadioXActivity contextRad) {
		this.dialogue =dialogue;
		this.contextRad = contextRad;
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.poster){
			new SendMessageTask().execute();
		}else{
			dialogue.dismiss();
		}
		
	}
	
	class SendMessageTask extends AsyncTask<Void, Void, Boolean>{
		 
		@Override
		protected Boolean doInBackground(Void... params) {
			String name = contextRad.name;
			String message = ((EditText)dialogue.findViewById(R.id.message)).getText().toString();
			String idFace = contextRad.id;
			// Tri-state result: false when the name or the message is empty, true when the message
			// was sent, null when sending failed; onPostExecute shows a different toast for each.
			Boolean is = false;
			// Comparing with "" is only an emptiness check, so whitespace-only text still counts
			// as non-empty.
			if(name!=null && !name.equalsIgnoreCase("")){
				if(!message.equalsIgnoreCase("")){
					is =true;
					dialogue.dismiss();
					// null: the message could not be sent
					if (!new Message(name, message,idFace).sendMessage(contextRad))
						is = null;
					
				}
			}
			return is;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			 super.onPostExecute(result);
			 if(result==null){
				 Toast.makeText(contextRad,contextRad.getString(R.string.messageAlertConn), Toast.LENGTH_LONG).show();
			 }else if(!result){
				 Toast.makeText(contextRad,contextRad.getString(R.string.nom_send_message), Toast.LENGTH_LONG).show();
				 
			 }else{
				 Toast.makeText(contextRad,contextRad.getString(R.string.message_send), Toast.LENGTH_LONG).show();
				 
			 }
			
		}
		
		private void setName(){
			String nameTmp = ((EditText)dialogue.findViewById(R.id.nom)).getText().toString();	
			if(Preferences.getPreferences(contextRad).getString("name", "").equalsIgnoreCase(nameTmp)){
				Preferences.getEditor(contextRad).remove("name").commit();
			}
			Preferences.getEditor(contextRad).putString("name", nameTmp).commit();
		}
		
	}

}
