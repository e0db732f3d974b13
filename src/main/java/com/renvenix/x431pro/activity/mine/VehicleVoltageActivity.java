/*
 * Shows live battery voltage. A receiver registered in onCreate and unregistered in onDestroy
 * handles each "vehicle_voltage" broadcast: it writes the value as text and appends it as the next
 * point of the VoltageChartView series.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.widget.VoltageChartView;

/**
 * The vehicle's battery voltage while a connector is linked: the last value and its curve. The
 * values come as "vehicle_voltage" broadcasts (extra "voltage", in volts) from the connection.
 */
public class VehicleVoltageActivity extends BaseTitleActivity {
    private TextView voltageText;
    private VoltageChartView chartView;
    private final BroadcastReceiver voltageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra is treated as 0 V.
            float voltage = intent.getFloatExtra("voltage", 0f);
            // Locale.US keeps the decimal point a dot on every device; for example, 12.46 is shown
            // as "12.5 V".
            voltageText.setText(String.format(java.util.Locale.US, "%.1f V", voltage));
            // The x value is the current point count, so the points take x = 0, 1, 2 and so on in
            // arrival order.
            chartView.series.add(chartView.series.getItemCount(), voltage);
            // Redraws the chart so that the new point appears at once.
            chartView.chartView.invalidate();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_vehicle_voltage);
        setTitle(R.string.vehicle_voltage);
        voltageText = (TextView) findViewById(R.id.tv_vehicle_voltage);
        chartView = new VoltageChartView(this, (RelativeLayout) findViewById(R.id.layout_voltage_chart));
        registerReceiver(voltageReceiver, new IntentFilter("vehicle_voltage"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(voltageReceiver);
    }
}
