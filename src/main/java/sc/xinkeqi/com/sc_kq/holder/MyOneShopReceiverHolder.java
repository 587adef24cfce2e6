/*
 * Inflates the fixed item_oneshop_his_receiver layout as a row and binds no bean fields into it,
 * so every row shows that layout's own content.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.view.View;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MyOneShopReceiverHolder extends BaseHolder<BaseGoodBean.RecommendDataBean>{
    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_oneshop_his_receiver,null);
        return view;
    }

    @Override
    public void refreshHolderView(BaseGoodBean.RecommendDataBean bean) {

    }
}
