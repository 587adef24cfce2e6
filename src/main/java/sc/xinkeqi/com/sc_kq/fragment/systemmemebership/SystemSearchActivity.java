/*
 * Search entry screen that keeps the search history as one comma-joined string in preferences
 * under systemhissearch. A pool thread reads and splits that string and reverses it so the newest
 * term comes first; the UI thread then turns each term into a clickable tag in the flow layout.
 * Submitting typed text or tapping a tag passes the term to saveSearchHis, then opens
 * SystemSearchResultActivity with the term and finishes this screen. The delete icon asks for
 * confirmation before clearing both the stored string and the tags on screen.
 */
package sc.xinkeqi.com.sc_kq.fragment.systemmemebership;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import sc.xinkeqi.com.sc_kq.base.BaseActivity;
import sc.xinkeqi.com.sc_kq.bean.CommdityGoodsPicBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.XCFlowLayout;

//会员系统搜索页面
public class SystemSearchActivity extends BaseActivity {

    private TextView                  mTv_search_select;
    private TextView                               mTv_search;
    private EditText             mEt_search;
    private ImageView            mIv_icon;
    private ImageView                 mIv_search_delete;
    private LinearLayout              mLl_back;
    private PopupWindow               mPopupWindow;
    private ListView                  mListView;
    private XCFlowLayout              mFlowLayout;
    private List<CommdityGoodsPicBean.CommidityPicBean>    commidityList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView creates mList before any listener can call saveSearchHis, which depends on that
        // list.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mTv_search.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                // The typed text is saved even when empty: saveSearchHis then adds no term but
                // still rewrites the stored history.
                mHisSearchs = mEt_search.getText().toString();
                saveSearchHis(mHisSearchs);

                Intent intent = new Intent(SystemSearchActivity.this,SystemSearchResultActivity.class);
                intent.putExtra("systemsearchkey",mHisSearchs);
                startActivity(intent);
                finish();
            }
        });

        mIv_search_delete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                showDeleteDialog();
            }
        });

        mLl_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    //删除历史记录
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定清空搜索记录吗?");
        // The dialog cannot be cancelled, so only its two buttons close it.
        builder.setCancelable(false);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int i) {
                // Clears the stored history and the tags already on screen; the next save starts
                // from an empty list.
                UIUtils.mSp.putString("systemhissearch", "");
                mFlowLayout.removeAllViews();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private List<String> mList;
    private String       mText;
    private String       mHisSearchs;

    //保存搜索历史记录
    private void saveSearchHis(String hisSearchs) {
        String jsonStr = UIUtils.mSp.getString("systemhissearch", "");
        StringBuilder sb = new StringBuilder();

        if (mList != null || mList.size() != 0) {
            mList.clear();
        }

        // A string with no comma holds one term; an empty string adds nothing.
        if (jsonStr.contains(",")) {
            String[] hisStr = jsonStr.split(",");
            for (int i = 0; i < hisStr.length; i++) {
                mList.add(hisStr[i]);
            }
        } else if (!jsonStr.toString().equals("")) {
            mList.add(jsonStr.toString());
        }

        //存入新的历史记录
        if (!hisSearchs.equals("")) {
            mList.add(hisSearchs);
        }

        //去重
        if (mList.size() > 1) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = mList.size() - 1; j > i; j--) {
                    if (mList.get(i).equals(mList.get(j))) {
                        mList.remove(i);
                        j = mList.size();
                    }
                }
            }
        }

        //显示最近10条记录
        if (mList.size() > 10) {
            for (int i = mList.size()-10; i < mList.size(); i++) {
                if(i < mList.size()-1){
                    sb.append(mList.get(i));
                    sb.append(",");
                }else{
                    sb.append(mList.get(i));
                }

            }
        }else{
           for (int i = 0; i < mList.size(); i++) {
               if(i < mList.size()-1){
                   sb.append(mList.get(i));
                   sb.append(",");
               }else{
                   sb.append(mList.get(i));
               }
           }
        }

        jsonStr = sb.toString();
        UIUtils.mSp.putString("systemhissearch", jsonStr);
    }

    private void initData() {
        HotSearchTask mHotSearchTask = new HotSearchTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mHotSearchTask);
    }

    private void initView() {
        mList = new ArrayList<>();

        setContentView(R.layout.activity_systemmember_search);
        mLl_back = (LinearLayout) findViewById(R.id.ll_back);
        mTv_search_select = (TextView) findViewById(R.id.tv_search_select);
        mTv_search = (TextView) findViewById(R.id.tv_search);
        mIv_icon = (ImageView) findViewById(R.id.iv_icon);
        mIv_search_delete = (ImageView) findViewById(R.id.iv_search_delete);
        mEt_search = (EditText) findViewById(R.id.et_search);

        //获取焦点弹出输入框
        mEt_search.setFocusable(true);
        mEt_search.setFocusableInTouchMode(true);
        mEt_search.requestFocus();

        // A one-shot timer shows the keyboard 500 ms after setup, then cancels itself, which ends
        // the timer's thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                InputMethodManager inputManager =
                        (InputMethodManager)mEt_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEt_search, 0);
                timer.cancel();
            }
        },500);

    }

    /**
     * Reads the history on a pool thread and builds the tag views in a task posted to the UI
     * thread.
     */
    class HotSearchTask implements Runnable {
        @Override public void run() {
            String jsonStr = UIUtils.mSp.getString("systemhissearch", "");
            final List<String> hisList = new ArrayList<>();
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
            //进行reverse翻转
            Collections.reverse(hisList);
            UIUtils.postTaskSafely(new Runnable() {
                @Override public void run() {
                    mFlowLayout = (XCFlowLayout) findViewById(R.id.flowlayout);
                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT);

                    // Margins are fixed dp values, and all tags share the same layout params object.
                    lp.leftMargin = UIUtils.dip2Px(25);
                    lp.rightMargin = UIUtils.dip2Px(20);
                    lp.topMargin = UIUtils.dip2Px(25);
                    lp.bottomMargin = UIUtils.dip2Px(20);
                    for (int i = 0; i < hisList.size(); i++) {
                        TextView view = new TextView(SystemSearchActivity.this);
                        view.setLayoutParams(lp);
                        view.setText(hisList.get(i));
                        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        view.setTextColor(Color.parseColor("#808080"));
                        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_white_bg));
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                // The clicked view is the tag itself, so its text is the search
                                // term.
                                mText = TextView.class.cast(view).getText().toString();

                                // Saving moves the tapped term to the end of the stored list, so
                                // it is shown first the next time.
                                saveSearchHis(mText);
                                mEt_search.setText(mText);

                                //跳转
                                Intent intent = new Intent(SystemSearchActivity.this,SystemSearchResultActivity.class);
                                intent.putExtra("systemsearchkey",mText);
                                startActivity(intent);
                                finish();
                            }
                        });
                        mFlowLayout.addView(view, lp);
                    }
                }
            });
        }
    }
}
