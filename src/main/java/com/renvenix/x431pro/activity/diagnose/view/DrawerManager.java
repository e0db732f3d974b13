/*
 * Singleton that wires a right-hand drawer into an activity and routes data into it. initDrawer
 * must run first: it binds the open button and drawer layout, installs the toggle listener and
 * places a data stream fragment that later registers as dataListener. Names and ids are kept as
 * pending data, and notifyDrawerData forwards them, or the host's items, with an over-limit flag.
 * drawerVisible and drawerEnabled together decide whether the button shows and whether the drawer
 * can be swiped open.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;

public class DrawerManager {
    private static DrawerManager instance;
    /**
     * Filled by callers. The toggle listener notifies each non-null entry on open and close, and a
     * null list is allowed.
     */
    public ArrayList<DrawerStateListener> stateListeners;
    DrawerLayout drawerLayout;
    ImageView drawerButton;
    private final String tag = DrawerManager.class.getName();
    public boolean drawerVisible = false;
    /**
     * When false, this overrides drawerVisible: the button stays hidden and the drawer stays
     * locked closed except when opened in code.
     */
    public boolean drawerEnabled = true;
    DrawerDataListener dataListener;
    private ArrayList<String> pendingNames;
    private ArrayList<Integer> pendingIds;
    private boolean pendingRefresh = false;
    public DrawerItemsHost drawerItemsHost;

    private DrawerManager() {
    }

    public static DrawerManager getInstance() {
        if (instance == null) {
            instance = new DrawerManager();
        }
        return instance;
    }

    public final void initDrawer(Activity activity) {
        // A missing button is tolerated, but a missing drawer layout throws. The exception is
        // logged and the remaining setup is skipped.
        try {
            this.drawerButton = (ImageView) activity.findViewById(R.id.btn_show_drawer);
            if (this.drawerButton != null) {
                if (GDApplication.isWhiteTheme()) {
                    this.drawerButton.setImageResource(R.drawable.btn_drawer_open_black);
                }
                this.drawerButton.setOnClickListener(new DrawerButtonClickListener(this));
            }
            this.drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
            this.drawerLayout.setScrimColor(activity.getResources().getColor(R.color.transparent_background));
            DrawerToggleListener toggleListener = new DrawerToggleListener(this, activity, this.drawerLayout);
            this.drawerLayout.setDrawerListener(toggleListener);
            // commitAllowingStateLoss lets the fragment swap go ahead even if the activity has
            // already saved its state.
            activity.getFragmentManager().beginTransaction().replace(R.id.drawer_fragment_contanier_right, new DataStreamDrawerFragment(), DataStreamDrawerFragment.class.getName()).commitAllowingStateLoss();
        } catch (Exception e) {
            Log.e(tag, "initDrawerLayout:" + e.toString());
        }
        // Runs even after a failure, so the drawer always starts hidden and locked closed.
        setDrawerVisible(false);
    }

    public final void unregisterCallback(DrawerItemsHost callback) {
        // Clears only the matching host, so an old host cannot unregister a newer one.
        if (drawerItemsHost == callback) {
            drawerItemsHost = null;
        }
    }

    public final void setDrawerData(ArrayList<String> names, ArrayList<Integer> ids, boolean refresh) {
        pendingNames = names;
        pendingIds = ids;
        pendingRefresh = refresh;
        // With refresh false, the data is only stored until notifyDrawerData is called.
        if (pendingRefresh) {
            notifyDrawerData();
        }
    }

    public final void setDrawerVisible(boolean visible) {
        drawerVisible = visible;
        if (drawerButton != null) {
            int visibility = visible && drawerEnabled ? View.VISIBLE : View.GONE;
            drawerButton.setVisibility(visibility);
        }
        if (this.drawerLayout != null) {
            // Locked closed unless both flags are true. For example, visible true with enabled
            // false hides the button and blocks swiping.
            int lockMode = !visible || !this.drawerEnabled ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                    : DrawerLayout.LOCK_MODE_UNLOCKED;
            this.drawerLayout.setDrawerLockMode(lockMode);
        }
    }

    public final void notifyDrawerData() {
        if (dataListener != null) {
            // Pending names take priority over the host's items. The flag is true only when more
            // ids are pending than the limit, for example 5 ids against the default 4.
            dataListener.setData(pendingNames != null ? pendingNames : drawerItemsHost != null ? drawerItemsHost.getItems() : null,
                    pendingIds, pendingIds != null && pendingIds.size() > DataStreamDrawerFragment.maxChoiceCount);
        }
    }

    public final boolean isDrawerOpen() {
        return drawerLayout != null ? drawerLayout.isDrawerOpen(Gravity.RIGHT) : false;
    }

    public final void closeDrawer() {
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
            // A disabled drawer is relocked after closing, because openDrawer unlocks it.
            if (!this.drawerEnabled && drawerLayout != null) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    public final void openDrawer() {
        if (drawerLayout != null) {
            if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
            if (!this.drawerEnabled && drawerLayout != null) {
                // A disabled drawer is unlocked so that it stays open after being opened in code.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
    }
}
