/*
 * Base fragment activity that watches every touch for a rightward swipe starting near the left
 * screen edge and opens MultitaskingActivity when it sees one, while still passing each event on
 * to normal dispatch. Swipes are tracked only after setSwipeEnabled turned them on, and only while
 * the app-wide restriction is off or overridden. Each instance registers itself in ActivityStack
 * on creation, and finishSameActivities removes and finishes one stacked instance of the same
 * class. Back presses pop fragments first, then either go to the parent MainActivity's home page
 * or finish through the stack.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.renvenix.framework.utils.ActivityStack;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.home.MultitaskingActivity;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.Iterator;
import java.util.List;

public class BaseSwipeActivity extends android.support.v4.app.FragmentActivity {

    // 标记是否支持侧滑
    private boolean swipeEnabled;
    // 计算速度的时间单位，1000表示像素每秒
    private final int velocityUnit = 1000;
    // 触发侧滑所需的最小横向滑动距离
    private final int touchEnableDistance = (int) (GDApplication.getContext().getResources().getDimension(R.dimen.touch_enable_distance));
    private final int minSwipeDistance = 100;
    // 按下位置距屏幕左边缘的最大距离
    private int touchCacheDistance = (int) (GDApplication.getContext().getResources().getDimension(R.dimen.touch_enable_cache_distance));
    /**
     * Obtained lazily when a tracked event arrives and recycled and cleared on ACTION_UP, so one
     * tracker covers one gesture.
     */
    private VelocityTracker velocityTracker;
    // 按下的横纵坐标值
    private float downX;
    private float downY;
    // 最后ACTION_MOVE的横纵坐标值
    private float lastX;
    private float lastY;
    public com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;

    public final void startActivityByClass(Class<?> _cls) {
        Intent intent = new Intent();
        intent.setClass(this, _cls);
        startActivity(intent);
    }

    /**
     * Only valid when this activity is hosted inside MainActivity; with another parent the cast
     * fails, and with no parent the call throws a NullPointerException.
     */
    public final void openInMainActivity(Class<?> _cls) {
        MainActivity mainActivity = (MainActivity) this.getParent();
        mainActivity.showActivity(_cls, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The swipe test runs only when enabled for this screen and the app-level restriction is
        // off, or is lifted by the override flag.
        if (swipeEnabled && (!GDApplication.isSwipeRestricted() || GDApplication.isSwipeOverride())) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates measure from the screen edge rather than the view. Resetting
                    // last to down makes a tap with no move give a distance of 0.
                    this.downX = event.getRawX();
                    this.downY = event.getRawY();
                    this.lastX = this.downX;
                    this.lastY = this.downY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.lastX = event.getRawX();
                    this.lastY = event.getRawY();

                    break;
                case MotionEvent.ACTION_UP:
                    // Example: if touchCacheDistance were 40 and touchEnableDistance 80, a press
                    // at x=20 released after a move to x=150 gives distanceX 130 and opens the
                    // multitasking screen. The same move starting at x=60 is ignored, and so is
                    // any leftward move.
                    int distanceX = (int) (this.lastX - this.downX);
                    velocityTracker.computeCurrentVelocity(velocityUnit);
                    int scrollVelocityY = Math.abs((int) velocityTracker.getYVelocity());

                    // 判断是否进入了滑动状态
                    if ((this.downX < touchCacheDistance && this.lastX - this.downX > 0 && distanceX > touchEnableDistance && !ThemeUtils.isSwipeBlocked())) {
                        this.startActivityByClass(MultitaskingActivity.class);
                    }

                    // Recycled whether or not the swipe fired, so the next ACTION_DOWN starts with
                    // a new tracker.
                    velocityTracker.recycle();
                    velocityTracker = null;
                    break;
                default:
            }
        }

        // Always forwarded, so child views still receive the touch, even when a swipe has just
        // opened another screen.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Ignored when the app reports swipes unsupported, so the flag then keeps its previous value,
     * which is false by default.
     */
    public final void setSwipeEnabled(boolean enabled) {
        if (GDApplication.isSwipeSupported()) {
            swipeEnabled = enabled;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance();
        // Every instance is added to the shared stack that finishSameActivities later searches.
        ActivityStack.addActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("dev", "BaseActivity onKeyDown enter.");
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Uses the platform fragment manager, not the support one, so only platform fragments
            // on its back stack are popped here.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                return true;
            }
            // Inside MainActivity the key shows the home page instead of finishing, and a subclass
            // whose shouldReopenOnBack returns true is first queued for reopening.
            if (getParent() != null) {
                if (shouldReopenOnBack()) {
                    ((MainActivity) getParent()).addReopenActivity(getClass());
                }
                ((MainActivity) getParent()).showHomePage();
            } else {
                finishSameActivities();
            }

            // Every back key-down is consumed here, so super never sees it.
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 结束栈中与当前Activity同类的一个实例
     */
    public final void finishSameActivities() {
        Class<?>[] clsList = {getClass()};
        Class<?> actClass = null;
        List<Activity> mActivityStack = ActivityStack.activityStack;
        // True only when the shared stack exists and holds at least one activity.
        boolean hasActivities = (mActivityStack != null && !mActivityStack.isEmpty() ? 0 : 1) == 0;
        if (hasActivities) {
            // 只需结束一个同类的Activity即可
            for (int i = 0; i <= 0; i++) {
                // Classes are compared with equals, so subclasses of this activity don't match.
                actClass = clsList[i];
                for (Iterator<Activity> iterator = mActivityStack.iterator(); iterator.hasNext(); ) {
                    Activity activity = iterator.next();
                    if (activity.getClass().equals(actClass)) {
                        // Removal goes through the iterator so the list stays consistent during
                        // the loop; the break stops after the first match.
                        iterator.remove();
                        activity.finish();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Hook for subclasses: returning true makes back inside MainActivity queue this class for
     * reopening before the home page shows.
     */
    public boolean shouldReopenOnBack() {
        return false;
    }

}
