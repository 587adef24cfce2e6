/*
 * Draws a horizontal rounded track with a filled part that ends in a right-pointing arrow head.
 * The progress value is held as 0..100. setProgress clamps the value and redraws. onMeasure gives
 * a default height of 10dp. onDraw takes the fill length from the padded width and draws a rounded
 * body plus a triangle.
 */
package sc.xinkeqi.com.sc_kq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar (0..100) whose filled part ends in an arrow head pointing right, used
 * for the member-level progress on the personal centre page.
 */
public class ArrowProgressBar extends View {

    private static final int MAX = 100;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Path mArrow = new Path();
    private int mProgress;

    public ArrowProgressBar(Context context) {
        super(context);
        init();
    }

    public ArrowProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTrackPaint.setStyle(Paint.Style.FILL);
        mTrackPaint.setColor(Color.parseColor("#33ffffff"));
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setColor(Color.parseColor("#ffb400"));
    }

    /** Progress in percent; values outside 0..100 are clamped. */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 10dp in pixels. resolveSize keeps it unless the parent fixes the height or allows less.
        int defaultHeight = (int) (10 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (right <= left || height <= 0) {
            return;
        }
        float radius = height / 2f;
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        if (mProgress == 0) {
            return;
        }
        // The arrow head is as long as half the bar height; the body ends where it starts.
        float end = left + (right - left) * mProgress / MAX;
        // At small progress the head shrinks to the fill length, so bodyEnd never goes left of the
        // start. When bodyEnd equals left, only the triangle is drawn.
        float head = Math.min(radius, end - left);
        float bodyEnd = end - head;
        if (bodyEnd > left) {
            mRect.set(left, top, bodyEnd + 1, bottom);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
            // Squares off the rounded right end of the body so it meets the triangle's base flat,
            // and reaches one pixel under that base. The max keeps the left rounded corner intact.
            canvas.drawRect(Math.max(left + radius, bodyEnd - radius), top, bodyEnd + 1, bottom, mProgressPaint);
        }
        mArrow.reset();
        mArrow.moveTo(bodyEnd, top);
        mArrow.lineTo(end, top + height / 2f);
        mArrow.lineTo(bodyEnd, bottom);
        mArrow.close();
        canvas.drawPath(mArrow, mProgressPaint);
    }
}
