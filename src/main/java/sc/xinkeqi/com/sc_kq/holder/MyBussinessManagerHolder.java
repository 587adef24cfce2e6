/*
 * Grid cell holder for business-manager entries, showing a name and a count. The cell at position
 * 0 also compares its count with the value saved under "todaycount" and shows a dot when they
 * differ, saving the new count. Cells at other positions always hide the dot.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.view.View;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MyBussinessManagerHolder extends BaseHolder<BaseGoodBean.RecommendDataBean> {

    private TextView mTv_bussinessmanager_title;
    private TextView mTv_bussinessmanager_count;
    private int mPosition;
    private int mCount;
    private View mView_circle;

    public MyBussinessManagerHolder(int position) {
        mPosition = position;
    }

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_bussiness_manager_gridview, null);
        // Read once at inflation, so later refreshes of this holder compare against this snapshot,
        // not the value saved since.
        mCount = UIUtils.mSp.getInt("todaycount", 0);
        mTv_bussinessmanager_title = (TextView) view.findViewById(R.id.tv_bussinessmanager_title);
        mTv_bussinessmanager_count = (TextView) view.findViewById(R.id.tv_bussinessmanager_counts);
        mView_circle = view.findViewById(R.id.view_circle);

        return view;
    }

    @Override
    public void refreshHolderView(BaseGoodBean.RecommendDataBean bean) {
        mTv_bussinessmanager_title.setText(bean.getName());
        // Appending "" turns the int into a String, so setText takes text instead of treating the
        // number as a resource id.
        mTv_bussinessmanager_count.setText(bean.getCount()+"");
          if (mPosition == 0) {
            // Example: saved 3, bean 5 shows the dot and stores 5; a holder created later reads 5
            // and hides the dot for count 5.
            if (bean.getCount() != mCount) {
                mView_circle.setVisibility(View.VISIBLE);
                UIUtils.mSp.putInt("todaycount", bean.getCount());
            } else {
                mView_circle.setVisibility(View.GONE);
            }
        }else {
              mView_circle.setVisibility(View.GONE);
        }
    }
}
