/*
 * Receives broadcasts about a running diagnosis and turns them into UI updates on the owning
 * VehicleCheckFragment. Three actions are handled: a report result, a per-system progress update,
 * and a status update whose type field picks the stage (connect, software update, install,
 * software choice, VIN recognition, diagnosis run, report upload). A successful report stores its
 * URL and content on the fragment's diagReport and publishes it to WorkOrderManager, while a
 * failed or empty report resets the auto check. The software-choice stage opens a dialog whose
 * listeners answer with an X431_SELECT_DIAG_SOFT broadcast.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Diagnose event receiver for 小 S 诊断结果，进度等等事件接收.
 */
final class DiagnoseEventReceiver extends BroadcastReceiver {
    /**
     * Cached wrapping fragment object.
     */
    final VehicleCheckFragment fragment;

    DiagnoseEventReceiver(VehicleCheckFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action matches none of the branches and is ignored.
        String intentAction = intent.getAction();
        if (intentAction.equals("X431_REPORT_INFO_FOR_XIAO_S")) {
            String resultStr = intent.getStringExtra("result"); // 诊断报告
            Logger.info("work_order", "---收到诊断报告---:" + resultStr.toString());
            try {
                JSONObject json = new JSONObject(resultStr);
                // A code of 0 means the report is ready; any other code carries a message that is
                // shown to the user.
                int code = json.getInt("code");
                if (code == 0) {
                    // 取出展示诊断报告图片的url
                    JSONObject data = json.getJSONObject("data");
                    // The URL is stored on the fragment before the empty check, so an empty URL
                    // still replaces the previous key.
                    fragment.reportUrlKey = data.getString("reportUrl");
                    if (!StringUtils.isEmpty(fragment.reportUrlKey)) {
                        // 展示诊断报告
                        fragment.reportImage.setVisibility(View.VISIBLE);
                        fragment.presentText.setVisibility(View.GONE);
                        fragment.messageTip.setText(R.string.ecology_vehicle_report);

                        // 保存诊断报告
                        fragment.diagReport.setmContent(data.toString());

                        fragment.diagReport.setReport_url(fragment.reportUrlKey);
                        // carInfoSource is given the same diagReport object, so it holds the
                        // content and URL set just above.
                        WorkOrderManager.getInstance().carInfoSource = fragment.diagReport;

                        // Called last, so the upload button is refreshed only after diagReport and
                        // carInfoSource hold the new report.
                        fragment.updateUploadButtonStatus();
                    } else {
                        // An empty URL counts as a failed upload: the auto check is reset and the
                        // prompt goes back to the one-key check text.
                        fragment.resetAutoCheck();
                        fragment.presentText.setVisibility(View.GONE);
                        fragment.messageTip.setText(R.string.ecology_one_key_auto_check);
                        ToastUtils.show(fragment.mContext, R.string.ecology_upload_report_failed_tip);
                    }
                } else {
                    String msg = json.getString("message");
                    Logger.info("work_order", "---收到异常诊断报告---:" + msg);
                    // A non-zero code shows the server's message and returns the page to the same
                    // start state as an empty URL.
                    fragment.showMessageDialog(msg);
                    fragment.resetAutoCheck();
                    fragment.presentText.setVisibility(View.GONE);
                    fragment.messageTip.setText(R.string.ecology_one_key_auto_check);
                }
            } catch (JSONException e) {
                // A malformed report, or one missing code, data, reportUrl or message, throws here
                // and only prints the stack trace; the UI is left as it was.
                e.printStackTrace();
            }
        } else if (intentAction.equals("X431_DIAG_PROGRESS_XIAO_S")) {
            String systemName = intent.getStringExtra("systemName");
            // Missing extras default to 0, which the percentage below guards against.
            int currentPoint = intent.getIntExtra("current_point", 0);
            int totalCount = intent.getIntExtra("total_count", 0);
            fragment.presentText.setVisibility(View.VISIBLE);
            // Integer percent of systems done: 3 of 8 gives 37%; a missing total shows 0%.
            fragment.presentText.setText((totalCount == 0 ? 0 : currentPoint * 100 / totalCount) + "%");
            // The status tip shows the name of the system currently being diagnosed.
            fragment.showStatusTip(systemName);
        } else if (intentAction.equals("X431_DIAG_STATUS_XIAO_S")) {
            int type = intent.getIntExtra("type", 0);
            int status = intent.getIntExtra("status", 0);
            int currentPoint = intent.getIntExtra("current_point", 0);
            intent.getIntExtra("total_count", 0);
            String message = intent.getStringExtra("message");
            Logger.info("work_order", "---收到诊断运行状态信息:---:" + message);
            switch (type) {
                // {0:连接状态},{1:更新软件应用程序状态},
                // {2:安装应用程序状态},{3:选择应用程序状态},{4:vin获取状态},
                // {5:diag run status},{6:report upload status}
                case 0:
                    // Status 0 means still connecting; any other status is shown as connected.
                    fragment.showStatusTip(status == 0 ? "连接中..." : "连接成功");
                    break;
                case 1:
                    // A current_point of -1 marks the start of a download; otherwise current_point
                    // is the download percent, shown while status is 0.
                    if (-1 == currentPoint) {
                        Logger.debug("work_order", "开始下载...");
                        fragment.showStatusTip("开始下载");
                    } else {
                        if (status == 0) {
                            Logger.debug("work_order", "下载中");
                            fragment.showStatusTip("下载中..");
                            fragment.presentText.setVisibility(View.VISIBLE);
                            fragment.presentText.setText(currentPoint + "%");
                        } else {
                            Logger.debug("work_order", "下载完成");
                            fragment.showStatusTip("下载完成");
                        }
                    }
                    break;
                case 2:
                    if (status == 0) {
                        fragment.showStatusTip("安装软件..");
                        // The percent text is updated but not made visible here, so it shows only
                        // if an earlier stage left it visible.
                        fragment.presentText.setText(currentPoint + "%");
                    } else {
                        fragment.showStatusTip("安装成功");
                        fragment.presentText.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    // The message is a comma-separated list of candidate software, and a message
                    // with no comma opens no dialog; for "A,B,C" the dialog lists three items and
                    // picking "B" broadcasts index 1.
                    if (message.contains(",")) {
                        final String[] types = message.split(",");
                        // Both listeners get this receiver so they can reach the fragment's
                        // activity to send the answer broadcast.
                        new AlertDialog.Builder(fragment.getActivity())
                                .setTitle(fragment.getActivity().getString(
                                        R.string.ecology_select_vehicle))
                                .setItems(types, new SoftSelectItemListener(this))
                                .setNegativeButton("取消", new CancelSoftSelectListener(this)).show();
                    }
                    break;
                case 4:
                    if (status == 0) {
                        fragment.showStatusTip("识别中...");
                    } else if (1 == status) {
                        // A message lacking any of the five fields throws and is caught, and the
                        // success tip is still shown afterwards.
                        try {
                            JSONObject vinJson = new JSONObject(message);
                            vinJson.getString("vin");
                            vinJson.getString("brand");
                            vinJson.getString("model");
                            vinJson.getString("year");
                            vinJson.getString("plate");
                        } catch (JSONException jsone) {
                            jsone.printStackTrace();
                        }

                        fragment.showStatusTip("识别成功");
                    }
                    break;
                case 5: // diag run status
                    // The car animation starts at the diagnosis run stage.
                    fragment.openCarAnimator();
                    fragment.showStatusTip("诊断中...");
                    break;
                case 6: // report upload status
                    // The percent text is hidden once report upload begins.
                    fragment.presentText.setVisibility(View.GONE);
                    fragment.showStatusTip("报告上传中...");
                    break;
                default:
                    break;
            }
        }
    }

}
