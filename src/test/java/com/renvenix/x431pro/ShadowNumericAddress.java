package com.renvenix.x431pro;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInetAddressUtils;

/**
 * Robolectric's InetAddressUtils answers any name the JVM resolves ("localhost") as a numeric
 * address; the platform parses address literals only. The storage client picks its addressing
 * by this test (an address literal needs an extra Host setting the app does not make).
 */
@Implements(className = "libcore.net.InetAddressUtils", minSdk = 29, isInAndroidSdk = false)
public class ShadowNumericAddress extends ShadowInetAddressUtils {
	@Implementation
	protected static InetAddress parseNumericAddressNoThrow(String address) {
		if (!address.matches("[0-9.]+|.*:.*")) {
			return null;
		}
		try {
			return InetAddress.getByName(address);
		} catch (UnknownHostException e) {
			return null;
		}
	}
}
