package com.gardara.xmyx.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Toggle switch: a rounded track in the checked or unchecked colour with a white knob. A tap
 * toggles it and fires the OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int colorChecked = Color.parseColor("#29CC7A");
    private int colorUnchecked = Color.parseColor("#EBEBEB");

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CompoundButton without a default style is not clickable by itself.
        setClickable(true);
    }

    public void setBackgroundColorChecked(int color) {
        colorChecked = color;
        invalidate();
    }

    public void setBackgroundColorUnchecked(int color) {
        colorUnchecked = color;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        track.set(0, 0, w, h);
        paint.setColor(isChecked() ? colorChecked : colorUnchecked);
        canvas.drawRoundRect(track, r, r, paint);
        // The knob sits right when checked, left otherwise.
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isChecked() ? w - r : r, r, r - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
