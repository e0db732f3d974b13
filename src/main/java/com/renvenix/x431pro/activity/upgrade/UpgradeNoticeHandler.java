/*
 * Builds the signed notice page URL from the upgrade manager's state and, on message 1, opens it
 * in a new UpgradeNoticeDialog on the handler's thread. It refreshes language, serial number, user
 * and token through initParameter, then joins versionDetailIds with commas. It then computes an
 * MD5 signature over a fixed concatenation of those values. versionDetailIds must be set before
 * the message is sent, which VersionIdsCallback does.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Handler;
import android.os.Message;

import com.renvenix.framework.utils.Md5;
import com.renvenix.x431pro.data.ServiceUrls;
import com.renvenix.x431pro.utils.FittingsUrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * UpgradeNoticeHandler shows the upgrade notice dialog on the UI thread
 */
final class UpgradeNoticeHandler extends Handler {
    
    /**
     * Constructor<br />
     */
    UpgradeNoticeHandler(UpgradeManager manager) {
        super();
        this.owner = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            owner.initParameter();
            StringBuilder versionDetail = new StringBuilder();
            // Requires a non-null versionDetailIds; e.g. [a, b, c] becomes a,b,c with no trailing
            // comma.
            for (int i = 0; i < owner.versionDetailIds.size(); i++) {
                versionDetail.append(owner.versionDetailIds.get(i));
                if (i < owner.versionDetailIds.size() - 1)
                    versionDetail.append(",");
            }
            String type = Integer.toString(owner.status);
            String lanId = owner.defaultLanId;
            String expired = owner.expiredDate;
            String currentLanId = owner.lanId;
            String sno = owner.serialNo;
            String remindString = versionDetail.toString();
            String appId = "YOUR_APP_ID";
            String token = owner.token;
            // Changing the order or any value changes the MD5 sign, and a null value is appended
            // as the text null.
            StringBuilder signText = new StringBuilder();
            signText.append(appId);
            signText.append(lanId);
            signText.append(expired);
            signText.append(currentLanId);
            signText.append(sno);
            signText.append(type);
            signText.append(remindString);
            signText.append(token);
            String sign = Md5.encode(signText.toString());
            String user = owner.userId;

            // After the base URL, entries alternate between parameter name and value; the token is
            // signed but not sent as a parameter.
            List<String> list = new ArrayList<String>();
            String baseUrl = FittingsUrlUtils.getFullUrl(ServiceUrls.upgradeNoticeUrl);
            list.add(baseUrl);
            list.add("cc");
            list.add(user);
            list.add("serialNo");
            list.add(owner.serialNo);
            list.add("sign");
            list.add(sign);
            list.add("app_id");
            list.add(appId);
            list.add("type");
            list.add(type);
            list.add("versionDetialIds");
            list.add(remindString);
            list.add("expiredDate");
            list.add(owner.expiredDate);
            list.add("lanId");
            list.add(owner.lanId);
            list.add("defaultLanId");
            list.add(owner.defaultLanId);
            String[] array = new String[list.size()];
            list.toArray(array);

            list.clear();
            list = null;

            String url = FittingsUrlUtils.buildUrl(array);
            // Each message replaces the manager's dialog reference with a newly built dialog.
            owner.upgradeDialog = new UpgradeNoticeDialog(owner.context, url);
            owner.upgradeDialog.show();
            break;
        }
    }
    
    /**
     * owner represents the owner of the innner class
     */
    final UpgradeManager owner;
}
