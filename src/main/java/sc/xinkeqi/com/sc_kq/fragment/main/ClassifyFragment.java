/*
 * Runs the category screen: a left ListView of first-level categories and a right container
 * holding a RightFragment for the chosen id. initView starts ClassifyDataTask on a pool thread,
 * which fills groups, IdList and mOneBeanList in one loop, so one row position selects the same
 * entry in all three. Until a row is tapped, the right side shows id 1. Tapping a row recolours it
 * and swaps in a RightFragment for that row's id. The menu popup switches the host's tabs or opens
 * screens, and its collection item goes through login, whose answer arrives in onActivityResult.
 */
package sc.xinkeqi.com.sc_kq.fragment.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.CollectionActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.MessageActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.SearchActivity;
import sc.xinkeqi.com.sc_kq.adapter.TextAdapter;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.ClassifyBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity;
import sc.xinkeqi.com.sc_kq.protocol.ClassifyProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MenuPopupWindow;

public class ClassifyFragment extends BaseFragment {

    /**
     * Host activity; menu items 0 and 2 look up its rg_group radio group to switch the bottom
     * tabs.
     */
    private FragmentActivity mMa;
    private ListView mClassList;
    private FrameLayout mRightView;

    private TextAdapter mEaraListViewAdapter;
    private EditText mEt_search;
    private int mId;
    /**
     * First-level beans set by ClassifyDataTask. The row click reads the thumbnail at the tapped
     * position. Rows exist only after the adapter is attached, and that happens after this list is
     * assigned.
     */
    private List<ClassifyBean.LeftBean> mOneBeanList;
    private FrameLayout mFl_fragment;
    /**
     * Cached login flag: read in initView, re-read from preferences when the collection item is
     * chosen, and overwritten by the login result.
     */
    private boolean mIsLogin;
    private LinearLayout mLl_home;
    private LinearLayout mLl_message;
    private LinearLayout mLl_center;
    private PopupWindow mPopupWindow;
    private ImageView mIv_btn;
    private View mClassify_fragment;
    private View rootView;

    @Override
    public View initView() {
        mMa = getActivity();
        // Login state is read here, again when the collection menu item is tapped, and set by onActivityResult.
        mIsLogin = UIUtils.mSp.getBoolean("isLogin",false);
        rootView = View.inflate(mContext, R.layout.item_basecontroller_classify, null);
        // Both lists must exist before getLeftData runs, because its task appends to them from the
        // pool thread.
        IdList = new ArrayList<>();
        groups = new ArrayList<String>();
        //初始化控件
        mEt_search = (EditText) rootView.findViewById(R.id.et_search);
        mIv_btn = (ImageView) rootView.findViewById(R.id.iv_btn);
        mClassList = (ListView) rootView.findViewById(R.id.classify_listview);
        mClassList.setOverScrollMode(mClassList.OVER_SCROLL_NEVER);
        mRightView = (FrameLayout) rootView.findViewById(R.id.fl_calssify_fragment_container);

        //获取左边的列表的数据
        getLeftData();

        //默认加载右边的fragment
        initFragment(1);

        return rootView;
    }



    /**
     * First-level names in server order; TextAdapter shows them, and IdList holds their ids at the
     * same indexes.
     */
    List<String> groups = null;
    //获取左边的列表的数据部分
    private void getLeftData() {
        //获取列表的数据，点击列表的时候把id传入到右边的fragment中
        ClassifyDataTask mClassifyDataTask = new ClassifyDataTask();
        // The network call runs on a pool thread, so initView returns its view without waiting for
        // data.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mClassifyDataTask);

    }

    /*
        * 初始化fragment
        * */
    private void initFragment(int id) {
        // Replaces what the container shows with a new RightFragment for the given first-level id.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_calssify_fragment_container, new RightFragment(id))
                .commit();
    }

