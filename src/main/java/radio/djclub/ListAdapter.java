/*
 * Shows each message's name, text and date in the modele_message row layout. getView reuses
 * recycled rows and keeps a holder in each row's tag; the holder's getters look up each TextView
 * once and then cache it.
 */
package radio.djclub;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import model.Message;

public class ListAdapter extends ArrayAdapter{

	Context context;
	/**
	 * This is the same list given to the superclass, so items added through add are appended here
	 * too and getView's positions stay in step with it.
	 */
	List<Message> messages;
	public ListAdapter(Context c, List<Message> m) {
		super(c, R.layout.modele_message,m);
		context =c;
		messages =m;
	
	}
	
	@Override
	public void add(Object ch) {
		super.add(ch);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		adapter adp = null;
		View view = convertView;
		if (view == null) {
			// The adapter must be built with an Activity context, since this cast fails otherwise.
			LayoutInflater inf = ((Activity) getContext()).getLayoutInflater();
			view = inf.inflate(R.layout.modele_message, null);
			adp = new adapter(view);
			view.setTag(adp);
		} else {
			adp =(adapter) view.getTag();
		}
		
		adp.getNom().setText(messages.get(position).getName());
		adp.getMessage().setText(messages.get(position).getMessage());
		adp.getDate().setText(messages.get(position).getDate());
		return view;
	}
	
	public class adapter{
		
		private View vue;
		TextView nom;
		TextView message;
		TextView date;
		
		public adapter(View vue) {
			this.vue=vue;
		}
		
		public TextView getNom() {
			if(nom==null){
				nom = (TextView) vue.findViewById(R.id.nom);
			}
			return nom;
		}
		public void setNom(TextView nom) {
			this.nom = nom;
		}
		public TextView getMessage() {
			if(message==null){
				message = (TextView) vue.findViewById(R.id.message);
			}
			return message;
		}
		public void setMessage(TextView message) {
			this.message = message;
		}
		public TextView getDate() {
			if(date==null){
				date = (TextView) vue.findViewById(R.id.date);
			}
			return date;
		}
		public void setDate(TextView date) {
			this.date = date;
		}
		
		
	}

}
