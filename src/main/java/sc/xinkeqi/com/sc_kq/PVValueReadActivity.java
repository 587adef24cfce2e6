/*
 * Shows the member-level chart and the user's progress toward a higher level. initView reads the
 * current points, the level number and a mode flag from the launching intent. It fills in the next
 * level's name and image and the upgrade line, and shows the chart block only in mode 1. initData
 * queues LevelDataTask on a pool thread, which turns the three parallel level arrays into
 * ProductInfo rows and signals mHandler, whose handleMessage sets a LevelAdapter on the grid from
 * the main thread. The title view is assigned only in onCreateCustomToolBar, so that callback has
 * to run before initView sets its text.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.LevelDetalsHolder;
import sc.xinkeqi.com.sc_kq.view.MyGridView;

public class PVValueReadActivity extends ToolBarActivity {

    private TextView mTv_name;
    private MyGridView mGd_level_read;
    private List<ProductInfo> mDataList;
    /**
     * Created on the main thread during construction with no Looper given, so handleMessage runs
     * there. Any message rebuilds the grid adapter from mDataList, which the task has fully filled
     * before it sends.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mGd_level_read.setAdapter(new LevelAdapter(mDataList));

            super.handleMessage(msg);
        }
    };
    private LinearLayout mLl_read;
    private int mLogo;
    private TextView mTv_upgrade_need;
    private TextView mTv_my_pvvalue;
    private int mCurrentLevelNum;
    private double mChaPv;
    /**
     * Index 0 is the header row and indexes 1 to 19 are the levels, lined up by index with
     * levelPVValues and levelImages.
     */
    private String[] levelNames = {"会员等级", "无级别", "见习业务员", "业务员", "高级业务员", "见习主任", "主任",
            "高级主任", "经理", "高级经理", "总监", "高级总监", "资深总监", "总裁", "董事",
            "一星董事", "三星董事", "五星董事", "七星董事", "大使"};
    /**
     * Entries 15 to 19 are empty strings. The points-needed branch does not parse an empty entry
     * and shows 0 for it.
     */
    private String[] levelPVValues = {"所需积分", "0", "100", "1,000", "5,000", "10,000",
            "20,000", "50,000", "100,000", "200,000", "500,000", "1,000,000",
            "2,000,000", "5,000,000", "10,000,000", "", "", "", "", ""};
    /**
     * Index 0 is 0 because the header row has no icon.
     */
    private int[] levelImages = {0, R.mipmap.center_icon_members_0, R.mipmap.center_icon_members_1,
            R.mipmap.center_icon_members_2, R.mipmap.center_icon_members_3,
            R.mipmap.center_icon_members_4, R.mipmap.center_icon_members_5,
            R.mipmap.center_icon_members_6, R.mipmap.center_icon_members_7,
            R.mipmap.center_icon_members_8, R.mipmap.center_icon_members_9,
            R.mipmap.center_icon_members_10, R.mipmap.center_icon_members_11,
            R.mipmap.center_icon_members_12, R.mipmap.center_icon_members_13,
            R.mipmap.center_icon_members_14, R.mipmap.center_icon_members_15,
            R.mipmap.center_icon_members_16, R.mipmap.center_icon_members_17,
            R.mipmap.center_icon_members_18};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initData() {

        LevelDataTask mLevelDataTask = new LevelDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mLevelDataTask);
    }

    class LevelDataTask implements Runnable {

        @Override
        public void run() {
            // levelNames, levelPVValues and levelImages have 20 entries each: the header row and
            // 19 levels.
            for (int i = 0; i < levelImages.length && i < levelNames.length; i++) {
                ProductInfo productInfo = new ProductInfo();
                productInfo.setLevelName(levelNames[i]);
                productInfo.setLevelPVValue(levelPVValues[i]);
                productInfo.setLevelImages(levelImages[i]);
                mDataList.add(productInfo);
            }
            // The empty message is sent only after every row has been added, so the grid is built
            // once from the complete list.
            mHandler.sendEmptyMessage(0);
        }
    }

    private void initView() {

        mDataList = new ArrayList<>();
        setContentView(R.layout.activity_pvvalue_read);
        ScrollView scrollview = (ScrollView) findViewById(R.id.scrollview);
        scrollview.smoothScrollTo(0, 0);

        mGd_level_read = (MyGridView) findViewById(R.id.gd_level_read);
        mLl_read = (LinearLayout) findViewById(R.id.ll_read);
        mTv_my_pvvalue = (TextView) findViewById(R.id.tv_my_pvvalue);
        mTv_upgrade_need = (TextView) findViewById(R.id.tv_upgrade_need);
        ImageView iv_next_level_img = (ImageView) findViewById(R.id.iv_next_level_img);
        TextView tv_next_level = (TextView) findViewById(R.id.tv_next_level);
        //判断当前页面属于什么状态
        Intent intent = getIntent();
        // A missing flag gives 0, which takes the points-needed branch below.
        mLogo = intent.getIntExtra("LeftAndRightLogo", 0);
        String currentPVValue = intent.getStringExtra("currentPVValue");
        mCurrentLevelNum = intent.getIntExtra("currentLevelNum", 0);
        intent.getStringExtra("nextPVValue");
        // The next level is two entries past currentLevelNum, capped at the last of the 20 names.
        int nextIndex = Math.min(mCurrentLevelNum + 2, levelNames.length - 1);
        // For example, a currentLevelNum of 3 gives index 5, 见习主任 with 10,000 points. Any value of
        // 17 or more gives index 19, 大使, whose points entry is empty.
        tv_next_level.setText(levelNames[nextIndex]);
        iv_next_level_img.setImageResource(levelImages[nextIndex]);
        mTv_my_pvvalue.setText(currentPVValue);

        if (mLogo == 1) {
            mTv_name.setText("积分解读");
            // Mode 1 shows the raw threshold text with its commas, e.g. 达到10,000升级; an empty entry
            // yields 达到升级.
            mTv_upgrade_need.setText("达到" + levelPVValues[nextIndex] + "升级");
            mLl_read.setVisibility(View.VISIBLE);
        } else {
            if (levelPVValues[nextIndex].isEmpty()) {
                mChaPv = 0;
            } else if (levelPVValues[nextIndex].contains(",")) {
                // Commas are removed before parsing, so 10,000 minus a current value of 2500 gives
                // 7500.0. currentPVValue must parse as a number in both parsing branches.
                mChaPv = Double.valueOf(levelPVValues[nextIndex].replace(",", ""))
                        - Double.valueOf(currentPVValue);
            } else {
                mChaPv = Double.valueOf(levelPVValues[nextIndex]) - Double.valueOf(currentPVValue);
            }
            // A negative gap, which happens when the points already exceed the threshold, is
            // caught by the minus sign in its text form and reset to 0.
            if (("" + mChaPv).contains("-")) {
                mChaPv = 0;
            }
            // mChaPv is a double, so the text reads like 还差7500.0升级 or 还差0.0升级.
            mTv_upgrade_need.setText("还差" + mChaPv + "升级");
            mTv_name.setText("积分提升");
            mLl_read.setVisibility(View.GONE);
        }

    }

    //初始化ToolBar
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#f0643a"));
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#ffffff"));
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    //加载等级列表
    class LevelAdapter extends SuperBaseAdapter<ProductInfo> {

        public LevelAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Each call creates a new LevelDetalsHolder for the given position.
            BaseHolder<ProductInfo> baseHolder = new LevelDetalsHolder(position);
            return baseHolder;
        }
    }
}
