/*
 * Search entry screen for orders. The user types an order number or goods name, or taps a past
 * search, and is sent to OrderSearchResultActivity with the term as inputStr, after which this
 * screen finishes. Past searches are kept in UIUtils.mSp under ordersearchhis as one comma-joined
 * string, oldest first. initView splits it into mList newest first for HisAdapter, saveSearchHis
 * rebuilds and rewrites it, and the clear dialog empties it.
 */
package sc.xinkeqi.com.sc_kq.fragment.orderchildfragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class OrderSearchAtivity extends ToolBarActivity {

    private TextView mBtn;
    private ListView mLv_order_search_his;
    private List<String> mHisList;
    private TextView mTv_clear;
    private HisAdapter mHisAdapter;
    private List<String> mList;
    private String mFlag;
    private EditText mEt_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHisList = new ArrayList<>();
        mList = new ArrayList<>();
        // initView sets the content view, and initListener then uses mBtn and mEt_search, which
        // only onCreateCustomToolBar assigns, so that toolbar setup must already have run.
        initView();
        initListener();
    }

    private void initListener() {
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchName = mEt_search.getText().toString();
                // An empty field only shows a toast; any other text, even blanks, is saved and
                // searched.
                if(TextUtils.isEmpty(searchName)){
                    UIUtils.showToast(OrderSearchAtivity.this, "请输入订单号或商品名称");
                }else {
                    saveSearchHis(searchName);
                    Intent intent = new Intent(OrderSearchAtivity.this,OrderSearchResultActivity.class);
                    intent.putExtra("inputStr", searchName);
                    startActivity(intent);
                    finish();
                }
            }
        });

        mTv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        mLv_order_search_his.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mList is newest first here, so position 0 is the latest search.
                String searchName = mList.get(position);
                saveSearchHis(searchName);
                Intent intent = new Intent(OrderSearchAtivity.this,OrderSearchResultActivity.class);
                intent.putExtra("inputStr", searchName);
                startActivity(intent);
                finish();
            }
        });
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OrderSearchAtivity.this);
        builder.setMessage("确定清空搜索记录吗?");
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty stored string means no history, as both initView and saveSearchHis read
                // it.
                UIUtils.mSp.putString("ordersearchhis", "");
                if(mList != null && mList.size() != 0){
                    mList.clear();
                }
                mHisAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void initView() {
        setContentView(R.layout.activity_bussiness_search);

        mLv_order_search_his = (ListView) findViewById(R.id.lv_order_search_his);
        mTv_clear = (TextView) findViewById(R.id.tv_clear);
        String jsonStr = UIUtils.mSp.getString("ordersearchhis", "");

        // A term that itself contains a comma comes back as separate entries, because the stored
        // form is split on commas.
        if (jsonStr != null && jsonStr.length() != 0) {
            if (jsonStr.contains(",")) {
                String strs[] = jsonStr.split(",");
                for (int i = 0; i < strs.length; i++) {
                    mList.add(strs[i]);
                }
            } else {
                mList.add(jsonStr.toString());
            }
            // Stored oldest first and shown newest first.
            Collections.reverse(mList);
        }
        mHisAdapter = new HisAdapter();
        mLv_order_search_his.setAdapter(mHisAdapter);
    }

    /**
     * 保存搜索历史记录到SP中，以逗号分隔的字符串
     */
    private void saveSearchHis(String hisSearchs) {
        String jsonStr = UIUtils.mSp.getString("ordersearchhis", "");
        StringBuilder sb = new StringBuilder();

        // Rebuilds mList from storage in oldest-first order, replacing the reversed list on
        // screen; both callers finish the activity right after saving.
        if (mList != null || mList.size() != 0) {
            mList.clear();
        }
        if (jsonStr.contains(",")) {
            String hisStr[] = jsonStr.split(",");
            for (int i = 0; i < hisStr.length; i++) {
                mList.add(hisStr[i]);
            }
        } else if (!jsonStr.toString().equals("")) {
            mList.add(jsonStr.toString());
        }

        // The new term goes at the end, as the newest.
        if (!hisSearchs.equals("")) {
            mList.add(hisSearchs);
        }

        // Drops earlier copies so each term keeps only its newest position. For example, stored
        // a,b,a plus a new b gives a,b,a,b. At i=0, index 2 matches, so index 0 is removed and j
        // restarts, giving b,a,b. The last b then matches, and removing index 0 leaves a,b.
        if (mList.size() > 1) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = mList.size() - 1; j > i; j--) {
                    if (mList.get(i).equals(mList.get(j))) {
                        mList.remove(i);
                        // After a removal the list is shorter, so the inner scan restarts from the
                        // new end for the element now at i.
                        j = mList.size();
                    }
                }
            }
        }

        //保存最新的10条
        if (mList.size() > 10) {
            // Keeps the last 10 entries, which are the newest. With 12 entries, indices 2 to 11
            // are joined and 0 and 1 are dropped.
            for (int i = mList.size() - 10; i < mList.size(); i++) {
                if (i < mList.size() - 1) {
                    sb.append(mList.get(i)).append(",");
                } else {
                    sb.append(mList.get(i));
                }
            }
        } else {
            for (int i = 0; i < mList.size(); i++) {
                // A comma goes between entries, not after the last one.
                if (i < mList.size() - 1) {
                    sb.append(mList.get(i)).append(",");
                } else {
                    sb.append(mList.get(i));
                }
            }
        }

        jsonStr = sb.toString();
        UIUtils.mSp.putString("ordersearchhis", jsonStr);
    }

    class HisAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows mList, so clearing or rebuilding it changes the rows once
            // notifyDataSetChanged runs.
            return mList.size() != 0 ? mList.size() : 0;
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
            // A new row view is inflated for every position; convertView is not reused.
            View view = View.inflate(OrderSearchAtivity.this, R.layout.layout_ordersearch_his, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_search_his);
            textView.setText(mList.get(position));
            return view;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the options menu is empty.
        return true;
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        //设置显示menu菜单
        toolbar.showOverflowMenu();
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        //取消默认导航图标
        toolbar.setNavigationIcon(null);
        getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) toolbar.findViewById(R.id.textName);
        ImageView mIv_toolbar_left = (ImageView) toolbar.findViewById(R.id.iv_toolbar_left);

        // Looked up through the activity's views rather than through the toolbar.
        mEt_search = (EditText) findViewById(R.id.et_search);
        mEt_search.setTextColor(Color.parseColor("#808080"));
        mEt_search.setHintTextColor(Color.parseColor("#808080"));
        mEt_search.setBackgroundResource(R.mipmap.search_bg_black);
        mEt_search.setHint("请输入订单号或商品名称");
        Drawable img_off = this.getResources().getDrawable(R.mipmap.nav_icon_search_black);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        mEt_search.setCompoundDrawables(img_off, null, null, null);

        mEt_search.setFocusable(true);
        mEt_search.setFocusableInTouchMode(true);
        mEt_search.requestFocus();

        // After 500 ms, on the Timer's own thread, asks the input method to show the keyboard for
        // the focused search field, then cancels the timer so that its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mEt_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEt_search, 0);
                timer.cancel();
            }
        }, 500);

        mBtn = (TextView) toolbar.findViewById(R.id.id_txt_btn);
        mBtn.setText("搜索");
        mBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTv_name.setVisibility(View.GONE);
        mIv_toolbar_left.setVisibility(View.VISIBLE);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);

        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon acts like the system back key.
                onBackPressed();
            }
        });
    }
}
