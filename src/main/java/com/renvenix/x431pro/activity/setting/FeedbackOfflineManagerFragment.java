/*
 * Lists the offline feedback packages stored for one serial number and uploads them one at a time.
 * loadSerialNumbers, run on every resume, builds the allowed serial numbers from the database and
 * picks a valid selection. It then refills the list. Request 150 drives the upload. Each
 * doInBackground removes the head item and uploads it. onSuccess deletes the local files when an
 * upload is accepted, then calls request(150) again until the list is empty, and finally reloads.
 * The broadcast receiver is registered in onActivityCreated and unregistered in both onDestroyView
 * and onDetach.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.diagnosemodule.diagnoselog.DiagnoseLogOfflineFeedbackManager;
import com.renvenix.diagnosemodule.diagnoselog.OfflineFeedbackItem;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.adapter.OfflineFeedbackAdapter;
import com.renvenix.x431pro.data.DeviceUtils;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.feedback.action.FeedbackUploader;
import com.renvenix.x431pro.module.feedback.model.FeedbackUploadResult;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.utils.diagnose.CheckableLogFile;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.SpinnerPopup;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackOfflineManagerFragment extends BaseFragment implements View.OnClickListener {

    private final String tag = FeedbackOfflineManagerFragment.class.getSimpleName();

    PullToRefreshListView offlineListView;

    /**
     * This exact list object is passed to the adapter. It is changed in place (clear, addAll,
     * remove) and never reassigned.
     */
    List<OfflineFeedbackItem> feedbackItems;
    PreferenceHelper settings;
    private OfflineFeedbackAdapter adapter;
    private DiagnoseLogOfflineFeedbackManager offlineManager;
    private TextView serialNoView;
    private SerialNumberDao serialNumberDao;
    List<String> serialNumbers;
    String selectedSerialNo;
    private FeedbackUploader feedbackUploader;
    /**
     * Set in doInBackground and read in onSuccess. This works because only one request 150 is in
     * flight at a time.
     */
    private OfflineFeedbackItem currentItem;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        offlineManager = new DiagnoseLogOfflineFeedbackManager(mContext, PathUtils.getDiagnoseLogDir());

        offlineListView = (PullToRefreshListView) getActivity().findViewById(R.id.lv_offline);
        serialNoView = (TextView) getActivity().findViewById(R.id.tv_offline_serialNo);

        feedbackItems = new ArrayList<OfflineFeedbackItem>();

        adapter = new OfflineFeedbackAdapter(mContext, feedbackItems);
        offlineListView.setAdapter(adapter);

        offlineListView.setOnRefreshListener(new FeedbackRefreshListener(this));

        settings = PreferenceHelper.getInstance(mContext);

        // One receiver handles three actions: a login serial number change, a serial number change
        // and the completion of an offline log refresh.
        IntentFilter mintentFilter = new IntentFilter("login_change_serialno");
        mintentFilter.addAction("changeSerialnum");
        mintentFilter.addAction("offlineDiagnoseLogRefreshComplete");
        changeReceiver = new OfflineLoginReceiver(this);
        mContext.registerReceiver(changeReceiver, mintentFilter);


        // This is only the starting choice. loadSerialNumbers replaces it if it is empty or not in
        // the allowed list.
        selectedSerialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
    }

    private BroadcastReceiver changeReceiver = null;

    /**
     * The field is set to null after unregistering, so the second call (onDetach after
     * onDestroyView) does nothing. Unregistering the same receiver twice would throw
     * IllegalArgumentException.
     */
    private void unregisterChangeReceiver() {
        if (null != changeReceiver && null != mContext) {
            mContext.unregisterReceiver(changeReceiver);
            changeReceiver = null;
        }
    }

    /**
     * Runs from onResume, after onActivityCreated has created the list, adapter and views. The
     * settings and DAO are fetched lazily. The serial list is reused and cleared, so the popup
     * always shows the latest filtered set.
     */
    final void loadSerialNumbers() {

        if (null == settings) {
            settings = PreferenceHelper.getInstance(mContext);
        }

        if (null == serialNumberDao) {
            serialNumberDao = DbManager.getInstance(mContext).daoSession.serialNumberDao;
        }

        if (null == serialNumbers) {
            serialNumbers = new ArrayList<String>();
        } else {
            serialNumbers.clear();
        }
        List<SerialNumberEntity> list = serialNumberDao.loadAll();

        for (SerialNumberEntity serialNumberEntity : list) {
            // Only serial numbers passing at least one of the three type checks are listed.
            if (ThemeUtils.isSerialType1(serialNumberEntity.serialNumber, mContext) || ThemeUtils.isSerialType2(serialNumberEntity.serialNumber, mContext) || ThemeUtils.isSerialType3(serialNumberEntity.serialNumber, mContext)) {

                // logged in and online: only enabled serial numbers are offered
                if (LoginHelper.isLoggedIn(mContext) && DeviceUtils.isNetworkAvailable(mContext)) {
                    if (serialNumberEntity.enabled) {
                        serialNumbers.add(serialNumberEntity.serialNumber);
                    }
                } else {
                    serialNumbers.add(serialNumberEntity.serialNumber);
                }
            }
        }


        // Example: the allowed list is ["A", "B"] and the selection is "C" or empty; the selection
        // becomes "A". An empty allowed list clears the selection to "" below instead.
        if ((!serialNumbers.isEmpty()) && (StringUtils.isEmpty(selectedSerialNo) || !serialNumbers.contains(selectedSerialNo))) {
            selectedSerialNo = serialNumbers.get(0);
        }

        if (serialNumbers.isEmpty()) {
            selectedSerialNo = "";
        }

        updateSerialNoView();

        // The view is updated and the items reloaded after the selection is settled, so the list
        // always matches the shown serial number.
        reloadItems();
    }

    final void runOfflineFeedbackTask(String value) {
        // The loading dialog is shown before the task starts.
        LoadingDialog.show(mContext);
        new SerialNumberSaveTask(this, value).execute(new Void[0]);
    }

    /**
     * Asks the offline manager to rebuild the items for the current selection. This also brings
     * back items that an upload run removed from memory but left on disk.
     */
    final void reloadItems() {
        feedbackItems.clear();
        feedbackItems.addAll(offlineManager.buildOfflineFeedbackItems(selectedSerialNo));
        adapter.notifyDataSetChanged();
    }

    final void updateSerialNoView() {
        serialNoView.setText(selectedSerialNo);
        // The arrow and click listener are added only with more than one serial number. With one
        // or none there is nothing to choose, so both are removed. setCompoundDrawables uses the
        // drawable's own bounds, which is why setBounds gives it a 19 by 11 size first.
        if (serialNumbers.size() > 1) {
            Drawable left = mContext.getResources().getDrawable(R.drawable.down_red_arrow);
            left.setBounds(0, 0, 19, 11);
            serialNoView.setCompoundDrawables(null, null, left, null);
            serialNoView.setOnClickListener(this);
        } else {
            serialNoView.setCompoundDrawables(null, null, null, null);
            serialNoView.setOnClickListener(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterChangeReceiver();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterChangeReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSerialNumbers();
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        // Each call takes the head of the list. The list therefore shrinks by one per request
        // until onSuccess sees it empty and stops the chain.
        if (feedbackItems != null && !feedbackItems.isEmpty()) {

            currentItem = feedbackItems.remove(0);

            CheckableLogFile log = new CheckableLogFile();
            log.setDeviceSN(currentItem.getDeviceSN());
            String zipfullFilename = offlineManager.getOfflineFeedbackZipFullFilename(currentItem.getZipFilename());
            log.setZipFilePath(zipfullFilename);
            log.setVehicleSoftname(currentItem.getVehicleType());
            log.setCreateDate(currentItem.getCreateDate());
            log.setModel(currentItem.getModel());
            log.setYear(currentItem.getYear());
            log.setVIN(currentItem.getVin());

            // Without a device serial number, a vehicle name or the zip file on disk, the item
            // cannot be uploaded. Its zip and record are deleted, and null is returned. onSuccess
            // skips result handling for null but still moves on to the next item.
            if (StringUtils.isEmpty(log.getDeviceSN()) || StringUtils.isEmpty(log.getVehicleSoftname()) || !new File(zipfullFilename).exists()) {
                FileUtils.deleteFile(log.getZipFilePath());
                offlineManager.deleteOfflineFeedbackItem(currentItem.getZipFilename());
                return null;
            }

            if (feedbackUploader == null) {
                feedbackUploader = new FeedbackUploader(mContext);
            }
            // The upload result carries both local paths, so onSuccess can delete exactly the
            // files that belong to this item.
            FeedbackUploadResult result = feedbackUploader.upload(log, currentItem.getRemark(), currentItem.getLogType(), currentItem.getLang(), currentItem.getSubLogType());
            result.setExtraOriginalfullFilenamePath(currentItem.getDiagnoseLogFullFilePath());
            result.setExtraZipfullFilenamePath(zipfullFilename);
            return result;
        }

        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 150:
                if (result != null) {
                    FeedbackUploadResult uploadResult = (FeedbackUploadResult) result;
                    // codes 0 and 657: the item was uploaded, so its local files are removed
                    if (uploadResult.getCode() == 0 || uploadResult.getCode() == 657) {
                        if (!TextUtils.isEmpty(uploadResult.getExtraOriginalfullFilenamePath())) {
                            FileUtils.deleteFile(uploadResult.getExtraOriginalfullFilenamePath());
                        }
                        if (!TextUtils.isEmpty(uploadResult.getExtraZipfullFilenamePath())) {
                            FileUtils.deleteFile(uploadResult.getExtraZipfullFilenamePath());
                        }
                        offlineManager.deleteOfflineFeedbackItem(currentItem.getZipFilename());
                    } else if (uploadResult.getCode() == 656) {
                        ToastUtils.show(mContext, R.string.feedback_error_tips_offline_656);
                    }

                }

                // Example: with three items and a 656 reply on the second, the chain still uploads
                // the third. When the list is empty, loadSerialNumbers reloads from disk and shows
                // only the second.
                if (feedbackItems != null && !feedbackItems.isEmpty()) {
                    request(150);
                } else {
                    offlineListView.onRefreshComplete();
                    loadSerialNumbers();
                }
                break;
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback_offline_manager, container, false);
    }

    @Override
    public void onFailure(int requestCode, int backState, Object obj) {
        switch (requestCode) {
            case 150:
                // A failure ends the chain. The refresh indicator stops, and items still in memory
                // are not tried in this run.
                offlineListView.onRefreshComplete();
                break;
        }
        super.onFailure(requestCode, backState, obj);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_offline_serialNo:
                // Each entry in the popup is a serial number from the current filtered list.
                if (serialNumbers.size() > 0) {
                    SpinnerPopup popup = new SpinnerPopup(mContext);
                    popup.listWidth = serialNoView.getWidth();
                    popup.itemClickListener = new OfflineItemClickListener(this);
                    popup.showWithOptions(serialNoView, serialNumbers, new boolean[]{});
                }
                break;

            default:
                break;
        }
    }
}
