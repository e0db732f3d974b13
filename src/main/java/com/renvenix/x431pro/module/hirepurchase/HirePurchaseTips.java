package com.renvenix.x431pro.module.hirepurchase;

import android.text.SpannableString;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.LinkSpanUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

public final class HirePurchaseTips {
    /**
     * 上次显示的提示标题和内容
     */
    static String lastTitle;
    static String lastMessage;

    public final static void showTip(MainActivity activity, int tipResId,
            boolean needForceOff) {
        String title = activity.getResources().getString(
                R.string.hire_purchase_title);
        String message = activity.getResources().getString(tipResId);
        showTipDialog(activity, title, message, needForceOff);
    }

    public final static void showTipDialog(MainActivity activity,
            String title, String message, boolean needForceOff) {
        if (title.equals(lastTitle) && message.equals(lastMessage)) {
            return;
        }
        if (needForceOff) {
            HirePurchaseUtils.restartMainActivity(activity);
        }
        lastTitle = title;
        lastMessage = message;

        ConfirmDialog diaLog = new TipDialog(activity);

        final String tags[] = activity.getResources().getStringArray(
                R.array.hire_purchase_tip_link);
        TipDialogListener toChatDetailClick = new TipDialogListener(activity);
        // 点击查看分期付款网址文字的事件
        SpannableString spannableMessage = LinkSpanUtils.createLinkText(activity,
                message, tags, toChatDetailClick, true);

        if (spannableMessage == null) {
            diaLog.showMessage(title, (CharSequence) message);
        } else {
            diaLog.showMessage(title, spannableMessage);
        }
    }
}
