/*
 * List adapter for ModifySampleDSFragment that shows each sample data stream bean as a row with a
 * title, a unit, and editable maximum and minimum values. Rows are recycled through ViewHolder.
 * Each bind re-attaches the focus, touch and clear listeners, flags beans whose values fail the
 * fragment's valueRegex, and uses selectedIndex and badValueType, which the two touch listeners
 * set, to put focus back in the field last touched.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.ClearEditText;

final class SampleDataAdapter extends BaseAdapter {
	final ModifySampleDSFragment fragment;
		
	private SampleDataAdapter(ModifySampleDSFragment fragment) {
        super();
        
        this.fragment = fragment;
    }

    SampleDataAdapter(ModifySampleDSFragment fragment, byte unused) {
        this(fragment);
    }

    public final int getCount() {
        // A null list counts as empty.
        return fragment.dataStreamList != null ? fragment.dataStreamList.size() : 0;
    }

    public final Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        return fragment.dataStreamList.size() <= position ? 
        		null : fragment.dataStreamList.get(position);
    }

    public final long getItemId(int position) {
        return  ((long)position);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {	
        ViewHolder holder;
    	
        if (convertView == null) {
        	holder = new ViewHolder(this);
            
        	// Input filters are set only when a row is inflated, because they do not depend on
        	// position.
        	convertView = fragment.inflater.inflate(R.layout.item_list_modify_sample_ds, null);
        	
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.unitView = (TextView) convertView.findViewById(R.id.unit);
            holder.maxValueEdit = (ClearEditText) convertView.findViewById(R.id.max_value);
            holder.minValueEdit = (ClearEditText) convertView.findViewById(R.id.min_value);
            holder.maxValueEdit.setFilters(fragment.inputFilters);
            holder.minValueEdit.setFilters(fragment.inputFilters);
            convertView.setTag(holder);
        } 
        else {
            holder = (ViewHolder) convertView.getTag();
        }
    	
        BasicSampleDataStreamBean bean = this.fragment.dataStreamList.get(position);
        // Listeners are replaced on every bind because a recycled row may now show a different
        // position, and the touch listeners capture that position.
        holder.maxValueEdit.setOnFocusChangeListener(this.fragment.focusChangeListener);
        holder.minValueEdit.setOnFocusChangeListener(this.fragment.focusChangeListener);
        holder.minValueEdit.setOnTouchListener(new MinValueTouchListener(this, position));
        holder.maxValueEdit.setOnTouchListener(new MaxValueTouchListener(this, position));
        holder.maxValueEdit.clearFocus();
        holder.minValueEdit.clearFocus();
        int color = bean.getHadBadValue() ? -65536 : (GDApplication.isDarkTheme() ? -1 : -16777216);
        holder.minValueEdit.setTextColor(color);
        holder.maxValueEdit.setTextColor(color);
        holder.minValueEdit.setOnClearLister(this.fragment);
        holder.maxValueEdit.setOnClearLister(this.fragment);
        holder.titleView.setText(bean.getTitle());
        holder.unitView.setText(bean.getUnit());
        String maxValue = "" + bean.getDbMaximalValue();
        String minValue = "" + bean.getDbLeastValue();
        holder.maxValueEdit.setText(maxValue);
        holder.minValueEdit.setText(minValue);
        // The bad-value flag is set here and never cleared, so a bean stays flagged once either of
        // its texts has failed the regex.
        if(!maxValue.matches(this.fragment.valueRegex) || !minValue.matches(this.fragment.valueRegex)) {
            bean.setHadBadValue(true);
        }

        // Restore focus and cursor to the field the user last touched in this row
        if(this.fragment.selectedIndex == position) {
            // Type 1 means the minimum field and type 2 the maximum field. For example, touching
            // row 3's minimum field sets 3 and 1, so the next bind of row 3 focuses that field
            // with the cursor after its last character.
            if(this.fragment.badValueType == 1) {
                holder.minValueEdit.requestFocus();
                holder.minValueEdit.setSelection(holder.minValueEdit.getText().length());
            }
            else if(this.fragment.badValueType == 2) {
                holder.maxValueEdit.requestFocus();
                holder.maxValueEdit.setSelection(holder.maxValueEdit.getText().length());
            }
        }

        // The colour is worked out again after the regex check, so a bean flagged during this bind
        // gets the bad-value colour now, not on the next bind.
        color = GDApplication.isDarkTheme() ? -1 : -16777216;
        if(bean.getHadBadValue()) {
            color = -65536;
        }

        holder.minValueEdit.setTextColor(color);
        holder.maxValueEdit.setTextColor(color);
        return convertView;
    }
}
