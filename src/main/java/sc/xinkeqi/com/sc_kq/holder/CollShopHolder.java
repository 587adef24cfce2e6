/*
 * List row holder for a saved shop. initHolderView inflates the row and caches its logo and name
 * views; refreshHolderView then fills them from a ContainBean, the image from a drawable resource
 * id and the name from its description.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.ContainBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class CollShopHolder extends BaseHolder<ContainBean>{

    private ImageView mIv_logo;
    private TextView mTv_workname;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_collection_shop_listview,null);
        mIv_logo = (ImageView) view.findViewById(R.id.iv_shop_worklogo);
        mTv_workname = (TextView) view.findViewById(R.id.tv_shop_workname);
        return view;
    }

    @Override
    public void refreshHolderView(ContainBean bean) {
        // Relies on initHolderView having run first; until then both view fields are null.
        mIv_logo.setImageResource(bean.getPicResource());
        mTv_workname.setText(bean.getDesc());
    }


}
