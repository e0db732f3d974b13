/*
 * Frames come from the "DataStreamAll" argument, and a plain ListView gets an anonymous adapter
 * with one row per item of the first frame. Each getView scans every frame for that item's
 * smallest and largest value through ReplayCombinedFragment.valueOf, then places the last frame's
 * value on a 0 to 100 bar between them. The title, value and unit text also come from the last
 * frame. Rows are rebuilt on every getView, and nothing is cached across rows.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.progress.ProgressbarGraduation;

import java.util.ArrayList;

/**
 * Each chosen item as a bar: its name, its last value within the smallest and largest value it
 * took during the recording, and the value itself.
 */
public class ReplayPowerBalanceFragment extends BaseFragment {
    private ArrayList<ArrayList<BasicDataStreamBean>> frames = new ArrayList<ArrayList<BasicDataStreamBean>>();

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && args.getSerializable("DataStreamAll") != null) {
            frames = (ArrayList<ArrayList<BasicDataStreamBean>>) args.getSerializable("DataStreamAll");
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The row count comes from the first frame; an empty recording gives an empty
                // list.
                return frames.isEmpty() ? 0 : frames.get(0).size();
            }

            @Override
            public Object getItem(int position) {
                // Each item is taken from the last frame, the one whose values the rows show.
                return frames.get(frames.size() - 1).get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                PowerBalanceViewHolder holder;
                // A new row is inflated and its three views are kept in a PowerBalanceViewHolder
                // tag, so a recycled row skips the findViewById calls.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_replay_power_balance, parent, false);
                    holder = new PowerBalanceViewHolder(ReplayPowerBalanceFragment.this, (byte) 0);
                    holder.leftTextView = (TextView) convertView.findViewById(R.id.tv_balance_title);
                    holder.progressBar = (ProgressbarGraduation) convertView.findViewById(R.id.progress_balance);
                    holder.rightTextView = (TextView) convertView.findViewById(R.id.tv_balance_value);
                    convertView.setTag(holder);
                } else {
                    holder = (PowerBalanceViewHolder) convertView.getTag();
                }
                // Text that is not a number counts as 0 here, so it can pull the minimum down to
                // 0.
                double min = Double.MAX_VALUE;
                double max = -Double.MAX_VALUE;
                for (ArrayList<BasicDataStreamBean> frame : frames) {
                    double v = ReplayCombinedFragment.valueOf(frame, position);
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
                ArrayList<BasicDataStreamBean> last = frames.get(frames.size() - 1);
                double value = ReplayCombinedFragment.valueOf(last, position);
                holder.leftTextView.setText(last.get(position).getTitle());
                holder.rightTextView.setText(last.get(position).getValue() + " " + last.get(position).getUnit());
                holder.progressBar.setMax(100);
                // Position on the bar in percent: min 10, max 30 and a last value of 25 give 100 *
                // 15 / 20 = 75; a flat item fills the bar at 100.
                holder.progressBar.setProgress(max - min == 0 ? 100 : (int) (100 * (value - min) / (max - min)));
                return convertView;
            }
        });
        return listView;
    }
}
