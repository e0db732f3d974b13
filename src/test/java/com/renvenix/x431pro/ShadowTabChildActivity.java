package com.renvenix.x431pro;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric answers getParent() from its own field, which only its test controller sets; an
 * activity that LocalActivityManager starts (a child of MainActivity's tab host) gets its parent
 * from the framework, as on a device; its finish() hands it to that parent's finishFromChild, as on
 * a device (Robolectric's finish() only marks the activity finished).
 */
@Implements(Activity.class)
public class ShadowTabChildActivity extends ShadowActivity {
	@Override
	@Implementation
	protected Activity getParent() {
		Activity parent = super.getParent();
		return parent != null ? parent : ReflectionHelpers.<Activity>getField(realActivity, "mParent");
	}

	@Override
	@Implementation
	protected void finish() {
		Activity parent = getParent();
		if (parent != null) {
			parent.finishFromChild(realActivity);
		} else {
			super.finish();
		}
	}

	/**
	 * The tab host's shadow: Robolectric runs the finish() above on the shadow of the activity, so
	 * an ActivityGroup's must be one of these (in place of ShadowActivityGroup, which only answers
	 * getCurrentActivity() from a field of its own).
	 */
	@Implements(ActivityGroup.class)
	public static class Group extends ShadowTabChildActivity {
	}
}
