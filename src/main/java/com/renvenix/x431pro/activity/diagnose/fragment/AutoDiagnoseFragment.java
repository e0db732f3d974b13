/*
 * Shows a single start button. A tap opens a confirmation dialog whose confirm button is handled
 * by an AutoDiagnoseDialogListener holding this fragment and the dialog; cancel gets no listener.
 * When the boolean argument AutoStart is set, an AutoDiagnoseRunnable is also posted to the new
 * view, without waiting for a tap. startDiagnose hands the diagnosis to the DiagnoseManager
 * singleton with the current activity and zero for both int arguments.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * Automatic diagnosis: after a confirmation (or at once with arg AutoStart) the diagnosis of the
 * connected vehicle starts.
 */
public class AutoDiagnoseFragment extends BaseDiagnoseFragment implements View.OnClickListener {
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auto_diagnose, container, false);
        view.findViewById(R.id.btn_auto_diagnose_start).setOnClickListener(this);
        Bundle args = getBundle();
        if (args != null && args.getBoolean("AutoStart", false)) {
            // Posting queues the runnable on the view, so it runs after onCreateFragmentView has
            // returned, not inside it.
            view.post(new AutoDiagnoseRunnable(this));
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.auto_diagnose_title);
    }

    @Override
    public void onClick(View view) {
        ConfirmDialog dialog = new ConfirmDialog(mContext, R.string.auto_diagnose_title, R.string.auto_diagnose_confirm);
        dialog.setPositiveButton(R.string.btn_confirm, false, new AutoDiagnoseDialogListener(this, dialog));
        dialog.setNegativeButton(R.string.btn_canlce, true, null);
        dialog.show();
    }

    void startDiagnose() {
        // With the fragment already detached, a late call does nothing instead of passing a null
        // activity to DiagnoseManager.
        if (getActivity() != null) {
            DiagnoseManager.getInstance().startDiagnose(getActivity(), 0, 0);
        }
    }
}
