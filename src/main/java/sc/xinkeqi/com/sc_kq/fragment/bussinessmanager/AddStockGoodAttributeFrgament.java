/*
 * Lets the user build one stock entry for the goods item passed to the constructor. The user picks
 * a storehouse, storage rack, color and size from pop-up lists, picks production and expiry dates
 * on a calendar pop-up, and types weight and count. initData fetches the four attribute lists on a
 * pooled thread and only then reveals the form. Each list pop-up is filled by a second background
 * task that copies the chosen category into mDataList, and mCurrentName, set by the tap that
 * opened it, tells every later step which category is in play. Background results reach the UI
 * only through mHandler messages, and a confirmed entry is appended to the list from
 * UIUtils.getStockAttriList before the screen goes back.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.AttributeBean;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.StockGoodAttriProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.KCalendar;

/**
 * Fragment whose form fields, pop-ups and selection state all live on the instance; the goods bean
 * must come through the one-argument constructor, because initView dereferences it.
 */
public class AddStockGoodAttributeFrgament extends BaseFragment {

    /**
     * Category keys held in mCurrentName: the four list keys choose the source list, the
     * UIUtils.mSp keys and the target TextView, while the two date keys only decide which date row
     * the calendar fills.
     */
    private static final String PRODUCTTIME = "producttime";
    private static final String EXPIRYDATE = "expirydate";
    private static final String COLOR = "color";

    private static final String STORAGERACK = "storagerack";
    private ListView mLv_bussinessmanager_newadd_pop_list;
    private Button mBt_bussinessmanager_newadd_submit;
    private EditText mEt_bussinessmanager_stock_newadd_weight;
    private EditText mEt_bussinessmanager_stock_newadd_count;
    private BaseGoodBean.RecommendDataBean mBean;
    private RelativeLayout mRl_select_storehouse;
    private RelativeLayout mRl_select_storagerack;
    private RelativeLayout mRl_select_color;
    private RelativeLayout mRl_select_size;
    private RelativeLayout mRl_select_producttime;
    private RelativeLayout mRl_select_expirydate;
    private static final String SIZE = "size";
    private TextView mTv_bussinessmanager_newadd_pop_style_name;
    private TextView mTv_bussinessmanager_stock_newadd_store;
    private TextView mTv_bussinessmanager_stock_newadd_storage;
    private TextView mTv_bussinessmanager_stock_newadd_color;
    private TextView mTv_bussinessmanager_stock_newadd_size;
    private TextView mTv_bussinessmanager_stock_newadd_producttime;
    private TextView mTv_bussinessmanager_stock_newadd_expirydate;
    private static final String STOREHOUSE = "storehouse";
    private MyPopupListAdapter mMyPopupListAdapter;
    private PopupWindow mPopupWindow;
    private String mCurrentName;
    /**
     * Row index the adapter recomputes for each row it draws; 10000 matches no row of a list with
     * 10000 or fewer entries, so it marks nothing.
     */
    private int mPosition = 10000;
    /**
     * Rows of the pop-up currently open, built by PopupDataTask and read by the adapter and the
     * item click listener; it is replaced by a new empty list each time a pop-up opens.
     */
    private List<ProductInfo> mDataList;
    private String mStyleName;
    /**
     * Filled by StockGoodAttriTask and left null until that fetch succeeds, in which case the
     * matching pop-up opens with no rows.
     */
    private List<AttributeBean.SizeListBean> mSizeList;
    private List<AttributeBean.StorageRackListBean> mStorageRackList;
    private List<AttributeBean.StorehouseListBean> mStorehouseList;
    /**
     * Handler message codes: pop-up rows ready, a row was chosen, attribute fetch finished.
     */
    private static final int POPUPDATAFINISH = 1;
    private String mSelectTitle;
    private List<AttributeBean.ColorListBean> mColorList;
    private static final int SELECTTITLEFINISH = 2;
    private static final int DATAFINISH = 3;
    /**
     * Kept in step with the weight and count fields by their text watchers.
     */
    private String mWeight = "";
    private String mCount = "";
    /**
     * Server IDs of the chosen rack, size, color and storehouse, written on item click and copied
     * into the ProductInfo on confirm; each stays 0 until a row of its category is picked.
     */
    private int mStroageRackId;
    private int mSizeId;
    private int mColorId;
    private int mStoreHouseId;
    private RelativeLayout mRl_progress;
    private LinearLayout mLl_content;
    /**
     * Fragment tag used when the list of added entries replaces this screen.
     */
    private static final String HAVEADDFRAGMENT = "haveaddfragment";

