/*
 * Shows one agency entry with its name and time. The entry at position 0 is drawn in dark text and
 * every later entry in grey. The position is given when the holder is built, and refreshHolderView
 * needs initHolderView to have cached both text views first.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MyAgencyHolder extends BaseHolder<ProductInfo> {
    private TextView mTv_agency_name;
    private TextView mTv_agency_time;
    private int mPosition;

    public MyAgencyHolder(int position) {
        mPosition = position;
    }

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.layout_agency, null);

        mTv_agency_name = (TextView) view.findViewById(R.id.tv_agency_name);

        mTv_agency_time = (TextView) view.findViewById(R.id.tv_agency_time);

        return view;
    }

    @Override
    public void refreshHolderView(ProductInfo bean) {
        mTv_agency_name.setText(bean.getAgencyName());

        mTv_agency_time.setText(bean.getAgencyTime());

        // Any position above 0 is greyed: position 2 gets #808080, while position 0 gets #333333.
        // Both branches set both colours, so no earlier colour is left behind.
        if (mPosition > 0) {
            mTv_agency_name.setTextColor(Color.parseColor("#808080"));
            mTv_agency_time.setTextColor(Color.parseColor("#808080"));
        } else {
            mTv_agency_name.setTextColor(Color.parseColor("#333333"));
            mTv_agency_time.setTextColor(Color.parseColor("#333333"));
        }

    }
}
