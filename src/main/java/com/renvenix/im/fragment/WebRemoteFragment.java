/*
 * Drives the web remote diagnosis screen: a switch that starts or stops a remote session, a
 * vehicle label and countdown, unread message badges, and a tip built from a resolved server URL.
 * Turning the switch on either launches at once with host details cached from preferences in
 * onActivityCreated, or asks RemoteHostTask for them while a delayed handler message guards the
 * wait. refreshRemoteState reads the session bundle, connects the socket session and starts the
 * ImManager countdown, whose view and callback onActivityCreated installs. Static carName,
 * softPackageId and isRemoteEnabled outlive any one instance.
 */
package com.renvenix.im.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.im.ImManager;
import com.renvenix.im.TimeCounter;
import com.renvenix.im.listener.MessageCountListener;
import com.renvenix.im.listener.RemoteInfoListener;
import com.renvenix.socket.SocketSession;
import com.renvenix.socket.client.SocketClient;
import com.renvenix.socket.config.ServerConfig;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.cloud.remote.RemoteSessionManager;
import com.renvenix.x431pro.module.cloud.remote.RemoteHostTask;
import com.renvenix.x431pro.module.cloud.server.ServerAddressResolver;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

public class WebRemoteFragment extends BaseFragment implements View.OnClickListener, RemoteInfoListener, MessageCountListener {
    
    /**
     * Passed to the ImManager time counter's start once refreshRemoteState finds a session bundle.
     */
    private final int remoteTime = 900;
    /**
     * Request id shared by doInBackground and onSuccess. Both switches must use this same value
     * for the resolved URL to reach the tips text.
     */
    private final int requestServerUrl = 40993;
    /**
     * The what value of the delayed message posted to handler while the service address is
     * awaited.
     */
    private final int msgAddressTimeout = 8448;
    /**
     * Delay before that message is delivered, in milliseconds, as sendMessageDelayed takes
     * milliseconds.
     */
    private final int addressTimeout = 15000;

    private LinearLayout bottomButtonGroup;
    private static String softPackageId = "";
    /**
     * Read only when the view is built, to set the switch and show the counter before the switch
     * listener is attached.
     */
    static boolean isRemoteEnabled = false;
    TextView carNameText;
    private TextView webText;
    private LinearLayout friendButton;
    private LinearLayout messageButton;
    private LinearLayout unreadView;
    private LinearLayout unreadBottomView;
    private LinearLayout friendBottomButton;
    private LinearLayout messageBottomButton;
    private TextView timeCounterText;
    private TextView webBottomText;
    private TextView timeTipsText;
    private TextView tipsText;
    LinearLayout timeCounterLayout;
    private ImageView webRemoteImage;
    private ImageView webRemoteBottomImage;
    private LinearLayout buttonGroup;
    private LinearLayout backgroundView;
    /**
     * Host IP, port and key are copied from preferences in onActivityCreated. All three must be
     * non-empty for access$6400 to skip the address request.
     */
    String hostIp;
    String hostPort;
    /**
     * Static so that onResume can restore the vehicle label on a recreated view. Set by
     * refreshRemoteState and cleared when the switch is turned off.
     */
    static String carName = "";
    String hostKey;
    private String tipMessage;
    private String serverUrl;
    /**
     * Reset to false before each address request and set to true by access$8100.
     */
    boolean isRequestHandled = false;
    CheckBox remoteSwitch;
    /**
     * Receives the address timeout message and is given this fragment.
     */
    Handler handler = new RemoteHandler(this);

