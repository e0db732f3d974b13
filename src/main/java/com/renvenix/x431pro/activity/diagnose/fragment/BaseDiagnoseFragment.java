package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseListener;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuCallback;

import java.util.ArrayList;

/**
 * Base of the screens the diagnostic engine opens in the diagnosis host: they answer the engine
 * through the host (diagnoseService, diagnoseProcess), keep their title for the report, and make
 * reports (onSelectReportFormatBack, showInputReportDialog).
 */
public class BaseDiagnoseFragment extends BaseFragment implements DiagnoseListener {
    /** Text of the bottom bar's print button. */
    public static final int PRINT_BUTTON = R.string.print;

    /** The host, to answer the engine; null outside a diagnosis host. */
    public DiagnoseMenuCallback diagnoseService;
    public DiagnoseMenuCallback diagnoseProcess;
    /** Name of the report file made from this screen. */
    protected String fileName = "";
    private String title = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DiagnoseMenuCallback) {
            diagnoseService = (DiagnoseMenuCallback) activity;
            diagnoseProcess = diagnoseService;
        }
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        super.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        this.title = getString(titleId);
        super.setTitle(titleId);
    }

    /** The title this screen shows. */
    public String getTitle() {
        return title;
    }

    /** The text a report of this screen opens with. */
    public String getSampleSummary() {
        return getTitle();
    }

    /** Enables or disables the bottom button showing the text textId. */
    public void resetRightEnable(int textId, boolean enabled) {
        resetBottomRightEnableByText(getString(textId), enabled);
    }

    /** The report format was chosen; the screen makes its report. */
    public void onSelectReportFormatBack() {
        showInputReportDialog(1);
    }

    /**
     * Shows step type of the report dialogs (0 input, 1 confirm, 2 print, 3 select). Screens
     * with a report override it; the base has no dialogs and brings its bottom bar back.
     */
    public void showInputReportDialog(int type) {
        setBottomMenuVisibility(true);
    }

    /** A screen that shows no readiness lets the engine go on. */
    @Override
    public void onReadinessDataUpdated(String dataType, ArrayList<BasicAITHDIMData> dataList) {
        if (diagnoseProcess != null) {
            diagnoseProcess.sendCommand("82", new byte[]{});
        }
    }

    /** By default every update is taken. */
    @Override
    public long getUpdateInterval() {
        return 0L;
    }
}
