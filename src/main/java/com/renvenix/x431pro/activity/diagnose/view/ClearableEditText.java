/*
 * Edit text that shows a clear icon on its right while it holds text, draws an inset underline and
 * reports taps on the icon through a public handler instead of clearing the text itself. A text
 * watcher keeps the icon in step with the text. setCompoundDrawables remembers the last non-null
 * right drawable so the icon can come back after being hidden.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

import com.renvenix.x431.europro4.R;

public final class ClearableEditText extends EditText {
    /**
     * Set by the owner to receive clear-tap messages. Without it, a tap on the icon is still
     * turned into a cancel.
     */
    public Handler handler;
    /**
     * The what code of each clear-tap message, fixed at 123123 with the view's tag as obj.
     */
    private final int clearMessageWhat;
    private Rect bounds;
    private Drawable clearIcon;
    private Paint linePaint;

    public ClearableEditText(Context context) {
        super(context);
        this.clearMessageWhat = 123123;
        // No right drawable is known yet, so clearIcon stays null until one is supplied through
        // setCompoundDrawables.
        this.updateClearIcon();
        this.addTextChangedListener(new ClearIconTextWatcher(this));
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.textsize_small_S));
        this.linePaint = new Paint();
        this.linePaint.setStrokeWidth(2.0f);
        this.linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the icon dropped, touches are no longer checked for clear taps until a right
        // drawable is set again.
        this.clearIcon = null;
        this.bounds = null;
    }

    public final void updateClearIcon() {
        if (this.getText().toString().length() == 0) {
            this.setCompoundDrawables(null, null, null, null);
        } else {
            this.setCompoundDrawables(null, null, this.clearIcon, null);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line runs dp_6 in from each side at dp_5 above the bottom, using a 2px stroke in the
        // paint's default colour.
        canvas.drawLine(this.getResources().getDimension(R.dimen.dp_6),
                this.getHeight() - this.getResources().getDimension(R.dimen.dp_5),
                this.getWidth() - this.getResources().getDimension(R.dimen.dp_6),
                this.getHeight() - this.getResources().getDimension(R.dimen.dp_5), this.linePaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Action 1 is ACTION_UP, so only a finger release can fire the clear message.
        if (this.clearIcon != null && motionEvent.getAction() == 1) {
            this.bounds = this.clearIcon.getBounds();
            // For example, in a 400px-wide view with a 30px icon, a release at an x greater than
            // 310 counts as a clear tap.
            int touchX = (int) motionEvent.getX();
            // The hit area is three icon widths in from the view's right edge, compared against
            // the touch X within the view.
            if (touchX > this.getWidth() - this.bounds.width() * 3) {
                if (this.handler != null) {
                    Message msg = this.handler.obtainMessage(clearMessageWhat, this.getTag());
                    this.handler.sendMessage(msg);
                }
                // Rewritten to action 3 (ACTION_CANCEL) so the base view does not handle the
                // release as a normal tap.
                motionEvent.setAction(3);
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public final void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // A null right drawable does not reset clearIcon, so hiding the icon keeps it for when
        // text returns.
        if (right != null) {
            this.clearIcon = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