    /**
     * No-argument constructor; an instance made this way has no goods bean.
     */
    public AddStockGoodAttributeFrgament() {
    }

    /**
     * Takes the goods item whose picture, name, ID, price and PV value the new stock entry is
     * based on.
     */
    @SuppressLint("ValidFragment")
    public AddStockGoodAttributeFrgament(BaseGoodBean.RecommendDataBean bean) {
        mBean = bean;
    }




    /**
     * Builds the form, resets the four remembered pop-up choices, shows the goods thumbnail, name
     * and ID, and retitles the host activity's bar with the number of entries already added.
     */
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_bussinessmanager_stock_addattribute, null);
        // Stores 10000 as the chosen position for each list category, so no row is marked when a
        // pop-up first opens and a choice left from an earlier visit is forgotten.
        UIUtils.mSp.putInt("storehouseselectposition",10000);
        UIUtils.mSp.putInt("storagerackselectposition",10000);
        UIUtils.mSp.putInt("colorselectposition",10000);
        UIUtils.mSp.putInt("sizeselectposition",10000);
        ImageView iv_bussinessmanager_stock_pic = (ImageView) view.findViewById(R.id.iv_bussinessmanager_stock_pic);
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mLl_content = (LinearLayout) view.findViewById(R.id.ll_content);



        // The thumbnail path from the bean is appended to a base URL kept in UIUtils.mSp, resized
        // to 96dp square and center-cropped; any load failure shows the placeholder image.
        String BaseImageUrl = UIUtils.mSp.getString("baseimageurl","");
        Picasso.with(UIUtils.getContext()).load(BaseImageUrl+mBean.getThumbnail())
                .error(R.mipmap.productdetails_img_nor)
                .resize(UIUtils.dip2Px(96), UIUtils.dip2Px(96))
                .centerCrop()
                .into(iv_bussinessmanager_stock_pic);
        TextView tv_bussinessmanager_stock_name = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_name);
        tv_bussinessmanager_stock_name.setText(mBean.getGoodName());
        TextView tv_bussinessmanager_stock_ID = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_ID);
        tv_bussinessmanager_stock_ID.setText("商品ID: "+mBean.getGoodID());
        // Reaches the host through its static instance, so BussManagerItemActivity must already
        // exist; the bar button becomes a plain text label such as 已添加(2) when two entries are in
        // the list.
        BussManagerItemActivity.instance.mTv_name.setText("添加商品");
        BussManagerItemActivity.instance.mTxtBtn.setBackgroundDrawable(null);
        // This local list shadows the mDataList field, which holds pop-up rows instead.
        List<ProductInfo> mDataList = UIUtils.getStockAttriList();
        BussManagerItemActivity.instance.mTxtBtn.setText("已添加("+mDataList.size()+")");
        BussManagerItemActivity.instance.mTxtBtn.setTextColor(Color.parseColor("#ffffff"));
        mRl_select_storehouse = (RelativeLayout) view.findViewById(R.id.rl_select_storehouse);// 仓库
        mRl_select_storagerack = (RelativeLayout) view.findViewById(R.id.rl_select_storagerack);//库位
        mRl_select_color = (RelativeLayout) view.findViewById(R.id.rl_select_color);// 颜色
        mRl_select_size = (RelativeLayout) view.findViewById(R.id.rl_select_size);//尺寸
        mBt_bussinessmanager_newadd_submit = (Button) view.findViewById(R.id.bt_bussinessmanager_newadd_submit);// 确认添加
        mTv_bussinessmanager_stock_newadd_store = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_newadd_store);// 仓库
        mTv_bussinessmanager_stock_newadd_storage = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_newadd_storage);//库位
        mTv_bussinessmanager_stock_newadd_color = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_newadd_color);// 颜色
        mTv_bussinessmanager_stock_newadd_size = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_newadd_size);//尺寸
        mTv_bussinessmanager_stock_newadd_producttime = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_newadd_producttime);// 生产日期
        mTv_bussinessmanager_stock_newadd_expirydate = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_newadd_expirydate);// 保质期

        mEt_bussinessmanager_stock_newadd_weight = (EditText) view.findViewById(R.id.et_bussinessmanager_stock_newadd_weight);//重量
        mEt_bussinessmanager_stock_newadd_count = (EditText) view.findViewById(R.id.et_bussinessmanager_stock_newadd_count);//数量


        mRl_select_producttime = (RelativeLayout) view.findViewById(R.id.rl_select_producttime);// 生产日期
        mRl_select_expirydate = (RelativeLayout) view.findViewById(R.id.rl_select_expirydate);// 保质期


        return view;
    }

    @Override
    public void initData() {
        // Hides the form behind the progress view until DATAFINISH arrives; if the fetch throws or
        // reports failure, no message is sent and the progress view stays.
        mRl_progress.setVisibility(View.VISIBLE);
        mLl_content.setVisibility(View.GONE);

        StockGoodAttriTask mStockGoodAttriTask = new StockGoodAttriTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mStockGoodAttriTask);


        super.initData();
    }

    /**
     * Wires every tap target to one shared listener, keeps the two text fields mirrored, and hooks
     * the bar button to the list of added entries.
     */
    @Override
    public void initListener() {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each selector records its category in mCurrentName before opening anything,
                // because the row task, adapter, item listener, handler and calendar all switch on
                // it.
                switch (v.getId()) {
                    case R.id.rl_select_storehouse:
                        mCurrentName = STOREHOUSE;// 仓库
                        initPopupWindow();
                        break;
                    case R.id.rl_select_storagerack:
                        mCurrentName = STORAGERACK;//库位
                        initPopupWindow();
                        break;
                    case R.id.rl_select_color:
                        mCurrentName = COLOR;// 颜色
                        initPopupWindow();
                        break;
                    case R.id.rl_select_size:
                        mCurrentName = SIZE;//尺寸
                        initPopupWindow();
                        break;
                    case R.id.rl_select_producttime:
                        mCurrentName = PRODUCTTIME;// 生产日期
                        selectTime();
                        break;
                    case R.id.rl_select_expirydate:
                        mCurrentName = EXPIRYDATE;// 保质期
                        selectTime();
                        break;
                    case R.id.bt_bussinessmanager_newadd_submit:
                        comfirAdd();
                        break;
                }
            }


        };
        mBt_bussinessmanager_newadd_submit.setOnClickListener(listener);
        mRl_select_expirydate.setOnClickListener(listener);
        mRl_select_producttime.setOnClickListener(listener);
        mRl_select_storehouse.setOnClickListener(listener);
        mRl_select_storagerack.setOnClickListener(listener);
        mRl_select_color.setOnClickListener(listener);
        mRl_select_size.setOnClickListener(listener);


        // Copies the field's whole text into mWeight after every edit; the count watcher below
        // does the same for mCount.
        mEt_bussinessmanager_stock_newadd_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mWeight = s.toString();


            }
        });

        mEt_bussinessmanager_stock_newadd_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCount = s.toString();

            }
        });

        // The list is fetched once, when listeners are set up, and its size is checked at tap
        // time, so the bar button only opens HaveAddFragment when that list holds at least one
        // entry.
        final List<ProductInfo> mDataList = UIUtils.getStockAttriList();
        BussManagerItemActivity.instance.mTxtBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDataList.size()>0){
                    BussManagerItemActivity.instance.replaceFragment(new HaveAddFragment(), HAVEADDFRAGMENT);
                }
            }
        });

        super.initListener();
    }

    /**
     * Checks the form in a fixed order (storehouse, rack, color, size, weight, production date,
     * expiry date, count) and toasts only about the first empty one; with color and count both
     * empty, only the color prompt shows. When all are filled it saves a ProductInfo and leaves
     * the screen.
     */
    private void comfirAdd() {
        String storeContent = mTv_bussinessmanager_stock_newadd_store.getText().toString();
        String storageContent = mTv_bussinessmanager_stock_newadd_storage.getText().toString();
        String colorContent = mTv_bussinessmanager_stock_newadd_color.getText().toString();
        String sizeContent = mTv_bussinessmanager_stock_newadd_size.getText().toString();
        String producttimeContent =mTv_bussinessmanager_stock_newadd_producttime.getText().toString();
        String expirydateContent = mTv_bussinessmanager_stock_newadd_expirydate.getText().toString();
        String weightContent = mEt_bussinessmanager_stock_newadd_weight.getText().toString();
        String countContent = mEt_bussinessmanager_stock_newadd_count.getText().toString();

        if (TextUtils.isEmpty(storeContent)){
            UIUtils.showToast(mContext, "请选择仓库");
        }else if (TextUtils.isEmpty(storageContent)){
            UIUtils.showToast(mContext, "请选择库位");
        }else if (TextUtils.isEmpty(colorContent)){
            UIUtils.showToast(mContext, "请选择颜色");
        }else if (TextUtils.isEmpty(sizeContent)){
            UIUtils.showToast(mContext, "请选择尺寸");
        }else if (TextUtils.isEmpty(weightContent)){
            UIUtils.showToast(mContext, "请填写重量");
        }else if (TextUtils.isEmpty(producttimeContent)){
            UIUtils.showToast(mContext, "请选择生产日期");
        }else if (TextUtils.isEmpty(expirydateContent)){
            UIUtils.showToast(mContext, "请选择保质期");
        }else if (TextUtils.isEmpty(countContent)){
            UIUtils.showToast(mContext, "请填写数量");
        }else {



            // Entries accumulate in the list returned by UIUtils.getStockAttriList; nothing here
            // removes or merges duplicates, so confirming the same choices twice adds two entries.
            List<ProductInfo> mDataList = UIUtils.getStockAttriList();
                ProductInfo product = new ProductInfo();

                // Display texts come from the visible rows and fields, the four IDs from the
                // fields set by the pop-up item listener, and price, PV value and name from the
                // goods bean.
                product.setGoodIDContent(mBean.getGoodID()+"");
                product.setStoreContent(storeContent);
                product.setStorageContent(storageContent);
                product.setColorContent(colorContent);
                product.setSizeContent(sizeContent);
                product.setWeightContent(weightContent);
                product.setProducttimeContent(producttimeContent);
                product.setExpirydateContent(expirydateContent);
                product.setCountContent(countContent);
                product.setPriceContent(mBean.getPrice());
                product.setPVValueContent(mBean.getPVValue());
                product.setGoodNameContent(mBean.getGoodName());
                product.setSizeContentID(mSizeId);
                product.setStorehouseID(mStoreHouseId);
                product.setStorageRackID(mStroageRackId);
                product.setColorContentID(mColorId);

                mDataList.add(product);
                UIUtils.showToast(mContext, "添加成功");
                // Leaving right after the add means one confirm yields one entry per visit.
                BussManagerItemActivity.instance.onBackPressed();

        }
    }

    /**
     * Last day clicked in any calendar pop-up, as the KCalendar date string; it is shared by the
     * production and expiry pickers and survives between openings.
     */
    String date = null;
    /**
     * Slash-separated form of the date confirmed with Enter.
     */
    private String mTime;

    /**
     * Both date rows open the same calendar anchored to the production-date row; the constructor
     * shows the window itself, so the object is not kept.
     */
    private void selectTime() {
        PopupWindows selectTime = new PopupWindows(mContext,mRl_select_producttime);
    }
    /**
     * Calendar pop-up that shows itself on construction and, on Enter, writes the picked day into
     * the date row named by mCurrentName.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.popupwindow_calendar, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_1));

            // Fills the screen; with a background set, focusable and outside-touchable let a touch
            // outside the content or the back key close it.
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            final TextView popupwindow_calendar_month = (TextView) view.findViewById(R.id.popupwindow_calendar_month);

            final KCalendar calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
            Button popupwindow_calendar_bt_enter = (Button) view.findViewById(R.id.popupwindow_calendar_bt_enter);
            // Starts on the calendar's current month unless a date was chosen earlier.
            popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");

            // 已选过日期时，显示该日期所在的月份并标记该日
            if (date != null) {
                // Parses a date string such as 2015-6-12: the year is the text before the first
                // dash (2015), the month the text between the first and last dash (6).
                int years = Integer.parseInt(date.substring(0,date.indexOf("-")));
                int month = Integer.parseInt(date.substring(date.indexOf("-")+1,date.lastIndexOf("-")));

                popupwindow_calendar_month.setText(years + "年" + month + "月");

                // Moves the grid to that month and marks the remembered day.
                calendar.showCalendar(years, month);
                calendar.setCalendarDayBgColor(date, R.mipmap.calendar_date_focused);
            }

            //添加标记(任务)日期
            List<String> list = new ArrayList<String>();
            //设置标记背景日期
            list.add("2014-04-01");
            list.add("2014-04-02");
            // Marks the two fixed dates above; they only show while the grid displays their month.
            calendar.addMarks(list, 0);

            //单击某个一天，获取那天日期，然后对哪天设置标记背景->setCalendarDayBgColor
            calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

                // A tap on a neighbouring month's day shown in the grid only switches months; only
                // a day of the shown month becomes the selection.
                public void onCalendarClick(int row, int col, String dateFormat) {
                    int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-")+1,dateFormat.lastIndexOf("-")));

                    // A difference of 1 or -11 means the tapped day is in the previous month:
                    // showing month 1 and tapping a December day gives 1 - 12 = -11, so the grid
                    // steps back across the year.
                    if (calendar.getCalendarMonth()-month==1//跨年跳转
                            ||calendar.getCalendarMonth()-month==-11){
                        calendar.lastMonth();

                    }else if (month-calendar.getCalendarMonth()==1 //跨年跳转
                            ||month-calendar.getCalendarMonth()==-11){
                        // Mirror case: showing month 12 and tapping a January day gives 1 - 12 =
                        // -11, so the grid steps forward.
                        calendar.nextMonth();

                    }else {
                        // Clears any earlier highlight so at most one day is marked.
                        calendar.removeAllBgColor();
                        calendar.setCalendarDayBgColor(dateFormat, R.mipmap.calendar_date_focused);
                        date =dateFormat;//最后返回给全局 date
                    }

                }

            });

            // 月份切换时更新标题
            calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
                // Keeps the title in step whenever the grid changes month, including the jumps
                // caused by taps on neighbouring-month days.
                public void onCalendarDateChanged(int year, int month) {
                    popupwindow_calendar_month.setText(year + "年" + month + "月");
                }
            });

            // 上月监听
            RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_last_month);
            popupwindow_calendar_last_month
                    .setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            calendar.lastMonth();

                        }
                    });
            // 下月监听
            RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_next_month);
            popupwindow_calendar_next_month
                    .setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            calendar.nextMonth();

                        }
                    });
            //关闭窗口
            popupwindow_calendar_bt_enter.setOnClickListener(new OnClickListener() {
                // Fills the date row named by mCurrentName from the shared date and closes; with
                // no date ever chosen it just closes. Since the date is shared, confirming the
                // expiry picker without tapping a day copies the last production date.
                public void onClick(View v) {
                    if (date != null) {
                        // Splits, for example, 2015-6-12 into 2015, 6 and 12; the row gets them
                        // rejoined with dashes and mTime with slashes, 2015/6/12.
                        String[] str = date.split("-");
                        mTime = str[0] + "/" + str[1] + "/" +str[2];
                        if (mCurrentName.equals(PRODUCTTIME)){
                            mTv_bussinessmanager_stock_newadd_producttime.setText(str[0] + "-" + str[1] + "-" +str[2]);

                        }else if (mCurrentName.equals(EXPIRYDATE)){
                            mTv_bussinessmanager_stock_newadd_expirydate.setText(str[0] + "-" + str[1] + "-" +str[2]);

                        }

                    }

                    dismiss();
                }
            });

        }
    }

    /**
     * 初始化popupWindow
     */
    private void initPopupWindow() {
        // Each opening gets a fresh row list, which PopupDataTask fills for the category in
        // mCurrentName.
        mDataList = new ArrayList<>();

        LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_stock_newadd_popup, null);
        // Starts the row task before the pop-up views below are looked up; this works because the
        // task reports only through mHandler, whose message cannot be handled on the main thread
        // until this method has returned and assigned those views.
        loadData();

        mTv_bussinessmanager_newadd_pop_style_name = (TextView) layout.findViewById(R.id.tv_bussinessmanager_newadd_pop_style_name);
        mLv_bussinessmanager_newadd_pop_list = (ListView) layout.findViewById(R.id.lv_bussinessmanager_newadd_pop_list);

        // Full width, as tall as its content, and focusable, so it takes key and touch input while
        // open.
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar); // 设置动画
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());    // 要为popWindow设置一个背景才有效
        // Dims the whole activity window to 40% while the pop-up is open; the dismiss listener
        // restores full opacity however the pop-up is closed.
        backgroundAlpha(0.4f);  // 设置半透明

        // The submit button only supplies the window; the gravity places the pop-up at the bottom
        // right of the screen.
        mPopupWindow.showAtLocation(mBt_bussinessmanager_newadd_submit, Gravity.BOTTOM|Gravity.RIGHT, 0, 0);// 设置pop界面显示的位置
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() { // 消失之后将全部的背景透明化
                backgroundAlpha(1f);
            }
        });
        // Set again on each opening because each opening inflates a new ListView.
        initPopWindowListener();
    }

    /**
     * Runs PopupDataTask on a pool thread; its result arrives as POPUPDATAFINISH.
     */
    private void loadData() {
        PopupDataTask mPopupDataTask = new PopupDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mPopupDataTask);
    }

    /**
     * Sets the host window's alpha, 0.0 being fully transparent and 1.0 opaque; the fragment must
     * be attached, since getActivity is used.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    private void initPopWindowListener() {
        mLv_bussinessmanager_newadd_pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saves the chosen row for the open category: its name and position go into
                // UIUtils.mSp and its ID into the matching field. Tapping row 2 of the color
                // pop-up stores colortitle, colorselectposition 2 and that row's color ID.
                switch (mCurrentName) {
                    case STOREHOUSE:
                        UIUtils.mSp.putString("storehousetitle", mDataList.get(position).getName());// 仓库
                        mStoreHouseId = mDataList.get(position).getStorehouseID();
                        UIUtils.mSp.putInt("storehouseselectposition", position);
                        break;
                    case STORAGERACK:
                        UIUtils.mSp.putString("storageracktitle", mDataList.get(position).getName());// 库位
                        mStroageRackId = mDataList.get(position).getStorageRackID();
                        UIUtils.mSp.putInt("storagerackselectposition", position);
                        break;
                    case COLOR:
                        UIUtils.mSp.putString("colortitle", mDataList.get(position).getName());// 颜色
                        mColorId = mDataList.get(position).getColorContentID();
                        UIUtils.mSp.putInt("colorselectposition", position);
                        break;
                    case SIZE:
                        UIUtils.mSp.putString("sizetitle", mDataList.get(position).getName());// 尺寸
                        mSizeId = mDataList.get(position).getSizeContentID();
                        UIUtils.mSp.putInt("sizeselectposition", position);
                        break;
                }

                // Redraws so the mark moves to the new row, then closes the pop-up, which also
                // restores the window alpha.
                mMyPopupListAdapter.notifyDataSetChanged();
                mPopupWindow.dismiss();
                // The handler copies the saved title into the form row, and that row text is what
                // comfirAdd later tests for emptiness.
                mHandler.obtainMessage(SELECTTITLEFINISH).sendToTarget();
            }
        });
    }


    /**
     * Fetches the attribute lists from the network without cache; they are assigned on the pool
     * thread and read later on the main thread when a pop-up is built.
     */
    class StockGoodAttriTask implements Runnable {
        @Override
        public void run() {
            try {
                StockGoodAttriProtocol stockGoodAttriProtocol = new StockGoodAttriProtocol();
                AttributeBean attributeBean = stockGoodAttriProtocol.lodateDataShopNoCatchFromNet();
                // Only a non-null, successful response stores the lists and reveals the form; a
                // null or failed response, or an IOException, leaves the progress view showing.
                if (attributeBean != null) {
                    boolean isSuccess = attributeBean.isIsSuccess();
                    if (isSuccess) {
                        mColorList = attributeBean.getColorList();
                        mSizeList = attributeBean.getSizeList();
                        mStorageRackList = attributeBean.getStorageRackList();
                        mStorehouseList = attributeBean.getStorehouseList();
                        mHandler.obtainMessage(DATAFINISH).sendToTarget();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Turns the stored attribute list of the current category into ProductInfo rows holding a name
     * and one ID, and sets the pop-up title; a missing or empty source list gives no rows, yet the
     * pop-up still opens with its title.
     */
    class PopupDataTask implements Runnable {

        @Override
        public void run() {
            if (mDataList.size() != 0 || mDataList != null) {
                mDataList.clear();
            }
            // Only the four list selectors open this pop-up, so mCurrentName holds one of the four
            // list keys here.
            switch (mCurrentName) {
                case STOREHOUSE:
                    mStyleName = "仓库";
                    if (mStorehouseList == null || mStorehouseList.size() == 0) {
                        break;
                    }
                    for (int i = 0; i < mStorehouseList.size(); i++) {
                        ProductInfo productInfo = new ProductInfo();
                        productInfo.setName(mStorehouseList.get(i).getName());
                        productInfo.setStorehouseID(mStorehouseList.get(i).getID());
                        mDataList.add(productInfo);
                    }
                    break;
                case STORAGERACK:
                    if (mStorageRackList != null && mStorageRackList.size() != 0) {
                        for (int i = 0; i < mStorageRackList.size(); i++) {
                            ProductInfo productInfo = new ProductInfo();
                            productInfo.setName(mStorageRackList.get(i).getName());
                            productInfo.setStorageRackID(mStorageRackList.get(i).getID());

                            mDataList.add(productInfo);
                        }
                    }
                    mStyleName = "库位";
                    break;
                case COLOR:
                    if (mColorList != null && mColorList.size() != 0) {
                        for (int i = 0; i < mColorList.size(); i++) {
                            ProductInfo productInfo = new ProductInfo();
                            productInfo.setName(mColorList.get(i).getName());
                            productInfo.setColorContentID(mColorList.get(i).getID());
                            mDataList.add(productInfo);
                        }
                    }
                    mStyleName = "颜色";
                    break;
                case SIZE:
                    if (mSizeList != null && mSizeList.size() != 0) {
                        for (int i = 0; i < mSizeList.size(); i++) {
                            ProductInfo productInfo = new ProductInfo();
                            productInfo.setName(mSizeList.get(i).getName());
                            productInfo.setSizeContentID(mSizeList.get(i).getID());
                            mDataList.add(productInfo);
                        }
                    }
                    mStyleName = "尺寸";
                    break;
            }
            // Posted in every case, so an adapter is always attached, even over an empty list.
            mHandler.obtainMessage(POPUPDATAFINISH).sendToTarget();
        }
    }

    /**
     * Adapter over mDataList that marks the row whose index equals the saved choice for the
     * current category.
     */
    class MyPopupListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count, zero for an empty list.
            return mDataList.size() != 0 ? mDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through ViewHolder, so the child views are looked up only when a
         * row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_bussinessmanager_stock_pop_listview, null);
                viewHolder.tv_bussinessmanager_stock_pop_select_name = (TextView) convertView.findViewById(R.id.tv_bussinessmanager_stock_pop_select_name);
                viewHolder.iv_bussinessmanager_stock_pop_select_icon = (ImageView) convertView.findViewById(R.id.iv_bussinessmanager_stock_pop_select_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_bussinessmanager_stock_pop_select_name.setText(mDataList.get(position).getName());

            // Reads the saved position for the open category; after initView stored 10000 no row
            // matches until one is picked, and the default 0 applies only if nothing was ever
            // stored.
            switch (mCurrentName) {
                case STOREHOUSE:
                    mPosition =  UIUtils.mSp.getInt("storehouseselectposition",0);
                    break;
                case STORAGERACK:
                    mPosition =  UIUtils.mSp.getInt("storagerackselectposition",0);
                    break;
                case COLOR:
                    mPosition =  UIUtils.mSp.getInt("colorselectposition",0);
                    break;
                case SIZE:
                    mPosition =  UIUtils.mSp.getInt("sizeselectposition",0);
                    break;
            }

            // The chosen row is drawn orange with its icon; every other row is grey with the icon
            // hidden, which a recycled row needs so it does not keep an old mark.
            if (mPosition == position) {
                viewHolder.tv_bussinessmanager_stock_pop_select_name.setTextColor(Color.parseColor("#ff9933"));
                viewHolder.iv_bussinessmanager_stock_pop_select_icon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_bussinessmanager_stock_pop_select_icon.setVisibility(View.GONE);
                viewHolder.tv_bussinessmanager_stock_pop_select_name.setTextColor(Color.parseColor("#808080"));

            }
            return convertView;
        }
    }

    /**
     * Caches a row's name and icon views.
     */
    class ViewHolder {
        TextView tv_bussinessmanager_stock_pop_select_name;
        ImageView iv_bussinessmanager_stock_pop_select_icon;
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; all three background results pass through it, so views are only touched there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sets the pop-up title and attaches a new adapter to the ListView of the pop-up
                // just opened.
                case POPUPDATAFINISH:
                    mTv_bussinessmanager_newadd_pop_style_name.setText(mStyleName);
                    mMyPopupListAdapter = new MyPopupListAdapter();
                    mLv_bussinessmanager_newadd_pop_list.setAdapter(mMyPopupListAdapter);
                    break;
                // Reads back the title saved by the item listener and shows it in the form row of
                // the current category.
                case SELECTTITLEFINISH:
                    switch (mCurrentName) {
                        case STOREHOUSE:
                            mSelectTitle =  UIUtils.mSp.getString("storehousetitle","");// 仓库
                            mTv_bussinessmanager_stock_newadd_store.setText(mSelectTitle);
                            break;
                        case STORAGERACK:
                            mSelectTitle =  UIUtils.mSp.getString("storageracktitle","");// 库位
                            mTv_bussinessmanager_stock_newadd_storage.setText(mSelectTitle);
                            break;
                        case COLOR:
                            mSelectTitle = UIUtils.mSp.getString("colortitle","");// 颜色
                            mTv_bussinessmanager_stock_newadd_color.setText(mSelectTitle);
                            break;
                        case SIZE:
                            mSelectTitle =UIUtils.mSp.getString("sizetitle","");// 尺寸
                            mTv_bussinessmanager_stock_newadd_size.setText(mSelectTitle);
                            break;
                    }
                    break;
                // Swaps the progress view for the form once the attribute lists are stored.
                case DATAFINISH:
                    mRl_progress.setVisibility(View.GONE);
                    mLl_content.setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }
    };


}
