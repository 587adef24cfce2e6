/*
 * Shows one past one-shop entry as a list row with its name, issue number, progress text and bar,
 * and participant count. A click on the "see my number" label splits the bean's comma-separated
 * lucky codes into mList and opens a dialog whose grid, through MyGridAdapter, shows one code per
 * cell. The click handler and the adapter share mList, so the list must be filled before the
 * adapter is set. The dialog's name and grid views are looked up on each click, not in
 * initHolderView, because they live in the dialog's own layout.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.fragment.onshopfragment.OneShopActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MyHisListHolder extends BaseHolder<BaseGoodBean.RecommendDataBean>{
    private TextView mTv_oneshop_hisname;
    private TextView mTv_oneshop_qishu;
    private TextView mTv_oneshop_percent;
    private TextView mTv_oneshop_person;
    private TextView mTv_oneshop_seemynumber;
    private TextView mTv_oneshop_comebuy;
    private ProgressBar mPb_oneshop_his_progress;
    /**
     * Set only inside the click handler, from the dialog layout inflated on that click.
     */
    private TextView mTv_oneshop_dialog_name;
    private GridView mGd_oneshop_dialog;
    /**
     * Lucky codes of the clicked bean, rebuilt on every click and read by MyGridAdapter.
     */
    List<String> mList;
    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(),R.layout.item_oneshop_his_participate,null);
        mTv_oneshop_hisname = (TextView) view.findViewById(R.id.tv_oneshop_hisname);
        mTv_oneshop_qishu = (TextView) view.findViewById(R.id.tv_oneshop_qishu);
        mTv_oneshop_percent = (TextView) view.findViewById(R.id.tv_oneshop_percent);
        mTv_oneshop_person = (TextView) view.findViewById(R.id.tv_oneshop_person);
        mTv_oneshop_seemynumber = (TextView) view.findViewById(R.id.tv_oneshop_seemynumber);
        mTv_oneshop_comebuy = (TextView) view.findViewById(R.id.tv_oneshop_comebuy);
        mPb_oneshop_his_progress = (ProgressBar) view.findViewById(R.id.pb_oneshop_his_progress);
        return view;
    }

    @Override
    public void refreshHolderView(final BaseGoodBean.RecommendDataBean bean) {
        mTv_oneshop_hisname.setText(bean.getGoodName());
        mTv_oneshop_qishu.setText("期号: "+bean.getActiveNum());
        mTv_oneshop_percent.setText("进度: "+bean.getPercent()+"%");
        // The bar always runs 0 to 100, so the percent maps onto it directly.
        mPb_oneshop_his_progress.setMax(100);
        // The int cast drops any fraction, so a percent of 45.8 fills 45 of 100 while the text
        // line shows the full value.
        mPb_oneshop_his_progress.setProgress((int)bean.getPercent());
        mTv_oneshop_person.setText("本期参与: "+bean.getPersonBuyCount()+"人次");
        mTv_oneshop_seemynumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh list per click means the grid shows only the codes of the row that was
                // tapped, with none left over from an earlier one.
                mList = new ArrayList<>();
                // Comma splitting: "101,102,103" becomes three entries, one per grid cell.
                String[] strs = bean.getLuckyCodes().split(",");
                for (int i = 0; i < strs.length; i++) {
                    mList.add(strs[i]);
                }
                // OneShopActivity.instance hosts the dialog as its window, styled by
                // myNewscloseDialogStyle.
                final Dialog dialog = new Dialog(OneShopActivity.instance,R.style.myNewscloseDialogStyle);
                View view = View.inflate(UIUtils.getContext(),R.layout.layout_oneshop_seemynumber_dialog,null);
                dialog.setContentView(view);
                ImageView iv_oneshop_dialog_close = (ImageView) view.findViewById(R.id.iv_oneshop_dialog_close);
                mTv_oneshop_dialog_name = (TextView) view.findViewById(R.id.tv_oneshop_dialog_name);
                mTv_oneshop_dialog_name.setText(bean.getGoodName());
                mGd_oneshop_dialog = (GridView) view.findViewById(R.id.gd_oneshop_dialog);
                // The adapter is set after mList is filled, so its first getCount already sees all
                // codes.
                mGd_oneshop_dialog.setAdapter(new MyGridAdapter());
                // Touching outside leaves the dialog open; the close icon below cancels it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                iv_oneshop_dialog_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        });
    }
    /**
     * Grid adapter over mList; each position is one lucky code and its id is the position itself.
     */
    class MyGridAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // Reports no cells while mList is still null, that is before any click has filled it.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid passes one in; its tag holds the ViewHolder
            // that caches the code TextView.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(),R.layout.item_dialog_girdview_text,null);
                viewHolder.tv_luckyCode= (TextView) convertView.findViewById(R.id.tv_item_oneshop_luckycode);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_luckyCode.setText(mList.get(position));
            return convertView;
        }
    }
    /**
     * Caches the code TextView of a grid cell so getView skips findViewById on recycled cells.
     */
    class ViewHolder{
        TextView tv_luckyCode;
    }
}
