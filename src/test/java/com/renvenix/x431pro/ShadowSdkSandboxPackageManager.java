package com.renvenix.x431pro;

import android.app.ApplicationPackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Answers the SDK-sandbox package name that Android 15's activity launch asks for, which
 * Robolectric's package manager leaves out; LocalActivityManager (MainActivity's tab host) needs it.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowSdkSandboxPackageManager extends ShadowApplicationPackageManager {
	@Implementation
	protected String getSdkSandboxPackageName() {
		return "com.android.sdksandbox";
	}
}
