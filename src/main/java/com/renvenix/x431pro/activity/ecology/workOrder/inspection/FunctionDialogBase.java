package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.BaseDialog;

/**
 * 维修方案编辑框: edits the electronic check report's description, spare parts and solution.
 * Showing fills the fields from the report; saving hands the three texts to saveFields, which
 * the screen fills in (it stores them and uploads the report when they changed).
 */
public abstract class FunctionDialogBase extends BaseDialog {
	private final ElectronicInfo info;
	private final View rootView;
	private final EditText descriptionEdit;
	private final EditText fittingEdit;
	private final EditText solutionEdit;

	public FunctionDialogBase(Context context, ElectronicInfo info) {
		super(context);
		this.info = info;
		rootView = LayoutInflater.from(context).inflate(R.layout.ecology_report_function_dialog, null);
		descriptionEdit = (EditText) rootView.findViewById(R.id.edit_report_description);
		fittingEdit = (EditText) rootView.findViewById(R.id.edit_report_fitting);
		solutionEdit = (EditText) rootView.findViewById(R.id.edit_report_solution);
		setTitle(R.string.ecology_repair_function);
		setPositiveButton(R.string.btn_save, true, null);
	}

	public abstract void saveFields(String description, String fillting, String solution);

	@Override
	public View getContentView() {
		return rootView;
	}

	@Override
	public void show() {
		descriptionEdit.setText(info.getmDescription());
		fittingEdit.setText(info.getmFillting());
		solutionEdit.setText(info.getmSolution());
		super.show();
	}

	@Override
	public void onPositiveClick(View view, int whichButton) {
		saveFields(descriptionEdit.getText().toString(), fittingEdit.getText().toString(),
				solutionEdit.getText().toString());
		super.onPositiveClick(view, whichButton);
	}
}
