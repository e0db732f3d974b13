/*
 * Dialog for choosing software to upgrade. A header with the already added items sits above a
 * three-column grid of candidates, and taps toggle each item's checked flag. The constructor shows
 * a progress overlay and starts LoadItemsRunnable, which sorts the candidates off the UI thread
 * and signals handler. SoftEditHandler then sets the candidate adapter and hides the overlay. The
 * confirm button joins the package IDs of checked entries in checkedItems and hands them to the
 * SelectionListener.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.HeaderFrameLayout;
import com.renvenix.x431pro.widget.HeaderGridAdapter;
import com.renvenix.x431pro.widget.HeaderGridView;
import com.renvenix.x431pro.widget.HeaderViewInfo;
import com.renvenix.x431pro.widget.NoScrollGridView;

import java.util.List;

/**
 * 升级软件编辑对话框
 * 
 */
public final class SoftEditDialog extends Dialog implements View.OnClickListener {
	private SelectionListener listener;

	private NoScrollGridView addedGrid;

	HeaderGridView candidateGrid;

	/* 原始升级软件选中项 */
	private List<UpgradeSoftItem> checkedItems;

	/* 已存在的升级软件 */
	List<UpgradeSoftItem> addedItems;

	/* 可供选择的软件项 */
	List<UpgradeSoftItem> candidateItems;

	private LinearLayout addedArea;

	RelativeLayout progressLayout;

	private Button confirmButton, cancelButton;

	Activity activity;

	/**
	 * Created on the constructing thread with no explicit looper, so it uses that thread's looper,
	 * and the sort thread's message is handled there.
	 */
	final Handler handler = new SoftEditHandler(this);

	public SoftEditDialog(Activity activity, List<UpgradeSoftItem> addedItems, List<UpgradeSoftItem> candidateItems, List<UpgradeSoftItem> checkedItems,
			SelectionListener listener) {
		super(activity);
		this.listener = listener;

		this.getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		this.checkedItems = checkedItems;
		this.addedItems = addedItems;
		this.candidateItems = candidateItems;
		this.activity = activity;
		setContentView(R.layout.layout_dialog_common_soft_edit);

		// 添加头部模组信息区域
		View headView = this.getLayoutInflater().inflate(R.layout.layout_dialog_common_soft_edit_headview, null);
		addedGrid = (NoScrollGridView) headView.findViewById(R.id.gridView);
		addedArea = (LinearLayout) headView.findViewById(R.id.added_area);
		
		
		progressLayout = (RelativeLayout) this.findViewById(R.id.layout_circle_progress);

		// All three lists must be non-null, because their sizes are read in this constructor; an
		// empty added list hides the header's added area.
		if (this.addedItems.size() == 0) {
			addedArea.setVisibility(View.GONE);
		} else {
			SoftListAdapter adapter = new SoftListAdapter(this, this.activity, this.addedItems);
			addedGrid.setAdapter(adapter);
			addedGrid.setOnItemClickListener(new ItemClickListener(this, adapter));
		}
		candidateGrid = (HeaderGridView) findViewById(R.id.gridview);
		candidateGrid.setNumColumns(3);
		// 添加头部
		ListAdapter gridAdapter = candidateGrid.getAdapter();
		// The header must be registered before the grid gets its adapter. A plain adapter already
		// set means headers can no longer be inserted, so this fails at once.
		if (gridAdapter != null && !(gridAdapter instanceof HeaderGridAdapter)) {
			throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
		}
		HeaderViewInfo headerInfo = new HeaderViewInfo();
		FrameLayout headerLayout = new HeaderFrameLayout(candidateGrid, candidateGrid.getContext());
		headerLayout.addView(headView);
		headerInfo.view = headView;
		headerInfo.layout = headerLayout;
		headerInfo.data = null;
		headerInfo.selectable = true;
		// Registers the header with the grid directly; a header adapter that is already set is
		// told to refresh.
		candidateGrid.headerInfos.add(headerInfo);
		if (gridAdapter != null) {
			((HeaderGridAdapter) gridAdapter).observable.notifyChanged();
		}
		// In this dialog, button2 is confirm and button1 is cancel.
		confirmButton = (Button) this.findViewById(R.id.button2);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) this.findViewById(R.id.button1);
		cancelButton.setOnClickListener(this);
		// 没有可选项时隐藏分隔线和提示
		if (this.candidateItems.size() == 0) {
			headView.findViewById(R.id.divide).setVisibility(View.GONE);
			headView.findViewById(R.id.can_be_add).setVisibility(View.GONE);
		}

		progressLayout.setVisibility(View.VISIBLE);
		new Thread(new LoadItemsRunnable(this)).start();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button1:// 取消
			this.dismiss();
			break;

		case R.id.button2: // 确定
			StringBuffer buffer = new StringBuffer();
			// Each checked entry's package ID is followed by a comma, and the empty buffer first
			// gets a leading comma. IDs A and B give ",A,B,"; with none checked the result is an
			// empty string.
			for (int i = 0; i < this.checkedItems.size(); i++) {
				if (this.checkedItems.get(i).isChecked()) {
					if (StringUtils.isEmpty(buffer.toString())) {
						buffer.append(",");
					}
					buffer.append(this.checkedItems.get(i).getSoftPackageID());
					buffer.append(",");
				}
			}

			// The listener is skipped only when checkedItems is empty, so it can still receive an
			// empty string.
			if (this.checkedItems.size() != 0) {
				listener.onSelected(buffer.toString());
			}
			this.dismiss();
			break;
		}
	}

	@Override
	public void show() {
		super.show();
		Display d = this.activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// Applied after super.show each time the dialog is shown; a screen 1280 pixels wide gives
		// a dialog 1024 pixels wide.
		p.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕宽度的80%
		getWindow().setAttributes(p);
	}

}
