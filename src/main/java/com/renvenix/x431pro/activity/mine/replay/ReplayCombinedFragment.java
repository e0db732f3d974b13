/*
 * Values come from the fragment arguments under "DataStreamAll" as a list of frames, each frame
 * holding one bean per item in the same order, and go unchanged to CombinedChartView, which draws
 * everything in onDraw. A missing argument leaves an empty list, so the view draws nothing.
 * valueOf turns a bean's text into a number and is also used by ReplayPowerBalanceFragment, so
 * both screens read values the same way.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;

/**
 * All chosen items of the recording in one chart: each item a line over the frames, scaled
 * between its own smallest and largest value.
 */
public class ReplayCombinedFragment extends BaseFragment {
    /**
     * Colours go by item index and repeat after six, so the seventh item is drawn red again like
     * the first.
     */
    private static final int[] COLORS = {Color.RED, Color.BLUE, Color.GREEN, Color.MAGENTA, Color.CYAN, Color.DKGRAY};

    /** Draws the lines. */
    static final class CombinedChartView extends View {
        private final ArrayList<ArrayList<BasicDataStreamBean>> frames;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CombinedChartView(Context context, ArrayList<ArrayList<BasicDataStreamBean>> frames) {
            super(context);
            this.frames = frames;
            paint.setStrokeWidth(3f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Two frames are needed for even one segment, and the x step below divides by
            // frames.size() - 1, which would be zero with one frame.
            if (frames.size() < 2) {
                return;
            }
            // The item count comes from the first frame; a later frame with fewer items yields 0
            // for the missing ones through valueOf.
            int items = frames.get(0).size();
            float width = getWidth();
            float height = getHeight();
            for (int item = 0; item < items; item++) {
                double min = Double.MAX_VALUE;
                double max = -Double.MAX_VALUE;
                for (ArrayList<BasicDataStreamBean> frame : frames) {
                    double v = valueOf(frame, item);
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
                // A flat item would divide by zero; with span 1 each of its values gives value -
                // min = 0, so the line runs along the bottom edge.
                double span = max - min == 0 ? 1 : max - min;
                paint.setColor(COLORS[item % COLORS.length]);
                for (int f = 1; f < frames.size(); f++) {
                    // Frames are spread over the full width: with 5 frames on a 400 px view, frame
                    // f sits at x = 100 * f.
                    float x0 = width * (f - 1) / (frames.size() - 1);
                    float x1 = width * f / (frames.size() - 1);
                    // Y is flipped so the minimum lies at the bottom: min 10, max 30, value 20 and
                    // height 200 give y = 200 - 200 * 10 / 20 = 100.
                    float y0 = (float) (height - height * (valueOf(frames.get(f - 1), item) - min) / span);
                    float y1 = (float) (height - height * (valueOf(frames.get(f), item) - min) / span);
                    canvas.drawLine(x0, y0, x1, y1, paint);
                }
            }
        }
    }

    /** The item's value in frame as a number, 0 when it is not one. */
    static double valueOf(ArrayList<BasicDataStreamBean> frame, int item) {
        if (item >= frame.size()) {
            return 0;
        }
        // Text that is not a number, such as a state word, counts as 0 and so also takes part in
        // the min and max of its item.
        try {
            return Double.parseDouble(frame.get(item).getValue().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<ArrayList<BasicDataStreamBean>> frames = new ArrayList<ArrayList<BasicDataStreamBean>>();
        Bundle args = getArguments();
        if (args != null && args.getSerializable("DataStreamAll") != null) {
            frames = (ArrayList<ArrayList<BasicDataStreamBean>>) args.getSerializable("DataStreamAll");
        }
        return new CombinedChartView(getActivity(), frames);
    }
}
