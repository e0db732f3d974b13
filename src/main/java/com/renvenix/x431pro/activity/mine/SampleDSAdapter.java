/*
 * List adapter over the owner's sampleDataStreams. Each row shows the entry's title and unit and
 * its min and max values in editable fields that share the owner's input filters and focus
 * listener. Touch listeners on the fields store the row and field being edited in the owner;
 * getView reads them back to restore focus after rows are rebuilt.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.ClearEditText;

final class SampleDSAdapter extends BaseAdapter {
    final ModifySampleDSFragmentForSetting owner;

    private SampleDSAdapter(final ModifySampleDSFragmentForSetting modify) {
        super();
        this.owner = modify;
    }

    SampleDSAdapter(final ModifySampleDSFragmentForSetting modify, final byte b) {
        this(modify);
    }

    @Override
    public final int getCount() {
        int count = 0;
        // A null list counts as empty, so no rows are shown.
        if (this.owner.sampleDataStreams != null) {
            count = this.owner.sampleDataStreams.size();
        }
        return count;
    }

    @Override
    public final Object getItem(final int position) {
        Object item = null;
        // Positions at or past the end return null.
        if (this.owner.sampleDataStreams.size() > position) {
            item = this.owner.sampleDataStreams.get(position);
        }
        return item;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        SampleDSViewHolder holder;
        if (convertView == null) {
            holder = new SampleDSViewHolder(this);
            // Each row is inflated once and then reused through the holder kept in the view's tag;
            // recycled rows go only through the binding below.
            convertView = this.owner.inflater.inflate(R.layout.item_list_modify_sample_ds, null);
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.unit = (TextView)convertView.findViewById(R.id.unit);
            holder.maxValue = (ClearEditText)convertView.findViewById(R.id.max_value);
            holder.minValue = (ClearEditText)convertView.findViewById(R.id.min_value);
            holder.maxValue.setFilters(this.owner.inputFilters);
            holder.minValue.setFilters(this.owner.inputFilters);
            convertView.setTag(holder);
        }
        else {
            holder = (SampleDSViewHolder)convertView.getTag();
        }
        BasicSampleDataStreamBean dSBean = this.owner.sampleDataStreams.get(position);
        // Listeners are set again on every bind, because a recycled row may now show another
        // position, and the touch listeners capture that position.
        holder.maxValue.setOnFocusChangeListener(this.owner.textWatcher);
        holder.minValue.setOnFocusChangeListener(this.owner.textWatcher);
        holder.minValue.setOnTouchListener(new MinValueTouchListener(this, position));
        holder.maxValue.setOnTouchListener(new MaxValueTouchListener(this, holder, position));
        // Focus is cleared before setText, so the focus listener detaches the value watcher;
        // otherwise filling in the fields would be passed to the owner as user edits.
        holder.maxValue.clearFocus();
        holder.minValue.clearFocus();
        holder.minValue.setOnClearLister(this.owner);
        holder.maxValue.setOnClearLister(this.owner);
        holder.title.setText(dSBean.getTitle());
        holder.unit.setText(dSBean.getUnit());
        holder.maxValue.setText(String.valueOf(dSBean.getDbMaximalValue()));
        holder.minValue.setText(String.valueOf(dSBean.getDbLeastValue()));
        // restore focus on the field being edited: 1 = min value, 2 = max value
        if (this.owner.currentIndex == position) {
            if (this.owner.editedField == 1) {
                holder.minValue.requestFocus();
                holder.minValue.setSelection(holder.minValue.getText().length());
            }
            else if (this.owner.editedField == 2) {
                holder.maxValue.requestFocus();
                holder.maxValue.setSelection(holder.maxValue.getText().length());
            }
        }
        // Opaque black by default and white in the dark theme. Red (-65536) is used when the bean
        // has a bad value, and it overrides both.
        int color = -16777216;
        if (GDApplication.isDarkTheme()) {
            color = -1;
        }
        if (dSBean.getHadBadValue()) {
            color = -65536;
        }
        holder.minValue.setTextColor(color);
        holder.maxValue.setTextColor(color);
        return convertView;
    }
}
