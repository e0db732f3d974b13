/*
 * Mediates between the diagnose activity and DiagnoseService: it binds the service, wraps string
 * and byte commands into Messages with a reply messenger (by default the activity's), and turns
 * lists of beans from diagnose callbacks into fragments, dialogs, progress broadcasts or network
 * requests. The static helpers take the controller as a parameter, and many either hand work to
 * the activity (startRequest, showLogin, showFragmentByName) or answer the service at once with an
 * empty "82" byte command. Several gate online features on the stored login_state preference and
 * on whether the build is the offline version. The diagnose status is a static field shared by
 * every instance and built lazily by getStatus.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.diagnosemodule.DiagnoseUIDataBusiness;
import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicGetFTSysCfg;
import com.renvenix.diagnosemodule.bean.BasicOnlineArithBean;
import com.renvenix.diagnosemodule.bean.BasicOnlineCodeLib;
import com.renvenix.diagnosemodule.bean.BasicQueryArgToWebSiteBean;
import com.renvenix.diagnosemodule.bean.BasicQueryWebSiteBean;
import com.renvenix.diagnosemodule.bean.BasicSoftIDBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;
import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.wiget.DiagnoseAlertDialog;
import com.renvenix.diagnosemodule.wiget.LoadDialog;
import com.renvenix.helper.diagnose.DiagnoseHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.command.DiagnoseCommander;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.diagnose.view.PopupView;
import com.renvenix.x431pro.data.DataInitializer;
import com.renvenix.x431pro.data.FeatureChecker;
import com.renvenix.x431pro.module.info.DiagnoseStatus;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.BaseDialog;
import com.renvenix.x431pro.widget.dialog.DiagnoseDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.SoftIdDialog;

import java.util.ArrayList;
import java.util.List;

public final class DiagnoseController {
	/**
	 * Set once in the constructor; context below holds the same activity and is used wherever only
	 * a Context is needed.
	 */
	DiagnoseActivity activity;
	Context context;
	/** 诊断服务 Messenger **/
	Messenger serviceMessenger = null;
	/** 诊断服务连接 **/
	ServiceConnection serviceConnection = null;
	/** 界面数据采集类 **/
	DiagnoseUIDataBusiness uiDataBusiness = null;
	/** 诊断Utils类 **/
	DiagnoseHelper helper;

	/**
	 * Static, so every controller reads and writes one shared status: setStatus ignores null,
	 * resetStatus clears it, and the next getStatus call rebuilds it.
	 */
	public static DiagnoseStatus status = null;
	
	/**
	 * 诊断各种Dialog
	 */
	BaseDialog pendingDialog;
	DiagnoseDialog diagnoseDialog;
	/**
	 * dismissDialogs only hides this builder rather than dismissing it, and the reference is kept.
	 */
	DiagnoseAlertDialog.Builder alertDialog;
	/**
	 * showSoftIdDialog dismisses any earlier dialog before replacing this one;
	 * dismissSoftIdDialogIfIdle dismisses it and clears the reference.
	 */
	SoftIdDialog softIdDialog;
	
	/**
	 * 诊断指令处理类
	 */
	DiagnoseCommander diagnoseCommander = null;
	/**
	 * 弹出视图
	 */
	PopupView popupView = null;
	
	/**
	 * Instance field initializers such as alertCallback and dataListener run before this body, so
	 * those helpers receive this while activity and context are still null; they only store the
	 * reference.
	 */
	public DiagnoseController(DiagnoseActivity activity) {
		this.activity = activity;
		this.context = activity;
		helper = new DiagnoseHelper(context);
		
		DiagnoseConstants.isDiagInputDiaglog2UI = true;
		// Copies the saved device district into a global constant shared with the diagnose module,
		// falling back to "0" when no value was stored.
		DiagnoseConstants.CurrentDEVICE_DISTRICT = PreferenceHelper.getInstance(context).getString("current_device_district", "0");
	}
	
	/**
	 * Static and shared across instances; set only by showSystemStatusCodes after it shows a new
	 * status-code fragment.
	 */
	public static boolean fragmentShown = false;
	/**
	 * Null is ignored, so clearing the shared status has to go through resetStatus.
	 */
	public static void setStatus(DiagnoseStatus status) {
		if (status != null) {
			DiagnoseController.status = status;
		}
	}
	
	public static void resetStatus() {
		status = null;
	}
	
	/**
	 * Returns the cached status unchanged; only when none exists does it create one and fill in
	 * the app version, so the version is read once per status object.
	 */
	public DiagnoseStatus getStatus() {
		if (status == null) {
			status = new DiagnoseStatus();
		} else {
			return status;
		}
		
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			StringBuffer sb = new StringBuffer(packageInfo.versionName);
			// Ensures a leading V: versionName "5.2.1" becomes "V5.2.1", while "v5.2.1" or
			// "V5.2.1" is left as it is.
			if ('V' != sb.charAt(0) && 'v' != sb.charAt(0))
				sb.insert(0, 'V');
			status.setAppVersion(sb.toString());
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the new status is still cached and returned, just
			// without an app version.
			e.printStackTrace();
		}
		return status;
	}
	

	/**
	 * Shows a loading dialog unless DiagnoseManager is in silent mode, then binds DiagnoseService
	 * through the application context with BIND_AUTO_CREATE, using a DiagnoseServiceConnection
	 * that carries mcuType.
	 */
	public void bindDiagnoseService(int mcuType) {
        if (!DiagnoseManager.getInstance().isMode(DiagnoseManager.MODE_SILENT) )
		LoadingDialog.show(context, context.getString(R.string.please_wait), true);
		serviceConnection = new DiagnoseServiceConnection(this, mcuType);
		DataInitializer.init(context);
		boolean bindServiceResult = activity
				.getApplicationContext().bindService(
						new Intent(activity, DiagnoseService.class),
						serviceConnection, Context.BIND_AUTO_CREATE);
		// A false result means the service could not be bound, so an ExitDialog offers to stop the
		// service and leave diagnosis.
		if (!bindServiceResult) {
			ExitDialog exitDialog = new ExitDialog(this, context);
			exitDialog.showMessage(activity.getResources().getString(
					R.string.dialog_title_default), activity.getResources()
					.getString(R.string.start_diag_service_fail_process_tips));
		} else {
			// On success the activity handler receives message 20505 with arg1 set to 1, one
			// second later.
			Message msg = activity.handler.obtainMessage(
					20505, 1, 0);
			activity.handler.sendMessageDelayed(msg, 1000);
		}
	}
	
	public void showFragment(Fragment fragment) {
		activity.addFragment(fragment, null, false);
	}
	
	/**
	 * Uses event id 3 and the activity's reply messenger, so answers come back to the activity.
	 */
	public void sendCommand(String type, String cmd) {
		sendTypedMessage(type, cmd, 3, this.activity.replyMessenger);
	}
	
    public void sendTypedMessage(String type, String cmd, int eventId, Messenger responseMessenger) {
		// When both type and cmd are null the message carries only the event id; otherwise both go
		// into a Bundle under "type" and "cmd", and a single null value is stored as a null entry.
		if (type == null && cmd == null) {
			Message msg = Message.obtain(null, eventId);
			msg.replyTo = responseMessenger;
			activity.sendToService(msg);
		} else {
			Message msg = Message.obtain(null, eventId);
			msg.replyTo = responseMessenger;
			Bundle data = new Bundle();
			data.putString("type", type);
			data.putString("cmd", cmd);
			msg.setData(data);
			activity.sendToService(msg);
		}
	}

    /**
     * Byte commands always use event id 24 and, here, the activity's reply messenger.
     */
    public void sendByteCommand(String type, byte[] cmd) {
    	sendByteCommandTo(type, cmd, this.activity.replyMessenger);
	}
    
    /**
	 * 发送二进制指令
	 * 
	 * @param type
	 * @param cmd
	 * @param responseMessenger
	 */
	public void sendByteCommandTo(String type, byte[] cmd, Messenger responseMessenger) {
		// Same layout as sendTypedMessage, with cmd stored as a byte array; passing both as null
		// sends a bare event-24 message.
		if (type == null && cmd == null) {
			Message msg = Message.obtain(null,
					24);
			msg.replyTo = responseMessenger;
			activity.sendToService(msg);
		} else {
			Message msg = Message.obtain(null,
					24);
			msg.replyTo = responseMessenger;
			Bundle data = new Bundle();
			data.putString("type", type);
			data.putByteArray("cmd", cmd);
			msg.setData(data);
			activity.sendToService(msg);
		}
	}
	
	/**
	 * Closes every dialog this controller tracks, plus the static loading dialogs; the fields are
	 * not cleared, so a later call acts on the same objects again.
	 */
	public void dismissDialogs() {
		if (pendingDialog != null) {
			pendingDialog.dismiss();
		}
		if (diagnoseDialog != null) {
			diagnoseDialog.dismiss();
		}
		if (softIdDialog != null) {
			softIdDialog.dismiss();
		}
		if (popupView != null) {
			popupView.close();
		}
		if (alertDialog != null) {
			alertDialog.hide();
		}
		
		LoadingDialog.dismiss(context);
		LoadDialog.dismiss(context);
	}
	
    public void switchToPage(int pager) {
        activity.switchToPage(pager, true);
    }
	
    /**
     * Locks the screen orientation while diagnose alert dialogs are open and unlocks it when they
     * close.
     */
    DiagnoseAlertDialog.DiagnoseAlertDialogCallback alertCallback = new DialogStateCallback(this);
    
	/**
	 * Receives data from the diagnose module; handleOnlineCodeData also hands it fault codes that
	 * it builds locally.
	 */
	OnDiagnoseDataListener dataListener = new DiagnoseDataListenerImpl(this);
	
    /**
     * 在线码库数据显示处理方法
     *
     * @param type
     * @param codeLibs
     */
    private void handleOnlineCodeData(String type, ArrayList<BasicOnlineCodeLib> codeLibs) {
        // For type "81" each code ID becomes a placeholder fault code, e.g. "1A2B3C4D" gets the
        // title "1A,2B,3C,4D" and the fixed text "CONSULT HANDBOOK". IDs need at least eight
        // characters or substring throws; any extra characters stay in the id but not in the
        // title.
        if (type.equals("81")) {
            ArrayList<BasicFaultCodeBean> faultCodeArr = new ArrayList<BasicFaultCodeBean>();
            for (int index1 = 0, size = codeLibs.size(); index1 < size; ++index1) {
                String hex = codeLibs.get(index1).getCodeID();
                StringBuilder formatHex = new StringBuilder();
                formatHex.append(hex.substring(0, 2)).append(",");
                formatHex.append(hex.substring(2, 4)).append(",");
                formatHex.append(hex.substring(4, 6)).append(",");
                formatHex.append(hex.substring(6, 8));

                BasicFaultCodeBean faultCode = new BasicFaultCodeBean();
                faultCode.setId(hex);
                faultCode.setTitle(formatHex.toString());
                faultCode.setContext("CONSULT HANDBOOK");
                faultCodeArr.add(faultCode);
            }
            
            this.dataListener.onDiagnoseFaultCodeDataCallback(type, faultCodeArr);
        } else if (type.equals("83")) {
        	this.activity.clearFaultCodes(null);
        }
    }

    /**
     * 显示系统状态故障码
     */
    static void showSystemStatusCodes(DiagnoseController controller, String codeType, String dataType, ArrayList list) {
        // Every element must be a BasicSystemStatusBean, or the cast throws.
        ArrayList<BasicSystemStatusBean> statusList = new ArrayList<BasicSystemStatusBean>();
        for (int i = 0; i < list.size(); i++) {
            statusList.add((BasicSystemStatusBean) list.get(i));
        }
        String hasContinue = "0";
        // For data type "26" a code type such as "30001" is split: the suffix "1" becomes
        // hasContinue and the code type becomes "3000". In all other cases hasContinue stays "0".
        if (codeType.startsWith("3000") && dataType.equals("26")) {
            hasContinue = codeType.substring(4);
            codeType = "3000";
        }
        // Nothing happens unless fault-code refresh is enabled.
        if (DiagnoseConstants.FAULTCODE_REFRESH) {
            // With a commander present and fault codes already marked in the status, the existing
            // view is refreshed in place. Otherwise the flag is set and a new
            // SystemStatusCodeFragment is shown, so a later call with a commander present
            // refreshes instead.
            if (controller.diagnoseCommander != null && controller.getStatus().isFaultCode()) {
                controller.diagnoseCommander.refreshSystemStatus(statusList, hasContinue.equals("1"));
            } else {
                controller.getStatus().setFaultCode(true);
                SystemStatusCodeFragment fragment = new SystemStatusCodeFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("SystemStatus", statusList);
                bundle.putString("Code_Type", codeType);
                bundle.putString("DataType", dataType);
                if (dataType.equals("26")) {
                    bundle.putString("HasContinue", hasContinue);
                }
                fragment.setArguments(bundle);
                controller.showFragment(fragment);
                fragmentShown = true;
            }
        }
    }

    /**
     * 显示就绪状态数据
     */
    static void showReadinessData(DiagnoseController controller, String dataType, ArrayList list) {
        ArrayList<BasicAITHDIMData> dataList = new ArrayList<BasicAITHDIMData>();
        for (int i = 0; i < list.size(); i++) {
            dataList.add((BasicAITHDIMData) list.get(i));
        }
        // Without a commander the readiness fragment is opened by class name with the data; with
        // one, the data refreshes the current view.
        if (controller.diagnoseCommander == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("InputData", dataList);
            bundle.putString("DataType", dataType);
            controller.activity.showFragmentByName(IMReadinessFragment.class.getName(), bundle);
        } else {
            controller.diagnoseCommander.refreshReadiness(dataType, dataList);
        }
    }

    /**
     * 广播系统扫描进度并记录已扫描的系统
     */
    static void reportScanProgress(DiagnoseController controller, ArrayList list) {
        // Only the first bean is read, and an empty list makes get(0) throw.
        BasicSystemStatusBean bean = (BasicSystemStatusBean) list.get(0);
        DiagnoseManager manager = DiagnoseManager.getInstance();
        if (manager.isBroadcastMode()) {
            // A current number of 0 sets the manager's shared offset to 1, so broadcast progress
            // is one-based: item 0 of 12 is reported as 1 of 12. The offset stays on the manager
            // for later calls.
            if (bean.getCurrentNum() == 0) {
                manager.progressOffset = 1;
            }
            Intent intent = new Intent();
            intent.putExtra("systemName", bean.getSystemName());
            intent.putExtra("current_point", bean.getCurrentNum() + manager.progressOffset);
            intent.putExtra("total_count", bean.getTotleCount());
            intent.putExtra("status", bean.getIsNew());
            Logger.debug("", "process:" + bean.getCurrentNum() + " /" + bean.getTotleCount());
            // The broadcast action depends on the product type.
            if (ThemeUtils.isXiaoSDevice(manager.productType)) {
                intent.setAction("X431_DIAG_PROGRESS_XIAO_S");
            } else {
                intent.setAction("X431_DIAG_PROGRESS");
            }
            manager.context.sendBroadcast(intent);
        }
        // Beans with isNew equal to 255 can still be broadcast, but they are not recorded in
        // scannedSystems.
        if (bean.getIsNew() != 255) {
            DiagnoseManager.getInstance().scannedSystems.add(bean);
        }
        // Always answers the service with an empty "82" byte command, whether or not broadcast
        // mode is on.
        controller.sendByteCommand("82", new byte[]{});
    }

    /**
     * 查询网站，未登录时先登录
     */
    static void queryWebSite(DiagnoseController controller, String type, ArrayList list) {
        // Any login_state other than "1" counts as logged out. Offline builds then only show a
        // toast and send an empty "82" reply; other builds show the login screen with a callback
        // that keeps the list and type.
        if (!PreferenceHelper.getInstance(controller.context).getString("login_state").equalsIgnoreCase("1")) {
            if (ThemeUtils.isOfflineVersion()) {
                ToastUtils.show(controller.context, R.string.login_tip);
                controller.sendByteCommand("82", new byte[]{});
            } else {
                controller.activity.showLogin(controller.context, new WebSiteDownloadCallback(controller, list, type));
            }
        } else {
            // When logged in, the first bean's title and value go into request 60004, and the page
            // switches to the same code.
            BasicQueryWebSiteBean bean = (BasicQueryWebSiteBean) list.get(0);
            Bundle bundle = new Bundle();
            bundle.putInt("RequestCode", 60004);
            bundle.putString("db_key", bean.getTitle());
            bundle.putString("data_type", type);
            bundle.putString("filePathBWM_FP_download", bean.getValue());
            controller.activity.startRequest(bundle);
            controller.switchToPage(60004);
        }
    }

    /**
     * 显示软件ID对话框
     */
    static void showSoftIdDialog(DiagnoseController controller, ArrayList list) {
        // Null beans are skipped, so the dialog receives only the IDs that are present.
        List<String> softIds = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            BasicSoftIDBean bean = (BasicSoftIDBean) list.get(i);
            if (bean != null) {
                softIds.add(bean.getSoftID());
            }
        }
        // When feature 1 is allowed, any open soft ID dialog is replaced by one showing the serial
        // number, package id and IDs; otherwise the service gets an empty "82" reply.
        if (FeatureChecker.isAllowed(controller.context, 1)) {
            if (controller.softIdDialog != null) {
                controller.softIdDialog.dismiss();
            }
            controller.softIdDialog = new SoftIdDialog(controller.context, controller.getStatus().getSerialNum(),
                    controller.getStatus().getSoftPackageid(), softIds);
            controller.softIdDialog.show();
        } else {
            controller.sendByteCommand("82", new byte[]{});
        }
    }

    /**
     * 带参数查询网站
     */
    static void queryArgToWebSite(DiagnoseController controller, String type, ArrayList list) {
        BasicQueryArgToWebSiteBean bean = (BasicQueryArgToWebSiteBean) list.get(0);
        // Proceeds only when the bean exists and holds exactly two query beans. It then starts
        // request 60005, posts handler message 20528 after 300000 ms (five minutes) and switches
        // page; anything else gets an empty "82" reply.
        if (bean != null && bean.getQueryWebSiteBean().size() == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("RequestCode", 60005);
            bundle.putSerializable("queryArgToWebSiteBean", bean);
            bundle.putString("data_type", type);
            controller.activity.startRequest(bundle);
            controller.activity.handler.sendEmptyMessageDelayed(20528, 300000L);
            controller.switchToPage(60005);
        } else {
            controller.sendByteCommand("82", new byte[]{});
        }
    }

    /**
     * 请求在线算法，未登录时先登录
     */
    static void requestOnlineArith(DiagnoseController controller, ArrayList list) {
        BasicOnlineArithBean bean = (BasicOnlineArithBean) list.get(0);
        // Uses the same login gate as queryWebSite; when logged in, the bean goes into request
        // 600016 with no page switch.
        if (!PreferenceHelper.getInstance(controller.context).getString("login_state").equalsIgnoreCase("1")) {
            if (ThemeUtils.isOfflineVersion()) {
                ToastUtils.show(controller.context, R.string.login_tip);
                controller.sendByteCommand("82", new byte[]{});
            } else {
                controller.activity.showLogin(controller.context, new ArithBeanCallback(controller, bean));
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("RequestCode", 600016);
            bundle.putSerializable("data", bean);
            controller.activity.startRequest(bundle);
        }
    }

    /**
     * 请求在线码库，未登录时先登录
     */
    static void requestOnlineCodeLib(DiagnoseController controller, String type, ArrayList list) {
        ArrayList<BasicOnlineCodeLib> codeLibs = new ArrayList<BasicOnlineCodeLib>();
        for (int i = 0; i < list.size(); i++) {
            codeLibs.add((BasicOnlineCodeLib) list.get(i));
        }
        // Logged-out offline builds fall back to handleOnlineCodeData, so type "81" still yields
        // placeholder codes built from the IDs. Logged-in users send the list and type as request
        // 600015.
        if (!PreferenceHelper.getInstance(controller.context).getString("login_state").equalsIgnoreCase("1")) {
            if (ThemeUtils.isOfflineVersion()) {
                ToastUtils.show(controller.context, R.string.login_tip);
                controller.handleOnlineCodeData(type, codeLibs);
            } else {
                controller.activity.showLogin(controller.context, new DataTypeCallback(controller, codeLibs, type));
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("RequestCode", 600015);
            bundle.putSerializable("data", codeLibs);
            bundle.putString("data_type", type);
            controller.activity.startRequest(bundle);
        }
    }

    /**
     * 根据系统配置的随机数回复校验数据
     */
    static void sendFTSysCfg(DiagnoseController controller, ArrayList list) {
        BasicGetFTSysCfg cfg = (BasicGetFTSysCfg) list.get(0);
        Logger.debug("alice", "---28--- mode:" + cfg.getMode() + " rodom:" + cfg.getRomNum());
        // Broadcast mode answers with a 7-byte header and four byte pairs for positions 1, 2, 3
        // and 7, 15 bytes in all. Otherwise it uses a different 7-byte header and pairs for
        // positions 1 to 8, 23 bytes in all. Each pair is highByte then lowByte of the same
        // rotated value.
        if (DiagnoseManager.getInstance().isBroadcastMode()) {
            Logger.debug("alice", "");
            int romNum = cfg.getRomNum();
            controller.sendByteCommand("82",
                    new byte[]{0, 0, 10, -1, -1, 0, 4, highByte(romNum, 1), lowByte(romNum, 1), highByte(romNum, 2), lowByte(romNum, 2),
                    highByte(romNum, 3), lowByte(romNum, 3), highByte(romNum, 7), lowByte(romNum, 7)});
        } else {
            Logger.error("alice", "");
            int romNum = cfg.getRomNum();
            controller.sendByteCommand("82",
                    new byte[]{0, 0, 20, -1, -1, 0, 8, highByte(romNum, 1), lowByte(romNum, 1), highByte(romNum, 2), lowByte(romNum, 2),
                    highByte(romNum, 3), lowByte(romNum, 3), highByte(romNum, 4), lowByte(romNum, 4), highByte(romNum, 5), lowByte(romNum, 5), highByte(romNum, 6),
                    lowByte(romNum, 6), highByte(romNum, 7), lowByte(romNum, 7), highByte(romNum, 8), lowByte(romNum, 8)});
        }
    }

    /**
     * Passes the raw list straight through, so for type "81" its elements must be
     * BasicOnlineCodeLib or the loop fails with a cast error.
     */
    static void dispatchOnlineCodeData(DiagnoseController controller, String type, ArrayList list) {
        controller.handleOnlineCodeData(type, list);
    }

    /**
     * 诊断状态为1时关闭软件ID对话框
     */
    static void dismissSoftIdDialogIfIdle(DiagnoseController controller) {
        // Only when the diagnose status value is 1 and a dialog exists is it dismissed and the
        // reference cleared, so a repeat call does nothing.
        if (controller.getStatus().getDiagnoseStatue() == 1 && controller.softIdDialog != null) {
            controller.softIdDialog.dismiss();
            controller.softIdDialog = null;
        }
    }
    
	/**
	 * Low 8 bits of rotateAndXor; with value 0x1234 and pos 1 that is 0x1B.
	 */
	static byte lowByte(int value,int pos){
		return (byte)(rotateAndXor(value,pos)&0xff);
	}
	/**
	 * Bits 8 to 15 of rotateAndXor; with value 0x1234 and pos 1 that is 0x09.
	 */
	private static byte highByte(int value,int pos){
		return (byte)((rotateAndXor(value, pos)>>8)&0xff);
	}
	/**
	 * ORs value shifted left by 16 - pos with value shifted right by pos, then XORs pos. For
	 * 0x1234 and pos 1: 0x091A0000 | 0x091A = 0x091A091A, and XOR 1 gives 0x091A091B. The right
	 * shift is arithmetic, so negative values fill the upper bits with ones.
	 */
	private static int rotateAndXor(int value,int pos){
		int tmp=0;
		tmp=(value<<(16-pos))|(value>>pos);
		return tmp^pos;
	}
}
