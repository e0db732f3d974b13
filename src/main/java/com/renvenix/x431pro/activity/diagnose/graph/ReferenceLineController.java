package com.renvenix.x431pro.activity.diagnose.graph;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvenix.android.widget.SlideGaugeLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * The two reference lines (1 minimum, 2 maximum) laid over a single graph on its gauge layer:
 * each shows its value and can be dragged up and down, the listener being told the value it was
 * dragged to.
 */
public final class ReferenceLineController {
    /** Values are shown and kept with two decimals, '.' as the separator. */
    public final NumberFormat valueFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    public ValueListener listener;

    private final SlideGaugeLayout gaugeLayout;
    private final SparseArray<TextView> lines = new SparseArray<TextView>();

    public ReferenceLineController(SlideGaugeLayout gaugeLayout) {
        this.gaugeLayout = gaugeLayout;
        lines.put(1, addLine(1, Gravity.LEFT));
        lines.put(2, addLine(2, Gravity.RIGHT));
    }

    private TextView addLine(final int id, int gravity) {
        final TextView line = new TextView(gaugeLayout.getContext());
        line.setGravity(gravity | Gravity.BOTTOM);
        line.setTextColor(Color.RED);
        line.setBackgroundColor(0x33FF0000);
        line.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE && listener != null) {
                    GraphMeasure measure = (GraphMeasure) gaugeLayout.getMeasureSubject();
                    float y = v.getY() + event.getY();
                    if (measure != null) {
                        listener.onGaugeValueChanged(id, measure.valueAt(y));
                    }
                }
                return true;
            }
        });
        gaugeLayout.addView(line, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return line;
    }

    public void setReferenceLinesVisible(boolean visible) {
        for (int i = 0; i < lines.size(); i++) {
            lines.valueAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Both lines take these values and places. */
    public void setLineValues(GraphMeasure measure, double min, double max) {
        setLineValue(measure, 1, min);
        moveLine(measure, min, 1);
        setLineValue(measure, 2, max);
        moveLine(measure, max, 2);
    }

    /** The line shows this value. */
    public void setLineValue(GraphMeasure measure, int id, double value) {
        lines.get(id).setText(valueFormat.format(value));
    }

    /** The line goes to the height of this value, its bottom edge on it. */
    public void moveLine(GraphMeasure measure, double value, int id) {
        TextView line = lines.get(id);
        line.setY(measure.positionOf(value) - line.getHeight());
    }
}
