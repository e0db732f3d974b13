package com.renvenix.x431pro.module.hirepurchase;

import android.content.Context;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.data.DeviceUtils;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.hirepurchase.action.HirePurchaseRequest;
import com.renvenix.x431pro.module.hirepurchase.model.HirePurchaseResponse;
import com.renvenix.x431pro.utils.TimeUtils;

import java.io.IOException;

/**
 * 分期付款产品检测服务<br>
 * <b>检测指定用户的当前付款状态是否允许使用产品</b>
 */
public final class HirePurchaseChecker implements Runnable {
    /**
     * 上下文对象
     */
    private Context context = null;
    /**
     * 用户偏好保存类
     */
    private PreferenceHelper prefs = null;
    /**
     * 用户序列号
     */
    private String serialNo = null;
    /**
     * 主界面对象引用
     */
    private MainActivity activity = null;

    public HirePurchaseChecker(Context context, MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    private void sendMessage(Message message) {
        if (context instanceof TimeService) {
            TimeService service = (TimeService) context;
            if (service.replyMessenger != null) {
                try {
                    service.replyMessenger.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else if (activity != null) {
            // Run by MainActivity itself (onCreate, refreshHirePurchase): the result goes to its reader.
            new HirePurchaseResultHandler(activity).sendMessage(message);
        }
    }

    private int checkCachedStatus() {
        HirePurchaseUtils.trace();
        Message message = Message.obtain();
        HirePurchaseResponse response = null;
        try {
            // 从缓存中读取上次的检测结果
            String string = prefs.getString(HirePurchaseResponse.class.getName());
            response = (HirePurchaseResponse) PreferenceHelper.deserialize(string);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response == null) {
            HirePurchaseUtils.trace();
            if (BackdoorLock.isBackdoorActive()) {
                message.what = 1000;
            } else {
                message.what = 1009;
            }
        } else {
            new StringBuilder("【未联网】").append(response);
            HirePurchaseUtils.trace();
            if (response.getCode() != 0) {
                HirePurchaseUtils.trace();
                message.what = 1009;
            } else if (response.getpState() == 0) {
                HirePurchaseUtils.trace();
                long localTimeMillis = System.currentTimeMillis();
                long localNtpTime = 0;
                synchronized (this.context) {
                    localNtpTime = prefs.getLong(
                            "NTP_TIME", 0L);
                }
                String localTime = TimeUtils.formatDateTime(localTimeMillis);
                String serverTime = TimeUtils.formatDateTime(response
                        .getCurrMillis());
                new StringBuilder("【检验本地时间是否合法】本地时间=").append(localTime)
                        .append("，服务器时间=").append(serverTime);
                HirePurchaseUtils.trace();
                if ((localTimeMillis < response.getCurrMillis())
                        || (localTimeMillis < (localNtpTime - 600000L))) {
                    // 如果系统时间小于服务器时间 或者 当前时间小于最后提醒时间以前也不能继续使用
                    HirePurchaseUtils.trace();
                    message.what = 1004;
                } else {
                    HirePurchaseUtils.trace();
                    long lastOkTime = prefs.getLong("HP_LAST_TIME", 0L);
                    long lastForwardTime = localTimeMillis - lastOkTime;
                    if (lastForwardTime <= 432000000L) {
                        HirePurchaseUtils.trace();
                        message.what = 1000;
                    } else {
                        HirePurchaseUtils.trace();
                        if (lastForwardTime <= 1296000000L) {
                            HirePurchaseUtils.trace();
                            message.what = 1008;
                        } else {
                            HirePurchaseUtils.trace();
                            message.what = 1009;
                        }
                    }
                }
            } else {
                HirePurchaseUtils.trace();
                message.what = 1009;
            }
        }
        message.obj = response;
        sendMessage(message);
        return -400;
    }

    public final int checkStatus() {
        int ret = 200;
        prefs = PreferenceHelper.getInstance(context);
        serialNo = prefs.getString("serialNo");
        boolean emptySn = TextUtils.isEmpty(serialNo);
        boolean isLogin = LoginHelper.isLoggedIn(context);
        new StringBuilder("emptySn=").append(emptySn).append(",sn=").append(serialNo)
                .append(",isLogin=").append(isLogin);
        HirePurchaseUtils.trace();
        if (emptySn) {
            ret = -999;
        } else if (!HirePurchaseUtils.isInstallmentSn(serialNo)
                ) {
            // 如果序列号不是分期付款序列号就跳过以下判断
            Message message = Message.obtain();
            message.what = 1000;
            sendMessage(message);
        } else {
            if (DeviceUtils.isNetworkAvailable(context)) {
                // 联网状态下进入的分支
                HirePurchaseUtils.trace();
                Message message = Message.obtain();
                HirePurchaseRequest hirePurchaseRequest = new HirePurchaseRequest(
                        context);
                // 联网查询当前的付款状态
                HirePurchaseResponse response = hirePurchaseRequest
                        .queryStage(serialNo);
                if (response != null) {
                    new StringBuilder("【联网流程】").append(response);
                    HirePurchaseUtils.trace();
                    switch (response.getCode()) {
                    case 0:
                        // 联网查询成功
                        if (response.getpState() == 4) {
                            HirePurchaseUtils.trace();
                            message.what = 1010;
                        } else if (response.getpState() == 1) {
                            HirePurchaseUtils.trace();
                            message.what = 1007;
                        } else {
                            HirePurchaseUtils.trace();
                            // 優先校验本地时间是否符合标准
                            long localTimeMillis = System.currentTimeMillis();
                            new StringBuilder("【联网流程】本地时间")
                                    .append(TimeUtils.formatDateTime(localTimeMillis))
                                    .append("，服务器时间")
                                    .append(TimeUtils.formatDateTime(response.getCurrMillis()));
                            HirePurchaseUtils.trace();
                            if ((Math.abs(localTimeMillis
                                    - response.getCurrMillis())) > 600000L) {
                                HirePurchaseUtils.trace();
                                // 如果系统时间和服务器时间误差大于指定误差就提示非法，且不缓存本次结果
                                message.what = 1004;
                                break;
                            } else {
                                HirePurchaseUtils.trace();
                                // 将联网校验成功的时间记录
                                prefs.putLong("HP_LAST_TIME",
                                        localTimeMillis);
                                if (HirePurchaseUtils
                                        .isDueSoon(response)) {
                                    // 根据最近的付款日期和服务器时间进行计算判断是否需要提示付款
                                    HirePurchaseUtils.trace();
                                    message.what = 1005;
                                } else {
                                    HirePurchaseUtils.trace();
                                    message.what = 1000;
                                }
                            }
                        }
                        // 持久化缓存这次联网校验的结果用于下次未联网状态下读取
                        try {
                            prefs.putString(HirePurchaseResponse.class.getName(),
                                    PreferenceHelper.serialize(response));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        prefs.putInt("HP_HASH_CODE",
                                response.toString().hashCode());
                        break;
                    case 100407:
                    case 100408:
                        message.what = 1002;
                        break;
                    case 1004012:
                        message.what = 1001;
                        break;
                    default:
                        message.what = 1003;
                        break;
                    }
                    message.obj = response;
                    sendMessage(message);
                } else {
                    HirePurchaseUtils.trace();
                    // 联网查询没有结果时使用上次持久化的缓存
                    ret = checkCachedStatus();
                }
            } else {
                // 没有网络的情况下进入本地鉴定，使用上次持久化的缓存
                ret = checkCachedStatus();
            }
        }
        return ret;
    }

    @Override
    public final void run() {
        if (activity != null && !(context instanceof TimeService)) {
            // Run by MainActivity: TimeService keeps the clock and the reminders from now on.
            TimeServiceConnection.bind(activity);
        }
        checkStatus();
    }
}
