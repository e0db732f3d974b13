/*
 * Exercises PushMessageClient against the cloud started by StandIns. With nothing published, the
 * list call succeeds with a null or empty list; after MineCloud.publishMessage adds two messages,
 * the list returns both in publication order and the latest call returns only the last one. The
 * client calls return their responses directly, so no looper polling is needed. setUp clears the
 * PreferenceHelper singleton and tearDown stops the services.
 */
package com.renvenix.x431pro.module.messagePush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.stub.cloud.mine.MineCloud;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.module.message.model.SysAppMessageDto;
import com.renvenix.x431pro.module.messagePush.model.LatestPushMessageResponse;
import com.renvenix.x431pro.module.messagePush.model.PushMessageListResponse;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The pushed messages over SOAP: the whole list and the latest one. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageClientTest {
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		standIns = StandIns.start(app);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	@Test
	public void listAndLatestMessage() throws Exception {
		PushMessageClient client = new PushMessageClient(app);
		PushMessageListResponse none = client.getAllPublishMessages("988290004444", "1");
		assertTrue(none.isSuccess());
		// Both null and empty are accepted, since a successful response may leave the list absent.
		assertTrue(none.getSysAppMessageDtoList() == null || none.getSysAppMessageDtoList().isEmpty());

		// Messages are put straight into the cloud's state, so the client sees them only through
		// its SOAP calls.
		MineCloud.publishMessage(standIns.cloud, "Winter offer", "New packages at half price");
		MineCloud.publishMessage(standIns.cloud, "Service notice", "Maintenance on Sunday");
		List<SysAppMessageDto> all = client.getAllPublishMessages("988290004444", "1").getSysAppMessageDtoList();
		assertEquals(2, all.size());
		// Index 0 is the first published message: the list keeps publication order.
		assertEquals("Winter offer", all.get(0).getMessageTitle());
		LatestPushMessageResponse latest = client.getLatestMessages("988290004444", "1");
		// The latest call yields a one-element list holding the most recently published message.
		assertEquals(1, latest.getSysAppMessageDtoList().size());
		assertEquals("Service notice", latest.getSysAppMessageDtoList().get(0).getMessageTitle());
	}
}
