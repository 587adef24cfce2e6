/*
 * Hosts one of many screens in a single container, chosen by the integer stored under
 * "selectorderposition" in UIUtils.mSp. onCreate stores the activity in the static instance and
 * runs initView, which sets the layout and reads that value. It then either titles the toolbar and
 * swaps a fragment into R.id.fl_center_fragment, or starts another activity and finishes. The
 * toolbar views are bound in onCreateCustomToolBar, and initView relies on them being assigned
 * before its switch runs. Each fragment goes onto the back stack, and the back handlers finish the
 * activity once only the first entry is left instead of popping to an empty container.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.fragment.MyInformationFragment;
import sc.xinkeqi.com.sc_kq.fragment.MyNewMoney;
import sc.xinkeqi.com.sc_kq.fragment.MyOrderFragment;
import sc.xinkeqi.com.sc_kq.fragment.MyRepairFragment;
import sc.xinkeqi.com.sc_kq.fragment.MyVipFragment;
import sc.xinkeqi.com.sc_kq.fragment.TransferFragment;
import sc.xinkeqi.com.sc_kq.fragment.UserDescBaseFragment;
import sc.xinkeqi.com.sc_kq.fragment.applyforagency.MyApplyForAgencyFragment;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.MyBussinessManagerFragment;
import sc.xinkeqi.com.sc_kq.fragment.moneymanager.CashAccountFragment;
import sc.xinkeqi.com.sc_kq.fragment.moneymanager.ConsumerAccountDetailsFragment;
import sc.xinkeqi.com.sc_kq.fragment.moneymanager.FuXiaoAccountFragment;
import sc.xinkeqi.com.sc_kq.fragment.moneymanager.MyApplyForFragment;
import sc.xinkeqi.com.sc_kq.fragment.moneymanager.MyMoneyManagerFrgament;
import sc.xinkeqi.com.sc_kq.fragment.onshopfragment.OneShopActivity;
import sc.xinkeqi.com.sc_kq.fragment.orderchildfragment.NoPayFragment;
import sc.xinkeqi.com.sc_kq.fragment.orderchildfragment.NoSendOutFragment;
import sc.xinkeqi.com.sc_kq.fragment.orderchildfragment.OrderSearchAtivity;
import sc.xinkeqi.com.sc_kq.fragment.orderchildfragment.ReceiptFragment;
import sc.xinkeqi.com.sc_kq.fragment.registermanager.MyRegisterManagerFragment;
import sc.xinkeqi.com.sc_kq.fragment.registermanager.MyRegisterTGFragment;
import sc.xinkeqi.com.sc_kq.huangou.HuanGouActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class CenterGridActivity extends ToolBarActivity {


    /**
     * Shared by replaceFragment and both back handlers; the back-stack count read from it decides
     * whether back pops a fragment or finishes the activity.
     */
    public FragmentManager manager = getSupportFragmentManager();
    private static final String MYREPAIRFRAGMENT = "myrepairfragment";
    private static final String MYORDERFRAGMENT = "myorderfragment";
    private static final String MYVIPFRAGMENT = "myvipfragment";
    private static final String TRANSFERFRAGMENT = "transferfragment";
    private static final String MYCONSUMERCREDITFRAGMENT = "myconsumercreditfragment";
    private static final String MONEYMANAGERFRAGMENT = "moneymanagerfragment";
    private static final String REGISTERTGFRAGMNET = "registertgfragmnet";
    private static final String NEWMONEYFRAGMNET = "newmoneyfragmnet";
    private static final String MYAPPLYFORFRAGMENT = "myapplyforfragment";
    private static final String NOSENDOUTFRAGMENT = "nosendoutfragment";
    private static final String MYINFORMATIONFRAGMENT = "myinformationfragment";
    private static final String RECEIPTFRAGMENT = "receiptfragment";
    private static final String NOPAYFRAGMENT = "nopayfragment";
    private static final String AGENCYFRAGMENT = "agencyfragment";
    private static final String ONSHOPFRAGMENT = "onshopfragment";
    private static final String MYREGISTERMANAGERFRAGMENT = "myregistermanagerfragment";
    private static final String MYTRANSFERFRAGMENT = "mytransferfragment";
    private static final String MYBUSSINESSMANAGERFRAGMENT = "mybussinessmanagerfragment";

    private static final String CASHACCOUNTFRAGMENT = "cashaccountfragment";
    private static final String CONSUMERACCOUNTDETAILSFRAGMENT = "consumeraccountdetailsfragment";
    private static final String FUXIAOACCOUNTFRAGMENT = "fuxiaoaccountfragment";
    private static final String MYSYSTEMAPPLYFORAGENCYFRAGMENT = "mysystemapplyforagencyfragment";

    /**
     * Tag given to the next fragment replaceFragment adds; every call in initView sets it first,
     * while other callers get whatever tag was set last.
     */
    private String tag;
    /**
     * Overwritten by each onCreate, so it points to the most recently created instance.
     */
    public static CenterGridActivity instance;

    private static final int CENTER_ACTIVITY = 1;
    /**
     * Title, search icon, back icon and right-hand button are bound in onCreateCustomToolBar;
     * initView then changes their text, colors and visibility per case.
     */
    public TextView mTv_name;
    public ImageView mTv_search;
    private ImageView mIv_toolbar_left;
    public TextView mTxtBtn;
    private View mView_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        //初始化控件
        initView();
    }


    /**
     * 调用添加fragment
     *
     * @param fragment
     */

    public void replaceFragment(Fragment fragment) {
        // Replaces whatever is in the container and records the transaction with a null name, so
        // the single call from initView leaves one back-stack entry, the count onBackPressed and
        // onKeyDown test for. A second call, e.g. from a hosted fragment, makes two entries, and
        // back then pops to the first fragment. commit() is asynchronous, so the fragment is
        // attached after this method returns.
        manager.beginTransaction().replace(R.id.fl_center_fragment, fragment, tag).addToBackStack(null).commit();
    }


    //初始化控件
    public void initView() {
        // The switch below dereferences mTv_search, mTv_name, mIv_toolbar_left and mTxtBtn, which
        // only onCreateCustomToolBar assigns, so that callback must have run before they are read.
        setContentView(R.layout.center_user);
        //取消主题背景
        getWindow().setBackgroundDrawable(null);
        mView_line = findViewById(R.id.view_line);

        //根据传过的将去展示不同内容
        int position = UIUtils.mSp.getInt("selectorderposition", 0);

        //初始化搜索按钮
        mTv_search.setVisibility(View.GONE);
        //根据不同的条件添加不同的fragment
        switch (position) {
            // A position of 0 (also the default when the key is absent) or any value without a
            // case adds no fragment, leaving the container empty with a back-stack count of 0 and
            // the search icon hidden.
            case 2:
                //设置注册推广
                mTv_name.setText("注册推广");

                tag = REGISTERTGFRAGMNET;
                //替换布局
                replaceFragment(new MyRegisterTGFragment());

                break;
            case 3:
                mTv_name.setText("最新奖金");
                // Written to the shared store before the MyNewMoney fragment is constructed and
                // committed.
                UIUtils.mSp.putInt("where", 1);
                tag = NEWMONEYFRAGMNET;
                //替换布局
                replaceFragment(new MyNewMoney());
                break;
            case 4:
                tag = MYTRANSFERFRAGMENT;
                //设置转账
                mTv_name.setText("电子转账");
                //替换布局
                replaceFragment(new TransferFragment());
                break;
            case 5:
                tag = MYREPAIRFRAGMENT;
                //设置补预购金
                mTv_name.setText("补预购金");

                replaceFragment(new MyRepairFragment());
                break;
            case 6:
                tag = MYAPPLYFORFRAGMENT;
                //设置我的申请
                mTv_name.setText("提现申请");

                replaceFragment(new MyApplyForFragment());
                break;
            case 7:
                tag = MYINFORMATIONFRAGMENT;
                //设置我的信息
                mTv_name.setText("业务信息");

                replaceFragment(new MyInformationFragment());
                break;
            case 8:
                //财务管理
                tag = MONEYMANAGERFRAGMENT;
                mTv_name.setText("财务管理");

                replaceFragment(new MyMoneyManagerFrgament());
                break;
            case 9:
                //注册管理
                tag = MYREGISTERMANAGERFRAGMENT;
                mTv_name.setText("注册管理");

                replaceFragment(new MyRegisterManagerFragment());
                break;
            case 10:
                //会员业绩
                tag = MYVIPFRAGMENT;
                mTv_name.setText("会员业绩");

                replaceFragment(new MyVipFragment());
                break;

            case 11:
                // Cases 11 and 12 restyle the default toolbar: colored background, white title,
                // the light back icon and no divider line.
                mView_line.setVisibility(View.GONE);
                toolbar.setBackgroundColor(Color.parseColor("#FF9933"));
                // With "applystyle" absent the style is "common"; a value that is neither "common"
                // nor "system" sets no title text. For "system" the stored team name is prefixed,
                // e.g. a name "A" gives "A申请代理".
                String diff = UIUtils.mSp.getString("applystyle", "common");
                String teamName = UIUtils.mSp.getString("systemmembertempname", "");
                if (diff.equals("common")) {
                    mTv_name.setText("申请代理");
                } else if (diff.equals("system")) {
                    mTv_name.setText(teamName + "申请代理");
                }
                mTv_name.setTextColor(Color.parseColor("#ffffff"));
                mIv_toolbar_left.setImageResource(R.mipmap.back);
                // Only this case gives the right-hand button an icon; in the others it stays
                // visible with empty text.
                mTxtBtn.setVisibility(View.VISIBLE);
                mTxtBtn.setBackgroundResource(R.mipmap.default_icon_help_nor);
                //申请代理
                tag = AGENCYFRAGMENT;
                replaceFragment(new MyApplyForAgencyFragment());


                break;

            case 12:
                mView_line.setVisibility(View.GONE);
                //商家工作台
                tag = MYBUSSINESSMANAGERFRAGMENT;
                mTv_name.setText("商家工作台");
                mIv_toolbar_left.setImageResource(R.mipmap.back);
                mTv_name.setTextColor(Color.parseColor("#ffffff"));
                toolbar.setBackgroundColor(Color.parseColor("#3ea9f0"));
                replaceFragment(new MyBussinessManagerFragment());
                break;

            // Cases 13, 14, 15 and 100 open another activity and finish this one, so no fragment
            // is added and no tag is set.
            case 13:
                //一号店
                Intent intent = new Intent(CenterGridActivity.this, OneShopActivity.class);
                startActivity(intent);
                finish();
                break;

            case 14:
                //进入收藏:商品
                Intent goodIntent = new Intent(CenterGridActivity.this, CollectionActivity.class);
                // Cases 14 and 15 start the same activity and differ only in the "collecttab"
                // extra.
                goodIntent.putExtra("collecttab", "good");
                startActivity(goodIntent);
                finish();
                break;
            case 15:
                //进入收藏:文章
                Intent collIntent = new Intent(CenterGridActivity.this, CollectionActivity.class);
                collIntent.putExtra("collecttab", "softtext");
                startActivity(collIntent);
                finish();
                break;

            //资金账户管理
            case 16:
                //现金账户明细
                tag = CASHACCOUNTFRAGMENT;
                mTv_name.setText("现金账户明细");
                replaceFragment(new CashAccountFragment());
                break;
            case 17:
                //消费账户明细
                tag = CONSUMERACCOUNTDETAILSFRAGMENT;
                mTv_name.setText("消费账户明细");
                replaceFragment(new ConsumerAccountDetailsFragment());
                break;
            case 18:
                //复消账户明细
                tag = FUXIAOACCOUNTFRAGMENT;
                mTv_name.setText("复消账户明细");
                replaceFragment(new FuXiaoAccountFragment());
                break;

            //待付款
            case 30:
                tag = NOPAYFRAGMENT;
                // Cases 30 to 33 show the search icon, which was hidden before the switch; its
                // click opens OrderSearchAtivity.
                mTv_search.setVisibility(View.VISIBLE);

                mTv_name.setText("待付款");
                replaceFragment(new NoPayFragment());
                break;
            case 31:
                tag = NOSENDOUTFRAGMENT;
                //搜索图片
                mTv_search.setVisibility(View.VISIBLE);
                //待发货
                mTv_name.setText("待发货");
                replaceFragment(new NoSendOutFragment());

                break;
            case 32:
                tag = RECEIPTFRAGMENT;
                mTv_search.setVisibility(View.VISIBLE);
                //待收货
                mTv_name.setText("待收货");
                replaceFragment(new ReceiptFragment());

                break;
            case 33:
                tag = MYORDERFRAGMENT;
                mTv_search.setVisibility(View.VISIBLE);
                //我的订单
                mTv_name.setText("我的订单");
                replaceFragment(new MyOrderFragment());

                break;
            case 34:
                // Uses the same tag as case 33, so the two fragments cannot be told apart by tag.
                tag = MYORDERFRAGMENT;
                mTv_search.setVisibility(View.GONE);
                //用户信息
                mTv_name.setText("用户信息");
                replaceFragment(new UserDescBaseFragment());
                break;


            case 100:
                //幻购
                Intent huangou = new Intent(UIUtils.getContext(), HuanGouActivity.class);
                // The same item number 2 goes into the shared store under "huangouitem" and into
                // the "index" extra; the intent is built from UIUtils.getContext() but started
                // from this activity.
                UIUtils.mSp.putInt("huangouitem", 2);
                huangou.putExtra("index", 2);
                startActivity(huangou);
                finish();
                break;
        }

    }

    /**
     * 自定义toolbar
     *
     * @param toolbar
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        // Sets the default look that initView adjusts per case: white background, no navigation
        // icon, dark title and back icon, hidden search field, visible search icon and an empty
        // right-hand button.
        super.onCreateCustomToolBar(toolbar);

        //显示溢出菜单
        toolbar.showOverflowMenu();
        //找到自定义的toolbar进行引入
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        //设置toolabr的背颜色
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // The stock navigation icon is removed; back is handled by the inflated iv_toolbar_left
        // instead.
        toolbar.setNavigationIcon(null);

        //设置文字的初始值
        mTv_name = (TextView) view.findViewById(R.id.textName);
        // Because inflate is given the toolbar as root, the returned view is the toolbar itself,
        // and these lookups search its whole subtree.
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        //左侧按钮
        mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        //是否显示搜索
        mTv_search = (ImageView) view.findViewById(R.id.tv_search);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);

        //设置搜索按钮的图片
        mTv_search.setImageResource(R.mipmap.search_m);

        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.VISIBLE);
        mTxtBtn.setText("");
        //设置toolbar的左侧的点击事件
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so the toolbar arrow follows the same
                // finish-on-last-entry rule as the back key.
                onBackPressed();
            }
        });
        //右侧搜索的点击事件

        mTv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The intent is built with the application context but started through this
                // activity's startActivity.
                Intent intent = new Intent(MyApplication.mContext, OrderSearchAtivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns the default handling result for the key. On back with a
        // single entry left, the activity finishes.
        boolean handled = super.onKeyDown(keyCode, event);
        // For a count of 0 or 2 and more nothing is added here and the default handling alone
        // decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && manager.getBackStackEntryCount() == 1) {
            finish();
        }
        return handled;
    }
    @Override
    public void onBackPressed() {
        // With one entry, popping it would leave the container empty, so the activity finishes
        // instead; e.g. after initView adds its single fragment the count is 1 and back closes the
        // screen. At 2 or more the top fragment is popped; at 0 the default handling finishes the
        // activity.
        if (manager.getBackStackEntryCount() == 1) {
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 隐藏软键盘
        //InputMethodManager im是隐藏软件盘的一个全局对象
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs only for touches no view consumed, so tapping empty space hides the keyboard of the
        // focused view; with no focus nothing is hidden. HIDE_NOT_ALWAYS keeps a keyboard that was
        // shown with SHOW_FORCED.
        View focus = getCurrentFocus();
        if (focus != null) {
            im.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The event still goes to the default handling, so hiding the keyboard does not consume
        // it.
        return super.onTouchEvent(event);
    }
}
