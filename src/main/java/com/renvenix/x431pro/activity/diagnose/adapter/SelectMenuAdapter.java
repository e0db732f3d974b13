/*
 * Shows a checkable menu of BasicSelectMenuBean items, in one column, or two items per row in
 * landscape when not indented. Check state lives on the beans themselves through isCheck and
 * setCheck, so toggles made here are seen by anyone sharing the same list. For the "DataStream"
 * mask, the constructor keeps a reference to the menu in the static ConfigKeys.dataStreamMenus and
 * adopts that stored list when it matches, which carries check flags across later adapters.
 * ConfigKeys.lastPageNo records the previous page so a different menu page can be detected.
 * getCheckString and getPageBitmasks turn the check flags into strings of '0' and '1'.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.data.ConfigKeys;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 选择菜单适配器
 */
public final class SelectMenuAdapter extends BaseAdapter {
    /**
     * When false, getView leaves the row's check boxes disabled.
     */
    public boolean editable = true;// 控制是否可编辑标记
    private LayoutInflater inflater;// 布局填充器
    /**
     * Public, and the constructor may replace it with the shared ConfigKeys.dataStreamMenus list,
     * so it can be the same object another adapter used.
     */
    public ArrayList<BasicSelectMenuBean> items;
    /**
     * When set, items are sorted in place by getNum in the constructor and again on each
     * getCheckString call.
     */
    private boolean sortByNum = false; // 是否根据序号排序
    private Comparator<BasicSelectMenuBean> comparator = null;
    private ArrayList<BasicSelectMenuBean> cachedMenus = new ArrayList<BasicSelectMenuBean>();

    /**
     * Working state for getPageBitmasks: bitBuffer holds one '0' per item and is reset after each
     * page is emitted, while countInPage counts the checks in the page being built.
     */
    private ArrayList<String> pageBitmasks = new ArrayList<String>();
    private StringBuilder bitBuffer = new StringBuilder();
    private int countInPage = 0;// 记录页面数据流条数
    /**
     * Indented menus always use one column and get left padding. Their check box forwards clicks
     * to the listener instead of toggling.
     */
    public boolean indented = false;// 目录项缩进标志
    /** 当前菜单页不匹配 */
    private boolean menuMismatch = false;
    /**
     * The holder bound by the latest getView call; it is reassigned on each call, so it refers
     * only to the row currently being bound.
     */
    SelectMenuViewHolder holder = null;

    private Context context;
    public SelectMenuItemListener listener;
    public BaseFragment fragment;// 数据流界面记录选择数据流信息

