/*
 * Shows the signed-in member's user ID and nickname from shared preferences, plus a QR code for
 * registering under them. initView fills the text views and finds the image view. initData then
 * runs RegisterTGTask on a pool thread. That task fetches a value from the server, appends the
 * stored customer ID, and posts QR generation and display back to the UI thread. onResume and
 * onPause bracket the page as "RegisterTG" for analytics.
 */
package sc.xinkeqi.com.sc_kq.fragment.registermanager;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.RegisterTGBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.RegisterTGProtocol;
import sc.xinkeqi.com.sc_kq.utils.CodeUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 键客注册二维码
 */

public class MyRegisterTGFragment extends BaseFragment {
    private TextView mTv_customerId;
    private ImageView mQrImgImageView;
    private Resources mR;
    private Bitmap mBitmap;
    private long mCustomerId;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_myregister, null);
        // Defaults to 0 when no customer ID has been saved, so the QR content would then end in
        // "0".
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        String userName = UIUtils.mSp.getString("UserId", "");
        mTv_customerId = (TextView) view.findViewById(R.id.tv_customerId);

        TextView tv_netname = (TextView) view.findViewById(R.id.tv_netname);
        String netname = UIUtils.mSp.getString("netname","");
        tv_netname.setText(netname);

        mTv_customerId.setText(""+userName);
        mR = getResources();
        //注册会员编号生产二维码的图片
        mQrImgImageView = (ImageView) view.findViewById(R.id.iv_qr_image);

        return view;
    }

    @Override
    public void initData() {
        RegisterTGTask mRegisterTGTask = new RegisterTGTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mRegisterTGTask);
        super.initData();
    }

    class RegisterTGTask implements Runnable {

        @Override
        public void run() {
            try {
                RegisterTGProtocol registerTGProtocol = new RegisterTGProtocol();
                RegisterTGBean registerTGBean = registerTGProtocol.lodateDataShopNoCatchFromNet();
                if (registerTGBean != null) {
                    // This is plain string concatenation: data "abc" with customer ID 42 gives
                    // "abc42". It is built before the null check below, so a null data value
                    // yields "null42", which is logged but never encoded.
                    final String contentString = registerTGBean.getData() + mCustomerId;
                    Log.i("MyRegisterTGFragment", contentString);

                    if (registerTGBean.getData() != null) {
                        // Bitmap creation and setImageBitmap go through postTaskSafely because
                        // this runnable is on a pool thread and views may only be touched from the
                        // UI thread.
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    qrCodeBitmap = CodeUtils.createCode(mContext, contentString);
                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }
                                // If createCode threw, qrCodeBitmap keeps its previous value (null
                                // on first load), so the image view is left empty.
                                mQrImgImageView.setImageBitmap(qrCodeBitmap);
                            }
                        });
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    Bitmap qrCodeBitmap = null;

    @Override
    public void onResume() {
        super.onResume();
        // Must stay paired with onPageEnd in onPause under the same page name for the analytics
        // page timing to close.
        MobclickAgent.onPageStart("RegisterTG");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterTG");
    }
}
