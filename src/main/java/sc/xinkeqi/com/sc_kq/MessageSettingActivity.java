/*
 * Lets the user switch four kinds of push message on or off and re-registers the matching JPush
 * tags after every change. initView reads the saved flags into four boolean fields and shows them
 * on the toggles. Each toggle listener then saves its new state, updates its field and calls
 * checkBooleanOnOrOff. That method rebuilds the shared tag set and posts it to mHandler, which
 * filters the tags and sends them to JPush together with the customer alias. mTagsCallback logs
 * the outcome and, on a timeout code, posts the same tags again a minute later.
 */
package sc.xinkeqi.com.sc_kq;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zcw.togglebutton.ToggleButton;

import java.util.LinkedHashSet;
import java.util.Set;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.utils.ExampleUtil;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MessageSettingActivity extends ToolBarActivity {
    private ToggleButton mToggleButton_system;
    private ToggleButton mToggleButton_wzx;
    private ToggleButton mToggleButton_logistics;
    private ToggleButton mToggleButton_systemnote;
    private RelativeLayout mRl_logistics;
    private RelativeLayout mRl_systemnote;
    /**
     * isFirstOn, isSecondOn, isThreeOn and isFourOn mirror the system, wzx, systemnote and
     * logistics toggles in that order; each listener reads the other three cached values when its
     * own toggle changes.
     */
    private boolean isFirstOn;
    private boolean isSecondOn;
    private boolean isFourOn;
    private boolean isThreeOn;
    private static final String TAG = "adadad";
    private String mAlias;
    /**
     * One set reused for every update: checkBooleanOnOrOff clears and refills it instead of
     * creating a new one.
     */
    private Set<String> mTagSet;
    private static final int MSG_SET_TAGS = 1002;
    /**
     * Holds the tag set after JPushInterface.filterValidTags and is overwritten on each handled
     * message.
     */
    private Set mSet;
    /**
     * Read once in initView from the isLogin preference, false when it was never stored; it only
     * decides whether the last two rows are visible.
     */
    private boolean mIsLogin;
    private Set<String> mAliasAndTagSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it assigns the toggle fields that initListener attaches
        // listeners to.
        initView();

        initListener();

    }

    private void initListener() {
        mToggleButton_system.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The new state is saved before anything else, so initView restores it on the next
                // visit; the other three flags are then passed on unchanged alongside the new
                // value.
                UIUtils.mSp.putBoolean("isfirstsystemon",on);
                isFirstOn = on;
                if (on) {
                    checkBooleanOnOrOff(on, isSecondOn,isThreeOn,isFourOn);
                } else {
                    checkBooleanOnOrOff(on,isSecondOn,isThreeOn,isFourOn);
                }
            }
        });
        mToggleButton_wzx.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                UIUtils.mSp.putBoolean("issecondinformationon",on);
                isSecondOn = on;
                if (on) {
                    checkBooleanOnOrOff(isFirstOn, on,isThreeOn,isFourOn);
                } else {
                    checkBooleanOnOrOff(isFirstOn,on,isThreeOn,isFourOn);
                }
            }
        });
        mToggleButton_systemnote.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                UIUtils.mSp.putBoolean("issystemnote",on);
                isThreeOn = on;
                if (on) {
                    checkBooleanOnOrOff(isFirstOn, isSecondOn,on,isFourOn);
                } else {
                    checkBooleanOnOrOff(isFirstOn,isSecondOn,on,isFourOn);
                }
            }
        });
        mToggleButton_logistics.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                UIUtils.mSp.putBoolean("isthreelogisticson",on);
                isFourOn = on;
                if (on) {
                    checkBooleanOnOrOff(isFirstOn, isSecondOn,isThreeOn,on);
                } else {
                    checkBooleanOnOrOff(isFirstOn,isSecondOn,isThreeOn,on);
                }
            }
        });
    }

    /**
     * The flags at indexes 0 to 3 map to four fixed tag names. For example, first and third on
     * gives systemAnnoumcementTest then systemNoteTest, in that order, because the LinkedHashSet
     * keeps insertion order. With all four off the set is empty and is still posted.
     */
    public void checkBooleanOnOrOff(boolean isFirstOn, boolean isSecondOn,boolean isThreeOn,boolean isFourOn) {
        Log.i("adadadad", isFirstOn + "-----" + isSecondOn + "------" + isFourOn);
        boolean[] booleen = new boolean[4];
        booleen[0] = isFirstOn;
        booleen[1] = isSecondOn;
        booleen[2] = isThreeOn;
        booleen[3] = isFourOn;
        // Clearing first keeps tags of switches that are now off out of the set; an already empty
        // set needs no clearing.
        if(mTagSet != null && mTagSet.size() != 0){
            mTagSet.clear();
        }
        for (int i = 0; i < booleen.length; i++) {
            if (i == 0) {
                if (booleen[i]) {
                    mTagSet.add("systemAnnoumcementTest");
                }
            } else if (i == 1) {
                if (booleen[i]) {
                    mTagSet.add("softTextNoteTest");
                }
            }else if(i ==2){
                if (booleen[i]) {
                    mTagSet.add("systemNoteTest");
                }
            }
            else if (i == 3) {
                if (booleen[i]) {
                    mTagSet.add("deliveryNoteTest");
                }
            }
        }
        // The update goes through mHandler instead of calling JPush directly, so the first send
        // and the timeout retry take the same path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, mTagSet));
    }

    //回调接口
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        // The retry reuses the tags JPush passed back, delayed by 1000 * 60 =
                        // 60000 ms; without a connection nothing is retried.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };

    /**
     * Bound to the looper of the thread that creates the activity, so both immediate and delayed
     * messages are handled on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Filtering runs for every message before the switch, and msg.obj is expected to hold
            // a Set of strings.
            mSet =JPushInterface.filterValidTags((Set<String>) msg.obj);
            switch (msg.what) {
                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    // Alias and tags are always sent together, so every tag change also re-sends
                    // mAlias.
                    JPushInterface.setAliasAndTags(getApplicationContext(), mAlias, mSet, mTagsCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    private void initView() {
        // The alias and tag set are prepared before any listener can fire; with no stored customer
        // id the alias becomes "0".
        mAlias =  String.valueOf(UIUtils.mSp.getLong("customerid",0));
        mTagSet = new LinkedHashSet<>();
        mAliasAndTagSet = new LinkedHashSet<>();
        mIsLogin = UIUtils.mSp.getBoolean("isLogin",false);
        setContentView(R.layout.activity_message_setting);
        mToggleButton_system = (ToggleButton) findViewById(R.id.toggleButton_system);
        mToggleButton_wzx = (ToggleButton) findViewById(R.id.toggleButton_wzx);
        mToggleButton_logistics = (ToggleButton) findViewById(R.id.toggleButton_logistics);
        mToggleButton_systemnote = (ToggleButton) findViewById(R.id.toggleButton_systemnote);
        mRl_logistics = (RelativeLayout) findViewById(R.id.rl_logistics);
        mRl_systemnote = (RelativeLayout) findViewById(R.id.rl_systemnote);

        // Explicit setToggleOn or setToggleOff calls follow for every toggle, so the state finally
        // shown comes from the stored flags.
        mToggleButton_system.toggle();
        mToggleButton_wzx.toggle();
        mToggleButton_logistics.toggle();

        // Defaults when nothing is stored: the first two kinds on, systemnote and logistics off.
        isFirstOn = UIUtils.mSp.getBoolean("isfirstsystemon",true);
        isSecondOn = UIUtils.mSp.getBoolean("issecondinformationon",true);
        isThreeOn = UIUtils.mSp.getBoolean("issystemnote",false);
        isFourOn = UIUtils.mSp.getBoolean("isthreelogisticson",false);
        if(isFirstOn){
            mToggleButton_system.setToggleOn();
        }else{
            mToggleButton_system.setToggleOff();
        }
        if(isSecondOn){
            mToggleButton_wzx.setToggleOn();
        }else{
            mToggleButton_wzx.setToggleOff();
        }
        if(isThreeOn){
            mToggleButton_systemnote.setToggleOn();
        }else{
            mToggleButton_systemnote.setToggleOff();
        }
        if(isFourOn){
            mToggleButton_logistics.setToggleOn();
        }else{
            mToggleButton_logistics.setToggleOff();
        }


        // When not logged in, the logistics and systemnote rows are hidden, but their stored flags
        // still feed the tag set.
        if(mIsLogin){
            mRl_logistics.setVisibility(View.VISIBLE);
            mRl_systemnote.setVisibility(View.VISIBLE);
        }else{
            mRl_logistics.setVisibility(View.GONE);
            mRl_systemnote.setVisibility(View.GONE);
        }
    }



    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("消息设置");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The back key finishes the screen and is reported as handled; other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Base handling still runs for the back key before the screen finishes.
        super.onKeyDown(keyCode, event);
        finish();
        return true;
    }
}
