/*
 * Hosts one fragment, named by the "fragmentName" extra, in one of three modes chosen by the
 * intent extras. In "urlkey" mode the fragment gets the whole bundle, and a repair-function button
 * appears when WorkOrderManager holds a work order. In "ait_web_urlkey" mode the URL is copied to
 * "urlkey", the header is hidden, and the back key asks for confirmation before leaving. Otherwise
 * the fragment is shown without arguments. Key presses go first to the KeyDownListener a fragment
 * registers through setKeyDownListener.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.common.log.Logger;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.ElectronicInfo;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.FunctionDialogBase;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.ElectronicInfoUploadTask;
import com.renvenix.x431pro.data.KeyDownListener;
import com.renvenix.x431pro.data.KeyListenerSetter;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

public class MineModelActivity extends BaseTitleActivity implements
		View.OnClickListener, KeyListenerSetter {
	private LinearLayout viewRightBtns;
	private FunctionDialogBase repairDialog = null;
	ElectronicInfo workOrder;
	ConfirmDialog exitDialog;

	/**
	 * Precondition: activity.workOrder must be non-null. The upload flag is cleared on the work
	 * order before it is handed to ElectronicInfoUploadTask.
	 */
	static void uploadWorkOrder(MineModelActivity activity) {
		activity.workOrder.setUpload(false);
		new ElectronicInfoUploadTask(activity.activityContext).uploadElectronicInfo(activity.workOrder,
				new MineModelNoOpListener(activity));
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {

		case R.id.btn_repair_function:
			// Taps while the dialog is open are ignored. The dialog is built lazily on the first
			// tap and reused after that, so it keeps the work order it was created with.
			if (repairDialog != null && repairDialog.isShowing()) {
				return;
			}
			if (repairDialog == null) {
				repairDialog = new MineModelSaveCallback(this,
						activityContext, workOrder);
				repairDialog.setButtonStyle(2);
			}
			repairDialog.show();
			break;
		}
	}

	/**
	 * Set by a hosted fragment, for example NormalWebFragment in its onActivityCreated. It gets
	 * the first chance at key events outside ait web mode.
	 */
	private KeyDownListener keyHandler = null;

	@Override
	public final void setKeyDownListener(KeyDownListener listener) {
		keyHandler = listener;
	}

	private LinearLayout btnRepairFunction;
	private boolean isAitWeb = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecology_activity_main_contaner);
		if (GDApplication.isNewSessionMode()) {
			hideNewSessionIcons();
		}
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String fragmentName = bundle.getString("fragmentName");
			setTitleText(bundle.getString("title"));
			if (bundle.containsKey("urlkey")) {
				replaceFragmentWithBundle(fragmentName, bundle);
				// The work order is read only in this mode. With no work order the right-hand
				// buttons stay hidden and no click listener is attached.
				workOrder = WorkOrderManager.getInstance().carInfoSource;
				Logger.debug("tester",
						"work_order info:" + (workOrder == null));
				if (workOrder != null) {
					Logger.debug("tester",
							"work_order info:" + workOrder.toString());

					viewRightBtns = (LinearLayout) findViewById(R.id.view_right_btns);
					btnRepairFunction = (LinearLayout) findViewById(R.id.btn_repair_function);
					viewRightBtns.setVisibility(View.VISIBLE);
					btnRepairFunction.setOnClickListener(this);
				}
			} else if (bundle.containsKey("ait_web_urlkey")) {
				String url = bundle.getString("ait_web_urlkey");
				// Copying the URL under "urlkey" lets the fragment read it from the same key in
				// both web modes.
				bundle.putString("urlkey", url);
				replaceFragmentWithBundle(fragmentName, bundle);
				hideHeadLayout();
				isAitWeb = true;
			} else {
				showFragment(fragmentName, null);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In ait web mode every key is consumed, keyHandler is never consulted, and only back does
		// something: it opens the exit confirmation.
		if (isAitWeb) {
			switch (keyCode) {
			default:
				break;
			case KeyEvent.KEYCODE_BACK:
				// Any earlier confirmation is dismissed first, so at most one exit dialog is on
				// screen.
				if (null != exitDialog) {
					exitDialog.dismiss();
					exitDialog = null;
				}
				exitDialog = new ConfirmDialog(activityContext, activityContext
						.getString(R.string.dialog_title_default),
						activityContext.getString(R.string.ait_exit_web_manger_tip),true, (byte) 0);
				exitDialog.setPositiveButton(R.string.yes, false, new MineModelExitClickListener(this));
				exitDialog.setNegativeButton(R.string.cancel, false, new MineModelDismissClickListener(this));
				exitDialog.show();
				break;
			}
			return true;
		} else if (keyHandler != null) {
			// If the registered listener returns false, for example when the web view has no
			// history to go back through, the default activity handling runs.
			if (keyHandler.onKeyDown(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}


}
