/*
 * Screen that collects a user's real name, ID number and mobile number, checks them and submits
 * them to the CompleteInfoF endpoint, then returns a result to the caller. initView reads earlier
 * values from UIUtils.mSp and locks any field that is already filled. The save button runs
 * checkCompleteInfo, which validates the editable fields, writes the valid ones back to the
 * preferences and, if all pass, asks for confirmation before toSaveMyInfo posts them. The ID type
 * picked in a custom dialog is kept in cardType and mIdStyle and persisted under "idcardtype". The
 * activity finishes with result code 3 and isComplete true after a successful save, or with result
 * code 2 and isComplete false when the user leaves through the toolbar back image.
 */
package sc.xinkeqi.com.sc_kq;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.OkPostUtils;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomDialog;

public class CompleteInfomationActivity extends ToolBarActivity {

    private Button mBt_complete_save;
    /**
     * Read from the UserId preference and sent as customerName.
     */
    private String mUserName;
    private TextView mTv_select_guonei;
    private TextView mTv_select_guowai;
    private TextView mTv_select_huzhao;
    private CustomDialog mCustomDialog;
    /**
     * Label of the chosen ID type. The default matches cardType 1, and only this domestic-ID label
     * turns on the ID-number check in checkCompleteInfo.
     */
    private String mIdStyle = "国内身份证";
    private RelativeLayout mRl_cardstyle_select;
    private TextView mTv_complete_idcard_select;
    private EditText mEt_complete_reallyName;
    private EditText mEt_complete_card_id;
    private EditText mEt_complete_phone_number;
    /**
     * Values that toSaveMyInfo submits. initView loads them from preferences, checkCompleteInfo
     * and storeInfo reset them, and a rejected save clears them.
     */
    private String mMobileNumber;
    private String mIdCard;
    private String mReallyName;
    /**
     * ID type code sent as idCardType; 1, 2 and 3 map to the domestic ID, foreign ID and passport
     * labels in seletCardStyle.
     */
    private int cardType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it calls setContentView and looks up the views that
        // initListener attaches click handlers to.
        initView();
        initListener();
    }

    private void initListener() {
        // One listener serves both the ID-type row and the save button and dispatches on the view
        // id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_complete_cardstyle_select:
                        showWarningDialog();
                        break;
                    case R.id.bt_complete_save:
                        checkCompleteInfo();
                        break;
                }

            }
        };

        mBt_complete_save.setOnClickListener(listener);
        mRl_cardstyle_select.setOnClickListener(listener);
    }

    /**
     * Validates the fields in the order name, ID, phone and stops with a toast at the first
     * failure. A field is read only while it is still focusable, so fields that initView locked
     * are sent as empty strings. Each field that passes is written to UIUtils.mSp before the next
     * one is checked, so a later failure still leaves the earlier values saved.
     */
    private void checkCompleteInfo() {
        if (mEt_complete_reallyName.isFocusable()) {
            mReallyName = mEt_complete_reallyName.getText().toString();
            if (mReallyName.equals("")) {
                UIUtils.showToast(CompleteInfomationActivity.this, "请填写真实姓名");
                // On failure, storeInfo reloads the fields from the preferences and falls back to
                // the typed text.
                storeInfo();
                return;
            } else {
                UIUtils.mSp.putString("reallyname", mReallyName);
            }
        } else {
            mReallyName = "";
        }

        if (mEt_complete_card_id.isFocusable()) {
            mIdCard = mEt_complete_card_id.getText().toString();
            if (mIdCard.equals("")) {
                UIUtils.showToast(CompleteInfomationActivity.this, "请填写证件号码");
                storeInfo();
                return;
            } else {
                // The length check applies only to the domestic ID label; foreign IDs and
                // passports accept any non-empty text.
                if (mIdStyle.equals("国内身份证") && !UIUtils.personIdValidation(mIdCard)) {
                    UIUtils.showToast(CompleteInfomationActivity.this, "您输入的身份证号码必须为15或18位");
                    storeInfo();
                    return;
                }
                UIUtils.mSp.putString("idcard", mIdCard);

            }
        } else {
            mIdCard = "";
        }

        if (mEt_complete_phone_number.isFocusable()) {
            mMobileNumber = mEt_complete_phone_number.getText().toString();
            if (mMobileNumber.equals("")) {
                UIUtils.showToast(CompleteInfomationActivity.this, "请填写手机号码");
                storeInfo();
                return;
            } else {
                // A true result from UIUtils.isFormater is treated as a bad format here.
                if (UIUtils.isFormater(mMobileNumber)) {
                    UIUtils.showToast(CompleteInfomationActivity.this, "电话号码格式不正确");
                    storeInfo();
                    return;
                } else {
                    // Counts bytes in the platform default charset. For a digit-only number that
                    // equals the digit count, so 10 or 13 digits are rejected and exactly 11 pass.
                    if (mMobileNumber.getBytes().length != 11) {
                        UIUtils.showToast(CompleteInfomationActivity.this, "电话号码格式不正确");
                        storeInfo();
                        return;
                    }
                    UIUtils.mSp.putString("mobilenumber", mMobileNumber);
                }
            }

        } else {
            mMobileNumber = "";
        }

        // Reached only when every editable field passed; nothing is sent until the user confirms.
        showSaveDialog();
    }

    private void showSaveDialog() {
        new AlertDialog.Builder(this)
                .setTitle("注意")
                .setMessage("完善信息保存后不可更改,请谨慎填写")
                .setNegativeButton("留下完善", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button triggers the network call. The other button just
                        // closes the dialog and keeps the entered data.
                        toSaveMyInfo();
                    }
                })
                .show();
    }

    /**
     * Reloads the three values after a validation failure. A preference value wins when present,
     * so a field saved earlier in the same check or in an earlier session is kept. Otherwise the
     * current text of the edit field is used, even if that text just failed.
     */
    public void storeInfo() {
        //防止信息遗失
        mMobileNumber = UIUtils.mSp.getString("mobilenumber", "");
        mIdCard = UIUtils.mSp.getString("idcard", "");
        mReallyName = UIUtils.mSp.getString("reallyname", "");
        if (mReallyName.equals("")) {
            mReallyName = mEt_complete_reallyName.getText().toString();
        }
        if (mIdCard.equals("")) {
            mIdCard = mEt_complete_card_id.getText().toString();
        }

        if (mMobileNumber.equals("")) {
            mMobileNumber = mEt_complete_phone_number.getText().toString();
        }
    }

    private void toSaveMyInfo() {
        // Endpoint path that SignUtils.getSign receives together with the parameters.
        String keyWords = "/CustomerCenter/CompleteInfoF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerName", mUserName);
        map.put("reallyName", mReallyName);
        map.put("idCard", mIdCard);
        map.put("mobile", mMobileNumber);
        map.put("idCardType", cardType);
        // The call receives the signed map, not the raw one.
        Map infoMap = SignUtils.getSign(map, keyWords);

        ComicServer.completeInfo(infoMap, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String Message = baseBean.getMessage();
                // Result code 3 with isComplete true tells the caller the save succeeded; the
                // launching intent is reused to carry the flag.
                if (isSuccess) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isComplete", true);
                    Intent Centerintent = getIntent();
                    Centerintent.putExtras(bundle);
                    setResult(3, Centerintent);
                    UIUtils.showToast(CompleteInfomationActivity.this, Message);
                    finish();
                } else {
                    // Clearing the values after a rejected save means the next checkCompleteInfo
                    // call rebuilds them from the edit fields.
                    mReallyName = "";
                    mMobileNumber = "";
                    mIdCard = "";
                    UIUtils.showToast(CompleteInfomationActivity.this, Message);
                }
            }

            @Override
            protected void _onError(String message) {
                // Only the error text is shown; the entered values stay as they are.
                UIUtils.showToast(CompleteInfomationActivity.this, message);
            }
        });
    }

    /**
     * Alternative submission through OkPostUtils. It posts the same five parameters and parses the
     * raw JSON reply for IsSuccess and Message.
     */
    class InfoSaveTask implements Runnable {

        @Override
        public void run() {
            OkPostUtils ok = new OkPostUtils();
            //Post提交接口地址
            String url = "http://api.shop.example/CustomerCenter/CompleteInfoF?";
            String keyWords = "/CustomerCenter/CompleteInfoF?";
            Map<String, Object> map = new HashMap<>();
            map.put("customerName", mUserName);
            map.put("reallyName", mReallyName);
            map.put("idCard", mIdCard);
            map.put("mobile", mMobileNumber);
            map.put("idCardType", cardType);
            ok.post(url, keyWords, map, new OkPostUtils.HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    JSONTokener jsonTokener = new JSONTokener(data);
                    try {
                        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                        boolean isSuccess = jsonObject.getBoolean("IsSuccess");
                        final String Message = jsonObject.getString("Message");
                        if(isSuccess){
                            // UI updates are handed to UIUtils.postTaskSafely instead of being
                            // done inside the HTTP callback.
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isComplete", true);
                                    Intent Centerintent = getIntent();
                                    Centerintent.putExtras(bundle);
                                    setResult(3, Centerintent);
                                    UIUtils.showToast(CompleteInfomationActivity.this, Message);
                                    finish();
                                }
                            });
                        }else {
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    mReallyName = "";
                                    mMobileNumber = "";
                                    mIdCard = "";
                                    UIUtils.showToast(CompleteInfomationActivity.this, Message);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing IsSuccess or Message key ends here with only
                        // a stack trace, and the user sees no toast.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(final String msg) {
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.showToast(CompleteInfomationActivity.this, msg);
                        }
                    });
                }
            });


        }
    }

    private void initView() {
        mUserName = UIUtils.mSp.getString("UserId", "");
        setContentView(R.layout.activity_complete);
        mBt_complete_save = (Button) findViewById(R.id.bt_complete_save);
        mRl_cardstyle_select = ((RelativeLayout) findViewById(R.id.rl_complete_cardstyle_select));
        mTv_complete_idcard_select = ((TextView) findViewById(R.id.tv_complete_idcard_select));
        mEt_complete_reallyName = ((EditText) findViewById(R.id.et_complete_reallyName));
        mEt_complete_card_id = ((EditText) findViewById(R.id.et_complete_card_id));
        mEt_complete_phone_number = ((EditText) findViewById(R.id.et_complete_phone_number));
        // Values saved by an earlier check are restored so the user does not have to retype them.
        mMobileNumber = UIUtils.mSp.getString("mobilenumber", "");
        mIdCard = UIUtils.mSp.getString("idcard", "");
        mReallyName = UIUtils.mSp.getString("reallyname", "");

        // Restores the last chosen ID type and defaults to 1 when none was stored.
        cardType = UIUtils.mSp.getInt("idcardtype", 1);
        seletCardStyle(cardType);
        //判断是否填写过信息，如果有就不用再次填写了
        if (mReallyName.equals("")) {
            mEt_complete_reallyName.setHint("请填写真实姓名");
        } else {
            mEt_complete_reallyName.setText(mReallyName);
            // Locking the field also makes checkCompleteInfo skip it, because that method tests
            // isFocusable.
            mEt_complete_reallyName.setFocusable(false);
            mEt_complete_reallyName.setClickable(false);
        }

        if (mIdCard.equals("")) {
            mEt_complete_card_id.setHint("请填写证件号码");
        } else {
            mEt_complete_card_id.setText(mIdCard);
            mEt_complete_card_id.setFocusable(false);
            mEt_complete_card_id.setClickable(false);
        }

        if (mMobileNumber.equals("")) {
            mEt_complete_phone_number.setHint("请填写手机号码");
        } else {
            mEt_complete_phone_number.setText(mMobileNumber);
            mEt_complete_phone_number.setFocusable(false);
            mEt_complete_phone_number.setClickable(false);
        }

        // Shown every time the screen is created, before any input.
        showNoCompleteDialog();
    }

    private void showWarningDialog() {
        // A new CustomDialog is built on each tap of the ID-type row, and its three options are
        // wired before it is shown.
        mCustomDialog = new CustomDialog(this, R.style.customDialog, R.layout.layout_select_idcard);
        mCustomDialog.setCanceledOnTouchOutside(true);
        View view = mCustomDialog.getCustomView();
        mTv_select_guonei = ((TextView) view.findViewById(R.id.tv_select_guonei));
        mTv_select_guowai = ((TextView) view.findViewById(R.id.tv_select_guowai));
        mTv_select_huzhao = ((TextView) view.findViewById(R.id.tv_select_huzhao));
        initDialogListener();
        mCustomDialog.show();
    }

    private void initDialogListener() {

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {

                    case R.id.tv_select_guonei:
                        mCustomDialog.dismiss();
                        cardType = 1;
                        seletCardStyle(cardType);
                        break;
                    case R.id.tv_select_guowai:
                        mCustomDialog.dismiss();
                        cardType = 2;
                        break;
                    case R.id.tv_select_huzhao:
                        mCustomDialog.dismiss();
                        cardType = 3;
                        break;

                }
                // Runs on every click, so the type is persisted and the label refreshed whichever
                // option was tapped.
                UIUtils.mSp.putInt("idcardtype", cardType);
                seletCardStyle(cardType);
            }
        };


        mTv_select_huzhao.setOnClickListener(onClickListener);
        mTv_select_guonei.setOnClickListener(onClickListener);
        mTv_select_guowai.setOnClickListener(onClickListener);

    }


    /**
     * The parameter shadows the field. Codes outside 1 to 3 leave mIdStyle unchanged, but it is
     * still written to the label.
     */
    private void seletCardStyle(int cardType) {

        switch (cardType) {
            case 1:
                mIdStyle = "国内身份证";
                break;
            case 2:
                mIdStyle = "国外身份证";
                break;
            case 3:
                mIdStyle = "护照";
                break;
        }
        mTv_complete_idcard_select.setText(mIdStyle);
    }

    private void showNoCompleteDialog() {
        // Tells the user that login stays blocked until the info is complete; its button only
        // dismisses it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(CompleteInfomationActivity.this);
        dialog.setTitle("请完善用户信息");
        dialog.setMessage("该账户信息还未完善,尚无法登录,请先完善信息");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // The standard navigation icon is removed and replaced by the inflated layout's left
        // image, whose tap opens the leave-confirmation dialog.
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Inflates toolbar_button directly into the toolbar. Its search field and text button are
        // hidden, so only the title and the back image show.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView tv_title = ((TextView) view.findViewById(R.id.textName));
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);

        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setTextColor(Color.parseColor("#333333"));
        tv_title.setText("完善用户信息");

        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancleDialog();
            }
        });

    }

    private void showCancleDialog() {
        // Leaving returns result code 2 with isComplete false through the launching intent;
        // choosing to continue just closes the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(CompleteInfomationActivity.this);
        dialog.setTitle("是否确定要放弃完善信息回到登录界面?");
        dialog.setMessage("用户信息没有完善无法成功登录");
        dialog.setPositiveButton("确定离开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isComplete", false);
                Intent Centerintent = getIntent();
                Centerintent.putExtras(bundle);
                setResult(2, Centerintent);
                finish();
            }
        })
                .setNegativeButton("继续完善", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
}
