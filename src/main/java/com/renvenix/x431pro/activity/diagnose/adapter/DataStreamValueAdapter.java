/*
 * Backs a list of data-stream rows, each showing a title, value, unit and standard value, and lets
 * the user check up to four rows. Row order comes from DataStreamSortUtils on each setDataItems or
 * refreshData call. Check state lives in checkedStates, a list sized from the constructor's mask
 * string and indexed by row position. DataStreamCheckClickListener, DataStreamGrapClickListener
 * and selectItem all write to it, and each refuses a new check once four rows are checked. getView
 * gives the value an alarm colour when it falls outside a matched sample range, or when the item's
 * value status is "1" and no range matched. It chooses the look of the check box and graph button
 * from selectMode and the check count.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.info.DataStreamNameMap;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.sort.DataStreamSortUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据流适配器
 */
public final class DataStreamValueAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BasicDataStreamBean> dataItems = new ArrayList<BasicDataStreamBean>();
    /**
     * Public so the listeners in this package can flip entries; its length is set from the mask
     * string, independently of dataItems.
     */
    public List<Boolean> checkedStates = new ArrayList<Boolean>();
    /**
     * When "1" in any case, getView shows the standard value column even without sample data.
     */
    public String standardFlag = "0";
    /**
     * Reused by getCheckedIndexes: each call clears and refills this same list, so a result held
     * from an earlier call changes too.
     */
    private ArrayList<Integer> checkedIndexes = new ArrayList<Integer>();
    Context context;
    /**
     * Optional title translation: getView shows the mapped title when the map has a non-empty
     * entry for the raw title, and the raw title otherwise.
     */
    public DataStreamNameMap titleMapping;
    /**
     * Read once in the constructor from the preference is_allow_grap_no_unit. When false, rows
     * with an empty unit get no graph area and cannot be newly checked.
     */
    private boolean allowGrapNoUnit = false; // 没有单位的数据也可绘图标识
    /**
     * A value of -1 means no row is highlighted; getView activates only the row whose position
     * equals this value.
     */
    public int selectedPosition = -1;// 选中的position

    public DataStreamItemListener listener;

    /**
     * Package-visible so DataStreamGrapClickListener can branch on it; change it through
     * setSelectMode, which also clears the checks.
     */
    boolean selectMode = false;
    /**
     * Set from isReadOnly and fixed for the adapter's life; when true, the graph area never gets a
     * click listener from this adapter.
     */
    private boolean grapDisabled = false;
    /**
     * Sample ranges are looked up by item id in getView and consulted only while hasSampleData is
     * true. That flag also forces the standard column to show when no bean matches.
     */
    private ArrayList<BasicSampleDataStreamBean> sampleBeans = null;
    private boolean hasSampleData = false;

    /**
     * Prints sample bounds with at most two decimals and no trailing zeros: 12.5 prints as 12.5,
     * 3.0 as 3, 0.456 as 0.46.
     */
    DecimalFormat valueFormat = new DecimalFormat("0.##");

    /**
     * Only the length of the mask string is used, to size checkedStates; its characters are
     * ignored, so every row starts unchecked.
     */
    public DataStreamValueAdapter(String checkStatesMask, Context context, boolean isReadOnly) {
        initCheckStates(checkStatesMask);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        allowGrapNoUnit = PreferenceHelper.getInstance(this.context).getBoolean("is_allow_grap_no_unit", false);
        grapDisabled = isReadOnly;
    }

    /**
     * Re-sorts the current items with the theme's current sort type, so a sort setting changed
     * since setDataItems takes effect.
     */
    public final void refreshData() {
        // 设置数据流布局顺序
        dataItems = DataStreamSortUtils.sortByLayout(ThemeUtils.getDataStreamSortType(context), dataItems);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the list; the new ranges show on the next getView, for example after
     * setDataItems or refreshData.
     */
    public final void setSampleData(boolean hasSampleData,
            ArrayList<BasicSampleDataStreamBean> sampleBeans) {
        this.hasSampleData = hasSampleData;
        this.sampleBeans = sampleBeans;
    }

    /**
     * Leaving select mode clears every flag but keeps the list length. No notifyDataSetChanged is
     * made here, so callers refresh the list themselves.
     */
    public final void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode) { // 退出数据流选择时，重置所有选择数据流
            if (checkedStates != null && checkedStates.size() > 0) {
                for (int i = 0; i < checkedStates.size(); i++)
                    checkedStates.set(i, false);
            }
        }
    }

    /**
     * 按掩码长度初始化选择状态，全部置为未选择
     * 
     * @param checkStates
     */
    private void initCheckStates(String checkStates) {
        checkedStates.clear();
        for (int i = 0; i < checkStates.length(); i++) {
            checkedStates.add(false);
        }
    }

    /**
     * 将数据绑定到适配器
     * 
     * @param dataItems
     */
    public final void setDataItems(ArrayList<BasicDataStreamBean> dataItems) {
        // 设置数据流布局顺序
        this.dataItems = DataStreamSortUtils.sortByLayout(ThemeUtils.getDataStreamSortType(context), dataItems);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null dataItems counts as an empty list.
        return dataItems != null ? dataItems.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the bean.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Lenient lookup: an empty list, or any exception such as an index past the list, gives false.
     */
    private boolean isIndexChecked(int idx) {
        boolean ret = false;
        try {
            if (checkedStates != null && checkedStates.size() > 0)
                ret = checkedStates.get(idx);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Strict lookup used by the listeners and getView; unlike isIndexChecked, it throws for an
     * index outside checkedStates.
     */
    final boolean isChecked(int idx) {
        return checkedStates.get(idx);
    }

    /**
     * Counts the true flags over the whole checkedStates list; the four-row cap is checked against
     * this value everywhere.
     */
    public final int getCheckedCount() {
        int ret = 0;
        for (int i = 0; i < checkedStates.size(); i++) {
            if (isIndexChecked(i))
                ret++;
        }

        return ret;
    }

    /**
     * Returns positions in ascending order: flags [false, true, false, true] give [1, 3].
     */
    public final ArrayList<Integer> getCheckedIndexes() {
        checkedIndexes.clear();
        for (int i = 0; i < checkedStates.size(); i++)
            if (isIndexChecked(i))
                checkedIndexes.add(i);
        return checkedIndexes;
    }

    @Override
    synchronized public final View getView(final int position, View view, ViewGroup arg2) {
        DataStreamViewHolder holder = null;
        if (view == null) {
            holder = new DataStreamViewHolder(this);
            view = inflater.inflate(R.layout.item_list_datastream, null);
            holder.titleView = (TextView) view
                    .findViewById(R.id.title);
            holder.valueView = (TextView) view
                    .findViewById(R.id.value);
            holder.valueView.getPaint().setFakeBoldText(true);

            holder.unitView = (TextView) view
                    .findViewById(R.id.unit);

            holder.standardView = (TextView) view
                    .findViewById(R.id.standValue);

            holder.checkBoxView = (TextView) view
                    .findViewById(R.id.cb_list_select);

            holder.grapButton = (TextView) view
                    .findViewById(R.id.grap_btn);

            holder.layout = (LinearLayout) view.findViewById(R.id.layout_grap_btn);
            view.setTag(holder);

        } else {
            holder = (DataStreamViewHolder) view.getTag();
        }

        // In the dark theme the value background is cleared on every bind; otherwise the layout's
        // own background stays.
        if (GDApplication.isDarkTheme()) {
            holder.valueView.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.itemId = dataItems.get(position).getId();

        boolean hasSample = false;
        double leastValue = Double.NaN;
        double maxValue = Double.NaN;
        // Matching needs both a non-empty item id and hasSampleData, and the first bean with an
        // equal id wins. With no match, both bounds stay NaN and hasSample stays false.
        if (!TextUtils.isEmpty(holder.itemId) && hasSampleData) {
            BasicSampleDataStreamBean sampleBean = null;

            String itemId = holder.itemId;
            if (sampleBeans != null && sampleBeans.size() != 0) {
                for (int i = 0; i < sampleBeans.size(); i++) {
                    if (sampleBeans.get(i).getId().equals(itemId)) {
                        sampleBean = sampleBeans.get(i);
                        break;
                    }
                }
            }

            if (sampleBean != null) {
                leastValue = sampleBean.getDbLeastValue();
                maxValue = sampleBean.getDbMaximalValue();
                hasSample = true;
            }
        }

        String title = dataItems.get(position).getTitle();

        if (titleMapping != null && titleMapping.getMap() != null) {
            String convTitle = titleMapping.getMap().get(title);
            if (!TextUtils.isEmpty(convTitle))
                holder.titleView.setText(convTitle);
            else
                holder.titleView.setText(title);

        } else {
            holder.titleView.setText(title);
        }

        // 显示标准值
        if (standardFlag.compareToIgnoreCase("1") == 0 || hasSampleData) {
            holder.standardView.setVisibility(View.VISIBLE);
            if (hasSample) {
                holder.standardView.setText(valueFormat.format(leastValue) + " - "
                        + valueFormat.format(maxValue));
            } else {
                holder.standardView.setText(dataItems.get(position).getStandardvalue());
            }
            holder.standardView.setActivated(hasSample);
        } else {
            holder.standardView.setVisibility(View.GONE);
        }

        // Title, unit and standard text all use this neutral colour, which is white in the dark
        // theme; only the value colour changes.
        int commonColor = Color.rgb(49, 49, 49);
        if (GDApplication.isDarkTheme()) {
            commonColor = Color.WHITE;
        }

        boolean outofRange = false;
        if (hasSample) {
            double currentValue = dataItems.get(position).getDbValue();
            // The bounds are inclusive: with a range from 10 to 20, both 10 and 20 pass and 20.1
            // is flagged. Every comparison with NaN is false, so a NaN value or bound never flags.
            if ((maxValue < currentValue || leastValue > currentValue)) {
                outofRange = true;
            }
        }

        if (hasSample) { // 有范围值

            if (outofRange) { // 有范围值，但不在范围内
                int alarmColor = Color.rgb(231, 57, 56);
                setItemColors(holder, commonColor, alarmColor, commonColor);
            } else {
                int showColor = this.context.getResources().getColor(R.color.datastream_show_value);
                setItemColors(holder, commonColor, showColor, commonColor);
            }
        } else { // 没有范围值
            // Without a sample range, the item's own value status decides: "1" in any case means
            // alarm, and null or any other value gets the normal value colour.
            if (dataItems.get(position).getValuestatus() != null
                    && dataItems.get(position).getValuestatus().compareToIgnoreCase("1") == 0) { // 报警状态
                int alarmColor = Color.rgb(231, 57, 56);
                setItemColors(holder, commonColor, alarmColor, commonColor);
            } else {
                int showColor = this.context.getResources().getColor(R.color.datastream_show_value);
                setItemColors(holder, commonColor, showColor, commonColor);
            }
        }

        holder.valueView.setText(dataItems.get(position).getValue());

        holder.unitView.setText(dataItems.get(position).getUnit());

        if (!selectMode) {
            holder.checkBoxView.setVisibility(View.GONE);

        } else { // 数据流选择模式

            holder.checkBoxView.setVisibility(View.VISIBLE);

            // A row can be clicked if it is already checked, so it can be unchecked. An unchecked
            // row can be clicked only if it has a unit or allowGrapNoUnit is set, and fewer than
            // four rows are checked. For example, with four rows checked, an unchecked row with a
            // unit gets the disabled drawable and no listener.
            boolean canSelectItem = false;
            if (isChecked(position)
                    || ((!TextUtils.isEmpty(dataItems.get(position).getUnit())
                            || allowGrapNoUnit) && getCheckedCount() < 4))
                canSelectItem = true;

            // There are three looks (checked, selectable, disabled), and each has two drawable
            // sets chosen by GDApplication's flag.
            if (isChecked(position)) {
                if (GDApplication.isMatco()) {
                    int resId = ThemeUtils.getAttrDrawableId(
                            context, R.attr.matco_check_box_checked);
                    holder.checkBoxView.setBackground(context.getResources()
                            .getDrawable(resId));
                } else {
                    holder.checkBoxView
                            .setBackground(context.getResources().getDrawable(
                                    R.drawable.checkbox_red_cheched));
                }
            } else {
                if (canSelectItem) { // 可选
                    if (GDApplication.isMatco()) {
                        holder.checkBoxView.setBackground(
                                this.context.getResources().getDrawable(
                                        R.drawable.matco_check_box_normal));
                    } else {
                        holder.checkBoxView.setBackground(
                                this.context.getResources().getDrawable(
                                        R.drawable.checkbox_red_normal));
                    }
                } else { // 不可选
                    if (GDApplication.isMatco()) {
                        holder.checkBoxView
                                .setBackground(// 禁用
                                        this.context.getResources().getDrawable(
                                                R.drawable.matco_check_box_disable));
                    } else {
                        holder.checkBoxView
                                .setBackground(// 禁用
                                        this.context.getResources().getDrawable(
                                                R.drawable.checkbox_red_disable));
                    }
                }
            }

            // The listener must be cleared because views are recycled; otherwise a view bound
            // earlier to a selectable row would keep that listener and its old position.
            if (canSelectItem) {
                DataStreamCheckClickListener listener = new DataStreamCheckClickListener(this,
                        position);
                holder.checkBoxView.setOnClickListener(listener);
            } else {
                holder.checkBoxView.setOnClickListener(null);
            }
        }

        // The graph area is hidden for rows without a unit unless allowGrapNoUnit is set. In
        // select mode the button shows the disabled drawable but still gets a listener, and that
        // listener then toggles checks instead of notifying the item listener.
        if (TextUtils.isEmpty(dataItems.get(position).getUnit()) && !allowGrapNoUnit) {
            holder.grapButton.setVisibility(View.GONE);
            holder.layout.setOnClickListener(null);
        } else { // 有单位的数据
            holder.grapButton.setVisibility(View.VISIBLE);
            if (selectMode) {
                if (GDApplication.isMatco()) {
                    holder.grapButton.setBackground(context.getResources().getDrawable(
                            R.drawable.data_stream_grap_btn_disable_matco));
                } else {
                    holder.grapButton.setBackground(context.getResources().getDrawable(
                            R.drawable.data_stream_grap_btn_disable));
                }
            } else {
                if (GDApplication.isMatco()) {
                    holder.grapButton.setBackground(context.getResources().getDrawable(
                            R.drawable.data_stream_grap_btn_matco));
                } else {
                    holder.grapButton.setBackground(context.getResources().getDrawable(
                            R.drawable.data_stream_grap_btn));
                }
            }

            if (!grapDisabled) {
                holder.layout.setOnClickListener(new DataStreamGrapClickListener(this, position));
            }
        }

        if (selectedPosition == position)
            view.setActivated(true);
        else
            view.setActivated(false);

        return view;
    }

    /**
     * The value takes the alarm or normal colour, and the title takes commonColor; unit and
     * standard text take unitColor, which every caller passes as commonColor. The value typeface
     * is reset to default on each bind.
     */
    private static void setItemColors(DataStreamViewHolder holder, int commonColor, int alarmColor,
            int unitColor) {
        holder.titleView.setTextColor(commonColor);// 标题颜色
        holder.valueView.setTextColor(alarmColor);
        holder.valueView.setTypeface(Typeface.DEFAULT);
        holder.unitView.setTextColor(unitColor);// 单位颜色
        holder.standardView.setTextColor(unitColor);// 标准值颜色
    }

    /**
     * Counterpart of the click listeners for code: positions past dataItems are ignored. In select
     * mode it toggles a row that has a unit, or any row when allowGrapNoUnit is set, and quietly
     * refuses a fifth check without a toast. It then moves the highlight to the position and
     * refreshes the list.
     */
    public final void selectItem(int position) {
        if (dataItems.size() > 0 && dataItems.size() > position) {
            if (!dataItems.get(position).equals("")) {
                if (selectMode
                        && (!TextUtils.isEmpty(dataItems.get(position).getUnit())
                                || allowGrapNoUnit)) { // 数据流选择模式
                    if (isChecked(position)) { // 取消选择
                        checkedStates.set(position, false);

                    } else { // 选择
                        if (getCheckedCount() < 4) {
                            checkedStates.set(position, true);
                        }
                    }
                }

                selectedPosition = position;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes only the highlight; the check flags are not touched.
     */
    public final void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }
}
