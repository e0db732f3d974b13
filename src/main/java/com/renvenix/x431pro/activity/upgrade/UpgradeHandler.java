/*
 * Main-thread message handler for the upgrade fragment; each message code drives one UI update on
 * the fragment's views and fields. Code 1 refreshes the title and its arrow. Code 2 refreshes the
 * counts, the bottom bar, the list adapter and the select button. Codes 3 and 4 show expiry
 * prompts. Codes 5 to 7 reset the list for a login conflict, a re-login or no re-login. Code 8
 * reports a delete result, and codes 9 and 10 hide loading. It touches views directly, so it must
 * be created on a thread whose looper is the main one.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginManager;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.TipDialog;

final class UpgradeHandler extends Handler {
    final UpgradeFragment fragment;

    UpgradeHandler(UpgradeFragment f) {
        fragment = f;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // Codes not listed fall to default and do nothing.
        switch (msg.what) {
            case 1:
                // A null title view skips the whole case.
                if (fragment.titleTextView != null) {
                    fragment.titleTextView.setText(fragment.titleText);
                    // With more than one entry in softVersionList, the title gets a right-hand
                    // arrow and the fragment as its click listener; the OEM edition uses a
                    // different drawable. With one entry or none, both the arrow and the click are
                    // removed.
                    if (fragment.softVersionList.size() > 1) {
                        Drawable dw = fragment.mContext.getResources().getDrawable(GDApplication.isOemEdition() ? R.drawable.matco_arrow_down : R.drawable.up_orange_arrow);
                        // setCompoundDrawables draws nothing unless bounds are set, unlike the
                        // WithIntrinsicBounds variant, so the drawable is sized to its minimum
                        // width and height first.
                        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                        fragment.titleTextView.setCompoundDrawables(null, null, dw, null);
                        fragment.titleTextView.setOnClickListener(fragment);
                    } else {
                        fragment.titleTextView.setCompoundDrawables(null, null, null, null);
                        fragment.titleTextView.setOnClickListener(null);
                    }
                }
                break;
            case 2:
                // While countTextView is null, the whole case is skipped, including the adapter
                // and button updates below.
                if (fragment.countTextView != null) {
                    String.valueOf(fragment.totalCount);
                    fragment.countTextView.setText(fragment.formatCountText(String.valueOf(fragment.upgradableCount)));
                    // Example: with upgradableCount 0 and totalCount 5, the formatted "0" is
                    // replaced by the all-latest text. With totalCount 0, the formatted zero
                    // stays.
                    if (fragment.upgradableCount == 0 && fragment.totalCount > 0) {
                        fragment.countTextView.setText(fragment.getString(R.string.all_latest));
                    }
                    // The bottom bar is visible only in division mode with a non-CN language. In
                    // both branches the buttons are rebuilt only when supportsPaypal is true. The
                    // division branch passes a fourth button, pay, after select, download and
                    // delete mode.
                    if (fragment.isDivisionMode && !LanguageUtils.getLanguage().equalsIgnoreCase("CN")) {
                        // 如果是拆分模式显示底部栏目
                        fragment.bottomBarLayout.setVisibility(View.VISIBLE);
                        if (ThemeUtils.supportsPaypal(fragment.mContext)) {
                            fragment.initBottomView(
                                    new String[0],
                                    GDApplication.isOemEdition() ? R.string.select_all : R.string.common_unselect,
                                    R.string.upgrade_download_txt,
                                    R.string.btn_delmode,
                                    R.string.mine_pay);
                        }
                    } else {
                        // 非拆分模式隐藏底部导航栏
                        fragment.bottomBarLayout.setVisibility(View.GONE);
                        if (ThemeUtils.supportsPaypal(fragment.mContext)) {
                            fragment.initBottomView(
                                    new String[0],
                                    GDApplication.isOemEdition() ? R.string.select_all : R.string.common_unselect,
                                    R.string.upgrade_download_txt,
                                    R.string.btn_delmode);
                        }
                    }
                    // With arg1 equal to 1, a non-CN language first switches the list to the
                    // division or default adapter by mode. currentSoftList is then rebound and the
                    // search filter reapplied. Any other arg1 only redraws the existing adapter.
                    if (1 == msg.arg1) {
                        if (!LanguageUtils.getLanguage().equalsIgnoreCase("CN")) {
                            fragment.currentAdapter = fragment.isDivisionMode ? fragment.divisionAdapter
                                    : fragment.defaultAdapter;
                            fragment.softListView.setAdapter(fragment.currentAdapter);
                        }

                        fragment.currentAdapter.setData(fragment.currentSoftList);
                        //过滤
                        if (null != fragment.searchEditText && fragment.softListView.getAdapter() instanceof Filterable) {
                            Filter filter = ((Filterable) fragment.softListView.getAdapter()).getFilter();
                            filter.filter(fragment.searchEditText.getText().toString());
                        }

                        fragment.currentAdapter.notifyDataSetChanged();
                    } else {
                        fragment.currentAdapter.notifyDataSetChanged();
                    }

                    // Runs before allSelected is read below.
                    fragment.refreshSelectAllStatus();

                    int country_divisionCount = fragment.countUpgradable();
                    // Bottom button 1 is the select toggle. When all are selected it is enabled,
                    // checked and, outside the OEM edition, labelled unselect. Otherwise it is
                    // unchecked and labelled select, and it is disabled when countUpgradable
                    // returns 0; for example, 3 keeps it enabled.
                    if (fragment.allSelected) {
                        fragment.resetBottomRightEnable(1, true);
                        fragment.setBottomRightCheck(1, true);
                        if (!GDApplication.isOemEdition()) {
                            fragment.resetBottomRightViewText(1, fragment.getString(R.string.common_unselect));
                        }
                    } else {
                        if (country_divisionCount == 0) {
                            fragment.resetBottomRightEnable(1, false);
                        } else {
                            fragment.resetBottomRightEnable(1, true);
                        }
                        fragment.setBottomRightCheck(1, false);
                        if (!GDApplication.isOemEdition()) {
                            fragment.resetBottomRightViewText(1, fragment.getString(R.string.common_select));
                        }
                    }
                }

                break;
            case 3:
                // The message includes fragment.expiredDays, and toggling the tip in
                // ExpiredPromptDialog writes expired_remind. The dialog is shown only while the
                // fragment is visible; otherwise it is built and dropped.
                TipDialog expiredDialog = new ExpiredPromptDialog(
                        this,
                        fragment.mContext,
                        fragment.getString(R.string.expired_prompt_title),
                        fragment.getString(R.string.will_expired_prompt, fragment.expiredDays));

                expiredDialog.setPositiveButton(R.string.btn_confirm, true, null);
                if (fragment.isVisible()) {
                    expiredDialog.show();
                }
                break;
            case 4:
                // The notice uses PayPal and pin-card wording when PayPal is supported, and it
                // shows only while the fragment is visible. expired_remind is set to true either
                // way.
                if (fragment.isVisible()) {
                    new ConfirmDialog(fragment.mContext)
                            .showMessage(
                                    R.string.expired_prompt_title,
                                    ThemeUtils.supportsPaypal(fragment.mContext) ? R.string.expired_prompt_for_enable_paypal_pincard : R.string.expired_prompt);
                }
                fragment.prefs.put("expired_remind", true);
                break;
            case 5:
                // Code 5 handles a login conflict: it hides loading, resets the list, title and
                // empty views, and rewrites the count before the session is cleared.
                fragment.hideLoading();
                fragment.refreshList();
                fragment.titleTextView.setText(fragment.titleText);
                fragment.freshEmpty();
                fragment.freshLoadingEmpty();
                String.valueOf(fragment.totalCount);
                fragment.countTextView.setText(fragment.formatCountText(String.valueOf(fragment.upgradableCount)));

                // When mContext is not null, this broadcasts "logout", empties the stored token,
                // sets isconflict, and sets login_state and if_auto_login to "0".
                if (fragment.mContext != null) {
                    fragment.mContext.sendBroadcast(new Intent("logout"));
                    PreferenceHelper.getInstance(fragment.mContext).put("token", "");
                    PreferenceHelper.getInstance(fragment.mContext).put("isconflict", true);
                    PreferenceHelper.getInstance(fragment.mContext).put("login_state", "0");
                    PreferenceHelper.getInstance(fragment.mContext).put("if_auto_login", "0");
                }

                // Confirm goes through RetryLoginClickListener to send message 6, while cancel
                // just closes. The dialog shows only while the fragment is visible.
                ConfirmDialog dialog = new ConfirmDialog(fragment.mContext,
                        R.string.login_conflict_dialog_title,
                        R.string.login_conflict_dialog_content);
                dialog.setButtonStyle(2);
                dialog.setPositiveButton(R.string.btn_confirm, true, new RetryLoginClickListener(this));
                dialog.setNegativeButton(R.string.btn_canlce, true, null);
                if (fragment.isVisible()) {
                    dialog.show();
                }
                break;
            case 6:
                //重新登录
                fragment.refreshList();
                fragment.titleTextView.setText(fragment.titleText);
                fragment.freshEmpty();
                fragment.freshLoadingEmpty();
                String.valueOf(fragment.totalCount);
                fragment.countTextView.setText(fragment.formatCountText(String.valueOf(fragment.upgradableCount)));
                // A login dialog is created only when the fragment is visible and no earlier one
                // is showing, so repeated code 6 messages do not stack dialogs.
                if (fragment.isVisible() &&
                        (fragment.loginDialog == null || !fragment.loginDialog.isShowing())) {
                    fragment.loginDialog = new LoginManager(fragment.mContext).createDialog();
                }
                break;
            // Code 7 repeats code 6's screen reset without opening a login dialog.
            case 7:
                //不重新登录
                fragment.refreshList();
                fragment.titleTextView.setText(fragment.titleText);
                fragment.freshEmpty();
                fragment.freshLoadingEmpty();
                String.valueOf(fragment.totalCount);
                fragment.countTextView.setText(fragment.formatCountText(String.valueOf(fragment.upgradableCount)));
                break;
            case 8:
                // msg.obj must be a non-null Boolean; null fails unboxing and any other type fails
                // the cast, and neither is caught here.
                boolean result = (Boolean) msg.obj;
                // On true, the list and search text are cleared, a refresh loading dialog shows
                // while refreshLocalData reloads, and a success toast appears. On false, the
                // loading dialog is closed and a nothing-to-delete toast appears.
                if (result) {
                    fragment.refreshList();
                    if (null != fragment.searchEditText) {
                        fragment.searchEditText.setText("");
                    }
                    LoadingDialog.show(fragment.mContext, fragment.mContext.getString(R.string.refresh_txt));
                    fragment.refreshLocalData();
                    ToastUtils.show(fragment.mContext, R.string.delete_sucess);
                } else {
                    LoadingDialog.dismiss(fragment.mContext);
                    ToastUtils.show(fragment.mContext, R.string.toast_no_soft_version_can_be_delete);
                }
                break;
            // Code 9 hides loading and shows a network-error toast; code 10 only hides loading.
            case 9:
                fragment.hideLoading();
                ToastUtils.show(fragment.mContext, R.string.common_network_error);
                break;
            case 10:
                fragment.hideLoading();
                break;
            default:
                break;
        }
    }
}
