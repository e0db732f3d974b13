/*
 * Binds a list of CloudReport records to item_repair_record rows. setRecords swaps the list and
 * redraws, and getView fills a new or recycled row from the record at that position. Each row's
 * button starts a diagnosis through whichever host fragment has been set in the public fields.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.app.Fragment;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.fragment.ReportListFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.RepariRecordFragment;
import com.renvenix.x431pro.module.cloud.model.CloudReport;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud repair records of a vehicle (CloudReport), newest first: date, plate, series, model
 * year, VIN and the systems and fault codes found; each row's "diagnose again" button opens the
 * diagnosis of the record's package on the screen that shows the list.
 */
public class RepairRecordAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty so that getCount is 0 before setRecords is first called.
     */
    private List<CloudReport> records = new ArrayList<CloudReport>();
    /** The screen that shows the list (one of the two). */
    public RepariRecordFragment repairRecordFragment;
    public ReportListFragment reportListFragment;

    public RepairRecordAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(List<CloudReport> records) {
        // A null list becomes an empty one, so getCount and getView never meet null; any other
        // list is held as given, not copied.
        this.records = records == null ? new ArrayList<CloudReport>() : records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever setRecords replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows the last record bound to it, which is why every text, the
        // button's visibility and its listener are set again below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_repair_record, parent, false);
        // Final so the click listener captures this row's record. The date shows rec_date_str and
        // falls back to the raw rec_date when it is empty. An empty VIN blanks the text rather
        // than showing the label alone.
        final CloudReport record = records.get(position);
        ((TextView) view.findViewById(R.id.tv_record_date)).setText(
                TextUtils.isEmpty(record.getRec_date_str()) ? record.getRec_date() : record.getRec_date_str());
        ((TextView) view.findViewById(R.id.tv_record_plate)).setText(record.getPlate_number());
        ((TextView) view.findViewById(R.id.tv_record_car)).setText(
                record.getVehicle_series() + " " + record.getModel_years());
        ((TextView) view.findViewById(R.id.tv_record_vin)).setText(TextUtils.isEmpty(record.getVin()) ? ""
                : context.getString(R.string.vin_code) + " " + record.getVin());
        ((TextView) view.findViewById(R.id.tv_record_result)).setText(
                context.getString(R.string.repair_record_result, record.getSysnumber(), record.getDtcnumber()));
        Button again = (Button) view.findViewById(R.id.btn_diagnose_again);
        // Without a software package id there is nothing to start, so the button is hidden.
        again.setVisibility(TextUtils.isEmpty(record.getSoftpackageid()) ? View.GONE : View.VISIBLE);
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When both fields are set, repairRecordFragment wins.
                Fragment host = repairRecordFragment != null ? repairRecordFragment : reportListFragment;
                // A detached host would give a null activity, and diagnosis needs a connected
                // device. In either case the tap does nothing and shows no message.
                if (host != null && host.isAdded() && DiagnoseManager.getInstance().deviceConnected) {
                    ThemeUtils.startDiagnose(host.getActivity(), record.getVin(), record.getSoftpackageid());
                }
            }
        });
        return view;
    }
}
