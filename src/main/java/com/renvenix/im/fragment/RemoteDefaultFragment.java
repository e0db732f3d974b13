/*
 * Shows the default remote-assistance screen. onCreateFragmentView inflates the layout and keeps
 * the logo view. onActivityCreated then replaces that logo with the web-remote icon when
 * MainActivity.isWebRemote() is true; otherwise the layout's default image stays.
 */
package com.renvenix.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;

/**
 * 远程协助默认界面
 */
public class RemoteDefaultFragment extends BaseFragment {
    private ImageView logoView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on logoView having already been set by onCreateFragmentView; if it is still
        // null, this call fails.
        if (MainActivity.isWebRemote()) {
            logoView.setImageResource(R.drawable.remote_web_default_icon);
        }
    }
    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                        ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.remote_default_fragment, container, false);
        // Kept in a field so that onActivityCreated can change the image later.
        logoView = (ImageView) v.findViewById(R.id.default_logo);
        return v;
    }

}
