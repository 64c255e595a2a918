/*
 * Opens the app's private SharedPreferences file, named after the package that a PendingIntent
 * targets. getEditor returns a new editor whose changes take effect only once the caller commits
 * or applies them.
 */
package model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class Preferences {
	public static SharedPreferences getPreferences(Context context) {
		final String packageName = PendingIntent.getBroadcast(context, 0, new Intent(), 0).getTargetPackage();
		return context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor getEditor(Context context) {
		return getPreferences(context).edit();
	}
}
