/*
 * Shows the entries of an engine menu as a list and answers a tap by sending the tapped entry's
 * id, with the current menu type, to diagnoseService, then moves the progress bar while the reply
 * is awaited. onCreateFragmentView fills menuList, whose positions must line up with the list
 * rows, because onItemClick looks the id up by row position. The queued progress messages belong
 * to the view, so onDestroyView drops them.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renvenix.diagnosemodule.bean.BasicCombineMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.adapter.CombineMenuAdapter;

import java.util.ArrayList;

/**
 * A menu of the diagnostic engine (args MenuData, Type): tapping an entry answers its id; back
 * goes back a menu.
 */
public class MenuListFragment extends BaseDiagnoseFragment implements AdapterView.OnItemClickListener {
    /**
     * Found in the inflated layout; startProgress makes it visible.
     */
    ProgressBar progressBar;
    private final MenuProgressHandler progressHandler = new MenuProgressHandler(this);
    private ArrayList<BasicSelectMenuBean> menuList = new ArrayList<BasicSelectMenuBean>();
    /**
     * Sent with every answer; replaced by the "Type" argument when one is given.
     */
    private String menuType = DiagnoseConstants.UI_TYPE_MENU;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diagnose_list, container, false);
        Bundle args = getBundle();
        if (args != null) {
            // Without a MenuData argument menuList keeps its empty list, so the plain adapter gets
            // no rows.
            if (args.getSerializable("MenuData") != null) {
                menuList = (ArrayList<BasicSelectMenuBean>) args.getSerializable("MenuData");
            }
            menuType = args.getString("Type", menuType);
        }
        ArrayList<String> titles = new ArrayList<String>();
        for (BasicSelectMenuBean bean : menuList) {
            titles.add(bean.getTitle());
        }
        ListView listView = (ListView) view.findViewById(R.id.lv_diagnose_list);
        listView.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, titles));
        // The combined adapter replaces the plain one set just above. Each appended bean carries
        // its entry's index as two uppercase hex digits: index 10 gives "0A" and 255 gives "FF".
        if (args != null && args.getSerializable("CombineMenu") != null) {
            // a combined menu: each entry with its value; tapping one answers its index
            ArrayList<BasicCombineMenuBean> entries = (ArrayList<BasicCombineMenuBean>) args.getSerializable("CombineMenu");
            for (int i = 0; i < entries.size(); i++) {
                BasicSelectMenuBean bean = new BasicSelectMenuBean();
                bean.setId(String.format("%02X", i));
                menuList.add(bean);
            }
            listView.setAdapter(new CombineMenuAdapter(entries, inflater.getContext()));
        }
        listView.setOnItemClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_diagnose_progress);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.diagnose_menu_title);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no service the tap does nothing, and no progress starts.
        if (diagnoseService == null) {
            return;
        }
        // State is reset before the command goes out; the id is taken from menuList at the tapped
        // row.
        diagnoseService.resetState();
        diagnoseService.sendCommand(menuType, menuList.get(position).getId(), 3);
        startProgress();
    }

    /** The progress bar moves while the engine prepares the next screen. */
    void startProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // Queues ten messages whose arg1 climbs 10, 20 … 100, the i-th after i × 300 ms, so the
        // last lands 3 s after the tap.
        for (int i = 1; i <= 10; i++) {
            progressHandler.sendMessageDelayed(progressHandler.obtainMessage(121212, i * 10, 0), i * 300L);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when a service exists; otherwise the base class decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && diagnoseService != null) {
            diagnoseService.setState(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        // Drops the queued progress messages so none reaches the handler after the view is gone.
        progressHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
