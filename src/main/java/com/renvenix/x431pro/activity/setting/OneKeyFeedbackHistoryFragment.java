/*
 * Shows a serial number's feedback history, with serialNo as shared state. It is read from
 * preferences at creation, shown by loadHistory and used by doInBackground. loadHistory is the
 * single path to a reload: an empty serial only ends the refresh, a missing login starts relogin,
 * and otherwise progress shows and REQUEST_HISTORY runs. onSuccess and onFailure close both the
 * progress and the pull-to-refresh. A receiver for serial-number change broadcasts lives from
 * onActivityCreated to onDestroyView.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.adapter.FeedbackHistoryAdapter;
import com.renvenix.x431pro.activity.setting.helper.HistoryDataManager;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.history.model.DiagLogHistoryInfo;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.SpinnerPopup;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback history of a serial number (HistoryDataManager): each log sent with its state;
 * a tap marks it read and opens its detail, a pull asks the cloud again. Without a login the
 * login runs first and the page resumes after it.
 */
public class OneKeyFeedbackHistoryFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The overrides act only on this code and hand any other code to the base fragment.
     */
    private static final int REQUEST_HISTORY = 2401;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced.
     */
    final List<DiagLogHistoryInfo> historyList = new ArrayList<DiagLogHistoryInfo>();
    PullToRefreshListView listView;
    String serialNo;
    private final List<String> serialNumbers = new ArrayList<String>();
    private TextView serialNoView;
    private FeedbackHistoryAdapter adapter;
    private BroadcastReceiver changeReceiver;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_onekey_feedback_history, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        serialNoView = (TextView) mContentView.findViewById(R.id.tv_history_serialNo);
        serialNoView.setOnClickListener(this);
        listView = (PullToRefreshListView) mContentView.findViewById(R.id.lv_feedback_history);
        adapter = new FeedbackHistoryAdapter(mContext, historyList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FeedbackHistoryItemClickListener(this));
        listView.setOnRefreshListener(new FeedbackHistoryRefreshListener(this));
        // Both actions, "login_change_serialno" and "changeSerialnum", reach
        // SerialNumberChangeReceiver.
        IntentFilter filter = new IntentFilter("login_change_serialno");
        filter.addAction("changeSerialnum");
        changeReceiver = new SerialNumberChangeReceiver(this);
        // It is registered on mContext, so onDestroyView must unregister it; otherwise the
        // receiver outlives the view.
        mContext.registerReceiver(changeReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on each resume, so serial numbers added elsewhere appear, and the
        // history reloads each time.
        serialNumbers.clear();
        for (SerialNumberEntity entity : DbManager.getInstance(mContext).daoSession.serialNumberDao.loadAll()) {
            serialNumbers.add(entity.serialNumber);
        }
        loadHistory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (changeReceiver != null) {
            mContext.unregisterReceiver(changeReceiver);
            changeReceiver = null;
        }
    }

    /** Shows the history of serialNo, asking the cloud when HistoryDataManager must. */
    final void loadHistory() {
        serialNoView.setText(serialNo);
        if (StringUtils.isEmpty(serialNo)) {
            // No request follows, so a pull-to-refresh in progress is ended here, or its spinner
            // would keep turning.
            listView.onRefreshComplete();
            return;
        }
        if (!LoginHelper.isLoggedIn(mContext)) {
            listView.onRefreshComplete();
            // No request is made now; the relogin flow brings the page back once the login
            // succeeds.
            new ResumeOnSuccessHandler(new ResumeOwner(this), mContext).relogin();
            return;
        }
        // The progress dialog is closed by onSuccess or by onFailure.
        LoadingDialog.show(mContext);
        request(REQUEST_HISTORY);
    }

    /** Selects another serial number: its car data is made ready first (SaveSerialNumberTask). */
    final void applySerialNo(String serialNo) {
        LoadingDialog.show(mContext);
        // The task is not awaited. loadHistory reads the field serialNo, so the parameter given
        // here reaches only SaveSerialNumberTask.
        new SaveSerialNumberTask(this, serialNo).execute();
        loadHistory();
    }

    final void dismissProgress() {
        LoadingDialog.dismiss(mContext);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_HISTORY) {
            return HistoryDataManager.getInstance(mContext).loadHistory(serialNo);
        }
        // Any other request code goes to the base fragment.
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == REQUEST_HISTORY) {
            dismissProgress();
            listView.onRefreshComplete();
            historyList.clear();
            historyList.addAll((List<DiagLogHistoryInfo>) result);
            adapter.notifyDataSetChanged();
            // Listeners registered with HistoryDataManager learn that the list has been reloaded.
            HistoryDataManager.getInstance(mContext).notifyListeners();
            return;
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        if (requestCode == REQUEST_HISTORY) {
            dismissProgress();
            listView.onRefreshComplete();
            ToastUtils.show(mContext, R.string.feedback_history_failure);
            return;
        }
        super.onFailure(requestCode, state, result);
    }

    @Override
    public void onClick(View v) {
        // With one serial number or none there is nothing to choose, so the tap does nothing.
        if (serialNumbers.size() > 1) {
            SpinnerPopup popup = new SpinnerPopup(mContext);
            // The popup list is made as wide as the serial number text it drops from.
            popup.listWidth = serialNoView.getWidth();
            popup.itemClickListener = new SerialNumberSelectListener(this, serialNumbers);
            popup.showWithOptions(serialNoView, serialNumbers);
        }
    }
}
