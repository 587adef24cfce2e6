/*
 * Shows one purchased course and turns its status into an action. refreshHolderView fills title,
 * purchase time and status name, and attaches two click listeners that capture the bound bean. One
 * listener opens the session history, the other switches on the status. Statuses 1 and 4 open the
 * package details screen for a booking or a repeat purchase. Statuses 2, 3, 5 and 6 remember the
 * train order id, store a train type and open a password dialog. A confirmed password is
 * encrypted, signed and sent to the server. Only a successful reply stores the order id and opens
 * the training information screen.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.CourseHisActiveActivity;
import sc.xinkeqi.com.sc_kq.CourseMyOrderActivity;
import sc.xinkeqi.com.sc_kq.FirstPackageDetailsActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.TrainPackageInformationActivity;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.CourseBean;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class CourseOrderHolder extends BaseHolder<CourseBean.DataBean> {

    private TextView mTv_course_myorder_product_name;
    private TextView mTv_course_myorder_product_desc;
    private TextView mTv_course_myorder_product_his;
    private TextView mTv_course_myorder_product_subscribe;
    private ImageView mIv_course_myorder_product_img;
    private String mBaseUrl;
    private long mCustomerId;
    private String mCustomerName;
    /**
     * Set just before the dialog opens and read in the success callback. It is shared holder
     * state, so the last clicked item decides which id is stored.
     */
    private String mTrainOrderId;
    private String mPwd;
    /**
     * The dialog now showing. Each showPWDDialog call replaces it, and the close and success paths
     * end it through this field.
     */
    private Dialog mDialog;

    @Override
    public View initHolderView() {
        mBaseUrl = UIUtils.mSp.getString("baseimageurl", "");
        // The id defaults to 0 and the name to an empty string when nothing is stored. Both are
        // read once and sent with every password check.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mCustomerName = UIUtils.mSp.getString("UserId", "");
        //填充holder对应的View
        View view = View.inflate(UIUtils.getContext(), R.layout.item_course_myorder_holder, null);
        mTv_course_myorder_product_name = (TextView) view.findViewById(R.id.tv_course_myorder_product_name);
        mTv_course_myorder_product_desc = (TextView) view.findViewById(R.id.tv_course_myorder_product_desc);
        mTv_course_myorder_product_his = (TextView) view.findViewById(R.id.tv_course_myorder_product_his);
        mTv_course_myorder_product_subscribe = (TextView) view.findViewById(R.id.tv_course_myorder_product_subscribe);
        mIv_course_myorder_product_img = (ImageView) view.findViewById(R.id.iv_course_myorder_product_img);
        return view;
    }

    @Override
    public void refreshHolderView(CourseBean.DataBean bean) {
        mTv_course_myorder_product_name.setText(bean.getTitle());
        mTv_course_myorder_product_desc.setText("购买时间:" + bean.getPurchaseTime());
        mTv_course_myorder_product_subscribe.setText(bean.getStatusName());
        // Listeners are set again on every refresh and replace those of the previous bean, so
        // clicks act on the bean now shown.
        mTv_course_myorder_product_his.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UIUtils.getContext(), CourseHisActiveActivity.class);
                intent.putExtra("courseID", bean.getCourseID());
                // The new-task flag lets startActivity work from a context that is not an
                // Activity, which the one returned here may be.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });
        mTv_course_myorder_product_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int state = bean.getStatus();
                // Statuses 2 and 3 behave the same, as do 5 and 6. The two pairs differ only in
                // storing train type 1 or 2 before the dialog. A status outside 1 to 6 does
                // nothing.
                switch (state) {
                    case 1:
                        //去预约
                        UIUtils.addActivity(CourseMyOrderActivity.instance);
                        Intent intent = new Intent(UIUtils.getContext(), FirstPackageDetailsActivity.class);
                        intent.putExtra("CourseID", bean.getCourseID());
                        // Case 1 sends TrainType 1 for a booking, and case 4 sends 2 for a repeat
                        // purchase.
                        intent.putExtra("TrainType", 1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                        break;
                    case 2:
                        //微码查看
                        mTrainOrderId = bean.getCourseTrainOrderID();
                        // Written before the password is checked, so the value stays stored even
                        // if the dialog is closed or verification fails.
                        UIUtils.mSp.putInt("traintype", 1);
                        showPWDDialog();
                        break;
                    case 3:
                        //微码查看
                        mTrainOrderId = bean.getCourseTrainOrderID();
                        UIUtils.mSp.putInt("traintype", 1);
                        showPWDDialog();
                        break;
                    case 4:
                        //复购
                        UIUtils.addActivity(CourseMyOrderActivity.instance);
                        Intent repeatIntent = new Intent(UIUtils.getContext(), FirstPackageDetailsActivity.class);
                        repeatIntent.putExtra("CourseID", bean.getCourseID());
                        repeatIntent.putExtra("TrainType", 2);
                        repeatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(repeatIntent);
                        break;
                    case 5:
                        //复购微码查看
                        mTrainOrderId = bean.getCourseTrainOrderID();
                        UIUtils.mSp.putInt("traintype", 2);
                        showPWDDialog();
                        break;
                    case 6:
                        //复购微码查看
                        mTrainOrderId = bean.getCourseTrainOrderID();
                        UIUtils.mSp.putInt("traintype", 2);
                        showPWDDialog();
                        break;
                }
            }
        });
        Picasso.with(UIUtils.getContext()).load(mBaseUrl + bean.getThumbnail()).error(R.mipmap.productdetails_img_nor).config(Bitmap.Config.RGB_565).into(mIv_course_myorder_product_img);
    }

    private void showPWDDialog() {
        // Built on the activity instance because a dialog needs an activity window. A new dialog
        // and layout are made on each call.
        mDialog = new Dialog(CourseMyOrderActivity.instance, R.style.myNewscloseDialogStyle);
        View layout = View.inflate(CourseMyOrderActivity.instance, R.layout.layout_course_order_train_pwd_dialog, null);
        mDialog.setContentView(layout);
        ImageView iv_dialog_close = (ImageView) layout.findViewById(R.id.iv_dialog_close);
        TextView bt_comfir = (TextView) layout.findViewById(R.id.tv_comfir);
        EditText et_pwd = (EditText) layout.findViewById(R.id.et_pwd);
        // Touches outside do not close it, so it ends through the close icon, the back key or a
        // successful check.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
            }
        });
        bt_comfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPwd = et_pwd.getText().toString();
                // An empty field keeps the dialog open with a prompt and does not call the server.
                if (TextUtils.isEmpty(mPwd)) {
                    UIUtils.showToast(UIUtils.getContext(), "请输入支付密码");
                } else {
                    comfirInfotmation();
                }
            }
        });
    }

    private void comfirInfotmation() {
        //密码加密
        try {
            // mPwd is replaced by its encrypted form. The next confirm reads the field again, so a
            // retry never encrypts twice. If encryption throws, the check is dropped and the
            // dialog stays open.
            mPwd = UIUtils.getDesStr(mPwd);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String keyWords = "/Course/VerifyPwdF?";
        Map<String, Object> map = new HashMap<>();
        map.put("pwd", mPwd);
        map.put("customerName", mCustomerName);
        map.put("customerID", mCustomerId);
        // The parameters go to SignUtils.getSign together with the endpoint path, and only the
        // returned map is sent. Any new parameter must be put into map before this call.
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.verifyErJiPwd(infoMap, new RxSubscribe<BaseBean>(CourseMyOrderActivity.instance) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                if (isSuccess) {
                    //密码验证成功,跳转
                    UIUtils.mSp.putString("trainerweimainformation", mTrainOrderId);
                    // The dialog is dismissed only here. On a failed check it stays open for
                    // another try, and the server's message is shown.
                    mDialog.dismiss();
                    UIUtils.addActivity(CourseMyOrderActivity.instance);
                    Intent intent = new Intent(UIUtils.getContext(), TrainPackageInformationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                    UIUtils.showToast(UIUtils.getContext(), message);
                } else {
                    UIUtils.showToast(UIUtils.getContext(), message);
                }
            }

            @Override
            protected void _onError(String message) {
                // Network or server errors show the message and leave the dialog open.
                UIUtils.showToast(UIUtils.getContext(), message);
            }
        });
    }

}
