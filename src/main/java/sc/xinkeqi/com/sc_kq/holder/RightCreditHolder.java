/*
 * Fills one row of a seven-column striped list. initHolderView inflates the row layout and caches
 * seven text views, the container and seven mView views. refreshHolderView copies model fields 0
 * to 6 into them and colours the row by the position passed to the constructor, swapping the two
 * colours between the container and the mView views from one row parity to the next.
 * refreshHolderView relies on the cached fields, so initHolderView must run first on the same
 * instance.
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

/**
 * 初始化已审核授信额度
 *
 */

public class RightCreditHolder  extends BaseHolder<RightModel> {


    private TextView mTextView0;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private TextView mTextView4;
    private TextView mTextView5;
    private TextView mTextView6;

    private LinearLayout mLl_right_container;
    private  View mView0;
    private  View mView1;
    private  View mView2;
    private  View mView3;
    private  View mView4;
    private  View mView5;
    private  View mView6;
    /**
     * Position of this row, used only as even or odd to choose the colour scheme.
     */
    private int mPosition;


    public RightCreditHolder(int position) {
        this.mPosition=position;
    }

    @Override
    public View initHolderView() {
        // Inflated without a parent; the returned view is what the holder shows. An id missing
        // from the layout leaves its field null until refreshHolderView dereferences it.
        View view = View.inflate(UIUtils.getContext(), R.layout.layout_right_credit_item, null);
        mTextView0 = (TextView) view.findViewById(R.id.right_item_textview0);
        mTextView1 = (TextView) view.findViewById(R.id.right_item_textview1);
        mTextView2 = (TextView) view.findViewById(R.id.right_item_textview2);
        mTextView3 = (TextView) view.findViewById(R.id.right_item_textview3);
        mTextView4 = (TextView) view.findViewById(R.id.right_item_textview4);
        mTextView5 = (TextView) view.findViewById(R.id.right_item_textview5);
        mTextView6 = (TextView) view.findViewById(R.id.right_item_textview6);
       mLl_right_container= (LinearLayout) view.findViewById(R.id.ll_right_container);
        mView0=view.findViewById(R.id.view0);
        mView1=view.findViewById(R.id.view1);
        mView2=view.findViewById(R.id.view2);
        mView3=view.findViewById(R.id.view3);
        mView4=view.findViewById(R.id.view4);
        mView5=view.findViewById(R.id.view5);
        mView6=view.findViewById(R.id.view6);

        return view;
    }

    @Override
    public void refreshHolderView(RightModel bean) {
        // Only the first seven model texts are shown; model field N goes to text view N.
        mTextView0.setText(bean.getText0());
        mTextView1.setText(bean.getText1());
        mTextView2.setText(bean.getText2());
        mTextView3.setText(bean.getText3());
        mTextView4.setText(bean.getText4());
        mTextView5.setText(bean.getText5());
        mTextView6.setText(bean.getText6());

        // Even rows get a light grey container and white mView views, and odd rows invert this.
        // For example, position 4 gives 4 % 2 == 0 and takes the grey-container branch, while a
        // negative odd position gives -1 and takes the else branch.
        if (mPosition%2==0){
            mLl_right_container.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView0.setBackgroundColor(Color.parseColor("#ffffff"));
            mView1.setBackgroundColor(Color.parseColor("#ffffff"));
            mView2.setBackgroundColor(Color.parseColor("#ffffff"));
            mView3.setBackgroundColor(Color.parseColor("#ffffff"));
            mView4.setBackgroundColor(Color.parseColor("#ffffff"));
            mView5.setBackgroundColor(Color.parseColor("#ffffff"));
            mView6.setBackgroundColor(Color.parseColor("#ffffff"));

        }else {
            // Every mView and the container are set in both branches, so a row never keeps a
            // colour from an earlier refresh.
            mLl_right_container.setBackgroundColor(Color.parseColor("#ffffff"));
            mView0.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView1.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView2.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView3.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView4.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView5.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView6.setBackgroundColor(Color.parseColor("#f5f2f0"));

        }
    }
}
