/*
 * Receives the engine's parsed data and routes each kind by its data type. Most kinds open a
 * fragment by class name, with the list and both type strings in its arguments; others go to
 * static helpers of DiagnoseController, to the activity's state listener, or to dialogs. The
 * commander built here is shared with DiagnoseActivity.registerListener, which sets
 * controller.diagnoseCommander only while a screen listens. That field decides whether a data
 * stream refreshes the open screen. Dialog buttons answer the engine through
 * EngineReplyClickListener and this same commander.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.wiget.DiagnoseAlertDialog;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.command.DiagnoseCommander;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;

/**
 * Turns what the engine sends into screens and dialogs: a screen opens the first time, and
 * while one registered with the commander is showing it is refreshed instead.
 */
final class DiagnoseDataListenerImpl implements OnDiagnoseDataListener {
    /**
     * Joined with a simple class name such as MenuListFragment; Fragment.instantiate in
     * showFragmentByName needs that class to exist under this package.
     */
    static final String FRAGMENT_PACKAGE = "com.renvenix.x431pro.activity.diagnose.fragment.";

    final DiagnoseController controller;
    /**
     * registerListener in DiagnoseActivity reads this field, so there is exactly one commander per
     * controller and its listener is swapped there.
     */
    final DiagnoseCommander diagnoseCommander;

    DiagnoseDataListenerImpl(DiagnoseController controller) {
        this.controller = controller;
        this.diagnoseCommander = new DiagnoseCommander(controller);
    }