    /**
     * 绑定数据
     * 
     * @param items
     *            数据项列表
     * @param checkMask
     *            页面类型标识
     * @param context
     *            上下文对象
     * @param sortByNum
     *            是否根据序号排序
     * @param keepRawData
     *            是否保留原始数据
     * @param pageNo
     *            页码
     * @param pageType
     *            页面类型
     */
    public SelectMenuAdapter(ArrayList<BasicSelectMenuBean> items, String checkMask,
            Context context, boolean sortByNum, boolean keepRawData, int pageNo, String pageType) {
        this.items = items;
        pageBitmasks.clear();
        this.context = context;
        // Must run after items is assigned, because the buffer is sized from items. Sizing from
        // the incoming list holds up because the swap below happens only when the sizes match.
        resetBitBuffer();
        this.sortByNum = sortByNum;
        // Sorts the caller's list in place.
        if (sortByNum) {
            comparator = new NumComparator(this);
            Collections.sort(items, comparator);
        }

        inflater = LayoutInflater.from(context);

        // A lastPageNo of -1 means no page has been recorded yet. Otherwise a different page
        // number on a "menu" page sets menuMismatch; for example, last page 2 and now page 3.
        if (ConfigKeys.lastPageNo == -1) { // 标记是第一次进入数据流界面

        } else {
            if (pageNo != ConfigKeys.lastPageNo && pageType.equals("menu"))
                menuMismatch = true;// 记录是菜单类型界面
        }

        // Only DataStream menus without keepRawData share state through
        // ConfigKeys.dataStreamMenus; the first such menu simply stores its list.
        if (checkMask.equals("DataStream") && !keepRawData) { // 数据流界面且不保留原始数据
            if (ConfigKeys.dataStreamMenus == null) { // 还没有记录原始数据
                ConfigKeys.dataStreamMenus = items;

            } else {
                if (sortByNum) {
                    comparator = new NumComparator(this);
                    Collections.sort(ConfigKeys.dataStreamMenus, comparator);
                }

                // The stored list is replaced when any title differs by index or the menu page
                // changed; otherwise the earlier list, with its check flags, is kept.
                if (!sameTitles(items, ConfigKeys.dataStreamMenus)) { // 与原始数据不一致，则更新原始数据
                    ConfigKeys.dataStreamMenus = items;
                } else if (menuMismatch) {// 子类菜单不一致
                    ConfigKeys.dataStreamMenus = items;
                }

            }

            if (ConfigKeys.dataStreamMenus != null) {
                if (sortByNum) {
                    comparator = new NumComparator(this);
                    Collections.sort(ConfigKeys.dataStreamMenus, comparator);
                }

                // After the steps above, the stored list is either items itself or a list whose
                // titles all match. So for a non-empty items this test passes, and the adapter
                // adopts the stored list.
                if (items.size() == ConfigKeys.dataStreamMenus.size()
                        && items.get(0).getTitle()
                                .equals(ConfigKeys.dataStreamMenus.get(0).getTitle())
                        && items.get(items.size() - 1)
                                .getTitle()
                                .equals(ConfigKeys.dataStreamMenus.get(ConfigKeys.dataStreamMenus.size() - 1).getTitle())) {
                    this.items = ConfigKeys.dataStreamMenus; // 集合数据一致，则采用最后一次原始数据
                }
            }
        }

        // Recorded for every adapter, DataStream or not, so the next constructor compares against
        // this page.
        ConfigKeys.lastPageNo = pageNo; // 记录当前页码
    }

    /**
     * 判断两个集合数据项标题是否一致
     * 
     * @param items1
     * @param items2
     * @return
     */
    private static boolean sameTitles(ArrayList<BasicSelectMenuBean> items1,
            ArrayList<BasicSelectMenuBean> items2) {
        // The first, last and middle titles are compared before the full loop; with size 5,
        // indexes 0, 4 and 2 are checked first. The result is true only when the title matches at
        // every index.
        boolean ret = false;
        if (items1.size() == items2.size()) {
            if (items1.get(0).getTitle().equals(items2.get(0).getTitle())
                    && items1.get(items1.size() - 1).getTitle().equals(items2.get(items2.size() - 1).getTitle())) { // 就基于首尾元素的比较
                if (items1.get(items1.size() / 2).getTitle().equals(items2.get(items2.size() / 2).getTitle())) { // 中间元素也一致才行
                    ret = true;
                    for (int idx = 0; idx < items1.size(); idx++) {
                        if (!items1.get(idx).getTitle().equals(items2.get(idx).getTitle())) {
                            ret = false;
                            break;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 判断某项是否选中
     * 
     * @param idx
     * @return boolean
     */
    private boolean isItemChecked(int idx) {
        // Returns false for a null or empty list instead of indexing into it.
        boolean result = false;
        if (items != null && items.size() > 0)
            result = items.get(idx).isCheck();
        return result;
    }

    /**
     * Two columns only in landscape, and only for menus that are not indented. getCount and
     * getView call this on each use, so a rotation changes the row layout at the next refresh.
     */
    private boolean isTwoColumn() {
        boolean flag = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        return flag && !indented;
    }

    /**
     * 重置位掩码
     */
    private void resetBitBuffer() {
        bitBuffer.delete(0, bitBuffer.length());
        for (int i = 0; i < items.size(); i++)
            bitBuffer.append("0");
    }

    /**
     * 选中所有项
     */
    public final void checkAll() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++)
                items.get(i).setCheck(true);

            notifyDataSetChanged();
        }
    }

    /**
     * 改变项的选择状态
     * 
     * @param position
     * @return
     */
    public final boolean toggleItem(int position) {
        // Flips the flag on the bean itself and returns the new state.
        boolean curState = !items.get(position).isCheck();
        items.get(position).setCheck(curState);
        notifyDataSetChanged();
        return curState;
    }

    /**
     * 取消选中所有项
     */
    public final void uncheckAll() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++)
                items.get(i).setCheck(false);

            notifyDataSetChanged();
        }
    }

