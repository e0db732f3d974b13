/*
 * Builds a popup holding three text views for binding time, state and language. The caller fills
 * in the public views and shows popupWindow itself.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

/**
 * 序列号信息弹窗
 *
 */
public final class SnInfoPopup {
    
    public PopupWindow popupWindow;
    
    private View popupView;
    
    public Context context;
    public TextView bindingTimeView, bindingStateView, bindingLanguageView;
    
    public SnInfoPopup(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        popupView = inflater.inflate(R.layout.mine_ait_sn_info_pop, null);
        // Sized to its content and created focusable, so it takes key and touch focus while open.
        popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        bindingTimeView = (TextView) popupView.findViewById(R.id.tv_ait_binding_time);
        bindingStateView = (TextView) popupView.findViewById(R.id.tv_ait_binding_state);
        bindingLanguageView = (TextView) popupView.findViewById(R.id.tv_ait_binding_language);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // With outside touches enabled, a tap outside the popup closes it.
        popupWindow.setOutsideTouchable(true);
        //设置弹窗背景，以透为主
        Bitmap bitmap = null;
        // A BitmapDrawable with a null bitmap draws nothing, so only the inflated layout is
        // visible.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }
    
}
