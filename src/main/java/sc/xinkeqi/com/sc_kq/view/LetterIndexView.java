/*
 * Draws a vertical column of 27 index labels (A to Z and #) in equal slots that fill the view's
 * height, and turns touches into slot indexes. A down or move finds the slot under the finger and
 * highlights it, notifying the listener from init(listener) only when the slot changes. Up or
 * cancel clears the highlight and the background and calls touchFinish. mSelectedIndex links touch
 * handling and drawing; -1 means nothing is selected.
 */
package sc.xinkeqi.com.sc_kq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z (and #) index bar beside the city list. Touching or sliding over it reports each
 * newly touched letter through touchLetterWitch; lifting the finger calls touchFinish.
 */
public class LetterIndexView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /** Hears the touched letter and the end of the touch. */
    public interface OnTouchLetterIndex {
        void touchLetterWitch(String letter);

        void touchFinish();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterIndex mListener;
    private int mSelectedIndex = -1;

    public LetterIndexView(Context context) {
        super(context);
        init();
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * This public init only stores the listener. The private init sets up the paint and runs from
     * the constructors.
     */
    public void init(OnTouchLetterIndex listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centres each label in its slot. Ascent is negative, so subtracting the mean of ascent
        // and descent puts the text's middle at the slot's middle.
        float baseline = itemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mSelectedIndex ? Color.parseColor("#ff3a33") : Color.parseColor("#666666"));
            canvas.drawText(LETTERS[i], x, itemHeight * i + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#22000000"));
                int height = getHeight();
                // The slot is y / height * 27, truncated. For example, height 540 and y 110 give
                // 5.5, which becomes 5, or "F". The next line clamps touches dragged above or
                // below the view, where y is negative or past the height.
                int index = height <= 0 ? 0 : (int) (event.getY() / height * LETTERS.length);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != mSelectedIndex) {
                    mSelectedIndex = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.touchLetterWitch(LETTERS[index]);
                    }
                }
                // Returning true for down keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                mSelectedIndex = -1;
                invalidate();
                if (mListener != null) {
                    mListener.touchFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