    /**
     * 取消选中指定项
     * 
     * @param idx
     */
    public final void uncheckItem(int idx) {
        items.get(idx).setCheck(false);
        notifyDataSetChanged();
    }

    /**
     * 获取选中第一个项索引
     * 
     * @return int
     */
    public final int getFirstCheckedIndex() {
        // Returns 0 both when item 0 is the first checked item and when nothing is checked, so
        // this value alone cannot tell the two apart.
        int result = 0;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isCheck()) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取所有选择项的选择状态掩码
     * 
     * @return
     */
    public final String getCheckString() {
        // Sorts items first so the string follows getNum order, with one character per item:
        // checks on items 0 and 2 of four give "1010".
        StringBuilder builder = new StringBuilder();

        if (sortByNum) {
            comparator = new NumComparator(this);
            Collections.sort(items, comparator);
        }

        for (int i = 0; i < items.size(); i++) {
            builder.append(isItemChecked(i) ? "1" : "0");
        }

        return builder.toString();
    }

    /**
     * 统计所有选择项数量
     * 
     * @return int
     */
    public final int getCheckedCount() {
        // Gives the same result as countChecked.
        int ret = 0;
        for (int i = 0; i < items.size(); i++) {
            ret += isItemChecked(i) ? 1 : 0;
        }

        return ret;
    }

    /**
     * 统计所有选择项的位掩码数组
     * 
     * @return ArrayList<String>
     */
    public final ArrayList<String> getPageBitmasks() {
        // Splits the checks into pages of DiagnoseConstants.DATASTREAM_PAGE checks each. Each bit
        // goes at the item's getNum, not its list index. A page is emitted once it holds that many
        // checks and more items remain, and the last page is added only if it contains a '1'. With
        // a page size of 2 and five checked items numbered 0 to 4, the result is "11000", "00110",
        // "00001".
        pageBitmasks = new ArrayList<String>();// 清空所有页数据
        countInPage = 0;// 重置当前页面是记录数量为0
        for (int i = 0; i < items.size(); i++) {

            int idx = items.get(i).getNum();
            int nextIdx = i + 1;
            if (items.get(i).isCheck()) {
                countInPage++;
                bitBuffer.setCharAt(idx, '1');
            }

            if (nextIdx < items.size()
                    && countInPage == DiagnoseConstants.DATASTREAM_PAGE) { // 分页
                pageBitmasks.add(bitBuffer.toString());
                countInPage = 0;
                resetBitBuffer();
            } else {
                if (nextIdx < items.size()) {
                    continue;
                }
                if (bitBuffer.toString().contains("1"))
                    pageBitmasks.add(bitBuffer.toString());
                resetBitBuffer();
            }
        }

        return pageBitmasks;
    }

