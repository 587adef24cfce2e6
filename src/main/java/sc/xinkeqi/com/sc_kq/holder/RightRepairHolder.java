/*
 * Builds one row of a ten-column table from a RightModel and stripes it by row parity.
 * initHolderView inflates the row layout and stores its ten text cells, its container and its ten
 * plain views (view0 to view9) in fields. refreshHolderView then copies the model's ten text
 * values into the cells and colours the container and views. Because refreshHolderView reads those
 * stored fields, initHolderView must run first on the same instance, or the first setText call
 * throws a NullPointerException. The position is set once in the constructor, so an instance
 * always paints the same stripe.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.model.RightModel;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class RightRepairHolder extends BaseHolder<RightModel> {
    private TextView mTextView0;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private TextView mTextView4;
    private TextView mTextView5;
    private TextView mTextView6;
    private TextView mTextView7;
    private TextView mTextView8;
    private TextView mTextView9;
    /**
     * Row index given at construction. Only its parity is read, in refreshHolderView, to pick
     * between two mirrored colour schemes.
     */
    private int mPositon;
    private LinearLayout mLl_right_container;
    private View mView0;
    private View mView1;
    private View mView2;
    private View mView3;
    private View mView4;
    private View mView5;
    private View mView6;
    private View mView7;
    private View mView8;
    private View mView9;

    public RightRepairHolder(int position) {
        mPositon = position;
    }


    @Override
    public View initHolderView() {
        // The layout is inflated with a null parent, so the returned view is not attached
        // anywhere. Each findViewById below depends on that layout containing the matching id.
        View view = View.inflate(UIUtils.getContext(), R.layout.layout_right_repair_detail_item, null);
        mTextView0 = (TextView) view.findViewById(R.id.right_item_textview0);
        mTextView1 = (TextView) view.findViewById(R.id.right_item_textview1);
        mTextView2 = (TextView) view.findViewById(R.id.right_item_textview2);
        mTextView3 = (TextView) view.findViewById(R.id.right_item_textview3);
        mTextView4 = (TextView) view.findViewById(R.id.right_item_textview4);
        mTextView5 = (TextView) view.findViewById(R.id.right_item_textview5);
        mTextView6 = (TextView) view.findViewById(R.id.right_item_textview6);
        mTextView7 = (TextView) view.findViewById(R.id.right_item_textview7);
        mTextView8 = (TextView) view.findViewById(R.id.right_item_textview8);
        mTextView9 = (TextView) view.findViewById(R.id.right_item_textview9);
        mLl_right_container = (LinearLayout) view.findViewById(R.id.ll_right_container);
        mView0 = view.findViewById(R.id.view0);
        mView1 = view.findViewById(R.id.view1);
        mView2 = view.findViewById(R.id.view2);
        mView3 = view.findViewById(R.id.view3);
        mView4 = view.findViewById(R.id.view4);
        mView5 = view.findViewById(R.id.view5);
        mView6 = view.findViewById(R.id.view6);
        mView7 = view.findViewById(R.id.view7);
        mView8 = view.findViewById(R.id.view8);
        mView9 = view.findViewById(R.id.view9);
        return view;
    }

    @Override
    public void refreshHolderView(RightModel bean) {
        // Each getTextN value goes to right_item_textviewN, for N from 0 to 9, so the model's slot
        // order is the column order on screen.
        mTextView0.setText(bean.getText0());
        mTextView1.setText(bean.getText1());
        mTextView2.setText(bean.getText2());
        mTextView3.setText(bean.getText3());
        mTextView4.setText(bean.getText4());
        mTextView5.setText(bean.getText5());
        mTextView6.setText(bean.getText6());
        mTextView7.setText(bean.getText7());
        mTextView8.setText(bean.getText8());
        mTextView9.setText(bean.getText9());
        // Even positions get a #f5f2f0 container behind #ffffff views, and odd positions swap the
        // two colours, so neighbouring rows alternate. For example, position 4 gives 4 % 2 == 0
        // and the #f5f2f0 container, while position 7 gives 1 and the #ffffff container. A
        // negative position such as -1 gives -1 % 2 == -1, which is not 0, so it takes the odd
        // branch.
        if (mPositon % 2 == 0) {
            mLl_right_container.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView0.setBackgroundColor(Color.parseColor("#ffffff"));
            mView1.setBackgroundColor(Color.parseColor("#ffffff"));
            mView2.setBackgroundColor(Color.parseColor("#ffffff"));
            mView3.setBackgroundColor(Color.parseColor("#ffffff"));
            mView4.setBackgroundColor(Color.parseColor("#ffffff"));
            mView5.setBackgroundColor(Color.parseColor("#ffffff"));
            mView6.setBackgroundColor(Color.parseColor("#ffffff"));
            mView7.setBackgroundColor(Color.parseColor("#ffffff"));
            mView8.setBackgroundColor(Color.parseColor("#ffffff"));
            mView9.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            mLl_right_container.setBackgroundColor(Color.parseColor("#ffffff"));
            mView0.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView1.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView2.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView3.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView4.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView5.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView6.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView7.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView8.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView9.setBackgroundColor(Color.parseColor("#f5f2f0"));
        }
    }
}
