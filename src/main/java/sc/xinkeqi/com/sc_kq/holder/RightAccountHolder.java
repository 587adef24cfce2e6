/*
 * Shows one four-column row of a rights account table with zebra striping. The row position is
 * fixed in the constructor and its parity picks the colors: even rows get the light container with
 * white separator views, odd rows the reverse. The bean supplies only the four texts, so striping
 * depends on the position passed at creation, not on the bound data. initHolderView must run
 * before refreshHolderView, which writes into the views it looks up.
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

public class RightAccountHolder extends BaseHolder<RightModel> {
    private TextView mTextView0;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private LinearLayout mLl_right_container;
    /**
     * Row index given at construction; only its parity is used, to choose the stripe colors.
     */
    private int mPositon;
    /**
     * Separator views between the columns; their color is always the opposite of the container's.
     */
    private View mView0;
    private View mView1;
    private View mView2;
    private View mView3;

    /**
     * The position stays fixed for the holder's life; refreshing with another bean does not change
     * its stripe.
     */
    public RightAccountHolder(int positon) {
        mPositon=positon;
    }

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.layout_right_account_item,null);
        mTextView0 = (TextView) view.findViewById(R.id.right_item_textview0);
        mTextView1 = (TextView) view.findViewById(R.id.right_item_textview1);
        mTextView2 = (TextView) view.findViewById(R.id.right_item_textview2);
        mTextView3 = (TextView) view.findViewById(R.id.right_item_textview3);
        mLl_right_container = (LinearLayout) view.findViewById(R.id.ll_right_container );
        mView0 = view.findViewById(R.id.view0 );
        mView1 = view.findViewById(R.id.view1 );
        mView2 = view.findViewById(R.id.view2 );
        mView3 = view.findViewById(R.id.view3 );
        return view;
    }

    @Override
    public void refreshHolderView(RightModel bean) {
        mTextView0.setText(bean.getText0());
        mTextView1.setText(bean.getText1());
        mTextView2.setText(bean.getText2());
        mTextView3.setText(bean.getText3());
        // Example: position 4 gives 0, a light row with white separators; position 3 gives 1, a
        // white row with light separators. In Java a negative odd position such as -1 gives -1 and
        // also takes the odd branch.
        if (mPositon%2==0){
            mLl_right_container.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView0.setBackgroundColor(Color.parseColor("#ffffff"));
            mView1.setBackgroundColor(Color.parseColor("#ffffff"));
            mView2.setBackgroundColor(Color.parseColor("#ffffff"));
            mView3.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            mLl_right_container.setBackgroundColor(Color.parseColor("#ffffff"));
            mView0.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView1.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView2.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView3.setBackgroundColor(Color.parseColor("#f5f2f0"));
        }

    }
}
