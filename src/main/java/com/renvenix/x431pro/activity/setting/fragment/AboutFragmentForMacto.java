/*
 * Shows the About screen, where two rows open the version-info or the disclaimer page in place of
 * this one. Each row's click clears the fragment back stack, swaps in the target fragment with an
 * empty Bundle and hides the host's menu. A listener is registered with MineSingleton under this
 * class's name once the activity exists and is removed under the same key in onDestroy. On resume
 * and on configuration change the title is refreshed for single- or dual-pane layouts.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.app.FragmentManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.MineSingleton;
import com.renvenix.x431pro.activity.setting.AboutActivity;
import com.renvenix.x431pro.activity.setting.DisclaimerFragmentForMacto;
import com.renvenix.x431pro.activity.setting.VersionInfoFragmentForMacto;
import com.renvenix.base.ui.ScreenUtils;

/**
 * About页面
 */

public class AboutFragmentForMacto extends BaseFragment implements View.OnClickListener {
    /**
     * 版本信息
     */
    View versionInfoView;
    /**
     * 声明
     */
    View disclaimerView;
    
    /**
     * Dual-pane layouts re-apply MineSingleton's current state and show the About title;
     * single-pane layouts apply state 0 instead. Both onResume and onConfigurationChanged call
     * this, so the title follows a rotation between layouts.
     */
    private void refreshTitle(){
    	if (ScreenUtils.isDualPane(mContext)) {
			MineSingleton.getInstance().reapplyState();
			setTitle(R.string.setting_about_txt);
		} else {
			MineSingleton.getInstance().applyState(0);
		}
    }
    
    /**
     * Null-safe helper: a null view is ignored rather than throwing.
     */
    public static void setActivatedState(View view , boolean state){
    	if (null != view) {
    		view.setActivated(state);
		}
    }
    
    /**
     * Assumes the host activity is an AboutActivity; any other host makes this cast throw
     * ClassCastException.
     */
    private void hideSettingsPanel(){
    	((AboutActivity)getActivity()).hideMenu();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        
        versionInfoView = getActivity().findViewById(R.id.ll_version_info);
        versionInfoView.setOnClickListener(this);
        disclaimerView = getActivity().findViewById(R.id.ll_disclaimer);
        disclaimerView.setOnClickListener(this);
        // The class name is the registration key, so onDestroy must unregister with the same
        // string.
        MineSingleton.getInstance().registerListener(new AboutFragmentCallback(this), AboutFragmentForMacto.class.getName());
        
    }

    @Override
    public void onClick(View v) {
    	
        // Both rows follow the same order: the fragment is replaced first, then the settings panel
        // is hidden.
        switch (v.getId()) {
        case R.id.ll_version_info:
            replaceFragment(VersionInfoFragmentForMacto.class.getName(), 1);
              hideSettingsPanel();
            break;
        case R.id.ll_disclaimer:
            replaceFragment(DisclaimerFragmentForMacto.class.getName(), 1);
              hideSettingsPanel();
            break;
        default:
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
		refreshTitle();
    }


    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_matco, container, false);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        MineSingleton.getInstance().unregisterListener(AboutFragmentForMacto.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTitle();
    }
    
    /**
     * The srcFrom argument is ignored; every switch goes through the parent's three-argument
     * replaceFragment with a new empty Bundle and false.
     */
    @Override
    public void replaceFragment(String clazz, int srcFrom) {
    	// 清空回退栈后再切换页面
    	if (getFragmentManager().getBackStackEntryCount() > 0) {
    		// POP_BACK_STACK_INCLUSIVE with a null name pops every entry synchronously, so the new
    		// page never lands on top of an earlier one.
    		getActivity().getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
    	super.replaceFragment(clazz, new Bundle(), false);
    }

}
