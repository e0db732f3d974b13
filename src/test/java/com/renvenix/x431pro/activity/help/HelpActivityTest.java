/*
 * Walks the help menu: HelpActivity's list, an entry that opens HelpShowFileActivity on an asset
 * HTML page, and an entry that opens HelpModelActivity with the NORMAL_ANSWER action for the
 * questions. The lists fill after the activity is set up, so each one is read through waitForList.
 */
package com.renvenix.x431pro.activity.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.renvenix.x431.europro4.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help: the menu of the help pages and topics, a page from the assets, and the questions and answers. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	private static ListView waitForList(android.app.Activity activity) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(R.id.help_list);
		// At most 50 rounds, each advancing the main looper by 100 ms and sleeping 20 ms for other
		// threads, stopping early once the adapter has rows; the list is returned even if still
		// empty, leaving the asserts to fail.
		for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		return list;
	}

	@Test
	public void menuPageAndQuestions() throws Exception {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ListView menu = waitForList(help);
		assertEquals(6, menu.getAdapter().getCount());
		assertEquals("Diagnosis", menu.getAdapter().getItem(1));

		// Position 1 is the Diagnosis entry asserted above; no row view is passed.
		menu.performItemClick(null, 1, 1);
		Intent page = shadowOf(help).getNextStartedActivity();
		HelpShowFileActivity file = Robolectric.buildActivity(HelpShowFileActivity.class, page).setup().get();
		assertEquals("file:///android_asset/help/en/diagnosis.html",
				shadowOf((WebView) file.findViewById(R.id.WebViewHelpDoc)).getLastLoadedUrl());

		menu.performItemClick(null, 3, 3);
		Intent questions = shadowOf(help).getNextStartedActivity();
		assertEquals("NORMAL_ANSWER", questions.getAction());
		HelpModelActivity faq = Robolectric.buildActivity(HelpModelActivity.class, questions).setup().get();
		HelpMenuAdapter answers = (HelpMenuAdapter) waitForList(faq).getAdapter();
		assertEquals(1, answers.getCount()); // one row holds every question
		// The single row's adapter still holds four question items.
		assertEquals(4, answers.items.size());
	}
}
