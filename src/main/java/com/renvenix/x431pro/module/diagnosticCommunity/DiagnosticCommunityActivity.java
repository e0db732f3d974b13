/*
 * Opens a community web page in a web container and decides which URL it may show. showMy starts
 * this activity with the URL as an extra, either inside a parent through ThemeUtils or directly.
 * getUrl keeps that URL only if isCommunityUrl accepts it, and openWebPage hands the result to
 * DiagnosticCommunityWebFragment.
 */
package com.renvenix.x431pro.module.diagnosticCommunity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.WebContainerActivity;
import com.renvenix.x431pro.data.ServiceUrls;
import com.renvenix.x431pro.utils.FittingsUrlUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

public class DiagnosticCommunityActivity extends WebContainerActivity {
    @Override
    protected final void openWebPage() {
        addFragmentWithBundle(DiagnosticCommunityWebFragment.class.getName(), DiagnosticCommunityWebFragment.buildUrlArgs(getUrl()));
    }

    /**
     * The given intent goes through putLastActivityExtra, and the returned intent gets the URL and
     * a null file path. showMy passes null for in-parent launches and an explicit component intent
     * for direct ones.
     */
    private static Intent createIntent(Activity activity, String url, Intent intent) {
        Intent resultIntent = putLastActivityExtra(activity, intent);
        resultIntent.putExtra("intent_extra_key_url", url);
        resultIntent.putExtra("intent_extra_key_filepath", (String) null);
        return resultIntent;
    }

    // Opens inside the hosting activity when there is one, otherwise as a standalone activity.
    public static void showMy(Activity activity, String url) {
        if ((activity instanceof BaseTitleActivity) && activity.getParent() != null) {
            ThemeUtils.startActivityInParent(activity, DiagnosticCommunityActivity.class, createIntent(activity, url, null));
        } else if (activity instanceof MainActivity) {
            ThemeUtils.startActivityInParent(activity, DiagnosticCommunityActivity.class, createIntent(activity, url, null));
        } else if (activity != null) {
            activity.startActivity(createIntent(activity, url, new Intent(activity, DiagnosticCommunityActivity.class)));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideHeadLayout();
    }

    // Falls back to the configured community address when no URL was passed in
    // or the passed URL is not on one of the configured community sites.
    @Override
    protected final String getUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            String extraUrl = intent.getStringExtra("intent_extra_key_url");
            // Example: an extra URL with the car site's scheme and host passes and is used as is.
            // The same path on another host falls through to the default.
            if (!TextUtils.isEmpty(extraUrl) && isCommunityUrl(extraUrl)) {
                return extraUrl;
            }
        }
        return FittingsUrlUtils.getUrlByKey(ServiceUrls.DIAGNOSTIC_COMMUNITY_URL);
    }

    /**
     * Package-private so the web fragment can run the same check on its current page before it
     * returns login info.
     */
    static boolean isCommunityUrl(String url) {
        Uri uri = Uri.parse(url);
        return hasSameOrigin(uri, FittingsUrlUtils.getUrlByKey(ServiceUrls.DIAGNOSTIC_COMMUNITY_URL))
                || hasSameOrigin(uri, FittingsUrlUtils.getUrlByKey(ServiceUrls.DIAGNOSTIC_COMMUNITY_CAR_URL));
    }

    private static boolean hasSameOrigin(Uri uri, String base) {
        if (TextUtils.isEmpty(base) || uri.getHost() == null || uri.getScheme() == null) {
            return false;
        }
        Uri baseUri = Uri.parse(base);
        return uri.getScheme().equalsIgnoreCase(baseUri.getScheme())
                && uri.getHost().equalsIgnoreCase(baseUri.getHost())
                && uri.getPort() == baseUri.getPort();
    }

    @Override
    protected final String resizeLeftButtons() {
        return null;
    }
}
