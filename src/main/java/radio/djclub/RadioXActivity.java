/*
 * Runs the radio's main screen: it builds the layout from SocializeView, then wires the play
 * button, volume bar, message dialog with Facebook login, ad banner, options menu and a listener
 * that pauses playback during phone calls. Playback state lives in the static playerStarted and
 * thPlay, so it outlives any one instance of the screen. services() starts the ThNow and
 * ThMessages threads; onPause and onDestroy stop them, and onResume starts them again. Points are
 * kept in PointBD and mirrored into the User singleton. PointageTask awards points for how long
 * the app has been installed and for listening time that finListen records in ListenBD.
 */
package radio.djclub;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.LoginButton;
import com.facebook.android.SessionEvents;
import com.facebook.android.SessionStore;
import com.facebook.android.Util;
import com.obbelia.android.PaymentActivity;
import com.obbelia.android.PaymentRequestBuilder;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.zemariamm.appirater.AppirateUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import model.Message;
import model.MyDate;
import model.Preferences;
import model.User;

import org.json.JSONException;
import org.json.JSONObject;

import processus.ThMessages;
import processus.ThNow;
import processus.ThreadPlay;

import sqlLite.ListenBD;
import sqlLite.PointBD;

public class RadioXActivity extends PaymentActivity implements AppirateUtils.AppiraterCallback{
	private Button play ;
	private Button post ;
	private TextView mText;
	private LoginButton mLoginButton ;
	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private AudioManager audioManager;
	private SeekBar volControl = null;
	public String id ;
	public String name ;
	private LinearLayout layoutFormule ;
	/**
	 * Points given to a user that PointageTask creates for the first time.
	 */
	private static final int pointsRecomp = 1;
	private TelephonyManager tm;
	/**
	 * Days that must pass since the stored install date before PointageTask grants nbrPoints and
	 * resets the date.
	 */
	private static final int nbrJoursReComp = 7 ;
	private static final int nbrPoints = 1;
	/**
	 * Playback status shared by all instances: 2 means playing, 1 means waiting (clicks are
	 * ignored), and any other value means stopped.
	 */
	private static  int playerStarted=0;
	/**
	 * Static so that a screen recreated by setLocale can still stop or pause the same player
	 * thread.
	 */
	private static ThreadPlay thPlay;
	public ImageView image ;
	public TextView now ;
	public TextView nameMessage ;
	public TextView textMessage ;
	public ProgressBar loading ;
	public ImageView photoUser ;
	private ThNow thNow ;
	public ThMessages thMessage ;
	private int height ;
	private int width ;
	List<Message> messages=null;
	/**
	 * Start time in milliseconds, set by debutListen() and read by finListen() to measure one
	 * listening session.
	 */
	private static long debutListen;
	private Facebook mFacebook;
	private AsyncFacebookRunner mAsyncRunner;
	/**
	 * Hours of stored listening time needed before PointageTask grants one point.
	 */
	private final long nbrHeureRecomp = 10;
	private PointBD bd ;
	public TextView next ;
	private static final String MY_BANNER_UNIT_ID = "YOUR_ADMOB_PUBLISHER_ID";
	/**
	 * Set in init() and used as the Context for ListenBD in finListen and PointageTask.
	 */
	public static RadioXActivity instance ;
	String urlOffLine = "file:///android_asset/offline.html";

	//Appirater start

	protected boolean shouldAppiraterRun() {
		return true;
	}

	/**
	 * Callbacks from the rating dialog, given as 'this' in checkAppirater; each one only logs the
	 * user's choice.
	 */
	public void processNever() {
		Log.d("Hooligans Appirater", "Never");
	}

	public void processRate() {
		Log.d("Hooligans Appirater", "Rate");
	}

	public void processRemindMe() {
		Log.d("Hooligans Appirater", "Remind Me");
	}

	//Appirater end


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView must come before init(), because init looks up every view by id in this
		// layout.
		super.onCreate(savedInstanceState);
		setContentView(SocializeView.getViewSocialise(this));
		bd = new PointBD(this);
		init();
		Intent intent = new Intent (this, MainActivity.class);
		// The result comes back through onActivityResult, which hands every result, including
		// request code 10, to Facebook's authorizeCallback.
		startActivityForResult(intent,10);
		checkAppirater(); 

