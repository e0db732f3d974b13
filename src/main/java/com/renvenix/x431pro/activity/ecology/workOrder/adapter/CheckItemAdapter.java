/*
 * Binds a list of CheckItem records to list rows that show the inspected sub-item, its result, the
 * suggested handling and a coloured importance label. The colours and label strings are resolved
 * once in the constructor, so getView only copies them. setItems swaps in a new list and asks the
 * list view to redraw. getView reuses inflated rows by storing a CheckItemHolder as the row's tag.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItem;

import java.util.List;

public final class CheckItemAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<CheckItem> items;
	/**
	 * Shared by every getView call and overwritten each time, so it only ever points at the holder
	 * of the row bound last.
	 */
	private CheckItemHolder holder;
	
	/**
	 * Resolved once from resources in the constructor so that binding a row does no resource
	 * lookups.
	 */
	private int checkNormalColor;
	private int suggestColor;
	//红色
	private int failColor;
	private String suggestText;
	private String dealText;
	private String normalText;
	public CheckItemAdapter(Context context) {
		this.context=context;
		inflater = LayoutInflater.from(this.context);
		// Stays null until setItems is called; until then getCount returns 0 and getItem returns
		// null.
		items=null;
		checkNormalColor=this.context.getResources().getColor(R.color.xiaos_common_check_normal);
		suggestColor=this.context.getResources().getColor(R.color.yellow_normal);
		failColor=this.context.getResources().getColor(R.color.ecology_check_red_result);
		normalText=this.context.getString(R.string.result_normal);
		suggestText=this.context.getString(R.string.status_suggest_deal);
		dealText=this.context.getString(R.string.status_deal);
	}
	
	/**
	 * Keeps the caller's list reference, and notifyDataSetChanged makes the list view query
	 * getCount and getView again.
	 */
	public void setItems(List<CheckItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Checks only the upper bound, so a position at or past the end returns null; for example
		// size 3 and position 3 gives null.
		return (items != null && items.size() > position) ? items.get(position): null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckItem checkItem= (CheckItem) getItem(position);
		// A null convertView means no recycled row is available, so the row is inflated and its
		// child views are cached in a holder set as the tag; recycled rows get the holder back
		// without calling findViewById.
		if (convertView == null) {
			holder=new CheckItemHolder(this);
			convertView=inflater.inflate(R.layout.ecology_common_custom_check_item, null);
			holder.suggest=(TextView) convertView.findViewById(R.id.tv_check_suggest);
			holder.result=(TextView) convertView.findViewById(R.id.tv_check_result);
			holder.part=(TextView) convertView.findViewById(R.id.tv_check_part);
			holder.importance=(TextView) convertView.findViewById(R.id.tv_importance);
			holder.modify=(TextView) convertView.findViewById(R.id.btn_modify);
			holder.bgLayout=(LinearLayout) convertView.findViewById(R.id.view_bg);
			holder.addLayout=(LinearLayout) convertView.findViewById(R.id.view_add);
			holder.recordLayout=(LinearLayout) convertView.findViewById(R.id.view_record);
			convertView.setTag(holder);
		}else {
			holder= (CheckItemHolder) convertView.getTag();
		}
		// The importance id holds a string resource id and is matched against three R.string
		// constants to pick the colour and label; any other id changes nothing.
		switch (checkItem.getImportance_id()) {
		case R.string.status_normal:
			holder.importance.setTextColor(checkNormalColor);
			holder.importance.setText(normalText);
			break;
		case R.string.status_deal:
			holder.importance.setTextColor(failColor);
			holder.importance.setText(dealText);
			break;
		case R.string.status_suggest_deal:
			holder.importance.setTextColor(suggestColor);
			holder.importance.setText(suggestText);
			break;
		default:
			break;
		}
		holder.suggest.setText(checkItem.getDeal_method());
		holder.result.setText(checkItem.getResult_option());
		holder.part.setText(checkItem.getInspection_sub_item());
		return convertView;
	}

}
