/*
 * Grid adapter for saved sites. Each site cell shows its drawable or a not-found image, and with
 * custom sites enabled one extra trailing cell shows an add button. updateData swaps both lists,
 * which are matched by position, and getView reuses cells through GridViewHolder tags.
 */
package com.renvenix.x431pro.activity.info.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.SiteCollection;

import java.util.ArrayList;
import java.util.List;

public final class RepairInfoGridAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call, so it carries no state between calls.
     */
    private GridViewHolder holder = null;
    private Context context;
    private List<SiteCollection> sites = new ArrayList<>();
    /**
     * Null until updateData runs; getView reads its size for every site cell.
     */
    private List<Drawable> drawables;

    public RepairInfoGridAdapter(Context context) {
        this.context = context;
    }

    // 数据更新
    public void updateData(List<SiteCollection> sites, List<Drawable> drawables) {
        this.sites = sites;
        this.drawables = drawables;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        // With custom sites enabled there is one extra cell; for example, 4 sites give 5 cells,
        // the fifth being the add button.
        if (ThemeUtils.isCustomSiteEnabled(context)) {
            count = sites.size() + 1;
        } else {
            count = sites.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The add cell's position equals sites.size(), which has no entry in this list.
        return sites.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Views are inflated and looked up only for new cells; recycled cells take their holder
        // from the tag.
        if (convertView == null) {
            holder = new GridViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_grid_repair_info, null);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.repair_info_grid_img);
            holder.title = (TextView) convertView.findViewById(R.id.tv_site_name);
            convertView.setTag(holder);
        } else {
            holder = ((GridViewHolder) convertView.getTag());
        }

        // The add cell sits at index sites.size(), so it appears only when getCount added the
        // extra cell.
        if (position == sites.size()) { // 添加按钮
            holder.icon.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
            if (ThemeUtils.isAlternateTheme()) {
                holder.icon.setBackground(context.getResources().getDrawable(R.drawable.web_add_matco));
            } else {
                holder.icon.setBackground(context.getResources().getDrawable(R.drawable.web_add));
            }
            holder.title.setText("");
        } else {
            SiteCollection item = sites.get(position);
            String name = item.siteName;
            holder.icon.setVisibility(View.VISIBLE);
            if (ThemeUtils.isCustomSiteEnabled(context)) {
                holder.title.setVisibility(View.VISIBLE);
            } else {
                holder.title.setVisibility(View.GONE);
            }
            // A drawables list shorter than sites falls back to a not-found image; for example, 3
            // drawables for 5 sites leave positions 3 and 4 with it.
            if(position < drawables.size()) {
                holder.icon.setBackground(drawables.get(position));
            } else if (ThemeUtils.isAlternateTheme()) {
                holder.icon.setBackground(context.getResources().getDrawable(R.drawable.web_not_found_matco));
            } else {
                holder.icon.setBackground(context.getResources().getDrawable(R.drawable.web_not_found));
            }
            holder.title.setText(name);
        }
        return convertView;
    }
}
