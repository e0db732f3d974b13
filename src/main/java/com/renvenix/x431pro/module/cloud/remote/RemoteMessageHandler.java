/*
 * Dispatches remote-session messages by their what code and turns them into dialogs, toasts,
 * loading indicators, broadcasts and socket actions. One ConfirmDialog reference is kept in
 * waitDialog. showMessageDialog and the waiting-dialog case dismiss it if it is still showing,
 * then replace it. Context, webRemoteBundle and diagnoseListener come from the
 * RemoteSessionManager owner. The transfer-server address comes from the preferences that
 * RemoteHostTask saves. Codes not listed here go to the base Handler.
 */
package com.renvenix.x431pro.module.cloud.remote;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.im.fragment.ProMessageFragment;
import com.renvenix.socket.SocketSession;
import com.renvenix.socket.config.ServerConfig;
import com.renvenix.socket.model.TechnicianInfo;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import message.model.ChatRoom;
import message.type.ChatType;

/**
 * 远程消息交互处理类
 *
 */
@SuppressLint("HandlerLeak")
final class RemoteMessageHandler extends Handler {

	/**
	 * Holds the last ConfirmDialog created here. It is set to null after a dismissal done here.
	 */
	ConfirmDialog waitDialog = null;

	final RemoteSessionManager owner;

	RemoteMessageHandler(RemoteSessionManager owner) {
		this.owner = owner;
	}
	// 关闭加载框并弹出提示框
	private void showMessageDialog(int msgId) {
		LoadingDialog.hideDialog(owner.context);
		// A dialog that is no longer showing is not dismissed; the reference is just replaced.
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
			waitDialog = null;
		}
		waitDialog = new ConfirmDialog(owner.context);
		waitDialog.showMessage(msgId);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Only closes the current dialog; nothing new is shown.
		case 12:
			if (waitDialog != null && waitDialog.isShowing()) {
				waitDialog.dismiss();
				waitDialog = null;
			}
			break;
		case 13:
			if (waitDialog != null && waitDialog.isShowing()) {
				waitDialog.dismiss();
				waitDialog = null;
			}
			// The waiting dialog has two buttons. Exit stops ImManager through ExitClickListener,
			// and wait-again goes to WaitClickListener.
			waitDialog = new ConfirmDialog(owner.context, R.string.remote_dialog_title,
					R.string.web_remote_waiting_notice, false, (byte) 0);
			waitDialog.setPositiveButton(R.string.btn_exit, true, new ExitClickListener(this));
			waitDialog.setNegativeButton(R.string.btn_wait_argin, true,new WaitClickListener(this));
			waitDialog.show();
			break;
		case 12293:
			// Acts only while web remote is flagged as running. Otherwise the message is dropped.
			if (MainActivity.isWebRemoteRunning()) {
				LoadingDialog.hideDialog(owner.context);
				showMessageDialog(R.string.web_remote_failed);
				if (owner.diagnoseListener != null) {
					owner.diagnoseListener.onRemoteStateChanged(4);
				}
			}
			break;
		case 12295:
		case 12297:
		case 28931:
			showMessageDialog(R.string.remote_diag_fail);
			break;
		// These codes are consumed with no action, so they never reach super.handleMessage.
		case 12296:
		case 28930:
			break;
		case 12298:
		case 12304:
			if (MainActivity.isWebRemoteRunning()) {
				// the technician ended the session: it ends here too (isImConnecting falls back)
				owner.stopIm();
				showMessageDialog(R.string.web_remote_finished_by_tech);
				if (owner.diagnoseListener != null) {
					owner.diagnoseListener.onRemoteStateChanged(4);
				}
			} else {

				// When web remote is not running, the IM session is still stopped, but a
				// service-error message is shown and the listener is not told.
				owner.stopIm();
				showMessageDialog(R.string.web_service_error);
			}
			break;
		case 12299:
			Logger.debug("XEE", "开始远程");
			// The running flag is set first, so later codes that check isWebRemoteRunning, such as
			// 12293 and 12298, take their running branch.
			MainActivity.setWebRemoteRunning(true);
			showMessageDialog(R.string.receive_web_remote_cmd);

