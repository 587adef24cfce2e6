/*
 * Fills one row of a nine-column striped list. initHolderView inflates the row layout and caches
 * text views numbered 1 to 9, mView views numbered 0 to 8 and the container. refreshHolderView
 * writes model fields 0 to 8 into the text views and colours the row by the position passed to the
 * constructor. Text views are numbered one higher than the model fields they show, while mView
 * numbers start at 0. initHolderView must run before refreshHolderView on the same instance, since
 * the latter dereferences the cached fields.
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
 * *
 * 初始化经销商注册信息  组件显示清单
 *
 ***/

public class RightRegisterShowDetailHolder extends BaseHolder<RightModel> {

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

    private  View mView0;
    private  View mView1;
    private  View mView2;
    private  View mView3;
    private  View mView4;
    private  View mView5;
    private  View mView6;
    private  View mView7;
    private  View mView8;
    /**
     * Row position from the constructor, spelled mPositon; only its parity is read.
     */
    private int mPositon;


    public RightRegisterShowDetailHolder(int position) {
     this.mPositon=position;
    }

    @Override
    public View initHolderView() {
        // Inflated without a parent; an id missing from this layout leaves its field null, which
        // refreshHolderView later dereferences.
        View view = View.inflate(UIUtils.getContext(), R.layout.layout_right_register_detail_item, null);
        mTextView1 = (TextView) view.findViewById(R.id.right_item_textview1);
        mTextView2 = (TextView) view.findViewById(R.id.right_item_textview2);
        mTextView3 = (TextView) view.findViewById(R.id.right_item_textview3);
        mTextView4 = (TextView) view.findViewById(R.id.right_item_textview4);
        mTextView5 = (TextView) view.findViewById(R.id.right_item_textview5);
        mTextView6 = (TextView) view.findViewById(R.id.right_item_textview6);
        mTextView7 = (TextView) view.findViewById(R.id.right_item_textview7);
        mTextView8 = (TextView) view.findViewById(R.id.right_item_textview8);
        mTextView9 = (TextView) view.findViewById(R.id.right_item_textview9);
        mLl_right_container= (LinearLayout) view.findViewById(R.id.ll_right_container);
        // The mView ids run 0 to 8 while the text view ids run 1 to 9, so the two sets are not
        // paired by number.
        mView0=view.findViewById(R.id.view0);
        mView1=view.findViewById(R.id.view1);
        mView2=view.findViewById(R.id.view2);
        mView3=view.findViewById(R.id.view3);
        mView4=view.findViewById(R.id.view4);
        mView5=view.findViewById(R.id.view5);
        mView6=view.findViewById(R.id.view6);
        mView7=view.findViewById(R.id.view7);
        mView8=view.findViewById(R.id.view8);
        return view;
    }

    @Override
    public void refreshHolderView(RightModel bean) {
        // Offset by one: getText0 goes to text view 1, and so on up to getText8, which goes to
        // text view 9.
        mTextView1.setText(bean.getText0());
        mTextView2.setText(bean.getText1());
        mTextView3.setText(bean.getText2());
        mTextView4.setText(bean.getText3());
        mTextView5.setText(bean.getText4());
        mTextView6.setText(bean.getText5());
        mTextView7.setText(bean.getText6());
        mTextView8.setText(bean.getText7());
        mTextView9.setText(bean.getText8());

        // Even rows get a light grey container with white mView views, and odd rows a white
        // container with grey mView views. Position 5 gives 5 % 2 == 1 and takes the else branch,
        // as does any negative odd position, since Java's % keeps the sign.
        if (mPositon%2==0){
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
        }else {
            // Both branches paint the container and all nine mView views, so each refresh fully
            // sets the row's colours.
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
