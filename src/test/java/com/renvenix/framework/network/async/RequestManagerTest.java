/*
 * Robolectric tests of RequestManager's asynchronous request path. A Listener records which
 * threads ran doInBackground and the callback, and with what values. run() issues one request,
 * then pumps the main looper until a callback arrives. The static instance is cleared before each
 * test, so every test gets a newly created RequestManager.
 */
package com.renvenix.framework.network.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The request layer runs doInBackground off the main thread and answers on it, with its failure codes. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
	private Context context;

	/** Records where and with what the request ended; its work throws the given exception. */
	private static final class Listener implements ResponseListener {
		final Exception failure;
		Thread worker;
		Thread answeredOn;
		Object result;
		int code;

		Listener(Exception failure) {
			this.failure = failure;
		}

		@Override
		public Object doInBackground(int requestCode) throws RequestException {
			worker = Thread.currentThread();
			// Any failure that is not a RequestException is cast to RuntimeException, so only
			// unchecked exceptions may be passed in besides RequestExceptions.
			if (failure instanceof RequestException) {
				throw (RequestException) failure;
			} else if (failure != null) {
				throw (RuntimeException) failure;
			}
			return "answer " + requestCode;
		}

		@Override
		public void onSuccess(int requestCode, Object result) {
			answeredOn = Thread.currentThread();
			this.result = result;
		}

		@Override
		public void onFailure(int requestCode, int code, Object result) {
			answeredOn = Thread.currentThread();
			this.code = code;
			this.result = result;
		}
	}

	@Before
	public void setUp() {
		ReflectionHelpers.setStaticField(RequestManager.class, "instance", null);
		context = RuntimeEnvironment.getApplication();
	}

	private Listener run(Exception failure) throws Exception {
		Listener listener = new Listener(failure);
		// Request code 7 comes back as "answer 7" when no failure is set.
		RequestManager.getInstance(context).request(7, true, listener);
		// Waits up to 100 rounds of 20 ms, about two seconds in all. Each round idles the main
		// looper so callbacks posted to it run. The loop stops as soon as a callback records its
		// thread.
		for (int i = 0; i < 100 && listener.answeredOn == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return listener;
	}

	@Test
	public void theResultComesBackOnTheMainThread() throws Exception {
		Listener listener = run(null);
		assertEquals("answer 7", listener.result);
		assertSame(Looper.getMainLooper().getThread(), listener.answeredOn);
		// The work ran on a different thread from the one that delivered the answer.
		assertNotSame(listener.answeredOn, listener.worker);
	}

	@Test
	public void failuresCarryTheirCodes() throws Exception {
		// An HttpException reports HTTP_ERROR and passes its message as the result. Other
		// RequestExceptions and unchecked exceptions both map to ERROR.
		Listener http = run(new HttpException("refused", 500));
		assertEquals(RequestManager.HTTP_ERROR, http.code);
		assertEquals("refused", http.result);
		assertSame(Looper.getMainLooper().getThread(), http.answeredOn);
		assertEquals(RequestManager.ERROR, run(new RequestException("bad answer")).code);
		assertEquals(RequestManager.ERROR, run(new IllegalStateException("bug")).code);
	}

	@Test
	public void withoutANetworkNothingRuns() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the manager reports NETWORK_UNAVAILABLE. worker stays null,
		// showing doInBackground was never called.
		shadowOf(cm).setActiveNetworkInfo(null);
		Listener listener = run(null);
		assertEquals(RequestManager.NETWORK_UNAVAILABLE, listener.code);
		assertTrue(listener.worker == null);
	}
}
