/*
 * Builds the radio screen inside the Socialize bar, with the station's stream URL and the app name
 * as its entity.
 */
package radio.djclub;

import android.app.Activity;
import android.view.View;

import com.socialize.Socialize;
import com.socialize.entity.Entity;

/**
 * L'écran radio affiché dans la barre Socialize, avec la station comme entité.
 */
public class SocializeView {

	public static View getViewSocialise(Activity activity) {
		// The entity loader is set globally before the bar is built, so the bar can resolve the
		// station entity when it loads.
		Socialize.setEntityLoader(new SampleEntityLoader());
		Entity station = new Entity(activity.getString(R.string.urlStationRadio), activity.getString(R.string.app_name));
		return Socialize.afficherBarre(activity, R.layout.radio, station);
	}
}
