package com.renvenix.defend;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app's process alive once protection is switched on ("defend_is_enable"): a started
 * service that the system restarts if it has to stop it.
 */
public class DefendService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
