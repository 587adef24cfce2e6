/*
 * Final step of a password-recovery flow hosted by ForgetPasswordActivity. It takes over the
 * activity's next button, reads the two password fields on click, and runs ChangePassTask on a
 * pooled thread. The task validates the input, sends the user id stored under "finduserid" with
 * the new password to HttpPostTest.changepwd, and reports every outcome with a toast posted to the
 * UI thread. On success it waits half a second and finishes the activity. The click handler and
 * the task share the password and message fields.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import sc.xinkeqi.com.sc_kq.ForgetPasswordActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.utils.HttpPostTest;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class FindPassWordFragment3 extends Fragment {
    private EditText mEt_new_password;
    private EditText mEt_new_repeatPassWord;

    private String mNewPassWord;
    private String mNewRepeatPassWord;
    private String mMessage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout's root sizing attributes are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.forgetpassword33, null);

        mEt_new_password=(EditText) view.findViewById(R.id.et_new_password);
        mEt_new_repeatPassWord=(EditText) view.findViewById(R.id.et_new_repeatpassword);

        // Runs after both EditTexts are found, because the click handler it installs reads them.
        initData();

        return view;
    }

    private void initData() {

        // The cast requires the host to be ForgetPasswordActivity, otherwise a ClassCastException
        // is thrown.
        final ForgetPasswordActivity fpa=(ForgetPasswordActivity)getActivity();
        fpa.mBt_next.setText("完成");
        fpa.mBt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming drops surrounding spaces, so a field holding only spaces counts as
                // empty in the checks below.
                mNewPassWord=mEt_new_password.getText().toString().trim();
                mNewRepeatPassWord=mEt_new_repeatPassWord.getText().toString().trim();

                ChangePassTask mChangePassTask=new ChangePassTask();
                // Keeps the network call off the UI thread; each click submits a new task.
                ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mChangePassTask);

            }
        });



    }

    /**
     * 判断修改密码合法性
     * @param newPassWord
     * @param newRepeatPassWord
     * @return　true ok　false
     */
    private boolean isNewPasswordOk(final String newPassWord, final String newRepeatPassWord) {
        // Returns true only when both fields pass the checks and the server reports success.
        boolean ischanged=false;

        // The checks run in order and only the first failing one shows a toast; none of them sends
        // a request.
        if(TextUtils.isEmpty(newPassWord)){
            UIUtils.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                UIUtils.showToast(UIUtils.getContext(),"新密码不能为空");
                }
            });
        }else if(TextUtils.isEmpty(newRepeatPassWord)){
            UIUtils.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    UIUtils.showToast(UIUtils.getContext(),"重复新密码不能为空");
                }
            });
        }else if(!(newPassWord).equals(newRepeatPassWord)){
            UIUtils.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    UIUtils.showToast(UIUtils.getContext(),"两次密码不一致");
                }
            });
        }else {
            try {
                // Falls back to an empty user name when the key is unset.
                String userName = UIUtils.mSp.getString("finduserid","");
                JSONObject jsonObject = HttpPostTest.changepwd(userName, mNewPassWord);
                // A missing key throws a JSONException and a null response throws a
                // NullPointerException; both reach the catch below.
                boolean isSuccess = jsonObject.getBoolean("IsSuccess");
                // Kept in a field so the posted runnables can read it when they run later on the
                // UI thread.
                mMessage = jsonObject.getString("Message");
                if (isSuccess) {
                    ischanged=true;
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.showToast(UIUtils.getContext(),mMessage);
                        }
                    });
                } else {
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.showToast(UIUtils.getContext(),mMessage);
                        }
                    });
                }
            }catch (Exception e){
                // Any request or parsing failure ends here, leaving ischanged false so the
                // activity stays open.
                e.printStackTrace();
            UIUtils.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    UIUtils.showToast(UIUtils.getContext(),"修改密码失败，请重试");
                }
            });
            }
        }
        return ischanged;
    }


    class ChangePassTask implements Runnable{

        @Override
        public void run() {
            // Reads the fields the click handler set just before submitting this task.
            boolean isChanged=isNewPasswordOk(mNewPassWord, mNewRepeatPassWord);
            if(isChanged){
                // Pauses the worker thread for 500 ms before the activity closes.
                SystemClock.sleep(500);
                ForgetPasswordActivity fpa=(ForgetPasswordActivity)getActivity();
                // getActivity returns null once the fragment is detached, so finish is skipped
                // then.
                if (fpa != null) {
                    fpa.finish();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause to time this page for analytics.
        MobclickAgent.onPageStart("ForgetActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ForgetActivity");
    }
}
