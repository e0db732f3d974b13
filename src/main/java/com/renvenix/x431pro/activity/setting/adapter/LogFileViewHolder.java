/*
 * Holds the name text, time text and delete icon of one log file row, looked up once from the row
 * layout so LogFileAdapter can bind them directly.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

public final class LogFileViewHolder extends BaseViewHolder {
   TextView filenameView;
   TextView timeView;
   ImageView deleteView;

   public LogFileViewHolder(View itemView) {
      
      super(itemView);
      filenameView = (TextView)itemView.findViewById(R.id.tv_feedback_log_filename);
      timeView = (TextView)itemView.findViewById(R.id.tv_feedback_log_time);
      deleteView = (ImageView)itemView.findViewById(R.id.iv_delete_file);
   }
}
