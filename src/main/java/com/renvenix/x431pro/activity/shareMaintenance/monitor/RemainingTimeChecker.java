/*
 * Polls the server for the device's remaining shared-use time and moves the app between shared and
 * standalone mode based on the answer. Each CheckTask run issues request 1008600; doInBackground
 * queries by the stored serial number, and onSuccess or onFailure reacts to the result. Time left
 * brings the app back to shared mode and may show a usage tip. No time, certain business codes or
 * many failed checks switch to standalone mode and open the remaining-time screen with a code.
 */
package com.renvenix.x431pro.activity.shareMaintenance.monitor;

import android.content.Context;
import android.content.Intent;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.framework.network.async.ResponseListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.shareMaintenance.MessageActivity;
import com.renvenix.x431pro.activity.shareMaintenance.QueryRemainingTimeActivity;
import com.renvenix.x431pro.module.expense.model.RemainingTimeResponse;
import com.renvenix.x431pro.module.expense.service.ExpenseService;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 共享剩余时间检查器
 * Remaining Time Checker
 */
public final class RemainingTimeChecker implements ResponseListener {
    private Context context;
    private String serialNo;
    private ExpenseService service;
    public Timer timer;
    /**
     * Usage threshold for the next tip, compared against usedTime after multiplying by 60; it
     * starts at 25.
     */
    private long checkIntervalMinutes;
    private int failureCount = 0;
    /**
     * Business code whose screen was opened last, so the same code does not reopen it on every
     * check. It is reset to 0 by a check that finds time left.
     */
    private int lastBusiCode;
    RequestManager requestManager;

    public RemainingTimeChecker(Context context) {
        this.context = context;
        service = new ExpenseService(context);
        requestManager = RequestManager.getInstance(context);
        serialNo = PreferenceHelper.getInstance(context).get("serialNo");
        checkIntervalMinutes = 25;
    }

    /**
     * Built with this checker as its owner while the object is being constructed.
     */
    public TimerTask task = new CheckTask(this);

    private void openRemainingTimeScreen(int scanCodeState) {
        Intent siteSearch = new Intent(context, QueryRemainingTimeActivity.class);
        siteSearch.putExtra("code", scanCodeState);
        context.startActivity(siteSearch);
    }

    /**
     * Extras are added only for non-empty text. MessageActivity then keeps its layout's text for a
     * missing part, and it opens in confirm-only mode because isExit is never set.
     */
    private void openMessageScreen(String title, String message) {
        Intent intent = new Intent(context, MessageActivity.class);
        if (!StringUtils.isEmpty(title)) {
            intent.putExtra("strTitle", title);
        }
        if (!StringUtils.isEmpty(message)) {
            intent.putExtra("strMessage", message);
        }
        context.startActivity(intent);
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        RemainingTimeResponse response = null;
        switch (id) {
            case 1008600:
                if (service == null)
                    service = new ExpenseService(context);
                // The serial number is reread before every query, so a value stored after
                // construction is picked up.
                serialNo = PreferenceHelper.getInstance(context).get("serialNo");
                response = service.queryRemainingTime(serialNo);
                break;
        }
        return response;
    }

    @Override
    public void onSuccess(int id, Object rst) {
        switch (id) {
            case 1008600:
                if (rst != null) {
                    RemainingTimeResponse response = (RemainingTimeResponse) rst;
                    if (response != null) {
                        if (response.getCode() == 0) { // 返回成功
                            if (response.getData().getRemainingTime() > 0) {
                                if (MainActivity.isStandaloneMode()) {
                                    MainActivity.setStandaloneMode(false); // 切换共享模式
                                    Intent intent = new Intent("action_share_maintenance");
                                    intent.putExtra("type", 1);
                                    context.sendBroadcast(intent);
                                }
                                lastBusiCode = 0;
                                failureCount = 0;
                                long usedTime = response.getData().getUsedTime();
                                // Example: with the threshold at 25 and usedTime 1600, 1600 > 1500
                                // raises the threshold to 55 and shows a tip with 1600/60 = 26.
                                // The next tip then needs usedTime above 3300. A usedTime below
                                // 1500 puts the threshold back to 25.
                                if (usedTime > checkIntervalMinutes * 60) {
                                    checkIntervalMinutes += 30;
                                    openMessageScreen(context.getString(R.string.tip_txt),
                                            context.getString(R.string.remain_used_time_tip, usedTime / 60));
                                } else {
                                    if (usedTime < 25 * 60) {
                                        checkIntervalMinutes = 25;
                                    }
                                }
                            } else { // 剩余时间小于或者等于0
                                // The screen opens only on the switch into standalone mode, so
                                // later empty responses while already standalone show nothing.
                                if (!MainActivity.isStandaloneMode()) {
                                    MainActivity.setStandaloneMode(true);  // 切换独立模式
                                    openRemainingTimeScreen(302);
                                }
                            }
                        } else {
                            // Code 1004025 is checked first, so it takes precedence even when
                            // serialNo is null.
                            if (response.getBusi_code() == 1004025) {
                                if (lastBusiCode != 1004025) {
                                    MainActivity.setStandaloneMode(true); // 切换独立模式
                                    lastBusiCode = 1004025;
                                    openRemainingTimeScreen(1004025);
                                }
                            } else if ((response.getBusi_code() == 100401 || serialNo == null) && lastBusiCode != 100401) {
                                MainActivity.setStandaloneMode(true); // 切换独立模式
                                lastBusiCode = 100401;
                                openRemainingTimeScreen(100401);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(int id, int httpStatusCode, Object rst) {
        switch (id) {
            case 1008600:
                // Failures count only in shared mode. Example: the 5th failure since the last
                // reset shows a network error message, failures 6 to 36 do nothing more, and the
                // 37th switches to standalone mode, opens the screen with 505 and restarts the
                // count.
                if (!MainActivity.isStandaloneMode()) {
                    failureCount++;
                    if (failureCount == 5) {
                        openMessageScreen(context.getString(R.string.tip_txt), context.getString(R.string.share_network_error));
                    } else if (failureCount > 12 * 3) { // 切换独立模式
                        MainActivity.setStandaloneMode(true);
                        failureCount = 0;
                        openRemainingTimeScreen(505);
                    }
                }
                break;
        }
    }
}
