/*
 * Receives the hire purchase check results and shows the matching tip on the main activity.
 * msg.what carries the result code, and only code 1005 reads msg.obj.
 */
package com.renvenix.x431pro.module.hirepurchase;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.hirepurchase.model.HirePurchaseResponse;

/**
 * 主界面读取分期付款检测结果（1000-1010）并提示；不允许使用时关闭当前功能回到主页
 */
final class HirePurchaseResultHandler extends Handler {
    final MainActivity activity;

    HirePurchaseResultHandler(MainActivity activity) {
        // The handler is bound to the main looper, so tips and dialogs are shown on the UI thread
        // whichever thread the reply comes from.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        HirePurchaseUtils.trace();
        switch (msg.what) {
        // Code 1000 shows nothing. Codes not listed here, such as 1006, fall through to default
        // and also show nothing.
        case 1000:
            // 允许使用
            break;
        case 1001:
            HirePurchaseTips.showTip(activity, R.string.hire_purchase_tip_unregistered, true);
            break;
        case 1002:
            HirePurchaseTips.showTip(activity, R.string.hire_purchase_tip_serial_error, true);
            break;
        case 1003:
            HirePurchaseTips.showTip(activity, R.string.hire_purchase_tip_query_failed, true);
            break;
        case 1004:
            HirePurchaseTips.showTip(activity, R.string.hire_purchase_tip_time_invalid, true);
            break;
        case 1005:
            // 下一期付款日期不足一周
            String date = HirePurchaseUtils.findStageDate((HirePurchaseResponse) msg.obj, true);
            HirePurchaseTips.showTipDialog(activity,
                    activity.getString(R.string.hire_purchase_title),
                    activity.getString(R.string.hire_purchase_tip_payment_due,
                            HirePurchaseUtils.formatDate(activity, date)), false);
            break;
        case 1007:
            HirePurchaseTips.showTip(activity, R.string.hire_purchase_tip_overdue, true);
            break;
        case 1008:
            // Together with 1005, this is one of only two cases that pass false as the last
            // argument; every other case passes true.
            HirePurchaseTips.showTip(activity, R.string.hire_purchase_tip_offline_remind, false);
            break;
        case 1009:
            HirePurchaseTips.showTip(activity, R.string.hire_purchase_tip_offline_blocked, true);
            break;
        case 1010:
            HirePurchaseTips.showTip(activity, R.string.hire_purchase_tip_locked, true);
            break;
        default:
            break;
        }
    }
}
