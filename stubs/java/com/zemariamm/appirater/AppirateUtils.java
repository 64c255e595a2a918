/*
 * Replacement for the appirater library (rate prompt): counts launches in preferences and, after
 * enough of them, asks to rate, remind later or never, unless the user rated or said never.
 */
package com.zemariamm.appirater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public class AppirateUtils {

	public static final int LAUNCHES_UNTIL_PROMPT = 3;
	private static final String PREFS = "appirater";

	public interface AppiraterCallback {
		void processRate();

		void processRemindMe();

		void processNever();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean shouldAppirater(Context context) {
		SharedPreferences prefs = prefs(context);
		if (prefs.getBoolean("dontshow", false))
			return false;
		int launches = prefs.getInt("launches", 0) + 1;
		prefs.edit().putInt("launches", launches).commit();
		return launches >= LAUNCHES_UNTIL_PROMPT;
	}

	public static void appiraterDialog(final Context context, final AppiraterCallback callback) {
		new AlertDialog.Builder(context)
				.setMessage("Rate this app?")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs(context).edit().putBoolean("dontshow", true).commit();
						callback.processRate();
					}
				})
				.setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs(context).edit().putInt("launches", 0).commit();
						callback.processRemindMe();
					}
				})
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs(context).edit().putBoolean("dontshow", true).commit();
						callback.processNever();
					}
				}).create().show();
	}
}
