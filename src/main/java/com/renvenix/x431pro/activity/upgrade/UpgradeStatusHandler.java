/*
 * Drives the upgrade screen from numbered messages: serial-number display, list and bottom-button
 * state, free-period and token-expiry dialogs, login and logout resets, deletion results, download
 * release and the connector-suspend notice. Codes 5, 6, 9 and 10 are the ones DownloadCallback and
 * ReloginClickListener post to the fragment's handler. Every case reads and writes the fragment's
 * fields and views directly, so it must run on the thread that owns those views. Every dialog here
 * is shown only while the fragment is visible, but state changes such as preference writes happen
 * either way.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Filterable;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.gmap.map.util.MapUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginManager;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.TipDialog;

final class UpgradeStatusHandler extends Handler {
	final UpgradeFragmentForPro fragment;

    UpgradeStatusHandler(UpgradeFragmentForPro fragment) {
		super();
		this.fragment = fragment;
	}

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 更新序列号显示
                // The arrow and click listener appear only when more than one local soft record
                // exists; with one serial the spinner shows plain text and taps do nothing.
                if (this.fragment.serialNoSpinner != null) {
                    this.fragment.serialNoSpinner.setText(this.fragment.serialNo);
                    if (this.fragment.localSoftRecords.size() > 1) {
                        Drawable arrow = this.fragment.mContext.getResources().getDrawable(GDApplication.isMatco() ? R.drawable.matco_arrow_down : R.drawable.up_orange_arrow);
                        // setCompoundDrawables uses the bounds as given, so they must be set
                        // before the call.
                        arrow.setBounds(0, 0, arrow.getMinimumWidth(),arrow.getMinimumHeight());
                        this.fragment.serialNoSpinner.setCompoundDrawables(null, null, arrow, null);
                        this.fragment.serialNoSpinner.setOnClickListener(this.fragment);
                    } else {
                        this.fragment.serialNoSpinner.setCompoundDrawables(null, null, null, null);
                        this.fragment.serialNoSpinner.setOnClickListener(null);
                    }
                }
                break;
            case 2:// 更新通知adapter下载软件选检状态转变
                // Nothing happens until upgradeNumText and softList both exist, so a message that
                // arrives before they are set is ignored.
                if (this.fragment.upgradeNumText != null && this.fragment.softList != null) {
                    this.fragment.updateSoftCountTitle();
                    // The remarks text is hidden unless payment is enabled, or expired software
                    // exists while MapUtils is disabled; with the PayPal pin-card option on, that
                    // visible case adds a mine_pay button to the bottom bar.
                    if ((!this.fragment.hasExpiredSoft || MapUtils.isEnabled()) && !ThemeUtils.isPaymentEnabled(this.fragment.mContext)) {
                        this.fragment.remarksText.setVisibility(View.GONE);
                        if (ThemeUtils.isPaypalPinCardEnabled(this.fragment.mContext)) {
                            this.fragment.initBottomView(new String[0], R.string.btn_refresh, GDApplication.isMatco() ? R.string.select_all : R.string.common_unselect, R.string.btn_delmode, R.string.upgrade_download_txt);
                        }
                    } else {
                        this.fragment.remarksText.setVisibility(View.VISIBLE);
                        if (ThemeUtils.isPaypalPinCardEnabled(this.fragment.mContext)) {
                            this.fragment.initBottomView(new String[0], R.string.btn_refresh, GDApplication.isMatco() ? R.string.select_all : R.string.common_unselect, R.string.btn_delmode, R.string.upgrade_download_txt, R.string.mine_pay);
                        }
                    }

                    int arg1 = msg.arg1;
                    // An arg1 of 1 rebinds adapters and items; any other value only redraws the
                    // current data.
                    if (1 == arg1) {

                        if (!MapUtils.isEnabled()) {
                            // Unless MapUtils is enabled, the child adapters are used when some
                            // software has expired and the list adapters otherwise; the field and
                            // the view are set together so downloadedAdapter matches what the list
                            // shows.
                            this.fragment.downloadedAdapter = this.fragment.hasExpiredSoft ? this.fragment.downloadedChildAdapter : this.fragment.downloadedListAdapter;
                            this.fragment.downloadedListView.setAdapter(this.fragment.downloadedAdapter);

                            this.fragment.downloadableAdapter = this.fragment.hasExpiredSoft ? this.fragment.downloadableChildAdapter : this.fragment.downloadableListAdapter;
                            this.fragment.downloadableListView.setAdapter(this.fragment.downloadableAdapter);
                        }

                        this.fragment.downloadedAdapter.setItems(this.fragment.softList);

                        this.fragment.downloadableAdapter.setItems(this.fragment.upgradableSoftList);

                        // The current search text is applied again so new items follow the filter
                        // the user has already typed.
                        if (null != this.fragment.searchEditText) {
                            if (this.fragment.downloadedListView.getAdapter() instanceof Filterable) {
                                ((Filterable) this.fragment.downloadedListView.getAdapter()).getFilter().filter(this.fragment.searchEditText.getText().toString());
                            }

                            if (this.fragment.downloadableListView.getAdapter() instanceof Filterable) {
                                ((Filterable) this.fragment.downloadableListView.getAdapter()).getFilter().filter(this.fragment.searchEditText.getText().toString());
                            }
                        }

                        this.fragment.downloadedAdapter.notifyDataSetChanged();
                        this.fragment.downloadableAdapter.notifyDataSetChanged();
                    } else {
                        this.fragment.downloadedAdapter.notifyDataSetChanged();
                        this.fragment.downloadableAdapter.notifyDataSetChanged();
                    }

                    this.fragment.checkSelection();
                    this.fragment.resetBottomRightEnable(0, true);

                    // The count from hasNonMustItems only matters in the no-selection branch
                    // below.
                    final int nonMustListSize = this.fragment.hasNonMustItems();

                    // Button 1 toggles select and unselect: with a selection it is checked,
                    // labelled unselect, and buttons 1, 2 and 3 are all enabled.
                    if (this.fragment.hasSelection) {
                        this.fragment.resetBottomRightEnable(1, true);
                        this.fragment.resetBottomRightEnable(3, true);
                        this.fragment.resetBottomRightEnable(2, true);
                        this.fragment.setBottomRightCheck(1, true);
                        this.fragment.resetBottomRightViewText(1, this.fragment.getString(R.string.common_unselect));
                    } else {
                        // With nothing selected and a count of zero, buttons 1 and 2 are disabled,
                        // and button 3 stays enabled only while the downloadable adapter has
                        // items.
                        if (nonMustListSize == 0) {
                            this.fragment.resetBottomRightEnable(1, false);
                            if (this.fragment.downloadableAdapter.getItems() == null || this.fragment.downloadableAdapter.getItems().size() <= 0) {
                                this.fragment.resetBottomRightEnable(3, false);
                            } else {
                                this.fragment.resetBottomRightEnable(3, true);
                            }
                            this.fragment.resetBottomRightEnable(2, false);
                        } else {
                            this.fragment.resetBottomRightEnable(1, true);
                            this.fragment.resetBottomRightEnable(3, true);
                            this.fragment.resetBottomRightEnable(2, true);
                            this.fragment.setBottomRightCheck(1, false);
                        }
                        this.fragment.resetBottomRightViewText(1, this.fragment.getString(R.string.common_select));
                    }
                    // Button 2 is hidden on page 0 and shown on every other page.
                    this.fragment.resetBottomRightVisibility(2,
                            this.fragment.viewPager.getCurrentItem() != 0);

                    // Page 1 overrides the settings above. Example: no selection, a count of 2 and
                    // four upgradable items first enable buttons 1 to 3, then this block disables
                    // button 2. An empty upgradable list disables buttons 1 and 3 and resets
                    // button 1 to an unchecked "select".
                    if (1 == this.fragment.viewPager.getCurrentItem()) {
                        if (null != this.fragment.upgradableSoftList && this.fragment.upgradableSoftList.size() == 0) {
                            this.fragment.setBottomRightCheck(1, false);
                            this.fragment.getBottomRightView(1).setBackgroundDrawable(ThemeUtils.getBottomButtonBackground(this.fragment.mContext));
                            this.fragment.resetBottomRightEnable(1, false);
                            this.fragment.resetBottomRightEnable(3, false);
                            this.fragment.resetBottomRightViewText(1, this.fragment.getString(R.string.common_select));
                        } else if (null != this.fragment.upgradableSoftList && this.fragment.upgradableSoftList.size() > 0) {
                            if (this.fragment.hasSelection) {
                                this.fragment.resetBottomRightEnable(2, true);
                            } else {
                                this.fragment.resetBottomRightEnable(2, false);
                            }
                        }
                    }
                }


                break;
            case 3:// 免费升级期限即将到期提示

                // The message shows freeDays as its number; the dialog is built either way but
                // shown only when the fragment is visible.
                final TipDialog tipDialog = new FreeUpgradeExpiryDialog(this, this.fragment.mContext, this.fragment.getString(R.string.expired_prompt_title), this.fragment.getString(R.string.will_expired_prompt, Integer.valueOf(this.fragment.freeDays)));
                tipDialog.setPositiveButton(R.string.btn_confirm, true, null);

                if (this.fragment.isVisible()) {
                    tipDialog.show();
                }
                break;
            case 4:// 免费升级期限到期

                if (this.fragment.isVisible()) {
                    new ConfirmDialog(this.fragment.mContext).showMessage(R.string.expired_prompt_title, ThemeUtils.isPaypalPinCardEnabled(this.fragment.mContext) ? R.string.expired_prompt_for_enable_paypal_pincard : R.string.expired_prompt);;
                }
                // expired_remind is stored as true whether or not the dialog was shown.
                PreferenceHelper.getInstance(this.fragment.mContext).put("expired_remind", true);

                break;
            case 5:// assess_token过期信息提示
                // Downloads are released and lists, spinner, buttons and count title reset before
                // the session data is cleared, so the screen shows nothing from the expired token.
                this.fragment.releaseDownloads();
                this.fragment.clearSoftLists();
                this.fragment.serialNoSpinner.setText(this.fragment.serialNo);
                this.fragment.resetListViews();
                this.fragment.resetBottomButtons();
                this.fragment.updateSoftCountTitle();

                if (null != this.fragment.mContext) {
                    // The logout broadcast and the cleared token, login state and auto-login flag
                    // are written only when a context exists; isconflict is set to true.
                    this.fragment.mContext.sendBroadcast(new Intent("logout"));
                    PreferenceHelper.getInstance(this.fragment.mContext).put("token", "");
                    PreferenceHelper.getInstance(this.fragment.mContext).put("isconflict", true);
                    PreferenceHelper.getInstance(this.fragment.mContext).put("login_state", "0");
                    PreferenceHelper.getInstance(this.fragment.mContext).put("if_auto_login", "0");
                }
                ConfirmDialog dialog = new ConfirmDialog(this.fragment.mContext, R.string.login_conflict_dialog_title, R.string.login_conflict_dialog_content);
                dialog.setButtonStyle(2);
                // Confirm posts code 6 through ReloginClickListener; cancel only closes the
                // dialog.
                dialog.setPositiveButton(R.string.btn_confirm, true, new ReloginClickListener(this));
                dialog.setNegativeButton(R.string.btn_canlce, true, null);
                if (this.fragment.isVisible()) {
                    dialog.show();
                }
                break;
            case 6:// 登入中提示信息
                this.fragment.clearSoftLists();
                this.fragment.serialNoSpinner.setText(this.fragment.serialNo);
                this.fragment.resetListViews();
                this.fragment.resetBottomButtons();
                this.fragment.updateSoftCountTitle();

                // A login dialog is created only if none is showing, so repeated code 6 messages
                // do not stack dialogs.
                if (this.fragment.isVisible() && (null == this.fragment.progressDialog || !this.fragment.progressDialog.isShowing())) {
                    this.fragment.progressDialog = new LoginManager(this.fragment.mContext).showLoginDialog();
                }
                break;
            case 7:// 登出后重置列表
                // Code 7 does the same reset as code 6 but opens no dialog.
                this.fragment.clearSoftLists();
                this.fragment.serialNoSpinner.setText(this.fragment.serialNo);
                this.fragment.resetListViews();
                this.fragment.resetBottomButtons();
                this.fragment.updateSoftCountTitle();
                break;
            case 8:// 删除软件结果
                // msg.obj must be a Boolean; a null would throw when unboxed.
                boolean deleted = (Boolean) msg.obj;
                // On success the search text is cleared and a refresh is requested behind a
                // loading dialog; on failure the loading dialog is closed and a toast explains
                // nothing was deleted.
                if (deleted) {
                    if (null != this.fragment.searchEditText) {
                        this.fragment.searchEditText.setText("");
                    }

                    LoadingDialog.show(this.fragment.mContext, this.fragment.mContext.getString(R.string.refresh_txt));
                    this.fragment.requestUpgradeRefresh();
                    ToastUtils.show(this.fragment.mContext, R.string.delete_sucess);
                } else {
                    LoadingDialog.dismiss(this.fragment.mContext);
                    ToastUtils.show(this.fragment.mContext, R.string.toast_no_soft_version_can_be_delete);
                }
                break;
            case 9:// 断开网络提示
                // Codes 9 and 10 both release downloads; only 9 adds the network-error toast.
                this.fragment.releaseDownloads();
                ToastUtils.show(this.fragment.mContext, R.string.common_network_error);
                break;
            case 10:
                this.fragment.releaseDownloads();
                break;
            case 11:// 接头挂起提示
                // When the fragment is hidden, a toast replaces the dialog and the handler returns
                // early.
                if (!this.fragment.isVisible()) {
                    ToastUtils.show(this.fragment.mContext, R.string.connector_suspend_tip);
                    return;
                }
                new SuspendTipDialog(this, this.fragment.mContext).showMessage(R.string.tab_menu_upgrade, R.string.connector_suspend_tip);
                break;
        }
    }
}
