/*
 * Shows one logistics company as a single text row. initHolderView inflates the order-details send
 * item and keeps its name view, and refreshHolderView writes the bean's name into that view.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.view.View;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class LogistiscHolder extends BaseHolder<BaseGoodBean.RecommendDataBean>{

    private TextView mTv_logistics_name;
    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_bussinessmanager_orderdetails_send, null);
        mTv_logistics_name = (TextView) view.findViewById(R.id.tv_logistics_name);
        return view;
    }

    @Override
    public void refreshHolderView(BaseGoodBean.RecommendDataBean bean) {
        mTv_logistics_name.setText(bean.getName());
    }
}
