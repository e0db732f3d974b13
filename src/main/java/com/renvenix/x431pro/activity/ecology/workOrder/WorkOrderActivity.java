/*
 * Host screen for the work order flow. It opens on the order list fragment and forwards key
 * presses and activity results to whichever listener a fragment has registered. It clears the
 * fragment back stack on resume when needPopBack is set. While alive, it registers itself in the
 * CheckItemManager and WorkOrderManager singletons, and it receives the completed broadcast
 * through OrderCompletedReceiver. onDestroy undoes each registration only if the singleton still
 * points at this instance.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ecology.workOrder.fragment.WorkOrderListFragment;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItemManager;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.data.KeyDownListener;
import com.renvenix.x431pro.data.KeyListenerSetter;

public class WorkOrderActivity extends BaseTitleActivity
    implements KeyListenerSetter, CallbackHostActivity
{
    /**
     * Each listener slot holds one listener, and a later setter call replaces the earlier one.
     */
    private ActivityResultListener resultCallback = null;
    private KeyDownListener keyListener = null;
    /**
     * Package-visible flag that other code sets; onResume reads it and resets it.
     */
    boolean needPopBack;

    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private BroadcastReceiver completionReceiver = new OrderCompletedReceiver(this);

    public final void onTimeTick(long l)
    {
    }

    @Override
    public final void setKeyDownListener(KeyDownListener keyDownListener)
    {
        keyListener = keyDownListener;
    }

    @Override
    public final void setActivityResultListener(ActivityResultListener activityResultListener)
    {
        resultCallback = activityResultListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCallback != null)
            resultCallback.onActivityResult(requestCode, resultCode, data);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);

        if (GDApplication.isCompactMode())
            hideNewSessionIcons();

        if (savedInstanceState == null)
            addFragmentWithBundle(WorkOrderListFragment.class.getName(), null);

        // Prepares the image folder on a background thread.
        new WorkOrderPreloadThread(this).start();
        // Both singletons point at this activity until another one reassigns them or onDestroy clears them.
        CheckItemManager manager = CheckItemManager.getInstance();
        manager.activity = this;
        WorkOrderManager manager2 = WorkOrderManager.getInstance();
        manager2.activity = this;
        manager2.context = this;
        // The action string must match the one used by whoever sends the completed broadcast.
        registerReceiver(completionReceiver, new IntentFilter("RECEIVER_ACTION_COMPLETED"));
    }

    protected void onDestroy()
    {
        unregisterReceiver(completionReceiver);
        CheckItemManager manager = CheckItemManager.getInstance();
        // The identity check keeps a newer instance's registration. For example, if a second
        // WorkOrderActivity is created before this one is destroyed, that one's pointers survive.
        if (manager.activity == this)
            manager.activity = null;
        WorkOrderManager manager2 = WorkOrderManager.getInstance();
        if (manager2.activity == this)
            manager2.activity = null;
        // Late VIN answers still reach the manager's context: the application's outlives this screen.
        if (manager2.context == this)
            manager2.context = getApplicationContext();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A listener that returns true consumes the key. Otherwise default handling, such as back,
        // runs.
        if ((keyListener != null) && (keyListener.onKeyDown(keyCode, event)))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume()
    {
        super.onResume();
        // Clear the whole fragment back stack once a return to the list was requested
        if (needPopBack)
        {
            needPopBack = false;
            // A null name with INCLUSIVE pops every back stack entry at once.
            getFragmentManager().popBackStackImmediate(null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
