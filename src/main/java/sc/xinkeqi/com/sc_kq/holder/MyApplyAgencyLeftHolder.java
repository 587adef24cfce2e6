/*
 * Shows one chosen agency region, made from its province, city and town parts, with a delete icon.
 * The holder shares the fragment's region list, three id lists, the submit button and the adapter,
 * all passed in with this row's position. Tapping delete removes this row's entry from the shared
 * list and from the id list picked by the bean's tag. It then styles the submit button by whether
 * any entries remain and tells the adapter to redraw.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.MoneyManagerBean;
import sc.xinkeqi.com.sc_kq.fragment.applyforagency.MyApplyAgencyLeftFragment;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MyApplyAgencyLeftHolder extends BaseHolder<MoneyManagerBean.HistoryMoneyDetailBean> {
    private         RelativeLayout mRl_select_applyfor_agency_background;
    private         TextView       mTv_applyfor_agency_text;
    private         ImageView      mIv_agency_delete;
    private         List<String>   mProIds;
    private         List<String>   mCityIds;
    private         List<String>   mTownIds;
    Button                         mBt_applyfor_agency_submit;
    private         int            mPosition;
    private         MyApplyAgencyLeftFragment.MyApplyAgencyLeftAdapter mAdapter;
    private         String                     mTag;
    private         List<MoneyManagerBean.HistoryMoneyDetailBean> mList;
    /**
     * The lists are kept by reference, so removals made here change the caller's own lists.
     * position must be a valid index into the region list.
     */
    public          MyApplyAgencyLeftHolder(Button bt_applyfor_agency_submit, List<MoneyManagerBean.HistoryMoneyDetailBean> applyAgencyBeanList, MyApplyAgencyLeftFragment.MyApplyAgencyLeftAdapter myApplyAgencyLeftAdapter, int position, List<String> proIds, List<String> cityIds, List<String> townIds) {
        this.mPosition = position;
        this.mAdapter = myApplyAgencyLeftAdapter;
        this.mList = applyAgencyBeanList;
        this.mProIds = proIds;
        this.mCityIds = cityIds;
        this.mTownIds = townIds;
        this.mBt_applyfor_agency_submit = bt_applyfor_agency_submit;
    }

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_fragment_applyfor_left_agency, null);

        mRl_select_applyfor_agency_background = (RelativeLayout) view.findViewById(R.id.rl_select_applyfor_agency_background);
        mTv_applyfor_agency_text = (TextView) view.findViewById(R.id.tv_select_applyfor_agency_text);
        mIv_agency_delete = (ImageView) view.findViewById(R.id.iv_agency_delete);
        return view;
    }

    @Override
    public void refreshHolderView(final MoneyManagerBean.HistoryMoneyDetailBean bean) {
        // The three suggestion strings are joined with no separator, so parts A, B and C show as
        // ABC.
        mTv_applyfor_agency_text.setText(bean.getProSug() + bean.getCitySug() + bean.getTownSug());
        // The tag stored on each bean decides which id list a delete touches: pro, city or town.
        mTag = bean.getDeleteAgencyTag();
        mIv_agency_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is by index mPosition, and the same index is used for the id list below.
                mList.remove(mPosition);
                // A tag other than these three cases leaves all id lists untouched.
                switch (mTag) {
                    case "pro":
                        mProIds.remove(mPosition);
                        break;
                    case "city":
                        mCityIds.remove(mPosition);
                        break;
                    case "town":
                        mTownIds.remove(mPosition);
                        break;
                }
                // A non-empty list means a region is still chosen, so submit gets the orange
                // style. An empty list switches it to the grey style.
                if (mList != null && mList.size() != 0){
                    mBt_applyfor_agency_submit.setBackgroundResource(R.drawable.orange_bt_shape);
                    mBt_applyfor_agency_submit.setTextColor(Color.parseColor("#ff9933"));
                }
                else {
                    mBt_applyfor_agency_submit.setBackgroundResource(R.drawable.bt_gray_shape);
                    mBt_applyfor_agency_submit.setTextColor(Color.parseColor("#cccccc"));
                }
                // The adapter is told last, so the list redraws from the already shortened data.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

}
