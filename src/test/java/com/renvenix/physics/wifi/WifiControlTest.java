/*
 * Checks that WifiControl under Robolectric's stock Android keeps state 0 before and after
 * connectSync, and returns false from isWifiEnabled, addNetwork and setIpRule without throwing.
 */
package com.renvenix.physics.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Joining the VCI's access point needs the vendor ROM's Wi-Fi calls; a stock ROM fails plainly. */
@RunWith(RobolectricTestRunner.class)
public class WifiControlTest {

	@Test
	public void joiningFailsPlainlyWithoutTheVendorCalls() {
		WifiControl control = WifiControl.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(0, control.getState("981234567890"));
		// connectSync returns without any exception and leaves the state unchanged.
		control.connectSync("981234567890", "12345678");
		assertEquals(0, control.getState("981234567890"));
		assertFalse(control.isWifiEnabled());
		assertFalse(control.addNetwork("981234567890", "12345678"));
		assertFalse(control.setIpRule());
	}
}