			Intent intent = new Intent("web_remote_diag"); //发送消息给接收者
			Bundle bd = new Bundle();
			// Expects owner.webRemoteBundle to have been set through setWebRemoteBundle before
			// this code arrives. Its softpackageid is forwarded as package_id.
			bd.putString("package_id", owner.webRemoteBundle.getString("softpackageid"));
			intent.putExtras(bd);
			owner.context.sendBroadcast(intent);
			break;
		case 12306:
			// Pairs with 12307: that code shows the network-error loading dialog, and this one
			// hides it and shows a toast.
			ToastUtils.show(owner.context, R.string.web_remote_network_reconnected_tip);
			LoadingDialog.hideDialog(owner.context);
			break;
		case 12307:
			LoadingDialog.showDialog(owner.context, owner.context.getString(R.string.web_remote_network_error_tip), false);
			break;
		case 25089: {
			// Resends the last remote request and response that DiagnoseManager kept, each only
			// when it is non-empty.
			DiagnoseManager manager = DiagnoseManager.getInstance();
			if (!StringUtils.isEmpty(manager.lastRemoteRequest)) {
				SocketSession.getInstance().send(manager.lastRemoteRequest);
			}
			if (!StringUtils.isEmpty(manager.lastRemoteResponse)) {
				SocketSession.getInstance().send(manager.lastRemoteResponse);
			}
			if (manager.diagnoseActivity != null) {
				DiagnoseActivity activity = manager.diagnoseActivity;
				// 远程技师变更时刷新技师名称并重建聊天界面
				if (activity.techNameView != null && activity.chatFragment != null
						&& !activity.techNameView.getText().toString().equals(
								TextUtils.isEmpty(TechnicianInfo.techName) ? TechnicianInfo.techId : TechnicianInfo.techName)) {
					Logger.debug("devlog", "WEB远程技师更换 old:" + activity.techNameView.getText().toString()
							+ " new id:" + TechnicianInfo.techId + " new name:" + TechnicianInfo.techName);
					activity.techNameView.setText(TextUtils.isEmpty(TechnicianInfo.techName) ? TechnicianInfo.techId : TechnicianInfo.techName);
					ChatRoom room = new ChatRoom(TechnicianInfo.techId, TechnicianInfo.techName, ChatType.single);
					Bundle bundle = new Bundle();
					bundle.putParcelable("ChatRoom", room);
					bundle.putInt("launch_model", 2);
					bundle.putBoolean("IsRemoteDiagFlag", true);
					activity.chatFragment = new ProMessageFragment();
					activity.chatFragment.setArguments(bundle);
					// commitAllowingStateLoss lets the replacement go through even after the
					// activity has saved its state.
					activity.getFragmentManager().beginTransaction()
							.replace(R.id.fragment_chat, activity.chatFragment, ProMessageFragment.class.getName())
							.commitAllowingStateLoss();
				}
			}
			break;
		}
		case 28936:
			showMessageDialog(R.string.receive_web_remote_cmd);
			// Clears the previous technician before connecting. The socket config then uses the
			// host, port and key stored by RemoteHostTask tag 102, plus the serialNo preference.
			TechnicianInfo.reset();
			String ip = PreferenceHelper.getInstance(owner.context).get("remote_host_ip");
			String port = PreferenceHelper.getInstance(owner.context).get("remote_host_port");
			String serialNo = PreferenceHelper.getInstance(owner.context).get("serialNo");
			String remoteKey = PreferenceHelper.getInstance(owner.context).get("remote_host_key","");
			// The port preference must be a decimal number, because Integer.valueOf throws
			// NumberFormatException on anything else.
			SocketSession.getInstance().setServerConfig(new ServerConfig(ip, Integer.valueOf(port).intValue(), serialNo, remoteKey));
			SocketSession.getInstance().connect();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}

}
