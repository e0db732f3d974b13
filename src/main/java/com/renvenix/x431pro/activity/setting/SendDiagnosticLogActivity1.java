/*
 * Collects a problem report about diagnostic log files, packs the logs and any attached photos
 * into zip archives, and uploads them one at a time, while also checking whether the related
 * vehicle software is up to date. Work runs through applyRequest tags: doInBackground does the
 * packing, uploading or version lookup off the UI thread, and onSuccess or onFailure handle the
 * result. A successful pack starts the first upload, and each upload result starts the next.
 * logFiles works as the upload queue, shrinking from the front, while uploadedCount, failedCount
 * and totalFiles track progress across those calls. The version check decides whether the feedback
 * form or an upgrade panel is shown, and the upgrade panel can start a software download tracked
 * by a shared download manager.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.base.utils.CommonUtils;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.ServiceKeys;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.utils.language.LanguageCode;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.diagnosemodule.diagnoselog.DiagnoseLogOfflineFeedbackManager;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.DiagnoseHostView;
import com.renvenix.x431pro.activity.login.LoginManager;
import com.renvenix.x431pro.activity.setting.adapter.LogFileAdapter;
import com.renvenix.x431pro.activity.setting.adapter.PhotoGridAdapter;
import com.renvenix.x431pro.activity.setting.adapter.SystemErrorAdapter;
import com.renvenix.x431pro.activity.setting.util.DiagnosticLogHolder;
import com.renvenix.x431pro.activity.setting.helper.HistoryDataManager;
import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;
import com.renvenix.x431pro.activity.upgrade.softupdate.SoftDownloadManager;
import com.renvenix.x431pro.activity.upgrade.softupdate.SoftUpgradeHelper;
import com.renvenix.x431pro.data.DeviceUtils;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.module.feedback.action.FeedbackUploader;
import com.renvenix.x431pro.module.photo.model.Photo;
import com.renvenix.x431pro.module.feedback.model.FeedbackUploadResult;
import com.renvenix.x431pro.module.upgrade.service.DownloadReporter;
import com.renvenix.x431pro.module.upgrade.model.SoftMaxVersionResponse;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.module.upgrade.response.PadSoftListResponse;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.activity.setting.VersionComparator;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.diagnose.CheckableLogFile;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.utils.fileio.ZipUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.DownloadProgressDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.renvenix.base.ui.ScreenUtils;

/**
 * Handles its own click and checkbox events, so onClick and onCheckedChanged receive every view
 * registered in initViews and switch on its id.
 */
