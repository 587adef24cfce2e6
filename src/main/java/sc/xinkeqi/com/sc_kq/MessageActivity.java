/*
 * State is held in two parallel four-slot arrays indexed by category, the badge views and the
 * server totals, together with the READ_COUNT_KEYS preferences; index 0 to 3 means notice,
 * content, system and logistics everywhere. Every onResume re-reads the login state and starts a
 * background fetch. Its result is posted to the main thread, stored in mCounts and rendered by
 * showCounts. Tapping a row goes through toMessageList, which records that category's current
 * total as read before opening the list screen.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.InformationListBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.MessageProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 消息中心：公告、微资讯、系统消息、物流信息四类消息（系统消息和物流信息要登录后才显示），
 * 每类显示未读条数。点一类就把 SP "messagelogo" 设为 notice / content / system / logistics，
 * 打开 NoticeActivity 显示对应的列表（NoticeFragment / InformationFragment / SystemFragment / LogisticsFragment）。
 * 各类消息的总条数来自 /Message/NewMessageCount，顺序为 公告、微资讯、系统消息、物流信息；
 * 打开某一类时把它的总条数存为已读条数（firstmessagecount / secondmessagecount / threemessagecount / fourmessagecount），
 * 首页等页面的消息图标用这些已读条数判断有没有新消息。
 * 右上角 "设置" 进入 MessageSettingActivity。
 */
public class MessageActivity extends ToolBarActivity implements View.OnClickListener {

    private static final String NOTICE = "notice";
    private static final String CONTENT = "content";
    private static final String SYSTEM = "system";
    private static final String LOGISTICS = "logistics";
    /**
     * 各类消息的已读条数在 SP 中的 key，下标与服务器返回的顺序一致
     */
    private static final String[] READ_COUNT_KEYS = new String[]{"firstmessagecount", "secondmessagecount",
            "threemessagecount", "fourmessagecount"};
    /**
     * 打开的消息中心；InformationFragment 跳到系统会员首页时用它关闭本页
     */
    public static MessageActivity instance;

    private RelativeLayout mRl_message_notice;
    private RelativeLayout mRl_message_content;
    private RelativeLayout mRl_message_system;
    private RelativeLayout mRl_message_logistics;
    /**
     * Badge views, indexed like mCounts and READ_COUNT_KEYS.
     */
    private TextView[] mTv_counts = new TextView[4];
    /**
     * Assigned in onCreateCustomToolBar, not in initView; initListener dereferences it, so the
     * toolbar callback must already have run by then.
     */
    private TextView mTxtBtn;
    /**
     * 服务器返回的各类消息总条数，-1 表示还没拿到
     */
    private int[] mCounts = new int[]{-1, -1, -1, -1};
    private long mCustomerId;
    private boolean mIsLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_message_center);
        initView();
        initListener();
    }

    private void initView() {
        mRl_message_notice = (RelativeLayout) findViewById(R.id.rl_message_notice);
        mRl_message_content = (RelativeLayout) findViewById(R.id.rl_message_content);
        mRl_message_system = (RelativeLayout) findViewById(R.id.rl_message_system);
        mRl_message_logistics = (RelativeLayout) findViewById(R.id.rl_message_logistics);
        mTv_counts[0] = (TextView) findViewById(R.id.tv_message_notice_count);
        mTv_counts[1] = (TextView) findViewById(R.id.tv_message_content_count);
        mTv_counts[2] = (TextView) findViewById(R.id.tv_message_system_count);
        mTv_counts[3] = (TextView) findViewById(R.id.tv_message_logistics_count);
        for (TextView tv : mTv_counts) {
            // Badges start hidden and appear only once showCounts has a known total with unread
            // items.
            tv.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        mRl_message_notice.setOnClickListener(this);
        mRl_message_content.setOnClickListener(this);
        mRl_message_system.setOnClickListener(this);
        mRl_message_logistics.setOnClickListener(this);
        mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageActivity.this, MessageSettingActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到本页都重新读登录状态和消息条数
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        // The system and logistics rows are shown only while the SP flag "isLogin" is true.
        mRl_message_system.setVisibility(mIsLogin ? View.VISIBLE : View.GONE);
        mRl_message_logistics.setVisibility(mIsLogin ? View.VISIBLE : View.GONE);
        MessageDataTask mMessageDataTask = new MessageDataTask();
        // The count request runs off the main thread, and its results come back through
        // postTaskSafely.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mMessageDataTask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_message_notice:
                toMessageList(0, NOTICE);
                break;
            case R.id.rl_message_content:
                toMessageList(1, CONTENT);
                break;
            case R.id.rl_message_system:
                toMessageList(2, SYSTEM);
                break;
            case R.id.rl_message_logistics:
                toMessageList(3, LOGISTICS);
                break;
        }
    }

    /**
     * 记下这一类已读，打开对应的消息列表
     */
    private void toMessageList(int index, String logo) {
        // While the totals have not arrived (-1), the stored read count is left unchanged rather
        // than overwritten with -1.
        if (mCounts[index] >= 0) {
            UIUtils.mSp.putInt(READ_COUNT_KEYS[index], mCounts[index]);
        }
        // The badge is hidden right away. Because the saved read count now equals the total, the
        // next showCounts keeps it hidden unless new messages arrived.
        mTv_counts[index].setVisibility(View.GONE);
        // NoticeActivity picks its list from this SP value, so the value is written before
        // startActivity.
        UIUtils.mSp.putString("messagelogo", logo);
        Intent intent = new Intent(this, NoticeActivity.class);
        startActivity(intent);
    }

    /**
     * 显示各类的未读条数（总条数减已读条数）
     */
    private void showCounts() {
        for (int i = 0; i < mTv_counts.length; i++) {
            if (mCounts[i] < 0) {
                mTv_counts[i].setVisibility(View.GONE);
                continue;
            }
            // Read counts default to 0, so a category never opened shows its whole total. For
            // example, a total of 130 with 20 read gives 110, shown as "99+".
            int unread = mCounts[i] - UIUtils.mSp.getInt(READ_COUNT_KEYS[i], 0);
            if (unread > 0) {
                mTv_counts[i].setText(unread > 99 ? "99+" : String.valueOf(unread));
                mTv_counts[i].setVisibility(View.VISIBLE);
            } else {
                mTv_counts[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 各类消息的条数
     */
    class MessageDataTask implements Runnable {
        @Override
        public void run() {
            try {
                // This is an empty string when the SP key is missing; it is sent to the server
                // together with the customer id.
                String pushStartDate = UIUtils.mSp.getString("firstinapptime", "");
                InformationListBean bean = new MessageProtocol().loadDataMessage(mCustomerId, pushStartDate);
                if (bean != null && bean.isIsSuccess()) {
                    final List<InformationListBean.DataBean> dataList = bean.getData();
                    if (dataList != null) {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                // Entries are matched by position. A shorter list marks the
                                // missing categories as unknown (-1), and extra entries are
                                // ignored. Writing mCounts on the main thread keeps it in step
                                // with onClick, which reads it there too.
                                for (int i = 0; i < mCounts.length; i++) {
                                    mCounts[i] = i < dataList.size() ? dataList.get(i).getCount() : -1;
                                }
                                showCounts();
                            }
                        });
                    }
                }
            } catch (IOException e) {
                // On failure the previous totals and badges stay as they were.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("消息中心");
        // Here the shared toolbar's text button is kept visible and labelled as the settings
        // entry.
        mTxtBtn.setVisibility(View.VISIBLE);
        mTxtBtn.setText("设置");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points at this object, so a newer MessageActivity created
        // before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }
}
