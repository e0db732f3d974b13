/*
 * Shows a list of sample files. Its dismiss only goes through after a key press or an item click
 * has set canDismiss, and dismissNow bypasses that gate. The chosen position reaches callers
 * through the public listener.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.SampleDsFileInfo;

import java.util.Vector;

public final class SampleDsFileSelectDialog extends BaseDialog {
	private Context context;
	private View contentView;
	LayoutInflater inflater;
	Vector<SampleDsFileInfo> files;
	private ListView listView;
	private SampleDsFileAdapter adapter;
	boolean canDismiss = false;
	public ItemSelectListener listener = null;
	public SampleDsFileSelectDialog(Context context, Vector<SampleDsFileInfo> files) {
		super(context);
		this.context = context;
		this.setTitle(R.string.title_choice_sample_ds);
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.select_sample_ds_file_info, null);
		listView = ((ListView) contentView.findViewById(R.id.lv_select_sample_ds_file_file));
		this.files = files;
		adapter = new SampleDsFileAdapter(this );
		listView.setAdapter(adapter);
		// The three buttons found by id are hidden, leaving the list as the only control.
		this.findViewById(R.id.button1).setVisibility(View.GONE);
		this.findViewById(R.id.button2).setVisibility(View.GONE);
		this.findViewById(R.id.button3).setVisibility(View.GONE);
	}

	@Override
	public View getContentView() {
		return contentView;
	}
	
	public void dismissNow() {
		super.dismiss();
	}
	
	@Override
	public void dismiss() {
		//仅在按键或选中条目后才允许关闭
		if(canDismiss){
		super.dismiss();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only back, opens the gate before the default handling runs, so a back press
		// then closes the dialog.
		canDismiss = true;
		return super.onKeyDown(keyCode, event);
	}
}