    /**
     * 统计所有选择项数量
     * 
     * @return int
     */
    public final int countChecked() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isCheck())
                ++count;
        }
        return count;
    }

    @Override
    public final int getCount() {
        // In two columns each row holds two items, rounded up: 5 items give 3 rows.
        return isTwoColumn() ? (items.size() / 2 + items.size() % 2) : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Indexes items directly by the position given, which in two-column mode is a row number
        // rather than an item index.
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup arg2) {
        holder = null;
        if (view == null) {

            holder = new SelectMenuViewHolder(this);
            view = inflater.inflate(R.layout.item_grid_select, null);

            // 构造第一项
            holder.layout = (LinearLayout) view.findViewById(R.id.layout_select);
            holder.titleView = (TextView) view.findViewById(R.id.tv_list_title);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_list_select);

            // Second-column views are found at inflation only in two-column mode; a view inflated
            // in one column gets them below, after a rotation.
            if (isTwoColumn()) {
                holder.layout2 = (LinearLayout) view.findViewById(R.id.layout_select2);
                holder.layout2.setVisibility(View.VISIBLE);
                holder.titleView2 = (TextView) view.findViewById(R.id.tv_list_title2);
                holder.checkBox2 = (CheckBox) view.findViewById(R.id.cb_list_select2);
            }

            if (indented) {
                int left = (int) context.getResources().getDimension(R.dimen.padding_comment);
                holder.layout.setPadding(left, 0, 0, 0);
            }

            view.setTag(holder);

        } else {
            holder = (SelectMenuViewHolder) view.getTag();
        }

        // 缩进项显示为单列+缩进，否则判断是否横屏双列
        if (isTwoColumn()) {
            if (holder.layout2 == null) {
                holder.layout2 = (LinearLayout) view.findViewById(R.id.layout_select2);
                holder.titleView2 = (TextView) view.findViewById(R.id.tv_list_title2);
                holder.checkBox2 = (CheckBox) view.findViewById(R.id.cb_list_select2);
            }

            holder.layout2.setVisibility(View.VISIBLE);
        } else {
            if (holder.layout2 != null)
                holder.layout2.setVisibility(View.GONE);
        }

        // In two columns, row n shows items 2n and 2n+1, so row 2 shows items 4 and 5. The
        // listeners receive the item index, not the row.
        int row = (isTwoColumn()) ? position * 2 : position;
        holder.itemId = items.get(row).getId();
        holder.titleView.setText(items.get(row).getTitle());
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setChecked(isItemChecked(row));
        holder.layout.setActivated(isItemChecked(row));
        holder.layout.setOnClickListener(new SelectMenuItemClickListener(this, row));

        if (isTwoColumn()) {
            String title = "";// 两栏显示时第二栏标题
            row = position * 2 + 1;
            boolean inItems = row < items.size();
            if (inItems) {
                title = items.get(row).getTitle();
            }
            holder.titleView2.setText(title);

            // An empty title, as for the missing second item when the item count is odd, hides the
            // second check box and removes its click listener.
            if (!TextUtils.isEmpty(title)) {
                holder.checkBox2.setVisibility(View.VISIBLE);
                holder.checkBox2.setChecked(isItemChecked(row));
                holder.checkBox2.setOnClickListener(new SelectMenuCountClickListener(this, row));
                holder.layout2.setActivated(isItemChecked(row));
                holder.layout2.setOnClickListener(new SelectMenuTitleClickListener(this, row));
                holder.layout2.setBackgroundResource(ThemeUtils.getAttrResourceId(
                        context, R.attr.diagnoseItemBackground));
            } else {// 空标题隐藏
                holder.checkBox2.setVisibility(View.GONE);
                holder.layout2.setOnClickListener(null);
                holder.layout2.setActivated(false);
                holder.layout2.setBackgroundResource(ThemeUtils.getAttrResourceId(
                        context, R.attr.diagnoseItemBackground));
            }

            if (!editable) {
                holder.checkBox2.setEnabled(false);
            }
        }

        // 在这里设置CheckBox状态
        row = (isTwoColumn()) ? position * 2 : position;
        // The first check box is disabled again on every bind because views are recycled. An
        // editable row that is not indented toggles and updates the counter; an editable indented
        // row forwards the click to the listener instead.
        holder.checkBox.setEnabled(false);
        if (editable && !indented) {
            holder.checkBox.setEnabled(true);
            holder.checkBox.setOnClickListener(new SelectMenuCountClickListener(this, row));
        }

        if (editable && indented) { // 缩进项
            holder.checkBox.setEnabled(true);
            holder.checkBox.setOnClickListener(new SelectMenuCheckClickListener(this, row));
        }

        return view;
    }
}
