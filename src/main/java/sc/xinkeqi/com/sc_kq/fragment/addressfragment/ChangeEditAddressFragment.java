/*
 * Loads one saved delivery address into the edit form and sends the edited values back as an
 * update. initData takes the address id from the fragment arguments, retitles the host activity
 * and starts ChangeAddressTask on a pool thread. That task fetches the address for the stored
 * customer id and fills the form on the UI thread. ChangeOrNewAddress then signs the form values,
 * which live in inherited fields, posts them with operate "update", and on success swaps in the
 * address manager fragment. mProvince, mCity and mArea are shared: the loader writes them and the
 * submit path reads them, so a submit before loading finishes sends whatever they held before.
 */
package sc.xinkeqi.com.sc_kq.fragment.addressfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import sc.xinkeqi.com.sc_kq.MyAddressActivity;
import sc.xinkeqi.com.sc_kq.bean.AddressBean;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.ComfirAddressProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.OkPostUtils;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/*
 * 修改某一地址页面，包括该地址的本地数据刷新，提交新数据至服务器
 *
 */
public class ChangeEditAddressFragment extends AddressBaseFragment {



    /**
     * No-argument constructor for when Android re-creates the fragment; initData then takes the id
     * back from the arguments.
     */
    public ChangeEditAddressFragment() {
    }

    /**
     * Lint flags fragments with non-default constructors. The id is forwarded to the base class
     * and kept in the fragment arguments, which survive re-creation.
     */
    @SuppressLint("ValidFragment")
    public ChangeEditAddressFragment(int id) {
        super(id);
        Bundle arguments = new Bundle();
        arguments.putInt("id", id);
        setArguments(arguments);
    }


