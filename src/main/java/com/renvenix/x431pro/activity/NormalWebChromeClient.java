/*
 * Chrome callbacks for the web fragment. They route window closing to the fragment's back stack or
 * host activity, ask the user about location access, show load progress in the fragment's text
 * view, and pass file-upload requests to the fragment's upload dialog. Each upload request stores
 * its callback on the fragment before the dialog opens, so the dialog's outcome can be delivered
 * later: the array form comes from onShowFileChooser, the single-Uri form from the openFileChooser
 * overloads.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class NormalWebChromeClient extends WebChromeClient {
    final NormalWebFragment fragment;

    NormalWebChromeClient(NormalWebFragment normalWebFragment) {
        super();
        fragment = normalWebFragment;
    }

    /**
     * The byte argument is ignored; this constructor behaves exactly like the one-argument form.
     */
    NormalWebChromeClient(NormalWebFragment normalWebFragment, byte marker) {
        this(normalWebFragment);
    }

    @Override
    public final void onCloseWindow(WebView webView) {
        // A close first pops one back-stack entry. Only with an empty stack does it leave the
        // screen, trying in order the exit-confirm path, the main activity's home page, finishing
        // the parent, and finishing this activity.
        if (fragment.getFragmentManager().getBackStackEntryCount() > 0) {
            fragment.getFragmentManager().popBackStack();
        } else {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                if (activity instanceof ExitConfirmActivity) {
                    ((ExitConfirmActivity) activity).exitOrBackToMain();
                } else {
                    Activity parent = activity.getParent();
                    if(parent instanceof MainActivity) {
                    	((MainActivity) parent).showHomePage();
                    } else if (parent != null) {
                    	parent.finish();
                    } else {
                    	activity.finish();
                    }
                }
            }
        }
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The user decides, for this request only, whether the site gets the location.
        ConfirmDialog dialog = new ConfirmDialog(fragment.mContext, fragment.getString(R.string.location), origin, false);
        dialog.setPositiveButton(R.string.common_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.invoke(origin, true, false);
            }
        });
        dialog.setNegativeButton(R.string.common_cancel, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.invoke(origin, false, false);
            }
        });
        dialog.show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // The progress text is made visible at 10 or below and is never hidden here; for example,
        // progress 45 shows the loading tip followed by 45%.
        if (progress <= 10) {
            fragment.progressText.setVisibility(View.VISIBLE);
        }
        fragment.progressText.setText(fragment.getString(R.string.common_loading_tips) + progress + "%");
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        fragment.uploadCallbackArray = filePathCallback;
        NormalWebFragment.showUploadOptionsDialog(fragment);
        // Returning true tells the WebView that the chooser is handled, so the stored callback
        // must later receive a value from the fragment.
        return true;
    }

    public final void openFileChooser(ValueCallback<Uri> valueCallback) {
        fragment.uploadCallback = valueCallback;
        NormalWebFragment.showUploadOptionsDialog(fragment);
    }

    public final void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        openFileChooser(valueCallback);
    }

    /**
     * Both extra overloads drop the accept-type and capture arguments and end in the one-argument
     * form.
     */
    public final void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        openFileChooser(valueCallback, acceptType);
    }

}
