/*
 * Drives IMActivity in a landscape tablet configuration against the IM server reached through the
 * services StandIns starts, with a second user, Bob, played by a MINA socket client that logs in
 * as "u2". Setup resets the PreferenceHelper and ImManager singletons, stores the local user "u1"
 * (Alice) and the serial, and takes the IM port from the transfer server address that
 * ServerAddressResolver returns. Bob's client queues each JSON packet it receives in toBob. The
 * tests send JSON commands as Bob, then poll the screen with idleUntil until the app has reacted,
 * and only then assert.
 */
package com.renvenix.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.im.IMActivity;
import com.renvenix.im.ImManager;
import com.renvenix.im.chat.ImChatManager;
import com.renvenix.im.model.MessageInfo;
import com.renvenix.socket.packet.Packet;
import com.renvenix.socket.packet.PacketCodecFactory;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.module.cloud.server.ServerAddressResolver;
import com.renvenix.x431pro.module.golo.model.GoloUser;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The IM screen against the IM stand-in: login, friends, chat both ways, friend requests, remarks, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ImScreenTest {
	private Application app;
	private StandIns standIns;
	private int imPort;
	private NioSocketConnector bob;
	/**
	 * Filled on the connector's I/O thread and drained on the test thread, so a concurrent
	 * blocking queue is used to hand the packets across.
	 */
	private final LinkedBlockingQueue<JSONObject> toBob = new LinkedBlockingQueue<JSONObject>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(ImManager.class, "instance", null);
		standIns = StandIns.start(app);
		PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		prefs.putString("serialNo", "988290001111");
		prefs.putString("user_id", "u1");
		prefs.putString("user_name", "Alice");
		// a fresh start: no IM server address yet; the other user's terminal looks it up itself
		imPort = Integer.parseInt(new ServerAddressResolver(app).getTransferServer("988290001111").getMsg().split(":")[1]);
	}

	@After
	public void tearDown() {
		ImChatManager.stop();
		if (bob != null) {
			bob.dispose();
		}
		// standIns.stop() comes last, after the chat manager is stopped and Bob's connector is
		// disposed.
		standIns.stop();
	}

	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Each round runs 50 ms of the main looper's clock and sleeps 50 ms of real time, so both
		// posted UI work and replies arriving on socket threads can progress. After 100 rounds
		// (about 5 s) it returns without failing, which leaves the assertion after it to report a
		// timeout.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	/** The other user, on a terminal of its own. */
	private IoSession logInBob() throws Exception {
		bob = new NioSocketConnector();
		bob.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PacketCodecFactory()));
		bob.setHandler(new IoHandlerAdapter() {
			@Override
			public void messageReceived(IoSession session, Object message) throws Exception {
				toBob.add(new JSONObject(((Packet) message).getText()));
			}
		});
		// Blocks until the connect attempt completes, so the login below is written on an open
		// session.
		IoSession session = bob.connect(new InetSocketAddress("127.0.0.1", imPort)).awaitUninterruptibly().getSession();
		send(session, new JSONObject().put("cmd", "login").put("user_id", "u2").put("name", "Bob"));
		return session;
	}

	private static void send(IoSession session, JSONObject json) {
		// Each JSON command travels as a TYPE_IM packet with 0 as its second argument and the
		// UTF-8 bytes of the JSON text as its body.
		session.write(new Packet(Packet.TYPE_IM, 0, json.toString().getBytes(StandardCharsets.UTF_8)));
	}

	private JSONObject nextToBob(String cmd) throws InterruptedException {
		// Drops packets with another "cmd" and returns the first match. It returns null once a 5 s
		// wait brings no packet at all, so a missing reply shows up in the caller's assertion.
		for (JSONObject json; (json = toBob.poll(5, TimeUnit.SECONDS)) != null;) {
			if (cmd.equals(json.optString("cmd"))) {
				return json;
			}
		}
		return null;
	}

	@Test
	public void friendsAndChatBothWays() throws Exception {
		IoSession bobSession = logInBob();
		// Friendship is made on the server before the activity starts, so the friend list loaded
		// at startup should already hold Bob.
		standIns.transit.makeFriends("u1", "u2");
		IMActivity activity = Robolectric.buildActivity(IMActivity.class).setup().get();
		// the first visit's guide shows its Exit; through the guide's last page, Exit goes too
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button_jump).getVisibility());
		activity.findViewById(R.id.guide_i_know_1).performClick();
		activity.findViewById(R.id.guide_i_know_2).performClick();
		activity.findViewById(R.id.guide_3).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.button_jump).getVisibility());
		final ListView friends = (ListView) activity.findViewById(R.id.friend_list);
		// The friend list fills asynchronously from the server, and idleUntil does not fail on
		// timeout, so the next line repeats the condition as an assertion.
		idleUntil(() -> friends.getAdapter().getCount() == 1);
		assertEquals(1, friends.getAdapter().getCount());
		assertEquals("Bob", ((GoloUser) friends.getAdapter().getItem(0)).getName());

		// a tap on Bob opens the chat; a message typed there reaches Bob
		friends.performItemClick(friends, 0, 0);
		// The chat view exists only after the click has been processed on the looper, so its input
		// is looked up once it is there.
		idleUntil(() -> activity.findViewById(R.id.chat_input) != null);
		((EditText) activity.findViewById(R.id.chat_input)).setText("brake codes cleared");
		activity.findViewById(R.id.chat_send).performClick();
		JSONObject got = nextToBob("msg");
		assertEquals("u1", got.getString("from"));
		assertEquals("brake codes cleared", got.getString("text"));

		// Bob answers: the answer is kept in the conversation and shown
		send(bobSession, new JSONObject().put("cmd", "msg").put("to", "u1").put("type", 1).put("text", "thanks")
				.put("time", System.currentTimeMillis()));
		final ImManager manager = ImManager.getInstance(app);
		final ListView chat = (ListView) activity.findViewById(R.id.chat_list);
		idleUntil(() -> chat.getAdapter().getCount() == 2);
		assertEquals(2, chat.getAdapter().getCount());
		// Messages are kept per peer id in arrival order, so index 0 is Alice's outgoing message
		// and index 1 is Bob's reply.
		List<MessageInfo> messages = manager.getMessages("u2");
		assertEquals(2, messages.size());
		assertEquals("thanks", messages.get(1).getContent());
		assertTrue(messages.get(0).isOutgoing());
		// a later visit: no guide, no Exit
		assertEquals(View.GONE, Robolectric.buildActivity(IMActivity.class).setup().get().findViewById(R.id.button_jump).getVisibility());
	}

	@Test
	public void friendRequestRemarksAndDelete() throws Exception {
		IoSession bobSession = logInBob();
		IMActivity activity = Robolectric.buildActivity(IMActivity.class).setup().get();
		final ImManager manager = ImManager.getInstance(app);
		// Waits until the friend list has loaded and ImLoginChecker reports IM ready, so Bob's
		// request is not sent before Alice is logged in.
		idleUntil(() -> manager.contactManager.getFriends() != null && com.renvenix.im.login.ImLoginChecker.isImReady());

		// Bob asks to be a friend; the request is listed and a tap on it accepts
		send(bobSession, new JSONObject().put("cmd", "msg").put("to", "u1").put("type", 9).put("text", "I am Bob")
				.put("subcontent", "Bob"));
		idleUntil(() -> manager.friendRequests.size() == 1);
		manager.showContentFragment(VerificationFragment.class.getName(), null);
		// idle() runs the pending fragment change, so verification_list exists when it is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView requests = (ListView) activity.findViewById(R.id.verification_list);
		assertEquals(1, requests.getAdapter().getCount());
		// Tapping the only request row is expected to accept it: Bob then appears in the friend
		// list and friendRequests empties.
		requests.performItemClick(requests, 0, 0);
		final ListView friends = (ListView) activity.findViewById(R.id.friend_list);
		idleUntil(() -> friends.getAdapter().getCount() == 1);
		assertEquals("Bob", ((GoloUser) friends.getAdapter().getItem(0)).getName());
		assertTrue(manager.friendRequests.isEmpty());

		// a remark names the friend in the list
		Bundle args = new Bundle();
		args.putString("user_id", "u2");
		// The "user_id" argument names the friend whose remark AddRemarksFragment edits; after
		// saving, the list shows the remark in place of "Bob".
		manager.showContentFragment(AddRemarksFragment.class.getName(), args);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) activity.findViewById(R.id.et_remarks)).setText("Bob the mechanic");
		activity.findViewById(R.id.btn_save_remarks).performClick();
		idleUntil(() -> "Bob the mechanic".equals(((GoloUser) friends.getAdapter().getItem(0)).getName()));
		assertEquals("Bob the mechanic", ((GoloUser) friends.getAdapter().getItem(0)).getName());

		// a long press asks, the confirmation deletes: gone from both lists
		friends.getOnItemLongClickListener().onItemLongClick(friends, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		idleUntil(() -> ((ListView) activity.findViewById(R.id.friend_list)).getAdapter().getCount() == 0);
		assertEquals(0, ((ListView) activity.findViewById(R.id.friend_list)).getAdapter().getCount());
		// Earlier packets are cleared so that only the server's answer to this "friends" request
		// is read. An empty "list" shows the friendship is gone on Bob's side too.
		toBob.clear();
		send(bobSession, new JSONObject().put("cmd", "friends"));
		assertEquals(0, nextToBob("friends").getJSONArray("list").length());

		// asked again from his chat: the request screen names him
		Bundle target = new Bundle();
		target.putString("target_id", "u2");
		target.putString("target_name", "Bob");
		// Opens the request screen with target_id and target_name; only the name shown in tv_name
		// is checked.
		manager.showContentFragment(SendAddInfoFragment.class.getName(), target);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Bob", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
	}
}