    @Override
    public void initListener() {
        // Touching the search box opens SearchActivity instead of editing. Returning true for
        // every event consumes it, so the EditText's own touch handling never runs and the box
        // does not take focus from a touch.
        mEt_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only on ACTION_DOWN opens the search screen once per gesture, not again
                // on the move and up events.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    // The search style is written to preferences before the activity starts, so
                    // the value is already stored when SearchActivity opens.
                    UIUtils.mSp.putString("searchstyle","商品");
                    startActivity(intent);
                }
                return true;
            }
        });

        //左边的listview的点击监听
        mClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because mOneBeanList shares indexes with IdList, position selects the tapped
                // category's thumbnail, which is saved under classifyimage.
                UIUtils.mSp.putString("classifyimage",mOneBeanList.get(position).getThumbnail());
                // Scrolls the tapped row to the top of the list over 300 ms.
                mClassList.smoothScrollToPositionFromTop(position,0,300);
                //单选的情况
                if (lastTextView != null ){
                    // Clears the previous row's highlight; lastTextView is null only before the
                    // first tap.
                    lastTextView.setBackgroundColor(Color.parseColor("#ffffff"));
                    lastTextView.setTextColor(Color.BLACK);
                }
                //把点击到的条目设为灰色
                view.setBackgroundColor(Color.parseColor("#ededed"));
                // The cast assumes every row view from TextAdapter is a TextView.
                TextView textView = (TextView) view;
                textView.setTextColor(Color.RED);
                // Besides recolouring the row view directly, the adapter is also given the
                // selected position.
                mEaraListViewAdapter.setSelectPos(position);
                //记录上一个选中的条目
                lastTextView = (TextView) view;
                //显示右边的fragment
                initFragment(IdList.get(position));
            }
        });

        //popupwindow的点击监听
        mIv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
        // The base class's listener setup runs after these three listeners are set.
        super.initListener();

    }
    //menu菜单条目监听
    String[] titlesMenu = new String[]{"首页","消息","个人中心","我的收藏"};
    /**
     * Icons in the same order as titlesMenu; the switch in showPopup handles positions 0 to 3 in
     * that order.
     */
    int[] picsMenu = new int[]{R.mipmap.dropdown_icon_home,R.mipmap.dropdown_icon_news,R.mipmap.dropdown_icon_center
            ,R.mipmap.dropdown_icon_collection};

    private void showPopup() {
        // Each button tap builds a new MenuPopupWindow from the button and the two arrays, with
        // itemClick overridden to act on the chosen position.
        MenuPopupWindow menuPopupWindow1 = new MenuPopupWindow(mContext,mMa,mIv_btn,titlesMenu,picsMenu) {
            @Override
            protected void itemClick(int position) {
                switch (position){
                    // Position 0 checks the home button in the host activity's tab group.
                    case 0:
                        ((RadioGroup) mMa.findViewById(R.id.rg_group)).check(R.id.rb_home);
                        break;
                    case 1:
                        Intent intent = new Intent(mContext,MessageActivity.class);
                        startActivity(intent);
                        break;
                    // Position 2 checks the settings-centre button in the same group.
                    case 2:
                        ((RadioGroup) mMa.findViewById(R.id.rg_group)).check(R.id.rb_settingcenter);
                        break;
                    case 3:
                        // Login is re-read here because it may have changed since initView cached
                        // it.
                        mIsLogin = UIUtils.mSp.getBoolean("isLogin",false);
                        if (mIsLogin){
                            Intent collecIntent = new Intent(mContext, CollectionActivity.class);
                            collecIntent.putExtra("collecttab","good");
                            startActivity(collecIntent);
                        }else {
                            Intent loginIntent = new Intent(mContext, Logining_in_Activity.class);
                            // Started from the fragment, so the login result comes back to this
                            // fragment's onActivityResult with REQUEST_CODE.
                            startActivityForResult(loginIntent,REQUEST_CODE );
                        }
                        break;
                }
            }
        };
        menuPopupWindow1.initPopWindowListener();
    }



    /**
     * The row view last highlighted, kept so the next tap can restore its colours.
     */
    private TextView lastTextView;
    //存放左边一级分类的id
    private List<Integer> IdList;

    /**
     * Builds groups and IdList from the server list off the UI thread. On a null result or
     * IOException nothing is added and no adapter is set; an IOException is told with a toast.
     */
    class ClassifyDataTask implements Runnable {

        @Override
        public void run() {
            try {
                ClassifyProtocol classifyProtocol = new ClassifyProtocol();
                ClassifyBean classifyBean = classifyProtocol.lodateDataClassifyNoCatch();
                if (classifyBean != null) {
                    // Each entry appends its name to groups and its id to IdList, so index i of
                    // all three lists is the same category.
                    mOneBeanList = classifyBean.getList();
                    for (int i = 0; i < mOneBeanList.size(); i++) {
                        ClassifyBean.LeftBean leftBean = mOneBeanList.get(i);
                        groups.add(leftBean.getName());
                        // mId is overwritten on each pass, so after the loop it holds the last
                        // category's id.
                        mId = leftBean.getID();
                        IdList.add(mId);
                    }
                    // The adapter is built and attached through UIUtils.postTaskSafely rather than
                    // directly on this pool thread.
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
                UIUtils.showToast(mContext,"网络连接异常");
            }
        }
    }



    /**
     * Request code sent with the login screen; onActivityResult ignores any other code.
     */
    private int REQUEST_CODE =1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //用户从登录界面动态返回的状态
        if (requestCode == REQUEST_CODE) {
            // Only result code 2 with non-null extras carries a login answer; any other code
            // changes no state.
            if (resultCode == 2) {
                Bundle extras = data.getExtras();
                if (null != extras) {
                    // A missing isLogin key reads as false. That false is then saved and no screen
                    // is opened.
                    mIsLogin = extras.getBoolean("isLogin");
                    //存储sp记录用户的登陆状态
                    UIUtils.mSp.putBoolean("isLogin",mIsLogin);
                    if (mIsLogin){
                        // After a successful login, the system-membership flag in preferences
                        // decides whether SystemMemberShipMainActivity or the collection screen
                        // opens.
                        boolean isSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
                        if (isSystemMemberShip){
                            Intent SystemIntent = new Intent(mContext, SystemMemberShipMainActivity.class);
                            startActivity(SystemIntent);
                        }else{
                            Intent collecIntent = new Intent(mContext, CollectionActivity.class);
                            collecIntent.putExtra("collecttab", "good");
                            startActivity(collecIntent);
                        }
                    }
                }
            }
            // super is called only for this request code.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("MainActivity");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }
}
