package com.renvenix.x431pro.activity.upgrade;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.framework.network.async.ResponseListener;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.language.LanguageCode;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.module.upgrade.service.DownloadReporter;
import com.renvenix.x431pro.module.upgrade.model.PadSoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Class UpgradeManager represents coordinator to deal with app upgrade
 */

/**
 * 类UpgradeManager描述软件升级管理器
 *
 */
public class UpgradeManager implements ResponseListener {

    /**
     * instance represents single instance
     */
    private volatile static UpgradeManager instance = null;

    /**
     * context represents current context
     */
    Context context;
    
    /**
     * appId represents the app id
     */
    private final String appId = "YOUR_APP_ID";

    /**
     * asyncRequester represents asynchronous request helper
     */
    private RequestManager asyncRequester;

    /**
     * preferences represents  persistant data helper
     */
    PreferenceHelper preferences;

    /**
     * softService represents  service layer to get the update info
     */
    private DownloadReporter softService;

    /**
     * softList represents the content of soft list
     */
    private List<UpgradeSoftItem> softList;

    /**
     * top10List represents the list of top 10 softs
     */
    private List<Top10Item> top10List;

    /**
     * lanId represents language ID about current language
     */
    String lanId;

    /**
     * defaultLanId represents language ID about default language
     */
    String defaultLanId;

    /**
     * userId represents current login account
     */
    String userId;

    /**
     * token represents current login token information
     */
    String token;

    /**
     * serialNo represents the current device's serial number
     */
    String serialNo;

    /**
     * expiredDate represents the expired date of service
     */
    String expiredDate = null;

    /**
     * versionDetailIds represents the detail information key set for version
     */
    List<String> versionDetailIds;

    /**
     * status represents the notice type<br />
     * 1---to pay (expired)<br />
     * 2---to remind (expires within 30 days)<br />
     * 3---upgrade available
     */
    int status = 0;

    /**
     * versionInfo represents version information about icons
     */
    private CarIconManager versionInfo;

    /**
     * configManager represents the config manager
     */
    private ConfigManager configManager;

    /**
     * installedSofts represents current installed softs
     */
    List<DiagnoseMenuItem> installedSofts = null;

    /**
     * alarmManager represents system Alarm Manager
     */
    private AlarmManager alarmManager = null;

    /**
     * alarmIntent represents the Intent of Alarm push notification
     */
    private PendingIntent alarmIntent = null;

    /**
     * alarmIntervalMillis represents Alarm push notification time interval in milliseconds
     */
    private final long alarmIntervalMillis = 24 * 60 * 60 * 1000;

    /**
     * maxRemindMillis represents maximum remind time in milliseconds(31 days)
     */
    final long maxRemindMillis = 31L * 24 * 60 * 60 * 1000;

    /**
     * expiredWarnMillis represents the time of starting remind for expiration in milliseconds(30 days)
     */
    final long expiredWarnMillis = 30L * 24 * 60 * 60 * 1000;

    /**
     * weekMillis represents time interval in milliseconds between remind once and again when status is REMIND(7 days)
     */
    final long weekMillis = (long) (7 * 24 * 60 * 60 * 1000);

    /**
     * dayMillis represents time interval in milliseconds between remind once and again when status is TO_PAY(1 day)
     */
    final long dayMillis = (long) (24 * 60 * 60 * 1000);

    /**
     * upgradeDialog represents UI for remind upgrade
     */
    UpgradeNoticeDialog upgradeDialog = null;

    /**
     * handler represents handler for UI Thread
     */
    final Handler handler = new UpgradeNoticeHandler(this);

    /**
     * Constructor<br />
     * Initialization
     */
    private UpgradeManager(Context context) {
        // Built once per process through getInstance; later calls never reach this constructor, so
        // the context given first is the one kept for receivers, alarms and preferences.
        super();
        this.context = context;
        // register
        PushReceiver pushReceiver = new PushReceiver(this);
        // The alarm below broadcasts this same action, so every alarm firing reaches PushReceiver.
        IntentFilter filter = new IntentFilter("com.renvenix.upgrade.push");
        context.registerReceiver(pushReceiver, filter);

        // initialization
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT yields one shared PendingIntent for this action,
        // so each scheduleAlarm call replaces the pending alarm instead of adding another.
        Intent intent = new Intent("com.renvenix.upgrade.push");
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Arms the first alarm 24 h from now. Exact alarms fire once, so PushReceiver re-arms
        // after each firing.
        scheduleAlarm();
        asyncRequester = RequestManager.getInstance(context);
        preferences = PreferenceHelper.getInstance(context);
        softService = new DownloadReporter(context);
        versionInfo = CarIconManager.getInstance(context);
        configManager = ConfigManager.getInstance(context);
        // register login Intent
        LoginChangeReceiver loginReceiver = new LoginChangeReceiver(this);
        // A broadcast with this action starts a new check, but only while a user is logged in.
        IntentFilter filter2 = new IntentFilter("login_change_serialno");
        context.registerReceiver(loginReceiver, filter2);
    }