    // Switches remote diagnosis on or off.
    static void access$6400(WebRemoteFragment fragment, boolean isChecked) {
        // Turning on during a local diagnosis is refused. The switch is unchecked again, and a
        // dialog asks to leave diagnosis first, with the dialog itself handed to
        // ExitDiagnoseListener.
        if (isChecked) {
            if (MainActivity.isDiagnosing()) {
                fragment.remoteSwitch.setChecked(false);
                ConfirmDialog dialog = new ConfirmDialog(fragment.getActivity(), R.string.dialog_title_default,
                        R.string.exit_diag_notice_before_remote_diag, true, (byte) 0);
                dialog.setPositiveButton(R.string.btn_confirm, false, new ExitDiagnoseListener(fragment, dialog));
                dialog.show();
            } else {
                // The loading dialog is shown before the cache check, so the cached path dismisses
                // it straight away.
                LoadingDialog.show(fragment.mContext, fragment.mContext.getString(R.string.get_service_address_info), true);
                if (!TextUtils.isEmpty(fragment.hostIp) && !TextUtils.isEmpty(fragment.hostPort) && !TextUtils.isEmpty(fragment.hostKey)) {
                    LoadingDialog.dismiss(fragment.mContext);
                    RemoteSessionManager.getInstance().launchWebRemote();
                    fragment.timeCounterLayout.setVisibility(View.VISIBLE);
                } else {
                    // Cleared before the timeout is posted so each attempt starts as not yet
                    // handled.
                    fragment.isRequestHandled = false;
                    // Reports a failure if the service address does not arrive in time
                    Message message = new Message();
                    message.what = fragment.msgAddressTimeout;
                    fragment.handler.sendMessageDelayed(message, fragment.addressTimeout);
                    // Requests host details for the device serial number stored in preferences.
                    // The reply goes to ServiceAddressCallback, which gets this fragment.
                    new RemoteHostTask(fragment.mContext)
                            .requestConnect(PreferenceHelper.getInstance(fragment.mContext).getString("serialNo"), new ServiceAddressCallback(fragment));
                }
            }
        } else {
            // Turning off clears both the label and the static carName, so onResume cannot restore
            // a stale vehicle name.
            ImManager.getInstance(fragment.mContext).stopRemoteDiagnose();
            fragment.timeCounterLayout.setVisibility(View.GONE);
            fragment.carNameText.setText("");
            carName = "";
        }
    }

    /**
     * Marks the pending address request as handled and always returns true.
     */
    static boolean access$8100(WebRemoteFragment fragment) {
        fragment.isRequestHandled = true;
        return true;
    }

    /**
     * Failure path for the address request. Once the fragment is detached it does nothing;
     * otherwise it dismisses the loading dialog, shows a toast and unchecks the switch.
     */
    static void access$9100(WebRemoteFragment fragment) {
        if (fragment.isAdded()) {
            LoadingDialog.dismiss(fragment.mContext);
            ToastUtils.show(fragment.mContext, R.string.get_transit_service_address_failed);
            fragment.remoteSwitch.setChecked(false);
        }
    }

