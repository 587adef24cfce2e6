/*
 * Renders one option label and highlights it when its fixed position matches the selected index
 * stored in shared preferences.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class ConsumeRightHolder extends BaseHolder<String> {

    private TextView mTv_account_checking_style;
    //当前右边holder的位置
    private int mPosition;
    private int mSelectPosition;

    /**
     * The position stays fixed for this holder's lifetime and is compared on every refresh.
     */
    public ConsumeRightHolder(int position) {
        mPosition = position;
    }

    @Override
    public View initHolderView() {
        //填充holder对应的View
        View view = View.inflate(UIUtils.getContext(), R.layout.item_consume_checking_right, null);
        mTv_account_checking_style = (TextView) view.findViewById(R.id.tv_account_checking_style);
        return view;
    }

    @Override
    public void refreshHolderView(String name) {
        // Read again on each refresh so a changed selection shows on the next bind. With no stored
        // value it defaults to 0, which highlights the first option.
        mSelectPosition = UIUtils.mSp.getInt("rightaccountselectposition", 0);
        mTv_account_checking_style.setText(name);
        //如果当前显示的holder的位置与选中的位置相同
        if (mSelectPosition == mPosition) {
            mTv_account_checking_style.setTextColor(Color.parseColor("#ffffff"));
            mTv_account_checking_style.setBackgroundResource(R.drawable.bg_tv_red_8);

        } else {
            //默认的样式
            mTv_account_checking_style.setBackgroundResource(R.drawable.bg_tv_gray9_8);
            mTv_account_checking_style.setTextColor(Color.parseColor("#999999"));
        }
    }
}
