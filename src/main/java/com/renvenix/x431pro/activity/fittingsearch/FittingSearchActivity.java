/*
 * Opens the parts-search screen: start checks the network, builds arguments with
 * BeimaiWebFragment.createBeimaiBundle and launches this activity, whose onCreate hands every
 * intent extra to a new BeimaiWebFragment as its arguments. Leaving the screen asks for
 * confirmation first.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.ExitConfirmActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.fittingsearch.model.FittingSearchItem;
import com.renvenix.x431pro.utils.NetworkUtils;

/**
 * Function    : 配件搜贝迈页面
 *
 *
 */
public class FittingSearchActivity extends ExitConfirmActivity {
    /**
     * Does nothing for a null activity and only shows a toast when the network is unavailable.
     */
    public static void start(BaseTitleActivity activity, String vin, String code, String memo, FittingSearchItem data, String system) {
        if (activity != null) {
            BeimaiUtils.logDebug("FittingSearchActivity.start---" + "vin=" + vin + ",code=" + code + ",memo=" + memo + ",data=" + data + ",system=" + system);
            if (!NetworkUtils.isNetworkAvailable(GDApplication.getContext())) {
                ToastUtils.show(GDApplication.getContext(), R.string.common_network_unavailable);
            } else {
                Intent intent = new Intent();
                intent.putExtras(BeimaiWebFragment.createBeimaiBundle(activity, vin, code, memo, data, system));
                intent.setComponent(new ComponentName(activity, FittingSearchActivity.class));
                activity.startActivity(intent);
            }
        }
    }
    @Override
    protected final String resizeLeftButtons() {
        // The title shown for the screen's left button area.
        return this.getString(R.string.homepage_smalleco_fittings_search);
    }

    @Override
    protected final boolean needConfirmExit() {
        return true;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = null;
        Intent intent = getIntent();
        if (intent != null) {
            // The previous activity class is read from the intent extra, and the whole extras
            // bundle, including the URL from createBeimaiBundle, becomes the fragment's arguments.
            lastActivityClass = (Class) intent.getSerializableExtra("intent_extra_key_last_activity_class");
            bundle = intent.getExtras();
        }
        addFragmentWithBundle(BeimaiWebFragment.class.getName(), bundle);
    }
}
