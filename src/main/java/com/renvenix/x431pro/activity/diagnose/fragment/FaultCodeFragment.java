/*
 * Lists the fault codes passed in the "FaultCode" argument and turns each row button into a
 * diagnose action. The list adapter calls back onItemButtonClick with the tapped view and row
 * position. Depending on the button, the fragment sends a feedback command through
 * diagnoseService, opens a help dialog, starts a web search, launches the Matco diagnostic, or
 * requests fittings once a login check passes. The bottom button sends the clear-codes command.
 * Both commands show progressBar, and progressHandler receives ten timed messages; onDestroyView
 * cancels any that are still pending.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.adapter.FaultCodeListAdapter;
import com.renvenix.x431pro.activity.fittingsearch.BeimaiUtils;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchClient;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.matco.MatcoLauncher;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * The fault codes the engine read (args FaultCode, Type = the variant: 710 has freeze frames,
 * 730/740/760 help; FullFunction). Each row's buttons come here: freeze frame, help, web and
 * Matco database, fitting search (login needed); the bottom button clears the codes.
 */
public class FaultCodeFragment extends BaseDiagnoseFragment {
    /**
     * Assigned in onCreateFragmentView, so startProgress can only run after the view has been
     * inflated.
     */
    ProgressBar progressBar;
    /** Rows keep their actions under limited or restricted access only with full function. */
    public boolean fullFunction;
    /**
     * Becomes the type tag of every feedback this screen sends and is handed to the adapter; the
     * "Type" argument overrides it.
     */
    public String modelCode = DiagnoseConstants.UI_TYPE_FAULTCODE;
    private final FaultCodeProgressHandler progressHandler = new FaultCodeProgressHandler(this);
    /**
     * Starts empty so the adapter and the isEmpty check work without a "FaultCode" argument. If
     * the argument is present, the bundle's list replaces it and the adapter shares that same
     * list, so a row position indexes both.
     */
    private ArrayList<BasicFaultCodeBean> faultCodes = new ArrayList<BasicFaultCodeBean>();
    private FaultCodeListAdapter adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diagnose_list, container, false);
        Bundle args = getBundle();
        if (args != null) {
            if (args.getSerializable("FaultCode") != null) {
                faultCodes = (ArrayList<BasicFaultCodeBean>) args.getSerializable("FaultCode");
            }
            // Passing the current value as the default keeps the fault-code type when "Type" is
            // absent.
            modelCode = args.getString("Type", modelCode);
            fullFunction = args.getBoolean("FullFunction", false);
        }
        // Built after the arguments are read so the adapter gets the final list and model code.
        adapter = new FaultCodeListAdapter(faultCodes, mContext);
        adapter.fragment = this;
        adapter.modelCode = modelCode;
        // searching the web for a code needs the network
        adapter.searchEnabled = NetworkUtils.isNetworkAvailable(mContext);
        ListView listView = (ListView) view.findViewById(R.id.lv_diagnose_list);
        listView.setAdapter(adapter);
        TextView emptyView = (TextView) view.findViewById(R.id.tv_diagnose_empty);
        emptyView.setText(R.string.diagnose_no_fault_code);
        // With no codes, the list shows the no-fault-code text instead of rows.
        listView.setEmptyView(emptyView);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_diagnose_progress);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.diagnose_fault_code_title);
        // No left buttons and a single right button, which is index 0 in rightBottomClickEvent.
        initBottomView(new String[0], R.string.btn_clear_code);
        // The clear button stays disabled when there is nothing to clear.
        resetBottomRightEnable(0, !faultCodes.isEmpty());
    }

    /** A row's button was tapped. */
    public void onItemButtonClick(View view, int position) {
        // Highlights the tapped row before its action runs.
        adapter.setSelectedPosition(position);
        BasicFaultCodeBean bean = faultCodes.get(position);
        switch (view.getId()) {
            case R.id.btn_freeze:
                // the engine answers with the freeze frame of the code
                diagnoseService.sendFeedback(modelCode, "02" + ByteHexHelper.intToTwoHexString(position), 3);
                startProgress();
                break;
            case R.id.btn_help:
                new AlertDialog.Builder(mContext).setTitle(bean.getTitle()).setMessage(bean.getHelp())
                        .setPositiveButton(R.string.btn_confirm, null).show();
                break;
            case R.id.about_search:
            // Both search buttons start the same web search; the query is the trimmed title, a
            // space, then the bean's context.
            case R.id.database: {
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, bean.getTitle().trim() + " " + bean.getContext());
                startActivity(intent);
                break;
            }
            case R.id.tv_matco_database:
                // Launched with the serial number stored in preferences, the current VIN and the
                // trimmed code title.
                MatcoLauncher.launchDiagnostic(mContext, PreferenceHelper.getInstance(mContext).getString("serialNo"),
                        BeimaiUtils.getVin(), bean.getTitle().trim());
                break;
            case R.id.accessary_search:
                // If checkLogin returns false, nothing is requested. The callback keeps the code's
                // id, title and context for the result.
                if (LoginHelper.checkLogin(mContext, 3)) {
                    FittingSearchClient.requestFittings(BeimaiUtils.getVin(),
                            new FittingSearchCallback(this, bean.getId(), bean.getTitle().trim(), bean.getContext()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void rightBottomClickEvent(int position, View view) {
        // Index 0 is the only bottom button, and nothing is sent while the service is absent.
        if (position == 0 && diagnoseService != null) {
            // The service state is reset before the clear command goes out.
            diagnoseService.resetState();
            diagnoseService.sendFeedback(modelCode, DiagnoseConstants.CMD_CLEAR_CODES, 3);
            startProgress();
        }
    }

    void startProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // Ten messages with what 121212 carry 10, 20 … 100 in arg1 at 300 ms steps. For example,
        // i=1 posts 10 after 300 ms and i=10 posts 100 after 3000 ms.
        for (int i = 1; i <= 10; i++) {
            progressHandler.sendMessageDelayed(progressHandler.obtainMessage(121212, i * 10, 0), i * 300L);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When a service exists, Back only sets its state to 0 and is consumed; otherwise default
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && diagnoseService != null) {
            diagnoseService.setState(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        // Drops pending progress messages so none arrive after the view is gone.
        progressHandler.removeCallbacksAndMessages(null);
        // Lets the adapter release its receiver together with the view.
        adapter.unregisterReceiver();
        super.onDestroyView();
    }
}
