/*
 * Four-column version of the striped table row. initHolderView inflates the layout and keeps four
 * text cells, the container and four plain views in fields. refreshHolderView fills the cells from
 * getText0 to getText3 of a RightModel and colours the row by position parity. initHolderView has
 * to run before refreshHolderView, because the refresh writes straight into the stored fields.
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

public class RightTransferDetailHolder extends BaseHolder<RightModel> {
    private TextView mTextView0;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    /**
     * Set only by the constructor. Its parity decides the colour scheme on every refresh of this
     * instance.
     */
    private int mPosition;
    private LinearLayout mLl_right_container;
    private View mView0;
    private View mView1;
    private View mView2;
    private View mView3;

    public RightTransferDetailHolder(int position) {
        mPosition = position;
    }

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.layout_right_transfer_detail_item, null);
        mTextView0 = (TextView) view.findViewById(R.id.right_item_textview0);
        mTextView1 = (TextView) view.findViewById(R.id.right_item_textview1);
        mTextView2 = (TextView) view.findViewById(R.id.right_item_textview2);
        mTextView3 = (TextView) view.findViewById(R.id.right_item_textview3);
        mLl_right_container = (LinearLayout) view.findViewById(R.id.ll_right_container);
        mView0 = view.findViewById(R.id.view0);
        mView1 = view.findViewById(R.id.view1);
        mView2 = view.findViewById(R.id.view2);
        mView3 = view.findViewById(R.id.view3);
        return view;
    }

    @Override
    public void refreshHolderView(RightModel bean) {
        // Only the model's first four text slots are shown. Any values in its other slots are
        // ignored by this holder.
        mTextView0.setText(bean.getText0());
        mTextView1.setText(bean.getText1());
        mTextView2.setText(bean.getText2());
        mTextView3.setText(bean.getText3());
        // Position 0 or 2 gives a #f5f2f0 container with #ffffff views, and position 1 or 3 the
        // reverse. A negative odd value gives a remainder of -1, so it also falls into the else
        // branch.
        if (mPosition % 2 == 0) {
            mLl_right_container.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView0.setBackgroundColor(Color.parseColor("#ffffff"));
            mView1.setBackgroundColor(Color.parseColor("#ffffff"));
            mView2.setBackgroundColor(Color.parseColor("#ffffff"));
            mView3.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            mLl_right_container.setBackgroundColor(Color.parseColor("#ffffff"));
            mView0.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView1.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView2.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView3.setBackgroundColor(Color.parseColor("#f5f2f0"));
        }
    }
}
