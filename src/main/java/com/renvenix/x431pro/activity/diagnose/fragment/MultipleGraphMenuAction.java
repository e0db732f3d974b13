/*
 * Bottom-menu action that switches DataStreamShowFragment to the multiple-graph view and sets
 * which bottom-right buttons show in that mode. When no stream is selected it shows a toast and
 * makes no change.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.base.BottomMenuAction;

final class MultipleGraphMenuAction extends BottomMenuAction {
	final DataStreamShowFragment fragment;
	
	MultipleGraphMenuAction(DataStreamShowFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    public final boolean execute() {
        // The mask must contain at least one '1' character; otherwise the action returns false.
        if(fragment.dataStreamMask.contains("1")) {
        	fragment.prepareMultipleGraph();
            fragment.switchMode("graph_multiple");
            fragment.viewMode = 1;
            // Slot 1 shows only when the diagnose status is above 1, the translation preference is
            // set, and the language is not ZH, TW, HK, EN or CN. For example, status 2 with the
            // preference on and language "DE" shows it, while "en" hides it because the check
            // ignores case.
            if(fragment.diagnoseCallback.getDiagnoseService().getDiagnoseStatue() > 1 && PreferenceHelper.getInstance(fragment.getActivity()).getBoolean("is_provides_translation", false)) {
                String language = LanguageUtils.getLanguage();
                if(language.equalsIgnoreCase("ZH") || language.equalsIgnoreCase("TW") || language.equalsIgnoreCase("HK") || language.equalsIgnoreCase("EN") 
                		|| language.equalsIgnoreCase("CN")) {
                	fragment.resetBottomRightVisibility(1, false);
                }
                else {
                	fragment.resetBottomRightVisibility(1, true);
                }
            }
            else {
            	fragment.resetBottomRightVisibility(1, false);
            }

            // Fixed layout for this mode: slots 2, 5, 6 and 7 are shown, and slots 0, 3, 4, 8 and
            // 9 are hidden.
            fragment.resetBottomRightVisibility(0, false);
            fragment.resetBottomRightVisibility(2, true);
            fragment.resetBottomRightVisibility(3, false);
            fragment.resetBottomRightVisibility(4, false);
            fragment.resetBottomRightVisibility(5, true);
            fragment.resetBottomRightVisibility(6, true);
            fragment.resetBottomRightVisibility(7, true);
            fragment.resetBottomRightVisibility(8, false);
            fragment.resetBottomRightVisibility(9, false);
            fragment.resetBottomRightVisibilityByText(fragment.getString(R.string.common_back), false);
            fragment.resetBottomRightVisibilityByText(fragment.getString(R.string.title_sample_ds), fragment.sampleDsVisible);
            // This action only ever shows the customize button and the extra view, never hides
            // them. When their condition fails they keep whatever visibility they had before.
            if(fragment.customizeVisible) {
                fragment.resetBottomRightVisibilityByText(fragment.getString(R.string.btn_customize), true);
            }

            fragment.bottomView.setVisibility(View.VISIBLE);
            if(fragment.showType.equals("810")) {
                fragment.extraView.setVisibility(View.VISIBLE);
            }

            return true;
        }
        else {
            ToastUtils.show(fragment.getActivity(), R.string.toast_need_one_item, 17);
            return false;
        }
    }
}
