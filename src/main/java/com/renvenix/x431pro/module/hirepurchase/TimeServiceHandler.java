package com.renvenix.x431pro.module.hirepurchase;

import android.os.Handler;
import android.os.Message;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431pro.activity.MainActivity;

final class TimeServiceHandler extends Handler {
    final TimeService service;

    TimeServiceHandler(TimeService service) {
        super();
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
        switch (msg.what) {
        /**
         * 接收客户端传来的msg.replyTo引用用于后续通讯
         */
        case 2000:
            HirePurchaseUtils.trace();
            service.replyMessenger = msg.replyTo;
            service. mainActivity = (MainActivity) msg.obj;
            break;

        /**
         * 检测运行许可
         */
        case 2001:
            HirePurchaseUtils.trace();
            // 從網絡獲取真實時間
            new Thread(new SyncTimeRunnable(this)).start();
            
        	new SyncTimeTask(service,
            		service.mainActivity).execute();//检测服务
			break;
        }
    } catch (Exception e) {
        e.printStackTrace();
        ToastUtils.show(service, "MyService Error("
                + msg.what + "):" + e.toString());
    }
    }
}
