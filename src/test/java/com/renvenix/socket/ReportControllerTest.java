/*
 * Exercises ReportController against the transfer server reached through StandIns: connect and
 * login, one heartbeat, one report upload, and the retry after a refused connect. setUp resets the
 * PreferenceHelper and ReportController singletons and SocketState. It replaces the controller's
 * eventHandler with one on the main looper that records each message's what code in events, so the
 * tests check which codes were posted. tearDown closes the connection through onConnectionClosed
 * before stopping StandIns.
 */
package com.renvenix.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.socket.config.ServerConfig;
import com.renvenix.socket.util.SocketState;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.module.cloud.server.ServerAddressResolver;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The report socket: connect, login, heartbeat, data, and the retry when the server is away. */
@RunWith(RobolectricTestRunner.class)
public class ReportControllerTest {
	private static final String SN = "988290003333";
	private StandIns standIns;
	private ReportController controller;
	/**
	 * Written only by the handler on the main looper, which runs on the test thread during idle
	 * calls, so it is read between them without locking.
	 */
	private final List<Integer> events = new ArrayList<Integer>();

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(ReportController.class, "instance", null);
		SocketState.state = 0;
		standIns = StandIns.start(app);
		controller = ReportController.getInstance();
		controller.eventHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				events.add(msg.what);
			}
		};
	}

	@After
	public void tearDown() {
		controller.onConnectionClosed(false, false, 0);
		standIns.stop();
	}

	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Up to 300 rounds of 50 ms looper time and 50 ms real sleep, about 15 s, which covers the
		// ten-second retry the second test waits for.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	@Test
	public void connectLoginHeartbeatAndData() throws Exception {
		String[] address = new ServerAddressResolver(RuntimeEnvironment.getApplication()).getTransferServer(SN).getMsg()
				.split(":");
		controller.setServerConfig(new ServerConfig(address[0], Integer.parseInt(address[1]), SN, ""));
		controller.reconnect();
		idleUntil(() -> events.contains(28929));
		assertTrue(events.contains(28929));
		// the server accepted the login: heartbeats are scheduled
		idleUntil(() -> ReflectionHelpers.getField(controller.heartbeatTimer, "future") != null);
		assertNotNull(ReflectionHelpers.getField(controller.heartbeatTimer, "future"));
		long written = controller.session.getWrittenMessages();
		new HeartbeatRunnable(controller).run();
		idleUntil(() -> controller.session.getWrittenMessages() > written);
		// One direct HeartbeatRunnable run must add exactly one written message; a count of 3 must
		// become 4.
		assertEquals(written + 1, controller.session.getWrittenMessages());

		controller.payload = "report-1".getBytes(StandardCharsets.UTF_8);
		controller.sendPacket(true);
		// The server's reportsOf(SN) should then hold one entry with the same bytes as payload.
		idleUntil(() -> standIns.transit.reportsOf(SN).size() == 1);
		assertArrayEquals(controller.payload, standIns.transit.reportsOf(SN).get(0));
	}

	@Test
	public void retriesWhenNoServerAnswers() throws Exception {
		int port;
		// Opening and closing a ServerSocket on port 0 yields a free port with nothing listening,
		// so the connect is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		controller.setServerConfig(new ServerConfig("127.0.0.1", port, SN, ""));
		controller.reconnect();
		// ten seconds after the failed connect it counts a retry, tells 28934 and connects again
		idleUntil(() -> events.contains(28934));
		assertEquals(1, controller.retryCount);
		// No 28929 is expected when no connection was ever made.
		assertTrue(!events.contains(28929));

		// while a web remote session holds the line, the report events are not passed on
		events.clear();
		SocketState.state = 1;
		controller.handleEvent(4355);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(events.isEmpty());
		// State goes back to 0 so it does not carry into other tests.
		SocketState.state = 0;
		controller.closed = true;
	}
}
