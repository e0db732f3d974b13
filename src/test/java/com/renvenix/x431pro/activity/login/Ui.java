package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.concurrent.Callable;

import org.robolectric.util.ReflectionHelpers;

/** What the login screens' tests do as a user: wait for the cloud's answers, tap by label. */
final class Ui {
	private Ui() {
	}

	/** Forgets the singletons an earlier test's application left (settings, requests, dialog). */
	static void fresh() {
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(RequestManager.class, "instance", null);
		ReflectionHelpers.setStaticField(LoadingDialog.class, "current", null);
	}

	/** Idles the main looper until the condition holds (requests run on background threads). */
	static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.call());
	}

	/** Taps the shown view whose text is the string (e.g. a title-bar button). */
	static void tap(Activity activity, int stringId) {
		String text = activity.getString(stringId);
		View view = find(activity.getWindow().getDecorView(), text);
		assertTrue("no view shows " + text, view != null);
		view.performClick();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
			View v = view;
			while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
				v = (View) v.getParent();
			}
			return v;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
