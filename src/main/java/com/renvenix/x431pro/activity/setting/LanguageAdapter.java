/*
 * Feeds the language list with one row per entry in the fragment's languageNames. Each row shows
 * the name and a radio button that is checked only when its position equals selectedIndex. Rows
 * are reused through a LanguageViewHolder stored as the view's tag.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

final class LanguageAdapter extends BaseAdapter {

    final LanguageSettingFragment settingFragment;

    private LanguageAdapter(LanguageSettingFragment fragment) {
        settingFragment = fragment;
    }

    /**
     * The byte argument is unused; this constructor only delegates to the private one.
     */
    LanguageAdapter(LanguageSettingFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final int getCount() {
        return settingFragment.languageNames.length;
    }

    /**
     * No item objects or ids are provided, because getView reads languageNames by position
     * directly.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A holder is built on every call, but it is discarded when a recycled view already
        // carries one.
        LanguageViewHolder viewHolder = new LanguageViewHolder(settingFragment);
        if (null == convertView) {
            // Inflating with a null parent means the item layout's root layout params are not
            // applied.
            convertView = LayoutInflater.from(settingFragment.mContext).inflate(
                    R.layout.setting_language_item, null);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.language_name);
            viewHolder.radioButton = (RadioButton) convertView
                    .findViewById(R.id.language_radiobtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LanguageViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(settingFragment.languageNames[position]);
        // 设置默认选中项
        if (settingFragment.selectedIndex == position) {
            viewHolder.radioButton.setChecked(true);
        } else {
            viewHolder.radioButton.setChecked(false);
        }
        return convertView;
    }

}
