/*
 * Keeps the seven throttle items of ProfileFragmentForThrottle in step with the current value. The
 * item whose number equals the value is checked and all others are unchecked.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.data.ValueListener;

final class ProfileThrottleListener implements ValueListener {
	final ProfileFragmentForThrottle fragment;

	ProfileThrottleListener(ProfileFragmentForThrottle throttle) {
		this.fragment = throttle;
	}

	@Override
	public final void onValueChanged(int value) {
		// A value outside 40, 10, 33, 34, 11, 35 and 20 leaves all seven items unchecked.
		ProfileFragmentForThrottle.setItemChecked(fragment.item40, value == 40);
		ProfileFragmentForThrottle.setItemChecked(fragment.item10, value == 10);
		ProfileFragmentForThrottle.setItemChecked(fragment.item33, value == 33);
		ProfileFragmentForThrottle.setItemChecked(fragment.item34, value == 34);
		ProfileFragmentForThrottle.setItemChecked(fragment.item11, value == 11);
		ProfileFragmentForThrottle.setItemChecked(fragment.item35, value == 35);
		ProfileFragmentForThrottle.setItemChecked(fragment.item20, value == 20);
	}
}
