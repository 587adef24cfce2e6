/*
 * Five-column version of the striped table row, built on its own layout. initHolderView inflates
 * that layout and stores five text cells, the container and five plain views. refreshHolderView
 * fills the cells from the model's first five text slots and picks colours from the parity of the
 * position fixed at construction. Calling refreshHolderView before initHolderView would hit null
 * fields.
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

public class RightVipDetailHolder extends BaseHolder<RightModel> {
    private TextView mTextView0;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private TextView mTextView4;
    /**
     * Row index fixed by the constructor. Only position % 2 is used, and it is compared with 0.
     */
    private int mPositon;
    private LinearLayout mLl_right_container;
    private View mView0;
    private View mView1;
    private View mView2;
    private View mView3;
    private View mView4;

    public RightVipDetailHolder(int position) {
        mPositon = position;
    }

    @Override
    public View initHolderView() {
        // This holder uses its own layout but looks up the same right_item_textview and view ids
        // as the other table-row holders. That layout must therefore define ids 0 to 4 of each
        // kind.
        View view = View.inflate(UIUtils.getContext(), R.layout.layout_right_vip_item, null);
        mTextView0 = (TextView) view.findViewById(R.id.right_item_textview0);
        mTextView1 = (TextView) view.findViewById(R.id.right_item_textview1);
        mTextView2 = (TextView) view.findViewById(R.id.right_item_textview2);
        mTextView3 = (TextView) view.findViewById(R.id.right_item_textview3);
        mTextView4 = (TextView) view.findViewById(R.id.right_item_textview4);
        mLl_right_container = (LinearLayout) view.findViewById(R.id.ll_right_container);
        mView0 = view.findViewById(R.id.view0);
        mView1 = view.findViewById(R.id.view1);
        mView2 = view.findViewById(R.id.view2);
        mView3 = view.findViewById(R.id.view3);
        mView4 = view.findViewById(R.id.view4);
        return view;
    }

    @Override
    public void refreshHolderView(RightModel bean) {
        // getText0 to getText4 fill cells 0 to 4 in order. The remaining model slots are not
        // shown.
        mTextView0.setText(bean.getText0());
        mTextView1.setText(bean.getText1());
        mTextView2.setText(bean.getText2());
        mTextView3.setText(bean.getText3());
        mTextView4.setText(bean.getText4());
        // Even positions use a #f5f2f0 container and #ffffff views, and odd positions the reverse.
        // For example, position 2 gives the #f5f2f0 container and position 5 gives the #ffffff
        // one.
        if (mPositon % 2 == 0) {
            mLl_right_container.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView0.setBackgroundColor(Color.parseColor("#ffffff"));
            mView1.setBackgroundColor(Color.parseColor("#ffffff"));
            mView2.setBackgroundColor(Color.parseColor("#ffffff"));
            mView3.setBackgroundColor(Color.parseColor("#ffffff"));
            mView4.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            mLl_right_container.setBackgroundColor(Color.parseColor("#ffffff"));
            mView0.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView1.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView2.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView3.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView4.setBackgroundColor(Color.parseColor("#f5f2f0"));
        }
    }
}
