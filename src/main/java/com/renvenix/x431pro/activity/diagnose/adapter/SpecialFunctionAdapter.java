/*
 * Builds table-like rows for a ListView from a list of rows, each a list of
 * BasicSpeciaFunctionBean cells. Each cell is laid out as a TextView whose width is a percentage
 * of the screen width. In display mode "1110" each row starts with a CheckBox mirroring the check
 * flag of its first bean, and clicking the row toggles that flag through CheckClickListener. Cell
 * titles may be replaced by names from titleMap, and selectedIndex marks the activated row.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.info.DataStreamNameMap;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.ArrayList;

/**
 * 输入框 选择框列表 适配
 *
 */
public final class SpecialFunctionAdapter extends BaseAdapter {
    /**
     * The outer list holds rows and each inner list holds cells; the first cell carries the row's
     * check flag.
     */
    public ArrayList<ArrayList<BasicSpeciaFunctionBean>> items;
    public DataStreamNameMap titleMap;
    private LayoutInflater inflater;
    /**
     * -1 means no row is activated.
     */
    public int selectedIndex = -1;
    /**
     * Compared with "1110" to decide whether rows get a CheckBox; any other value, including the
     * empty default, draws only text cells.
     */
    public String displayMode = "";
    private Context context;
    /**
     * Width of each column as a percent of the screen width, indexed like the cells of a row, so
     * it needs at least as many entries as the widest row.
     */
    int[] widthPercents;
    SpecialFunctionViewHolder holder = null;

    public SpecialFunctionAdapter(
            ArrayList<ArrayList<BasicSpeciaFunctionBean>> list, Context context,
            int[] widths) {
        inflater = LayoutInflater.from(context);
        this.items = list;
        this.context = context;
        this.widthPercents = widths;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        this.notifyDataSetChanged();
    }

    public final void setData(ArrayList<ArrayList<BasicSpeciaFunctionBean>> list, int[] strs) {
        this.items = list;
        this.widthPercents = strs;
        this.notifyDataSetChanged();
    }
    /**
     * A null or empty list is left alone; otherwise every row's first cell gets the same flag, so
     * each row needs at least one cell.
     */
    public final void setAllChecked(boolean isChecked) {
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).get(0).setCheck(isChecked);
        }
        notifyDataSetChanged();// 更新视图
    }
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup arg2) {
        if (contentView == null) {
            holder = new SpecialFunctionViewHolder(this);
            contentView = inflater.inflate(R.layout.item_listview_speciafunction,
                    null);
            holder.layout = (LinearLayout) contentView.findViewById(R.id.item_specia_layout);
            contentView.setTag(holder);
        } else {
            holder = (SpecialFunctionViewHolder) contentView.getTag();
        }
        if (DiagnoseConstants.IS_SYS_QUICKTEST_SHOW_PROCESS) {
            contentView.setBackgroundResource(ThemeUtils.getAttrDrawableId(context, R.attr.diagnoseItemBackground));
        }
        // Recycled rows are rebuilt from scratch, so the old cells and CheckBox are removed first.
        holder.layout.removeAllViews();
        ArrayList<BasicSpeciaFunctionBean> basicSpeciaFunctionBeans = items.get(position);
        boolean isRed = false;

        // A row is drawn in red when its second cell's title contains "|"; mode "1110" turns this
        // off.
        if (basicSpeciaFunctionBeans.size() > 1
                && basicSpeciaFunctionBeans.get(1) != null
                && basicSpeciaFunctionBeans.get(1).getTitle() != null
                && basicSpeciaFunctionBeans.get(1).getTitle().contains("|")) {
            isRed = true;
        }
        int padding = (int) context.getResources().getDimension(
                R.dimen.item_text_padding);

        if (this.displayMode.equals("1110")) {
            isRed = false;
            CheckBox box = new CheckBox(context);
            // The box is 32 pixels wide plus padding on each side, with a further padding margin
            // on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(32 + 2 * padding, LinearLayout.LayoutParams.FILL_PARENT);
            params.setMargins(padding, 0, padding, 0);
            box.setLayoutParams(params);
            box.setGravity(Gravity.CENTER_VERTICAL);
            // 为Checkbox设置选择器图片
            Drawable nullDrawable = context.getResources().getDrawable(android.R.color.transparent);
            // The default check mark is hidden with a transparent drawable, and the themed
            // background draws the checked state instead.
            box.setButtonDrawable(nullDrawable);
            holder.layout.addView(box);
            box.setBackgroundResource(ThemeUtils.getAttrDrawableId(context, R.attr.diagnose_checkbox_drawable));
            box.setChecked(items.get(position).get(0).isCheck());
            // 点击整行切换checkbox的状态
            holder.layout.setOnClickListener(new CheckClickListener(this, position));
        }
        int mWidth = context.getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < basicSpeciaFunctionBeans.size(); i++) {
            TextView textView = new TextView(context);
            if (titleMap != null && titleMap.getMap() != null) {
                // 获取当前的字符串名称
                String value = titleMap.getMap().get(basicSpeciaFunctionBeans.get(i).getTitle());
                if (!TextUtils.isEmpty(value)) {
                    textView.setText(value);
                } else {
                    textView.setText(basicSpeciaFunctionBeans.get(i).getTitle());
                }
            } else {
                textView.setText(basicSpeciaFunctionBeans.get(i).getTitle());
            }
            // 设置宽度
            float percent = (float) (widthPercents[i] / 100.0);
            // Example: a 25 percent column on a 1280 pixel wide screen gives 0.25 * 1280 = 320
            // pixels.
            int width = (int) (percent * mWidth);
            if (this.displayMode.equals("1110") && i == 0) {
                // The first column gives up the CheckBox's space, its 32 + 2*padding width plus
                // two padding margins; with padding 8, a 320 pixel column shrinks to 320 - 32 - 32
                // = 256.
                width = width - 32 - padding * 4;
            }
            textView.setTextAppearance(context, R.style.ListViewStyle_Item_TextView_speciafunction);
            textView.setPadding(padding, padding, padding, padding);
            if (isRed) {
                textView.setTextColor(Color.RED);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.FILL_PARENT);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            holder.layout.addView(textView);
            if (selectedIndex == position) {
                textView.setActivated(true);
            } else {
                textView.setActivated(false);
            }
            // In quick-test mode the whole row carries the themed background and text is red or
            // green. Otherwise each cell gets the themed background and keeps its style colour, or
            // the red set above.
            if (DiagnoseConstants.IS_SYS_QUICKTEST_SHOW_PROCESS) {
                if (isRed) {
                    textView.setTextColor(Color.RED);
                } else {
                    textView.setTextColor(Color.argb(255, 36, 166, 66));
                }
            } else {
                textView.setBackgroundResource(ThemeUtils.getAttrDrawableId(context, R.attr.diagnoseItemBackground));
            }

        }
        return contentView;
    }
}
