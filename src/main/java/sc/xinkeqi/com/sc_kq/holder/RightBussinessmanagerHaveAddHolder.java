/*
 * Builds and fills one row of a striped list. initHolderView inflates the row layout and caches
 * nine text views, the container and nine mView views. refreshHolderView then copies model fields
 * 0 to 8 into the matching text views and paints the container by the row position given to the
 * constructor. refreshHolderView uses the cached fields, so initHolderView must have run on the
 * same instance first.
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
 * 初始化商机管理清单
 */

public class RightBussinessmanagerHaveAddHolder extends BaseHolder<RightModel> {

    private TextView mTextView0;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private TextView mTextView4;
    private TextView mTextView5;
    private TextView mTextView6;
    private TextView mTextView7;
    private TextView mTextView8;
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
    /**
     * Row index fixed at construction; only its parity is used, to pick the background.
     */
    private int mPosition;
    public RightBussinessmanagerHaveAddHolder(int position) {
        this.mPosition=position;
    }


    /**
     * 初始化
     */
    @Override
    public View initHolderView() {
        // The layout is inflated with no parent, and each lookup below searches only this row's
        // tree. An id absent from the layout leaves its field null, which refreshHolderView then
        // dereferences; a view of the wrong type fails the cast here.
        View view = View.inflate(UIUtils.getContext(), R.layout.layout_right_bussmanager_haveadd_item, null);
        mTextView0 = (TextView) view.findViewById(R.id.right_item_textview0);
        mTextView1 = (TextView) view.findViewById(R.id.right_item_textview1);
        mTextView2 = (TextView) view.findViewById(R.id.right_item_textview2);
        mTextView3 = (TextView) view.findViewById(R.id.right_item_textview3);
        mTextView4 = (TextView) view.findViewById(R.id.right_item_textview4);
        mTextView5 = (TextView) view.findViewById(R.id.right_item_textview5);
        mTextView6 = (TextView) view.findViewById(R.id.right_item_textview6);
        mTextView7 = (TextView) view.findViewById(R.id.right_item_textview7);
        mTextView8 = (TextView) view.findViewById(R.id.right_item_textview8);
        mLl_right_container= (LinearLayout) view.findViewById(R.id.ll_right_container);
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

    /**
     *根据position的变化为item设置不同的背景颜色
     */
    @Override
    public void refreshHolderView(RightModel bean) {
        // Model field N goes to text view N, one to one.
        mTextView0.setText(bean.getText0());
        mTextView1.setText(bean.getText1());
        mTextView2.setText(bean.getText2());
        mTextView3.setText(bean.getText3());
        mTextView4.setText(bean.getText4());
        mTextView5.setText(bean.getText5());
        mTextView6.setText(bean.getText6());
        mTextView7.setText(bean.getText7());
        mTextView8.setText(bean.getText8());
      // Even positions get a white container and odd ones light grey; for position 3, 3 % 2 is 1,
      // so grey. A negative odd position gives -1 in Java and also lands in the grey branch.
      if (mPosition%2==0){
          mLl_right_container.setBackgroundColor(Color.parseColor("#ffffff"));
      }else {
          mLl_right_container.setBackgroundColor(Color.parseColor("#f5f5f5"));
      }
    }
}
