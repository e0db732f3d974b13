package com.renvenix.x431pro.module.hirepurchase;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.activity.MainActivity;

public class TimeService extends Service {
    /**
     * 用户偏好保存类
     */
    PreferenceHelper prefs = null;
    /**
     * 时间变化监听
     */
    private TimeTickReceiver timeTickReceiver = null;
    /**
     * 远程Messenger和本地Messenger
     */
    Messenger replyMessenger = null;
    MainActivity mainActivity = null;
    final Messenger messenger = new Messenger(new TimeServiceHandler(this));

    /**
     * 向本服务发送开始检测的消息
     */
    static void sendStartCheck(TimeService service) {
        Message message = Message.obtain();
        message.what = 2001;
        if (service.messenger != null) {
            try {
                service.messenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重新提醒：把提醒时间记为当前的时钟（NTP_TIME），再检测一次
     */
    static void refreshRemindState(TimeService service) {
        synchronized (service) {
            service.prefs.putLong("REMIND_TIME",
                    service.prefs.getLong("NTP_TIME", System.currentTimeMillis()));
        }
        sendStartCheck(service);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        prefs = PreferenceHelper.getInstance(this);
        timeTickReceiver = new TimeTickReceiver(this);
        IntentFilter filter = new IntentFilter(
                Intent.ACTION_TIME_TICK);
        filter.addAction("login_change_serialno");
        registerReceiver(timeTickReceiver, filter);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        // 注销广播
        unregisterReceiver(timeTickReceiver);
    }
}
