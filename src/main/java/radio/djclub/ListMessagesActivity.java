/*
 * Shows the recent messages held in the static messages list, which is filled elsewhere before
 * this screen opens. Each run of the ListMessages task installs a fresh empty adapter, then feeds
 * it the messages one by one from index onwards through publishProgress on the UI thread. The post
 * button and the points, info and quit menu entries use dialogs and the finish call of the running
 * RadioXActivity instance, so that instance must exist.
 */
package radio.djclub;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.Message;

public class ListMessagesActivity extends ListActivity {

	public static List<Message> messages = null;
	public static ListMessagesActivity instance;
	/**
	 * Next position to publish. The task advances it with each message, so after a full pass it
	 * equals the list size, and restart resets it to 0 before rebuilding.
	 */
	int index;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmessages);
		instance = this;
		new ListMessages().execute();
		Button btn = (Button)findViewById(R.id.post);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				RadioXActivity.instance.createDialogueFormuleMessage(ListMessagesActivity.this).show();
				
			}
		});
		
	}
	
	public void restart(){
		// Called from the sending thread: the new list is built on the UI thread, from the first message.
		runOnUiThread(new Runnable() {
			public void run() {
				index = 0;
				new ListMessages().execute();
			}
		});
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		return super.onCreateOptionsMenu(creerMenu(menu));
	}
	
	
	public Menu creerMenu (Menu menu) {
		menu.add(0, 1, 0, getString(R.string.textMenuPoint)).setIcon(R.drawable.ic_menu_infos);
		menu.add(0, 2, 0, getString(R.string.texte_menu_info)).setIcon(R.drawable.ic_menu_infos);
		menu.add(0, 3, 0, getString(R.string.texte_menu_quitter)).setIcon(R.drawable.ic_menu_exit);
		// Language entries use ids from 1001 upward, so they never clash with the top-level ids 1
		// to 4 that gestionItem also switches on.
		SubMenu m =menu.addSubMenu(0,4, 0, getResources().getString(R.string.langue));
		m.add(0, 1001, 0, "English");
		m.add(0, 1002, 0, "Français");
		m.add(0, 1003, 0, "Italie");
		m.add(0, 1005, 0, "Almand");
		return menu;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		gestionItem(item.getItemId());
		// Returns super's result unchanged, whichever item was handled.
		return super.onOptionsItemSelected(item);
	}
	
	public void gestionItem(int idItem){
		switch (idItem) {
		case 1:
			showPoint();
			break;
		case 2:
			showInfos();
			break;
		case 3:
			quit();
			break;
		case 1001:
			setLocale(Locale.ENGLISH);
			break;
		case 1002:
			setLocale(Locale.FRENCH);
			break;
		case 1003:
			setLocale(Locale.ITALIAN);
			break;
		case 1005:
			setLocale(Locale.GERMAN);
			break;
		case 1007:
			setLocale(Locale.getDefault());
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Changes the locale of the application's resources, then starts RadioXActivity and finishes
	 * this screen so its strings are reloaded in the new language; a failure is only printed and
	 * this screen stays open.
	 */
	private void setLocale(Locale locale){
		Resources res = getResources();
		Configuration conf = res.getConfiguration();
		conf.locale = locale;
		res.updateConfiguration(conf, res.getDisplayMetrics());
		try{
			Context c = createPackageContext(getPackageName(), Context.CONTEXT_INCLUDE_CODE);
			Intent intent = new Intent(c, RadioXActivity.class);
			startActivity(intent);
			finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	 private void showPoint() {
		RadioXActivity.instance.createDialoguePoints().show();
	}
	
	private void quit() {
		finish();
		RadioXActivity.instance.finish();
	}
	
	private void showInfos() {
		RadioXActivity.instance.createDialogueInfos().show();
	}

	
	class ListMessages extends AsyncTask<Void, Message, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			if(messages!=null){
				// i and index advance together, so with 50 messages and index 0 the loop publishes
				// 50 items and leaves index at 50.
				for(int i = index;i < messages.size();i++,index++){
					publishProgress(messages.get(i));
				}
			}
			
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Message... values) {
			super.onProgressUpdate(values);
			((ListAdapter)getListAdapter()).add(values[0]);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			setListAdapter(new ListAdapter(ListMessagesActivity.this, new ArrayList<Message>()));
		}
	
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
		}
		
	}
	
}
