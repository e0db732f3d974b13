package com.renvenix.x431pro.activity.diagnose.adapter;

import android.app.Fragment;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The grid of car icons (DiagnoseMenuItem): icon (a package's icon file, or a drawable named by
 * it), localised name and, once a selection mode is set (setEditMode), a tick for the chosen ones.
 * Rows use the item layout given (diagnose_caricon_item_glide by default); the hosting fragment
 * is not needed.
 */
public class CarListPresenter extends BaseAdapter {
    public Context context;
    public List<DiagnoseMenuItem> menuItems = new ArrayList<DiagnoseMenuItem>();
    /** Columns of the grid the icons are sized for; 0 keeps the layout's size. */
    public int iconColumns;
    /** Size of the icons, when the screen sets one. */
    public RelativeLayout.LayoutParams iconLayoutParams;
    /** Where a search (SearchFilterTask) posts the cars it found. */
    final Handler handler = new ResultHandler(this);
    private final int itemLayout;
    /** Selection mode (true: hide, false: remove); null while the grid only shows. */
    private Boolean editMode;

    public CarListPresenter(Context context) {
        this(context, null, R.layout.diagnose_caricon_item_glide);
    }

    public CarListPresenter(Context context, int itemLayout) {
        this(context, null, itemLayout);
    }

    public CarListPresenter(Context context, Fragment fragment, int itemLayout) {
        this.context = context;
        this.itemLayout = itemLayout;
    }

    @SuppressWarnings("unchecked")
    public void setData(List list) {
        menuItems = list == null ? new ArrayList<DiagnoseMenuItem>() : list;
        notifyDataSetChanged();
    }

    /** The cars a search found. */
    final void updateList(List list) {
        setData(list);
    }

    public void setIconColumns(int columns) {
        iconColumns = columns;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(itemLayout, parent, false);
        DiagnoseMenuItem item = menuItems.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.caricon_icon);
        if (iconLayoutParams != null) {
            icon.setLayoutParams(iconLayoutParams);
        }
        if (!TextUtils.isEmpty(item.iconPath) && new File(item.iconPath).isFile()) {
            icon.setImageBitmap(BitmapFactory.decodeFile(item.iconPath));
        } else {
            int id = TextUtils.isEmpty(item.iconPath) ? 0
                    : context.getResources().getIdentifier(item.iconPath, "drawable", context.getPackageName());
            icon.setImageResource(id != 0 ? id : R.drawable.icon_demo);
        }
        ((TextView) view.findViewById(R.id.caricon_name)).setText(item.getLocalizedName(context));
        ImageView check = (ImageView) view.findViewById(R.id.caricon_check);
        check.setVisibility(editMode == null ? View.GONE : View.VISIBLE);
        check.setImageResource(item.selected ? R.drawable.caricon_checked : R.drawable.caricon_unchecked);
        return view;
    }
}
