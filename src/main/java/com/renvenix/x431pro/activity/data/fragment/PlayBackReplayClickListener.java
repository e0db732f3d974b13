/*
 * Opens ReplayActivity through ThemeUtils.launchActivity for the record at the clicked position,
 * marked as coming from playback. The position indexes the grid adapter's list directly, so the
 * clicked view must belong to that adapter.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.data.ReplayActivity;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

final class PlayBackReplayClickListener implements AdapterView.OnItemClickListener {
    final PlayBackFragment fragment;

    PlayBackReplayClickListener(PlayBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        Intent mIntent = new Intent(this.fragment.getActivity(), ReplayActivity.class);
        // report_title carries the bare record name. report_name carries the same name joined to
        // the playback directory.
        mIntent.putExtra("from", "playback");
        mIntent.putExtra("report_title", this.fragment.gridAdapter.reports.get(position).getReportName());
        mIntent.putExtra("report_name", PathUtils.getPlaybackPath() + "/" + this.fragment.gridAdapter.reports.get(position).getReportName());
        // The intent is handed over together with the activity class rather than started here.
        ThemeUtils.launchActivity(this.fragment.getActivity(), ReplayActivity.class, mIntent);
    }
}