		mFacebook = new Facebook(APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(mFacebook); //facebook


	}
	protected void checkAppirater() { //appirater
		if (AppirateUtils.shouldAppirater(this) && shouldAppiraterRun()) {
			AppirateUtils.appiraterDialog(this,this);
		}
	}
	@Override
	protected void onResume() {
		try{	super.onResume();
		// On the first resume both threads are null, so nothing starts here. After onPause has
		// stopped them, both are dead and services() creates fresh ones. Any exception is
		// swallowed, so a failed restart leaves the screen with no updates.
		if (thNow!=null && !thNow.isAlive() && thMessage!=null && !thMessage.isAlive()) {
			services();
		}
		}catch (Exception e) {}
	}

	@Override
	protected void onPause() {	super.onPause();
	if (thNow!=null)
		thNow.arreter();
	if (thMessage!=null)
		thMessage.arreter();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { //facebook
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}
	@Override
	protected void onDestroy() {	super.onDestroy();
	if (thNow!=null)
		thNow.arreter();
	if (thMessage!=null)
		thMessage.arreter();
	// The points count is copied from the database into the User singleton before the phone
	// listener is removed with LISTEN_NONE.
	bd.open();
	User.getInstance().setPoints(this,bd.getPoints());
	bd.close();
	tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
	}
	/**
	 * Looks up the button and attaches its listener once; later calls return the cached button.
	 */
	public Button getPlay(){ 
		if (play==null) {
			play = (Button) findViewById(R.id.control_play);
			// If playback is already running, for example in a screen recreated after a language
			// change, the button shows pause from the start.
			if (isPlay()) {
				play.setBackgroundResource(R.drawable.pause);
			}

			play.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// While the status is 1 (waiting), clicks do nothing, which stops a second
					// player thread from starting during buffering.
					if (!isWait()) {

						if (isPlay()) {
							if (thPlay!=null){
								play.setBackgroundResource(R.drawable.play);
								thPlay.arreter();
							}
						}else {
							if (!isPlay()) {
								// A new ThreadPlay is created for each start and stored in the
								// static field, replacing any earlier thread reference.
								thPlay = new ThreadPlay(RadioXActivity.this);
								thPlay.start();
							}
						}
					}
				}

		
			}); 

		}
		return play;
	}
	public void setPlay(int statut) {
		playerStarted=statut;
	}
	public boolean isPlay() {
		// For example, after setPlay(2) isPlay is true and isWait is false; after setPlay(1) only
		// isWait is true; after setPlay(0) both are false.
		return playerStarted==2?true:false;
	}
	public boolean isWait() {
		return playerStarted==1?true:false;
	}
	
	public void pub() {
		LinearLayout layout = (LinearLayout)findViewById(R.id.pub);
		AdView adView = new AdView(this, AdSize.SMART_BANNER, MY_BANNER_UNIT_ID);
		// Old views are removed first, so calling pub() again, for example when the message dialog
		// closes, swaps the banner instead of stacking several.
		layout.removeAllViews();
		layout.addView(adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(creerMenu(menu));
	}

	public Menu creerMenu(Menu menu) {		
		// Item ids here are the keys that gestionItem switches on: 2 info, 3 quit, 1001 to 1005
		// the languages inside submenu 5.
		menu.add(0, 2, 0, getString(R.string.texte_menu_info)).setIcon(R.drawable.ic_menu_infos);
		SubMenu m = menu.addSubMenu(0, 5, 0, getResources().getString(R.string.langue));
		m.setIcon(R.drawable.ic_menu_globe);
		m.add(0, 1001, 0,"English");
		m.add(0, 1002, 0,"Français");
		m.add(0, 1003, 0,"German");
		m.add(0, 1005, 0,"Español");
		menu.add(0, 3, 0, getString(R.string.texte_menu_quitter)).setIcon(R.drawable.ic_menu_exit);

		return menu;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		gestionItem(item.getItemId());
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
		case 4:
			chat();
			break;
		case 1001:
			setLocale(Locale.ENGLISH);
			break;
		case 1002:
			setLocale(Locale.FRENCH);
			break;
		case 1003:
			setLocale(Locale.GERMAN);
			break;
		case 1005:
			//il faut créer la locale
			Locale spanish = new Locale("es", "ES");
			setLocale(spanish);
			break;
		case 1007:
			setLocale(Locale.getDefault());
		default:
			break;
		}
	}

	private void chat(){
		Intent intent = new Intent (this, ListMessagesActivity.class);
		startActivity(intent);
	}

	private void showPoint(){
		createDialoguePoints().show();
	}
	public Dialog createDialoguePoints(){
		// Full-screen dialog that opens its own PointBD to read the current points count, then
		// closes it.
		final Dialog da = new Dialog(this,R.style.cust_dialog);
		da.setContentView(R.layout.pointinfos);
		da.setTitle(getString(R.string.textMenuPoint));
		da.setFeatureDrawableResource(Window.FEATURE_OPTIONS_PANEL, R.drawable.ic_menu_infos);
		WindowManager.LayoutParams params = da.getWindow().getAttributes();
		params.height = ViewGroup.LayoutParams.FILL_PARENT;
		params.width = ViewGroup.LayoutParams.FILL_PARENT;
		da.getWindow().setAttributes(params);
		PointBD bd = new PointBD(this);
		bd.open();
		int nbrPoints =  bd.getPoints();
		bd.close();
		TextView nbr = ((TextView)da.findViewById(R.id.nbrPoint));
		nbr.setText(nbrPoints+" "+getString(R.string.points));
		// With zero points the dialog also shows the prompt to buy points.
		if (nbrPoints==0) {
			((TextView)da. findViewById(R.id.aucunPt)).setText(getString(R.string.messageAcheter_de_points));}
		da.findViewById(R.id.fermer).setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				da.dismiss();

			}
		}); 
		da.findViewById(R.id.acheter).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				acheter(); 

			}
		}); 
		return da ;
	}

	/**
	 * Changes the shared resource configuration, then starts a new copy of this activity and
	 * finishes this one, so every string and layout reloads in the new language. If the restart
	 * throws, the error is printed and the current screen stays open in its old layout.
	 */
	private void setLocale(Locale locale){
		Resources res = getResources();
		Configuration conf = res.getConfiguration();
		conf.locale = locale;
		res.updateConfiguration(conf, res.getDisplayMetrics());
		Context context;
		try {
			context = createPackageContext(getPackageName(), 
					Context.CONTEXT_INCLUDE_CODE);
			Intent intent = new Intent(context, RadioXActivity.class);
			startActivity(intent);
			finish();
		} catch (Exception e) { e.printStackTrace();
		}
	}
	private void quit() {
		// thPlay is static and finishing the activity does not stop a running thread, so playback
		// is stopped explicitly first.
		if (thPlay!=null)
			thPlay.arreter();
		finish();
	}

	private void showInfos(){
		createDialogueInfos().show();
	}
	public Dialog createDialogueInfos(){
		final Dialog da = new Dialog(this,R.style.cust_dialog);

		da.requestWindowFeature(Window.FEATURE_NO_TITLE);
		da.setContentView(R.layout.infos);
		da.setFeatureDrawableResource(Window.FEATURE_OPTIONS_PANEL, R.drawable.ic_menu_infos);
		WindowManager.LayoutParams params = da.getWindow().getAttributes();
		params.height = ViewGroup.LayoutParams.FILL_PARENT;
		params.width = ViewGroup.LayoutParams.FILL_PARENT;
		da.getWindow().setAttributes(params);
		da.findViewById(R.id.fermer).setOnClickListener(new View.OnClickListener() {

			public void onClick(final View arg0) {
				da.dismiss();
			}
		}); 
		// Loads the online help link only when a network is up; otherwise it shows the page
		// bundled in assets.
		if (testConnexion()) {
			((WebView) da.findViewById(R.id.webView1)).loadUrl(getString(R.string.LienHelp));
		}
		else 
			((WebView) da.findViewById(R.id.webView1)).loadUrl(urlOffLine);

		return da ;
	}
	/**
	 * Returns true when Wi-Fi or mobile data is connected or still connecting. A network type with
	 * null info counts as unavailable.
	 */
	private boolean testConnexion(){
		ConnectivityManager con=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo renvoie null si l'appareil ne gère pas ce type de réseau
		NetworkInfo wifiInfo=con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo=con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean wifi=wifiInfo!=null && wifiInfo.isConnectedOrConnecting();
		boolean internet=mobileInfo!=null && mobileInfo.isConnectedOrConnecting();
		if(wifi||internet)
		{return true;}
		else {
			return false;}
	}

	/**
	 * Starts the two update threads and runs the points check once in the background.
	 */
	void launchServices() {	
		services();
		new PointageTask().execute();
	}

	void services () {
		// Both thread fields are overwritten, so onPause and onDestroy only ever stop the latest
		// pair.
		thNow = new ThNow(this);
		thNow.start();
		thMessage = new ThMessages(this,messages);
		thMessage.start();
	}

	public void init(){
		image=(ImageView) this.findViewById(R.id.image);
		instance = this ;
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		height = displaymetrics.heightPixels;
		width = displaymetrics.widthPixels;
		now=(TextView)this.findViewById(R.id.now);
		next=(TextView)this.findViewById(R.id.next);
		nameMessage= (TextView) this.findViewById(R.id.name);
		textMessage= (TextView) this.findViewById(R.id.msg);
		photoUser= (ImageView) this.findViewById(R.id.photouser);
		loading = (ProgressBar) this.findViewById(R.id.loading);
		// Runs inside onCreate, after setContentView; every view field used elsewhere in this
		// class is looked up here.
		loading.setVisibility(-1);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE); //track bar
		volControl = (SeekBar) findViewById(R.id.seekBar1);
		volControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The seek bar position is used directly as the music stream volume index, with no
				// flags, so no system volume panel appears.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			}
		});
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The bar's range matches the stream's maximum. Because the listener is set first,
		// setProgress also reports the current volume back to setStreamVolume, which leaves the
		// volume unchanged.
		volControl.setMax(maxVolume);
		volControl.setProgress(curVolume);

		post=(Button)this.findViewById(R.id.post);
		post.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				createDialogueFormuleMessage(RadioXActivity.this).show() ; 
			}
		});
		getPlay();
		tm=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// Registers for call state changes; onDestroy removes this registration.
		tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		pub();

		LinearLayout layoutMsg = (LinearLayout)findViewById(R.id.layoutMessage);
		layoutMsg.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// thMessage.next() runs on a separate thread so the UI thread is not blocked.
				// Returning false leaves the touch event unconsumed.
				new Thread(new Runnable() {
					public void run() {
						thMessage.next();
						// Stopper le thread d'attente et laissant au Runnable d'excuter 
						Thread.currentThread().interrupt();

					}
				}).start();  // Nous lançons le Thread
				return false;}});

	}
	/**
	 * Set to 1 when a call pauses playback, so that going back to idle restarts only the playback
	 * that a call paused.
	 */
	private int ring=0;
	private PhoneStateListener mPhoneListener = new PhoneStateListener(){
		public void onCallStateChanged (int state, String incomingNumber){
			// Calls are handled only while the status is 2. Ringing and answering both pause, and
			// idle restarts playback if ring was set. Failures from the player are ignored.
			if (isPlay()){

				switch (state){ 
				case TelephonyManager.CALL_STATE_RINGING:
					try {
						ring = 1;
						thPlay.pause(); 
					}catch(Exception e){}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					try {
						ring = 1;
						thPlay.pause();
					}catch(Exception e){}
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					try {
						if (ring==1) {
							thPlay.restart();
							ring = 0;}
					}catch(Exception e){} 
					break;
				}}
		}
	};

	public Dialog createDialogueFormuleMessage ( Context context){
		final Dialog dialogue = new Dialog(context,R.style.cust_dialog);
		// Closing the dialog reloads the ad banner through pub().
		dialogue.setContentView(R.layout.formulemessage);//association du contenu au dialog
		dialogue.setTitle(getString(R.string.titre_send_message));
		//relancer les pubs à la fermeture de la boite de dialogue
		dialogue.setOnDismissListener(new DialogInterface.OnDismissListener() {

					public void onDismiss(DialogInterface arg0) {
						pub();
					}
				});
	
		WindowManager.LayoutParams params = dialogue.getWindow().getAttributes();
		params.height = ViewGroup.LayoutParams.FILL_PARENT;
		params.width = ViewGroup.LayoutParams.FILL_PARENT;
		dialogue.getWindow().setAttributes(params);

		if (APP_ID == null) {
			Util.showAlert(this, "Warning", "Facebook Applicaton ID must be " +
					"specified before running this example: see Example.java");
		}

		// First we define the layout that will contain the button and display info.
		layoutFormule=(LinearLayout)dialogue.findViewById(R.id.layoutmsg);

		// Next we get the login button from the dialog layout.
		mLoginButton = (LoginButton) dialogue.findViewById(R.id.login);

		// We get the textview that will be used to display the login status.
		mText = (TextView) dialogue.findViewById(R.id.txt);

		// Here we initiate our SessionStore which will look for any cached 
		// session credentials before making a call to retrieve session. params.
		if (SessionStore.restore(mFacebook, this))
			sessionAvailable();

		// Add the SessionEvents class as listeners to handle any login events,
		// the example class for that is defined below.
		SessionEvents.addAuthListener(new SampleAuthListener());
		// These listeners are registered again on every call to this method.
		SessionEvents.addLogoutListener(new SampleLogoutListener());

		// Bind the login button to the facebook instance.
		mLoginButton.init(this, mFacebook);
		bd.open();
		((TextView) dialogue.findViewById(R.id.nbrPoints)).setText(bd.getPoints()+" points");
		bd.close();
		EditText editEntryView =(EditText) dialogue.findViewById(R.id.message);
		InputFilter[] FilterArray = new InputFilter[1];
		// Messages are capped at 200 characters.
		FilterArray[0] = new InputFilter.LengthFilter(200);
		editEntryView.setFilters(FilterArray);

		Button envoyer = (Button) dialogue.findViewById(R.id.poster);
		Button acheter = (Button) dialogue.findViewById(R.id.acheter);
		acheter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				acheter();}
		});
		// Sending is handled by AdapterOnclickDialogue, which gets the dialog and this activity.
		envoyer.setOnClickListener(new AdapterOnclickDialogue(dialogue, this));

		// Without points, the buy prompt is shown and the send button is disabled.
		if (!bd.hasPoints()) {
			dialogue.findViewById(R.id.msgAcheter).setVisibility(1);
			((TextView) dialogue.findViewById(R.id.msgAcheter)).setText(getString(R.string.messageAcheter_de_points));
			envoyer.setEnabled(false);}
		return dialogue;
	}

	public void acheter() {
		PaymentRequestBuilder builder = new PaymentRequestBuilder();

		/*
		 * Displayed to the user when confirming the payment, before it is made. Describe the content
		 * of the payment, like product name and price.
		 */
		builder.setDisplayString("You are about to buy gold coins.");

		/*
		 * Internal identifier of the product
		 */
		builder.setProductName("stars_myawesomeusername");

		// makePayment is inherited from PaymentActivity and receives the built request.
		makePayment(builder.build());
	}
	
	public class SampleAuthListener implements SessionEvents.AuthListener {
		public void onAuthSucceed() {
		

			// After login the message form is shown and the profile is requested;
			// SampleRequestListener then fills in name and id.
			mText.setText("You have logged in! ");
			layoutFormule.setVisibility(View.VISIBLE);
			mAsyncRunner.request("me", new SampleRequestListener()); //facebook
		}
		public void onAuthFail(String error) {
			mText.setText("Login Failed: " + error);
		}
	}

	public class SampleLogoutListener implements SessionEvents.LogoutListener {
		public void onLogoutBegin() {
			mText.setText("Logging out...");
			// The form is hidden as soon as logout starts, so no message can be posted during
			// logout.
			layoutFormule.setVisibility(View.INVISIBLE);
		}

		public void onLogoutFinish() {
			mText.setText("You have logged out! ");

		}
	}

	public class SampleRequestListener extends BaseRequestListener  {
		/**
		 * Runs off the UI thread: the name and id fields are set here, and the greeting is posted
		 * to the UI thread because views may only be changed there.
		 */
		public void onComplete(final String response, final Object state) {
			JSONObject jsonn;
			try {
				// process the response here: (executed in background thread)
				Log.d("Facebook-Example", "Response: " + response.toString());
				jsonn = Util.parseJson(response);
				name = jsonn.getString("name");
				id= jsonn.getString("id");
				RadioXActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						mText.setText("Hello there, " + name + "!");
					}
				});

			} catch (JSONException e) {
				Log.w("Facebook-Example", "JSON Error in response");
			} catch (FacebookError e) {
				Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
			}
		}
	}

	public void debutListen() {
		// Marks the start of a listening session; finListen measures the time since this mark.
		debutListen=MyDate.dateEnMilliseconde();
	}

	public void finListen() {
		// The elapsed time is added to the stored total when ListenBD reports it is full, and
		// inserted as a new entry otherwise.
		long tprecomp = MyDate.tmpListen(debutListen);
		ListenBD lbd = new ListenBD(instance);
		if(lbd.isPlein()){
			lbd.ajouterTemp(tprecomp);
		}
		else { lbd.insertTemp(tprecomp);	}
		lbd.open();
		lbd.close();

	}

	public void sessionAvailable() {
		layoutFormule.setVisibility(View.VISIBLE);
		// Shows the message form and asks Facebook for the "me" profile, which
		// SampleRequestListener handles.
		mAsyncRunner.request("me", new SampleRequestListener());

	}
	class PointageTask extends AsyncTask<Void,Void,Void>{
		@Override
		protected Void doInBackground(Void... arg0) {
			// Syncs the local points table with the User record. No row and no user: insert 1
			// point and register the user. No row but a user: insert the user's points. Row and
			// user: overwrite with the user's points. Row but no user: no change.
			if (!bd.isPlein() && !User.getInstance().chercheUser(RadioXActivity.this)) {
				bd.insert(pointsRecomp);
				User.getInstance().addUser(RadioXActivity.this);
			}else if (!bd.isPlein() && User.getInstance().chercheUser(RadioXActivity.this))
				bd.insert(User.getInstance().getPoints(RadioXActivity.this));
			else if (bd.isPlein()&& User.getInstance().chercheUser(RadioXActivity.this))
				bd.update(User.getInstance().getPoints(RadioXActivity.this));


			// The first run stores the install date as a GMT string. Later runs grant nbrPoints
			// once MyDate.nbrJours reports 7 or more days, then replace the date with now, so the
			// next grant needs another 7 days.
			if (!Preferences.getPreferences(RadioXActivity.this).contains("dateInstal"))
			{
				Preferences.getEditor(RadioXActivity.this).
				
				putString("dateInstal", new Date().toGMTString()).commit();
			}
			else {
				String dateins = Preferences.getPreferences(RadioXActivity.this).getString("dateInstal", "");
				Date d1 = new Date(dateins);
				Date d2 = new Date();
				long nb =MyDate.nbrJours(d1, d2);
				if (nb>= nbrJoursReComp) {
					bd.addPoint(nbrPoints);
					Preferences.getEditor(RadioXActivity.this).remove("dateInstal").commit();
					Preferences.getEditor(RadioXActivity.this).putString("dateInstal",new Date().toGMTString()).commit();
				}}

			//récompense
			ListenBD lbd = new ListenBD(instance);

			lbd.open();
			// Once stored listening time reaches 10 hours, one point is added and the total is set
			// back to 0 with updateTmp(0). For example, 12 hours gives 1 point, and the extra 2
			// hours are not carried over.
			if (MyDate.tmpListen_Hour(lbd.getTmpListen()) >= nbrHeureRecomp ) {//temps écouté
				bd.addPoint(1);	 //il faut ajuster le nombre de points	
				lbd.updateTmp(0);
			}
			lbd.close();
			return null;
		}

	}
}
