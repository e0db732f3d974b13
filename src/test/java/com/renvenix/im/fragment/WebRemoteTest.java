/*
 * Runs the web remote flow inside MainActivity. The IM screen's button opens WebRemoteFragment,
 * and its switch looks up the transit server and stores host, key and port in preferences. The
 * vehicle is picked in GoloFunctionActivity's grid, then a technician terminal played by a MINA
 * client logs in with the tablet's serial and key. Once paired, the test checks that
 * DiagnoseActivity takes over with the DEMO package and that frames sent through SocketSession
 * reach the technician. Disposing the technician's connection should then switch the pane off and
 * return to the home page. setUp resets four singletons and SocketState.state, so each run starts
 * unpaired.
 */
package com.renvenix.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.im.IMActivity;
import com.renvenix.im.ImManager;
import com.renvenix.socket.SocketSession;
import com.renvenix.socket.packet.Packet;
import com.renvenix.socket.packet.PacketCodecFactory;
import com.renvenix.socket.util.SocketState;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.Device;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.diagnose.fragment.MenuListFragment;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.module.cloud.remote.RemoteSessionManager;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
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

/** Web remote diagnosis: switch on, transit lookup, the car chosen, pairing, the technician's diagnosis, relay, his end. */
@RunWith(RobolectricTestRunner.class)
public class WebRemoteTest {
	private static final String SN = "988290002222";
	private Application app;
	private StandIns standIns;
	private NioSocketConnector technician;
	/**
	 * Packets arrive on the connector's I/O thread; the test thread takes them out with a timeout.
	 */
	private final LinkedBlockingQueue<Packet> toTechnician = new LinkedBlockingQueue<Packet>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(ImManager.class, "instance", null);
		ReflectionHelpers.setStaticField(RemoteSessionManager.class, "instance", null);
		ReflectionHelpers.setStaticField(SocketSession.class, "instance", null);
		// SocketState.state is static, and the test expects 1 while paired and 0 afterwards, so it
		// starts from 0 here.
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
		// Up to 100 rounds of 50 ms looper time plus 50 ms real sleep, about 5 s in all; it never
		// fails by itself.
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
		// The login body is four lines joined by "\n": the serial, the key, "T01" and "Tom". With
		// a key "k" it reads "988290002222\nk\nT01\nTom".
		session.write(new Packet(Packet.TYPE_LOGIN, 2, (SN + "\n" + key + "\nT01\nTom").getBytes(StandardCharsets.UTF_8)));
		return session;
	}

	private Packet nextToTechnician(int type) throws InterruptedException {
		// Returns the first packet of the given type and drops the others; null means a 5 s wait
		// brought no packet at all.
		for (Packet packet; (packet = toTechnician.poll(5, TimeUnit.SECONDS)) != null;) {
			if (packet.type == type) {
				return packet;
			}
		}
		return null;
	}

	/** DEMO installed, listed among the grid's common packages by its ICON.INI; the engine answers. */
	private void demoInstalled() throws Exception {
		VehiclePackages.resetSingletons();
		VehiclePackages.useSerial(app, SN);
		// getParentFile gives the installed DEMO package's directory, where ICON.INI is written
		// next.
		File demo = VehiclePackages.install(app, SN, "DEMO", "V10.00", true).getParentFile();
		Files.write(new File(demo, "ICON.INI").toPath(),
				"[DEMO]\nEnglish=Demo car\nEngAbbr=DEMO\nArea=COMMON\n".getBytes(StandardCharsets.UTF_8));
		// The icons are read again after ICON.INI exists, then the car data is updated for SN, so
		// the grid can list DEMO.
		CarIconManager.getInstance(app).initCarIcons();
		CarIconManager.getInstance(app).updateCarData(SN);
		DiagnoseActivityTest.bindEngine(app);
	}

	@Test
	public void switchOnChooseInTheGridPairStartAndEnd() throws Exception {
		demoInstalled();
		Device.prepare(app);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// IMActivity is opened through MainActivity's showActivity, so it becomes the local
		// activity manager's current activity, which is read on the next line.
		main.showActivity(IMActivity.class);
		IMActivity activity = (IMActivity) main.getLocalActivityManager().getCurrentActivity();
		// the IM screen's web remote button opens the web remote page
		activity.findViewById(R.id.btn_web_remote).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final WebRemoteFragment fragment = (WebRemoteFragment) activity.getFragmentManager()
				.findFragmentByTag(WebRemoteFragment.class.getName());
		// without a custom theme the pane is black and its texts white
		assertEquals(Color.WHITE, ((TextView) fragment.getView().findViewById(R.id.web_remote_title)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) fragment.getView().findViewById(R.id.web_remote_tips)).getCurrentTextColor());

		// switch on: the transit server is looked up, then the vehicle software is chosen in the car grid
		fragment.remoteSwitch.performClick();
		final PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		idleUntil(() -> fragment.timeCounterLayout.getVisibility() == View.VISIBLE);
		assertEquals("127.0.0.1", prefs.getString("remote_host_ip"));
		assertEquals(standIns.transit.keyOf(SN), prefs.getString("remote_host_key"));
		// The switch starts an activity with action ACTION_SELECT_WEB_REMOTE_SOFT;
		// GoloFunctionActivity is built from that same intent to play the chooser.
		Intent select = shadowOf(app).getNextStartedActivity();
		assertEquals("ACTION_SELECT_WEB_REMOTE_SOFT", select.getAction());
		GoloFunctionActivity chooser = Robolectric.buildActivity(GoloFunctionActivity.class, select).setup().get();
		final GridView grid = DiagnoseActivityTest.find(chooser.getWindow().getDecorView(), GridView.class);
		idleUntil(() -> grid.getCount() > 0);
		// Picking the first grid entry, DEMO being the only package installed, should finish the
		// chooser and write the vehicle name through the web_remote_vehicles string.
		shadowOf(grid).performItemClick(0);
		assertTrue(chooser.isFinishing());
		assertEquals(app.getString(R.string.web_remote_vehicles, "Demo car"), fragment.carNameText.getText().toString());

		// the session connected; the technician's terminal pairs with it and the diagnosis starts
		technicianLogsIn(prefs.getString("remote_host_ip"), Integer.parseInt(prefs.getString("remote_host_port")),
				prefs.getString("remote_host_key"));
		// The pair packet's body is the tablet's serial.
		assertEquals(SN, nextToTechnician(Packet.TYPE_PAIR).getText());
		idleUntil(() -> main.getLocalActivityManager().getCurrentActivity() instanceof DiagnoseActivity);
		assertEquals(1, SocketState.state);
		DiagnoseActivity diagnose = (DiagnoseActivity) main.getLocalActivityManager().getCurrentActivity();
		// settle returns the MenuListFragment once it shows; non-null means the diagnosis menu
		// opened.
		assertNotNull(DiagnoseActivityTest.settle(diagnose, MenuListFragment.class));
		assertEquals("DEMO", diagnose.getDiagnoseService().getSoftPackageid());
		assertTrue(MainActivity.isWebRemote());

		// the tablet's frames are relayed to the technician
		SocketSession.getInstance().send("{\"menu\":\"engine\"}");
		// A frame the tablet sends arrives at the technician unchanged as a TYPE_DATA packet.
		assertEquals("{\"menu\":\"engine\"}", nextToTechnician(Packet.TYPE_DATA).getText());

		// the technician ends: the diagnosis ends and the pane is reset (switch off, no vehicle)
		technician.dispose();
		// Nulling the field keeps tearDown from disposing the connector a second time.
		technician = null;
		idleUntil(() -> !fragment.remoteSwitch.isChecked());
		// Ending the session clears the vehicle name to an empty string and puts
		// HomePageActivityNew back as the current activity.
		assertEquals("", fragment.carNameText.getText().toString());
		assertEquals(HomePageActivityNew.class, main.getLocalActivityManager().getCurrentActivity().getClass());
		assertFalse(MainActivity.isWebRemote());
		idleUntil(() -> SocketState.state == 0);
		assertTrue(SocketState.ready);
	}
}
