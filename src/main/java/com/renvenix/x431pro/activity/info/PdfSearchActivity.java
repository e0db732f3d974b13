/*
 * Hosts PdfSearchFragment in the common fragment layout. onCreate turns the "docType" extra into a
 * title and copies the launching intent's viewer options into the fragment's bundle. Back returns
 * to ReportsActivityForRed when the intent's "type" is "red"; otherwise it closes same-type
 * activities.
 */
package com.renvenix.x431pro.activity.info;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportsActivityForRed;
import com.renvenix.x431pro.activity.upgrade.UpgradeSwitch;
import com.renvenix.x431pro.utils.ThemeUtils;

public class PdfSearchActivity extends BaseTitleActivity implements View.OnClickListener{
	
	private String filePath;
	private String remoteReportUrl;
	private boolean showSearch; 
	private boolean showBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		setMatcoButtonEnabled(false);
		UpgradeSwitch.setEnabled(false);
		// Runs only on first creation; when state is restored, no second fragment is added here.
		if(savedInstanceState == null){
			// docType 0 to 3 each pick a title; a missing extra (-1) or any other value leaves the
			// title unchanged.
			int mDocType = getIntent().getIntExtra("docType", -1);
			if(mDocType == 0){
				setTitle(R.string.text_updateinstruction);// 升级说明
			}else if(mDocType == 1){
				setTitle(R.string.text_softwareintroduction);// 软体介绍
			}else if(mDocType == 2){
				setTitle(R.string.text_attentions);// 使用须知
			}else if(mDocType == 3){
				setTitle(R.string.car_diagnose_report);// 诊断报告
			}
			filePath=getIntent().getStringExtra("file_path");
			remoteReportUrl = getIntent().getStringExtra("remoteReportURL");
			showSearch=getIntent().getBooleanExtra("isShowSearch", false);
			showBtn = getIntent().getBooleanExtra("isShowBtn", false);
			// Keys must match those PdfSearchFragment reads; "isOnlineHelp" is not forwarded, so
			// the fragment falls back to false.
			Bundle bundle=new Bundle();
			bundle.putString("title", getIntent().getStringExtra("title"));
			bundle.putString("file_path", filePath);
			bundle.putString("remoteReportURL", remoteReportUrl);
			bundle.putBoolean("isShowSearch", showSearch);
			bundle.putBoolean("isShowBtn", showBtn);
			bundle.putBoolean("needLeftPadding", getIntent().getBooleanExtra("needLeftPadding", false));
			addFragmentWithBundle(PdfSearchFragment.class.getName(), bundle);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			// The "red" flow starts the reports screen and then removes this activity from the
			// parent's local activity manager; the cast requires the parent to be MainActivity.
			if(getIntent().getStringExtra("type") !=null&&getIntent().getStringExtra("type").equals("red")){
				ThemeUtils.startActivity(PdfSearchActivity.this, ReportsActivityForRed.class, null);
				((MainActivity)getParent()).getLocalActivityManager().destroyActivity(PdfSearchActivity.class.getSimpleName(), true);
				return true;
			}
			// Returning false after finishSameActivities leaves the key event unconsumed.
			finishSameActivities();
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
