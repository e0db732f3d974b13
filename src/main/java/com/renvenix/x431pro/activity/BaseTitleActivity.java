/*
 * Base activity that wraps each page in a shared frame: a head area with left, middle and right
 * title slots, a ViewFlipper whose second child holds the page content, and a bottom bar of text
 * labels plus button rows. onCreate picks the screen orientation from preferences, inflates the
 * frame and looks up the slots, so the other methods depend on it having run. The first
 * setContentView(int), setTitleWithLayout or setHomeTitle call builds title, middle menu, right
 * buttons and content together, and later such calls do nothing because of titleInitialized.
 * Bottom buttons live in bottomMenuItems and layoutBottomMenu rearranges them on creation and on
 * each configuration change. The class also swaps fragments in a fixed container, hands network
 * requests to RequestManager with itself as listener, and checkEcologyAccess chooses between a
 * work-order flow and a launch through EcologyUtils, returning an int code.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mobstat.StatService;
import com.renvenix.framework.utils.ActivityStack;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.framework.network.async.ResponseListener;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.ecology.sdk.EcologyUtils;
import com.renvenix.ecology.sdk.model.EcologyLoginParams;
import com.renvenix.golo3.util.ClickUtils;
import com.renvenix.golo3.util.DisplayUtils;
import com.renvenix.golo3.event.OnItemChangeListener;
import com.renvenix.im.config.ImConfig;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.ecology.pickup.PickUpActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.MaintenanceTask;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.data.ThemeHelper;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.menu.ItemSelectListener;
import com.renvenix.x431pro.menu.StateListener;
import com.renvenix.x431pro.module.popmenu.PopMenuItem;
import com.renvenix.x431pro.module.user.model.UserProfile;
import com.renvenix.x431pro.utils.ForegroundState;
import com.renvenix.x431pro.utils.PageNameHelper;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.utils.diagnose.GoToDiagnoseListener;
import com.renvenix.x431pro.utils.diagnose.StoreQueryCallback;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, response and item-change listener, so subclasses override onSuccess,
 * doInBackground and the other callbacks to receive results of requests they start through
 * applyRequest.
 */
