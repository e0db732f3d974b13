/*
 * Turns a seek bar into a three-step icon size picker. When the user lets go, the thumb snaps to
 * 0, 50 or 100. Each of those exact positions stores a size code under "matco_icon_size" and swaps
 * the preview to the matching themed drawable.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.util.Log;
import android.widget.SeekBar;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.ThemeUtils;

final class IconSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final IconSizeFragment fragment;

    IconSizeSeekBarListener(IconSizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int progress = fragment.iconSizeBar.getProgress();
        // The snap works by range: for example 40 falls in 25..74 and becomes 50, while 80 becomes
        // 100. A negative progress matches no branch and is left where it is.
        if (progress >= 0 && progress < 25) {
            fragment.iconSizeBar.setProgress(0);
        } else if (progress >= 25 && progress < 75) {
            fragment.iconSizeBar.setProgress(50);
        } else if (progress >= 75) {
            fragment.iconSizeBar.setProgress(100);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.i("msp", "progress:　" + progress);
        // Only the three snap points act, so in-between positions seen while dragging store
        // nothing. Smaller codes go with bigger icons: 0 stores 7, 50 stores 6 and 100 stores 5.
        switch (progress) {
            case 0:
                PreferenceHelper.getInstance(fragment.mContext).putInt("matco_icon_size", 7);
                fragment.iconPreview.setImageResource(ThemeUtils.getAttrResId(fragment.mContext, R.attr.setting_icon_small));
                break;
            case 50:
                PreferenceHelper.getInstance(fragment.mContext).putInt("matco_icon_size", 6);
                fragment.iconPreview.setImageResource(ThemeUtils.getAttrResId(fragment.mContext, R.attr.setting_icon_mid));
                break;
            case 100:
                PreferenceHelper.getInstance(fragment.mContext).putInt("matco_icon_size", 5);
                fragment.iconPreview.setImageResource(ThemeUtils.getAttrResId(fragment.mContext, R.attr.setting_icon_large));
                break;
            default:
                break;
        }
    }
}
