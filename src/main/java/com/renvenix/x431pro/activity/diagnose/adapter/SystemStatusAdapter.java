/*
 * Shows one row per system from a list of BasicSystemStatusBean: the trimmed system name, a count
 * of its fault codes and a numbered list of those codes. Names of systems with codes turn red and
 * the rest black. The list is read directly and must not be null, since getCount calls size on it.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.europro4.R;

import java.util.List;

public final class SystemStatusAdapter extends BaseAdapter {

    private SystemStatusViewHolder holder;
    private Context context;
    private LayoutInflater inflater;
    private List<BasicSystemStatusBean> statuses;

    public SystemStatusAdapter(Context context,List<BasicSystemStatusBean> statuses) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.statuses = statuses;
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, not the position.
        return statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup arg2) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.system_contents_table_list_item, null);
            holder = new SystemStatusViewHolder(this);
            holder.nameView = (TextView) contentView.findViewById(R.id.tv_item_name);
            holder.statusView = (TextView) contentView.findViewById(R.id.tv_item_status);
            holder.descriptionView = (TextView) contentView
                    .findViewById(R.id.tv_item_description);
            contentView.setTag(holder);
        } else {
            holder = (SystemStatusViewHolder) contentView.getTag();
        }
        BasicSystemStatusBean chargeSystemStatusBean = statuses.get(position);
        String itemName = chargeSystemStatusBean.getSystemName().trim();
        // Defaults for a system with a null or empty fault list: "0 Code" and an empty
        // description.
        String code2 = "0 Code";
        String code3 = "";
        if (chargeSystemStatusBean.getSystemFaultCodeBean() != null &&
                !chargeSystemStatusBean.getSystemFaultCodeBean().isEmpty()) {
            // Singular only for exactly one code: one code gives "1 Code" and three give "3
            // Codes".
            code2 = chargeSystemStatusBean.getSystemFaultCodeBean().size() == 1 ? "1 Code"
                    : chargeSystemStatusBean.getSystemFaultCodeBean().size() + " Codes";
            for (int i = 0; i < chargeSystemStatusBean.getSystemFaultCodeBean().size(); i++) {
                BasicFaultCodeBean code = chargeSystemStatusBean
                        .getSystemFaultCodeBean().get(i);
                // Each line reads "n.title: context", numbered from 1, with newlines only between
                // lines; two codes give "1.A: x\n2.B: y".
                code3 += (i + 1) + "." + code.getTitle() + ": " + code.getContext();
                if (i != chargeSystemStatusBean.getSystemFaultCodeBean().size() - 1) {
                    code3 += "\n";
                }
            }
            // Colour is set on every bind because rows are recycled; 0xffff0000 is opaque red and
            // 0xff000000 opaque black.
            holder.nameView.setTextColor(0xffff0000);
        } else {
            holder.nameView.setTextColor(0xff000000);
        }
        holder.nameView.setText(itemName);
        holder.statusView.setText(code2);
        holder.descriptionView.setText(code3);
        return contentView;
    }
}
