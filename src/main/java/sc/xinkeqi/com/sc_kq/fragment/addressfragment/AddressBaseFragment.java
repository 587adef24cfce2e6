/*
 * Supplies the shared form for adding or editing a delivery address. It inflates the form, lets
 * the user pick a province, city and area from a ChangeAddressDialog, checks the name, phone and
 * detail address on save, and records the default-address choice. Subclasses implement
 * ChangeOrNewAddress, which runs only after every check passes and can read the values this class
 * has copied into its public fields. The id of the address to edit comes from the constructor
 * argument into mChangeAddressId, and the no-argument constructor leaves it at 0.
 */
package sc.xinkeqi.com.sc_kq.fragment.addressfragment;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import sc.xinkeqi.com.sc_kq.MyAddressActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.AddressBean;
import sc.xinkeqi.com.sc_kq.dialog.ChangeAddressDialog;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public abstract class AddressBaseFragment extends BaseFragment {


    public EditText mEt_add_name;


    public EditText mEt_add_phone;


    public TextView mTv_city;


    public EditText mEt_add_zipCode;

    public RelativeLayout mRl_selectCity;


    public EditText mEt_add_detailAddress;


    public CheckBox mCb_moren;


    public Button mBt_saveAddress;

    public MyAddressActivity mMyAddressActivity;

    public Long mCustomerID;

    public int mId;

    public String mUsetName;

    public String mMobelPhone;

    public String mAddress;

    public String mPostcode;
    //选择地址的美互
    public int index = 0;
    //是否选中默认地址的标识
    public int IsDefault = 0;
    //修改地址的记录id
    public int mChangeAddressId = 0;
    public PopupWindow mPopupWindow;
    public EditText mEt_add_street;
    /**
     * These three stay null until the user confirms a choice in the city dialog, so a subclass
     * that reads them before then gets null.
     */
    public String mProvince;
    public String mCity;
    public String mArea;
    public EditText mEt_add_city;

    public String mMessage;
    public ProgressDialog mPbd;
    public MyAddressActivity mMa;


    public List<AddressBean.AddressDescBean> mAddressDescBeanList;

    public AddressBaseFragment() {
    }

    /**
     * Keeps the id of the address being edited for the subclass's ChangeOrNewAddress.
     */
    public AddressBaseFragment(int receiveAddressId) {
        mChangeAddressId = receiveAddressId;
    }


    @Override
    public View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_add_newaddress, null);
        mMyAddressActivity = (MyAddressActivity) this.getActivity();
        //收货人姓名
        mEt_add_name = (EditText) view.findViewById(R.id.et_add_name);
        //联系电话
        mEt_add_phone = (EditText) view.findViewById(R.id.et_add_phone);
        //选择地址按钮
        mRl_selectCity = (RelativeLayout) view.findViewById(R.id.rl_select_city);
        //显示选择的地址
        mTv_city = (TextView) view.findViewById(R.id.tv_city);
        //邮政编码
        mEt_add_zipCode = (EditText) view.findViewById(R.id.et_add_zipcode);
        //详细地址
        mEt_add_detailAddress = (EditText) view.findViewById(R.id.et_add_detailaddress);
        //是否设为默认地址
        mCb_moren = (CheckBox) view.findViewById(R.id.cb_moren);
        // mMa and mMyAddressActivity end up holding the same activity reference.
        mMa = (MyAddressActivity) this.getActivity();
        //保存收货地址按钮
        mBt_saveAddress = (Button) view.findViewById(R.id.bt_save_address);

        return view;
    }

    /**
     * 添加或者修改地址的方法
     */
    public abstract void ChangeOrNewAddress();

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        //选择城市按钮
        mRl_selectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so each opening starts from the preset
                // address rather than from the previous choice.
                ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(mContext);
                //显示对话框之前要先设置默认显示的地址
                mChangeAddressDialog.setAddress("广东", "深圳", "南山区");
                mChangeAddressDialog.show();
                // The listener is set after show(), and the confirmed province, city and area are
                // copied into the fields that ChangeOrNewAddress reads later.
                mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String province, String city, String area) {
                        UIUtils.showToast(mContext, province + "-" + city + "-" + area);
                        //显示用户选择城市的信息
                        mTv_city.setText(province + " " + city + " " + area);
                        //保存用户所选的地址信息，在后边的接口中传参
                        mProvince = province;
                        mCity = city;
                        mArea = area;
                    }
                });
            }
        });
        //保存收获地址按钮点击的逻辑、
        mBt_saveAddress.setOnClickListener(new View.OnClickListener() {
            // Each tap reads the customer id again (0 if none is stored), resets mId to 0 and
            // copies the text fields, so ChangeOrNewAddress called from here sees the latest
            // input.
            @Override
            public void onClick(View v) {
                //先后去本地的客户Id
                mCustomerID = UIUtils.mSp.getLong("customerid", 0);
                //当id为0的时候为保存新地址
                mId = 0;
                //获取用户的名字
                mUsetName = mEt_add_name.getText().toString();
                //获取用户的手机号码
                mMobelPhone = mEt_add_phone.getText().toString();
                //获取用户的邮编
                mPostcode = mEt_add_zipCode.getText().toString();
                //获取地址
                mAddress = mEt_add_detailAddress.getText().toString();

                // The loop returns once i reaches 99, which happens only when the address has at
                // least 100 characters. A 100-character address shows the too-long toast and
                // stops, while a 99-character one goes on to the checks below.
                int length = mAddress.length();
                for (int i = 0; i < length; i++) {
                    if (i >= 99) {
                        UIUtils.showToast(mContext, "详细地址过长");
                        return;
                    }
                }
                // The checks run in order and only the first failure is reported. An empty detail
                // address is caught only after both phone checks pass.
                if (TextUtils.isEmpty(mUsetName)) {
                    UIUtils.showToast(mContext, "收货人姓名不能为空");
                } else if (TextUtils.isEmpty(mMobelPhone)) {
                    UIUtils.showToast(mContext, "手机号码不能为空");
                } else if (!isFormater(mMobelPhone) || (mMobelPhone.getBytes().length) != 11) {
                    UIUtils.showToast(mContext, "电话号码格式不正确");
                } else if (TextUtils.isEmpty(mAddress)) {
                    UIUtils.showToast(mContext, "详细地址不能为空");
                } else {
                    // The checkbox state goes both into IsDefault and into the "isdefaultaddress"
                    // preference before ChangeOrNewAddress runs, so the subclass can read either.
                    if (mCb_moren.isChecked()) {
                        //标识为默认地址
                        IsDefault = 1;
                        UIUtils.mSp.putInt("isdefaultaddress", IsDefault);
                    } else {
                        //标识为非默认地址
                        IsDefault = 0;
                        UIUtils.mSp.putInt("isdefaultaddress", IsDefault);
                    }
                    //开启保存收获地址的方法
                    ChangeOrNewAddress();
                }
            }
        });
        super.initListener();

    }

    /**
     * 验证用户手机号
     */
    private boolean isFormater(String number) {
        // The pattern is a leading 1, one digit from 3 to 9, then nine more digits, making eleven
        // in all. String.matches requires the whole string to fit, so spaces, a country prefix or
        // extra digits fail.
        String numRex = "1[3-9]{1}[0-9]{9}";
        return number.matches(numRex);
    }

    @Override
    public void onResume() {
        super.onResume();
        //index置为0，防止多次点击添加新地址出现异常
        index = 0;
        // Paired with onPageEnd in onPause, so MobclickAgent sees one start and one end for each
        // visible period under "MyAddressActivity".
        MobclickAgent.onPageStart("MyAddressActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyAddressActivity");
    }
}
