/*
 * Shows one on-sale goods row: the name, plus the main attribute string split into tag-like text
 * views inside a flow layout. initHolderView inflates the row and caches its views and a
 * DecimalFormat from UIUtils. refreshHolderView rebuilds all tags each time. It creates them in
 * the BussManagerItemActivity instance and takes their background from the CenterGridActivity
 * instance, so both instances must exist whenever a row is refreshed.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.BussManagerItemActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.XCFlowLayout;

public class MyBussinessManagerSaleingListHolder extends BaseHolder<BaseGoodBean.RecommendDataBean> {

    private ImageView mIv_bussinessmanager_stock_pic;//库存商品图片

    private TextView mTv_bussinessmanager_stock_name;//库存商品名字

    private XCFlowLayout mFlowLayout;//流式布局

    private View mView;

    private String[] mTitles;

    private DecimalFormat mDf;

    @Override
    public View initHolderView() {

        mDf = UIUtils.getDecimalFormat();

        mView = View.inflate(UIUtils.getContext(), R.layout.item_bussinessmanager_saleing_listview, null);

        mIv_bussinessmanager_stock_pic = (ImageView) mView.findViewById(R.id.iv_bussinessmanager_stock_pic);
        mTv_bussinessmanager_stock_name = (TextView) mView.findViewById(R.id.tv_bussinessmanager_stock_name);
        mFlowLayout = (XCFlowLayout) mView.findViewById(R.id.flowlayout);

        return mView;
    }

    @Override
    public void refreshHolderView(BaseGoodBean.RecommendDataBean bean) {
        mTv_bussinessmanager_stock_name.setText(bean.getGoodName());

        //主属性以逗号分隔，每一项显示为一个标签
        String strs = bean.getMainAttr();
        // A value with commas gives one tag per part: red,XL gives red and XL. A value without
        // commas becomes one tag. Trailing empty parts are dropped by String.split, so red, gives
        // only red.
        if (strs.contains(",")){
            mTitles = strs.split(",");
            int length = mTitles.length;
        }else{
            mTitles = new String[]{strs};
        }

        // One layout params object is shared by every tag. Its margins come from UIUtils.px2Dip
        // applied to 5 and 8.
        ViewGroup.MarginLayoutParams mLp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        mLp.leftMargin = UIUtils.px2Dip(BussManagerItemActivity.instance,5);
        mLp.rightMargin = UIUtils.px2Dip(BussManagerItemActivity.instance,8);
        mLp.topMargin = UIUtils.px2Dip(BussManagerItemActivity.instance,8);
        mLp.bottomMargin = UIUtils.px2Dip(BussManagerItemActivity.instance,5);
        // Old tags are cleared first; otherwise each refresh would add to the tags left from the
        // good bound before.
        mFlowLayout.removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            TextView view = new TextView(BussManagerItemActivity.instance);
            view.setLayoutParams(mLp);
            view.setText(mTitles[i]);
            // Tag text is 12 in DIP units, so its size follows screen density and not the system
            // font scale.
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            view.setTextColor(Color.parseColor("#ff9933"));
            view.setBackgroundDrawable(CenterGridActivity.instance.getResources().getDrawable(R.drawable.bg_orange_textview));
            mFlowLayout.addView(view, mLp);// 往容器内加入View
        }
    }

}
