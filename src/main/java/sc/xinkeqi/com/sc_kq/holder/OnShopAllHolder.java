/*
 * Binds a running one-shop goods entry into a row: name, reveal progress as a formatted percent,
 * total and remaining counts, and a progress bar. initHolderView creates the number format and
 * looks up the views before any refresh. The bar's scale comes from the bean's needed count, not a
 * fixed 100, so it fills by counts already taken.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class OnShopAllHolder extends BaseHolder<BaseGoodBean.RecommendDataBean>{
    private ImageView mIv_oneshop_pic;
    private TextView mTv_oneshop_name;
    private TextView mTv_oneshop_schedule;
    private TextView mTv_oneshop_allness;
    private TextView mTv_oneshop_residue;
    private TextView mTv_oneshop_attr;
    private ProgressBar mProgressBar;
    /**
     * Created in initHolderView and used to format the percent in every refresh.
     */
    private DecimalFormat mDf;

    @Override
    public View initHolderView() {
        mDf = UIUtils.getDecimalFormat();
        View view = View.inflate(UIUtils.getContext(), R.layout.item_oneshop_all,null);
        mIv_oneshop_pic = (ImageView) view.findViewById(R.id.iv_oneshop_pic);
        mTv_oneshop_name = (TextView)view.findViewById(R.id.tv_oneshop_name);
        mTv_oneshop_schedule = (TextView)view.findViewById(R.id.tv_oneshop_schedule);
        mTv_oneshop_allness = (TextView)view.findViewById(R.id.tv_oneshop_allness);
        mTv_oneshop_residue = (TextView)view.findViewById(R.id.tv_oneshop_residue);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_oneshop_progress);
        return view;
    }

    @Override
    public void refreshHolderView(BaseGoodBean.RecommendDataBean bean) {
        mTv_oneshop_name.setText(bean.getGoodName());
        // The percent passes through the shared DecimalFormat, so its decimals follow that
        // format's pattern.
        mTv_oneshop_schedule.setText("揭晓进度"+mDf.format(bean.getPercent())+"%");
        int allnessCount = bean.getNeedCount();
        int residueCount = bean.getLeftCount();
        mTv_oneshop_allness.setText(allnessCount + "");
        mTv_oneshop_residue.setText(residueCount + "");
        // Example: needed 100 and left 30 give max 100 and progress 70, so the bar is 70% full.
        mProgressBar.setMax(allnessCount);
        mProgressBar.setProgress(allnessCount - residueCount);
    }
}
