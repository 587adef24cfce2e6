/*
 * Runs the first step of password recovery, where the user enters a user name and the text of a
 * generated captcha image. Tapping the host activity's next button checks both inputs on the main
 * thread. Each failure posts a code to mHandler, which shows the matching toast; on success,
 * PassWordTask runs on the shared thread pool. That task looks up the account, saves its phone
 * number, customer id and name in shared storage, and asks the host to switch to
 * FindPasswordFragment2. The host must be ForgetPasswordActivity, whose back and next buttons this
 * fragment wires up.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import sc.xinkeqi.com.sc_kq.ForgetPasswordActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.bean.PersonBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.ForgetPasswordProtocol;
import sc.xinkeqi.com.sc_kq.utils.Code;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class FindPasswordFragment extends Fragment {

    /**
     * Message codes for mHandler; each one selects one validation toast.
     */
    private static final int USERNAMENULL = 1;
    private static final int YANZHENGMANULL = 2;
    private static final int YANZHENGMAERROR = 3;

    private EditText mEt_find_name;
    private EditText mEt_find_yanzhengma;
    private ImageView mIv_find_yanzhengma;
    private String mFindUserId;
    private String mMobile;
    private String mFindYanzhengma;
    private String mCode1;
    private Code mCode;
    private ForgetPasswordActivity mFpa;
    /**
     * Text of the most recently refreshed captcha; null until the image is first tapped.
     */
    private String mCode2;
    private String mMessage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forgetpassword11, null);
        mEt_find_name = (EditText) view.findViewById(R.id.et_find_username);
        mEt_find_yanzhengma = (EditText) view.findViewById(R.id.et_find_yanzhengma);
        mIv_find_yanzhengma = (ImageView) view.findViewById(R.id.iv_find_yanzhengma);

        initData();
        // initListener casts the host activity and sets its buttons, so it needs the host to be a
        // ForgetPasswordActivity.
        initListener();

        return view;
    }

    private void initData() {
        mCode = new Code();
        mIv_find_yanzhengma.setImageBitmap(mCode.createBitmap());
        // Trimmed so it compares cleanly with the trimmed input checked in the next-button
        // handler.
        mCode1 = mCode.getCode().trim();
    }

    private void initListener() {
        mFpa = (ForgetPasswordActivity) getActivity();
        mFpa.mIv_find_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFpa.finish();
            }
        });
        mFpa.mBt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFindUserId = mEt_find_name.getText().toString().trim();
                mFindYanzhengma = mEt_find_yanzhengma.getText().toString().trim();

                if (TextUtils.isEmpty(mFindUserId)) {
                    // Each failure only posts its code from a short-lived thread, and mHandler
                    // shows the toast.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.obtainMessage(USERNAMENULL).sendToTarget();
                        }
                    }).start();
                } else if (TextUtils.isEmpty(mFindYanzhengma)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.obtainMessage(YANZHENGMANULL).sendToTarget();
                        }
                    }).start();
                } else if (!mFindYanzhengma.equalsIgnoreCase(mCode1) && !mFindYanzhengma.equalsIgnoreCase(mCode2)) {
                    // Rejected only when the input matches neither the first nor the latest
                    // captcha text, ignoring case; while mCode2 is null, the comparison with it is
                    // simply false.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.obtainMessage(YANZHENGMAERROR).sendToTarget();
                        }
                    }).start();
                } else {
                    // The lookup runs off the main thread on the shared five-thread pool.
                    PassWordTask mPassWordTask = new PassWordTask();
                    ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mPassWordTask);
                }
            }
        });

        mIv_find_yanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIv_find_yanzhengma.setImageBitmap(mCode.createBitmap());
                // mCode1 is never replaced, so after refreshes both the first captcha text and the
                // newest one are accepted.
                mCode2 = mCode.getCode().trim();
            }
        });
    }


    /**
     * Bound to the looper of the thread that builds the fragment. A code with no case, such as the
     * 0 sent by PassWordTask, only reaches the base handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case USERNAMENULL:
                    UIUtils.showToast(UIUtils.getContext(), "用户名不能为空");
                    break;
                case YANZHENGMANULL:
                    UIUtils.showToast(UIUtils.getContext(), "验证码不能为空");
                    break;
                case YANZHENGMAERROR:
                    UIUtils.showToast(UIUtils.getContext(), "验证码输入错误,点击切换下一个");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause under the same page name.
        MobclickAgent.onPageStart("ForgetActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ForgetActivity");
    }

    /**
     * Runs on a pool thread and reads mFindUserId as set by the click that queued it.
     */
    class PassWordTask implements Runnable {

        @Override
        public void run() {
            try {

                // The entered id is saved before the lookup, whether or not the lookup succeeds.
                UIUtils.mSp.putString("UserId", mFindUserId);
                ForgetPasswordProtocol forgetPasswordProtocol = new ForgetPasswordProtocol();
                PersonBean personBean = forgetPasswordProtocol.loadDataCenterUserDesc(mFindUserId);
                // A null result ends the task with no message and no toast.
                if (personBean != null) {
                    // 是否成功
                    boolean isSucess = personBean.getIsSuccess();
                    mMessage = personBean.getMessage();
                    if (isSucess) {
                        PersonBean.SinglePersonBean singlePersonBean = personBean.getList();
                        String phoneNumber = singlePersonBean.getMobile();
                        UIUtils.mSp.putString("registerphonenumber", phoneNumber);
                        //客户ID
                        UIUtils.mSp.putLong("forgetcustomerid", singlePersonBean.getCustmerID());
                        UIUtils.mSp.putString("finduserid", singlePersonBean.getCustmerName());
                        //下页跳转
                        mFpa.replaceFragment(new FindPasswordFragment2());
                        mHandler.sendEmptyMessage(0);
                    } else {

                        // The failure toast is posted to the main thread and shows the message
                        // from the response.
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(0);
                                UIUtils.showToast(UIUtils.getContext(), mMessage);
                            }
                        });
                    }
                }
            } catch (IOException e) {
                // An IOException from the lookup ends with a network error toast instead of the
                // next step.
                mHandler.sendEmptyMessage(0);
                e.printStackTrace();
                UIUtils.showToast(UIUtils.getContext(), "网络连接异常");
            }
        }
    }
}
