/*
 * Shows the icon-size setting as a seek bar plus a preview image. The stored size under
 * "matco_icon_size" (default 6) is mapped to a bar position and a themed preview drawable before
 * the bar's change listener is attached. onResume applies MineSingleton state 24.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.MineSingleton;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.base.ui.ScreenUtils;

/**
 * 图标大小页面
 */
public class IconSizeFragment extends BaseFragment {

    SeekBar iconSizeBar;
    ImageView iconPreview;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In dual-pane layouts no title is set here.
        if(!ScreenUtils.isDualPane(mContext)){
	        setTitle(R.string.icon_size);
        }
        // Only 5, 6 and 7 are recognised: 5 maps to progress 100 with the large icon, 6 to 50 with
        // the medium icon, and 7 to 0 with the small icon. Any other value leaves the bar at its
        // layout progress and the preview unchanged.
        int size = PreferenceHelper.getInstance(mContext).getInt("matco_icon_size", 6);
        iconSizeBar = (SeekBar) getActivity().findViewById(R.id.sb_icon_size);
        iconPreview = (ImageView) getActivity().findViewById(R.id.iv_icon_size);
        switch (size) {
            case 5:
                iconSizeBar.setProgress(100);
                iconPreview.setImageResource(ThemeUtils.getAttrResourceId(mContext, R.attr.setting_icon_large));
                break;
            case 6:
                iconSizeBar.setProgress(50);
                iconPreview.setImageResource(ThemeUtils.getAttrResourceId(mContext, R.attr.setting_icon_mid));
                break;
            case 7:
                iconPreview.setImageResource(ThemeUtils.getAttrResourceId(mContext, R.attr.setting_icon_small));
                iconSizeBar.setProgress(0);
                break;

            default:
                break;
        }
        // Attached only after the initial setProgress call, so restoring the saved size does not
        // reach this listener.
        iconSizeBar.setOnSeekBarChangeListener(new IconSizeSeekBarListener(this));
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_icon_size, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MineSingleton.getInstance().applyState(24);
    }
}
