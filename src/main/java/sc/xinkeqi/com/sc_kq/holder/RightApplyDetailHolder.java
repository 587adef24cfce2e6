/*
 * Shows one nine-column row of a rights application detail table with zebra striping, built like
 * the four-column account row. The constructor fixes the row position; initHolderView looks up
 * nine text views, the container and nine separator views; refreshHolderView copies the bean's
 * nine texts and colors the row by position parity. Even rows get a light container with white
 * separators and odd rows the reverse, so neighboring rows alternate no matter which bean they
 * show.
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

public class RightApplyDetailHolder extends BaseHolder<RightModel> {
    private TextView mTextView0;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    /**
     * Fields 0 to 8 match the layout ids right_item_textview0 to right_item_textview8; the
     * declaration order of 7 and 8 has no effect because each is bound by id.
     */
    private TextView mTextView4;
    private TextView mTextView5;
    private TextView mTextView6;
    private TextView mTextView8;
    private TextView mTextView7;
    private LinearLayout mLl_right_container;
    /**
     * Row index given at construction; only its parity picks the stripe colors.
     */
    private int mPosition;

    /**
     * Nine separator views, view0 to view8, always colored opposite to the container.
     */
    private View mView0;
    private View mView1;
    private View mView2;
    private View mView3;
    private View mView4;
    private View mView5;
    private View mView6;
    private View mView8;
    private View mView7;

    /**
     * The position is not updated later, so the stripe belongs to the holder, not to the bean
     * shown in it.
     */
    public RightApplyDetailHolder(int position) {
        mPosition=position;
    }

    @Override
    public View initHolderView() {
        // Needs the layout to contain all nine text views and nine separator views, since
        // refreshHolderView writes into each of them.
        View view = View.inflate(UIUtils.getContext(), R.layout.layout_right_apply_detail_item,null);
        mTextView0 = (TextView) view.findViewById(R.id.right_item_textview0);
        mTextView1 = (TextView) view.findViewById(R.id.right_item_textview1);
        mTextView2 = (TextView) view.findViewById(R.id.right_item_textview2);
        mTextView3 = (TextView) view.findViewById(R.id.right_item_textview3);
        mTextView4 = (TextView) view.findViewById(R.id.right_item_textview4);
        mTextView5 = (TextView) view.findViewById(R.id.right_item_textview5);
        mTextView6 = (TextView) view.findViewById(R.id.right_item_textview6);
        mTextView7 = (TextView) view.findViewById(R.id.right_item_textview7);
        mTextView8 = (TextView) view.findViewById(R.id.right_item_textview8);
        mLl_right_container = (LinearLayout) view.findViewById(R.id.ll_right_container );
        mView0 = view.findViewById(R.id.view0 );
        mView1 = view.findViewById(R.id.view1 );
        mView2 = view.findViewById(R.id.view2 );
        mView3 = view.findViewById(R.id.view3 );
        mView4 = view.findViewById(R.id.view4 );
        mView5 = view.findViewById(R.id.view5 );
        mView6 = view.findViewById(R.id.view6 );
        mView7 = view.findViewById(R.id.view7 );
        mView8 = view.findViewById(R.id.view8 );
        return view;
    }

    @Override
    public void refreshHolderView(RightModel bean) {
        // Each getTextN feeds the view with the same index, so column order follows the bean's
        // numbering.
        mTextView0.setText(bean.getText0());
        mTextView1.setText(bean.getText1());
        mTextView2.setText(bean.getText2());
        mTextView3.setText(bean.getText3());
        mTextView4.setText(bean.getText4());
        mTextView5.setText(bean.getText5());
        mTextView6.setText(bean.getText6());
        mTextView7.setText(bean.getText7());
        mTextView8.setText(bean.getText8());

        // Example: position 2 gives 0, a light container with white separators; position 5 gives
        // 1, a white container with light separators.
        if (mPosition%2==0){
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
        }else{
            // Odd rows swap the two colors, so each separator still contrasts with its container.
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
        }

    }
}
