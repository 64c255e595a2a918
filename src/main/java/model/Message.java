/*
 * Chat message model that also holds the calls posting and fetching messages through DataServer.
 * sendMessage posts this message with the device id and app id. When the sending RadioXActivity
 * has a thMessage, it then refreshes that from getMessage and refreshes ListMessagesActivity from
 * get50DernierMessage. Both fetchers return null when the request fails and an empty list when the
 * server sends no rows.
 */
package model;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import radio.djclub.ListMessagesActivity;
import radio.djclub.RadioXActivity;

import sqlLite.PointBD;

public class Message {

	private String name;
	private String message;
	private String date;
	private String idSender;
	private String idFace;

	public String getIdSender() {
		return idSender;
	}

	public void setIdSender(String idSender) {
		this.idSender = idSender;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Date and sender id stay null here; sendMessage fills the sender id from the device.
	 */
	public Message(String name, String message,String idface) {
		super();
		this.message = message;
		this.name = name;
		this.idFace=idface;
	}

	public Message() {

	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getIdFace() {
		return idFace;
	}

	public void setIdFace(String idFace) {
		this.idFace = idFace;
	}

	private static final String urlSendMessage = "http://radio-backend.example/app/sendMessage.php";
	private static final String urlGetMessage = "http://radio-backend.example/app/getMessages.php";
	private static final String urlGetMessage50Der = "http://radio-backend.example/app/getDernieres50messages.php";

	/**
	 * @return false when the server could not be reached or refused the message
	 */
	public boolean sendMessage(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The sender id is the telephony device id, overwriting any value set earlier.
		setIdSender(tm.getDeviceId());

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("deviceid", getIdSender()));
		nameValuePairs.add(new BasicNameValuePair("idapp", ApplicationParams
				.getIdentifiant()));
		nameValuePairs.add(new BasicNameValuePair("name", getName()));
		nameValuePairs.add(new BasicNameValuePair("message", getMessage()));
		nameValuePairs.add(new BasicNameValuePair("idface", getIdFace()));

		try {

			
			DataServer.setDataServer(urlSendMessage, nameValuePairs);
			// The context must be a RadioXActivity; any other context throws ClassCastException
			// after the post has already succeeded.
			RadioXActivity r = (RadioXActivity) context;
			// The refresh makes two more server requests, and it restarts the message list only
			// when that activity's instance exists.
			if (r.thMessage != null) {
				r.thMessage.setMessages(Message.getMessage(context));
				ListMessagesActivity.messages = Message.get50DernierMessage(context);
				if (ListMessagesActivity.instance != null)
					ListMessagesActivity.instance.restart();
			}
			PointBD bd=new PointBD(context);
			// retrancher runs only when isPlein returns true, and only after a successful post.
			if (bd.isPlein())
				bd.retrancher();
		} catch (AdapterException e) {
			// Only AdapterException becomes false; any other exception from the steps above
			// propagates to the caller.
			return false;

		}
		return true;

	}

	/**
	 * Rows lacking name, message or date are logged and skipped. idFace is not read here, so these
	 * messages keep a null idFace.
	 */
	public static List<Message> get50DernierMessage(Context context) {
		List<Message> msg = null;

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("idapp", ApplicationParams
				.getIdentifiant()));

		JSONArray jArray;
		try {
			jArray = DataServer.getDataServer(urlGetMessage50Der, nameValuePairs);
			msg = new ArrayList<Message>();
			for (int i = 0; i < jArray.length(); i++) {
				try {
					JSONObject json_data = jArray.getJSONObject(i);
					Message m = new Message();
					m.setName(json_data.getString("name"));
					m.setMessage(json_data.getString("message"));
					m.setDate(json_data.getString("date"));
					msg.add(m);
				} catch (Exception e) {

					Log.e(" Exception", e.toString());

				}
			}

		} catch (AdapterException e1) {

		}

		return msg;

	}

	public static List<Message> getMessage(Context context) {
		List<Message> msg = null;

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("idapp", ApplicationParams
				.getIdentifiant()));

		JSONArray jArray;
		try {
			jArray = DataServer.getDataServer(urlGetMessage, nameValuePairs);
			msg = new ArrayList<Message>();
			for (int i = 0; i < jArray.length(); i++) {
				try {
					JSONObject json_data = jArray.getJSONObject(i);
					Message m = new Message();
					// Line separators are removed so that each message shows on one line, e.g.
					// "hi" plus a newline plus "there" becomes "hithere". The separator is used as
					// a regular expression.
					String RC = System.getProperty("line.separator");
					m.setName(json_data.getString("name").replaceAll(RC, ""));
					m.setMessage(json_data.getString("message").replaceAll(RC,
							""));
					m.setDate(json_data.getString("date"));
					// Unlike the 50-message query, a row without idFace is skipped here.
					m.setIdFace(json_data.getString("idFace"));
					msg.add(m);
				} catch (Exception e) {

					Log.e(" Exception", e.toString());

				}
			}

		} catch (AdapterException e1) {
			Log.e(" Exception", e1.toString());

		}

		return msg;

	}

}
