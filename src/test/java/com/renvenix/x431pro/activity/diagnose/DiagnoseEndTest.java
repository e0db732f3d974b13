/*
 * Tests of how a diagnosis ends. setUp resets the singletons, selects the serial, starts StandIns,
 * and binds the engine. StandIns' cloud state holds the ReportCloud under "report.cloud", where
 * uploaded reports collect. The remote-session test signs the tablet in to IM as u1 through
 * ImChatManager, and opens a second MINA connection, peer, that logs in as peer1 and sends IM
 * packets to u1. tearDown stops IM, disposes the peer connector if one was made, and then stops
 * StandIns.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.im.chat.ImChatManager;
import com.renvenix.im.config.ImConfig;
import com.renvenix.socket.packet.Packet;
import com.renvenix.socket.packet.PacketCodecFactory;
import com.renvenix.stub.cloud.report.ReportCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.data.fragment.RemoteReportFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.MenuListFragment;
import com.renvenix.x431pro.activity.setting.UiWait;
import com.renvenix.x431pro.module.cloud.server.ServerAddressResolver;
import com.renvenix.x431pro.module.remotediag.model.RemoteDiagInfo;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** How a diagnosis ends: back out of the engine's main menu (the report is saved), and a remote session's states. */
@RunWith(RobolectricTestRunner.class)
public class DiagnoseEndTest {
	private Application app;
	private StandIns standIns;
	/**
	 * Set only by peerLogsIn, so it is still null after the back-key test, and tearDown checks for
	 * that.
	 */
	private NioSocketConnector peer;

	@Before
	public void setUp() throws Exception {
		VehiclePackages.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		standIns = StandIns.start(app);
		DiagnoseActivityTest.bindEngine(app);
	}

	@After
	public void tearDown() {
		ImChatManager.stop();
		if (peer != null) {
			peer.dispose();
		}
		standIns.stop();
	}

	@Test
	public void backAtTheMainMenuEndsTheDiagnosisAndSavesItsReport() throws Exception {
		DiagnoseActivity activity = DiagnoseActivityTest.open(app, "DEMO", true);
		// The back key is sent while the engine's main menu is showing; it must finish the
		// activity and save the report.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(UiWait.until(activity::isFinishing));
		// reportSaved is a flag on the DiagnoseManager singleton.
		assertTrue(DiagnoseManager.getInstance().reportSaved);
		ReportCloud cloud = (ReportCloud) standIns.cloud.state().get("report.cloud");
		// The upload happens asynchronously, so the test polls until the cloud holds a report and
		// then checks the newest one, the last in the list.
		assertTrue(UiWait.until(() -> !cloud.reports().isEmpty()));
		List<JsonObject> reports = cloud.reports();
		assertEquals("DEMO", reports.get(reports.size() - 1).get("softpackageid").getAsString());
		// Status 0 after the end, whereas the remote test expects 1 while a remote session is
		// open.
		assertEquals(0, activity.getDiagnoseService().getDiagnoseStatue()); // it has ended
		// the next diagnosis (another car from the picker) starts on a new screen
		assertTrue(DiagnoseActivityTest.shown(DiagnoseActivityTest.open(app, "DEMO", true)) instanceof MenuListFragment);
	}

	/** The tablet signed in to IM as u1, and the peer of the session on a terminal of its own. */
	private IoSession peerLogsIn() throws Exception {
		PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		prefs.putString("user_id", "u1");
		// The transfer server's address arrives as "host:port" in getMsg; after the split, index 0
		// is the host and index 1 is the port, both stored for IM.
		String[] address = new ServerAddressResolver(app).getTransferServer(VehiclePackages.SERIAL).getMsg().split(":");
		prefs.putString("remote_host_ip", address[0]);
		prefs.putString("remote_host_port", address[1]);
		ImChatManager.init(app);
		ImChatManager.start();
		// IM login runs in the background; the peer connects only after ImConfig.loggedIn turns
		// true.
		assertTrue(UiWait.until(() -> ImConfig.loggedIn));
		peer = new NioSocketConnector();
		// The peer uses the same PacketCodecFactory codec as the app, so the Packet objects it
		// writes are encoded. IoHandlerAdapter ignores anything that comes back.
		peer.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PacketCodecFactory()));
		peer.setHandler(new IoHandlerAdapter());
		// awaitUninterruptibly blocks until the connect completes, so getSession returns the open
		// session.
		IoSession session = peer.connect(new InetSocketAddress(address[0], Integer.parseInt(address[1])))
				.awaitUninterruptibly().getSession();
		// peer1 matches the other_user_id that the remote test puts in its request.
		session.write(new Packet(Packet.TYPE_IM, 0, "{\"cmd\":\"login\",\"user_id\":\"peer1\"}".getBytes(StandardCharsets.UTF_8)));
		return session;
	}

	@Test
	public void remoteSessionBelowVersionThreeWaitsThenExitTimesOutToTheReport() throws Exception {
		// as MainActivityActionReceiver opens a remote diagnosis asked for over IM
		DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class,
				new Intent().putExtra("diagnose_flag", "RemoteDiag")).setup().get();
		// The request carries the peer's id and remote_ver 2, a version below three, which this
		// test needs.
		Bundle asked = new Bundle();
		asked.putString("other_user_id", "peer1");
		asked.putInt("remote_ver", 2);
		RemoteDiagInfo info = new RemoteDiagInfo();
		info.setInfo(asked);
		app.sendBroadcast(new Intent("LaunchRemoteDiag").putExtra("RemoteDiagInfo", info));
		UiWait.idle();
		assertNotNull(activity.getRemoteDiagHelper());
		assertEquals(1, activity.getDiagnoseService().getDiagnoseStatue());

		// the peer's states come over IM (the transit stand-in): it is ready, but too old to go on; then it exits
		IoSession peer = peerLogsIn();
		// Each state is sent as a type-20 "msg" to u1, and its command is a JSON string nested in
		// the outer JSON; for example, state 101 is sent as the command string {"type":101}.
		for (int state : new int[] {101, 109}) {
			peer.write(new Packet(Packet.TYPE_IM, 0, new JSONObject().put("cmd", "msg").put("to", "u1")
					.put("type", 20).put("command", new JSONObject().put("type", state).toString()).toString()
					.getBytes(StandardCharsets.UTF_8)));
		}
		// timeoutTask is set when the exit wait starts, and that wait comes with a showing dialog.
		assertTrue(UiWait.until(() -> activity.remoteDiagPanel.timeoutTask != null));
		Dialog exiting = ShadowDialog.getLatestDialog();
		assertTrue(exiting.isShowing());
		// Running the task directly takes the timeout path without waiting out its delay.
		activity.remoteDiagPanel.timeoutTask.run(); // the peer never answers the exit
		UiWait.idle();
		assertTrue(DiagnoseActivityTest.shown(activity) instanceof RemoteReportFragment);
	}
}
