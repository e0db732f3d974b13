/*
 * Reuses the auto diagnosis layout under the I/M readiness title. Its start button calls
 * DiagnoseManager at once, with no confirmation step. contentView is kept as a field so that
 * onResume can post an AutoIMDiagnoseRunnable to it whenever MainActivity reports that a diagnosis
 * is already running.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

/**
 * Automatic I/M readiness check: starts the diagnosis; while one runs, coming back here shows
 * the diagnosis screen again.
 */
public class AutoIMDiagnoseFragment extends BaseDiagnoseFragment implements View.OnClickListener {
    private View contentView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept as a field because onResume posts to it later; onCreateFragmentView sets it before
        // any resume.
        contentView = inflater.inflate(R.layout.fragment_auto_diagnose, container, false);
        contentView.findViewById(R.id.btn_auto_diagnose_start).setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.auto_im_diagnose_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MainActivity.isDiagnoseRunning()) {
            // The runnable runs half a second after the resume, not during it, and only while a
            // diagnosis is running.
            contentView.postDelayed(new AutoIMDiagnoseRunnable(this), 500L);
        }
    }

    @Override
    public void onClick(View view) {
        // Same call and arguments as startDiagnose in the plain auto screen: the current activity
        // and zero for both ints.
        DiagnoseManager.getInstance().startDiagnose(getActivity(), 0, 0);
    }
}
