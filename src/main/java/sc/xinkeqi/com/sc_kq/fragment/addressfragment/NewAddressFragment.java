/*
 * Creates a new delivery address from the form values held in the inherited fields. initData
 * retitles the host activity and resets index before the base setup. ChangeOrNewAddress signs the
 * values, posts them with operate "add" and returns to the address manager on success. The isClick
 * flag is cleared when a request starts and set again in each callback, so repeated taps while a
 * request is pending send nothing. NewAddressTask performs the same add through OkPostUtils with
 * hand-parsed JSON and uses the same flag.
 */
package sc.xinkeqi.com.sc_kq.fragment.addressfragment;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import sc.xinkeqi.com.sc_kq.MyAddressActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.OkPostUtils;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class NewAddressFragment extends AddressBaseFragment {

    /**
     * true while no add request is pending; ChangeOrNewAddress checks it to avoid sending the same
     * address twice.
     */
    boolean isClick = true;
    public NewAddressFragment() {

    }

    @SuppressLint("ValidFragment")
    public NewAddressFragment(int mId) {
        // Unlike ChangeEditAddressFragment, the id is not put into the fragment arguments; it is
        // only passed to the base class.
        super(mId);

    }

    @Override
    public void initData() {
        // index is reset before super.initData() so the base setup sees 0.
        index = 0;
        mMyAddressActivity.mTv_name.setText("新增收货地址");
        super.initData();
    }

    @Override
    public void ChangeOrNewAddress() {

        // The first tap clears the flag; two quick taps therefore send one request, and later taps
        // do nothing until _onNext or _onError sets it back.
        if (isClick) {
            isClick = false;
            mAddress = mAddress.trim();
            mUsetName = mUsetName.trim();
            String operate = "add";
            Map<String, Object> map = new HashMap<>();
            map.put("operate", operate);
            // The id is sent with operate "add" even though no address exists yet; the value comes
            // from the inherited mChangeAddressId.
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
            Map infoMap = SignUtils.getSign(map,keyWords);

            ComicServer.comfirAddressPost(infoMap, new RxSubscribe<BaseBean>(mContext) {
                @Override
                protected void _onNext(BaseBean baseBean) {
                    boolean IsSucess = baseBean.isIsSuccess();
                    mMessage = baseBean.getMessage();
                    UIUtils.showToast(mContext, mMessage);
                    // The flag is restored before navigating, so a failed save can be submitted
                    // again from the same form.
                    isClick = true;
                    if (IsSucess) {
                        MyAddressActivity ma = (MyAddressActivity) getActivity();
                        ma.replaceFragment(new SettingAddressManagerFragment());
                    }
                }

                @Override
                protected void _onError(String message) {
                    // On error the flag is restored as well, otherwise the button would stay inert
                    // for the rest of the fragment's life.
                    isClick = true;
                    UIUtils.showToast(mContext, message);
                }
            });
        }
    }

    /**
     * Sets isClick false without checking it first. It sends mId as the id rather than
     * mChangeAddressId.
     */
    class NewAddressTask implements Runnable {
        @Override
        public void run() {
            isClick = false;
            String operate = "add";

            OkPostUtils ok = new OkPostUtils();
            String keyWords = "/Orders/SaveAddressF?";

            Map<String, Object> map = new HashMap<>();
            map.put("operate", operate);
            map.put("id", mId);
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
                        // The reply must be a JSON object with IsSuccess and Message. Both result
                        // branches restore isClick inside postTaskSafely, so the flag and the
                        // toast change on the UI thread.
                        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                        final boolean IsSucess = jsonObject.getBoolean("IsSuccess");
                        mMessage = jsonObject.getString("Message");
                        if (IsSucess) {
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    isClick = true;
                                    MyAddressActivity ma = (MyAddressActivity) getActivity();
                                    ma.replaceFragment(new SettingAddressManagerFragment());
                                    UIUtils.showToast(mContext, mMessage);
                                }
                            });


                        } else {
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    isClick = true;
                                    UIUtils.showToast(mContext, mMessage);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // In the JSON error path the flag is restored and a toast shown directly,
                        // not through postTaskSafely. If IsSuccess could not be read, mMessage
                        // still holds the last stored message.
                        isClick = true;

                        UIUtils.showToast(mContext, mMessage);
                    }
                }

                @Override
                public void onError(String msg) {
                    // A transport error restores the flag and shows the callback's message on the
                    // UI thread.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            isClick = true;
                            UIUtils.showToast(mContext, msg);
                        }
                    });
                }
            });
        }
    }
}
