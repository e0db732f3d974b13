/*
 * Binds cloud report records to reward rows that show report info, a reward button and an amount.
 * setRecords swaps in a new list and refreshes the list. Each bind attaches a fresh click listener
 * carrying the row position, which forwards to the fragment's openReportDetail when that fragment
 * is set.
 */
package com.renvenix.x431pro.activity.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.wallet.WalletRewardFragment;
import com.renvenix.x431pro.module.cloud.model.CloudReport;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.List;

public final class RewardAdapter extends BaseAdapter {
    public WalletRewardFragment fragment;
    private Context context;
    /**
     * Holds only the holder of the row currently being bound; it is reassigned on every getView
     * call.
     */
    private RewardViewHolder holder;
    private LayoutInflater inflater;
    private List<CloudReport> records;

    public RewardAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setRecords(List<CloudReport> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        // With no records yet, getItem returns null instead of failing.
        return records == null ? null : records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wallet_reward, null);
            holder = new RewardViewHolder(this);
            holder.reportInfoView = (TextView) convertView.findViewById(R.id.tv_report_info);
            holder.rewardView = (TextView) convertView.findViewById(R.id.tv_reward);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
            convertView.setTag(holder);

        } else {
            holder = (RewardViewHolder) convertView.getTag();
        }

        CloudReport record = records.get(position);
        // If rec_date is missing or not an integer, the exception is printed and time stays 0.
        long time = 0;
        try {
            time = Integer.valueOf(record.getRec_date());
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder reportInfo = new StringBuilder();
        // The label starts with the software package id, or with the vehicle series when that id
        // is empty, then adds the serial number and the formatted date, joined by dashes.
        if(!StringUtils.isEmpty(record.getSoftpackageid())) {
            reportInfo.append(record.getSoftpackageid());
        } else {
            reportInfo.append(record.getVehicle_series());
        }
        reportInfo.append("-").append(record.getSerial_number()).append("-").append(ThemeUtils.formatTimeCompact(time, "yyyy-MMddHHmmss"));

        holder.reportInfoView.setText(reportInfo.toString());
        holder.rewardView.setText(R.string.get_reward);
        holder.amountView.setText("+" + record.getAmount());

        // A completed record hides the reward button with INVISIBLE, which keeps its space;
        // otherwise the button is shown again, which matters on recycled rows.
        if (record.getIs_complete() == 1) {
            holder.rewardView.setVisibility(View.INVISIBLE);
        } else {
            holder.rewardView.setText(R.string.get_reward);
            holder.rewardView.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, so a recycled row reports its current position and
        // not the one it held before.
        holder.rewardView.setOnClickListener(new RewardClickListener(this, position));

        return convertView;
    }
}
