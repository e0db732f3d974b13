/*
 * Base activity with two panes: a left head view and a right fragment container, whose visibility
 * and widths switch between split and single-pane modes as the screen and orientation change. The
 * lifecycle holds a screen-dim wake lock from resume to pause, hides the soft keyboard on pause,
 * and passes activity results to a registered listener. An originating activity class read from
 * the intent is restarted when back is pressed. Subclasses supply the title shown when only the
 * left pane is visible.
 */
package com.renvenix.x431pro.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.mine.MineSingleton;
import com.renvenix.x431pro.data.KeyDownListener;
import com.renvenix.x431pro.data.KeyListenerSetter;
import com.renvenix.x431pro.utils.TextUtil;
import com.renvenix.base.ui.ScreenUtils;

public abstract class SplitPaneActivity extends BaseTitleActivity implements KeyListenerSetter,
        CallbackHostActivity {
    /**
     * Static, so it is shared by all instances; when true, refreshPanels shows only the right pane
     * even on a dual-pane screen.
     */
    public static boolean splitScreenEnabled;
    public View contentView2;

    public View headView;
    /**
     * Last orientation seen; onResume re-lays out the panes only when the current orientation
     * differs. It starts at 0, which is neither the portrait nor the landscape value, so the first
     * resume normally lays them out.
     */
    public int orientation = 0;
    /**
     * A blank Configuration handed to the content fragment by refreshPanels instead of the
     * activity's current one.
     */
    private Configuration currentConfiguration = new Configuration();
    private PowerManager.WakeLock wakeLock = null;
    ActivityResultListener navigationListener = null;
    protected KeyDownListener progressDialog = null;
    public Class fromActivityClass;

    public final void setTime(long time) {
    }

    @Override
    public final void setKeyDownListener(
            KeyDownListener listener) {
        progressDialog = listener;
    }

    @Override
    public final void setActivityResultListener(ActivityResultListener listener) {
        navigationListener = listener;
    }

    public abstract String resizeLeftButtons();


    /**
     * Shows or hides each pane, then sizes a shown left pane: a third of the screen width beside
     * the right pane (1280 px gives 422 px), or the full width alone. headView must be non-null
     * when showLeft is true, because its layout params are set without a check.
     */
    public final void togglePanels(boolean showLeft, boolean showRight) {
        if (headView != null) {
            if (showLeft) {
                headView.setVisibility(View.VISIBLE);
            } else {
                headView.setVisibility(View.GONE);
            }
        }
        if (contentView2 != null) {
            if (showRight) {
                contentView2.setVisibility(View.VISIBLE);
            } else {
                contentView2.setVisibility(View.GONE);
            }
        }
        if (showLeft) {
            int width = activityContext.getResources().getDisplayMetrics().widthPixels;
            int leftWidth;
            leftWidth = (int) (width * 0.33f);
            if (showRight) {
                headView.setLayoutParams(new RelativeLayout.LayoutParams(leftWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
                MineSingleton.getInstance().reapplyState();
            } else {
                MineSingleton.getInstance().applyState(0);
                headView.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT));

            }
        }

    }

    /**
     * The split view is used only on a dual-pane screen while splitScreenEnabled is false.
     * Otherwise only the right pane shows, and its fragment is told of a configuration change
     * unless MineActivity.isOpened is set.
     */
    public final void refreshPanels() {
        if (ScreenUtils.isDualPane(activityContext) && !splitScreenEnabled) {
            togglePanels(true, true);
        } else {
            togglePanels(false, true);
            final Fragment fragment = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
            if (fragment != null) {
                if (!MineActivity.isOpened) {
                    fragment.onConfigurationChanged(currentConfiguration);
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != navigationListener) {
            // The registered listener sees the result before the superclass handles it.
            navigationListener.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshPanels();
        // Recording the orientation here stops the next onResume from re-laying out panes for a
        // change already handled.
        orientation = activityContext.getResources().getConfiguration().orientation;
        if (ScreenUtils.isDualPane(activityContext)) {
            //刷新item的宽度
            MineSingleton.getInstance().reapplyState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        // Created once here; it is acquired on every resume and released on every pause, so the
        // two calls stay balanced.
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ReplayPBLock");

        // 从布局文件中获取分屏的组件。
        headView = findViewById(R.id.layout_fragment_head);
        contentView2 = findViewById(R.id.layout_fragment_contanier);
        togglePanels(true, true);
        if (getIntent().getSerializableExtra("fromActivity") != null) {
            fromActivityClass = (Class) getIntent().getSerializableExtra("fromActivity");
        } else {
            fromActivityClass = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (fromActivityClass != null) {
                // Back returns once to the recorded originating activity and then clears it, so
                // the next back press takes the normal path.
                startActivity(new Intent(SplitPaneActivity.this, fromActivityClass));
                fromActivityClass = null;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A fragment name in the new intent replaces the shown fragment and the panes are
        // recomputed; the originating class is then replaced, or cleared when the intent has none.
        if (!TextUtil.isEmpty(intent.getStringExtra("fragmentName"))) {
            popAndShowFragment(intent.getStringExtra("fragmentName"));
            refreshPanels();
        }

        if (intent.getSerializableExtra("fromActivity") != null) {
            fromActivityClass = (Class) intent.getSerializableExtra("fromActivity");
        } else {
            fromActivityClass = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        final View focusView = getCurrentFocus();
        // The keyboard can only be hidden through a focused view's window token.
        if (focusView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        wakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
        //方向发生变化
        if (activityContext.getResources().getConfiguration().orientation != orientation) {
            orientation = activityContext.getResources().getConfiguration().orientation;

            if (ScreenUtils.isDualPane(activityContext)) {
                //显示分屏
                togglePanels(true, true);
                final Fragment fragment = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
                if (fragment != null) {
                    fragment.onConfigurationChanged(new Configuration());
                }
            } else {
                //等于0意味着最左边显示的就是第一张页面
                if (getFragmentManager().getBackStackEntryCount() > 0 ||
                        this.getIntent() != null && this.getIntent().getBooleanExtra("showRight", false)) {
                    //显示右边面板
                    togglePanels(false, true);
                    final Fragment fragment = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
                    if (fragment != null) {
                        fragment.onConfigurationChanged(new Configuration());
                    }

                } else {
                    //只显示左边面板
                    togglePanels(true, false);
                    // With only the left pane showing, the title comes from the subclass.
                    setTitleText(resizeLeftButtons());
                }
            }
        }
    }

}