    /**
     * Get singleton instance for class UpgradeManager.
     * 
     * @param context
     *            represents Context
     * @return UpgradeManager instance object
     */
    public static UpgradeManager getInstance(Context context) {
        // double check
        if (instance == null) {
            // The volatile field and the second null test under the class lock build only one
            // instance even when several threads call at once.
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Update softList
     * 
     * @param data
     *            represents the update information returned by web
     */
    private synchronized void updateSoftList(Object data) {
        // An existing list is emptied in place and the same object is kept. A list that rejects
        // clear() keeps its old items, and new ones are appended after them.
        if (softList != null) {
            synchronized (softList) {
                try {
                    softList.clear();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            }
        } else {
            softList = new ArrayList<UpgradeSoftItem>();
        }

        // Null data or a non-zero code leaves the list empty.
        if (data != null) {
            PadSoftListResponse response = (PadSoftListResponse) data;
            if (response.getCode() == 0) {
                // This local shadows the field; this.softList below refers to the field.
                List<UpgradeSoftItem> softList = response.getX431PadSoftList();
                if (softList != null && this.softList != null) {
                    synchronized (this.softList) {
                        for (UpgradeSoftItem item : softList) {
                            // Skips duplicates (by equals) and items with an empty local version,
                            // so every kept item has a non-empty getMaxOldVersion for buildTop10.
                            if (!this.softList.contains(item)
                                    && !TextUtils.isEmpty(item.getMaxOldVersion()))
                                this.softList.add(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * Schedule push alarm
     */
    @SuppressLint("NewApi")
	final void scheduleAlarm() {
        // Elapsed realtime keeps counting through sleep and ignores wall-clock changes, so the
        // alarm comes 24 h later even if the clock is reset.
        long firstTime = SystemClock.elapsedRealtime();
        firstTime += alarmIntervalMillis;
        // API 23+ uses the variant allowed to fire in Doze. API 19-22 needs setExact because set()
        // may be batched there. Before 19, set() is exact.
        if (Build.VERSION.SDK_INT >= 23)
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, alarmIntent);
        else if (Build.VERSION.SDK_INT >= 19)
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, alarmIntent);
        else
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, alarmIntent);
    }

    /**
     * Check if need to remind user to upgrade
     * 
     * @param manager
     *            represents the upgrade manager
     * @return-true, user can be reminded upgrade <br>
     *             -false, don't remind
     */
    static boolean isRemind(UpgradeManager manager) {
        // The last remind time is stored per serial number by NoticeHandler. A value of 0 (never
        // reminded) makes every case below pass on the first check.
        long oldRemind = manager.preferences.getLong("upgrade_remind_time" + manager.serialNo, 0L);
        // Wall-clock time. If the clock moves backwards, the difference turns negative and
        // reminders stop until the clock passes the stored time again.
        long current = System.currentTimeMillis();// standard
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        boolean result = false;
        switch (manager.status) {
        case 1:
            // remind every day
            result = (current - oldRemind >= manager.dayMillis) ? true : false;
            break;
        case 2:
            // remind every week
            result = (current - oldRemind >= manager.weekMillis) ? true : false;
            break;
        // Example: reminded on the 1st, the next 1st passes because more than a day has gone by.
        // If the 1st is missed, the check passes once 31 days have elapsed.
        case 3:
            // remind on the first day of a month, or when the last remind is older than 31 days
            result = ((day == 1 && current - oldRemind >= manager.dayMillis)
                    || current - oldRemind > manager.maxRemindMillis) ? true : false;
            break;
        default:
            result = false;
            break;
        }
         new StringBuilder("isRemind---status=").append(manager.status).append(",result=").append(result);
        return result;
    }

    /**
     * Init lanId, defaultLanId, serialNo, userId, token
     */
    final synchronized void initParameter() {
        // Chinese is split by country. TW and HK get their own lanId with the default language as
        // fallback. Any other Chinese locale uses ZH_CN for both ids.
        String language = LanguageUtils.getLanguage();
        if (language.equalsIgnoreCase("zh")) {
            String country = LanguageUtils.getCountry();
            if (country.equalsIgnoreCase("TW")) {
                lanId = LanguageUtils.getLanId(LanguageCode.ZH_TW);
                defaultLanId = LanguageUtils.getLanId(LanguageCode.DEFAULT);
            } else if (country.equalsIgnoreCase("HK")) {
                lanId = LanguageUtils.getLanId(LanguageCode.ZH_HK);
                defaultLanId = LanguageUtils.getLanId(LanguageCode.DEFAULT);
            } else {
                lanId = LanguageUtils.getLanId(LanguageCode.ZH_CN);
                defaultLanId = lanId;
            }
        } else {
            lanId = LanguageUtils.getLanId(LanguageUtils.getLanguage());
            defaultLanId = LanguageUtils.getLanId(LanguageCode.DEFAULT);
        }

        // Read again on every call, so a change of login or serial number reaches the next check
        // and the notice URL.
        serialNo = ThemeUtils.getSerialNo(context);
        userId = preferences.getString("user_id");
        token = preferences.getString("token");
        new StringBuilder("UpgradeManager.initParameter---lanId=").append(lanId).append(",defaultLanId=")
                .append(defaultLanId).append(",serialNo=").append(serialNo);
    }

    /**
     * Build top 10
     */
    private synchronized void buildTop10() {
        if (top10List != null) {
            synchronized (top10List) {
                try {
                    top10List.clear();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            }
        } else {
            top10List = new ArrayList<Top10Item>();
        }

        // Depends on installedSofts set in doInBackground. The sort is stable, so installed
        // packages come first and keep server order within each group.
        Collections.sort(softList, new SoftPackageComparator(this));
        int count = 0;
        for (UpgradeSoftItem item : softList) {
        	// Removes every "V", so "V12.34" becomes "12.34".
        	String version = item.getMaxOldVersion().replaceAll("V", "");
            top10List.add(new Top10Item(ThemeUtils.getSerialNo(context), version, item
                    .getLanId(), item.getSoftPackageID()));
            count++;
            if (count >= 10)
                break;
        }
    }

    /**
     * Send checking message to web
     */
    public final void checkUpgrade() {
        // Request code 2101 selects the branches in doInBackground and onSuccess below.
        asyncRequester.request(2101, true, this);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        Object data = null;
        switch (requestCode) {
        case 2101:
            // Read here because SoftPackageComparator needs it when buildTop10 sorts.
            installedSofts = versionInfo.findPopularCarIcons(false);
            // Refreshed before the request so it uses the current language, serial number and
            // login.
            initParameter();
            PadSoftListResponse response = softService.fetchSoftList(userId, serialNo, lanId, defaultLanId);
            if (response.getCode() == 0) {
                List<UpgradeSoftItem> softList = response.getX431PadSoftList();
                if (softList != null && softList.size() > 0) {
                    // Status is set to 3 only for a non-empty list; otherwise it keeps the value
                    // from the previous check. Later items that are expired or near expiry
                    // overwrite it with 1 or 2, so the last such item decides.
                    status = 3;
                    for (UpgradeSoftItem item : softList) {
                        String softPackageId = item.getSoftPackageID();
                        String currentLanId = item.getLanId();
                        // Looks up the local version under the first fallback language, then the
                        // second. Empty after both means no local version was found.
                        String newLanId = LanguageUtils.getFirstFallbackLanId(currentLanId);
                        String masterVersion = versionInfo.findLatestVersion(serialNo, softPackageId,
                                LanguageUtils.getLanguageById(newLanId));
                        if (TextUtils.isEmpty(masterVersion)) {
                            newLanId = LanguageUtils.getSecondFallbackLanId(currentLanId);
                            masterVersion = versionInfo.findLatestVersion(serialNo, softPackageId,
                                        LanguageUtils.getLanguageById(newLanId));
                        }
                        // "V00.00" counts as no version, so updateSoftList drops this item.
                        if (!TextUtils.isEmpty(masterVersion) && masterVersion.compareToIgnoreCase("V00.00") == 0) {
                            masterVersion = "";
                        }
                        item.setMaxOldVersion(masterVersion);
                        // Items whose server version is newer than the local one are pre-checked.
                        if (StringUtils.isNewerVersion(item.getVersionNo(), masterVersion)) {
                            item.setChecked(true);
                        }

                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date expireDate, systemDate;
                            // Holds the raw string of the last item processed, even when that
                            // string fails to parse.
                            expiredDate = item.getFreeUseEndTime();
                            expireDate = fmt.parse(item.getFreeUseEndTime());
                            systemDate = fmt.parse(item.getServerCurrentTime());

                            // Dates compare at day precision. Example: an end 10 days after the
                            // server date gives 864,000,000 ms, below 30 days, so status becomes
                            // 2. An end equal to the server date is not expired but still gives 2.
                            if (expireDate.getTime() - systemDate.getTime() < 0) {
                                status = 1;
                                item.setExpired(true);
                            } else if (expireDate.getTime() - systemDate.getTime() < expiredWarnMillis) {
                                status = 2;
                            }
                        } catch (ParseException e) {
                            // An unparsable date leaves status and the expired flag unchanged for
                            // this item.
                            e.printStackTrace();
                        }
                        // A package named AutoSearch is always marked as must.
                        if (item.getSoftPackageID().equalsIgnoreCase("AutoSearch")) {
                            item.setMust(true);
                        }
                        item.setType(3);
                    }
                }
            }
            // Returned even when the code is non-zero; updateSoftList checks the code again.
            data = response;
            break;
        }

        return data;
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object message) {
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
        case 2101:
        	// Order matters: buildTop10 sorts and reads the list that updateSoftList has just
        	// refilled.
        	updateSoftList(data);
            buildTop10();
            new StringBuilder("listTop10.isEmpty()---").append(top10List.isEmpty());
            // With no top-10 items, no version ids are requested and no notice can follow.
            if (!top10List.isEmpty()) {
                UpgradeNet.getVersionDetailIds(top10List, new VersionIdsCallback(this));
            }
            break;
        }
    }
}
