/*
 * Builds and fills one commission row. initHolderView inflates the row layout and keeps its views,
 * and refreshHolderView writes a TmListBean's time, balance and signed amount into them. Trade
 * type "01" is shown as green income with a "+" sign, and "02" as red settlement with a "-" sign.
 * Any other type leaves the status and amount views unchanged.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea.commission;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.CommissionBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 佣金账单的Holder
 */

public class CommissionContentHolder extends BaseHolder<CommissionBean.DataBean.TmListBean> {
    private TextView mTv_checking_time;
    private TextView mTv_checking_money;

    private TextView mTv_checking_status;
    private ImageView mIv_more;
    private TextView mTv_checking_ordernum;
    private TextView mTv_trade_item_money;
    private TextView mTv_trade_state;

    @Override
    public View initHolderView() {
        // Inflated with the application context from UIUtils, not an activity.
        View view = View.inflate(UIUtils.getContext(), R.layout.item_commision_fragmet_listview_item_content, null);
        mTv_checking_time = (TextView) view.findViewById(R.id.tv_checking_time);
        mTv_checking_status = (TextView) view.findViewById(R.id.tv_checking_status);
        mTv_checking_money = (TextView) view.findViewById(R.id.tv_checking_money);
        mIv_more = (ImageView) view.findViewById(R.id.iv_more);
        // The detail arrow is hidden in every row.
        mIv_more.setVisibility(View.GONE);//隐藏查看详情箭头
        mTv_trade_item_money = (TextView) view.findViewById(R.id.tv_trade_item_money);
        return view;
    }

    @Override
    public void refreshHolderView(CommissionBean.DataBean.TmListBean bean) {
        mTv_checking_time.setText(bean.getCreateTime());
        // The balance line uses getBrokoverageAmt, while the signed amount below uses
        // getBrokerageAmt.
        mTv_checking_money.setText("余额：" + UIUtils.getDecimalFormat().format(bean.getBrokoverageAmt()));
        String tradeType = bean.getTradeType();
        // A switch on a null String throws NullPointerException, so tradeType must not be null.
        // Values other than "01" and "02" leave the status and amount views as they were.
        switch (tradeType) {
            case "01"://收入
                mTv_checking_status.setTextColor(Color.parseColor("#69cd8e"));
                mTv_trade_item_money.setTextColor(Color.parseColor("#69cd8e"));
                mTv_checking_status.setText("收入");
                mTv_trade_item_money.setText("+" + UIUtils.getDecimalFormat().format(bean.getBrokerageAmt()));
                break;
            case "02"://结款
                mTv_checking_status.setTextColor(Color.parseColor("#ff4e21"));
                mTv_trade_item_money.setTextColor(Color.parseColor("#ff4e21"));
                mTv_trade_item_money.setText("-" + UIUtils.getDecimalFormat().format(bean.getBrokerageAmt()));
                mTv_checking_status.setText("结款");
                break;
        }
    }
}