    /**
     * Returns at once when detached, so no view is touched after the fragment leaves its activity.
     */
    @Override
    public void  refreshRemoteState() {
        Bundle bundle;
        if (!isAdded()) {
            return;
        }
        // A null webRemoteBundle means there is no session, and the else branch clears the label,
        // unchecks the switch and hides the counter.
        bundle = RemoteSessionManager.getInstance().webRemoteBundle;
        if (bundle != null) {
            softPackageId = bundle.getString("softpackageid");
            // The vehicle name comes from carname_zh when the language is zh, compared ignoring
            // case, and from carname for any other language.
            carName = LanguageUtils.getLanguage().equalsIgnoreCase("zh") ? bundle.getString("carname_zh") : bundle.getString("carname");
            String serialNum = bundle.getString("serialNum");
            // Tells receivers to show the web tip, with the session serial number sent as SOFT_SN.
            Intent intent = new Intent("SHOW_WEB_TIP");
            intent.putExtra("IS_SHOW", true);
            intent.putExtra("SOFT_SN", serialNum);
            mContext.sendBroadcast(intent);
            this.carNameText.setText(getString(R.string.web_remote_vehicles, carName));
            // remoteActive is set to true just before the socket session is prepared and
            // configured.
            RemoteSessionManager.getInstance().remoteActive = true;
            RemoteSessionManager sessionManager = RemoteSessionManager.getInstance();
            SocketClient.prepare();
            if (sessionManager.remoteActive) {
                try {
                    // Waits 500 ms, then reads host, port, serial number and key from the session
                    // manager's preferences. The key defaults to an empty string.
                    Thread.sleep(500L);
                    String host = PreferenceHelper.getInstance(sessionManager.context).getString("remote_host_ip");
                    String port = PreferenceHelper.getInstance(sessionManager.context).getString("remote_host_port");
                    String serialNo = PreferenceHelper.getInstance(sessionManager.context).getString("serialNo");
                    String key = PreferenceHelper.getInstance(sessionManager.context).getString("remote_host_key", "");
                    SocketSession.getInstance()
                            .setServerConfig(new ServerConfig(host, Integer.valueOf(port).intValue(), serialNo, key));
                    SocketSession.getInstance().connect();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            ImManager imManager = ImManager.getInstance(this.mContext);
            // The countdown starts only if a TimeCounter exists, and onActivityCreated is where
            // one is set up.
            if (imManager.timeCounter != null) {
                imManager.timeCounter.start(remoteTime);
            }
        } else {
            this.carNameText.setText("");
            this.remoteSwitch.setChecked(false);
            this.timeCounterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * type and params are ignored: any change refreshes the badges, but only while attached.
     */
    @Override
    public void onDataChanged(int type, int... params) {
        if (isAdded()) {
            updateUnreadView();
        }
    }

    /**
     * The URL returned for requestServerUrl is read back in onSuccess under the same id and cast
     * to String. Every other id goes to the base class.
     */
    @Override
    public Object doInBackground(int id) throws RequestException {
        switch (id) {
        case requestServerUrl:
            return new ServerAddressResolver(this.mContext).getRemoteServerUrl();
        default:
            return super.doInBackground(id);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.personal_infomation_remote_diagnose);
        ImManager imManager = ImManager.getInstance(this.mContext);
        TextView counterView = this.timeCounterText;
        RemoteCountdownCallback callback = new RemoteCountdownCallback(this);
        // An existing TimeCounter is kept and pointed at this fragment's text view; otherwise a
        // new one is made for it. The countdown callback is replaced in both cases.
        if (imManager.timeCounter != null) {
            imManager.timeCounter.counterView = counterView;
            imManager.countdownCallback = callback;
        } else {
            imManager.countdownCallback = callback;
            imManager.timeCounter = new TimeCounter(imManager, counterView);
        }
        ImManager.getInstance(getActivity()).addMessageCountListener(this);
        // Badges are refreshed only when a user_id is stored. Without one they stay visible, as
        // onCreateFragmentView left them.
        if (!TextUtils.isEmpty(PreferenceHelper.getInstance(this.mContext).getString("user_id", ""))) {
            updateUnreadView();
        }
        // These cached values let access$6400 launch without asking for the address.
        this.hostIp = PreferenceHelper.getInstance(this.mContext).getString("remote_host_ip");
        this.hostPort = PreferenceHelper.getInstance(this.mContext).getString("remote_host_port");
        this.hostKey = PreferenceHelper.getInstance(this.mContext).getString("remote_host_key", "");
        RemoteSessionManager.getInstance().imSession = this;
        // Paired with the IS_SHOW false broadcast sent from onDestroyView.
        Intent intent = new Intent("SHOW_WEB_TIP");
        intent.putExtra("IS_SHOW", true);
        this.mContext.sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Both message buttons pop one back stack entry if there is any, then always open
        // MessageListFragment through showListFragment.
        case R.id.btn_message_bottom:
        case R.id.btn_message:
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            }
            ImManager.getInstance(this.mContext).showListFragment(MessageListFragment.class.getName(), null);
            return;
        case R.id.btn_friend_bottom:
        // Both friend buttons pop one entry if there is any. DefaultFragment is shown only when
        // the back stack is empty. Other ids, the web remote button included, do nothing.
        case R.id.btn_friend:
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                ImManager.getInstance(this.mContext).showContentFragment(DefaultFragment.class.getName(), null);
            }
            return;
        default:
            return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Through updateLayout this also requests the server URL again on each configuration
        // change.
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_remote_fragment, container, false);
        this.webText = (TextView) view.findViewById(R.id.btn_web_text);
        this.webBottomText = (TextView) view.findViewById(R.id.btn_web_text_bottom);
        this.timeCounterText = (TextView) view.findViewById(R.id.tv_time_counter);
        this.carNameText = (TextView) view.findViewById(R.id.tv_car_name_web);
        this.webRemoteImage = (ImageView) view.findViewById(R.id.image_web_remote);
        this.webRemoteImage.setImageResource(ThemeUtils.getResourceId(getActivity(), R.attr.matco_remote_diagnostics_pressed));
        this.webRemoteBottomImage = (ImageView) view.findViewById(R.id.image_web_remote_bottom);
        this.webRemoteBottomImage.setImageResource(ThemeUtils.getResourceId(getActivity(), R.attr.matco_remote_diagnostics_pressed));
        this.webText.setTextColor(ThemeUtils.getColor(getActivity(), R.attr.matco_text_color));
        this.webBottomText.setTextColor(ThemeUtils.getColor(getActivity(), R.attr.matco_text_color));
        this.remoteSwitch = (CheckBox) view.findViewById(R.id.switch_btn);
        // The state is set before the listener is attached, so restoring it from isRemoteEnabled
        // does not call RemoteSwitchListener.
        this.remoteSwitch.setChecked(isRemoteEnabled);
        this.remoteSwitch.setOnCheckedChangeListener(new RemoteSwitchListener(this));
        this.timeCounterLayout = (LinearLayout) view.findViewById(R.id.view_time_counter);
        // The counter is shown only when remote is enabled. Otherwise the layout file's visibility
        // stands.
        if (isRemoteEnabled) {
            this.timeCounterLayout.setVisibility(View.VISIBLE);
        }
        this.unreadView = (LinearLayout) view.findViewById(R.id.message_no_read);
        // Both unread badges start visible until updateUnreadView sets them from the count.
        this.unreadView.setVisibility(View.VISIBLE);
        this.unreadBottomView = (LinearLayout) view.findViewById(R.id.message_no_read_bottom);
        this.unreadBottomView.setVisibility(View.VISIBLE);
        this.friendButton = (LinearLayout) view.findViewById(R.id.btn_friend);
        this.friendButton.setOnClickListener(this);
        this.messageButton = (LinearLayout) view.findViewById(R.id.btn_message);
        this.messageButton.setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.btn_web_remote)).setOnClickListener(this);
        this.friendBottomButton = (LinearLayout) view.findViewById(R.id.btn_friend_bottom);
        this.friendBottomButton.setOnClickListener(this);
        this.messageBottomButton = (LinearLayout) view.findViewById(R.id.btn_message_bottom);
        this.messageBottomButton.setOnClickListener(this);
        this.bottomButtonGroup = (LinearLayout) view.findViewById(R.id.group_btn_bottom);
        this.buttonGroup = (LinearLayout) view.findViewById(R.id.group_btn);
        this.backgroundView = (LinearLayout) view.findViewById(R.id.view_bg);
        this.timeTipsText = (TextView) view.findViewById(R.id.time_tips);
        this.tipsText = (TextView) view.findViewById(R.id.web_remote_tips);
        // Lets the tips text scroll when it is longer than its view.
        this.tipsText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Custom themes make the button bars transparent. A dark theme also makes the background
        // transparent, and a light theme switches text to black; without a custom theme the
        // background is black and the text white.
        if (GDApplication.isCustomTheme()) {
            this.bottomButtonGroup.setBackgroundColor(getResources().getColor(R.color.transparent));
            this.buttonGroup.setBackgroundColor(getResources().getColor(R.color.transparent));
            if (ThemeUtils.isDarkTheme()) {
                this.backgroundView.setBackgroundColor(getResources().getColor(R.color.transparent));
            } else {
                ((TextView) view.findViewById(R.id.web_remote_title)).setTextColor(getResources().getColor(R.color.black));
                this.tipsText.setTextColor(getResources().getColor(R.color.black));
                this.carNameText.setTextColor(getResources().getColor(R.color.black));
                this.timeTipsText.setTextColor(getResources().getColor(R.color.black));
                this.backgroundView.setBackgroundColor(ThemeUtils.getColor(getActivity(), R.attr.web_remote_color_bg));
            }
        } else {
            ((RelativeLayout) view.findViewById(R.id.web_list_contrainer)).setBackgroundColor(getResources().getColor(R.color.black));
            ((TextView) view.findViewById(R.id.web_remote_title)).setTextColor(getResources().getColor(R.color.white));
            this.tipsText.setTextColor(getResources().getColor(R.color.white));
            this.carNameText.setTextColor(getResources().getColor(R.color.white));
            this.timeTipsText.setTextColor(getResources().getColor(R.color.white));
            // Only this branch recolors the countdown text.
            this.timeCounterText.setTextColor(getResources().getColor(R.color.white));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells receivers to hide the web tip once this view is gone.
        Intent intent = new Intent("SHOW_WEB_TIP");
        intent.putExtra("IS_SHOW", false);
        this.mContext.sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLayout();
        // The label is restored only when the counter is visible (0 is View.VISIBLE), carName is
        // non-empty and the view exists. Otherwise the label keeps its current text.
        if (this.timeCounterLayout != null && this.timeCounterLayout.getVisibility() == 0 && !StringUtils.isEmpty(carName) && this.carNameText != null) {
            this.carNameText.setText(getString(R.string.web_remote_vehicles, carName));
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
        case requestServerUrl:
            // The tip combines the resolved URL with the stored serial number. When useRequestTip
            // is true it is replaced by the fixed request tip, though serverUrl is still stored.
            this.serverUrl = (String) result;
            this.tipMessage = this.mContext.getResources().getString(R.string.web_remote_info_message_tip, this.serverUrl, PreferenceHelper.getInstance(this.mContext).getString("serialNo"));
            if (StringUtils.useRequestTip(this.mContext)) {
                this.tipMessage = this.mContext.getResources().getString(R.string.web_remote_request_tip);
            }
            this.tipsText.setText(this.tipMessage);
            return;
        default:
            return;
        }
    }

    private void updateUnreadView() {
        // Both badges follow the unread count: visible above zero, gone at zero.
        if (ImManager.getInstance(getActivity()).getUnreadCount() > 0) {
            this.unreadView.setVisibility(View.VISIBLE);
            this.unreadBottomView.setVisibility(View.VISIBLE);
        } else {
            this.unreadView.setVisibility(View.GONE);
            this.unreadBottomView.setVisibility(View.GONE);
        }
    }

    private void updateLayout() {
        int orientation = getResources().getConfiguration().orientation;
        // Portrait uses the bottom bar and landscape the side group. Any other value leaves both
        // unchanged.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.buttonGroup.setVisibility(View.GONE);
            this.bottomButtonGroup.setVisibility(View.VISIBLE);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.buttonGroup.setVisibility(View.VISIBLE);
            this.bottomButtonGroup.setVisibility(View.GONE);
        }
        // Runs on every resume and configuration change, so the server URL is requested each time
        // and the tips text is rebuilt in onSuccess.
        request(requestServerUrl);
    }

}
