package com.renvenix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer laid over a graph that holds its slidable reference lines (child views placed by the
 * graph's controller), together with the measure subject that turns the graph's values into
 * positions on this layer.
 */
public class SlideGaugeLayout extends FrameLayout {
    private Object measureSubject;

    public SlideGaugeLayout(Context context) {
        super(context);
    }

    public SlideGaugeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMeasureSubject(Object measureSubject) {
        this.measureSubject = measureSubject;
    }

    public Object getMeasureSubject() {
        return measureSubject;
    }
}
