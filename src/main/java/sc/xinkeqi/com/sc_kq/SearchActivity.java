/*
 * Runs a search screen: the user types a keyword or taps a saved history chip, chooses between
 * goods and shops in a dropdown, and is sent to the goods or shop list screen. Search history is
 * kept in UIUtils.mSp under "hissearch" as one comma-joined string. saveSearchHis rewrites that
 * string with duplicates removed and at most ten entries. HotSearchTask reads it on a pool thread
 * and builds the chips newest first on the UI thread. The keyword and choice travel to the next
 * screen through the same store under "hotsearchkey" rather than through the Intent.
 */
package sc.xinkeqi.com.sc_kq;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

import sc.xinkeqi.com.sc_kq.bean.CommdityGoodsPicBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.XCFlowLayout;

public class SearchActivity extends AppCompatActivity {

    private TextView mTv_search;
    private LinearLayout mLl_back;
    private ImageView mIv_search_delete;
    private PopupWindow mPopupWindow;
    private ListView mListView;
    /**
     * Scratch list shared by saveSearchHis and the chip builder; both clear it and refill it from
     * the stored string before use.
     */
    private List<String> mList;
    private String mText;
    private List<CommdityGoodsPicBean.CommidityPicBean> commidityList = null;
    private XCFlowLayout mFlowLayout;
    /**
     * Holds either label from titlesMenu; only an exact match with "商品" leads to goods, and any
     * other value, including the empty default, leads to shops.
     */
    private String mSearchStyle;
    private String mHisSearchs;
    private EditText mEt_search;
    private TextView mTv_search_select;
    private ImageView mIv_icon;
    /**
     * Row order here must match the position switch in initPopListener, and picsMenu must have the
     * same length because the adapter indexes both by one position.
     */
    private String[] titlesMenu = {"商品", "店铺"};
    private int[] picsMenu = {R.mipmap.dropdown_icon_commodity,
            R.mipmap.dropdown_icon_seller};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first: it creates mList and calls setContentView, which the history
        // task's UI step and the listeners depend on.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mTv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty keyword is still stored as "hotsearchkey" below, but saveSearchHis
                // skips adding it to the history.
                mHisSearchs = mEt_search.getText().toString();
                //点击搜索后把搜索关键字存储起来
                saveSearchHis(mHisSearchs);
                UIUtils.mSp.putString("hotsearchkey", mHisSearchs);
                // Only the goods path writes "mclickstate"; both paths finish this screen so back
                // navigation skips it.
                if (mSearchStyle.equals("商品")) {
                    UIUtils.mSp.putInt("mclickstate", 2);
                    Intent intent = new Intent(SearchActivity.this, AllGoodsActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(SearchActivity.this, AllShopsActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        mIv_search_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出dialog提示并删除历史搜索数据
                showDeleteDialog();
            }
        });
        mLl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTv_search_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
    }

    //点击删除历史搜索按钮，所需要执行的方法
    private void showDeleteDialog() {
        //创建构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置提示信息
        builder.setMessage("确定清空搜索记录吗?");
        //设置点击外部不会消除对话框
        builder.setCancelable(false);
        //设置确定按钮，这里可以同样可以设置点击效果
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing the stored string alone would leave the chips on screen, so the flow
                // layout is emptied too; mFlowLayout is set only by HotSearchTask's UI step.
                UIUtils.mSp.putString("hissearch", "");
                mFlowLayout.removeAllViews();
            }
        });
        //设置取消按钮的点击效果
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        //让对话框显示出来
        builder.show();
    }

    /**
     * Rebuilds history from the stored string plus the new keyword, then saves it back. Example:
     * stored "a,b", new "a" gives [a,b,a], deduplication leaves [b,a], and "b,a" is saved, so the
     * newest search is always last.
     */
    private void saveSearchHis(String hisSearchs) {
        String jsonStr = UIUtils.mSp.getString("hissearch", "");
        StringBuilder sb = new StringBuilder();
        //先清空list,否则每次存进来之前都要判断所存的有没有你要存的
        if (mList != null || mList.size() != 0) {
            mList.clear();
        }
        // A string with no comma is a single entry, and an empty string adds nothing, so a fresh
        // store yields an empty list.
        if (jsonStr.contains(",")) {
            String[] hisStr = jsonStr.split(",");
            for (int i = 0; i < hisStr.length; i++) {
                mList.add(hisStr[i]);
            }
        } else {
            if (!jsonStr.toString().equals("")) {
                mList.add(jsonStr.toString());
            }
        }
        if (!hisSearchs.equals("")) {
            mList.add(hisSearchs);
        }
        //去除集合中重复的数据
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
        //集合的长度大于10只显示后面10个数据
        if (mList.size() > 10) {
            for (int i = mList.size() - 10; i < mList.size(); i++) {
                if (i < (mList.size() - 1)) {
                    sb.append(mList.get(i));
                    sb.append(",");
                } else {
                    sb.append(mList.get(i));
                }
            }
        } else {//集合的长度小于等于10,显示全部数据
            for (int i = 0; i < mList.size(); i++) {
                if (i < (mList.size() - 1)) {
                    sb.append(mList.get(i));
                    sb.append(",");
                } else {
                    sb.append(mList.get(i));
                }
            }
        }
        jsonStr = sb.toString();
        UIUtils.mSp.putString("hissearch", jsonStr);
    }

    private void showPop() {
        //找到pop布局的xml,且是LinearLayout
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_view_search_pop, null);
        //找到布局里的listview
        mListView = (ListView) layout.findViewById(R.id.lv_menu);
        //创建弹出框
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置点击其他地方会消失,必须设置背景图片(可以是透明的图片)
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //获取pop布局的高度和宽度
        layout.measure(0, 0);
        //获取pop布局的宽度(已知,点击区域的宽度)的像素,也就是相差的像素
        int xOffset = -(layout.getMeasuredWidth() - mIv_icon.getWidth());
        //在button的左边并且垂直对齐,20个px显示在button下面一点点
        mPopupWindow.showAsDropDown(mIv_icon, xOffset, 20);
        //设置适配器
        MyAdapter myAdapter = new MyAdapter();
        mListView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
        // Listeners are attached to the new ListView each time, because showPop inflates a fresh
        // layout on every call.
        initPopListener();
    }

    private void initPopListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow titlesMenu order; the chosen label is shown on the selector and
                // decides the target screen on the next search.
                switch (position) {
                    case 0:
                        mSearchStyle = "商品";
                        mTv_search_select.setText("商品");
                        mPopupWindow.dismiss();
                        break;
                    case 1:
                        mSearchStyle = "店铺";
                        mTv_search_select.setText("店铺");
                        mPopupWindow.dismiss();
                        break;
                }
            }
        });
    }

    private void initData() {
        // Reading the stored history is done on a pool thread; HotSearchTask posts its view work
        // back to the UI thread.
        HotSearchTask mHotSearchTask = new HotSearchTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mHotSearchTask);
    }

    private void initView() {
        mList = new ArrayList<>();
        // The saved style is read before the layout so the selector text can be set right after
        // its view is found.
        mSearchStyle =  UIUtils.mSp.getString("searchstyle", "");
        setContentView(R.layout.search_layout);
        mLl_back = (LinearLayout) findViewById(R.id.ll_back);
        mTv_search_select = (TextView) findViewById(R.id.tv_search_select);
        mTv_search_select.setText(mSearchStyle);
        mTv_search = (TextView) findViewById(R.id.tv_search);
        mIv_icon = (ImageView) findViewById(R.id.iv_icon);
        mIv_search_delete = (ImageView) findViewById(R.id.iv_search_delete);
        mEt_search = (EditText) findViewById(R.id.et_search);
        mEt_search.setFocusable(true);
        mEt_search.setFocusableInTouchMode(true);
        mEt_search.requestFocus();
        //定时器保证弹出键盘，因为第一次直接进入页面不会弹出键盘,所以,延时一段时间后再显示键盘
        final Timer timer = new Timer();
        // The task runs on the Timer's own thread after 500 ms; cancel ends that thread so it
        // doesn't linger after this single run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEt_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEt_search, 0);
                timer.cancel();
            }
        }, 500);
    }

    /**
     * Parses the same comma-joined format that saveSearchHis writes, then reverses it so the most
     * recent search becomes the first chip.
     */
    class HotSearchTask implements Runnable {
        @Override
        public void run() {
            //读取保存的历史搜索记录
            String jsonStr = UIUtils.mSp.getString("hissearch", "");
            final List<String> hisList = new ArrayList<>();

            if (jsonStr == null || jsonStr.length() == 0) {
            } else {
                if (jsonStr.contains(",")) {
                    String[] strs = jsonStr.split(",");
                    for (int i = 0; i < strs.length; i++) {
                        hisList.add(strs[i]);
                    }
                } else {
                    hisList.add(jsonStr.toString());
                }
            }
            //对保存的数据进行倒序，因为要最后一个显示在开始的位置
            Collections.reverse(hisList);
            //在主线程中要对数据进行填充
            UIUtils.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    // Replaces mList with the loaded history, so the loop below shows exactly the
                    // stored entries.
                    mList.clear();
                    mList.addAll(hisList);
                    mFlowLayout = (XCFlowLayout) findViewById(R.id.flowlayout);
                    // One params object, margins converted from dp to pixels, is shared by every
                    // chip so all chips get the same spacing.
                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);//wrap_content
                    lp.leftMargin = UIUtils.dip2Px(25);
                    lp.rightMargin = UIUtils.dip2Px(20);
                    lp.topMargin = UIUtils.dip2Px(25);
                    lp.bottomMargin = UIUtils.dip2Px(20);
                    for (int i = 0; i < mList.size(); i++) {
                        final TextView view = new TextView(SearchActivity.this);
                        view.setLayoutParams(lp);
                        view.setText(mList.get(i));
                        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        view.setTextColor(Color.parseColor("#808080"));

                        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_white_bg));
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tapped chip counts as a new search: it is saved again, which
                                // moves it to the end of the stored history, and then follows the
                                // same goods-or-shops branch as the search button.
                                mText = view.getText().toString();
                                saveSearchHis(mText);
                                if (mSearchStyle.equals("商品")) {
                                    // Only the goods branch copies the text into the input box;
                                    // both branches store it as "hotsearchkey" before starting the
                                    // next screen.
                                    mEt_search.setText(mText);
                                    UIUtils.mSp.putString("hotsearchkey", mText);
                                    UIUtils.mSp.putInt("mclickstate", 2);
                                    Intent intent = new Intent(SearchActivity.this, AllGoodsActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    UIUtils.mSp.putString("hotsearchkey", mText);
                                    Intent intent = new Intent(SearchActivity.this, AllShopsActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
                        mFlowLayout.addView(view, lp);
                    }
                }
            });
        }
    }

    /**
     * Feeds the two dropdown rows; the count comes from picsMenu while titles come from titlesMenu
     * at the same position.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return picsMenu != null ? picsMenu.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return picsMenu[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses recycled rows through the tag so findViewById runs only when a row is first
            // inflated.
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(),
                        R.layout.item_small_menu, null);
                viewHolder.tv_menu = (TextView) convertView
                        .findViewById(R.id.tv_menu);
                viewHolder.iv_menu = (ImageView) convertView
                        .findViewById(R.id.iv_menu);
                viewHolder.menu_line = convertView.findViewById(R.id.menu_line);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_menu.setText(titlesMenu[position]);
            viewHolder.iv_menu.setImageResource(picsMenu[position]);

            // The divider is hidden only under the last row; it is reset to visible otherwise
            // because a recycled row may carry the hidden state.
            if (position == titlesMenu.length - 1) {
                viewHolder.menu_line.setVisibility(View.GONE);
            } else {
                viewHolder.menu_line.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    /**
     * Caches the three child views of one dropdown row, stored as the row's tag.
     */
    class ViewHolder {
        TextView tv_menu;
        ImageView iv_menu;
        View menu_line;

    }
}
