package com.renvenix.x431pro.activity.upgrade;

/**
 * Whether the upgrade centre counts its next resume as a visit of the main screen. A page opened
 * from it (UpgradeDocActivity) clears the flag, so coming back from that page does not refresh the
 * lists; the upgrade centre sets it again on each resume.
 */
final class AnalyticsTracker {
	private static volatile boolean active;

	private AnalyticsTracker() {
	}

	static boolean isActive() {
		return active;
	}

	static void setActive(boolean isActive) {
		active = isActive;
	}
}
