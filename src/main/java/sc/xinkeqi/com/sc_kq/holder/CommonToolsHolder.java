/*
 * Binds one tile of the common tools grid: an icon resource and a label. The label for the
 * agent-application tool is built from a team name stored in shared preferences.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 常用工具
 */
public class CommonToolsHolder extends BaseHolder<ProductInfo> {

    private ImageView mIv_center_grid_user;
    private TextView mTv_center_grid_user;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_center_grid_user, null);
        mIv_center_grid_user = (ImageView) view.findViewById(R.id.iv_center_grid_user);
        mTv_center_grid_user = (TextView) view.findViewById(R.id.tv_center_grid_user);
        return view;
    }

    @Override
    public void refreshHolderView(ProductInfo bean) {
        // Read on every bind and defaults to empty when it was never stored.
        String teamName = UIUtils.mSp.getString("systemmembertempname", "");
        // Tool icon is a resource id on the bean.
        mIv_center_grid_user.setImageResource(bean.getToolsPic());
        // 体系申请代理显示为当前体系名称加"申请代理"
        if (bean.getToolsname().equals("体系申请代理")) {
            // For the exact name "体系申请代理", a stored team name T gives the label T + "申请代理" ("apply
            // for agent"); with no stored name only "申请代理" is shown.
            mTv_center_grid_user.setText(teamName + "申请代理");
        } else {
            mTv_center_grid_user.setText(bean.getToolsname());
        }
    }
}
