/*
 * Builds a SelectMenuAdapter over the SelectMenu items, passing this fragment both as its fragment
 * and as its item listener, and refreshes the count label after every tap and every bottom button.
 * The three right-hand bottom buttons are tick all, untick all and confirm. Confirm refuses an
 * empty selection with a toast; otherwise it sends one feedback per page bitmask that the adapter
 * builds, under the menu Type (UI_TYPE_CONTINUE by default). When the host is a
 * DiagnoseMenuCallback, the back key hands it state 0.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.adapter.SelectMenuAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.SelectMenuItemListener;

import java.util.ArrayList;

/**
 * The engine's list of data stream items to show (args "SelectMenu", "Type", "PageNo"): the
 * user ticks them, the count of ticked items shows beside the list, and OK answers the engine
 * with the mask of ticked items ('1' each), one page of DATASTREAM_PAGE ticked items at a time.
 */
public class DataStreamSelectFragment extends BaseDiagnoseFragment implements SelectMenuItemListener {
    public TextView selectedCountView;
    public SelectMenuAdapter selectMenuAdapter;
    /**
     * The feedback type each mask is sent under; Type from the arguments replaces it.
     */
    private String menuType = DiagnoseConstants.UI_TYPE_CONTINUE;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_datastream_select, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<BasicSelectMenuBean> items = new ArrayList<BasicSelectMenuBean>();
        int pageNo = 0;
        Bundle args = getArguments();
        if (args != null) {
            // The instanceof check makes a missing or differently typed SelectMenu leave the list
            // empty instead of failing the cast.
            if (args.getSerializable("SelectMenu") instanceof ArrayList) {
                items = (ArrayList<BasicSelectMenuBean>) args.getSerializable("SelectMenu");
            }
            menuType = args.getString("Type", menuType);
            // Passed to the adapter below; 0 when absent.
            pageNo = args.getInt("PageNo", 0);
        }
        setTitle(R.string.title_datastream_select);
        selectedCountView = (TextView) getView().findViewById(R.id.tv_selected_count);
        ListView listView = (ListView) getView().findViewById(R.id.lv_select_menu);
        selectMenuAdapter = new SelectMenuAdapter(items, "DataStream", mContext, true, false, pageNo, "datastream");
        selectMenuAdapter.fragment = this;
        selectMenuAdapter.listener = this;
        listView.setAdapter(selectMenuAdapter);
        // The label starts from whatever the adapter reports as ticked on construction.
        selectedCountView.setText(selectMenuAdapter.getCheckedCount() + "");
        // No left buttons and three right ones, whose positions 0, 1 and 2 are the ones
        // rightBottomClickEvent switches on.
        initBottomView(new String[]{}, R.string.common_select, R.string.common_unselect, R.string.btn_confirm);
    }

    @Override
    public void rightBottomClickEvent(int position, View view) {
        super.rightBottomClickEvent(position, view);
        if (position == 0) {
            selectMenuAdapter.checkAll();
        } else if (position == 1) {
            selectMenuAdapter.uncheckAll();
        } else if (position == 2) {
            // Confirming with nothing ticked stops here, before any feedback is sent, and the
            // label is not refreshed.
            if (selectMenuAdapter.getCheckedCount() == 0) {
                ToastUtils.show(mContext, R.string.toast_need_one_item, 17);
                return;
            }
            // Without a DiagnoseMenuCallback host, confirm sends nothing but still refreshes the
            // label.
            if (diagnoseService != null) {
                // One sendFeedback call per bitmask, in the order the adapter returns them; the
                // trailing 3 is the same for every page.
                for (String mask : selectMenuAdapter.getPageBitmasks()) {
                    diagnoseService.sendFeedback(menuType, mask, 3);
                }
            }
        }
        // Also runs after tick all and untick all, so the label matches the adapter.
        selectedCountView.setText(selectMenuAdapter.getCheckedCount() + "");
    }

    /** A tap on an item's row (in landscape, also the second column's item): ticks it or not. */
    @Override
    public void onItemClicked(int item) {
        selectMenuAdapter.toggleItem(item);
        // Redraws after the toggle so the row's check mark follows the adapter's state.
        selectMenuAdapter.notifyDataSetChanged();
        selectedCountView.setText(selectMenuAdapter.getCheckedCount() + "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without a host, back falls through to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && diagnoseService != null) {
            diagnoseService.setState(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
