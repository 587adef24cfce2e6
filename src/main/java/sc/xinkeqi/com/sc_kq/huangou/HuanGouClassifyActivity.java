/*
 * Shows a category screen with a ListView of category names on the left and a HuanGouRightFragment
 * for one category on the right. ClassifyDataTask fetches the categories off the main thread and
 * fills groups and IdList at matching indexes, then sets the adapter on the UI thread. The right
 * pane starts with ID 1. Each click highlights the row, saves its thumbnail under "classifyimage"
 * and swaps in the fragment for that row's ID.
 */
package sc.xinkeqi.com.sc_kq.huangou;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.adapter.TextAdapter;
import sc.xinkeqi.com.sc_kq.base.BaseActivity;
import sc.xinkeqi.com.sc_kq.bean.ClassifyBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.HuanGouClassifyProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class HuanGouClassifyActivity extends BaseActivity {

    private ListView mClassList;
    private FrameLayout mRightView;
    private List<ClassifyBean.LeftBean> mOneBeanList;
    List<String> groups = null;
    /**
     * Index-aligned with groups: IdList.get(i) is the category ID for the name at groups index i.
     */
    private List<Integer> IdList;
    private int type = 2;  //左边列表的数据获取请求类型
    /**
     * Row highlighted by the previous click, so it can be reset to a white background and black
     * text.
     */
    private TextView lastTextView;
    private int mId;
    private TextAdapter mEaraListViewAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initData() {
    }

    private void initView() {
        setContentView(R.layout.activity_huangou_classify);
        IdList = new ArrayList<Integer>();
        groups = new ArrayList<String>();
        mClassList = (ListView) findViewById(R.id.classify_listview);
        // 上下拉的时候禁止阴影
        mClassList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRightView = (FrameLayout) findViewById(R.id.fl_calssify_fragment_container);
        // The load is asynchronous, so the list is still empty when the default fragment is added.
        getLeftData();
        //先添加默认的fragment
        initFragment(1);
    }

    /**
     * 加载左边listview的数据
     */
    private void getLeftData() {
        ClassifyDataTask mClassifyDataTask = new ClassifyDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mClassifyDataTask);
    }

    /**
     * replace removes the previous fragment, so a new one is created on every click, even on the
     * same row.
     */
    private void initFragment(int id) {
        // Each call replaces the HuanGouRightFragment in the container with one for the given id.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_calssify_fragment_container, new HuanGouRightFragment(id)).commit();
    }

    public void initListener() {
        mClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIUtils.mSp.putString("classifyimage",mOneBeanList.get(position).getThumbnail());
                mClassList.smoothScrollToPositionFromTop(position, 0, 300);
                if (lastTextView != null) {
                    //点击变换颜色
                    lastTextView.setBackgroundColor(Color.parseColor("#ffffff"));
                    lastTextView.setTextColor(Color.BLACK);

                }

                //点击变换颜色
                view.setBackgroundColor(Color.parseColor("#ededed"));
                ((TextView) view).setTextColor(Color.RED);
                mEaraListViewAdapter.setSelectPos(position);
                lastTextView = (TextView) view;
                //获取分类ID，请求相关的数据填充
                initFragment(IdList.get(position));

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics timing covers the time this screen is in
        // the foreground.
        MobclickAgent.onPageStart("MainActivity");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }


    class ClassifyDataTask implements Runnable {
        @Override
        public void run() {
            try {
                HuanGouClassifyProtocol classifyProtocol = new HuanGouClassifyProtocol();
                ClassifyBean classifyBean = classifyProtocol.lodateHuangouDataClassifyNoCatch(type);
                // A null result or an IOException leaves the ListView without an adapter, so only
                // the default fragment is shown.
                if (classifyBean != null) {
                    mOneBeanList = classifyBean.getList();
                    // mId ends up holding only the last ID read.
                    for (int i = 0; i < mOneBeanList.size(); i++) {
                        ClassifyBean.LeftBean leftBean = mOneBeanList.get(i);
                        groups.add(leftBean.getName());
                        mId = leftBean.getID();
                        IdList.add(mId);
                    }
                    // The adapter is created and attached on the UI thread because ListView must
                    // not be touched from the pool thread.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            mEaraListViewAdapter = new TextAdapter(UIUtils.getContext(), groups);
                            mClassList.setAdapter(mEaraListViewAdapter);
                        }
                    });

                }
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
    }
}
