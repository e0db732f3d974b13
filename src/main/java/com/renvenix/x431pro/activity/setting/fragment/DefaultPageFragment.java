/*
 * Lets the user choose two defaults, each from three options shown as image "check boxes": the
 * start module (management, diagnose, applications) and the diagnose page's content item (new
 * session, maintenance/reset, previous sessions). A click stores the option's index, 0 to 2, under
 * "default_module" or "default_diag_content_item" and redraws its group so exactly one box looks
 * checked. When the view is created, both stored indexes are read back, with defaults 1 and 0, so
 * the boxes match the preferences. onResume applies MineSingleton state 26.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.MineSingleton;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * 默认界面
 */
public class DefaultPageFragment extends BaseFragment implements View.OnClickListener {
  /**
   * 诊断
   */
  private ImageView diagnoseCheck;
  /**
   * Management
   */
  private ImageView managementCheck;
  /**
   * appliactions
   */
  private ImageView applicationsCheck;
  /**
   * New Session
   */
  private ImageView newSessionCheck;
  /**
   * Maintenance/Reset
   */
  private ImageView maintenanceResetCheck;
  /**
   * Perivous
   */
  private ImageView perviousSessionsCheck;
  
  /**
   * 更新列表CheckBox状态
   *
   * @param index
   * @param flag  true表示预设置菜单项，false表示预设诊断界面内容
   */
  private void updateCheckStates(int index, boolean flag) {
    // Index maps by position, not by field order. With flag true, 0 is management, 1 is diagnose
    // and 2 is applications; with flag false, 0 is new session, 1 is maintenance/reset and 2 is
    // previous sessions. Only the group chosen by flag is redrawn. Any index outside 0 to 2 leaves
    // both groups unchanged.
    switch (index) {
    case 0:
      if (flag) {
        diagnoseCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
        // The checked image comes from the theme attribute, so it follows the active theme; the
        // unchecked image is always the fixed matco_check_box_normal drawable.
        managementCheck.setBackgroundResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.matco_check_box_checked));
        applicationsCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
      } else {
        newSessionCheck.setBackgroundResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.matco_check_box_checked));
        maintenanceResetCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
        perviousSessionsCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
      }
      break;
    case 1:
      if (flag) {
        diagnoseCheck.setBackgroundResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.matco_check_box_checked));
        managementCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
        applicationsCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
      } else {
        newSessionCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
        maintenanceResetCheck.setBackgroundResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.matco_check_box_checked));
        perviousSessionsCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
      }
      break;
    case 2:
      if (flag) {
        diagnoseCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
        managementCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
        applicationsCheck.setBackgroundResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.matco_check_box_checked));
      } else {
        newSessionCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
        maintenanceResetCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
        perviousSessionsCheck.setBackgroundResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.matco_check_box_checked));
      }
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onClick(View v) {
    // Each case redraws its group first, then persists the same index, so what is shown and what
    // is stored always agree. For example, tapping diagnose draws group one with index 1 and
    // stores default_module = 1.
    switch (v.getId()) {
    case R.id.management_check:
      updateCheckStates(0, true);
      PreferenceHelper.getInstance(getActivity()).putInt("default_module", 0);
      break;
    case R.id.diagnose_check:
      updateCheckStates(1, true);
      PreferenceHelper.getInstance(getActivity()).putInt("default_module", 1);
      break;
    case R.id.applications_check:
      updateCheckStates(2, true);
      PreferenceHelper.getInstance(getActivity()).putInt("default_module", 2);
      break;
    case R.id.new_session_check:
      updateCheckStates(0, false);
      PreferenceHelper.getInstance(getActivity()).putInt("default_diag_content_item", 0);
      break;
    case R.id.maintenance_reset_check:
      updateCheckStates(1, false);
      PreferenceHelper.getInstance(getActivity()).putInt("default_diag_content_item", 1);
      break;
    case R.id.pervious_sessions_check:
      updateCheckStates(2, false);
      PreferenceHelper.getInstance(getActivity()).putInt("default_diag_content_item", 2);
      break;
    default:
      break;
    }
  }
  
  @Override
  public View onCreateFragmentView(LayoutInflater inflater, 
			  ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_default_page, container, false);
    diagnoseCheck = (ImageView) rootView.findViewById(R.id.diagnose_check);
    diagnoseCheck.setOnClickListener(this);
    managementCheck = (ImageView) rootView.findViewById(R.id.management_check);
    managementCheck.setOnClickListener(this);
    applicationsCheck = (ImageView) rootView.findViewById(R.id.applications_check);
    applicationsCheck.setOnClickListener(this);
    //diagnose page
    newSessionCheck = (ImageView) rootView.findViewById(R.id.new_session_check);
    newSessionCheck.setOnClickListener(this);
    maintenanceResetCheck = (ImageView) rootView.findViewById(R.id.maintenance_reset_check);
    maintenanceResetCheck.setOnClickListener(this);
    perviousSessionsCheck = (ImageView) rootView.findViewById(R.id.pervious_sessions_check);
    perviousSessionsCheck.setOnClickListener(this);
    // Runs after every ImageView is bound, since updateCheckStates touches them. With nothing
    // stored, default_module falls back to 1 (diagnose checked) and default_diag_content_item to 0
    // (new session checked).
    updateCheckStates(PreferenceHelper.getInstance(getActivity()).getInt("default_module", 1), true);
    updateCheckStates(PreferenceHelper.getInstance(getActivity()).getInt("default_diag_content_item", 0), false);
    return rootView;
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // State 26 is applied on every resume, not only on first creation.
    MineSingleton.getInstance().applyState(26);
  }
}
