package com.renvenix.x431pro;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric answers getParent() from its own field, which only its test controller sets; an
 * activity that LocalActivityManager starts (a child of MainActivity's tab host) gets its parent
 * from the framework, as on a device.
 */
@Implements(Activity.class)
public class ShadowTabChildActivity extends ShadowActivity {
	@Override
	@Implementation
	protected Activity getParent() {
		Activity parent = super.getParent();
		return parent != null ? parent : ReflectionHelpers.<Activity>getField(realActivity, "mParent");
	}
}
