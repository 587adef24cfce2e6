/*
 * Fills the right-hand columns of a transfer-in record row from a RightModel. Column 0 turns a
 * status code into a success or failure label. Columns 1 to 6 show the model's texts unchanged.
 * The position is passed into the constructor and stored.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.view.View;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.model.RightModel;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 转入记录右部布局
 */
public class CashToQdContentRightHolder extends BaseHolder<RightModel>{

    private TextView mTextView0;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private TextView mTextView4;
    private TextView mTextView5;
    /**
     * Set once from the constructor argument.
     */
    private int mPosition;

    /**
     * The caller supplies the row position when it creates the holder.
     */
    public CashToQdContentRightHolder(int position) {
        mPosition=position;
    }

    @Override
    public View initHolderView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.layout_cash_to_qd_content_right_item,null);
        mTextView0 = (TextView) inflate.findViewById(R.id.right_item_textview0);
        mTextView1 = (TextView) inflate.findViewById(R.id.right_item_textview1);
        mTextView2 = (TextView) inflate.findViewById(R.id.right_item_textview2);
        mTextView3 = (TextView) inflate.findViewById(R.id.right_item_textview3);
        mTextView4 = (TextView) inflate.findViewById(R.id.right_item_textview4);
        mTextView5 = (TextView) inflate.findViewById(R.id.right_item_textview5);
        // Refers to a field declared further down in the class, which Java allows.
        mTextView6 = (TextView) inflate.findViewById(R.id.right_item_textview6);
        return inflate;
    }

    @Override
    public void refreshHolderView(RightModel bean) {
        // Only the exact string "0" shows "transfer-in failed"; any other value, such as "1",
        // shows "transfer-in succeeded". getText0 must not be null, because equals is called on
        // it.
        if(bean.getText0().equals("0")){
            mTextView0.setText("转入失败");
        }else {
            mTextView0.setText("转入成功");
        }
        // Texts 1 to 6 go to matching views in order, with no formatting.
        mTextView1.setText(bean.getText1());
        mTextView2.setText(bean.getText2());
        mTextView3.setText(bean.getText3());
        mTextView4.setText(bean.getText4());
        mTextView5.setText(bean.getText5());
        mTextView6.setText(bean.getText6());
    }

    private TextView mTextView6;
    private TextView mTextView7;
}
