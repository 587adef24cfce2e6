package sc.xinkeqi.com.sc_kq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontally scrolling row. LevelDetailsActivity only declares a field of this type (its level
 * row is filled through ViewUtils.addViews into a plain container), so it needs no more than the
 * view itself.
 */
public class HorizontalListView extends HorizontalScrollView {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
