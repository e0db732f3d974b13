/*
 * The general settings screen binds its rows and switches to stored preferences each time the
 * fragment resumes. Measurement unit is a metric/imperial radio pair: the stored unit is read
 * through ThemeUtils, and each change is written back under "Measuresion". Tapping the unit row
 * flips the pair, and tapping the timeout or identifix row toggles its switch. The orientation row
 * opens OrientationSetting. Switch changes go to separate listener objects that each hold this
 * fragment. The timeout-reminder row is hidden when the language is "zh".
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.MineSingleton;
import com.renvenix.x431pro.activity.setting.OrientationSetting;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * measurementUnit is static, so every instance of this fragment shares it; onResume reloads it
 * from ThemeUtils before the radios are set.
 */
public class GeneralFragmentForMacto extends BaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    /** 测量单位 */
    private static int measurementUnit = 0;

    /** 测量单位 */
    private RadioGroup unitRadioGroup;

    /**
     * 单位—公制
     */
    private RadioButton metricRadio;

    /**
     * 单位—英制
     */
    private RadioButton imperialRadio;

    /**
     * 到期提醒
     */
    private Switch timeoutRemindSwitch;

    /**
     * 识别提示
     */
    private Switch identifixSwitch;
    
    /**
     * 钥匙自动更新
     */
    private Switch autoUpdateSwitch;

    /**
     * 钥匙自动连接
     */
    private Switch autoConnectSwitch;

    /**
     * 钥匙自动连接进入诊断
     */
    private Switch diagnoseModeSwitch;

    /**
     * 测量单位
     */
    private View diagUnitItem;

    /**
     * 到期提醒
     */
    private View timeoutRemindItem;

    /**
     * 识别提示
     */
    private View identifixItem;

    private int pendingIndex = 0;

    @Override
    public Object doInBackground(int arg0) throws RequestException {
        return super.doInBackground(arg0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Only the two known button ids change the unit; it becomes 0 for metric or 1 for imperial
        // and is persisted at once.
        switch (checkId) {
        case R.id.radio_metric:
            measurementUnit = 0;
            PreferenceHelper.getInstance(getActivity()).putInt("Measuresion",
                                                     measurementUnit);
            break;
        case R.id.radio_imperial:
            measurementUnit = 1;
            PreferenceHelper.getInstance(getActivity()).putInt("Measuresion",
                                                     measurementUnit);
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.item_diagunit:
            // Checking the opposite radio fires onCheckedChanged, which both updates
            // measurementUnit and saves it, so this row acts as a metric/imperial toggle. A unit
            // other than 0 or 1 leaves the radios unchanged.
            if (measurementUnit == 0) {
                imperialRadio.setChecked(true);
            } else if (measurementUnit == 1) {
                metricRadio.setChecked(true);
            }
            break;
        case R.id.item_timeout_remind:
            timeoutRemindSwitch.toggle();
            break;
        case R.id.item_identifix_setting:
            identifixSwitch.toggle();
            break;
        case R.id.item_orientationsetting:
            // The second argument is the parent's srcFrom parameter, passed through as 1.
            replaceFragment(OrientationSetting.class.getName(),1);
            break;

        default:
            break;
        }

    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_general_matco, container,
                                         false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        super.onFailure(requestCode, errorCode, result);
    }

    @Override
    public void onResume() {
        super.onResume();
        
        setLeftImage(mContext.getResources().getDrawable(R.drawable.select_btn_menu));
		setTitle(R.string.tab_menu_setting);

        // Views are looked up from the activity in onResume rather than in onCreateFragmentView,
        // so they are re-bound and their listeners re-set on every resume.
        diagUnitItem = getActivity().findViewById(R.id.item_diagunit);
        diagUnitItem.setOnClickListener(this);
        unitRadioGroup = (RadioGroup) getActivity().findViewById(
                R.id.radiogroup_diagunit_setting);
        // The listener is attached before the stored unit is applied, so setChecked below also
        // fires onCheckedChanged and writes the same value back to "Measuresion".
        unitRadioGroup.setOnCheckedChangeListener(this);
        measurementUnit = ThemeUtils.getMeasureUnit(getActivity());
        metricRadio = (RadioButton) getActivity().findViewById(R.id.radio_metric);
        imperialRadio = (RadioButton) getActivity().findViewById(R.id.radio_imperial);
        if (measurementUnit == 0) {
            metricRadio.setChecked(true);
        } else if (measurementUnit == 1) {
            imperialRadio.setChecked(true);
        }
        timeoutRemindItem = getActivity().findViewById(R.id.item_timeout_remind);
        timeoutRemindItem.setOnClickListener(this);
        // Matching ignores case, so "ZH" also hides the row. The switch below is still bound and
        // restored.
        if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {// / 中文环境，屏蔽到期提醒
            timeoutRemindItem.setVisibility(View.GONE);
        }
        timeoutRemindSwitch = (Switch) getActivity().findViewById(R.id.switch_timeoutremind);
        timeoutRemindSwitch.setChecked(PreferenceHelper.getInstance(mContext)
                                             .getBoolean("expired_remind", true));
        timeoutRemindSwitch.setOnCheckedChangeListener(new TimeoutRemindListener(this));


        /**
         * 识别提示
         */
        identifixItem = getActivity().findViewById(R.id.item_identifix_setting);
        identifixItem.setOnClickListener(this);
        getActivity().findViewById(R.id.item_orientationsetting).setOnClickListener(this);
        identifixSwitch = (Switch) getActivity().findViewById(R.id.switch_identifix);
        // Stored as a string; only "1" counts as checked, and a missing value defaults to "1", so
        // tips start on.
        String isChecked = PreferenceHelper.getInstance(mContext).getString("show_identifix_tips", "1");
        identifixSwitch.setChecked(isChecked.equals("1") ? true : false);
        identifixSwitch.setOnCheckedChangeListener(new IdentifixTipsListener(this));

        /**
         * 钥匙自动更新
         */
        autoUpdateSwitch = (Switch) getActivity().findViewById(R.id.switch_auto_update);
        String autoUpdate = PreferenceHelper.getInstance(mContext).getString("switch_auto_update");
        // The reverse rule from identifix: only "0" means off, and every other stored string turns
        // the switch on. The two switches below use the same rule.
        autoUpdateSwitch.setChecked(autoUpdate.equals("0") ? false : true);
        autoUpdateSwitch.setOnCheckedChangeListener(new AutoUpdateListener(this));

        /*
         * 自动连接
         */
        autoConnectSwitch = (Switch) getActivity().findViewById(R.id.switch_auto_connect);
        String auto_connect = PreferenceHelper.getInstance(mContext).getString("switch_auto_connect");
        autoConnectSwitch.setChecked(auto_connect.equals("0") ? false : true);
        autoConnectSwitch.setOnCheckedChangeListener(new AutoConnectListener(this));

        /** 钥匙自动连接诊断模式 */
        diagnoseModeSwitch = (Switch) getActivity().findViewById(R.id.switch_diagnose_mode);
        String diagnose_mode = PreferenceHelper.getInstance(mContext).getString(
                "switch_auto_connect_diagnose_mode");
        diagnoseModeSwitch.setChecked(diagnose_mode.equals("0") ? false : true);
        diagnoseModeSwitch.setOnCheckedChangeListener(new AutoConnectSwitchListener(this));
        // State 28 is applied after all rows are bound.
        MineSingleton.getInstance().applyState(28);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {

    }
}
