/*
 * Shows the signed-in customer's saved delivery addresses in a list and lets the user pick one,
 * make one the default, delete one, or open the edit and create screens. A pool thread fetches the
 * list, then a runnable posted to the UI thread stores it in mAddressDescBeanList and attaches
 * MyAddressListAdapter. Each row's click listener writes the chosen row into shared fields
 * (mDescBean, mAddressName and the rest) and into an id field, which updateAddress and
 * deleteAddress then read to build a signed SaveAddressF request. Picking a row, or a successful
 * default change, saves the address id to UIUtils.mSp and finishes the host activity.
 */
package sc.xinkeqi.com.sc_kq.fragment.addressfragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.MyAddressActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.AddressBean;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.ComfirAddressProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.ScrollViewWithListView;

/**
 * Casts getActivity() to MyAddressActivity in several places, so it works only inside that
 * activity, which also supplies the title view and replaceFragment.
 */
public class SettingAddressManagerFragment extends BaseFragment {


    private ScrollViewWithListView mLv_address;
    private int currNum = 0;
    private Button mBt_new_address;
    private MyAddressListAdapter mAdapter;
    private List<AddressBean.AddressDescBean> mAddressDescBeanList;
    /**
     * Read from the "customerid" preference, which defaults to 0 when absent, and narrowed to int
     * for the list request.
     */
    private long mCustomerID;
    /**
     * Scratch copy of a row. getView overwrites it and the string fields below for every row it
     * draws, so their values depend on which row was drawn or clicked last.
     */
    private AddressBean.AddressDescBean mDescBean;
    private String mAddressName = "";
    private String mAddressPhone = "";
    private String mProvincename = "";
    private String mCityName = "";
    private String mTownName = "";
    private String mDetailAddress = "";
    private String mPostCode = "";
    private String mMessage = "";
    private TextView mTv_noAddress;
    private int mCurrent;
    /**
     * Position to remove from the local list after a successful delete. It is recorded when the
     * delete dialog is confirmed.
     */
    private int mCurrentIndex = 0;
    private int mDeleteAddressId;
    private int mSetCheckId;
    private int mReceiveAddressId;
    private int isDefault = 0;
    /**
     * Written to the "searchdefaultaddress" preference before finishing. Nothing in this class
     * changes it from false.
     */
    private boolean mSearchdefaultaddress = false;
    private MyAddressActivity mMa;


    @Override
    public View initView() {

        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_right_address, null);
        mMa = (MyAddressActivity) getActivity();
        mMa.mTv_name.setText("设置收货地址");
        mCustomerID = UIUtils.mSp.getLong("customerid", 0);
        // The fetch runs on a pool thread and applies its result through a posted runnable. The
        // views that runnable touches are looked up below, before initView returns.
        LoadData();
        ScrollView mSv_setaddress_scroll = (ScrollView) view.findViewById(R.id.sv_setaddress_scroll);
        // Turns off the over-scroll glow and stretch on the outer scroll container.
        mSv_setaddress_scroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLv_address = (ScrollViewWithListView) view.findViewById(R.id.lv_address);
        mTv_noAddress = (TextView) view.findViewById(R.id.tv_noaddress);
        mBt_new_address = (Button) view.findViewById(R.id.bt_new_address);

