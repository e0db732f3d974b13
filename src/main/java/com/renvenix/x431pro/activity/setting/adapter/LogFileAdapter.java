/*
 * Recycler adapter for the attached diagnostic log files. Each row shows the file name up to its
 * first dot, the creation time, and a delete button that stays hidden when the adapter is built
 * with hideDelete.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.diagnose.CheckableLogFile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LogFileAdapter extends BaseRecyclerAdapter {
   private boolean hideDelete;

   public LogFileAdapter(Context context, List<CheckableLogFile> items, boolean hideDelete) {
 
      super(context, items);
      this.hideDelete = hideDelete;
   }

   @Override
   public final BaseViewHolder onCreateViewHolder(ViewGroup parent) {

      View view = inflate(R.layout.item_log_file, parent);
      return new LogFileViewHolder(view);
   }

   @Override
   public final void onBindViewHolder(BaseViewHolder holder, int position) {

      LogFileViewHolder viewHolder = (LogFileViewHolder)holder;
      CheckableLogFile logFile = (CheckableLogFile) getItems().get(position);
      String filename = logFile.getFilename();
      int index = logFile.getFilename().indexOf(".");
      // The name is cut at the first dot, so "a.b.zip" shows as "a"; a name with no dot is shown
      // whole.
      if (index != -1) {
         filename = logFile.getFilename().substring(0, index);
      }

      viewHolder.filenameView.setText(filename);
      // A fixed English locale keeps the time text independent of the device locale.
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
      String time = formatter.format(new Date(logFile.getCreateDate()));
      viewHolder.timeView.setText(time);
      if (hideDelete) {
         viewHolder.deleteView.setVisibility(View.GONE);
      }

      // Each bind sets a new listener, so the captured position matches the row's current
      // position.
      viewHolder.deleteView.setOnClickListener(new LogDeleteClickListener(this, position));
   }
}
