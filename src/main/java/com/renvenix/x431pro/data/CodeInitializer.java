package com.renvenix.x431pro.data;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431pro.module.message.model.SysAppMessageDto;
import com.renvenix.x431pro.module.messagePush.PushMessageClient;
import com.renvenix.x431pro.module.messagePush.model.LatestPushMessageResponse;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;

import java.util.List;

/**
 * The start-up work of the welcome screen: makes the app's folders, opens its database and asks
 * the message push for the latest message, so the screens after it find them (the home page
 * offers that message from the settings latest_message_title and latest_message_detail_id).
 */
public final class CodeInitializer {
	private CodeInitializer() {
	}

	public static void init(Context context) {
		PathUtils.getDataPath();
		PathUtils.getConfigDir();
		PathUtils.getDbDirectory();
		PathUtils.getReportDir();
		PathUtils.getDownloadDir();
		DbManager.getInstance(context);
		keepLatestMessage(context);
	}

	/** An answer without messages clears the kept one; no answer keeps it. */
	private static void keepLatestMessage(Context context) {
		LatestPushMessageResponse latest;
		try {
			latest = new PushMessageClient(context).getLatestMessages(ThemeUtils.getSerialNo(context),
					LanguageUtils.getLanId(LanguageUtils.getLanguage()));
		} catch (RequestException e) {
			return;
		}
		if (latest == null || !latest.isSuccess()) {
			return;
		}
		List<SysAppMessageDto> messages = latest.getSysAppMessageDtoList();
		SysAppMessageDto message = messages == null || messages.isEmpty() ? null : messages.get(messages.size() - 1);
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		prefs.put("latest_message_title", message == null ? "" : message.getMessageTitle());
		prefs.put("latest_message_detail_id", message == null ? "" : message.getAppMsgId());
	}
}
