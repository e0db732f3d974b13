/*
 * Lists each cylinder's title, its value with unit, and a graduated bar set from that value. The
 * anonymous adapter reads the cylinders field on every call, and bindRow fills the rows using the
 * inflater kept from onCreateFragmentView. Rows are recycled through a view holder stored as the
 * row's tag.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.progress.ProgressbarGraduation;

import java.util.ArrayList;

/**
 * Power balance of the cylinders (arg PowerBalance): one bar per cylinder, its value in percent.
 */
public class PowerBalanceFragment extends BaseDiagnoseFragment {
    private ArrayList<BasicDataStreamBean> cylinders = new ArrayList<BasicDataStreamBean>();
    /**
     * Kept so that bindRow, called later by the adapter, can inflate rows.
     */
    private LayoutInflater inflater;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_diagnose_list, container, false);
        Bundle args = getBundle();
        // Without the argument the list stays empty and no rows appear.
        if (args != null && args.getSerializable("PowerBalance") != null) {
            cylinders = (ArrayList<BasicDataStreamBean>) args.getSerializable("PowerBalance");
        }
        ((ListView) view.findViewById(R.id.lv_diagnose_list)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return cylinders.size();
            }

            @Override
            public Object getItem(int position) {
                return cylinders.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Rows have no id of their own; the position serves.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return bindRow(position, convertView);
            }
        });
        return view;
    }

    View bindRow(int position, View convertView) {
        PowerBalanceViewHolder holder;
        // A new row stores its holder as its tag; a recycled row reuses that holder and skips the
        // lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_power_balance, null);
            holder = new PowerBalanceViewHolder(this, (byte) 0);
            holder.graduationBar = (ProgressbarGraduation) convertView.findViewById(R.id.pb_power_balance);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_power_title);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_power_value);
            convertView.setTag(holder);
        } else {
            holder = (PowerBalanceViewHolder) convertView.getTag();
        }
        BasicDataStreamBean bean = cylinders.get(position);
        holder.titleView.setText(bean.getTitle());
        holder.valueView.setText(bean.getValue() + " " + bean.getUnit());
        try {
            // The value is trimmed, parsed and rounded half up: " 87.6 " gives 88, 87.5 gives 88
            // and -2.5 gives -2. A value that is not a number, such as "--", sets the bar to 0
            // while the text still shows it.
            holder.graduationBar.setProgress((int) Math.round(Double.parseDouble(bean.getValue().trim())));
        } catch (NumberFormatException e) {
            holder.graduationBar.setProgress(0);
        }
        return convertView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.power_balance_title);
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
}