    @Override
    public void initData() {
        // Reading the id from the arguments lets a fragment re-created through the no-argument
        // constructor still know which address it edits; without arguments mChangeAddressId is
        // left unchanged.
        if (getArguments() != null) {
            mChangeAddressId = getArguments().getInt("id");
        }
        // index is set before super.initData() runs, so the base setup sees 0.
        index = 0;
        mMyAddressActivity.mTv_name.setText("修改收货地址");
        // The load does network I/O (it can throw IOException), so it runs on a pool thread; its
        // results reach the views only through UIUtils.postTaskSafely.
        ChangeAddressTask mChangeAddressTask = new ChangeAddressTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mChangeAddressTask);
        super.initData();
    }

    @Override
    public void ChangeOrNewAddress() {
        // "update" together with id marks this as a change to the address mChangeAddressId;
        // NewAddressFragment sends the same keys with "add".
        String operate = "update";
        Map<String, Object> map = new HashMap<>();

        // Only the street address and user name are trimmed; phone and postcode are sent as
        // entered. Both fields must be non-null here, or trim() throws NullPointerException.
        mAddress = mAddress.trim();
        mUsetName=mUsetName.trim();
        map.put("operate", operate);
        map.put("id", mChangeAddressId);
        map.put("customerID", mCustomerID);
        map.put("userName", mUsetName);
        map.put("provinceName", mProvince);
        map.put("cityName", mCity);
        map.put("townName", mArea);
        map.put("address", mAddress);
        map.put("mobilePhone", mMobelPhone);
        map.put("postcode", mPostcode);
        map.put("isDefault", IsDefault);
        String keyWords = "/Orders/SaveAddressF?";
        // getSign takes the parameters and the endpoint path and returns the map that is actually
        // posted, so every parameter must be in map before this call.
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.comfirAddressPost(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                // The server message is shown whether or not the save worked; only on success is
                // the form replaced by the address list, which needs the host to be a
                // MyAddressActivity.
                boolean IsSucess = baseBean.isIsSuccess();
                mMessage = baseBean.getMessage();
                UIUtils.showToast(mContext, mMessage);
                if (IsSucess) {
                    MyAddressActivity ma = (MyAddressActivity) getActivity();
                    ma.replaceFragment(new SettingAddressManagerFragment());
                }
            }

            @Override
            protected void _onError(String message) {
                // On failure only a toast appears, and the form keeps its values so the user can
                // submit again.
                UIUtils.showToast(mContext, message);
            }
        });
    }

    /**
     * Runs off the UI thread: it fetches the address list for this customer and address id, stores
     * it in mAddressDescBeanList, and posts the view updates to the UI thread.
     */
    class ChangeAddressTask implements Runnable {

        @Override
        public void run() {
            ComfirAddressProtocol comfirAddressProtocol = new ComfirAddressProtocol();
            // The customer id comes from SharedPreferences with default 0. The cast keeps only the
            // low 32 bits, so the id must fit in an int: 2147483648L would become -2147483648.
            long mCustomerId = UIUtils.mSp.getLong("customerid", 0);
            AddressBean addressBean = null;
            try {
                addressBean = comfirAddressProtocol.lodateAddressNoCatch((int) mCustomerId, mChangeAddressId);
                // A null result or IsSuccess false leaves the form empty without any message.
                if (addressBean != null) {
                    if (addressBean.getIsSuccess()) {
                        mAddressDescBeanList = addressBean.getList();
                        UIUtils.postTaskSafely(new Runnable() {

                            @Override
                            public void run() {
                                // Only the first entry is used; an empty list leaves every field
                                // as it was.
                                if (mAddressDescBeanList.size() != 0) {
                                    AddressBean.AddressDescBean addressDescBean = mAddressDescBeanList.get(0);
                                    // Each text field is set to an empty string explicitly when
                                    // the server value is null, rather than passing null to
                                    // setText.
                                    if (addressDescBean.getUserName() == null) {
                                        mEt_add_name.setText("");
                                    } else {
                                        mEt_add_name.setText(addressDescBean.getUserName());
                                    }
                                    if (addressDescBean.getMobilePhone() == null) {
                                        mEt_add_phone.setText("");
                                    } else {
                                        mEt_add_phone.setText(addressDescBean.getMobilePhone());
                                    }
                                    if (addressDescBean.getPostCode() == null) {
                                        mEt_add_zipCode.setText("");
                                    } else {
                                        mEt_add_zipCode.setText(addressDescBean.getPostCode());

                                    }
                                    if (addressDescBean.getAddress() == null) {
                                        mEt_add_detailAddress.setText("");

                                    } else {

                                        mEt_add_detailAddress.setText(addressDescBean.getAddress());
                                    }
                                    // Copying the region into the inherited fields means
                                    // ChangeOrNewAddress resends it unless the user picks another.
                                    // The label joins the parts with fixed suffixes: province "A",
                                    // city "B", area "C" gives "A省B市C区".
                                    mProvince = addressDescBean.getProvinceName();
                                    mCity = addressDescBean.getCityName();
                                    mArea = addressDescBean.getTownName();
                                    mTv_city.setText(mProvince + "省" + mCity + "市" + mArea + "区");
                                }
                            }
                        });

                    }
                }
            } catch (IOException e) {
                // An IOException is only printed; the user sees an empty form.
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends the same update through OkPostUtils instead of ComicServer, with the full URL plus the
     * path, and parses the JSON reply by hand; UI work is wrapped in postTaskSafely.
     */
    class NewAddressTask implements Runnable {
        @Override
        public void run() {


            String operate = "update";


            OkPostUtils ok = new OkPostUtils();
            String keyWords = "/Orders/SaveAddressF?";
            Map<String, Object> map = new HashMap<>();
            map.put("operate", operate);
            map.put("id", mChangeAddressId);
            map.put("customerID", mCustomerID);
            map.put("userName", mUsetName);
            map.put("provinceName", mProvince);
            map.put("cityName", mCity);
            map.put("townName", mArea);
            map.put("address", mAddress);
            map.put("mobilePhone", mMobelPhone);
            map.put("postcode", mPostcode);
            map.put("isDefault", IsDefault);
            ok.post("https://api.shop.example/Orders/SaveAddressF?", keyWords, map, new OkPostUtils.HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    JSONTokener jsonTokener = new JSONTokener(data);
                    try {
                        // The reply must be a JSON object with a boolean IsSuccess and a string
                        // Message. A missing key throws JSONException, which is only printed, so
                        // no toast appears.
                        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                        final boolean IsSucess = jsonObject.getBoolean("IsSuccess");
                        // The message is stored in the field before posting, and the posted
                        // runnables read it when they run.
                        mMessage = jsonObject.getString("Message");
                        if (IsSucess) {
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    MyAddressActivity ma = (MyAddressActivity) getActivity();
                                    ma.replaceFragment(new SettingAddressManagerFragment());
                                    UIUtils.showToast(mContext, mMessage);
                                }
                            });


                        } else {
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    UIUtils.showToast(mContext, mMessage);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String msg) {
                    // The callback's message is shown through postTaskSafely so the toast is made
                    // on the UI thread.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.showToast(mContext, msg);
                        }
                    });
                }
            });
        }
    }
}
