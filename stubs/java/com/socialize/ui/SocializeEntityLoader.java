/* Stand-in for the Socialize SDK (social service, not rebuilt): opens an entity in the app. */
package com.socialize.ui;

import android.app.Activity;
import android.content.Context;

import com.socialize.entity.Entity;

public interface SocializeEntityLoader {

	void loadEntity(Activity parent, Entity entity);

	boolean canLoad(Context context, Entity entity);
}
