/*
 * Search screen that shows stored search history as clickable tags and opens SeachResultActivity
 * with the typed or tapped keyword and the type given by the caller. The history is kept in shared
 * preferences under "huangousearchkey" as one comma-joined string, oldest first. saveSearchHis
 * rebuilds mList from that string, appends the new keyword, removes duplicates while keeping the
 * latest copy, and writes back at most 10 entries. HotSearchTask is run through
 * ThreadPoolProxyFactory's executor; it reads the same string, reverses it so the newest entry
 * comes first, and posts tag creation through UIUtils.postTaskSafely. initView must run before
 * initData, because initView sets the layout and creates mList.
 */
package sc.xinkeqi.com.sc_kq.huangou;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.bean.CommdityGoodsPicBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.XCFlowLayout;

public class HgSearchActivity extends AppCompatActivity {
    private EditText mEt_search;
    private LinearLayout mLl_back;
    private ImageView mIv_icon;
    private TextView mTv_search_select;
    private TextView mTv_search;
    private ImageView mIv_search_delete;
    private XCFlowLayout mFlowLayout;
    /**
     * Working copy of the history, reloaded from preferences on each save. It is created in
     * initView and is not used for display.
     */
    private List<String> mList;
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private List<CommdityGoodsPicBean.CommidityPicBean> commidityList = null;
    private String mText;
    private String mHisSearchs;
    /**
     * Type from the launching intent, defaulting to 1, forwarded unchanged with each search.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getIntExtra("type", 1);
        initView();
        initData();
        initListener();

    }


    private void initListener() {
        mTv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text is searched even when it is empty. saveSearchHis does not add
                // an empty keyword, but the result screen still opens.
                mHisSearchs = mEt_search.getText().toString();
                saveSearchHis(mHisSearchs);
                Intent intent = new Intent(HgSearchActivity.this, SeachResultActivity.class);
                intent.putExtra("name", mHisSearchs);
                intent.putExtra("type",mType);
                startActivity(intent);
            }
        });
        mIv_search_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();

            }
        });
        mLl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HgSearchActivity.this.onBackPressed();
            }
        });

    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定清空搜索记录吗?");
        //设置点击屏幕Dialog不消失
        builder.setCancelable(false);

        //确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing overwrites the stored history and removes the tags already shown. Tags
                // are built again only when HotSearchTask next runs.
                UIUtils.mSp.putString("huangousearchkey", "");
                mFlowLayout.removeAllViews();
            }
        });
        //取消按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void saveSearchHis(String hisSearchs) {
        // Because entries are joined by commas, a keyword that contains a comma comes back as
        // separate entries when read.
        String jsonStr = UIUtils.mSp.getString("huangousearchkey", "");
        StringBuilder sb = new StringBuilder();
        if (mList != null || mList.size() != 0) {
            mList.clear();
        }
        // A string without a comma holds a single entry unless it is empty.
        if (jsonStr.contains(",")) {
            String[] hisStr = jsonStr.split(",");
            for (int i = 0; i < hisStr.length; i++) {
                mList.add(hisStr[i]);
            }
        } else if (!jsonStr.toString().equals("")) {
            mList.add(jsonStr.toString());
        }
        if (!hisSearchs.equals("")){
            mList.add(hisSearchs);
        }
        // Removes earlier copies so each keyword keeps only its latest position. Example: [a, b,
        // a] becomes [b, a]: at i=0 the match at j=2 removes index 0, and i-- makes the loop check
        // the element that shifted into index 0.
        if (mList.size() > 1) {//去重
            for (int i = 0; i < mList.size(); i++) {
                for (int j = mList.size() - 1; j > i; j--) {
                    if (mList.get(i).equals(mList.get(j))) {
                        mList.remove(i);
                        i--;
                        break;
                    }
                }
            }

        }
        //只保存10条最新的记录
        if (mList.size() > 10) {//保存搜索记录，大于10条只保存最新的10条记录
            // Keeps only the last 10 entries, which are the newest. Example: with 12 entries the
            // loop writes indices 2 through 11, joined by commas with none after the last.
            for (int i = mList.size() - 10; i < mList.size(); i++) {
                if (i < mList.size() - 1) {
                    sb.append(mList.get(i));
                    sb.append(",");
                } else {
                    sb.append(mList.get(i));
                }
            }
        } else {//保存搜索记录，如果不超过10条就全部保存
            for (int i = 0; i < mList.size(); i++) {
                if (i < mList.size() - 1) {
                    sb.append(mList.get(i));
                    sb.append(",");
                } else {
                    sb.append(mList.get(i));
                }
            }
        }
        jsonStr = sb.toString();
        // The tags on screen are not refreshed here; HotSearchTask reads the new string the next
        // time it runs.
        UIUtils.mSp.putString("huangousearchkey", jsonStr);
    }

    private void initData() {
        HotSearchTask mHotSearchTask = new HotSearchTask();
        // initData is called only from onCreate, so the tags are built once per creation of the
        // screen.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mHotSearchTask);
    }

    private void initView() {
        // saveSearchHis reloads the stored history into this list.
        mList = new ArrayList<>();
        setContentView(R.layout.search_layout);
        mLl_back = (LinearLayout) findViewById(R.id.ll_back);
        mTv_search_select = (TextView) findViewById(R.id.tv_search_select);
        mTv_search = (TextView) findViewById(R.id.tv_search);
        mIv_icon = (ImageView) findViewById(R.id.iv_icon);
        mIv_search_delete = (ImageView) findViewById(R.id.iv_search_delete);
        mEt_search = (EditText) findViewById(R.id.et_search);
        mEt_search.setFocusable(true);
        mEt_search.setFocusableInTouchMode(true);
        // Focus is requested first so the keyboard shown after the delay targets the search field.
        mEt_search.requestFocus();
        Timer timer = new Timer();
        // Requests the keyboard 500 ms later on the Timer's thread. The timer cancels itself after
        // its single run.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEt_search.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEt_search, 0);
                timer.cancel();
            }
        }, 500);
    }


    class HotSearchTask implements Runnable {

        @Override
        public void run() {

            final List<String> hisList = new ArrayList<>();
            String jsonStr = UIUtils.mSp.getString("huangousearchkey", "");
            // Parses the same way as saveSearchHis: entries are comma-separated, and an empty
            // string gives no entries.
            if (jsonStr != null && jsonStr.length() != 0) {
                if (jsonStr.contains(",")) {
                    String[] strs = jsonStr.split(",");
                    for (int i = 0; i < strs.length; i++) {
                        hisList.add(strs[i]);
                    }
                } else {
                    hisList.add(jsonStr.toString());
                }
            }
            // The stored order is oldest first, so reversing shows the newest search as the first
            // tag.
            Collections.reverse(hisList);
            UIUtils.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    // mFlowLayout is assigned only here, inside the posted task, and the
                    // clear-history dialog uses it later.
                    mFlowLayout = (XCFlowLayout) findViewById(R.id.flowlayout);
                    // All tags share one MarginLayoutParams with 25 dp left and top margins and 20
                    // dp right and bottom margins, converted to pixels by UIUtils.dip2Px.
                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = UIUtils.dip2Px(25);
                    lp.rightMargin = UIUtils.dip2Px(20);
                    lp.topMargin = UIUtils.dip2Px(25);
                    lp.bottomMargin = UIUtils.dip2Px(20);
                    for (int i = 0; i < hisList.size(); i++) {
                        TextView view = new TextView(HgSearchActivity.this);
                        view.setLayoutParams(lp);
                        view.setText(hisList.get(i));
                        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        view.setTextColor(Color.parseColor("#808080"));
                        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_white_bg));
                        // Tapping a tag searches its text again, which also moves that keyword to
                        // the newest position in the stored history.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mText = view.getText().toString();
                                saveSearchHis(mText);
                                Intent intent = new Intent(HgSearchActivity.this, SeachResultActivity.class);
                                intent.putExtra("name", mText);
                                intent.putExtra("type", mType);
                                startActivity(intent);
                            }
                        });
                        mFlowLayout.addView(view, lp);
                    }
                }
            });

        }

    }


}
