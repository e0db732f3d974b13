/*
 * Manages AIT device serial numbers bound to the logged-in user: it loads the bound list, binds
 * new numbers through a dialog, unbinds one after confirmation and opens the AIT web page. Each
 * request(id) is mapped by doInBackground to a CloudReportManager call that reads userId,
 * customerName, address, selectedItem, telephone, email or serialNumber, so these must be set
 * before the matching request is issued. onSuccess and onFailure then handle the result by the
 * same id. A list response sets bindConfirmed, which picks the bind dialog's mode, and may chain a
 * user-info request that fills userName for the web link. A successful bind or unbind reloads the
 * list and sets the shared is_need_refresh_ait_sn preference.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.mine.adapter.AitSnAdapter;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.module.ait.model.AitSerialItem;
import com.renvenix.x431pro.module.ait.model.AitSerialResponse;
import com.renvenix.x431pro.module.ait.model.AitUserInfoResponse;
import com.renvenix.x431pro.module.cloud.model.CloudResponse;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;
import com.renvenix.x431pro.widget.dialog.AitBindingDialog;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.SnInfoPopup;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import com.renvenix.golo3.util.ClickUtils;

/**
 * AIT设备管理
 */
public class AITEquipmentFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Request ids passed to request() and seen again in doInBackground, onSuccess and onFailure;
     * they must stay distinct so each result reaches its own branch.
     */
    private final int REQUEST_LIST = 0x9612;
    private final int REQUEST_BIND = 0x9613;
    private final int REQUEST_BIND_BY_CODE = 0x9614;
    private final int REQUEST_UNBIND = 0x9615;
    private final int REQUEST_USER_INFO = 0x9616;


    /**
     * 解绑对话框
     */
    ConfirmDialog unbindDialog;
    /**
     * 绑定列表
     */
    public List<AitSerialItem> snList = new ArrayList<AitSerialItem>();
    /**
     * 绑定提示布局
     */
    RelativeLayout bindingTipView;
    /**
     * 序列号列表布局
     */
    RelativeLayout serialNumberView;
    /**
     * 无AIT设备提示布局
     */
    RelativeLayout noAitTipView;
    /**
     * 加载提示布局
     */
    RelativeLayout loadingTipView;
    /**
     * 底部布局
     */
    protected LinearLayout bottomLayout;
    /**
     * 绑定按钮
     */
    private Button bindButton;
    /**
     * 前往web按钮
     */
    private Button webButton;
    /**
     * 下拉刷新listview
     */
    private PullToRefreshListView listView;
    /**
     * 绑定列表适配器
     */
    AitSnAdapter adapter;
    /**
     * 被选中的项
     */
    int selectedIndex = -1;
    /**
     * AIT WEB地址
     */
    private String webUrl = "";
    /**
     * 绑定对话框
     */
    private AitBindingDialog bindDialog;
    /**
     * 客户名称
     */
    String customerName;
    /**
     * 设备序列号
     */
    String serialNumber;
    /**
     * 手机号
     */
    String telephone;
    /**
     * 邮箱
     */
    String email;
    /**
     * 地址
     */
    String address;
    /**
     * 选中的项
     */
    String selectedItem;
    /**
     * 列表请求返回码不为2时为true，决定绑定对话框的模式
     */
    boolean bindConfirmed = false;
    /**
     * 用户ID
     */
    String userId = "";
    /**
     * 从WEB页面返回后需要刷新
     */
    private boolean needRefresh = false;

    public SnInfoPopup loadingDialog;

    /**
     * Created in onActivityCreated; every doInBackground branch and the web button depend on it,
     * so no request or click may be handled before then.
     */
    private CloudReportManager cloudModel;

    /**
     * Used to set is_need_refresh_ait_sn after a successful bind or unbind; fetched once in
     * onActivityCreated.
     */
    private PreferenceHelper userInfoManager;

    /**
     * Filled from the user-info response and cleared when a list response has code 2; compared
     * with "cc_" plus userId to choose the web URL.
     */
    private String userName = "";

    /**
     * Handed to the bottom menu when it is rebuilt for an already filled list.
     */
    ItemActionListener itemActionListener = new AitItemActionListener(this);

    /**
     * 显示解绑确认对话框
     */
    static void showUnbindDialog(AITEquipmentFragment fragment) {
        // Any earlier confirmation is dismissed and dropped first, so only one unbind dialog is
        // open at a time.
        if (fragment.unbindDialog != null) {
            fragment.unbindDialog.dismiss();
            fragment.unbindDialog = null;
        }
        // The message embeds serialNumber, so it must already hold the item to unbind;
        // UnbindConfirmClickListener then acts on the fragment.
        fragment.unbindDialog = new ConfirmDialog(fragment.mContext,
                fragment.mContext.getString(R.string.dialog_title_default),
                fragment.mContext.getString(R.string.ait_unbinding_sn_notice, fragment.serialNumber), true, (byte) 0);
        fragment.unbindDialog.setPositiveButton(R.string.yes, false, new UnbindConfirmClickListener(fragment));
        fragment.unbindDialog.setNegativeButton(R.string.cancel, false, new UnbindCancelClickListener(fragment));
        fragment.unbindDialog.show();
    }

    /**
     * Sets bindConfirmed to true and always returns true.
     */
    static boolean setBindConfirmed(AITEquipmentFragment fragment) {
        fragment.bindConfirmed = true;
        return true;
    }

    @Override
    public Object doInBackground(int id) throws RequestException {
        // Maps each request id to its CloudReportManager call using the fields as they are at this
        // moment; unknown ids go to BaseFragment.
        switch (id) {
            case REQUEST_LIST:
                return cloudModel.getAitSerialNumbers(userId);
            case REQUEST_BIND:
                // customerName, address and selectedItem are the same fields showBindDialog writes
                // back into the dialog, so a failed bind can be retried with the same input.
                return cloudModel.bindAitSn(userId,customerName, address, selectedItem);
            case REQUEST_BIND_BY_CODE:
                return cloudModel.bindAitByContact(userId, telephone, email);
            case REQUEST_UNBIND:
                return cloudModel.unbindAitSn(userId,serialNumber);
            case REQUEST_USER_INFO:
                return cloudModel.getUserInfo(userId);
            default:
                return super.doInBackground(id);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The preference helper is fetched only on the first call and reused afterwards.
        if (userInfoManager == null) {
            userInfoManager = PreferenceHelper.getInstance(mContext);
        }
        // The adapter gets a back-reference to this fragment.
        adapter = new AitSnAdapter(mContext);
        adapter.fragment = this;
        listView.setAdapter(adapter);
        loadingDialog = new SnInfoPopup(mContext);
        cloudModel = new CloudReportManager(mContext);
        // An empty list triggers a first load behind a loading dialog; an already filled list only
        // rebuilds the bottom menu with delete and bind actions.
        if (snList.size() == 0) {
            LoadingDialog.showLoading(mContext, mContext.getString(R.string.ait_loading_tip), true);
            // Storing userId here means the following onResume finds the same user and does not
            // request the list a second time.
            userId = PreferenceHelper.getInstance(mContext).get("user_id");
            request(REQUEST_LIST);
        } else {
            resetBottomRightMenuByFragment(bottomLayout, itemActionListener, R.string.btn_del, R.string.ait_binding);
        }

        listView.setOnItemClickListener(new AitItemClickListener(this));
        listView.setOnRefreshListener(new AITRefreshListener(this));
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
    }

    @Override
    public void onClick(View v) {
        // A click that ClickUtils.isFastClick rejects as too quick is ignored.
        if (ClickUtils.isFastClick(1000L, 4674)) {
            // 快速点击
            return;
        }
        switch (v.getId()) {
            case R.id.btn_ait_bingding:
                // The dialog's mode follows bindConfirmed from the last list response.
                showBindDialog(bindConfirmed);
                break;
            case R.id.btn_goto_ait_web:
                if (LoginHelper.checkLogin(mContext, 1)) {
                    // The user id goes into the web URL only when userName equals "cc_" plus
                    // userId, otherwise an empty id is passed; for example, userId 42 with
                    // userName cc_42 passes 42.
                    if (userName.equals("cc_" + userId)) {
                        webUrl = cloudModel.getAitWebUrl(userId);
                    } else {
                        webUrl = cloudModel.getAitWebUrl("");
                    }
                    Logger.debug("jsmith", "获取AIT WEB:" + webUrl);
                    Bundle bundle = new Bundle();
                    bundle.putString("fragmentName",
                            WebRemoteDiagReportFragment.class.getName());
                    bundle.putString("urlkey", webUrl);
                    bundle.putBoolean("showShare", false);
                    Intent intent = new Intent(mContext,
                            MineModelActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    // Makes onResume reload the list when the user returns from the web page.
                    needRefresh = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_ait_equipment, container, false);
        bindingTipView = (RelativeLayout) view.findViewById(R.id.view_binding_tip);
        serialNumberView = (RelativeLayout) view.findViewById(R.id.view_ait_serial_number);
        noAitTipView = (RelativeLayout) view.findViewById(R.id.view_no_ait_tip);
        loadingTipView = (RelativeLayout) view.findViewById(R.id.view_loading_tip);
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view_ait_sn);

        bindButton = (Button) view.findViewById(R.id.btn_ait_bingding);
        webButton = (Button) view.findViewById(R.id.btn_goto_ait_web);
        bindButton.setOnClickListener(this);
        webButton.setOnClickListener(this);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        // The bottom bar stays hidden until it is set up again.
        bottomLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onFailure(int id, int code, Object msg) {
        // The loading dialog is dismissed before the isAdded check, so it never stays on screen
        // after the fragment is detached.
        LoadingDialog.dismissLoading(mContext);
        if (!isAdded()) {
            return;
        }
        switch (id) {
            case REQUEST_LIST:
                // Ends the pull-to-refresh animation; a failed list load shows no toast.
                listView.onRefreshComplete();
                break;
            case REQUEST_BIND:
            case REQUEST_BIND_BY_CODE:
                ToastUtils.show(mContext, R.string.ait_binding_failed_tip);
                break;
            case REQUEST_UNBIND:
                ToastUtils.show(mContext, R.string.ait_unbinding_failed_tip);
                break;
            default:
                break;
        }
        // BaseFragment's failure handling runs for every id, but is skipped when the fragment is
        // detached.
        super.onFailure(id, code, msg);
    }

    /**
     * 清空绑定信息
     */
    private void clearBindingInfo() {
        // Clears the saved dialog input so the next bind dialog opens empty; used after a
        // successful bind and when the logged-in user changes.
        telephone = "";
        email = "";
        selectedItem = "";
        customerName = "";
        address = "";
    }

    /**
     * 显示绑定对话框
     */
    final void showBindDialog(final boolean flag) {
        // 判断用户是否是登录状态
        if (LoginHelper.checkLogin(mContext, 1)) {
            // A previous dialog is dismissed and dropped so only one bind dialog exists.
            if (bindDialog != null) {
                bindDialog.dismiss();
                bindDialog = null;
            }
            // flag selects the dialog's mode, and the dialog receives this fragment.
            bindDialog = new BindingDialog(this, mContext, flag);
            // 回填上次输入的绑定信息
            if (!TextUtils.isEmpty(selectedItem)) {
                // Linear search of the dialog's language codes; if selectedItem is not among them,
                // the selector keeps its default.
                int index = -1;
                for (int i = 0; i < bindDialog.languageCodes.size(); i++) {
                    if (selectedItem.equals(bindDialog.languageCodes.get(i))) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    bindDialog.languageSelector.setSelectItemPostion(index);
                }
            }
            // Each saved value is written back only when non-empty, leaving the dialog's own
            // defaults otherwise.
            if (!TextUtils.isEmpty(customerName)) {
                bindDialog.snInput.setText(customerName);
            }
            if (!TextUtils.isEmpty(address)) {
                bindDialog.verificationInput.setText(address);
            }
            if (!TextUtils.isEmpty(telephone)) {
                bindDialog.accountInput.setText(telephone);
            }
            if (!TextUtils.isEmpty(email)) {
                bindDialog.passwordInput.setText(email);
            }
            // Touching outside the dialog does not close it.
            bindDialog.setCanceledOnTouchOutside(false);
            bindDialog.show();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dropped on pause; showBindDialog builds a new one and refills it from the
        // saved fields.
        if (bindDialog != null) {
            bindDialog.dismiss();
            bindDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MineSingleton.getInstance().applyState(40);

        String curuserId = PreferenceHelper.getInstance(mContext).get(
                "user_id");
        if (!userId.equalsIgnoreCase(curuserId)) {// 登录的用户身份切换了，需要重新刷新
            // The previous user's saved input is discarded before userId is replaced and the list
            // reloaded.
            clearBindingInfo();
            userId = curuserId;
            // 打开AIT管理界面时，刷新一次
            LoadingDialog.showLoading(mContext, mContext.getString(R.string.ait_loading_tip), true);
            request(REQUEST_LIST);
        } else {
            // Returning from the web page reloads the list without showing the loading dialog.
            if (needRefresh) {
                needRefresh = false;
                userId = curuserId;
                request(REQUEST_LIST);
            }
        }
    }

    @Override
    public void onSuccess(int id, Object object) {
        // The loading dialog is dismissed for every result, even when the fragment is detached.
        LoadingDialog.dismissLoading(mContext);
        switch (id) {
            case REQUEST_LIST:
                if (!isAdded()) {
                    return;
                }
                listView.onRefreshComplete();
                // snList and bindConfirmed are reset before parsing, so a null response leaves an
                // empty list and bindConfirmed false.
                snList.clear();
                bindConfirmed = false;
                AitSerialResponse result = (AitSerialResponse) object;
                if (result != null) {
                    // Only code 0 with at least one item replaces the list with the response's
                    // data.
                    if (result.getCode() == 0 && result.getData() != null && result.getData().size() > 0) {
                        snList = result.getData();
                    }
                    // Example: code 2 gives bindConfirmed false and clears userName; any other
                    // code gives true and requests user info.
                    bindConfirmed = (result.getCode() != 2);
                    if (bindConfirmed) {
                        // 获取用户信息
                        request(REQUEST_USER_INFO);
                    } else {
                        userName = "";
                    }
                }
                // The refresh runnable is posted to the UI thread only while an activity is
                // attached.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new AitEquipmentRefreshRunnable(this));
                }

                break;
            case REQUEST_BIND:
            case REQUEST_BIND_BY_CODE:
                if (!isAdded()) {
                    return;
                }
                CloudResponse resultM = (CloudResponse) object;
                if (resultM != null) {
                    // On code 0 the saved input is cleared, the list is reloaded for the currently
                    // stored user, and the refresh flag is set; any other code appends the server
                    // message to the failure toast.
                    if (resultM.getCode() == 0) {
                        clearBindingInfo();
                        LoadingDialog.showLoading(mContext, mContext.getString(R.string.ait_binding_success_tip), true);
                        userId = PreferenceHelper.getInstance(mContext).get(
                                "user_id");
                        request(REQUEST_LIST);
                        userInfoManager.put("is_need_refresh_ait_sn",
                                true);
                    } else {
                        ToastUtils.show(mContext,
                                mContext.getString(R.string.ait_binding_failed_tip) + " " + resultM.getMsg());
                    }
                } else {
                    ToastUtils.show(mContext, R.string.ait_binding_failed_tip);
                }
                break;
            case REQUEST_UNBIND:
                if (!isAdded()) {
                    return;
                }
                boolean isUnbindSuccess = (Boolean) object;
                // Success shows the same success text, list reload and preference flag as a bind.
                if (isUnbindSuccess) {
                    LoadingDialog.showLoading(mContext, mContext.getString(R.string.ait_binding_success_tip), true);
                    userId = PreferenceHelper.getInstance(mContext).get(
                            "user_id");
                    request(REQUEST_LIST);
                    userInfoManager.put("is_need_refresh_ait_sn",
                            true);
                } else {
                    ToastUtils.show(mContext, R.string.ait_unbinding_failed_tip);
                }
                break;
            case REQUEST_USER_INFO:
                // Handled even when the fragment is detached; userName keeps its old value if the
                // response or its data is null.
                AitUserInfoResponse userInfoM = (AitUserInfoResponse) object;
                if (userInfoM != null && userInfoM.getData()!=null) {
                    userName = userInfoM.getData().getUser_name();
                }
                break;
            default:
                break;
        }
        // BaseFragment's success handling runs last for every id, except in branches that return
        // early because the fragment is detached.
        super.onSuccess(id, object);
    }
}
