/*
 * Tip dialog titled with the Identifix menu string. Toggling tip index 1 stores "1" or "0" under
 * "show_identifix_tips", then opens the Identifix site; other indexes are ignored.
 */
package com.renvenix.x431pro.data;

import android.content.Context;
import android.net.Uri;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.TipDialog;

public final class IdentifixTipsDialog extends TipDialog {
    final Context appContext;

    public IdentifixTipsDialog(Context context, Context applicationContext) {
        super(context, R.string.tab_menu_Identifix, R.string.identifix_dialog_tips);
        appContext = applicationContext;
    }

    @Override
    public void onTipChecked(int tipIndex, boolean checked) {
        if (tipIndex == 1) {
            if (checked) {
                PreferenceHelper.getInstance(appContext).putString("show_identifix_tips", "1");
            } else {
                PreferenceHelper.getInstance(appContext).putString("show_identifix_tips", "0");
            }

            // The site opens on either toggle, after the preference has been written.
            DeviceUtils.openWebPage(appContext, Uri.parse("https://www.identifix.com"));
        }
    }

}
