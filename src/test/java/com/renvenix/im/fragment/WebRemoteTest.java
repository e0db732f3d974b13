package com.renvenix.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.im.IMActivity;
import com.renvenix.im.ImManager;
import com.renvenix.socket.SocketSession;
import com.renvenix.socket.packet.Packet;
import com.renvenix.socket.packet.PacketCodecFactory;
import com.renvenix.socket.util.SocketState;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.module.cloud.remote.RemoteSessionManager;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Web remote diagnosis: switch on, transit lookup, pairing with the technician, relay, close. */
@RunWith(RobolectricTestRunner.class)
public class WebRemoteTest {
	private static final String SN = "988290002222";
	private Application app;
	private StandIns standIns;
	private NioSocketConnector technician;
	private final LinkedBlockingQueue<Packet> toTechnician = new LinkedBlockingQueue<Packet>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(ImManager.class, "instance", null);
		ReflectionHelpers.setStaticField(RemoteSessionManager.class, "instance", null);
		ReflectionHelpers.setStaticField(SocketSession.class, "instance", null);
		SocketState.state = 0;
		standIns = StandIns.start(app);
		PreferenceHelper.getInstance(app).putString("serialNo", SN);
	}

	@After
	public void tearDown() {
		if (technician != null) {
			technician.dispose();
		}
		standIns.stop();
	}

	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	/** The technician's terminal logs in to the transit server with the tablet's serial and key. */
	private IoSession technicianLogsIn(String host, int port, String key) {
		technician = new NioSocketConnector();
		technician.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PacketCodecFactory()));
		technician.setHandler(new IoHandlerAdapter() {
			@Override
			public void messageReceived(IoSession session, Object message) {
				toTechnician.add((Packet) message);
			}
		});
		IoSession session = technician.connect(new InetSocketAddress(host, port)).awaitUninterruptibly().getSession();
		session.write(new Packet(Packet.TYPE_LOGIN, 2, (SN + "\n" + key + "\nT01\nTom").getBytes(StandardCharsets.UTF_8)));
		return session;
	}

	private Packet nextToTechnician(int type) throws InterruptedException {
		for (Packet packet; (packet = toTechnician.poll(5, TimeUnit.SECONDS)) != null;) {
			if (packet.type == type) {
				return packet;
			}
		}
		return null;
	}

	private static Intent broadcast(Application app, String action) {
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return intent;
			}
		}
		return null;
	}

	@Test
	public void switchOnPairRelayAndClose() throws Exception {
		IMActivity activity = Robolectric.buildActivity(IMActivity.class).setup().get();
		// the IM screen's web remote button opens the web remote page
		activity.findViewById(R.id.btn_web_remote).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final WebRemoteFragment fragment = (WebRemoteFragment) activity.getFragmentManager()
				.findFragmentByTag(WebRemoteFragment.class.getName());
		// without a custom theme the pane is black and its texts white
		assertEquals(Color.WHITE, ((TextView) fragment.getView().findViewById(R.id.web_remote_title)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) fragment.getView().findViewById(R.id.web_remote_tips)).getCurrentTextColor());

		// switch on: the transit server is looked up, then the vehicle software is to be chosen
		fragment.remoteSwitch.performClick();
		final PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		idleUntil(() -> fragment.timeCounterLayout.getVisibility() == View.VISIBLE);
		assertEquals("127.0.0.1", prefs.getString("remote_host_ip"));
		assertEquals(standIns.transit.keyOf(SN), prefs.getString("remote_host_key"));
		Intent select = shadowOf(app).getNextStartedActivity();
		assertEquals("ACTION_SELECT_WEB_REMOTE_SOFT", select.getAction());

		// the chosen software starts the session; the technician's terminal pairs with it
		Bundle soft = new Bundle();
		soft.putString("softpackageid", "DEMO");
		soft.putString("carname", "Demo car");
		soft.putString("serialNum", SN);
		RemoteSessionManager.getInstance().setWebRemoteBundle(soft);
		technicianLogsIn(prefs.getString("remote_host_ip"), Integer.parseInt(prefs.getString("remote_host_port")),
				prefs.getString("remote_host_key"));
		assertEquals(SN, nextToTechnician(Packet.TYPE_PAIR).getText());
		idleUntil(() -> broadcast(app, "web_remote_diag") != null);
		assertEquals(1, SocketState.state);
		assertEquals("DEMO", broadcast(app, "web_remote_diag").getStringExtra("package_id"));

		// the tablet's frames are relayed to the technician
		SocketSession.getInstance().send("{\"menu\":\"engine\"}");
		assertEquals("{\"menu\":\"engine\"}", nextToTechnician(Packet.TYPE_DATA).getText());

		// switch off: the technician is told that the session closed
		fragment.remoteSwitch.performClick();
		Packet close = nextToTechnician(Packet.TYPE_CONTROL);
		assertNotNull(close);
		assertEquals(0, close.flag);
		idleUntil(() -> SocketState.state == 0);
		assertTrue(SocketState.ready);
	}
}
