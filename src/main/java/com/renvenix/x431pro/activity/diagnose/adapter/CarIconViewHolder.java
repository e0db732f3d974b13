/*
 * Caches the child views of one diagnose_car_icon_item tile, looked up once when the holder is
 * created so CarIconAdapter can rebind without repeated findViewById calls. The adapter toggles
 * autoDetectLayout against nameEn, diagnosticFor and byLaunch to switch a tile between its
 * auto-detect and car forms.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

final class CarIconViewHolder extends RecyclerView.ViewHolder {
    LinearLayout autoDetectLayout;
    TextView nameEn;
    RelativeLayout carIconLayout;
    ImageView topIcon;
    TextView diagnosticFor;
    TextView byLaunch;

    public CarIconViewHolder(View itemView) {
        super(itemView);
        this.autoDetectLayout = (LinearLayout) itemView.findViewById(R.id.ll_car_icon_auto_detect);
        this.nameEn = (TextView) itemView.findViewById(R.id.torque_car_name_en);
        this.carIconLayout = (RelativeLayout) itemView.findViewById(R.id.caricon);
        this.topIcon = (ImageView) itemView.findViewById(R.id.isTop);
        this.diagnosticFor = (TextView) itemView.findViewById(R.id.diagnostic_for);
        this.byLaunch = (TextView) itemView.findViewById(R.id.by_launch);
    }
}