    @Override
    public void onDiagnoseDataCallback(String type, String dataType, ArrayList list) {
        // The data type must not be null; types are tested in order, and a type matching no branch
        // is dropped without a screen or reply.
        if (dataType.equals(DiagnoseConstants.UI_TYPE_MENU)) {
            showScreen("MenuListFragment", "MenuData", type, dataType, list);
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_SCAN_PROGRESS)) {
            DiagnoseController.reportScanProgress(controller, list);
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_SYSTEM_STATUS)) {
            DiagnoseController.showSystemStatusCodes(controller, type, dataType, list);
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_READINESS)
                || dataType.equals(DiagnoseConstants.UI_TYPE_READINESS_LIVE)) {
            DiagnoseController.showReadinessData(controller, dataType, list);
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_DATASTREAM)) {
            // Non-null only after a screen registered a listener and before setState(0) or
            // registerListener(null) cleared it, so repeated stream frames update that screen
            // instead of stacking new fragments.
            if (controller.diagnoseCommander != null) {
                controller.diagnoseCommander.refreshDataStream(list);
            } else {
                showScreen("DataStreamShowFragment", "DataStream", type, dataType, list);
            }
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_SPECIAL_FUNCTION)) {
            showScreen("SpeciaFunctionFragment", "SpeciaFunction", type, dataType, list);
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_ACTIVE_TEST)) {
            showScreen("ActiveTestFragment", "ActiveTest", type, dataType, list);
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_DATASTREAM_SELECT)) {
            showScreen("DataStreamSelectFragment", "SelectMenu", type, dataType, list);
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_COMBINE_MENU)) {
            showScreen("MenuListFragment", "CombineMenu", type, dataType, list);
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_POWER_BALANCE)) {
            showScreen("PowerBalanceFragment", "PowerBalance", type, dataType, list);
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_MULTI_INPUT)) {
            Bundle bundle = new Bundle();
            // The engine sends two lists here: element 1 is the buttons and element 0 is the
            // screen's own data, so the list needs at least two entries.
            bundle.putSerializable("MulitInputButton", (ArrayList) list.get(1));
            showScreen("MulitInputFragment", "MulitInput", type, dataType, (ArrayList) list.get(0), bundle);
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_CHOOSE_FILE)) {
            Bundle bundle = new Bundle();
            // The first element is the path string, and the whole list is still stored under
            // ChooseFile as well.
            bundle.putString("Path", (String) list.get(0));
            showScreen("ChooseFileFragment", "ChooseFile", type, dataType, list, bundle);
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_FTSYSCFG)) {
            DiagnoseController.sendFTSysCfg(controller, list);
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_SOFT_ID)) {
            DiagnoseController.showSoftIdDialog(controller, list);
            DiagnoseController.dismissSoftIdDialogIfIdle(controller);
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_QUERY_WEBSITE)) {
            DiagnoseController.queryWebSite(controller, dataType, list);
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_QUERY_ARG_WEBSITE)) {
            DiagnoseController.queryArgToWebSite(controller, dataType, list);
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_ONLINE_ARITH)) {
            DiagnoseController.requestOnlineArith(controller, list);
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_ONLINE_CODELIB)
                || dataType.equals(DiagnoseConstants.UI_TYPE_ONLINE_CODELIB_CLEAR)) {
            DiagnoseController.requestOnlineCodeLib(controller, dataType, list);
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_AUTO_SEARCH_RESULT)) {
            // With no state listener registered, the search result is discarded.
            if (controller.activity.stateListener != null) {
                controller.activity.stateListener.onAutoSearchResult((String) list.get(0));
            }
        } else if (dataType.equals(DiagnoseConstants.UI_TYPE_EXIT)) {
            // the engine left the vehicle package: the diagnosis ends and its report is saved
            controller.dismissDialogs();
            // The engine is stopped and unbound before exitDiagnose saves the report and finishes,
            // so no late engine message reaches a finishing screen.
            controller.activity.stopDiagnoseService();
            controller.activity.exitDiagnose(null);
        }
    }

    @Override
    public void onDiagnoseFaultCodeDataCallback(String type, ArrayList<BasicFaultCodeBean> list) {
        // The data type is always UI_TYPE_FAULTCODE, whatever type is passed; clearFaultCodes in
        // the activity calls this with an empty list when none is left.
        showScreen("FaultCodeFragment", "FaultCode", type, DiagnoseConstants.UI_TYPE_FAULTCODE, list);
    }

    @Override
    public void onDiagnoseDialogCallback(String type, Bundle data) {
        // Any open engine dialog is closed first, so controller.alertDialog only ever holds the
        // newest one.
        controller.dismissDialogs();
        // Bundle.getString with a default returns it only when the key is missing or null, so an
        // empty title is kept as it is.
        String title = data.getString("title", controller.context.getString(R.string.dialog_title_default));
        String text = data.getString("text", "");
        if (type.equals(DiagnoseConstants.UI_TYPE_INPUT)) {
            if (data.containsKey("key")) {
                // A missing prefix flag reads as false.
                DiagnoseDialogHelper helper = new DiagnoseDialogHelper(controller, data.getBoolean("prefix"));
                if (data.containsKey("hint")) {
                    helper.showHintInput(data.getString("key"), title, data.getString("hint"), text);
                } else {
                    helper.showTextInput(data.getString("key"), title, text);
                }
            } else {
                // Without a key, limits default to 0 and 255, input type 0 and no hint.
                new DiagnoseInputDialog(this, controller.context, title, text, data.getInt("min", 0),
                        data.getInt("max", 255), data.getInt("inputType", 0), data.getString("hint", "")).show();
            }
        } else if (type.equals(DiagnoseConstants.UI_TYPE_LIST_INPUT)) {
            ArrayList<String> items = data.getStringArrayList("items");
            // A missing items list becomes an empty one, so the dialog never gets null.
            new DiagnoseListDialog(this, controller.context, title, items == null ? new ArrayList<String>() : items).show();
        } else if (type.equals(DiagnoseConstants.UI_TYPE_CANCEL)) {
            // A cancel dialog has only a negative button, which answers the engine with
            // UI_TYPE_CANCEL and the single byte -1.
            controller.alertDialog = new DiagnoseAlertDialog.Builder(controller.context)
                    .setCallback(controller.alertCallback).setTitle(title).setMessage(text)
                    .setNegativeButton(controller.context.getString(R.string.btn_canlce),
                            new EngineReplyClickListener(diagnoseCommander, DiagnoseConstants.UI_TYPE_CANCEL, new byte[]{-1}));
            controller.alertDialog.show();
        } else {
            // Every other dialog type gets only a confirm button, answering UI_TYPE_CONTINUE with
            // an empty payload.
            controller.alertDialog = new DiagnoseAlertDialog.Builder(controller.context)
                    .setCallback(controller.alertCallback).setTitle(title).setMessage(text)
                    .setPositiveButton(controller.context.getString(R.string.btn_confirm),
                            new EngineReplyClickListener(diagnoseCommander, DiagnoseConstants.UI_TYPE_CONTINUE, new byte[]{}));
            controller.alertDialog.show();
        }
    }

    @Override
    public void onDiagnoseStateCallback(int state) {
        // 1: the vehicle package is loaded, the engine's first screen follows.
        if (state >= 1) {
            LoadingDialog.dismiss(controller.context);
            // Only status 0, set by startDiagnose, moves to 1; a status already set, such as 1
            // from a remote launch, is left as it is.
            if (controller.getStatus().getDiagnoseStatue() == 0) {
                controller.activity.setStatus(1); // the screens take presses while a diagnosis runs
            }
        }
        if (controller.activity.stateListener != null) {
            // Any non-zero state, negative ones included, is reported as running.
            controller.activity.stateListener.onDiagnoseStateChanged(state != 0);
        }
    }

    private void showScreen(String fragmentName, String key, String type, String dataType, ArrayList list) {
        showScreen(fragmentName, key, type, dataType, list, new Bundle());
    }

    /**
     * The caller's bundle may already hold extra arguments; for example UI_TYPE_MENU opens the
     * fragment package's MenuListFragment with MenuData set to the list, Type and DataType set.
     * showFragmentByName replaces the container and adds the screen to the back stack under its
     * class name.
     */
    private void showScreen(String fragmentName, String key, String type, String dataType, ArrayList list, Bundle bundle) {
        bundle.putSerializable(key, list);
        bundle.putString("Type", type);
        bundle.putString("DataType", dataType);
        controller.activity.showFragmentByName(FRAGMENT_PACKAGE + fragmentName, bundle);
    }
}
