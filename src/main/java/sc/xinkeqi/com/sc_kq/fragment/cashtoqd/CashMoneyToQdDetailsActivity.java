/*
 * Shows a details screen that asks the server for a wallet address for the current user and
 * displays it. It places CashToQdContentFragment in the content frame and links
 * CashToQdRightFragment, which sits in a right-side drawer, to that drawer. State is shared
 * through UIUtils.mSp: initView resets the "comfir" flag and the trade time and status keys.
 * Opening the drawer clears "comfir", and closing it rebuilds the content fragment only if
 * "comfir" was set true while it was open. The drawer stays locked closed except while opened from
 * the search icon.
 */
package sc.xinkeqi.com.sc_kq.fragment.cashtoqd;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.bean.QdBean;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.ParamsUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class CashMoneyToQdDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mIv_search;
    private DrawerLayout mDrawer_layout;
    private TextView mTv_name;
    private ImageView mIv_back;
    /**
     * Used both to look up the drawer fragment and to replace the content fragment.
     */
    FragmentManager manager = getSupportFragmentManager();
    private TextView mTv_address;
    private String mUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, because comfirAddress sends this value as "usercode"; it is empty
        // if no "UserId" was saved.
        mUserName = UIUtils.mSp.getString("UserId", "");
        initView();
        comfirAddress();
        initListener();
    }

    /**
     * The request is asynchronous, so the address appears in mTv_address only when the callback
     * runs, after onCreate returns.
     */
    private boolean comfirAddress() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("coinName", "SKC");
        map.put("usercode", mUserName);
        String infoJson = ParamsUtils.getParamsBase(map);
        ComicServer.qdBind(infoJson, new RxSubscribe<QdBean>(this) {
            @Override
            protected void _onNext(QdBean qdBean) {
                // A null bean is ignored silently, and any code other than 200 shows the same
                // toast as a request error.
                if (qdBean != null) {
                    qdBean.getMsg();
                    if (qdBean.getCode() == 200) {
                        String address = qdBean.getData();
                        mTv_address.setText(address);
                    } else {
                        UIUtils.showToast(CashMoneyToQdDetailsActivity.this, "钱包服务器异常");
                    }

                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(CashMoneyToQdDetailsActivity.this, "钱包服务器异常");
            }
        });
        return true;
    }

    private void initListener() {
        mIv_back.setOnClickListener(this);
        mIv_search.setOnClickListener(this);

    }

    private void initView() {
        setContentView(R.layout.activity_cast_to_qd_details);
        mTv_address = (TextView) findViewById(R.id.tv_address);
        // Clears the shared keys on every creation, so values left from an earlier visit do not
        // carry over.
        UIUtils.mSp.putBoolean("comfir", false);
        UIUtils.mSp.putString("trade_start_time", "");
        UIUtils.mSp.putString("trade_end_time", "");
        UIUtils.mSp.putString("statusselect", "");

        mIv_search = (ImageView) findViewById(R.id.iv_search);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mTv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
        mTv_name.setText("现金转新奇点浏览");
        mDrawer_layout = (DrawerLayout) findViewById(R.id.drawlayout);
        // Needs the layout to declare a fragment with ID fg_right_menu; the fragment receives the
        // drawer so that it can work with it.
        CashToQdRightFragment rightNewFragment = (CashToQdRightFragment) manager.findFragmentById(R.id.fg_right_menu);
        rightNewFragment.setDrawerLayout(mDrawer_layout);
        initFragment();
        initParams();

    }

    private void initParams() {
        // Locking the drawer closed stops a swipe from opening it; only the search icon opens it.
        mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawer_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Clearing the flag on open means only a confirm made during this opening triggers
                // a reload on close.
                UIUtils.mSp.putBoolean("comfir", false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Relocks the drawer after closing, so the next opening again goes through the
                // search icon.
                mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
                boolean isComfir = UIUtils.mSp.getBoolean("comfir", false);
                if (isComfir) {
                    initFragment();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void initFragment() {
        CashToQdContentFragment contentFragment = new CashToQdContentFragment();
        // Replacing the fragment discards the old content fragment, so each reload starts with a
        // new instance.
        manager.beginTransaction().replace(R.id.frame_content, contentFragment).commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_search:
                mDrawer_layout.openDrawer(Gravity.RIGHT);
                // Unlocked while open so the user can swipe the drawer shut; onDrawerClosed locks
                // it again.
                mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                break;
        }

    }
}
