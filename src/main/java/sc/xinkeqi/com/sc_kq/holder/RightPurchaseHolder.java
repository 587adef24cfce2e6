/*
 * Fills one row of a nine-column striped list. initHolderView inflates the row layout and caches
 * the container plus text views and mView views numbered 0, 1 and 3 to 9. refreshHolderView writes
 * model fields 0 to 8 into those text views and colours the row by the position given to the
 * constructor. Because the layout numbers skip 2, model and view numbers differ by one from field
 * 2 onward. Container and mView colours swap between even and odd rows. initHolderView must run
 * first, since refreshHolderView uses the fields it sets.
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

public class RightPurchaseHolder extends BaseHolder<RightModel> {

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
    /**
     * Row position given at construction; only its parity is read.
     */
    private int mPosition;
    public RightPurchaseHolder(int position) {

        this.mPosition=position;
    }


    /**
     * 初始化
     */
    @Override
    public View initHolderView() {

        View view = View.inflate(UIUtils.getContext(), R.layout.layout_right_purchase_item, null);
        mTextView0 = (TextView) view.findViewById(R.id.right_item_textview0);
        mTextView1 = (TextView) view.findViewById(R.id.right_item_textview1);
        // The lookups go from id 1 straight to id 3, matching the set of views that
        // refreshHolderView fills and paints.
        mTextView3 = (TextView) view.findViewById(R.id.right_item_textview3);
        mTextView4 = (TextView) view.findViewById(R.id.right_item_textview4);
        mTextView5 = (TextView) view.findViewById(R.id.right_item_textview5);
        mTextView6 = (TextView) view.findViewById(R.id.right_item_textview6);
        mTextView7 = (TextView) view.findViewById(R.id.right_item_textview7);
        mTextView8 = (TextView) view.findViewById(R.id.right_item_textview8);
        mTextView9 = (TextView) view.findViewById(R.id.right_item_textview9);
        mLl_right_container= (LinearLayout) view.findViewById(R.id.ll_right_container);
        mView0=view.findViewById(R.id.view0);
        mView1=view.findViewById(R.id.view1);
        mView3=view.findViewById(R.id.view3);
        mView4=view.findViewById(R.id.view4);
        mView5=view.findViewById(R.id.view5);
        mView6=view.findViewById(R.id.view6);
        mView7=view.findViewById(R.id.view7);
        mView8=view.findViewById(R.id.view8);
        mView9=view.findViewById(R.id.view9);
        return view;
    }

    @Override
    public void refreshHolderView(RightModel bean) {

        mTextView0.setText(bean.getText0());
        mTextView1.setText(bean.getText1());
        // From here on, model field N is shown in text view N + 1: getText2 lands in view 3 and
        // getText8 in view 9, so nine model fields fill the nine looked-up views.
        mTextView3.setText(bean.getText2());
        mTextView4.setText(bean.getText3());
        mTextView5.setText(bean.getText4());
        mTextView6.setText(bean.getText5());
        mTextView7.setText(bean.getText6());
        mTextView8.setText(bean.getText7());
        mTextView9.setText(bean.getText8());
        // Even positions get a light grey container and white mView views, and odd positions the
        // reverse. Position 2 gives 2 % 2 == 0 and takes the grey-container branch; a negative odd
        // position yields -1 in Java and goes to the else branch.
        if (mPosition%2==0){
            mLl_right_container.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView0.setBackgroundColor(Color.parseColor("#ffffff"));
            mView1.setBackgroundColor(Color.parseColor("#ffffff"));
            mView3.setBackgroundColor(Color.parseColor("#ffffff"));
            mView4.setBackgroundColor(Color.parseColor("#ffffff"));
            mView5.setBackgroundColor(Color.parseColor("#ffffff"));
            mView6.setBackgroundColor(Color.parseColor("#ffffff"));
            mView7.setBackgroundColor(Color.parseColor("#ffffff"));
            mView8.setBackgroundColor(Color.parseColor("#ffffff"));
            mView9.setBackgroundColor(Color.parseColor("#ffffff"));
        }else {
            // Only the mView views looked up in initHolderView are painted (0, 1 and 3 to 9), the
            // same set in both branches together with the container.
            mLl_right_container.setBackgroundColor(Color.parseColor("#ffffff"));
            mView0.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView1.setBackgroundColor(Color.parseColor("#f5f2f0"));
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
