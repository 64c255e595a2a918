/*
 * Lets the Socialize UI open any entity by starting RadioXActivity from the calling activity.
 * canLoad accepts every entity, and the entity's contents are never read.
 */
package radio.djclub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.socialize.entity.Entity;
import com.socialize.ui.SocializeEntityLoader;

public class SampleEntityLoader implements SocializeEntityLoader {

	@Override
	public void loadEntity(Activity parent, Entity entity) {
        Intent intent = new Intent(parent, RadioXActivity.class);
        parent.startActivity(intent);
	}

	@Override
	public boolean canLoad(Context arg0, Entity arg1) {
		return true;
	}

}