public class SendDiagnosticLogActivity1 extends BaseTitleActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Filled in initViews from a string array resource and handed to SystemErrorAdapter together
     * with an empty second list.
     */
    private List<String> systemErrorItems;
    /**
     * Log files to report, copied from the "ListFile" intent extra, shown by logFileAdapter and
     * consumed from index 0 during upload, so the list loses one element per upload response that
     * continues the chain.
     */
    public ArrayList<CheckableLogFile> logFiles;
    /**
     * Tags passed to applyRequest; doInBackground, onSuccess and onFailure all switch on them, so
     * the three values must stay distinct.
     */
    private final int requestUploadLog =1211;
    private final int requestPackLog = 1212;
    private final int requestCheckVersion = 1213;
    /**
     * Built in onClick from the chosen problem type's fields as one "label:value" line per filled
     * field, each ended with \r\n, and sent with every uploaded log.
     */
    private String feedbackContent;
    /**
     * Counters for one submit: totalFiles is set to the queue length when packing succeeds, and
     * uploadedCount and failedCount are reset at that point and raised per upload response.
     * onFailure, the final summary dialog and the back key all read them.
     */
    private int  uploadedCount,totalFiles,failedCount;
    /**
     * Created on the first choose-file click and reused afterward, receiving fresh arguments each
     * time.
     */
    private SelectLogFileFragment selectLogFileFragment;
    private DiagnoseLogOfflineFeedbackManager offlineFeedbackManager;
    private ConfirmDialog offlineTipsDialog;
    private String offlineTips;
    /**
     * Set from the "isDiagnosing" intent extra. It picks the first digit of feedbackType and, when
     * true, locks file selection in initViews.
     */
    boolean isDiagnosing;
    String softPackageId,serialNo;
    /**
     * Two-character code set by setProblemType just before packing and sent with each upload.
     */
    private String feedbackType;

    private LinearLayout carLandLayout, carPortLayout;
    private TextView upgradeText;
    private TextView chooseFileText;
    private Button submitButton;
    private CheckBox consultErrorCheck, specialFunctionCheck, systemFunctionCheck, otherCheck;
    private TextView confirmText, selectAllText, confirmCheckTip;

    private EditText consultContactEdit, systemContactEdit, systemDescriptionEdit, modelEdit, yearEdit, systemEdit, functionEdit;
    private EditText othersContactEdit, othersDescriptionEdit;

    LinearLayout upgradeLayout, feedbackLayout;
    private LinearLayout confirmCheckLayout,carInfoLayout, consultErrorLayout,
            othersLayout, feedbackBottomLayout;
    private ProgressBar uploadProgressBar;
    private TextView uploadProportion;

    /**
     * Created on the first open-diag version check and kept for later checks.
     */
    private SoftUpgradeHelper downloadHelper;
    /**
     * pdtTypeId is read from preferences under a key that appends serialNo. The two URLs are
     * chosen in onCreate and passed only to the open-diag software list request.
     */
    private String pdtTypeId, downloadUrl, freeDownloadUrl;
    TextView currentVersionText, currentVersionPortText;
    private TextView latestVersionText, latestVersionPortText;
    private TextView makeText, modelText, yearText, vinText, makePortText, modelPortText, yearPortText, vinPortText;

    private ListView systemErrorList;
    private SystemErrorAdapter systemErrorAdapter;
    /**
     * Shares the logFiles list, so removals during upload change the data behind this adapter.
     */
    public LogFileAdapter logFileAdapter;

    // grid view
    GridView imageGrid, carIconGrid, carIconPortGrid;
    private ListView logFileList;
    PhotoGridAdapter imageAdapter;
    /**
     * Shared with imageAdapter and filled by DiagnosticLogHolder.selectImages; the pack step
     * copies each entry into the first archive.
     */
    List<Photo> imageList = new ArrayList<Photo>();
    /**
     * Both start empty so the comparisons in updateVersionViews and onSuccess work before any
     * lookup. currentVersion is filled by showCarSoftInfo and diagSoftId by the version check in
     * doInBackground.
     */
    String currentVersion = "", diagSoftId = "";
    /**
     * Newest server version, stored with a leading "V" once found. Empty means the lookup returned
     * nothing usable.
     */
    private String latestVersion = "";

    @Override
    public void onClick(View v) {
        // Every click is ignored while NetworkUtils reports busy, so a second tap cannot start a
        // parallel pack or download.
        if (NetworkUtils.isBusy()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_submit_log:
                // Submitting needs at least one log file, because both packing and uploading read
                // the queue from index 0.
                if (logFiles != null && !logFiles.isEmpty()) {

                    StringBuilder sb = new StringBuilder();
                    // Only the first checked box is used, in the order consult, then special or
                    // other, then system; onCheckedChanged keeps at most one box checked.
                    if (consultErrorCheck.isChecked()) {
                        if (StringUtils.isEmpty(consultContactEdit.getText().toString())) {
                            ToastUtils.show(activityContext, R.string.empty_contact);
                            return;
                        }
                        if (!StringUtils.isEmpty(consultContactEdit.getText().toString())) {
                            sb.append(getString(R.string.contact)).append(":")
                                    .append(consultContactEdit.getText().toString())
                                    .append("\r\n");
                        }
                        // Type 0 for consult, giving "11" while diagnosing and "21" otherwise.
                        setProblemType(isDiagnosing, 0);
                    } else if (specialFunctionCheck.isChecked() || otherCheck.isChecked()) {
                        // Special-function and other reports share one contact and description
                        // panel, so both validate the same fields.
                        if (StringUtils.isEmpty(othersContactEdit.getText().toString())) {
                            ToastUtils.show(activityContext, R.string.empty_contact);
                            return;
                        }
                        if (specialFunctionCheck.isChecked()) {
                            setProblemType(isDiagnosing, 1);
                        } else if (otherCheck.isChecked()) {
                            setProblemType(isDiagnosing, 3);
                        }
                        if (!StringUtils.isEmpty(othersDescriptionEdit
                                .getText().toString())) {
                            sb.append(getString(R.string.problem_description)).append(":")
                                    .append(othersDescriptionEdit.getText().toString())
                                    .append("\r\n");
                        }
                        if (!StringUtils.isEmpty(othersContactEdit.getText().toString())) {
                            sb.append(getString(R.string.contact)).append(":")
                                    .append(othersContactEdit.getText().toString())
                                    .append("\r\n");
                        }
                    } else if (systemFunctionCheck.isChecked()) {
                        // All four vehicle fields are required before the contact is checked, so
                        // an empty model shows the car-question toast even when the contact is
                        // also empty.
                        if (StringUtils.isEmpty(modelEdit.getText().toString())
                                || StringUtils.isEmpty(yearEdit.getText().toString())
                                || StringUtils.isEmpty(systemEdit.getText().toString())
                                || StringUtils.isEmpty(functionEdit.getText().toString())) {
                            ToastUtils.show(activityContext, R.string.empty_car_question);
                            return;
                        }
                        if (StringUtils.isEmpty(systemContactEdit.getText().toString())) {
                            ToastUtils.show(activityContext, R.string.empty_contact);
                            return;
                        }
                        if (!StringUtils.isEmpty(modelEdit.getText().toString())) {
                            sb.append(getString(R.string.car_model2)).append(":")
                                    .append(modelEdit.getText().toString())
                                    .append("\r\n");
                        }
                        if (!StringUtils.isEmpty(yearEdit.getText()
                                .toString())) {
                            sb.append(getString(R.string.car_year)).append(":")
                                    .append(yearEdit.getText()
                                            .toString())
                                    .append("\r\n");
                        }
                        if (!StringUtils.isEmpty(systemEdit.getText()
                                .toString())) {
                            sb.append(getString(R.string.car_system)).append(":")
                                    .append(systemEdit.getText()
                                            .toString())
                                    .append("\r\n");
                        }
                        if (!StringUtils.isEmpty(functionEdit.getText()
                                .toString())) {
                            sb.append(getString(R.string.car_function)).append(":")
                                    .append(functionEdit.getText()
                                            .toString())
                                    .append("\r\n");
                        }
                        if (!StringUtils.isEmpty(systemDescriptionEdit.getText()
                                .toString())) {
                            sb.append(getString(R.string.problem_description)).append(":")
                                    .append(systemDescriptionEdit.getText().toString())
                                    .append("\r\n");
                        }
                        if (!StringUtils.isEmpty(systemContactEdit.getText().toString())) {
                            sb.append(getString(R.string.contact)).append(":")
                                    .append(systemContactEdit.getText().toString())
                                    .append("\r\n");
                        }
                        // setProblemType runs only after validation passes, so a rejected form
                        // leaves feedbackType unchanged.
                        setProblemType(isDiagnosing, 2);

                    } else {
                        // No checked problem type means nothing is packed or uploaded.
                        ToastUtils.show(activityContext,
                                R.string.problem_type_error_tips);
                        return;
                    }

                    // Stored in a field because the upload runs later, on a background tag, after
                    // the pack step finishes.
                    feedbackContent = sb.toString();

                    // Packing runs first, and its onSuccess starts the first upload, so nothing is
                    // sent if zipping fails. The loading dialog shown next is dismissed in
                    // onSuccess or onFailure.
                    applyRequest(requestPackLog, false);
                    LoadingDialog.show(activityContext);

                } else {
                    ToastUtils.show(activityContext,
                            R.string.empty_diaglog_flle);
                }
                break;

            case R.id.tv_choose_file:
                // The fragment receives the current selection along with the package id and
                // serial, so it can mark files that are already chosen.
                Bundle bundle = new Bundle();
                bundle.putString("SoftPackageId", softPackageId);
                bundle.putSerializable("SelectedFiles", logFiles);
                bundle.putString("serialNo", serialNo);
                if (selectLogFileFragment == null) {
                    selectLogFileFragment = new SelectLogFileFragment();
                }
                selectLogFileFragment.setArguments(bundle);
                selectLogFileFragment.show(getFragmentManager(), SelectLogFileFragment.class.getName());
                break;
            case R.id.tv_upgrade:
                // A download starts only when no serial is downloading or the running download
                // belongs to this serial; otherwise the user is told that another serial's
                // download is in progress.
                if(StringUtils.isEmpty(SoftDownloadManager.getInstance(activityContext).downloadingSerialNo)
                        || serialNo.equals(SoftDownloadManager.getInstance(activityContext).downloadingSerialNo)) {
                    // upgradeCallback receives the progress, and downloadDialog was created at the
                    // end of initViews, so this button works only after initViews has completed.
                    SoftDownloadManager.getInstance(activityContext).startDownload(serialNo, diagSoftId, upgradeCallback);
                    downloadDialog.show();
                } else {
                    showDownloadTipDialog();
                }
                break;
            case R.id.tv_confirm:
                // The confirm step reveals the vehicle info and the submit area, but only when
                // there are files to send.
                if (logFiles != null && !logFiles.isEmpty()) {
                    confirmCheckLayout.setVisibility(View.GONE);
                    carInfoLayout.setVisibility(View.VISIBLE);
                    feedbackBottomLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(activityContext,
                            R.string.empty_diaglog_flle);
                }
                break;
            case R.id.tv_select_all:
                // Hides the confirm and select-all buttons and shows the confirmation tip in their
                // place.
                confirmText.setVisibility(View.GONE);
                selectAllText.setVisibility(View.GONE);
                confirmCheckTip.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a loading message and queues the version lookup; the result handlers update the panels
     * and dismiss the dialog.
     */
    final void checkSoftVersion() {
        LoadingDialog.showWithMessage(activityContext, getString(R.string.check_soft_version));
        applyRequest(requestCheckVersion, true);
    }

    /**
     * Used when the user is online but not logged in, and when the max-version response returns
     * code -1. The callback receives this activity.
     */
    private void checkLoginStatus() {
        LoginManager loginManager = new LoginManager(activityContext);
        loginManager.relogin(new ReloginCallback(SendDiagnosticLogActivity1.this));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every box is cleared, including the one that fired, and all detail panels are hidden.
        // The firing box is then re-checked only if it has just become checked, so the four boxes
        // act as a single choice. Clearing another box fires this listener again with isChecked
        // false, and that call only hides the bottom panel.
        consultErrorCheck.setChecked(false);
        systemFunctionCheck.setChecked(false);
        specialFunctionCheck.setChecked(false);
        otherCheck.setChecked(false);
        consultErrorLayout.setVisibility(View.GONE);
        othersLayout.setVisibility(View.GONE);
        carInfoLayout.setVisibility(View.GONE);
        confirmCheckLayout.setVisibility(View.GONE);
        if (isChecked) {
            buttonView.setChecked(true);
            // The system-function choice first shows the confirm step and keeps the submit area
            // hidden until tv_confirm is pressed. The other choices show their own panel and the
            // submit area at once.
            switch (buttonView.getId()) {
                case R.id.cb_system_function:
                    confirmCheckLayout.setVisibility(View.VISIBLE);
                    feedbackBottomLayout.setVisibility(View.GONE);
                    break;
                case R.id.cb_consult_error:
                    consultErrorLayout.setVisibility(View.VISIBLE);
                    feedbackBottomLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.cb_special_function:
                case R.id.cb_other:
                    othersLayout.setVisibility(View.VISIBLE);
                    feedbackBottomLayout.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        } else {
            // Unchecking the current choice leaves nothing selected, so the submit area is hidden.
            feedbackBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the problem type to a two-digit code: the first digit is 1 while diagnosing and 2
     * otherwise, and the second digit is the type plus one. For example, type 3 outside diagnosis
     * gives "24". Any other type leaves feedbackType unchanged.
     */
    private void setProblemType(boolean isDiagnosing, int type) {
        switch (type) {
            case 0:
                if (isDiagnosing) {
                    feedbackType = "11";
                } else {
                    feedbackType = "21";
                }
                break;
            case 1:
                if (isDiagnosing) {
                    feedbackType = "12";
                } else {
                    feedbackType = "22";
                }
                break;
            case 2:
                if (isDiagnosing) {
                    feedbackType = "13";
                } else {
                    feedbackType = "23";
                }
                break;

            case 3:
                if (isDiagnosing) {
                    feedbackType = "14";
                } else {
                    feedbackType = "24";
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shown when tv_upgrade is pressed while a different serial is downloading. It is skipped if
     * the activity is already finishing, so no dialog is attached to a closing window.
     */
    final void showDownloadTipDialog() {

        ConfirmDialog confirmDialog = new ConfirmDialog(this, R.string.common_title_tips,
                R.string.onkey_download_tip_other_serial, false, (byte) 0);
        confirmDialog.setPositiveButton(R.string.btn_confirm, true, new NoopClickListener(this));
        confirmDialog.setNegativeButton(R.string.btn_canlce, true, new EmptyClickListener(this));
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }

    /**
     * The download dialog
     */
    DownloadProgressDialog downloadDialog;

    /**
     * Passed to startDownload and reattached to the download manager in updateVersionViews, so a
     * download that is still running keeps reporting to this screen.
     */
    DownloadCallback upgradeCallback = new SoftDownloadListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_diagnostic_log);

        setTitle(R.string.setting_onekey_feedback_txt);

        // Set on the inherited field before any view is bound.
        callbackListener = new ViewActionListener(this);

        // In new-session mode the session icons are hidden and the main menu is disabled while
        // this screen is open.
        if (GDApplication.isNewSessionMode()) {
            hideNewSessionIcons();
            MainActivity.setMenuEnabled(false);
        }

        // Published in a static holder so that other code can reach this activity; onDestroy
        // clears it again.
        DiagnosticLogHolder.currentActivity = this;
        Intent intent = getIntent();
        // Starts as an empty list, so the screen also works when no files are passed; the extra's
        // contents are copied in rather than the list being used directly.
        logFiles = new ArrayList<CheckableLogFile>();
        isDiagnosing = false;
        if (intent != null) {
            if (intent.getSerializableExtra("ListFile") != null) {
                logFiles.addAll((ArrayList<CheckableLogFile>) intent
                        .getSerializableExtra("ListFile"));
            }
            isDiagnosing = intent.getBooleanExtra("isDiagnosing",
                    false);
            serialNo = intent.getStringExtra("serialNo");
            softPackageId = intent.getStringExtra("softPackageId");
        }
        // Offline feedback records live under a fixed path; a record is removed after its log is
        // accepted on upload.
        offlineFeedbackManager = new DiagnoseLogOfflineFeedbackManager(activityContext, PathUtils.getOfflineFeedbackPath());

        // The product type is stored per serial, so the key combines "pdtTypeId" with serialNo.
        pdtTypeId = PreferenceHelper.getInstance(activityContext).getString("pdtTypeId" + serialNo);
        ConfigManager configManagerHelper = ConfigManager.getInstance(activityContext);
        // The preference chooses which configured URL key is used outside open-diag mode. In
        // open-diag mode both branches set the same fixed pair of endpoints, one pair for the test
        // server and one for all other cases.
        if (PreferenceHelper.getInstance(activityContext).getBoolean("enable_breakpointresume", false)) {
            try {
                if (GDApplication.isOpenDiag()) {
                    if (GDApplication.isTestServer()) {
                        downloadUrl = "http://dlcenter.test.vendor.example:8000/opendiag/downloadDiagSoftForDiag.action?";
                        freeDownloadUrl = "http://dlcenter.test.vendor.example:8000/opendiag/downloadFreeDiagSoftForDiag.action?";
                    } else {
                        downloadUrl = "https://dlcenter.vendor.example/opendiag/downloadDiagSoftForDiag.action?";
                        freeDownloadUrl = "https://dlcenter.vendor.example/opendiag/downloadFreeDiagSoftForDiag.action?";
                    }
                } else {
                    downloadUrl = configManagerHelper.getUrlByKey(ServiceKeys.DIAG_SOFT_RESUME_URL);
                }
            } catch (RequestException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (GDApplication.isOpenDiag()) {
                    if (GDApplication.isTestServer()) {
                        downloadUrl = "http://dlcenter.test.vendor.example:8000/opendiag/downloadDiagSoftForDiag.action?";
                        freeDownloadUrl = "http://dlcenter.test.vendor.example:8000/opendiag/downloadFreeDiagSoftForDiag.action?";
                    } else {
                        downloadUrl = "https://dlcenter.vendor.example/opendiag/downloadDiagSoftForDiag.action?";
                        freeDownloadUrl = "https://dlcenter.vendor.example/opendiag/downloadFreeDiagSoftForDiag.action?";
                    }
                } else {
                    downloadUrl = configManagerHelper.getUrlByKey(ServiceKeys.DIAG_SOFT_URL);
                }
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }

        initViews();
    }

    private void initViews() {
        carLandLayout = (LinearLayout) findViewById(R.id.layout_car_land);
        carPortLayout = (LinearLayout) findViewById(R.id.layout_car_port);
        // Panel visibility depends on the screen layout and is set again on every configuration
        // change.
        updateLayoutByOrientation();

        carIconGrid = (GridView) findViewById(R.id.gd_caricon);
        currentVersionText = (TextView) findViewById(R.id.tv_current_version);
        latestVersionText = (TextView) findViewById(R.id.tv_lastest_version);

        carIconPortGrid = (GridView) findViewById(R.id.gd_caricon_port);
        currentVersionPortText = (TextView) findViewById(R.id.tv_current_version_port);
        latestVersionPortText = (TextView) findViewById(R.id.tv_lastest_version_port);

        // Started while the rest of the views are bound, given this activity.
        SaveLogFilesTask saveFiles = new SaveLogFilesTask(SendDiagnosticLogActivity1.this);
        saveFiles.start();

        upgradeLayout = (LinearLayout) findViewById(R.id.layout_upgrade);
        feedbackLayout = (LinearLayout) findViewById(R.id.layout_feedback);
        upgradeText = (TextView) findViewById(R.id.tv_upgrade);
        upgradeText.setOnClickListener(this);

        systemErrorList = (ListView) findViewById(R.id.lv_system_error);
        String[] systemErrorChoice = getResources().getStringArray(R.array.syste_error_choose);
        systemErrorItems = new ArrayList<String>();
        // The resource array is copied into a list because the adapter takes a List.
        for (String errorItem : systemErrorChoice) {
            systemErrorItems.add(errorItem);
        }
        systemErrorAdapter = new SystemErrorAdapter(
                activityContext, systemErrorItems, new ArrayList<String>());
        systemErrorList.setAdapter(systemErrorAdapter);
        submitButton = (Button) findViewById(R.id.btn_submit_log);
        submitButton.setOnClickListener(this);

        uploadProgressBar = (ProgressBar) findViewById(R.id.pb_feed_back_progressBar);
        uploadProportion = (TextView) findViewById(R.id.upload_proportion);
        // The progress views stay hidden until packing succeeds and the upload chain starts.
        uploadProgressBar.setVisibility(View.GONE);
        uploadProportion.setVisibility(View.GONE);

        logFileList = (ListView) findViewById(R.id.list_files);

        logFileAdapter = new LogFileAdapter(activityContext,
                logFiles, isDiagnosing);
        logFileList.setAdapter(logFileAdapter);
        chooseFileText = (TextView) findViewById(R.id.tv_choose_file);
        chooseFileText.setOnClickListener(this);
        // While diagnosing, the file set is fixed: the chooser is hidden and the list is disabled.
        if (isDiagnosing) {
            chooseFileText.setVisibility(View.GONE);
            logFileList.setEnabled(false);
        }

        // Listeners are registered before any box is checked, so the single-choice handling in
        // onCheckedChanged applies from the first tap.
        consultErrorCheck = (CheckBox) findViewById(R.id.cb_consult_error);
        consultErrorCheck.setOnCheckedChangeListener(this);
        specialFunctionCheck = (CheckBox) findViewById(R.id.cb_special_function);
        specialFunctionCheck.setOnCheckedChangeListener(this);
        systemFunctionCheck = (CheckBox) findViewById(R.id.cb_system_function);
        systemFunctionCheck.setOnCheckedChangeListener(this);
        otherCheck = (CheckBox) findViewById(R.id.cb_other);
        otherCheck.setOnCheckedChangeListener(this);

        confirmCheckLayout = (LinearLayout) findViewById(R.id.layout_confim_check);
        carInfoLayout = (LinearLayout) findViewById(R.id.layout_car_info);
        consultErrorLayout = (LinearLayout) findViewById(R.id.layout_consult_error);
        othersLayout = (LinearLayout) findViewById(R.id.layout_others);
        feedbackBottomLayout = (LinearLayout) findViewById(R.id.layout_feedback_bottom);
        consultContactEdit = (EditText) findViewById(R.id.edit_contact_consult_error);
        othersContactEdit = (EditText) findViewById(R.id.edit_contact_others);
        othersDescriptionEdit = (EditText) findViewById(R.id.edit_question_description_others);

        systemContactEdit = (EditText) findViewById(R.id.edit_contact_system_function);
        systemDescriptionEdit = (EditText) findViewById(R.id.edit_question_description_system_function);
        modelEdit = (EditText) findViewById(R.id.edit_model);
        yearEdit = (EditText) findViewById(R.id.edit_year);
        systemEdit = (EditText) findViewById(R.id.edit_system);
        functionEdit = (EditText) findViewById(R.id.edit_function);

        confirmText = (TextView) findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(this);
        selectAllText = (TextView) findViewById(R.id.tv_select_all);
        selectAllText.setOnClickListener(this);

        imageGrid = (GridView) findViewById(R.id.gd_images);
        // The adapter holds imageList itself, so images added by the holder appear after the
        // adapter is refreshed.
        imageAdapter = new PhotoGridAdapter(this, imageList);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemLongClickListener(new ImageLongClickListener(this));

        imageGrid.setOnItemClickListener(new ImageItemClickListener(this));

        makeText = (TextView) findViewById(R.id.tv_make);
        modelText = (TextView) findViewById(R.id.tv_model);
        yearText = (TextView) findViewById(R.id.tv_year);
        vinText = (TextView) findViewById(R.id.tv_vin);

        makePortText = (TextView) findViewById(R.id.tv_make_port);
        modelPortText = (TextView) findViewById(R.id.tv_model_port);
        yearPortText = (TextView) findViewById(R.id.tv_year_port);
        vinPortText = (TextView) findViewById(R.id.tv_vin_port);

        confirmCheckTip = (TextView) findViewById(R.id.tv_confirm_check_tip);

        // Runs only after modelEdit, yearEdit and every car text view are bound, because it writes
        // to all of them.
        resizeLeftButtons();

        // Logged in: the server is queried directly. Online but not logged in: the user is logged
        // in again first. Offline: the panels are shown from the local version only, with
        // latestVersion empty.
        if (LoginHelper.isLoggedIn(activityContext)) {
            checkSoftVersion();
        } else {
            if (DeviceUtils.isNetworkConnected(activityContext)) {
                checkLoginStatus();
            } else {
                // Being offline means the download-dialog branch at the end of updateVersionViews
                // is skipped. That matters because downloadDialog is created only at the end of
                // this method.
                updateVersionViews();
            }
        }

        TextView carInfoTitle = (TextView) findViewById(R.id.tv_carinfo_title);
        // A red asterisk is inserted as HTML between two translated parts and rendered through
        // Html.fromHtml.
        StringBuilder strBuilder = new StringBuilder()
                .append(getString(R.string.feedback_carinfo_title_first_part))
                .append("<font color='#da251d'><big> * </big></font>")
                .append(getString(R.string.feedback_carinfo_title_second_part));
        carInfoTitle.setText(Html.fromHtml(strBuilder.toString()));

        // Created here and reused for every later download; it is dismissed in onDestroy.
        downloadDialog = new SoftDownloadDialog(this, activityContext);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitleText(getString(R.string.soft_download));
    }

    private void updateLayoutByOrientation() {
        // Dual-pane screens get the landscape car panel and others the portrait one; exactly one
        // of the two is visible.
        if (ScreenUtils.isDualPane(activityContext)) {
            carLandLayout.setVisibility(View.VISIBLE);
            carPortLayout.setVisibility(View.GONE);
        } else {
            carLandLayout.setVisibility(View.GONE);
            carPortLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the icon of the current car software and its newest local version.
     */
    void showCarSoftInfo() {
        // If no stored icon matches, a placeholder is built with every name field set to
        // softPackageId and marked as not installed; a found icon loads its resources instead.
        DiagnoseMenuItem carIcon = CarIconManager.getInstance(activityContext).findFirstCarIcon(serialNo, softPackageId);
        if (carIcon == null) {
            carIcon = new DiagnoseMenuItem();
            carIcon.serialNo = serialNo;
            carIcon.softPackageId = softPackageId;
            carIcon.name = softPackageId;
            carIcon.title = softPackageId;
            carIcon.shortName = softPackageId;
            carIcon.carName = softPackageId;
            carIcon.iconName = softPackageId;
            carIcon.isInstalled = false;
        } else {
            carIcon.loadResources(activityContext);
        }
        List<DiagnoseMenuItem> carIcons = new ArrayList<DiagnoseMenuItem>();
        carIcons.add(carIcon);
        // One adapter instance backs both grids, so setting menuItems once updates the landscape
        // and portrait views together.
        DiagnoseHostView carIconAdapter = new DiagnoseHostView(activityContext);
        carIconGrid.setAdapter(carIconAdapter);
        carIconPortGrid.setAdapter(carIconAdapter);
        carIconAdapter.menuItems = carIcons;
        carIconAdapter.notifyDataSetChanged();
        CarIconManager carIconManager = CarIconManager.getInstance(activityContext);
        // After sorting with VersionComparator, the first element's versionNo becomes
        // currentVersion. A null or empty list leaves it empty, which updateVersionViews treats as
        // not installed.
        List versionList = carIconManager.findCarVersions(serialNo, softPackageId);
        String version = "";
        if (versionList != null && !versionList.isEmpty()) {
            Collections.sort(versionList, new VersionComparator(carIconManager));
            version = ((CarVersion) versionList.get(0)).versionNo;
        }
        currentVersion = version;
        // Both layouts get the same label, so a switch between them shows consistent text.
        currentVersionText.setText(getString(R.string.current_software_version) + currentVersion);
        currentVersionPortText.setText(getString(R.string.current_software_version) + currentVersion);
    }

    private void updateVersionViews() {
        // Chooses the panel from the two versions. For example, "V1.0" and "V1.1" show the upgrade
        // panel, and two equal values show the feedback form.
        Logger.info("msp", "currentVersion: " + currentVersion + "  lastestVersion: " + latestVersion);
        // software not installed locally but available on the server: offer the download
        if (StringUtils.isEmpty(currentVersion) && !StringUtils.isEmpty(latestVersion)
                && DeviceUtils.isNetworkConnected(activityContext)) {
            feedbackLayout.setVisibility(View.GONE);
            upgradeLayout.setVisibility(View.VISIBLE);
        } else if (StringUtils.isEmpty(currentVersion) || StringUtils.isEmpty(latestVersion)) {
            feedbackLayout.setVisibility(View.VISIBLE);
            upgradeLayout.setVisibility(View.GONE);
        } else if (latestVersion.equals(currentVersion)) {
            feedbackLayout.setVisibility(View.VISIBLE);
            upgradeLayout.setVisibility(View.GONE);
        } else {
            feedbackLayout.setVisibility(View.GONE);
            upgradeLayout.setVisibility(View.VISIBLE);
        }
        // The latest-version labels are hidden rather than left showing the previous text when the
        // lookup found nothing.
        if (!StringUtils.isEmpty(latestVersion)) {
            latestVersionText.setText(getString(R.string.latest_software_version) + latestVersion);
            latestVersionPortText.setText(getString(R.string.latest_software_version) + latestVersion);
        } else {
            latestVersionText.setVisibility(View.GONE);
            latestVersionPortText.setVisibility(View.GONE);
        }

        // A download for this software that is still running from earlier gets its callback
        // pointed back at this screen, and its dialog is shown again.
        if (SoftDownloadManager.getInstance(activityContext).isDownloading(diagSoftId)
                && DeviceUtils.isNetworkConnected(activityContext)) {
            SoftDownloadManager.getInstance(activityContext).downloadCallback = upgradeCallback;
            downloadDialog.show();
        }

    }

    /**
     * Fills the vehicle summary from the first log file only. Model and year are copied into the
     * edit fields only when present, and each missing value shows as "--" in both layouts.
     */
    public final void resizeLeftButtons() {
        if (logFiles != null && !logFiles.isEmpty()) {
            Logger.debug("msp", "mlogFile: " + logFiles.get(0).getDeviceSN());
            String modelStr = logFiles.get(0).getModel();
            String yearStr = logFiles.get(0).getYear();
            String manStr = logFiles.get(0).getVehicleSoftname();
            String vinStr = logFiles.get(0).getVIN();
            if (!StringUtils.isEmpty(modelStr)) {
                modelEdit.setText(modelStr);
            }
            if (!StringUtils.isEmpty(yearStr)) {
                yearEdit.setText(yearStr);
            }

            makeText.setText(getString(R.string.my_customer_car_brand) + (StringUtils.isEmpty(manStr) ? "--" : manStr));
            modelText.setText(getString(R.string.my_customer_car_model) + (StringUtils.isEmpty(modelStr) ? "--" : modelStr));
            yearText.setText(getString(R.string.my_customer_car_year) + (StringUtils.isEmpty(yearStr) ? "--" : yearStr));
            vinText.setText(getString(R.string.my_customer_car_vin) + (StringUtils.isEmpty(vinStr) ? "--" : vinStr));

            makePortText.setText(getString(R.string.my_customer_car_brand) + (StringUtils.isEmpty(manStr) ? "--" : manStr));
            modelPortText.setText(getString(R.string.my_customer_car_model) + (StringUtils.isEmpty(modelStr) ? "--" : modelStr));
            yearPortText.setText(getString(R.string.my_customer_car_year) + (StringUtils.isEmpty(yearStr) ? "--" : yearStr));
            vinPortText.setText(getString(R.string.my_customer_car_vin) + (StringUtils.isEmpty(vinStr) ? "--" : vinStr));
        } else {
            // With no files, the edit fields are cleared and every summary shows "--".
            modelEdit.setText("");
            yearEdit.setText("");

            makeText.setText(getString(R.string.my_customer_car_brand) + "--");
            modelText.setText(getString(R.string.my_customer_car_model) + "--");
            yearText.setText(getString(R.string.my_customer_car_year) + "--");
            vinText.setText(getString(R.string.my_customer_car_vin) + "--");

            makePortText.setText(getString(R.string.my_customer_car_brand) + "--");
            modelPortText.setText(getString(R.string.my_customer_car_model) + "--");
            yearPortText.setText(getString(R.string.my_customer_car_year) + "--");
            vinPortText.setText(getString(R.string.my_customer_car_vin) + "--");
        }
    }

    /**
     * Caps the selection at five images before handing imageList to the holder, which fills the
     * same list the grid shows.
     */
    public final void startImageSelection() {
        DiagnosticLogHolder.maxImageCount = 5;
        DiagnosticLogHolder.selectImages(activityContext, imageList);
    }

    @Override
    public Object doInBackground(int tag) throws RequestException {
        switch (tag) {
            case requestPackLog:
                ArrayList<File> files = new ArrayList<File>();
                // copy the attached pictures into the temp folder
                if (imageList != null && !imageList.isEmpty()) {
                    for (int i = 0; i < imageList.size(); i++) {
                        String dest = PathUtils.getTempImagePath() + File.separator + "temp"
                                + new File(imageList.get(i).getPhotoPath()).getName();
                        FileUtils.copyFile(imageList.get(i).getPhotoPath(), dest);
                        if (new File(dest).exists()) {
                            files.add(new File(dest));
                        }
                    }
                }
                try {

                    String zipFileName;

                    // Builds one archive per log file, named from the feedback zip folder, the
                    // device serial, the vehicle soft name and the creation time as fourteen
                    // digits (yyyyMMddHHmmss), plus ".zip".
                    for (int i = 0; i < logFiles.size(); i++) {
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyyMMddHHmmss", Locale.ENGLISH);
                        String createTime = formatter.format(new Date(logFiles.get(i)
                                .getCreateDate()));
                        zipFileName = PathUtils.getFeedbackZipPath() + "/"
                                + logFiles.get(i).getDeviceSN()
                                + logFiles.get(i).getVehicleSoftname() + createTime + ".zip";
                        // Only the first archive also carries the photo copies: the first log's
                        // path is appended to the image list and everything is zipped together,
                        // while later logs are zipped alone.
                        if (i == 0) {
                            files.add(new File(logFiles.get(i).getFullFilePath()));
                            ZipUtils.zipFiles(files, new File(zipFileName));
                        } else {
                            ZipUtils.zip(logFiles.get(i).getFullFilePath(), zipFileName);
                        }
                        // The archive path is stored on the log entry so that the uploader can
                        // find it.
                        logFiles.get(i).setZipFilePath(zipFileName);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // On any error the whole zip folder is removed; onSuccess then finds it
                    // missing, shows an error and closes the screen.
                    FileUtils.deleteFolder(PathUtils.getFeedbackZipPath());
                }

                // Drops the last entry, which after a normal first iteration is the first log file
                // itself, so the loop below deletes only the temporary photo copies and never the
                // original log.
                files.remove(files.size() - 1);

                for (int i = 0; i < files.size(); i++) {
                    files.get(i).delete();
                }
                FileUtils.deleteFolder(PathUtils.getTempImagePath());
                // A non-null placeholder is returned so that onSuccess runs; its value is never
                // read.
                return " ";
            case requestUploadLog:

                FeedbackUploader feedbackUploader = new FeedbackUploader(activityContext);
                // Only Chinese is sent as its own language. Every other system language falls back
                // to LanguageCode.DEFAULT.
                String uploadLanguage = LanguageUtils.getSystemLanguage()
                        .toUpperCase();
                // The comparison ignores case, so the uppercased "ZH" passes and is sent as it is.
                if (!uploadLanguage.equalsIgnoreCase("zh")) {
                    uploadLanguage = LanguageCode.DEFAULT;
                }

                // Always uploads the head of the queue; onSuccess removes that head before
                // requesting the next upload.
                return feedbackUploader.upload(logFiles.get(0),
                        feedbackContent, "0", uploadLanguage, feedbackType);

            case requestCheckVersion:
                // Defaults are the app's language and the default region.
                String requestLanguage = LanguageUtils.toRequestLanguage(LanguageUtils
                        .getLanguage(activityContext));
                String requestRegion = LanguageUtils
                        .toRequestLanguage(LanguageCode.DEFAULT);

                // Chinese is refined by country. TW and HK get their own language code with the
                // default region, and any other country uses ZH_CN for both language and region.
                if (LanguageUtils.getLanguage(activityContext).equalsIgnoreCase(
                        "zh")) {
                    if (LanguageUtils.getCountry(activityContext)
                            .equalsIgnoreCase("TW")) {
                        requestLanguage = LanguageUtils
                                .toRequestLanguage(LanguageCode.ZH_TW);
                        requestRegion = LanguageUtils
                                .toRequestLanguage(LanguageCode.DEFAULT);
                    } else if (LanguageUtils.getCountry(activityContext)
                            .equalsIgnoreCase("HK")) {
                        requestLanguage = LanguageUtils
                                .toRequestLanguage(LanguageCode.ZH_HK);
                        requestRegion = LanguageUtils
                                .toRequestLanguage(LanguageCode.DEFAULT);
                    } else {
                        requestLanguage = LanguageUtils
                                .toRequestLanguage(LanguageCode.ZH_CN);
                        requestRegion = requestLanguage;
                    }
                }

                DownloadReporter downloadReporter = new DownloadReporter(activityContext);
                // diagSoftId is derived only when softPackageId is present; otherwise it keeps its
                // earlier value, initially empty. It is written here on the background thread and
                // read later in onSuccess and by the upgrade button.
                if (null != softPackageId) {
                    diagSoftId = CommonUtils.toDiagSoftId(softPackageId);
                }
                // Open-diag builds request the full software list with the URLs chosen in
                // onCreate. Other builds ask for the highest version of this one software id.
                if (GDApplication.isOpenDiag()) {
                    if (null == downloadHelper) {
                        downloadHelper = new SoftUpgradeHelper(activityContext,
                                CarIconManager.getInstance(activityContext));
                    }
                    return downloadHelper.requestSoftList(requestLanguage, serialNo,
                            "android", pdtTypeId, downloadUrl, freeDownloadUrl);
                }
                return downloadReporter.getSoftMaxVersion(serialNo, diagSoftId,
                        requestLanguage, requestRegion);
            default:
                break;
        }
        return super.doInBackground(tag);
    }

    @Override
    public void onFailure(int tag, int errorCode, Object msg) {
        // Every failure dismisses the loading dialog, hides the progress bar and deletes the zip
        // folder, whatever the tag.
        LoadingDialog.dismiss(activityContext);
        uploadProgressBar.setVisibility(View.GONE);
        FileUtils.deleteFolder(PathUtils.getFeedbackZipPath());
        switch (tag) {
            case requestUploadLog:
                if (activityContext != null) {
                    // Reports how many files were uploaded and how many remain; for example, with
                    // 3 files and 1 uploaded, the message gets 1 and 2.
                    ToastUtils.show(
                            activityContext,
                            getString(R.string.setting_upload_log_tips,
                                    uploadedCount, totalFiles - uploadedCount));
                    // Re-enabled so that the user can submit again after the chain has stopped.
                    submitButton.setEnabled(true);
                }
                break;
            case requestCheckVersion:
                // Shows the panels from whatever versions are known, which on failure is usually
                // only the local one.
                updateVersionViews();
                break;
            default:
                if (activityContext != null) {
                    // Reached for the pack tag and any other tag without its own case.
                    ToastUtils.show(activityContext, R.string.setting_upload_log_failure);
                }
                break;
        }
    }

    @Override
    public void onSuccess(int tag, Object content) {
        // Results that arrive after the content view is gone are ignored.
        if (contentView != null) {
            switch (tag) {
                case requestUploadLog:
                    if (content != null) {
                        FeedbackUploadResult uploadResult = (FeedbackUploadResult) content;
                        // codes 0 and 657 both mean the log was accepted
                        if (uploadResult.getCode() == 0 || uploadResult.getCode() == 657) {
                            // After acceptance, the local log file and its offline feedback record
                            // are removed, so the same log is not sent again.
                            HistoryDataManager.getInstance(activityContext).feedbackUploaded = (true);
                            FileUtils.deleteFile(logFiles.get(0).getFullFilePath());
                            offlineFeedbackManager.deleteOfflineFeedbackItemByFullFilePath(logFiles.get(0).getFullFilePath());
                            uploadedCount++;
                        } else if (uploadResult.getCode() == 656) {
                            // Code 656 counts as a failure and shows a toast, but the chain
                            // continues with the next file.
                            failedCount++;

                            ToastUtils.show(this.activityContext, R.string.feedback_error_tips_offline_656);
                        } else if (uploadResult.getCode() == 658) {
                            // Code 658 stops the chain: the zip folder is deleted and the dialog's
                            // button runs FinishClickListener. The break leaves the switch, so
                            // progress is not updated and no further upload is requested.
                            LoadingDialog.dismiss(activityContext);
                            FileUtils.deleteFolder(PathUtils.getFeedbackZipPath());
                            ConfirmDialog confirmDialog = new ConfirmDialog(SendDiagnosticLogActivity1.this,
                                    R.string.common_title_tips, R.string.feedback_error_tips_658, false, (byte) 0);
                            confirmDialog.setPositiveButton(R.string.btn_confirm, true,
                                    new FinishClickListener(this));
                            if (!isFinishing()) {
                                confirmDialog.show();
                            }
                            break;
                        } else if (uploadResult.getCode() != -1) {
                            // Any other code except -1 also stops the chain with a dialog, leaving
                            // the remaining files unsent and the zip folder deleted.
                            LoadingDialog.dismiss(activityContext);
                            FileUtils.deleteFolder(PathUtils.getFeedbackZipPath());
                            ConfirmDialog confirmDialog = new ConfirmDialog(SendDiagnosticLogActivity1.this, R.string.common_title_tips,
                                    R.string.feedback_error_tips_645, false, (byte) 0);
                            confirmDialog.setPositiveButton(R.string.btn_confirm, true, new EmptyClickListener(this));
                            if (!isFinishing()) {
                                confirmDialog.show();
                            }
                            break;
                        } else {
                            // Code -1 counts as failed and the chain continues.
                            failedCount++;
                        }

                        // Progress is computed before the head is removed, and the arithmetic runs
                        // before the string concatenation. With 3 files, the first response gives
                        // 3 - 3 + 1 = 1, shown as "1/3".
                        uploadProportion.setText(totalFiles - logFiles.size() + 1 + "/" + totalFiles);
                        uploadProgressBar.setProgress(totalFiles - logFiles.size() + 1);

                        if (logFiles.size() > 0) {
                            // Removes the head that was just handled; the adapter shares this
                            // list.
                            logFiles.remove(0);
                        }
                        if (logFiles.size() > 0) {
                            // The next upload is queued while files remain. After the last one,
                            // the summary dialog reports the uploaded and failed counts and closes
                            // the screen on confirm.
                            applyRequest(requestUploadLog, false);
                        } else {
                            LoadingDialog.dismiss(activityContext);
                            FileUtils.deleteFolder(PathUtils.getFeedbackZipPath());

                            offlineTips = getString(R.string.setting_upload_log_offline_tips, uploadedCount, failedCount)
                                    + "\n\n" + getString(R.string.setting_upload_log_tips1);

                            offlineTipsDialog = new ConfirmDialog(SendDiagnosticLogActivity1.this,
                                    getString(R.string.common_title_tips), offlineTips, false, (byte) 0);
                            offlineTipsDialog.setPositiveButton(R.string.btn_confirm, true, new FinishClickListener(this));
                            if (!isFinishing()) {
                                offlineTipsDialog.show();
                            }
                        }
                    }
                    break;
                case requestPackLog:
                    LoadingDialog.dismiss(activityContext);
                    // The existence of the zip folder is the success signal from packing, because
                    // doInBackground returns its placeholder even after an error.
                    if (new File(PathUtils.getFeedbackZipPath()).exists()) {
                        if (logFiles.size() > 0) {
                            totalFiles = logFiles.size();
                        } else {
                            totalFiles = 0;
                        }
                        // Counters restart for each submit, so the summary only covers this run.
                        uploadedCount = 0;
                        failedCount = 0;
                        uploadProgressBar.setVisibility(View.VISIBLE);
                        uploadProportion.setVisibility(View.VISIBLE);
                        uploadProgressBar.setMax(totalFiles);
                        uploadProportion.setText("0/" + totalFiles);
                        // Submit stays disabled for the whole chain; an upload failure in
                        // onFailure re-enables it.
                        submitButton.setEnabled(false);
                        applyRequest(requestUploadLog, false);
                        LoadingDialog.show(activityContext);
                    } else {
                        ToastUtils.show(this, R.string.diagnosticLog_create_file_err,
                                Gravity.CENTER);
                        // Without archives nothing can be uploaded, so the screen closes after the
                        // toast.
                        finish();
                    }
                    break;

                case requestCheckVersion:
                    if (content != null) {
                        if (GDApplication.isOpenDiag()) {
                            // In open-diag mode the matching entry is found by comparing
                            // diagSoftId with each item's package id, and the first match wins.
                            PadSoftListResponse software = (PadSoftListResponse) content;
                            if (software.getStatus() == 0) {
                                List<UpgradeSoftItem> softs = software
                                        .getX431PadSoftList();
                                if (softs != null) {
                                    for (UpgradeSoftItem item : softs) {

                                        if (diagSoftId.equals(item
                                                .getSoftPackageID())) {
                                            latestVersion = item.getVersionNo();
                                            // A missing "V" prefix is added, so "1.05" becomes
                                            // "V1.05" and matches the format of the local version
                                            // strings.
                                            if (!latestVersion.startsWith("V")) {
                                                latestVersion = "V"
                                                        + latestVersion;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            SoftMaxVersionResponse softList = (SoftMaxVersionResponse) content;
                            // Code -1 triggers a fresh login and leaves the case early, so
                            // updateVersionViews and the loading-dialog dismissal below are
                            // skipped for this response.
                            if (-1 == softList.getCode()) {
                                checkLoginStatus();
                                break;
                            }

                            if (softList.getCode() == 0) {
                                if (softList.getSoftMaxVersionByName() != null) {
                                    latestVersion = softList.getSoftMaxVersionByName().getVersionNo();
                                    String versionPrefix = "V";

                                    if (!latestVersion.startsWith(versionPrefix)) {
                                        latestVersion = versionPrefix + latestVersion;
                                    }
                                }
                            }
                        }
                    }
                    // Runs whether or not a latest version was found, so the panels always reflect
                    // this response.
                    updateVersionViews();

                    // Code 405 gets its own message. Otherwise a failure toast appears only when
                    // no latest version was found, including when the content is not a
                    // BaseResponse.
                    if (content != null && content instanceof BaseResponse) {
                        BaseResponse baseResponse = (BaseResponse) content;
                        if (baseResponse.getCode() == 405) {
                            ToastUtils.show(activityContext, R.string.get_division_info_not_matched);
                        } else if (StringUtils.isEmpty(latestVersion)){
                            ToastUtils.show(activityContext, R.string.check_soft_version_failure);
                        }
                    } else if (StringUtils.isEmpty(latestVersion)){
                        ToastUtils.show(activityContext, R.string.check_soft_version_failure);
                    }
                    LoadingDialog.dismiss(activityContext);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the screen, with a warning first if any upload in this run failed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (failedCount > 0) {
                ToastUtils.show(activityContext, R.string.send_diagnosticlog_back);
            }

            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the dual-pane choice after rotation or any other configuration change.
        updateLayoutByOrientation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the static reference so the holder no longer points at a destroyed activity.
        DiagnosticLogHolder.currentActivity = null;
        downloadDialog.dismissSelf();
    }
}
