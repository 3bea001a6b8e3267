/*
 * performClick flips checked through setChecked; the framework runs it on a tap because the
 * constructor makes the view clickable. setChecked redraws and tells the listener only when the
 * value really changes, so setting the same state twice fires nothing. onDraw paints a pill-shaped
 * track whose color shows the state, with a white knob at the left end when off and the right end
 * when on.
 */
package com.valsalix.sports.score.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** An on/off switch: a tap toggles it; the listener hears every change of state. */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton switchView, boolean isChecked);
    }

    private boolean checked;
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        return super.performClick();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // A call with the current value returns early, with no redraw and no callback; a listener
        // that sets the same value back cannot start a loop.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(checked ? Color.parseColor("#4cd964") : Color.parseColor("#e5e5e5"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob's radius is 2 pixels less than half the height, leaving a 2-pixel rim of track.
        // A 100x40 view puts it at (20,20) off or (80,20) on, with radius 18.
        canvas.drawCircle(checked ? w - r : r, r, r - 2, paint);
    }
}
