/*
 * Shows a list of BasicSystemStatusBean as an expandable list, with one group per system and that
 * system's fault codes as its children. Row views are recycled through holder objects kept in each
 * view's tag. Click listeners are built anew on every bind, carrying the row's positions. The
 * selectedGroup and selectedChild pair marks at most one activated code row. The constructor
 * registers a receiver on the activity, so each adapter needs one matching unregisterReceiver
 * call.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.fittingsearch.BeimaiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The systems of a scan that hold fault codes, each with its codes: a group's read button opens
 * the system, a code's icon selects and reads it. Rows redraw on "BeimaiDataRefresh" until
 * unregisterReceiver.
 */
public final class CarListView extends BaseExpandableListAdapter {
    /**
     * Both fields hold the same activity object, one typed as BaseTitleActivity and the other as
     * plain Context.
     */
    final BaseTitleActivity context;
    final Context activityContext;
    public SystemStatusCodeFragment fragment;
    /**
     * A code row is activated only when both values equal its positions, so -1 in either one
     * activates no row.
     */
    public int selectedGroup = -1;
    public int selectedChild = -1;
    /**
     * The caller's list is kept by reference and read on every call, so changes to it show after
     * notifyDataSetChanged.
     */
    private final ArrayList<BasicSystemStatusBean> systems;
    private final LayoutInflater inflater;
    private final SystemStatusCodeReceiver refreshReceiver = new SystemStatusCodeReceiver(this);

    public CarListView(BaseTitleActivity context, ArrayList<BasicSystemStatusBean> systems) {
        this.context = context;
        this.activityContext = context;
        this.systems = systems;
        this.inflater = LayoutInflater.from(context);
        // Every new adapter adds its own receiver. Calling unregisterReceiver a second time makes
        // Android throw IllegalArgumentException.
        context.registerReceiver(refreshReceiver, new IntentFilter("BeimaiDataRefresh"));
    }

    /** The systems of the list with fault codes (status 1) or without (status 0). */
    public static ArrayList<BasicSystemStatusBean> filterByStatus(List<BasicSystemStatusBean> list, int status) {
        ArrayList<BasicSystemStatusBean> result = new ArrayList<BasicSystemStatusBean>();
        for (BasicSystemStatusBean bean : list) {
            // A null code list counts the same as an empty one. Only status == 1 is tested, so
            // status 1 keeps systems with at least one code, while 0, 2 or any other value keeps
            // systems with none.
            boolean hasCodes = bean.getSystemFaultCodeBean() != null && !bean.getSystemFaultCodeBean().isEmpty();
            if (hasCodes == (status == 1)) {
                result.add(bean);
            }
        }
        return result;
    }

    public void setSelectedChild(int group, int child) {
        // Both indices change before a single redraw, so the activated row moves in one pass.
        selectedGroup = group;
        selectedChild = child;
        notifyDataSetChanged();
    }

    public void unregisterReceiver() {
        context.unregisterReceiver(refreshReceiver);
    }

    @Override
    public int getGroupCount() {
        return systems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<BasicFaultCodeBean> codes = systems.get(groupPosition).getSystemFaultCodeBean();
        // A null code list gives zero children, so that system appears as a group with nothing
        // under it.
        return codes == null ? 0 : codes.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return systems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this has no null guard; childPosition must be below that count.
        return systems.get(groupPosition).getSystemFaultCodeBean().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; because hasStableIds returns false, the list does not
        // rely on them for identity.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandedViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_system_status_group, null);
            holder = new ExpandedViewHolder(this);
            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.ll_system_group);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_system_name);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_system_code_count);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_system_indicator);
            holder.extraText = (TextView) convertView.findViewById(R.id.tv_system_read);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_system_fitting);
            convertView.setTag(holder);
        } else {
            // A recycled view brings its holder through the tag, so findViewById runs only once
            // per inflated view.
            holder = (ExpandedViewHolder) convertView.getTag();
        }
        BasicSystemStatusBean bean = systems.get(groupPosition);
        holder.titleText.setText(bean.getSystemName());
        // The count comes from getChildrenCount, so a system with a null code list reads 0.
        holder.subtitleText.setText(context.getString(R.string.system_code_count, getChildrenCount(groupPosition)));
        holder.icon.setImageResource(isExpanded ? R.drawable.arrow_top : R.drawable.arrow_bottom);
        // The listener is created on each bind so that it carries this row's groupPosition, not
        // that of the row the recycled view last showed.
        holder.extraText.setOnClickListener(new SystemCodeReadClickListener(this, groupPosition));
        // Visibility is set on both branches because a recycled view keeps whatever state it had
        // before.
        if (BeimaiUtils.isFittingsAvailable(context)) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setOnClickListener(new FittingClickListener(this, bean.getSystemName()));
        } else {
            holder.statusText.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_system_status_code, null);
            holder = new ItemViewHolder(this);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_system_code);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_code_title);
            holder.valueText = (TextView) convertView.findViewById(R.id.tv_code_context);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_code_read);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        BasicFaultCodeBean code = systems.get(groupPosition).getSystemFaultCodeBean().get(childPosition);
        holder.titleText.setText(code.getTitle());
        // Only the exact, case-sensitive text "CONSULT HANDBOOK" is replaced by the localized
        // string; any other text is shown as it is.
        holder.valueText.setText("CONSULT HANDBOOK".equals(code.getContext())
                ? context.getString(R.string.diagnose_consult_handbook) : code.getContext());
        // This is set to true or false on every bind, so a recycled row never keeps an earlier
        // activation.
        holder.layout.setActivated(groupPosition == selectedGroup && childPosition == selectedChild);
        holder.icon.setOnClickListener(new CompareItemClickListener(this, groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
