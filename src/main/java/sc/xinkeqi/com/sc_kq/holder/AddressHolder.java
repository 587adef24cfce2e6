/*
 * Fills one address list row: initHolderView inflates the row layout and keeps its views, then
 * refreshHolderView writes the receiver's name, phone and one address string from an
 * AddressDescBean. The address joins province, city, town and street with no separators, and any
 * null part appears as the text "null".
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.AddressBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class AddressHolder extends BaseHolder<AddressBean.AddressDescBean> {
    private CheckBox mCb_address;
    private TextView mTv_addressName;
    private TextView mTv_addressPhone;
    private TextView mTv_receive_address;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_fragment_address_listview, null);
        //默认地址
        mCb_address = (CheckBox) view.findViewById(R.id.cb_address);
        //收货人姓名
        mTv_addressName = (TextView) view.findViewById(R.id.tv_address_name);
        //收货人电话
        mTv_addressPhone = (TextView) view.findViewById(R.id.tv_address_phone);
        //收货地址
        mTv_receive_address = (TextView) view.findViewById(R.id.really_receive_address);
        return view;
    }

    @Override
    public void refreshHolderView(AddressBean.AddressDescBean bean) {
        // The isClick preference is read on every bind with false as default, so the
        // default-address checkbox shows on all rows or on none.
        boolean mIsClick = UIUtils.mSp.getBoolean("isClick", false);
        if (mIsClick == true){
            //显示默认地址
            mCb_address.setVisibility(View.VISIBLE);
        }else{
            //隐藏默认地址
            mCb_address.setVisibility(View.GONE);
        }

        //收货人姓名
        mTv_addressName.setText(bean.getUserName());
        //收货人电话
        mTv_addressPhone.setText(bean.getMobilePhone());
        //收货地址
        mTv_receive_address.setText(bean.getProvinceName() + bean.getCityName() + bean.getTownName() + bean.getAddress());
    }
}
