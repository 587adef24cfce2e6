/*
 * Renders one grid cell of the date filter, showing its label and drawing it highlighted in white
 * on blue only when its fixed position equals the "rightaccountselectposition" preference, or gray
 * otherwise. The preference defaults to 1 when absent, and it is re-read on every refresh, so the
 * fragment only has to save the position and notify the adapter.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea.commission;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class CommissionRightHolder extends BaseHolder<String> {
    private TextView mTv_account_checking_style;
    private int mPosition;
    private int mSelectPosition;

    public CommissionRightHolder(int position) {
        mPosition = position;
    }

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_account_checking_right, null);
        mTv_account_checking_style = (TextView) view.findViewById(R.id.tv_account_checking_style);

        return view;
    }

    @Override
    public void refreshHolderView(String s) {
        mSelectPosition = UIUtils.mSp.getInt("rightaccountselectposition", 1);

        mTv_account_checking_style.setText(s);
        if (mSelectPosition == mPosition) {
            mTv_account_checking_style.setTextColor(Color.parseColor("#ffffff"));
            mTv_account_checking_style.setBackgroundResource(R.drawable.bg_tv_blue_8);
        } else {
            mTv_account_checking_style.setBackgroundResource(R.drawable.bg_tv_gray9_8);
            mTv_account_checking_style.setTextColor(Color.parseColor("#999999"));
        }
    }
}
