/*
 * List adapter that reads sampleFiles straight from the fragment on every call, so it always shows
 * the list's current contents. Each row shows the file name, a vehicle/model/year/system line and
 * the creation time. The checkbox and the row's activated state mirror the item's check flag.
 * Checkbox taps go to SampleDsCheckClickListener and row taps to SampleDsItemClickListener, both
 * built with the row's position.
 */
package com.renvenix.x431pro.activity.mine;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.SampleDsFileInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SampleDsFileAdapter extends BaseAdapter {
	final ShowSampleDSFragment fragment;
	
	private SampleDsFileAdapter(ShowSampleDSFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The byte argument is ignored; it only selects this constructor.
	 */
	SampleDsFileAdapter(ShowSampleDSFragment fragment, byte unused) {
		this(fragment);
	}
	
	/**
	 * Returns false for a null or empty list instead of reading an item.
	 */
	private boolean isItemChecked(int position)
	{
		if ((fragment.sampleFiles != null) && (fragment.sampleFiles.size() > 0)) {
			return fragment.sampleFiles.get(position).isCheck();
		}
		return false;
	}
	
	/**
	 * For a null or empty list this does nothing, not even notify.
	 */
	public final void uncheckAll() {
	    if ((fragment.sampleFiles != null) && (fragment.sampleFiles.size() > 0)) {
	        for (int i = 0; i < fragment.sampleFiles.size(); i++) {
	            fragment.sampleFiles.get(i).setCheck(false);
	        }
	        notifyDataSetChanged();
	    }
	}
	
	@Override
	public int getCount() {
		if (fragment.sampleFiles != null) {
			return fragment.sampleFiles.size();
		}else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of reading the list when it is null or the position is at or past
		// its size.
		if ((fragment.sampleFiles == null) || (fragment.sampleFiles.size() <= position)) {
			return null;
		}else {
			return fragment.sampleFiles.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so an item's id changes when entries before it are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		SampleDsViewHolder holder = null;
	    View itemView;
	    // A new row is inflated and its holder stored as the view tag, and a recycled row reuses
	    // that holder. Every field below is therefore set on each call, to replace values left
	    // from the row's previous item.
	    if (convertView == null) {
	      holder = new SampleDsViewHolder(this);
	      itemView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_list_sample_ds_file_info, null);
	      holder.fileNameView = ((TextView)itemView.findViewById(R.id.tv_file_name));
	      holder.titleInfoView = ((TextView)itemView.findViewById(R.id.tv_title_info));
	      holder.timeView = ((TextView)itemView.findViewById(R.id.tv_time));
	      if (GDApplication.isDarkTheme()) {
	        // White text on the dark theme.
	        holder.fileNameView.setTextColor(Color.WHITE);
	        holder.titleInfoView.setTextColor(Color.WHITE);
	        holder.timeView.setTextColor(Color.WHITE);
	      }
	      holder.checkBox = ((CheckBox)itemView.findViewById(R.id.cb_list_sample_ds));
	      itemView.setTag(holder);
	      convertView = itemView;
	    }
	    else {
	      itemView = convertView;
	      holder = (SampleDsViewHolder)itemView.getTag();
	    }
	    holder.checkBox.setVisibility(View.VISIBLE);
	    holder.checkBox.setChecked(isItemChecked(position));
	    // A new listener is built on each bind so its position matches the item now shown in this
	    // row.
	    holder.checkBox.setOnClickListener(new SampleDsCheckClickListener(this, position));
	    SampleDsFileInfo dataStreamFile= fragment.sampleFiles.get(position);
	    holder.fileNameView.setText(dataStreamFile.getFilename());
	    
	    // An empty model, year or system name falls back to the fixed word Model, Year or SysName.
	    // For example, vehicle A, model B, no year and system C gives A/B/Year/C.
	    String model= "Model";
	    if(!TextUtils.isEmpty(dataStreamFile.getModel())) {
	    	model=dataStreamFile.getModel();
	    }
	    
	    String year= "Year";
	    if(!TextUtils.isEmpty(dataStreamFile.getYear())) {
	    	year=dataStreamFile.getYear();
	    }
	    
	    String sysName= "SysName";
	    if(!TextUtils.isEmpty(dataStreamFile.getSysName())) {
	    	sysName=dataStreamFile.getSysName();
	    }
	    String titleInfo =dataStreamFile.getVehicleSoftname() +"/"+model+"/"+year+"/"+sysName;
	    // getCreateDate is taken as milliseconds since the epoch and formatted in the device's
	    // default time zone.
	    String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(dataStreamFile.getCreateDate()));
	    holder.timeView.setText(createTime);
	    holder.titleInfoView.setText(titleInfo);
	    convertView.setOnClickListener(new SampleDsItemClickListener(this, position));
	    // The activated state follows the check flag, like the checkbox above.
	    if (isItemChecked(position)) {
	        convertView.setActivated(true);
	    } else {
	      convertView.setActivated(false);
	    }
	    return itemView;
	 }
	}
