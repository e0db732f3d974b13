package com.renvenix.x431pro.config;

import com.renvenix.x431pro.data.ServiceUrls;
import com.renvenix.x431pro.utils.NamedUrl;

/**
 * The service addresses under the names the module screens use; the table is ServiceUrls.
 */
public final class ServerKeys {
	public static final NamedUrl REPAIR_GUIDE = ServiceUrls.repairGuideUrl;

	private ServerKeys() {
	}
}
