/*
 * Shows the shipment tracking history for one business order. initView reads the order's status,
 * tracking number, carrier, picture and business number from shared preferences (UIUtils.mSp) and
 * builds a list header from them. initData then shows the progress view and submits LogisticsTask
 * to a thread pool. The task fetches entries through LogisticsProtocol, appends them to
 * mLogisticsList, and messages mHandler. The handler, on the main thread, swaps the progress view
 * for the content and attaches the adapter. initView must run first, because the task reads fields
 * that it sets.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.LogisticsEntiy;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.logistics.CustomNodeListView;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.logistics.LogisticsAdapter;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.logistics.LogisticsInfo;
import sc.xinkeqi.com.sc_kq.protocol.LogisticsProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class BussinessManagerOrderDetailsLogisticsActivity extends ToolBarActivity {

    private CustomNodeListView mListview;
    private RelativeLayout mRl_progress;
    private ScrollView mScrollView;
    private ImageView mIv_bussinessmanager_order_pic;
    private TextView mTv_loigistics_orderstatus;
    private TextView mTv_loigistics_ordernum;
    private TextView mTv_logistics_bussname;
    /**
     * Created in initView and filled only by the background task. Entries are appended in the
     * order the server returns them, then handed to the adapter by reference.
     */
    List<LogisticsInfo> mLogisticsList = null;
    /**
     * Holds only the most recently built entry; each loop pass replaces it.
     */
    private LogisticsInfo mData;
    /**
     * This and the next four fields are read from preferences in initView and default to an empty
     * string when the key is missing.
     */
    private String mBussinessNum;
    private String mLogisticsId;
    private String mLogistics;
    private String mOrderstatus;
    private String mLogisticsPic;
    /**
     * Message codes that LogisticsTask sends and mHandler switches on.
     */
    private static final int DATASUCCESS = 1;
    private static final int DATAERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData uses the views, and the task uses the preference values that
        // initView sets.
        initView();
        initData();
    }
    private void initData(){
        //用来控制进度条和联网数据显示的界面
        mRl_progress.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
        //请求网络数据
        LogisticsTask mLogisticsTask = new LogisticsTask();
        // The network request runs on a pool thread; results come back through mHandler or
        // UIUtils.postTaskSafely.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mLogisticsTask);
    }
    class LogisticsTask implements Runnable{


        @Override
        public void run() {
            try {
                LogisticsProtocol logisticsProtocol = new LogisticsProtocol();
                // The query is keyed by the business number and tracking number from preferences;
                // the other arguments are fixed literals.
                LogisticsEntiy logisticsEntiy = logisticsProtocol.getLogisticsData("YOUR_HASH_ID",mBussinessNum,mLogisticsId,"0","1","desc");
                // When the protocol returns null, nothing is posted, so the progress view stays as
                // initData left it.
                if(logisticsEntiy != null){

                    final String message = logisticsEntiy.getMessage();
                    // Only the exact string "ok" counts as success; any other message is shown as
                    // a toast on the main thread.
                    if(message.equals("ok")){
                        List<LogisticsEntiy.DataBean> dataList = logisticsEntiy.getData();
                       // An empty or null list still sends the message, so the header shows with no entries.
                       if(dataList != null && dataList.size() != 0){
                           for(int i =0;i<dataList.size();i++){
                               // Each DataBean becomes one LogisticsInfo, mapping context to info
                               // and time to dateTime. For example, three beans give three list
                               // rows in the same order.
                               mData = new LogisticsInfo();
                              LogisticsEntiy.DataBean dataBean = dataList.get(i);
                              mData.setInfo(dataBean.getContext());
                              mData.setDateTime(dataBean.getTime());
                               mLogisticsList.add(mData);
                           }
                       }
                       // The message is queued to mHandler's thread, so the views are only touched
                       // from the UI thread.
                       mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                    }else{
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.showToast(BussinessManagerOrderDetailsLogisticsActivity.this,message);
                                mRl_progress.setVisibility(View.GONE);
                                mScrollView.setVisibility(View.VISIBLE);
                            }
                        });

                    }

                }
            } catch (IOException e) {
                // Only IOException is caught here.
                e.printStackTrace();
                // A timeout shows a toast and hides the progress view.
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }

        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it. This field is
     * initialized while the activity is constructed on the main thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATASUCCESS:
                    mRl_progress.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.VISIBLE);

                    // The adapter is built once, after the task has finished adding every entry.
                    LogisticsAdapter adapter = new LogisticsAdapter(mLogisticsList,BussinessManagerOrderDetailsLogisticsActivity.this);
                    mListview.setAdapter(adapter);
                    break;
                case DATAERROR:
                    UIUtils.showToast(BussinessManagerOrderDetailsLogisticsActivity.this,"网络连接超时");
                    mRl_progress.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void initView(){
        // Prefix joined with mLogisticsPic to form the header image URL.
        String BaseImageUrl =  UIUtils.mSp.getString("baseimageurl","");
        // Created before initData starts the task, so the task always finds a list to append to.
        mLogisticsList = new ArrayList<>();
        setContentView(R.layout.activity_bussinessmanager_logistics);
        mRl_progress = (RelativeLayout)findViewById(R.id.rl_progress);
        mScrollView = (ScrollView)findViewById(R.id.scroll);
        mListview = (CustomNodeListView) findViewById(R.id.listview);

        mOrderstatus = UIUtils.mSp.getString("orderstatus","");
        mLogisticsId = UIUtils.mSp.getString("logisticsnumber","");
        mLogistics = UIUtils.mSp.getString("logistics","");
        mBussinessNum = UIUtils.mSp.getString("bussnumber","");
        mLogisticsPic = UIUtils.mSp.getString("logisticspic","");

        // Inflated with no parent and shown as the first row of the list through addHeaderView.
        View headView = getLayoutInflater().inflate(R.layout.logistics_head_layout, null);
        mIv_bussinessmanager_order_pic = (ImageView) headView.findViewById(R.id.iv_bussinessmanager_order_pic);
        mTv_loigistics_orderstatus = (TextView) headView.findViewById(R.id.tv_loigistics_orderstatus);
        mTv_loigistics_ordernum = (TextView) headView.findViewById(R.id.tv_loigistics_ordernum);
        mTv_logistics_bussname = (TextView) headView.findViewById(R.id.tv_logistics_bussname);

        mTv_loigistics_orderstatus.setText(mOrderstatus);
        mTv_loigistics_ordernum.setText("物流单号: "+mLogisticsId);
        mTv_logistics_bussname.setText("物流公司: "+mLogistics);
        // The image is resized to a 96 dp square converted to pixels and center-cropped. If
        // loading fails, the productdetails placeholder is shown instead.
        Picasso.with(UIUtils.getContext()).load(BaseImageUrl + mLogisticsPic).error(R.mipmap.productdetails_img_nor)
                .resize(UIUtils.dip2Px(96),UIUtils.dip2Px(96))
                .centerCrop()
                .into(mIv_bussinessmanager_order_pic);
        headView.setFocusable(true);//设置能获焦
        headView.setFocusableInTouchMode(true);//设置触摸能获焦
        headView.requestFocus();//请求获取焦点
        // The header is added here, before the handler later sets the adapter.
        mListview.addHeaderView(headView);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        //设置右边溢出图标
        toolbar.showOverflowMenu();
        // The default navigation icon is removed; the back image inflated below takes over that
        // role.
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#3ea9f0"));
        // With the toolbar as root, the layout is attached to it, and the toolbar is returned. The
        // lookups below therefore search the toolbar.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText)view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView)view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back);

        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#ffffff"));
        //设置上方TextView的值
        mTv_name.setText("物流信息");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar back arrow through the same path as the system back key.
                onBackPressed();
            }
        });

    }
    @Override
    public void onBackPressed() {
        // finish is called before the superclass handler, so the activity closes either way.
        finish();
        super.onBackPressed();
    }
   }
