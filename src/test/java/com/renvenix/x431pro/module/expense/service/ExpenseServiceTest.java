package com.renvenix.x431pro.module.expense.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.module.expense.model.RemainingTimeResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared usage time as the tool reads it (the standalone switch that follows is the tab host's
 * PayPerTimeTest): only the cloud's records give time.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpenseServiceTest {
	private Application app;
	private StandIns standIns;
	private Map<String, long[]> accounts;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		accounts = new ConcurrentHashMap<String, long[]>();
		standIns.cloud.state().put("expense.accounts", accounts);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	/** Job: the remaining and used time of the tool. */
	@Test
	public void readsRemainingAndUsedTime() throws Exception {
		accounts.put("984990001234", new long[] {3600, 600, 0});
		RemainingTimeResponse response = new ExpenseService(app).queryRemainingTime("984990001234");
		assertEquals(0, response.getCode());
		assertEquals(3000, response.getData().getRemainingTime());
		assertEquals(600, response.getData().getUsedTime());
	}

	/** A tool the cloud keeps no time for gets none: a refusal without time, never a grant. */
	@Test
	public void aToolWithoutRecordGetsNoTime() throws Exception {
		RemainingTimeResponse response = new ExpenseService(app).queryRemainingTime("984990009999");
		assertEquals(100401, response.getBusi_code());
		assertNull(response.getData());
		assertNull(accounts.get("984990009999"));
	}
}
