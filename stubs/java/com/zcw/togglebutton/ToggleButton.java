// Stand-in for ToggleButton (com.zcw.togglebutton, zcweng): it is not on any registry this build
// can use, so there is no published code of it here. Only the members the app calls; it is
// drawn in code and needs no resources.
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap flips it and reports the new state through onToggle; toggle() does the
 * same from code. setToggleOn()/setToggleOff() only set the state, without reporting.
 */
public class ToggleButton extends View {

    /** Told the new state after a tap or toggle(). */
    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = Color.parseColor("#4ebb7f");
    private static final int OFF_BORDER_COLOR = Color.parseColor("#dadbda");
    private static final int OFF_COLOR = Color.WHITE;
    private static final int SPOT_COLOR = Color.WHITE;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context) {
        super(context);
        init();
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /** Flips the state and reports it. */
    public void toggle() {
        mToggleOn = !mToggleOn;
        invalidate();
        if (mListener != null) {
            mListener.onToggle(mToggleOn);
        }
    }

    public void setToggleOn() {
        mToggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        mToggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        mListener = onToggleChanged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (50 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mToggleOn ? ON_COLOR : OFF_BORDER_COLOR);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if (!mToggleOn) {
            float border = h / 20f + 1;
            mRect.set(border, border, w - border, h - border);
            mPaint.setColor(OFF_COLOR);
            canvas.drawRoundRect(mRect, radius - border, radius - border, mPaint);
        }
        float spotRadius = radius - 2;
        float cx = mToggleOn ? w - radius : radius;
        mPaint.setColor(SPOT_COLOR);
        canvas.drawCircle(cx, radius, spotRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(OFF_BORDER_COLOR);
        canvas.drawCircle(cx, radius, spotRadius, mPaint);
    }
}