        return view;
    }

    private void LoadData() {

        AddressTask mAddressTask = new AddressTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mAddressTask);
    }

    /**
     * Runs off the UI thread, so it performs only the network call and hands every view change to
     * UIUtils.postTaskSafely.
     */
    class AddressTask implements Runnable {

        @Override
        public void run() {
            int AddressId = 0;
            ComfirAddressProtocol comfirAddressProtocol = new ComfirAddressProtocol();

            try {
                // The long customer id is cast to int here. AddressId is passed as 0.
                AddressBean addressBean = comfirAddressProtocol.lodateAddressNoCatch((int) mCustomerID,AddressId);
                // On a null bean or a failure flag nothing is posted, so the previous list and
                // empty-view state remain.
                if (addressBean != null && addressBean.getIsSuccess()) {
                    // The list is assigned and views are touched only inside the posted runnable.
                    final List<AddressBean.AddressDescBean> list = addressBean.getList();
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            mAddressDescBeanList = list;
                            if (mAddressDescBeanList.size() != 0) {
                                mTv_noAddress.setVisibility(View.GONE);
                                // A fresh adapter is built on each load because the list reference
                                // itself is replaced.
                                mAdapter = new MyAddressListAdapter();
                                mLv_address.setAdapter(mAdapter);
                            } else {
                                mTv_noAddress.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            } catch (IOException e) {
                // An IOException is only logged, and the screen is left as it was.
                e.printStackTrace();

            }
        }
    }

    class MyAddressHolder {
        TextView mTv_addressName;
        TextView mTv_addressPhone;
        CheckBox mCb_address;
        TextView mTv_receive_address;
        LinearLayout ll_delete;
        LinearLayout ll_edit;

    }

    class MyAddressListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Yields the list size; an empty list gives zero rows.
            return mAddressDescBeanList.size() != 0 ? mAddressDescBeanList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mAddressDescBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions. Server ids are read from the beans when needed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyAddressHolder addressHolder;
            // View-holder reuse: a new row is inflated and its children looked up once, then later
            // binds fetch them back through the tag.
            if (convertView == null) {
                addressHolder = new MyAddressHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_fragment_address_listview, null);
                addressHolder.mCb_address = (CheckBox) convertView.findViewById(R.id.cb_address);
                addressHolder.mTv_addressName = (TextView) convertView.findViewById(R.id.tv_address_name);
                addressHolder.mTv_addressPhone = (TextView) convertView.findViewById(R.id.tv_address_phone);
                addressHolder.mTv_receive_address = (TextView) convertView.findViewById(R.id.really_receive_address);
                addressHolder.ll_delete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
                addressHolder.ll_edit = (LinearLayout) convertView.findViewById(R.id.ll_bianji);
                convertView.setTag(addressHolder);

            } else {
                addressHolder = (MyAddressHolder) convertView.getTag();
            }

            mDescBean = mAddressDescBeanList.get(position);
            // A blank post code becomes "" so the request map never receives an empty or missing
            // value for it.
            if (TextUtils.isEmpty(mDescBean.getPostCode())) {
                mPostCode = "";
            } else {
                mPostCode = mDescBean.getPostCode();
            }

            mAddressName = mDescBean.getUserName();
            mAddressPhone = mDescBean.getMobilePhone();
            mProvincename = mDescBean.getProvinceName();
            mCityName = mDescBean.getCityName();
            mTownName = mDescBean.getTownName();
            mDetailAddress = mDescBean.getAddress();

            addressHolder.mTv_addressName.setText(mAddressName);
            // Mask the middle four digits of the phone number
            addressHolder.mTv_addressPhone.setText(mAddressPhone.substring(0, 3) + "****" + mAddressPhone.substring(7));
            // Province, city, town and street are joined with no separator.
            addressHolder.mTv_receive_address.setText(mProvincename + mCityName + mTownName + mDetailAddress);

            // This local shadows the isDefault field, so binding a row leaves the field unchanged.
            int isDefault = mDescBean.getIsDefault();
            if (isDefault == 1) {
                addressHolder.mCb_address.setChecked(true);
            } else {
                addressHolder.mCb_address.setChecked(false);
            }
            addressHolder.ll_delete.setFocusable(true);

            final MyAddressHolder finalAddressHolder = addressHolder;
            // A new listener is built on each bind and captures this row's position. Recycled
            // views therefore always act on the row they currently show.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.cb_address:
                            mSetCheckId = mAddressDescBeanList.get(position).getID();
                            // A CheckBox toggles before its click listener runs, so isChecked is
                            // the new state. Only a check sends an update; an uncheck sends
                            // nothing and only the local box changes.
                            if (finalAddressHolder.mCb_address.isChecked()) {
                                mDescBean = mAddressDescBeanList.get(position);
                                mPostCode = TextUtils.isEmpty(mDescBean.getPostCode()) ? "" : mDescBean.getPostCode();
                                mAddressName = mDescBean.getUserName();
                                mAddressPhone = mDescBean.getMobilePhone();
                                mProvincename = mDescBean.getProvinceName();
                                mCityName = mDescBean.getCityName();
                                mTownName = mDescBean.getTownName();
                                mDetailAddress = mDescBean.getAddress();
                                updateAddress();
                            }

                            break;
                        case R.id.ll_delete:

                            // The delete request waits for the positive button. Cancel only
                            // dismisses the dialog.
                            new AlertDialog.Builder(mContext)
                                    .setTitle("提醒")
                                    .setMessage("确定要删除吗")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mDeleteAddressId = mAddressDescBeanList.get(position).getID();
                                            // Recorded so the success handler removes the same
                                            // position from the local list.
                                            mCurrentIndex = position;
                                            deleteAddress();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                            break;
                        case R.id.ll_bianji:
                            mReceiveAddressId = mAddressDescBeanList.get(position).getID();
                            // Opens the edit screen for this address by its server id, inside the
                            // host activity.
                            mMa.replaceFragment(new ChangeEditAddressFragment(mReceiveAddressId));
                            break;
                    }
                }
            };
            addressHolder.ll_delete.setOnClickListener(listener);
            addressHolder.ll_edit.setOnClickListener(listener);
            addressHolder.mCb_address.setOnClickListener(listener);
            return convertView;
        }
    }


    /**
     * Sends the whole address with isDefault 1 under operate "update" for mSetCheckId. On success
     * it also saves that id and finishes, so making an address the default also selects it.
     */
    private void updateAddress() {
        String operate = "update";
        Map<String, Object> map = new HashMap<>();
        map.put("operate", operate);
        map.put("id", mSetCheckId);
        map.put("customerID", mCustomerID);
        map.put("userName", mAddressName);
        map.put("provinceName", mProvincename);
        map.put("cityName", mCityName);
        map.put("townName", mTownName);
        map.put("address", mDetailAddress);
        map.put("mobilePhone", mAddressPhone);
        map.put("postcode", mPostCode);
        map.put("isDefault", 1);
        String keyWords = "/Orders/SaveAddressF?";
        // The parameters and the endpoint path go to SignUtils.getSign. The map it returns is what
        // gets posted.
        Map infoMap = SignUtils.getSign(map, keyWords);

        ComicServer.comfirAddressPost(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean IsSucess = baseBean.isIsSuccess();
                mMessage = baseBean.getMessage();
                UIUtils.showToast(mContext, mMessage);
                // The server message is shown as a toast in both cases, but only success saves the
                // id and closes the screen.
                if (IsSucess) {
                    UIUtils.mSp.putBoolean("searchdefaultaddress", mSearchdefaultaddress);
                    UIUtils.mSp.putInt("addressid", mSetCheckId);
                    getActivity().finish();
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext, message);

            }
        });
    }

    /**
     * Uses operate "del" with mDeleteAddressId. The name and address fields sent along carry
     * whatever getView or a checkbox click last wrote to them.
     */
    private void deleteAddress() {
        String operate = "del";
        Map<String, Object> map = new HashMap<>();
        map.put("operate", operate);
        map.put("id", mDeleteAddressId);
        map.put("customerID", mCustomerID);
        map.put("userName", mAddressName);
        map.put("provinceName", mProvincename);
        map.put("cityName", mCityName);
        map.put("townName", mTownName);
        map.put("address", mDetailAddress);
        map.put("mobilePhone", mAddressPhone);
        map.put("postcode", mPostCode);
        map.put("isDefault", 0);
        String keyWords = "/Orders/SaveAddressF?";
        Map infoMap = SignUtils.getSign(map, keyWords);

        ComicServer.comfirAddressPost(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean IsSucess = baseBean.isIsSuccess();
                mMessage = baseBean.getMessage();
                UIUtils.showToast(mContext, mMessage);
                if (IsSucess) {

                    // The row is removed locally only after the server reports success. The list
                    // is redrawn in place rather than reloaded.
                    mAddressDescBeanList.remove(mCurrentIndex);
                    // Shows the empty-state text once the last address is gone. The list itself
                    // simply renders zero rows.
                    if (mAddressDescBeanList.size() == 0) {
                        mTv_noAddress.setVisibility(View.VISIBLE);
                    }
                    mAdapter.notifyDataSetChanged();
                    mLv_address.invalidate();
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext, message);

            }
        });
    }

    @Override
    public void initListener() {

        // Tapping a row body selects that address without any server call: it saves the id and the
        // flag, then closes the activity.
        mLv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCurrent = position;
                int mAddressId = mAddressDescBeanList.get(position).getID();
                UIUtils.mSp.putBoolean("searchdefaultaddress", mSearchdefaultaddress);
                UIUtils.mSp.putInt("addressid", mAddressId);
                getActivity().finish();
            }

        });
        mBt_new_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAddressActivity mMyAddressActivity = (MyAddressActivity) getActivity();
                // Opens the create screen inside the same activity.
                mMyAddressActivity.replaceFragment(new NewAddressFragment(0));

            }
        });
        // The base class's listener setup runs after these list and button listeners are attached.
        super.initListener();
    }
    @Override
    public void onResume() {
        // initView has already loaded once. A reload on resume happens only when the
        // "isdefaultaddress" preference is 1.
        isDefault = UIUtils.mSp.getInt("isdefaultaddress", 0);
        if (isDefault == 1) {
            LoadData();
        }
        // Starts Umeng page tracking under the activity's name. onPause ends it under the same
        // name so the start and end calls pair up.
        MobclickAgent.onPageStart("MyAddressActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyAddressActivity");
    }

}
