/*
 * Lists revenue items, one row per label in Constants.currentRevenueDesc, each with the amount at
 * the same index in the list given to the constructor. The amounts are kept in the fragment
 * arguments, so they come back after re-creation. Five rows carry a button. Tapping it builds a
 * detail page address from a per-row keyword and the customer id saved in shared storage, stores
 * that address under webviewurl and opens NewMoneyProtocolActivity with a per-row title.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.conf.Constants;
import sc.xinkeqi.com.sc_kq.fragment.moneymanager.NewMoneyProtocolActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class CurrentRevenueFragment extends BaseFragment {

    /**
     * Row positions that show a detail button; position 2 and every position past 5 get none.
     */
    private static final int REPAIRCOME = 0;
    private static final int SAILAWARD = 1;

    private static final int CURREARNINGSFUWUFEI = 3;
    private static final int CURREARNINGS = 4;
    private static final int HISTORYEARNING = 5;

    private ListView mListView;
    private String strWord = "";
    private String mTitle;
    private List<String> mMiddleList;
    /**
     * Read once in initView, defaulting to 0 when no customerid is stored; it goes into each
     * detail address.
     */
    private long mCustomerId;

    public CurrentRevenueFragment() {
    }

    @SuppressLint("ValidFragment")
    public CurrentRevenueFragment(List<String> list) {
        this.mMiddleList = list;
        Bundle arguments = new Bundle();
        // Copied so the arguments hold an ArrayList<String> independent of the caller's list.
        arguments.putStringArrayList("list", new ArrayList<>(list));
        setArguments(arguments);
    }

    @Override
    public View initView() {
        // The arguments survive re-creation, which uses the no-argument constructor.
        if (getArguments() != null) {
            mMiddleList = getArguments().getStringArrayList("list");
        }
        View view = View.inflate(mContext, R.layout.myrecharge_current_revenue, null);

        mCustomerId = UIUtils.mSp.getLong("customerid",0);
        mListView = (ListView) view.findViewById(R.id.recharge_listview);
        MyRevenueAdapter myRevenueAdapter = new MyRevenueAdapter();
        mListView.setAdapter(myRevenueAdapter);
        myRevenueAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class ViewHolder {
        public TextView tv_revenue_left;
        public TextView tv_revenue_middle;
        public Button bt_revenue_right;
        public LinearLayout ll_revenue_single_item;
    }

    class MyRevenueAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows the label array, not mMiddleList, so the amount list needs at
            // least as many entries as there are labels.
            return Constants.currentRevenueDesc != null ? Constants.currentRevenueDesc.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return Constants.currentRevenueDesc.length;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // Rows are recycled: a view is inflated only when none is offered, and its child views
            // are cached in the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_currentrevenue_listview, null);
                viewHolder.tv_revenue_left = (TextView) convertView.findViewById(R.id.tv_revenue_left);
                viewHolder.tv_revenue_middle = (TextView) convertView.findViewById(R.id.tv_revenue_middle);
                viewHolder.bt_revenue_right = (Button) convertView.findViewById(R.id.bt_revenue_right);
                viewHolder.ll_revenue_single_item = (LinearLayout) convertView.findViewById(R.id.ll_revenue_single_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_revenue_left.setText(Constants.currentRevenueDesc[position]);
            viewHolder.tv_revenue_middle.setText(mMiddleList.get(position));

            // Visibility is set both ways on every bind, because a recycled view still carries the
            // previous row's state.
            if (!(position == REPAIRCOME || position == SAILAWARD ||  position == CURREARNINGSFUWUFEI || position == CURREARNINGS || position == HISTORYEARNING)) {
                viewHolder.bt_revenue_right.setVisibility(View.GONE);
            } else {
                viewHolder.bt_revenue_right.setVisibility(View.VISIBLE);
            }

            // Alternating backgrounds: odd positions are white and even positions use the tinted
            // color, so position 0 is tinted and position 1 is white.
            if (position % 2 == 1) {
                viewHolder.ll_revenue_single_item.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                viewHolder.ll_revenue_single_item.setBackgroundColor(Color.parseColor("#f5f2f0"));
            }

            // A fresh listener on each bind captures this row's position, so a recycled view opens
            // the details of the row it shows now.
            viewHolder.bt_revenue_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only positions with a visible button can be clicked, so every click reaches
                    // a case that sets strWord and mTitle.
                    switch (position) {
                        case REPAIRCOME:
                            strWord = "Earning51Details";
                            mTitle = "预购金返还明细";
                            break;
                        case SAILAWARD:
                            strWord = "Earning52Details";
                            mTitle = "销售奖明细";
                            break;
                        case CURREARNINGSFUWUFEI:
                            strWord = "Earning61Details";
                            mTitle = "本期信用借贷服务费明细";
                            break;
                        case CURREARNINGS:
                            strWord = "Earning59Details";
                            mTitle = "本期信用借借款收益明细";
                            break;
                        case HISTORYEARNING:
                            strWord = "Earning60Details";
                            mTitle = "历史信用借款收益明细";
                            break;
                    }
                    // The keyword picks the detail page. For position 1 and customer id 42, the
                    // address ends in Earning52Details?customerID=42&number=9&formType=2.
                    String url = "http://m.shop.example/App/" + strWord + "?customerID=" + mCustomerId + "&number=9&formType=2";
                    // The activity gets the address through shared storage, not through the
                    // intent; only the title travels as an extra.
                    UIUtils.mSp.putString("webviewurl", url);
                    Intent intent = new Intent(mContext, NewMoneyProtocolActivity.class);
                    intent.putExtra("NEWMONEYTITLE", mTitle);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
