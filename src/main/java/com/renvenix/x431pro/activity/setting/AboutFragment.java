package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.UpdateChecker;

/**
 * About page of the plain edition: the app version, a check for a newer one, and the row that
 * opens the About screen (version information, agreements, disclaimer).
 */
public class AboutFragment extends BaseFragment implements View.OnClickListener {
    /** The update checker's handler before this page took it (the home page's), given back on leaving. */
    private Handler previousHandler;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.setting_about_txt);
        previousHandler = UpdateChecker.getInstance(mContext).callbackHandler;
        ((TextView) mContentView.findViewById(R.id.tv_version_info)).setText(
                getString(R.string.app_name) + " V" + UpdateChecker.getVersion());
        mContentView.findViewById(R.id.btn_check_update).setOnClickListener(this);
        mContentView.findViewById(R.id.ll_version_info).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_check_update) {
            UpdateChecker.getInstance(mContext).callbackHandler = new AboutHandler(this);
            UpdateChecker.checkUpdate(mContext);
        } else {
            startActivity(new Intent(mContext, AboutActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UpdateChecker.getInstance(mContext).callbackHandler = previousHandler;
    }
}
