/*
 * Reacts to remote-diagnosis state codes passed to handleMessage by the RemoteDiagStateHandler
 * superclass, driving the owning DiagnoseActivity, its diagnose service and the remote session.
 * Codes 100 and 103 end the session, 101 sends a configuration to the service, and 104 either
 * sends a start command to the peer or, when a stop was requested, falls into 109, which begins a
 * timed exit. The branches for 100, 103, 101 and 104 act only when the service's getDiagnoseStatue
 * is 1 or 0. The superclass's reset, remoteState, timer and timeoutTask are shared by these
 * branches.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.im.ImManager;
import com.renvenix.im.db.ImDatabase;
import com.renvenix.im.db.MessageInfoDao;
import com.renvenix.im.model.MessageInfo;
import com.renvenix.remote.RemoteDiagManager;
import com.renvenix.remote.RemoteDiagRequest;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.data.fragment.RemoteReportFragment;
import com.renvenix.x431pro.activity.diagnose.view.ExitTimeoutTask;
import com.renvenix.x431pro.activity.diagnose.view.RemoteDiagStateHandler;
import com.renvenix.x431pro.logic.RemoteConfigHelper;
import com.renvenix.x431pro.logic.RemoteStatusRecorder;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

final class DiagnoseHandler extends RemoteDiagStateHandler {
    final DiagnoseActivity activity;

    DiagnoseHandler(DiagnoseActivity diagnoseActivity, Context context) {
        super(context);
        this.activity = diagnoseActivity;
    }

    @Override
    public final void handleMessage(int i) {
        // Every branch returns, and 104 reaches 109 by falling through, so this loop body runs
        // only once.
        while (true) {
            switch (i) {
                case 100:
                case 103:
                    if (this.activity.rightPopMenu != null) {
                        this.activity.rightPopMenu.dismiss();
                    }
                    // These resets run before the status check, so the panel and state are cleared
                    // even when the status is neither 0 nor 1.
                    reset();
                    this.activity.remoteDiagPanel.reset();
                    if (this.activity.getRemoteDiagHelper() != null) {
                        this.activity.getRemoteDiagHelper().closeAlertDialog("100", true);
                    }
                    // With status 1 the session is unwound here and a report shown; with status 0
                    // the activity only exits remote diagnosis.
                    if (this.activity.getDiagnoseService().getDiagnoseStatue() == 1) {
                        this.activity.onRemoteDiagStopped();
                        // Status recording and peer message cleanup happen only once the
                        // superclass's remoteState is 6 or more.
                        if (remoteState >= 6) {
                            if (MainActivity.isRemoteStatusEnabled()) {
                                RemoteStatusRecorder.record(3);
                            }
                            if (this.activity.remoteUserInfo != null) {
                                // Remove the stored messages of the remote peer
                                String otherUseID = this.activity.remoteUserInfo.getOtherUseID();
                                ImManager imManager = ImManager.getInstance(this.activity.context);
                                ImDatabase database = ImDatabase.getInstance(imManager.context);
                                QueryBuilder<MessageInfo> builder = database.daoSession.messageInfoDao.queryBuilder();
                                // Both where clauses must hold, so only the peer's messages with
                                // Status 1 are selected.
                                builder.where(MessageInfoDao.Properties.OtherUserId.eq(otherUseID));
                                builder.where(MessageInfoDao.Properties.Status.eq(1));
                                List<MessageInfo> list = builder.list();
                                // The deletion runs in one transaction, and event 40028 is sent
                                // only if at least one message matched; the session cache entry is
                                // removed either way.
                                if (list != null && list.size() > 0) {
                                    database.daoSession.messageInfoDao.deleteInTx(list);
                                    ImManager.getInstance(database.context).notifyEvent(40028, 0);
                                }
                                imManager.sessionCache.remove(otherUseID);
                            }
                        }
                        if (this.activity.getFragmentManager().getBackStackEntryCount() > 0) {
                            // A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every
                            // back-stack entry at once.
                            this.activity.getFragmentManager().popBackStackImmediate((String) null, 1);
                        }
                        this.activity.setHomeMenuVisibility(8);
                        this.activity.panelSliding = false;
                        DiagnoseManager diagnoseManager = DiagnoseManager.getInstance();
                        // Falls back to RemoteReportFragment when there is no remote info,
                        // remote_ver is 0 or no system data was collected; for example, remote_ver
                        // 2 with three system entries goes on to ReportShowFragment.
                        if (diagnoseManager.remoteInfo == null || diagnoseManager.remoteInfo.getRemote_ver() == 0 || DiagnoseProcessInfoUtil.getInstance().getArSysData().size() == 0) {
                            this.activity.addFragment(new RemoteReportFragment(), RemoteReportFragment.class.getName(), false);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("SystemStatus", DiagnoseProcessInfoUtil.getInstance().getArSysData());
                        bundle.putString("Flag", "SystemStatus");
                        bundle.putBoolean("isRemote", true);
                        this.activity.showFragmentByName(ReportShowFragment.class.getName(), bundle);
                        return;
                    } else if (this.activity.getDiagnoseService().getDiagnoseStatue() == 0) {
                        this.activity.exitRemoteDiagnose(1);
                        return;
                    } else {
                        return;
                    }
                case 101:
                    // A peer below version 3 is only logged: the loading dialog is not dismissed
                    // and no config is sent.
                    if (this.activity.getRemoteDiagHelper().getCurrentVer() < 3) {
                        Log.i("Renwick", "对方版本低于三 ,无法继续进行");
                        return;
                    }
                    LoadingDialog.dismiss(this.activity.context);
                    // Called before either config getter below is read.
                    RemoteConfigHelper.prepare();
                    if (this.activity.getDiagnoseService().getDiagnoseStatue() == 1) {
                        // Message code 20 carries the config in a Bundle, and replyTo lets the
                        // service answer through replyMessenger; status 1 sends the remote config,
                        // status 0 the local one.
                        Message obtain = Message.obtain((Handler) null, 20);
                        obtain.replyTo = this.activity.replyMessenger;
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("config", RemoteConfigHelper.getRemoteConfig());
                        obtain.setData(bundle2);
                        this.activity.sendToService(obtain);
                        return;
                    } else if (this.activity.getDiagnoseService().getDiagnoseStatue() == 0) {
                        Message obtain2 = Message.obtain((Handler) null, 20);
                        obtain2.replyTo = this.activity.replyMessenger;
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("config", RemoteConfigHelper.getLocalConfig());
                        obtain2.setData(bundle3);
                        this.activity.sendToService(obtain2);
                        // Only the local path loads the diagnose library, after its config has
                        // been sent.
                        this.activity.loadDiagnoseLib(DiagnoseConstants.DIAGNOSE_LIB_PATH, DiagnoseConstants.DIAGNOSE_LANGUAGE);
                        return;
                    } else {
                        return;
                    }
                case 102:
                case 105:
                case 106:
                case 107:
                case 108:
                default:
                    return;
                case 104:
                    if (this.activity.getDiagnoseService().getDiagnoseStatue() == 1) {
                        // Sends the start command unless remote status tracking is enabled and a
                        // stop is already requested; in that case control falls into case 109.
                        if (!MainActivity.isRemoteStatusEnabled() || !RemoteStatusRecorder.isStopRequested()) {
                            RemoteDiagManager remoteManager = RemoteDiagManager.getInstance();
                            // remoteUserInfo and currentSession are used without null checks, so
                            // both must be set before 104 arrives.
                            String service_ip = this.activity.remoteUserInfo.getService_ip();
                            int service_port = this.activity.remoteUserInfo.getService_port();
                            String service_domain = this.activity.remoteUserInfo.getService_domain();
                            RemoteDiagRequest request = new RemoteDiagRequest(remoteManager.currentSession.getUserId(), 0);
                            request.ip = service_ip;
                            // The port is stored as text, for example 8080 becomes "8080".
                            request.port = String.valueOf(service_port);
                            request.domain = service_domain;
                            request.id = remoteManager.currentSession.sessionId;
                            remoteManager.sendCommand(request.id, R.string.remote_diag_start, request.toJsonString("start"));
                            return;
                        }
                        i = 109;
                    } else {
                        return;
                    }
                case 109:
                    // Stops the session, shows a loading dialog and asks the service to stop with
                    // code 52, then arms a 10000 ms ExitTimeoutTask.
                    reset();
                    this.activity.onRemoteDiagStopped();
                    LoadingDialog.show(this.activity.context, R.string.tip_exiting_remotediag);
                    Message obtain3 = Message.obtain((Handler) null, 52);
                    this.activity.sendToService(obtain3);
                    if (this.activity.getRemoteDiagHelper() != null) {
                        this.activity.getRemoteDiagHelper().closeAlertDialog("100", true);
                    }
                    // The old task is cancelled before timeoutTask is replaced, so its reference
                    // is not lost while it is still pending.
                    cancelTimeoutTask();
                    timeoutTask = new ExitTimeoutTask(this);
                    timer.schedule(timeoutTask, 10000);
                    return;
            }
        }
    }
}