public class BaseTitleActivity
        extends BaseSwipeActivity
        implements
            View.OnClickListener,
            ResponseListener,
            OnItemChangeListener {
    /**
     * Built from the class literal, so it holds "BaseTitleActivity" in every subclass too, unlike
     * onResume and onPause, which use the runtime class name.
     */
    public final String className = BaseTitleActivity.class.getSimpleName();

    /**
     * Set in onCreate; applyRequest passes this activity as the listener, so replies come back to
     * onSuccess, onFailure and doInBackground here or in a subclass.
     */
    private RequestManager netManager;

    protected RelativeLayout headLayout;
    /**
     * Holds the frame's own child at index 0; setContentView(View) keeps that child and replaces
     * whatever sits at index 1 with the page content.
     */
    private ViewFlipper containerFlipper;
    /**
     * The last view given to setContentView(View); onDestroy hands it to ActivityStack.releaseView
     * and then drops the reference.
     */
    protected View contentView;

    /**
     * Filled by setBottomTexts by array position: entry 0 goes to the first, 1 to the second, 2 to
     * the third.
     */
    private TextView bottomLeftTextOne, bottomLeftTextTwo, bottomLeftTextThree;
    public LinearLayout bottomLayout;

    protected RelativeLayout mainLayout;

    /**
     * Direct parent for the middle menu, the left button container built under isMatcoTheme, and,
     * under isMatcoVersion, the title; clearViews removes its loose views from here only.
     */
    private ViewGroup titleLayout;
    public LinearLayout titleRightLayout;
    public LinearLayout titleRightLayoutPlus;
    public LinearLayout titleLeftLayout;

    public LinearLayout bottomLeftLayout, bottomRightLayout, bottomTopLayout;

    /**
     * Holds the current title view built by setTitleContent, which hides and removes it before
     * placing the next one; setHomeMenuVisibility also acts on it.
     */
    protected View homeMenuView;
    /**
     * Set by resetTitleMiddleMenu; under isMatcoVersion, setTitleContent hides the title whenever
     * this view exists and is VISIBLE, so the middle menu and the title do not overlap.
     */
    protected View titleMiddleView;
    /**
     * Non-null only after resetTitleRightMenu; while it is set, layoutLeftButtons leaves the
     * right-side children's sizes alone. setRightButtons resets it to null.
     */
    protected View titleRightView;
    protected View placeholderView;

    protected FragmentManager fragmentManager;

    /**
     * Package-visible so code in the same package can install it; notifyCallbackItem forwards to
     * it only when it is non-null.
     */
    ItemActionListener callback;
    /**
     * Receives notifyItemChanged calls; left null, those calls do nothing.
     */
    public ItemSelectListener callbackListener;

    /**
     * Records the last visibility asked of setBottomLayoutVisibility, even when that method forced
     * the bar to GONE; setBottomLeftVisible refuses to show the bar unless this is true.
     */
    private boolean bottomMenuVisible;
    public ResourceViewFactory viewFactory;
    public LayoutInflater inflater;
    public Context activityContext;
    /**
     * Static, so one value is shared by every instance of this class and its subclasses for the
     * life of the process.
     */
    public static boolean sSuppressTitle = false;
    TextView leftBadgeView;
    /**
     * Guards setupContent: it flips to true on the first call, so the title bar and content are
     * built once per activity instance.
     */
    private boolean titleInitialized;
    /**
     * Read only inside the first setupContent call, so setMatcoButtonEnabled(false) must come
     * before setContentView or setHomeTitle to suppress the left button.
     */
    private boolean matcoButtonEnabled = true;

    Map<Object, Boolean> viewStates = new HashMap<>();

    public static void setSuppressTitle(boolean suppress) {
        sSuppressTitle = suppress;
    }

    public LinearLayout popMenuLayout;
    /**
     * The pop-up built by setRightMenu or setRightPopMenu; each call replaces the reference, and
     * onDestroy dismisses the current one.
     */
    public Dialog rightPopMenu;

    /**
     * 通过反射读取 ImageView 的 mResource 字段
     */
    static int getImageResource(ImageView view) {
        // Searches only the fields declared on the view's own runtime class, not its superclasses,
        // so for a subclass of ImageView the loop finds nothing and 0 is returned.
        int resId = 0;
        for (Field field : view.getClass().getDeclaredFields()) {
            if (field.getName().equals("mResource")) {
                field.setAccessible(true);
                try {
                    resId = field.getInt(view);
                } catch (IllegalAccessException e) {
                    // On access failure the stack trace is printed and the method still returns 0.
                    e.printStackTrace();
                }
            }
        }
        return resId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and language are applied before super.onCreate and before any layout is inflated,
        // so every view created afterwards uses them.
        ThemeHelper.applyTheme(this);
        LanguageUtils.applyLanguage(this);
        super.onCreate(savedInstanceState);
        // With is_screen_switch true, Orientation 0 gives landscape, 1 gives portrait and any
        // other value (2 when unset) lets the sensor decide; with it false,
        // default_screen_orientation "portrait" in any letter case gives portrait and anything
        // else gives landscape.
        if (PreferenceHelper.getInstance(this).getBoolean("is_screen_switch", false)) {
            if (PreferenceHelper.getInstance(this).getInt("Orientation", 2) != 0) {
                if (PreferenceHelper.getInstance(this).getInt("Orientation", 2) == 1) {
                    this.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    this.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            } else {
                this.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (PreferenceHelper.getInstance(this)
                .getString("default_screen_orientation", "landscape")
                .equalsIgnoreCase("portrait")) {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // activityContext is cleared again in onDestroy, which is why onFailure checks it before
        // showing a toast.
        activityContext = this;
        inflater = LayoutInflater.from(activityContext);
        // Subclasses that override getContainerType to return 1 get the drawer frame.
        // super.setContentView is used because this class's own override routes through
        // setupContent, which needs viewFactory and the title slots that are not set up yet.
        if (getContainerType() == 1) {
            super.setContentView(R.layout.layout_drawerlayout);
        } else {
            super.setContentView(R.layout.layout_base_all);
        }
        containerFlipper = (ViewFlipper) super
                .findViewById(R.id.layout_container);
        headLayout = (RelativeLayout) super.findViewById(R.id.layout_head);

        // Must be set before any applyRequest call, otherwise that call throws a
        // NullPointerException.
        netManager = RequestManager.getInstance(activityContext);

        bottomLeftTextOne = (TextView) findViewById(R.id.bottom_left_text_one);
        bottomLeftTextTwo = (TextView) findViewById(R.id.bottom_left_text_two);
        bottomLeftTextThree = (TextView) findViewById(
                R.id.bottom_left_text_three);

        mainLayout = (RelativeLayout) findViewById(R.id.main);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        // isDiagnosing can only be true in a DiagnoseActivity, so for other pages the bar keeps
        // its layout default here.
        if (isDiagnosing()) {
            setBottomLayoutVisibility(View.GONE);
        }

        bottomLeftLayout = (LinearLayout) findViewById(R.id.bottom_left_layout);
        // Every title, button and bottom-item builder below uses viewFactory, so none of them may
        // run before this line.
        viewFactory = new ResourceViewFactory(this, inflater);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleRightLayout = (LinearLayout) findViewById(R.id.title_right_layout);
        titleRightLayoutPlus = (LinearLayout) findViewById(
                R.id.title_right_layout_plus);
        titleLeftLayout = (LinearLayout) findViewById(R.id.title_left_layout);

        fragmentManager = this.getFragmentManager();
        // Under isMatcoTheme the bottom texts turn white and both new-session icons are shown.
        if (ThemeUtils.isMatcoTheme()) {
            bottomLeftTextOne.setTextColor(getResources().getColor(R.color.white));
            bottomLeftTextTwo.setTextColor(getResources().getColor(R.color.white));
            bottomLeftTextThree.setTextColor(getResources().getColor(R.color.white));

            ImageView imageView = (ImageView)findViewById(R.id.new_session_left);
            imageView.setVisibility(View.VISIBLE);
            imageView = (ImageView)findViewById(R.id.new_session_right);
            imageView.setVisibility(View.VISIBLE);
        }

        // The receiver is registered only under isMatcoTheme and onDestroy unregisters it under
        // the same check, so the check must give the same answer for the whole life of the
        // activity; unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        if (ThemeUtils.isMatcoTheme()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("unupgradeSoftNumChanged");
            registerReceiver(upgradeReceiver, intentFilter);
        }
    }

    /**
     * Created at construction with this activity; it only starts receiving once onCreate registers
     * it.
     */
    BroadcastReceiver upgradeReceiver = new UpgradeSoftNumReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (ThemeUtils.isMatcoTheme()) {
            unregisterReceiver(upgradeReceiver);
        }
        // Releases the content view through ActivityStack and removes this activity from it before
        // the references are cleared.
        ActivityStack.releaseView(contentView);
        ActivityStack.release();
        ActivityStack.removeActivity(this);
        contentView = null;
        // Nulling the context makes late network callbacks skip their toasts, since onFailure
        // checks it.
        activityContext = null;
        // Dismissing the pop-up keeps its dialog window from outliving the activity that owns it.
        if (rightPopMenu != null) {
            rightPopMenu.dismiss();
        }
        // getParent() is null when this activity is not embedded in a parent activity; only then
        // are the new-session icons restored and MainActivity told they are visible.
        if (GDApplication.isMatcoVersion() && getParent() == null) {
            showNewSessionIcons();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {

    }

    /**
     * Maps the failure state to a toast: -999 and -200 show the long network-error toast, -400 the
     * short unavailable toast, and any other state is ignored.
     */
    @Override
    public void onFailure(int requestCode, int state, Object error) {
        switch (state) {
            case -999:
            case -200:
                if (activityContext != null) {
                    ToastUtils.showLong(activityContext, R.string.common_network_error);
                }
                break;
            case -400:
                if (activityContext != null) {
                    ToastUtils.show(activityContext, R.string.common_network_unavailable);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
        }
    }

    /**
     * 底部
     *
     * @param visibility 状态
     */
    final void setBottomLayoutVisibility(int visibility) {
        // A VISIBLE request while the home page is showing and ImConfig.loggedIn is false still
        // hides the bar, yet bottomMenuVisible below records true; GONE and INVISIBLE requests are
        // applied as given.
        if (MainActivity.isHomeShowing() && !ImConfig.loggedIn && visibility == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(visibility);
        }
        bottomMenuVisible = (visibility == View.VISIBLE);
    }

    public final void setBottomLeftVisible(boolean visible) {
        // Acts on the whole bottomLayout: it is shown only when the bar was last requested
        // VISIBLE, visible is true and no diagnosis is running; any other combination hides it.
        if (!bottomMenuVisible || !visible || isDiagnosing()) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void setBottomLayoutVisible(boolean visible) {
        // Passing true during a running diagnosis still hides the bar, because isDiagnosing wins.
        if (visible && !isDiagnosing()) {
            setBottomLayoutVisibility(View.VISIBLE);
        } else {
            setBottomLayoutVisibility(View.GONE);
        }
    }

    public final boolean isDiagnosing() {
        // True only for a DiagnoseActivity that has a current diagnosis which is either running
        // according to MainActivity or reports diagnose status 0.
        return this instanceof DiagnoseActivity
                && DiagnoseManager.getInstance().getCurrentDiagnose() != null
                && (MainActivity.isDiagnoseRunning() || DiagnoseManager.getInstance()
                .getCurrentDiagnose()
                .getDiagnoseStatue() == 0);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Routes plain layout IDs through setupContent with title 0, so on the first call the
        // title bar, middle menu and content are built together, and later calls change nothing.
        setTitleWithLayout(0, layoutResID);
    }

    @Override
    public void setContentView(View view) {
        // Only one page view sits in the flipper at a time: a second call removes the view at
        // index 1 before appending the new one.
        if (containerFlipper.getChildCount() > 1) {
            containerFlipper.removeViewAt(1);

        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        containerFlipper.addView(view, params);
        contentView = view;
    }

    public final void setTitleWithLayout(Integer iconId, int layoutResID,
                                         int... values) {
        // The layout is inflated without a parent, so its root layout parameters are dropped and
        // replaced by the MATCH_PARENT parameters set in setContentView(View); the extra values
        // become the right title buttons.
        setupContent(iconId, viewFactory.createView(0, new int[0]), inflater.inflate(layoutResID, null), values);
    }

    public final void setHomeTitle(String title, int... values) {
        // Same as setTitleWithLayout but with a text title and the fixed home page layout as
        // content.
        setupContent(title, viewFactory.createView(0, new int[0]),
                inflater.inflate(R.layout.home_page_activity, null), values);
    }

    private void setupContent(Object title, View middleMenu, View content, int... rightButtons) {
        if (!titleInitialized) {
            // Turns false into true, so the block runs once per instance.
            titleInitialized = !titleInitialized;
            if (matcoButtonEnabled) {
                // The left button is built only under isMatcoTheme and when this activity is
                // embedded in MainActivity, because its click listener needs MainActivity's
                // stateListener.
                if (ThemeUtils.isMatcoTheme() && getParent() instanceof MainActivity) {

                    View view = viewFactory.createButtonLayout(ThemeUtils.getAttrResId(this, R.attr.matco_top_left));

                    RelativeLayout relativeLayout = new RelativeLayout(activityContext);

                    // The ID lets the badge's RIGHT_OF rule below refer to this button.
                    view.setId(R.id.top_layout);

                    relativeLayout.addView(view);
                    leftBadgeView = new TextView(activityContext);
                    leftBadgeView.setTextColor(
                            getResources().getColor(R.color.white));
                    leftBadgeView.setGravity(Gravity.CENTER);
                    leftBadgeView.setBackgroundResource(
                            R.drawable.bg_title_tip);
                    leftBadgeView.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.top_layout);
                    // The -15 pixel left margin pulls the badge back over the button's right edge,
                    // and the 35 pixel minimum width keeps one-digit counts from shrinking it;
                    // both are raw pixels, not dp.
                    params.setMargins(-15, 0, 0, 0);
                    leftBadgeView.setMinWidth(35);

                    leftBadgeView.setLayoutParams(params);
                    relativeLayout.addView(leftBadgeView);

                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.addRule(RelativeLayout.CENTER_VERTICAL);
                    params1.setMargins((int) this.getResources().getDimension(R.dimen.dp_20), 0, 0, 0);
                    relativeLayout.setLayoutParams(params1);
                    // The tag is how setMatcoLeftButtonVisible finds this container among
                    // titleLayout's children.
                    relativeLayout.setTag("matco_left_button");
                    titleLayout.addView(relativeLayout);

                    StateListener listener = (((MainActivity) getParent()).stateListener);
                    relativeLayout.setOnClickListener(new PanelClickListener(this, listener));
                    // Runs after leftBadgeView exists; updateBadgeCount does nothing while that
                    // view is null.
                    updateBadgeCount();
                }
            }
            // Title first, then middle menu: on a first setup titleMiddleView is usually still
            // null here, so under isMatcoVersion the title starts VISIBLE unless
            // resetTitleMiddleMenu ran earlier.
            setTitleContent(title);
            resetTitleMiddleMenu(middleMenu);
            setRightMenu(rightButtons);
            setContentView(content);
        }
    }

    public final void setTitleContent(Object title) {
        // The previous title is hidden and removed from titleLayout before the new one is built;
        // in the other layout it is taken out of titleLeftLayout further down.
        setHomeMenuVisibility(View.GONE);
        clearViews(null, homeMenuView, placeholderView);
        View titleView;
        // An Integer is treated as a resource and built by viewFactory.createView; any other value
        // is cast to String and shown as white marquee text, so passing another type throws
        // ClassCastException. In both branches ThemeUtils.useAppNameTitle swaps in the app name.
        if (title instanceof Integer) {
            if (ThemeUtils.useAppNameTitle(activityContext)) {
                title = R.string.app_name;
            }
            titleView = viewFactory.createView((Integer) title, new int[]{(int) getResources().getDimension(
                    GDApplication.isMatcoVersion() ? R.dimen.dialog_txttitle_size : R.dimen.title_left_textsize)});
        } else {
            if (ThemeUtils.useAppNameTitle(activityContext)) {
                title = activityContext.getResources().getString(R.string.app_name);
            }
            titleView = viewFactory.createMarqueeText((String) title, R.color.white, new int[]{(int) getResources().getDimension(
                    GDApplication.isMatcoVersion() ? R.dimen.dialog_txttitle_size : R.dimen.title_left_textsize)});
        }

        // The class is compared with equals, not instanceof, so only a plain TextView or ImageView
        // gets padding directly; any subclass, such as the marquee text, is wrapped in a centred
        // LinearLayout carrying the horizontal padding.
        if (titleView != null && titleLayout != null) {
            Class clazz = titleView.getClass();
            int padding_h = (int) getResources().getDimension(R.dimen.dp_12);
            int padding_v = (int) getResources().getDimension(R.dimen.dp_14);
            if (clazz.equals(TextView.class)) {
                titleView.setPadding(padding_h, 0, padding_h, 0);
            } else if (clazz.equals(ImageView.class)) {
                titleView.setPadding(padding_h, padding_v, padding_h, padding_v);
            } else {
                LinearLayout layout = new LinearLayout(this);
                layout.setGravity(Gravity.CENTER);
                layout.setPadding(padding_h, 0, padding_h, 0);
                layout.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                titleView = layout;
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // Under isMatcoVersion the title is centred in titleLayout with 200 pixel side margins
            // and hidden while a middle view is visible; otherwise it goes into titleLeftLayout.
            if (GDApplication.isMatcoVersion()) {
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.setMargins(200, 0, 200, 0);
                titleLayout.addView(titleView, params);
                if (titleMiddleView != null && titleMiddleView.getVisibility() == View.VISIBLE) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                }
            } else {
                titleLeftLayout.removeView(homeMenuView);
                titleLeftLayout.addView(titleView, params);
            }
            // Remembered so the next setTitleContent call can remove it.
            homeMenuView = titleView;
        }
        // setLeftButtons begins by emptying titleLeftLayout and then adds the home button there.
        if (GDApplication.hasHomeButton()) {
            setLeftButtons(new int[]{ThemeUtils.getAttrResId(activityContext, R.attr.home_btn)});
        }
    }

    public final void setTitleText(String title) {
        setTitleContent(title);
    }

    private void setRightButtons(int... buttons) {
        clearViews(titleRightLayout, placeholderView);
        titleRightView = null;
        // A null or empty array clears the right area and adds nothing, and a first entry of 0
        // also adds nothing; only a non-empty array reaches the layout step below.
        int buttonCount = buttons == null ? 0 : buttons.length;
        if (buttonCount != 0) {
            if (titleRightLayout != null && buttons[0] != 0) {
                titleRightLayout.setVisibility(buttonCount > 0 ? View.VISIBLE
                        : View.GONE);
                for (int i = 0; i < buttonCount; i++) {
                    View view = viewFactory.createButtonLayout(buttons[i]);
                    // Each button is tagged with its position in the array, which
                    // ItemClickListener receives along with the view.
                    view.setTag(i);
                    view.setOnClickListener(new ItemClickListener(this));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    titleRightLayout.addView(view, params);
                }
            }
            // Outside isMatcoTheme the right buttons are then given the fixed title button width.
            if (!ThemeUtils.isMatcoTheme()) {
               layoutLeftButtons();
            }
        }
    }

    private void setLeftButtons(int... buttons) {
        clearViews(titleLeftLayout, placeholderView);
        // Only buttons[0] is used, so callers must pass at least one entry; an empty array throws
        // ArrayIndexOutOfBoundsException.
        if (titleLeftLayout != null && buttons[0] != 0) {
            titleLeftLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i <= 0; i++) {
                View view = viewFactory.createButtonLayout(buttons[0]);
                view.setTag(0);
                view.setOnClickListener(new ItemTagClickListener(this));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                params.setMargins((int) getResources().getDimension(R.dimen.home_page_item_padding), 0, 0, 0);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                // These RelativeLayout parameters go on titleLeftLayout itself, giving it a left
                // margin and vertical centring inside the title bar, while the button is added
                // with default parameters.
                titleLeftLayout.setLayoutParams(params);
                titleLeftLayout.addView(view);
            }
        }
        // Overwrites the parameters of every child of titleLeftLayout, including the one just
        // added, with the fixed title button size.
        layoutTitleLeftButtons();
    }

    /**
     * 标题左侧按钮布局
     */
    private void layoutTitleLeftButtons() {
        LinearLayout.LayoutParams params = null;
        int ori = getResources().getConfiguration().orientation;
        // Portrait and landscape give the same title_button_width by title_button_height size.
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.title_button_width),
                    (int) getResources().getDimension(R.dimen.title_button_height));
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.title_button_width),
                    (int) getResources().getDimension(R.dimen.title_button_height));
        }
        if (titleLeftLayout != null) {
            for (int i = 0; i < titleLeftLayout.getChildCount(); i++) {
                titleLeftLayout.getChildAt(i).setLayoutParams(params);
            }
        }
    }

    /**
     * 标题右侧按钮布局
     */
    final void layoutLeftButtons() {
        LinearLayout.LayoutParams params = null;
        int ori = getResources().getConfiguration().orientation;
        // Right buttons and the extra right row get title_button_width and wrapped height; when a
        // custom right view from resetTitleRightMenu is present, neither row is resized.
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            if (titleRightView == null) {
                params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.title_button_width), LayoutParams.WRAP_CONTENT);
            }
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.title_button_width), LayoutParams.WRAP_CONTENT);
        }
        if (titleRightView == null) {
            for (int i = 0; i < titleRightLayout.getChildCount(); i++) {
                titleRightLayout.getChildAt(i).setLayoutParams(params);
            }
            for (int i = 0; i < titleRightLayoutPlus.getChildCount(); i++) {
                titleRightLayoutPlus.getChildAt(i).setLayoutParams(params);
            }
        }
    }

    /**
     * 清除布局
     * @param container 容器
     * @param views 待清除的视图
     */
    public final void clearViews(ViewGroup container, View... views) {
        // container loses all of its children, while each listed view is removed only from
        // titleLayout; null entries are skipped, and a view that is not a child of titleLayout is
        // left where it is.
        if (container != null) {
            container.removeAllViews();
        }
        // With no extra views, as in setBottomButtonsByIds, only the container is emptied.
        int count = views.length;
        if (count > 0) {
            for (int i = count - 1; i >= 0; i--) {
                if (views[i] != null) {
                    titleLayout.removeView(views[i]);
                }
            }
        }
    }

    public final void setMatcoButtonEnabled(Boolean matcoButtonEnabled) {
        // The Boolean is unboxed here, so null throws a NullPointerException.
        this.matcoButtonEnabled = matcoButtonEnabled;
    }

    /** Marks this page as the one in front (ForegroundState follows its resume and pause). */
    protected final void setPageActive(boolean active) {
        // Uses activityContext, so this only works between onCreate and onDestroy, which nulls it.
        ForegroundState.setForeground(activityContext, active);
    }

    public final void setMatcoLeftButtonVisible(boolean visible) {
        // Only direct children of titleLayout are checked; if the left button was never built,
        // nothing changes.
        if (titleLayout.getChildCount() > 0) {
            for (int i = 0; i < titleLayout.getChildCount(); i++) {
                if ("matco_left_button".equals(titleLayout.getChildAt(i).getTag())) {
                    titleLayout.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    public final void layoutBottomMenu() {
        // Splits bottomMenuItems between bottomRightLayout, the main row, and bottomTopLayout, a
        // second row above it, depending on orientation and item count, then sizes each item
        // unless isMatcoVersion is true; bottomMenuItems itself keeps its order.
        LinearLayout.LayoutParams params = null;
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                (int) getResources().getDimension(
                        R.dimen.home_page_bottom_menu_height_top));
        topParams.setMargins((int) getResources().getDimension(
                R.dimen.bottom_button_margin), 0, (int) getResources()
                .getDimension(R.dimen.bottom_button_margin), 0);
        topParams.gravity = Gravity.RIGHT;
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(
                R.dimen.home_page_bottom_menu_height));
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        int ori = getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            if (bottomRightLayout != null) {
                // The portrait split only happens with more than five items; with five or fewer
                // the views stay where they are and only the bar's height and the left text area
                // change.
                if (bottomMenuItems.size() > 5) {
                    List<View> topList = new ArrayList<>();
                    List<View> topList2 = new ArrayList<>();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomLayout.setLayoutParams(layoutParams);
                    // Both rows are emptied before items are added back, since a view can have
                    // only one parent and addView throws IllegalStateException for a view that is
                    // still attached.
                    bottomRightLayout.removeAllViews();
                    bottomTopLayout.removeAllViews();
                    bottomTopLayout.setVisibility(View.VISIBLE);
                    bottomTopLayout.setLayoutParams(topParams);
                    for (int i = 0; i < bottomMenuItems.size(); i++) {
                        if (bottomMenuItems.get(i).getVisibility() == View.VISIBLE) {
                            topList.add(bottomMenuItems.get(i));
                        } else {
                            topList2.add(bottomMenuItems.get(i));
                        }
                    }
                    // Example with seven visible items and one hidden: the first five visible go
                    // to the top row, the other two visible and then the hidden one go to the main
                    // row, and the left texts are hidden.
                    if (topList.size() > 5) {
                        for (int i = 0; i < 5; i++) {
                            bottomTopLayout.addView(topList.get(i));
                        }
                        for (int j = 0; j < topList.size() - 5; j++) {
                            bottomRightLayout.addView(topList.get(j + 5));
                        }
                        for (int j = 0; j < topList2.size(); j++) {
                            bottomRightLayout.addView(topList2.get(j));
                        }
                        bottomLeftLayout.setVisibility(View.GONE);
                    } else {

                        // With five or fewer visible out of more than five, the hidden list always
                        // holds at least 5 minus visible items: for 4 visible of 6, the main row
                        // gets the 4 visible plus hidden item 0, and hidden item 1 goes to the top
                        // row, which is GONE.
                        if (topList.size() > 3) {
                            bottomLeftLayout.setVisibility(View.GONE);
                        }
                        bottomTopLayout.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.home_page_bottom_menu_height));
                        layoutParams1
                                .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        bottomLayout.setLayoutParams(layoutParams1);
                        for (int i = 0; i < topList.size(); i++) {
                            bottomRightLayout.addView(topList.get(i));
                        }
                        for (int i = 0; i < 5 - topList.size(); i++) {
                            bottomRightLayout.addView(topList2.get(i));
                        }
                        for (int i = 0; i < topList2.size()
                                - (5 - topList.size()); i++) {
                            bottomTopLayout.addView(topList2.get(i
                                    + 5 - topList.size()));
                        }
                    }
                } else {
                    List<View> topList = new ArrayList<>();

                    for (int i = 0; i < bottomMenuItems.size(); i++) {
                        if (bottomMenuItems.get(i).getVisibility() == View.VISIBLE) {
                            topList.add(bottomMenuItems.get(i));
                        }
                    }
                    // More than three visible buttons leave no room for the left text labels, so
                    // they are hidden.
                    if (topList.size() > 3) {
                        bottomLeftLayout.setVisibility(View.GONE);
                    }
                    bottomTopLayout.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomLayout.setLayoutParams(layoutParams1);
                }
                bottomRightLayout.setGravity(Gravity.CENTER_VERTICAL);
                layoutParams2.setMargins(
                        (int) getResources().getDimension(R.dimen.bottom_button_margin),
                        0,
                        (int) getResources().getDimension(R.dimen.bottom_button_margin),
                        0);
                bottomRightLayout.setLayoutParams(layoutParams2);
                // Item width is the screen width minus two margins per gap, divided among offset
                // slots: with a 1080 pixel screen and 10 pixel margins, offset 5 gives (1080 -
                // 120) / 5 = 192, and offset 4, used when both rows have fewer than five children,
                // gives (1080 - 100) / 4 = 245.
                int offset = 5;
                if (bottomRightLayout.getChildCount() < 5
                        && bottomTopLayout.getChildCount() < 5) {
                    offset = 4;
                }
                int r_width = (DisplayUtils.getScreenSize(BaseTitleActivity.this)[0] - (int) getResources()
                        .getDimension(R.dimen.bottom_button_margin) * 2 * (offset + 1))
                        / (offset);
                params = new LinearLayout.LayoutParams(r_width,
                        (int) getResources().getDimension(
                                R.dimen.home_page_bottom_menu_height_item));
                params.setMargins(
                        (int) getResources().getDimension(R.dimen.bottom_button_margin),
                        0,
                        (int) getResources().getDimension(R.dimen.bottom_button_margin),
                        0);
            }
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape puts every item back into the main row in list order, undoing a portrait
            // split, and shows the left texts again.
            bottomLeftLayout.setVisibility(View.VISIBLE);
            if (bottomRightLayout != null) {
                if (bottomMenuItems.size() > 5) {
                    bottomRightLayout.removeAllViews();
                    bottomTopLayout.removeAllViews();
                    for (View item : bottomMenuItems) {
                        bottomRightLayout.addView(item);
                    }
                }
            }
            if (bottomTopLayout != null) {
                bottomTopLayout.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomLayout.setLayoutParams(layoutParams);
            layoutParams2.setMargins(0, 0, (int) getResources().getDimension(
                    R.dimen.home_page_item_padding_value), 0);
            if (bottomRightLayout != null) {
                bottomRightLayout.setLayoutParams(layoutParams2);
                bottomRightLayout.setGravity(Gravity.CENTER_VERTICAL);
            }
            // With more than four items each one is one eighth of the remaining width: a 1920
            // pixel screen with 10 pixel margins gives (1920 - 180) / 8 = 217; with four or fewer
            // the items wrap their content.
            if (bottomMenuItems.size() > 4) {
                int r_width2 = (DisplayUtils.getScreenSize(BaseTitleActivity.this)[0] - (int) getResources()
                        .getDimension(R.dimen.bottom_button_margin) * 2 * (8 + 1)) / (8);
                params = new LinearLayout.LayoutParams(r_width2,
                        (int) getResources().getDimension(
                                R.dimen.home_page_bottom_menu_height_item));
            } else {
                params = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        (int) getResources().getDimension(
                                R.dimen.home_page_bottom_menu_height_item));
            }
            params.setMargins(0, 0, (int) getResources().getDimension(
                    R.dimen.home_page_item_margin_value), 0);
        }
        // In portrait params stays null when bottomRightLayout is null, and this check also skips
        // the loop in that case.
        if (bottomRightLayout != null && !GDApplication.isMatcoVersion()) {
            for (int i = 0; i < bottomMenuItems.size(); i++) {
                bottomMenuItems.get(i).setLayoutParams(params);
            }
        }
    }

    public final void setBottomTexts(String[] texts) {
        // Clearing all three labels first means labels without a matching entry, such as the third
        // when two texts are given, stay hidden.
        hideBottomTexts();
        if (texts != null) {
            // Under isMatcoVersion the texts go into the title bar instead of the bottom labels.
            if (GDApplication.isMatcoVersion()) {
                setTitleFromArray(texts);
            } else {
                TextView tempTextView = null;

                for (int i = 0; i < texts.length; i++) {
                    String text = texts[i];
                    switch (i) {
                        case 0:
                            tempTextView = bottomLeftTextOne;
                            break;
                        case 1:
                            tempTextView = bottomLeftTextTwo;
                            break;
                        case 2:
                            tempTextView = bottomLeftTextThree;
                            break;
                        default:
                            break;
                    }
                    if (tempTextView != null) {
                        // A null or empty entry hides its label; a non-empty one is trimmed,
                        // shown, and also makes the left text area visible.
                        if (text != null && !EcologyUtils.isEmpty(text)) {
                            tempTextView.setText(text.trim());
                            tempTextView.setVisibility(View.VISIBLE);
                            bottomLeftLayout.setVisibility(View.VISIBLE);
                        } else {
                            tempTextView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    final void setTitleFromArray(String[] texts) {
        // Joins non-empty entries with two trailing spaces each: {"Engine", "", "ECU"} gives
        // "Engine  ECU  ". If every entry is null or empty the title is left unchanged; a null
        // array throws.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null && !texts[i].isEmpty()) {
                sb.append(texts[i]);
                sb.append("  ");
            }
        }
        if (!StringUtils.isEmpty(sb.toString())) {
            setTitleContent(sb.toString());
        }
    }

    public final void hideBottomTexts() {
        bottomLeftTextOne.setVisibility(View.GONE);
        bottomLeftTextTwo.setVisibility(View.GONE);
        bottomLeftTextThree.setVisibility(View.GONE);
    }

    /**
     * Bottom buttons in creation order; each button's tag is its index here, and layoutBottomMenu
     * moves the views between rows without changing this order.
     */
    List<View> bottomMenuItems = new ArrayList<View>();
    int bottomItemCount = 0;

    public final void setBottomButtonsByIds(int... buttonIds) {
        bottomMenuItems.clear();
        int size = buttonIds == null ? 0 : buttonIds.length;
        // The bottom rows are looked up here, not in onCreate, so before the first call both
        // fields are null and layoutBottomMenu skips most of its work.
        bottomRightLayout = (LinearLayout) findViewById(R.id.bottom_right_layout);
        bottomTopLayout = (LinearLayout) findViewById(R.id.bottom_top_layout);
        bottomTopLayout.setVisibility(View.GONE);
        clearViews(bottomRightLayout);
        if (bottomRightLayout != null) {
            // Buttons given and no running diagnosis show the bar; no buttons under isMatcoVersion
            // hide it; any other case leaves the bar as it was.
            if (size > 0 && !isDiagnosing()) {
                setBottomLayoutVisibility(View.VISIBLE);
            } else if (GDApplication.isMatcoVersion()) {
                setBottomLayoutVisibility(View.GONE);
            }
            bottomRightLayout.setVisibility(size > 0 ? View.VISIBLE
                    : View.GONE);
            for (int i = 0; i < size; i++) {
                View button = viewFactory.createTitleLayout(buttonIds[i]);
                button.setTag(i);
                button.setOnClickListener(new ActionClickListener(this));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // Every button except the last gets a 10 dp right margin; layoutBottomMenu may
                // later replace these parameters.
                if (i != size - 1) {
                    button.setLayoutParams(params);
                    params.setMargins(0, 0, DisplayUtils.dipToPx(10.0F), 0);
                }
                bottomMenuItems.add(button);
                bottomRightLayout.addView(button, params);
            }
            bottomItemCount = bottomMenuItems.size();
        }
        layoutBottomMenu();
    }

    public final void setBottomItemEnabledAt(int index, boolean enabled) {
        // An index at or past the end of the list is ignored. Each item is assumed to be a
        // RelativeLayout whose first child is a TextView, otherwise the casts throw.
        if (bottomMenuItems.size() > index) {
            View item = bottomMenuItems.get(index);
            if (item != null) {
                item.setEnabled(enabled);
                View tempView = ((RelativeLayout)item).getChildAt(0);
                TextView textView = (TextView) tempView;
                // Enabled text is white only under isMatcoVersion without a home button, black
                // otherwise; disabled text uses dark_gray_matco under isMatcoVersion and
                // bottom_text_disable otherwise.
                if (enabled) {
                    textView.setTextColor(activityContext.getResources()
                            .getColor(GDApplication.isMatcoVersion() && !GDApplication.hasHomeButton() ? R.color.white
                                    : R.color.black));
                } else {
                    textView.setTextColor(activityContext.getResources()
                            .getColor(GDApplication.isMatcoVersion() ? R.color.dark_gray_matco
                                    : R.color.bottom_text_disable));
                }
            }
        }
    }

    public final void setBottomItemEnabled(String name, boolean enabled) {
        // Every item whose label equals name exactly is changed, not just the first; name must be
        // non-null.
        for (int i = 0; i < bottomMenuItems.size(); i++) {
            TextView textView = (TextView) ((RelativeLayout)bottomMenuItems.get(i)).getChildAt(0);
            if (name.equals(textView.getText().toString())) {
                View item = bottomMenuItems.get(i);
                if (item != null) {
                    item.setEnabled(enabled);
                    if (enabled) {
                        textView.setTextColor(activityContext.getResources()
                                .getColor(GDApplication.isMatcoVersion() && !GDApplication.hasHomeButton() ? R.color.white
                                        : R.color.black));
                    } else {
                        textView.setTextColor(activityContext.getResources()
                                .getColor(GDApplication.isMatcoVersion() ? R.color.dark_gray_matco
                                        : R.color.bottom_text_disable));
                    }
                }
            }
        }
    }

    public final void setBottomItemsEnabled(boolean enabled) {
        for (int i = 0; i < bottomMenuItems.size(); i++) {
            TextView textView = (TextView) ((RelativeLayout)bottomMenuItems.get(i)).getChildAt(0);
            View item = bottomMenuItems.get(i);
            if (item != null) {
                item.setEnabled(enabled);
                if (enabled) {
                    textView.setTextColor(activityContext.getResources()
                            .getColor(GDApplication.isMatcoVersion() && !GDApplication.hasHomeButton() ? R.color.white
                                    : R.color.black));
                } else {
                    textView.setTextColor(activityContext.getResources()
                            .getColor(GDApplication.isMatcoVersion() ? R.color.dark_gray_matco
                                    : R.color.bottom_text_disable));
                }
            }
        }
    }

    public final View findBottomItemByText(String name) {
        // Returns the first item whose label matches name exactly, or null when none does.
        for (int i = 0; i < bottomMenuItems.size(); i++) {
            String tempStr = ((TextView) ((RelativeLayout)bottomMenuItems.get(i)).getChildAt(0)).getText()
                    .toString();
            if (name.equals(tempStr)) {
                return bottomMenuItems.get(i);
            }
        }
        return null;
    }

    public void resetTitleRightMenu(View rightView) {
        // Puts a caller-built view in place of the right buttons; keeping it in titleRightView
        // stops layoutLeftButtons from resizing it.
        clearViews(titleRightLayout, placeholderView);
        if (titleRightLayout != null) {
            titleRightLayout.addView(rightView);
            titleRightLayout.setVisibility(View.VISIBLE);
            titleRightView = rightView;
        }
    }

    public final void setRightLayoutVisible(boolean visible) {
        titleRightLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void resetTitleMiddleMenu(View menu) {
        // The previous middle view is removed from titleLayout first; a null menu leaves the slot
        // empty.
        clearViews(null, titleMiddleView, placeholderView);
        if (menu != null) {
            if (menu instanceof TextView) {
                ((TextView)menu).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_20));
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // The middle view is centred in the whole title bar; a TextView first gets its size
            // set in pixels from the dp_20 dimension.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleLayout.addView(menu, params);
            titleMiddleView = menu;
        }
    }

    public final void setTitleLeftLayoutVisible(boolean visible) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.title_left_layout);
        if (visible) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    public final void setTitleMiddleVisible(boolean visible) {
        if (titleMiddleView != null) {
            if (visible) {
                titleMiddleView.setVisibility(View.VISIBLE);
            } else {
                titleMiddleView.setVisibility(View.GONE);
            }
        }
    }

    public final void setTitleRightLayoutVisible(boolean visible) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.title_right_layout);
        if (layout != null) {
            if (visible) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    public final void setHomeMenuVisibility(int visible) {
        if (homeMenuView != null) {
            homeMenuView.setVisibility(visible);
        }
    }

    public final void hideHeadLayout() {
        headLayout.setVisibility(View.GONE);
    }

    public final void showFragment(String tag, Bundle bundle) {
        // The tag doubles as the fragment class name: a fragment not found by tag is created with
        // Fragment.instantiate, so the tag must name a BaseFragment subclass, or the cast below
        // throws.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(activityContext, tag);
        }
        ((BaseFragment) fragment).setBundle(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, tag);
        // commitAllowingStateLoss does not throw after the state has been saved, at the cost that
        // this change can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    public final void replaceFragment(String tag) {
        // Always shows a new instance: an existing fragment with this tag is first detached in its
        // own transaction and replaced by a fresh one.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(activityContext, tag);
        } else {
            getFragmentManager().beginTransaction().detach(fragment)
                    .commitAllowingStateLoss();
            fragment = Fragment.instantiate(activityContext, tag);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public final void replaceFragmentWithBundle(String tag, Bundle data) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            // Same as replaceFragment, but the Bundle becomes the new fragment's arguments.
            fragment = Fragment.instantiate(activityContext, tag, data);
        } else {
            getFragmentManager().beginTransaction().detach(fragment)
                    .commitAllowingStateLoss();
            fragment = Fragment.instantiate(activityContext, tag, data);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public final void popAndShowFragment(String tag) {
        // popBackStackImmediate with a null name and the inclusive flag pops every back stack
        // entry synchronously before the fragment is shown.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStackImmediate(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        showFragment(tag, null);
    }

    public final void addFragment(String fragmentTag) {
        // Adds to the right-hand container with a plain commit, which throws IllegalStateException
        // if called after the activity's state has been saved.
        Fragment fragment = Fragment.instantiate(activityContext, fragmentTag,
                null);
        getFragmentManager().beginTransaction()
                .add(R.id.layout_fragment_contanier_right, fragment,
                        fragmentTag).commit();
    }

    public void addFragmentWithBundle(String fragmentTag, Bundle bundle) {
        // The bundle is set as the fragment's arguments and, when non-null, also passed through
        // setBundle.
        Fragment fragment = Fragment.instantiate(activityContext, fragmentTag,
                bundle);
        if (bundle != null) {
            ((BaseFragment) fragment).setBundle(bundle);
        }
        getFragmentManager().beginTransaction()
                .add(R.id.layout_fragment_contanier, fragment, fragmentTag)
                .commit();
    }

    public final int checkEcologyAccess(String is_car) {

        // Appending "" turns a missing serial into the text "null", so startsWith below is never
        // called on null.
        String sn = PreferenceHelper.getInstance(activityContext).getString("serialNo")
                + "";

        // Outside work-order mode two checks come first: a serial starting with the given prefix
        // shows a toast and returns 161, and missing ecology support returns 164.
        if (!ThemeUtils.isWorkOrderMode(activityContext)) {
            if (sn.startsWith("98454")) {
                ToastUtils.show(activityContext,
                        R.string.sn_not_support_autosearch);
                return 161;
            } else if (!ThemeUtils.checkEcologySupport(this)) {
                return 164;
            }
        }

        int errorCode = 160;
        // A failed login check returns 163; every path past it that finishes returns 160, both
        // when the confirm dialog is shown and when a flow is started.
        if (LoginHelper.checkLogin(activityContext, 1)) {

            DiagnoseManager diagnoseManager = DiagnoseManager.getInstance();

            // 当前仍在诊断时，提示先退出诊断
            if ((MainActivity.isInDiagnose() || diagnoseManager.isDiagnosing()) && !diagnoseManager.forceNewDiagnose) {
                Logger.debug("XEE", "正在诊断中...");
                ConfirmDialog confirmDialog = new ConfirmDialog(this, R.string.dialog_title_default,
                                                                R.string.exit_current_diagnose_frist,
                                                                true, (byte) 0);
                confirmDialog.setPositiveButton(R.string.btn_confirm, false,
                                new GoToDiagnoseListener(diagnoseManager, confirmDialog, this));
                confirmDialog.show();
                return 160;
            }

            // The previous vehicle's brand, model, year, info and scanned systems are cleared
            // before a new session starts.
            diagnoseManager.reset();
            diagnoseManager.vehicleBrand = "";
            diagnoseManager.vehicleModel = "";
            diagnoseManager.vehicleYear = "";
            diagnoseManager.vehicleInfo = null;
            diagnoseManager.scannedSystems.clear();

            if (ThemeUtils.isWorkOrderMode(this)) {
                WorkOrderManager workOrderManager = WorkOrderManager.getInstance();
                String current_user_id = PreferenceHelper.getInstance(workOrderManager.context)
                        .getString("user_id");
                // The user counts as the store's creator only when store info is loaded, the
                // stored user_id is non-empty and equals its creator, and the store ID is
                // non-empty; any missing piece gives false.
                boolean isStoreAgent = workOrderManager.storeInfo != null
                        && !EcologyUtils.isEmpty(current_user_id)
                        ? current_user_id.equals(
                                workOrderManager.storeInfo.getCreater())
                                && !EcologyUtils.isEmpty(
                                        workOrderManager.storeInfo.getStore_id())
                        : false;

                if (isStoreAgent) {
                    // is_car "1" opens PickUpActivity; any other value, including null, opens
                    // WorkOrderActivity.
                    if ("1".equals(is_car)) {
                        ThemeUtils.startActivity((Activity) this, PickUpActivity.class,
                                                     (Intent) null);
                    } else {
                        ThemeUtils.startActivity((Activity) this,
                                                     WorkOrderActivity.class,
                                                     (Intent) null);
                    }
                    Logger.debug("devuser", "已有门店，本地已经查询过门店信息:");
                } else {
                    // Without a matching store the info is fetched first; StoreQueryCallback
                    // carries is_car so the flow can continue once the query returns.
                    LoadingDialog.showLoading(BaseTitleActivity.this,
                            getString(R.string.ecology_get_store_info_loading));
                    MaintenanceTask task = new MaintenanceTask(this);
                    task.loadStoreInfo(new StoreQueryCallback(diagnoseManager,
                            BaseTitleActivity.this, is_car));
                }
            } else {
                // Assumes a UserProfile is stored; getUser_name below throws if getObject returns
                // null.
                UserProfile mUserProfile = (UserProfile) PreferenceHelper.getInstance(this).getObject(UserProfile.class);

                EcologyLoginParams loginParams = new EcologyLoginParams();
                loginParams.setTheme(PreferenceHelper.getInstance(this).getInt(
                        "web_theme_color", 0));
                loginParams.setIs_car(is_car);
                loginParams.setUser_id(
                        PreferenceHelper.getInstance(this).getString("user_id"));
                loginParams.setUser_name(mUserProfile.getUser_name());
                loginParams.setPass_word(PreferenceHelper.getInstance(this)
                        .getString("login_password", ""));
                loginParams.setToken(
                        PreferenceHelper.getInstance(this).getString("token"));

                loginParams.setUser_phone(mUserProfile.getMobile());
                loginParams.setVersion(ThemeUtils.getVersionName(this));
                loginParams.setPackageName(ThemeUtils.getAppPackageName(this));
                // When EcologyUtils.launch returns false a tip is shown; otherwise
                // ThemeUtils.onEcologyAppStarted runs.
                if (!EcologyUtils.launch(this, loginParams)) {
                    ThemeUtils.showEcologyAppTip(this,
                            getString(R.string.small_ecology_app));
                } else {
                    ThemeUtils.onEcologyAppStarted(this);
                }
            }
        } else {
            errorCode = 163;
        }

        return errorCode;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and start are reported under the runtime subclass name mapped by
        // PageNameHelper, paired across onPause and onResume.
        StatService.onPageEnd(this,
                PageNameHelper.getPageName(BaseTitleActivity.this.getClass()
                        .getSimpleName()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this,
                PageNameHelper.getPageName(BaseTitleActivity.this.getClass()
                        .getSimpleName()));
    }

    /**
     * Read once in onCreate to choose the frame layout; return 1 in a subclass for the drawer
     * frame.
     */
    public int getContainerType() {
        return 0;
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        // Answers every request code with null; subclasses that start requests through
        // applyRequest override this.
        return null;
    }

    public final void applyRequest(int requestCode, boolean needResult) {
        netManager.request(requestCode, needResult, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only when the activity handles configuration changes itself instead of being
        // recreated; the bottom rows are then split or merged again for the new orientation.
        layoutBottomMenu();
    }

    @Override
    public void setTitle(int titleId) {
        // Routes the platform title call into the custom title bar instead of the window title.
        setTitleContent(titleId);
    }

    public final void updateBadgeCount() {
        int carUpgradeSoftCount = PreferenceHelper.getInstance(activityContext).getInt(ThemeUtils.getCarUpgradeCountKey(), 0);
        int heavyUpgradeSoftCount = PreferenceHelper.getInstance(activityContext).getInt(ThemeUtils.getHeavyUpgradeCountKey(), 0);
        // Starts from car plus heavy-duty counts: with car serial "X" and heavy-duty serial ""
        // only the car count is kept, with a valid heavy-duty serial and an empty car serial only
        // the heavy-duty count, and with both serials set the sum.
        int allCount = carUpgradeSoftCount + heavyUpgradeSoftCount;

        String carSerialNo = PreferenceHelper.getInstance(activityContext).getString("carSerialNo");
        String heavyDutySerialNo = PreferenceHelper.getInstance(activityContext).getString("heavydutySerialNo");

        if (!ThemeUtils.isValidSerialNo(heavyDutySerialNo, activityContext) || !"".equals(carSerialNo)) {
            if ("".equals(heavyDutySerialNo) && !"".equals(carSerialNo)) {
                allCount = carUpgradeSoftCount;
            }
        } else {
            allCount = heavyUpgradeSoftCount;
        }

        if (leftBadgeView != null) {
            // A total of 0 hides the badge; the badge view exists only after setupContent built
            // the left button.
            if (allCount != 0) {
                leftBadgeView.setText(String.valueOf(allCount));
                leftBadgeView.setVisibility(View.VISIBLE);
            } else {
                leftBadgeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("BaseActivity", "requestCode: " + requestCode + "  ResultCode: " + resultCode);

        // Results are passed on to the fragment in the main container, except in
        // CallbackHostActivity instances.
        if (!(this instanceof CallbackHostActivity)) {
            Fragment fragment = getFragmentManager()
                    .findFragmentById(R.id.layout_fragment_contanier);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void notifyItemChanged(int pos, View child) {
        if (callbackListener != null) {
            callbackListener.onItemSelect(pos, child);
        }
    }

    protected void notifyCallbackItem(int pos, View child) {
        if (callback != null) {
            callback.onItemAction(pos, child);
        }
    }

    @Override
    public void onCallbackEvent(Object action, int callbackId, Object... param) {
    }

    public final void showNewSessionIcons() {
        ((ImageView) findViewById(R.id.new_session_left)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.new_session_right)).setVisibility(View.VISIBLE);
        // The icons are looked up by ID on every call, and MainActivity's flag is updated together
        // with them.
        MainActivity.setNewSessionVisible(true);
    }

    public final void hideNewSessionIcons() {
        ((ImageView) findViewById(R.id.new_session_left)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.new_session_right)).setVisibility(View.GONE);
        MainActivity.setNewSessionVisible(false);
    }

    public final void goHome() {
        // Starts MainActivity with showHome set to true; this activity is not finished.
        Intent intent = new Intent(activityContext, MainActivity.class);
        intent.putExtra("showHome", true);
        this.startActivity(intent);
    }

    public final void setRightMenu(int... btn_res) {
        // Under isMatcoVersion a single home-button entry changes nothing, and so does a null or
        // empty array; without isMatcoVersion every array goes to setRightButtons.
        if (!GDApplication.isMatcoVersion() || btn_res == null || btn_res.length != 1
                || btn_res[0] != R.drawable.select_right_top_btn_home) {
            if (GDApplication.isMatcoVersion()) {
                if (btn_res != null && btn_res.length > 0) {
                    // A non-zero first entry with checkStringRes returning 0 selects the pop-up
                    // form; otherwise the entries become ordinary right buttons.
                    if (viewFactory.checkStringRes(btn_res[0]) == 0 && btn_res[0] != 0) {
                        List<PopMenuItem> items = new ArrayList<>();
                        for (int i = 0; i < btn_res.length; i++) {
                            // Only the exit, home and print drawables become menu entries, in the
                            // order given; any other value is dropped, so {exit_diag, print}
                            // yields a two-entry menu.
                            switch (btn_res[i]) {
                                case R.drawable.select_right_top_btn_exit_diag:
                                    items.add(new PopMenuItem(R.drawable.matco_right_top_exit_selector,
                                            R.string.btn_home));
                                    break;
                                case R.drawable.select_right_top_btn_home:
                                    items.add(new PopMenuItem(R.drawable.right_top_btn_home_check,
                                            R.string.back_root));
                                    break;
                                case R.drawable.select_right_top_btn_print:
                                    items.add(new PopMenuItem(R.drawable.matco_right_top_print_selector,
                                            R.string.print));
                                    break;
                                default:
                                    break;
                            }
                        }
                        rightPopMenu = ThemeUtils.createPopMenuDialog(this, items);
                        popMenuLayout = (LinearLayout) rightPopMenu.findViewById(R.id.title_right_pop_menu_main);
                        clearViews(titleRightLayout, placeholderView);
                        if (titleRightLayout != null) {
                            titleRightLayout.setVisibility(View.VISIBLE);
                            View view;
                            // With a home button present the matco_more icon is used and padded by
                            // 30 by 20 pixels; otherwise the themed matco_top_right icon is used.
                            if (GDApplication.hasHomeButton()) {
                                view = viewFactory.createButtonLayout(R.drawable.matco_more);
                                titleRightLayout.setPadding(0, 0, 0, 0);
                                view.setPadding(30, 20, 30, 20);
                            } else {
                                view = viewFactory.createButtonLayout(ThemeUtils.getAttrResId(this, R.attr.matco_top_right));
                            }
                            view.setOnClickListener(new ToggleDialogClickListener(this));
                            titleRightLayout.addView(view);
                        }
                    } else {
                        setRightButtons(btn_res);
                    }
                }
            } else {
                setRightButtons(btn_res);
            }
        }
    }

    public final void setRightPopMenu(int[] icons, int[] texts) {
        // Replaces rightPopMenu with a menu built from matching icon and text arrays, and puts one
        // mon_share_message_land button in the right slot that toggles this dialog.
        Dialog dialog = ThemeUtils.createIconPopMenuDialog(this, icons, texts);
        rightPopMenu = dialog;
        popMenuLayout = (LinearLayout) dialog.findViewById(R.id.title_right_pop_menu_main);
        clearViews(titleRightLayout, placeholderView);
        if (titleRightLayout != null) {
            titleRightLayout.setVisibility(View.VISIBLE);
            View view = viewFactory.createButtonLayout(R.drawable.mon_share_message_land);
            view.setOnClickListener(new DialogToggleListener(this, dialog));
            titleRightLayout.addView(view);
        }
    }
}
