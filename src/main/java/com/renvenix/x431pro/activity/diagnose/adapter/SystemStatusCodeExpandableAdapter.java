/*
 * Presents a two-level list of vehicle systems and their fault codes for a comparison before and
 * after repair. Each group row shows a system's name and an arrow indicator. The arrow is hidden
 * when the system has no codes and otherwise points up or down with the expanded state, with its
 * icon set picked by the white-icon theme. Each child row shows a code's title and context plus
 * pre and post status labels from a three-entry text map. Its background is chosen by the code's
 * comparison status and, when theming is on, taken from theme attributes.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SystemStatusCodeExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Shared holders reassigned on every getGroupView or getChildView call; each row keeps its own
     * holder in its view tag.
     */
    private GroupViewHolder groupHolder = null;
    private ChildViewHolder childHolder = null;
    /**
     * Status labels for the child row being bound, set in the switch and then written to that
     * row's views.
     */
    private String preText ,postText;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<BasicSystemStatusBean> systemStatusList;
    /**
     * Maps a status index to a label: 0 is the null text, 1 the cleared text and 2 the found text,
     * all read from string resources once in the constructor.
     */
    private Map<Integer, String> statusTexts = new LinkedHashMap<Integer, String>();
    /**
     * Fault codes of the group last bound by getChildView, overwritten on each child bind.
     */
    private ArrayList<BasicFaultCodeBean> currentFaultCodes;

    public SystemStatusCodeExpandableAdapter(Context context, ArrayList<BasicSystemStatusBean> systemStatusList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.systemStatusList = systemStatusList;

        statusTexts.clear();
        statusTexts.put(0, this.context.getResources().getString(R.string.system_code_compare_null));
        statusTexts.put(1, this.context.getResources().getString(R.string.system_code_compare_cleared));
        statusTexts.put(2, this.context.getResources().getString(R.string.system_code_compare_found));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes the group's fault code list is non-null; getChildrenCount reports zero children
        // for a null list, so the list view does not request one.
        return systemStatusList.get(groupPosition).getSystemFaultCodeBean().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Recycled views carry their ChildViewHolder in the tag, so the three text views are
        // looked up only when a row is first inflated.
        if (convertView == null) {
            childHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_system_sub_status, null);
            childHolder.titleView = (TextView) convertView.findViewById(R.id.tv_sys_code_compare_sub_item_title);
            childHolder.postView = (TextView) convertView.findViewById(R.id.tv_sys_code_compare_sub_item_post);
            childHolder.preView = (TextView) convertView.findViewById(R.id.tv_sys_code_compare_sub_item_pre);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        currentFaultCodes = systemStatusList.get(groupPosition).getSystemFaultCodeBean();
        // A null or empty code list leaves the recycled row's views as they were.
        if (currentFaultCodes != null && systemStatusList.get(groupPosition).getSystemFaultCodeBean().size() > 0) {
            String titleText = currentFaultCodes.get(childPosition).getTitle() + " " + currentFaultCodes.get(childPosition).getContext();
            // 0: newly found after repair   1: cleared after repair   2: found before and after repair
            switch (currentFaultCodes.get(childPosition).getstaus_forCompare()) {
                case 0:
                    postText = statusTexts.get(2);
                    preText = statusTexts.get(0);
                    int background;
                    // With theming on, the background comes from a theme attribute resolved by
                    // ThemeUtils instead of the fixed drawable.
                    if (GDApplication.isThemeEnabled() == true) {
                        background = ThemeUtils.getAttrResId(context, R.attr.sys_code_compare_found);
                    } else {
                        background = R.drawable.item_background_compare_orange;
                    }
                    childHolder.titleView.setBackgroundResource(background);
                    childHolder.preView.setBackgroundResource(background);
                    childHolder.postView.setBackgroundResource(background);

                    break;
                case 1:
                    postText = statusTexts.get(1);
                    preText = statusTexts.get(2);
                    int background_case1;
                    if(GDApplication.isThemeEnabled() == true){
                        background_case1 = ThemeUtils.getAttrResId(context,R.attr.sys_code_compare_cleared);
                    } else {
                        background_case1 = R.drawable.item_background_compare_green;
                    }
                    childHolder.titleView.setBackgroundResource(background_case1);
                    childHolder.preView.setBackgroundResource(background_case1);
                    childHolder.postView.setBackgroundResource(background_case1);
                    break;
                case 2:
                    preText = statusTexts.get(2);
                    postText = statusTexts.get(2);
                    int background2 = 0;
                    if(GDApplication.isThemeEnabled() == true){
                        background2 = ThemeUtils.getAttrResId(context,R.attr.sys_code_compare_found);
                    } else {
                        background2 = R.drawable.item_background_compare_orange;
                    }
                    childHolder.titleView.setBackgroundResource(background2);
                    childHolder.preView.setBackgroundResource(background2);
                    childHolder.postView.setBackgroundResource(background2);
                    break;
                default:
                    break;
            }
            // The title is the code's title and context joined by one space, so title "P0101" and
            // context "Mass air flow" give "P0101 Mass air flow".
            childHolder.titleView.setText(titleText);
            childHolder.postView.setText(postText);
            childHolder.preView.setText(preText);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns the list size, or 0 when the list is null or empty, which getGroupView uses to
        // hide the indicator.
        if (systemStatusList.get(groupPosition).getSystemFaultCodeBean() != null && systemStatusList.get(groupPosition).getSystemFaultCodeBean().size() > 0) {
            return systemStatusList.get(groupPosition).getSystemFaultCodeBean().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return systemStatusList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return systemStatusList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_system_main_status, null);
            groupHolder.layout = (RelativeLayout) convertView.findViewById(R.id.ll_sys_code_compare_main_item);
            groupHolder.nameView = (TextView) convertView.findViewById(R.id.tv_sys_code_compare_main_item_name);
            groupHolder.indicator = (ImageView) convertView.findViewById(R.id.iv_sys_code_compare_main_group_indicator);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        String systemName = systemStatusList.get(groupPosition).getSystemName();
        groupHolder.nameView.setText(systemName);
        // Visibility is reset to VISIBLE first because a recycled row may have been hidden for a
        // group with no codes.
        groupHolder.indicator.setVisibility(View.VISIBLE);
        if (getChildrenCount(groupPosition) <= 0) {
            groupHolder.indicator.setVisibility(View.INVISIBLE);
        } else if (isExpanded) {
            if (GDApplication.isWhiteIconTheme()) {
                groupHolder.indicator.setImageResource(R.drawable.arrow_up_white);
            } else {
                groupHolder.indicator.setImageResource(R.drawable.arrow_top);
            }
        } else {
            if (GDApplication.isWhiteIconTheme()) {
                groupHolder.indicator.setImageResource(R.drawable.arrow_down_white);
            } else {
                groupHolder.indicator.setImageResource(R.drawable.arrow_bottom);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the group and child positions themselves, reported as stable.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }
}
