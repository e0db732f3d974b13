/*
 * Shows a QR code of the stored serial number, then uses network state and an integer "code" extra
 * on the host activity's intent to show either the payment title and QR code or an error text. Two
 * of the codes also log the user out. The ShareMaintenanceReceiver below is registered in
 * onActivityCreated and unregistered in onDestroy, and forwards login and share-maintenance
 * broadcasts to this fragment. When no user is logged in, the title's right button offers login,
 * and rightTitleClickEvent opens LoginActivity for button 0.
 */
package com.renvenix.x431pro.activity.shareMaintenance.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.LoginManager;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

public class QueryRemainingTimeFragment extends BaseFragment {

    private ImageView qrCodeImage;
    private TextView netErrorView, payTitleView;
    private LinearLayout qrCodeLayout;

    private String serialNo;// 诊断序列号

    /**
     * Built with a reference to this fragment, so its callbacks act on this fragment and its
     * activity.
     */
    private BroadcastReceiver receiver = new ShareMaintenanceReceiver(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered once, so that both are heard while the login screen is in front.
        // Both actions go to one receiver, and ShareMaintenanceReceiver tells them apart by action
        // name.
        IntentFilter filter = new IntentFilter();
        filter.addAction("login");
        filter.addAction("action_share_maintenance");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_query_remaining_time, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in onActivityCreated; both use the activity, so the
        // receiver is registered and removed on the same context.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views are looked up again on every resume, before the branches below change their
        // visibility.
        netErrorView = (TextView) mContentView.findViewById(R.id.tv_net_error);
        payTitleView = (TextView) mContentView.findViewById(R.id.tv_pay_title);
        qrCodeLayout = (LinearLayout) mContentView.findViewById(R.id.ll_qr_code);
        qrCodeImage = (ImageView) mContentView.findViewById(R.id.iv_qr_code);
        PreferenceHelper mPreferenceManager = PreferenceHelper.getInstance(mContext);
        serialNo = mPreferenceManager.getString("serialNo");
        // With no stored serial, or if no bitmap is created, the image view keeps whatever the
        // layout gives it.
        if (!StringUtils.isEmpty(serialNo)) {
            Bitmap bitmap = ThemeUtils.createQrCodeBitmap(serialNo, 360, 360);
            if (bitmap != null) {
                qrCodeImage.setImageBitmap(bitmap);
            }
        }
        // 判断是否正跟服务器连接着
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                // A missing extra falls back to 302, so a plain launch goes to the case that shows
                // the pay title and QR code.
                int code = intent.getIntExtra("code", 302);
                switch (code) {
                    // Shows the serial_empty text, hides the pay title and QR code, and logs out.
                    // It then turns the right title button into a login button whose clicks come
                    // back to rightTitleClickEvent.
                    case 100401:
                        netErrorView.setVisibility(View.VISIBLE);
                        netErrorView.setText(R.string.serial_empty);
                        payTitleView.setVisibility(View.GONE);
                        qrCodeLayout.setVisibility(View.GONE);
                        LoginManager loginManager = new LoginManager(mContext);
                        loginManager.logout();
                        resetTitleRightMenu(new int[]{R.string.login_right});
                        ((BaseTitleActivity) getActivity()).callbackListener = rightTitleClickInterface;
                        break;

                    case 302:
                        netErrorView.setVisibility(View.GONE);
                        payTitleView.setVisibility(View.VISIBLE);
                        qrCodeLayout.setVisibility(View.VISIBLE);
                        break;
                    // Only the error text changes here; login state and the title menu are left
                    // alone.
                    case 505:
                        netErrorView.setVisibility(View.VISIBLE);
                        netErrorView.setText(R.string.network);
                        payTitleView.setVisibility(View.GONE);
                        qrCodeLayout.setVisibility(View.GONE);
                        break;

                    // Handled like 100401, but shows the tool_code_illegality text.
                    case 1004025:
                        netErrorView.setVisibility(View.VISIBLE);
                        netErrorView.setText(R.string.tool_code_illegality);
                        payTitleView.setVisibility(View.GONE);
                        qrCodeLayout.setVisibility(View.GONE);
                        LoginManager loginManager2 = new LoginManager(mContext);
                        loginManager2.logout();

                        resetTitleRightMenu(new int[]{R.string.login_right});
                        ((BaseTitleActivity) getActivity()).callbackListener = rightTitleClickInterface;
                        break;
                    // Any other code leaves each view's visibility as the layout set it.
                    default:
                        break;
                }
            }

        } else {
            // No text is set here, so the error view keeps the layout's text or the text from an
            // earlier resume.
            netErrorView.setVisibility(View.VISIBLE);
            payTitleView.setVisibility(View.GONE);
            qrCodeLayout.setVisibility(View.GONE);
        }
        // Runs after the switch, so the login state at this point decides the final right menu: a
        // login button when logged out, hidden when logged in.
        if (!LoginHelper.isLoggedIn(mContext)) {
            resetTitleRightMenu(new int[]{R.string.login_right});
            ((BaseTitleActivity) getActivity()).callbackListener = rightTitleClickInterface;
        } else {
            resetRightTitleMenuVisible(false);
        }
    }

    @Override
    public void rightTitleClickEvent(int buttonId, View view) {
        Intent intent = null;
        switch (buttonId) {
            // Button 0 does something only while logged out; it opens LoginActivity with
            // FLAG_ACTIVITY_CLEAR_TOP.
            case 0:// 登录/注销
                if (!LoginHelper.isLoggedIn(mContext)) {
                    intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }
}
