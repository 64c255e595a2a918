/*
 * Stand-in for the Socialize SDK (social service, not rebuilt): shows a layout above a plain bar for
 * an entity; touching the bar opens the entity through the registered entity loader.
 */
package com.socialize;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.socialize.entity.Entity;
import com.socialize.ui.SocializeEntityLoader;

public class Socialize {

	private static SocializeEntityLoader entityLoader;

	public static void setEntityLoader(SocializeEntityLoader loader) {
		entityLoader = loader;
	}

	public static View afficherBarre(final Activity activity, int layout, final Entity entity) {
		LinearLayout racine = new LinearLayout(activity);
		racine.setOrientation(LinearLayout.VERTICAL);
		racine.addView(activity.getLayoutInflater().inflate(layout, racine, false),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button barre = new Button(activity);
		barre.setText(entity.getName());
		barre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ouvrir(activity, entity);
			}
		});
		racine.addView(barre);
		return racine;
	}

	public static void ouvrir(Activity activity, Entity entity) {
		if (entityLoader != null && entityLoader.canLoad(activity, entity))
			entityLoader.loadEntity(activity, entity);
	}
}
