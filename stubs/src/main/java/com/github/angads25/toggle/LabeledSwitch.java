/* Stand-in for LabeledSwitch of the angads25 toggle library (com.github.angads25.toggle), which
 * no registry serves: an on/off switch view. Written from the app's calls (setOn, isOn,
 * setOnToggledListener, inflation from layouts). */
package com.github.angads25.toggle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.angads25.toggle.interfaces.OnToggledListener;

/**
 * Draws a rounded track (green when on, grey when off) with a white thumb at the right (on) or
 * left (off) and the label ON / OFF. A click toggles the state and then tells the listener;
 * setOn changes the state without telling it. Default size 56dp x 28dp.
 */
public class LabeledSwitch extends View {

    private static final int COLOR_ON = 0xFF4CAF50;
    private static final int COLOR_OFF = 0xFF9E9E9E;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isOn;
    private OnToggledListener onToggledListener;

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabeledSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
        invalidate();
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }

    @Override
    public boolean performClick() {
        setOn(!isOn);
        super.performClick();
        if (onToggledListener != null) {
            onToggledListener.onSwitched(this, isOn);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (56 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;
        float radius = h / 2f;
        paint.setColor(isOn ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float thumbRadius = radius * 0.8f;
        float thumbX = isOn ? w - radius : radius;
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(thumbX, radius, thumbRadius, paint);

        paint.setTextSize(h * 0.4f);
        float textX = isOn ? (w - 2 * radius) / 2f : 2 * radius + (w - 2 * radius) / 2f;
        float textY = h / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(isOn ? "ON" : "OFF", textX, textY, paint);
    }
}
