/*
 * Keeps the open activities in a static list in the order they were added, newest last, and
 * finishes them in bulk. Callers add and remove entries themselves; finishAll, backTo and
 * restartApp finish activities and drop them from the list, and exitApp then ends the process.
 * releaseView detaches background drawables through a whole view tree.
 */
package com.renvenix.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stack of open activities: add, remove, finish all, back to one, restart and exit the app.
 */
public final class ActivityStack {
    public static final List<Activity> activityStack = new ArrayList<Activity>();
    private static final ActivityStack instance = new ActivityStack();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** Drops the activities that have already finished. */
    public static void release() {
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // list.
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
    }

    /** Detaches the drawables of the view and all its children, so that they free the activity. */
    public static void releaseView(View view) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses so the backgrounds of nested groups are reached too.
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseView(group.getChildAt(i));
            }
        }
    }

    public static void finishAll() {
        // The loop runs over a copy, so the list can be cleared first and any change to it while
        // finishing does not upset the loop.
        List<Activity> all = new ArrayList<Activity>(activityStack);
        activityStack.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes every activity above the newest one of the given class. */
    public static void backTo(Class<? extends Activity> cls) {
        // Walks from the newest end; with no match every activity is finished and the list ends
        // empty. E.g. [A, B, C] with B's class finishes C and leaves [A, B].
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (cls.isInstance(activity)) {
                return;
            }
            activityStack.remove(i);
            activity.finish();
        }
    }

    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        finishAll();
        // getLaunchIntentForPackage gives null when the package has no launcher activity; then
        // nothing is restarted.
        if (intent != null) {
            // Starts the launch activity in a fresh task, clearing the old one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    public static void exitApp() {
        finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void exitApp(Context context) {
        exitApp();
    }
}
