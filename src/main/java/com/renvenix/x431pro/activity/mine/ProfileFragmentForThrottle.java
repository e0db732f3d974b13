/*
 * Builds the throttle personal-centre menu, sends every row and the login button to one click
 * handler, and swaps the side page to match the tapped row. The login button's label follows the
 * login state read in onActivityCreated. A receiver for the "login" and "logout" broadcasts is
 * registered there and removed in onDestroy. A listener is also registered with MineSingleton
 * under the class name and the singleton is asked to reapply its state, so the row of the page
 * already on show is marked; onDestroy removes that listener with the same key.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.data.LoginHelper;

/**
 * Menu of the throttle edition's personal centre: profile, password, e-mail, orders, messages,
 * AIT and setting rows, and the login/logout button. The page on show is marked through
 * MineSingleton (ProfileThrottleListener).
 */
public class ProfileFragmentForThrottle extends BaseFragment implements View.OnClickListener {
    /**
     * Row views by layout id: item10 profile, item11 password, item20 orders, item33 e-mail,
     * item34 messages, item35 sample data streams, item40 AIT equipment.
     */
    Button loginButton;
    View item10;
    View item11;
    View item20;
    View item33;
    View item34;
    View item35;
    View item40;
    private ProfileLoginReceiver loginReceiver;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_fragment_throttle, container, false);
        item10 = view.findViewById(R.id.ll_personinfo);
        item11 = view.findViewById(R.id.ll_modify_password);
        item20 = view.findViewById(R.id.ll_my_order);
        item33 = view.findViewById(R.id.rl_mine_email);
        item34 = view.findViewById(R.id.ll_news);
        item35 = view.findViewById(R.id.ll_sample_ds);
        item40 = view.findViewById(R.id.ll_ait_equipment);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        // One listener serves all eight views, and onClick tells them apart by identity.
        for (View item : new View[]{item10, item11, item20, item33, item34, item35, item40, loginButton}) {
            item.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.personal_center);
        loginButton.setText(LoginHelper.isLoggedIn(mContext) ? R.string.exit_login : R.string.login_right);
        loginReceiver = new ProfileLoginReceiver(this);
        IntentFilter filter = new IntentFilter("login");
        filter.addAction("logout");
        mContext.registerReceiver(loginReceiver, filter);
        MineSingleton.getInstance().registerListener(new ProfileThrottleListener(this),
                ProfileFragmentForThrottle.class.getName());
        MineSingleton.getInstance().reapplyState();
    }

    /**
     * Marks a row through its activated state, and a null row is ignored.
     */
    static void setItemChecked(View item, boolean checked) {
        if (item != null) {
            item.setActivated(checked);
        }
    }

    @Override
    public void onClick(View v) {
        // The login button toggles: logged in, it logs out; otherwise it opens the login screen.
        // It never changes the side page.
        if (v == loginButton) {
            if (LoginHelper.isLoggedIn(mContext)) {
                LoginHelper.logout(mContext);
            } else {
                LoginHelper.startLoginActivity(mContext);
            }
            return;
        }
        // Messages and sample data streams open without a login; any other row stops here when
        // checkLogin fails.
        if (v != item34 && v != item35 && !LoginHelper.checkLogin(mContext, 1)) {
            return;
        }
        // Any view not matched before reaches the last branch; among the wired views that is only
        // item40, which opens the AIT equipment page.
        String page = v == item10 ? PersonInformationFragment.class.getName()
                : v == item11 ? ModifyPasswordFragment.class.getName()
                : v == item20 ? MyOrderFragment.class.getName()
                : v == item33 ? EmailInformationFragment.class.getName()
                : v == item34 ? MyMessageListFragment.class.getName()
                : v == item35 ? ShowSampleDSFragment.class.getName()
                : AITEquipmentFragment.class.getName();
        replaceFragment(page, new Bundle(), false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Still null when the fragment is destroyed before onActivityCreated ran, and then there
        // is nothing to unregister.
        if (loginReceiver != null) {
            mContext.unregisterReceiver(loginReceiver);
        }
        MineSingleton.getInstance().unregisterListener(ProfileFragmentForThrottle.class.getName());
    }
}
