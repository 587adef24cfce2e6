/*
 * Shows one merchant type option with a selection mark. The holder keeps the list position it was
 * built with. On each refresh it compares that position with the itemPosition value in shared
 * preferences to decide whether this row is the selected one.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BussMerStyleBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MerStyleHolder extends BaseHolder<BussMerStyleBean.DataBean>{

    private TextView  mTextView;
    private ImageView mHistory_iv_select;
    private int       mPosition;

    public MerStyleHolder(int position) {
        mPosition = position;
    }

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_mer_style_select, null);
        mTextView = (TextView) view.findViewById(R.id.item_history_textview);
        mHistory_iv_select = (ImageView) view.findViewById(R.id.history_iv_select);
        return view;
    }

    @Override
    public void refreshHolderView(BussMerStyleBean.DataBean bean) {
        mTextView.setText(bean.getTypeName());

        // Defaults to 0 when nothing is stored, so the first row counts as selected until another
        // position is saved.
        int clickPosi = UIUtils.mSp.getInt("itemPosition", 0);
        // Both branches set visibility and colour, so a row refreshed after the selection moves
        // loses its red text and mark.
        if (mPosition == clickPosi) {
            mHistory_iv_select.setVisibility(View.VISIBLE);
            mTextView.setTextColor(Color.parseColor("#ff3a33"));
        } else {
            mHistory_iv_select.setVisibility(View.GONE);
            mTextView.setTextColor(Color.parseColor("#808080"));
        }
    }
}
