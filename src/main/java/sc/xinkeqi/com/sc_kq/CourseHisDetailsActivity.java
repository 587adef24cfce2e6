/*
 * Shows one past training-attendance record built entirely from intent extras: title, period
 * number, formatted price, date range, address, attendee name, ID card and mobile, plus a
 * thumbnail loaded with Picasso and a badge that shows whether the attendee joined. onCreate hands
 * off to initView. initView reads every extra first and only then sets the layout and fills the
 * views. The toolbar override reuses a shared toolbar layout, hides its search field and text
 * button, shows a fixed title and turns the left icon into a back button.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class CourseHisDetailsActivity extends ToolBarActivity
{
    private TextView mTv_course_hisactive_title;
    private TextView mTv_course_hisactive_period;
    private TextView mTv_course_hisactive_money;
    private TextView mTv_course_hisactive_starttime;
    private TextView mTv_course_hisactive_address;
    private TextView mTv_course_hisactive_name;
    private TextView mTv_course_hisactive_idcard;

    private TextView mTv_course_hisactive_phoneNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();


    }

    private void initView()
    {
        Intent intent = getIntent();

        // Absent boolean, double and int extras fall back to the defaults given below (false,
        // 0.00, 0). A record sent without TrainNumber therefore shows period 0 and the not-joined
        // badge.
        String Title = intent.getStringExtra("Title");
        String Thumbnail = intent.getStringExtra("Thumbnail");
        String TrainAddress = intent.getStringExtra("TrainAddress");
        String TrainStartDate = intent.getStringExtra("TrainStartDate");
        String TrainEndDate = intent.getStringExtra("TrainEndDate");
        String AttendReallyName = intent.getStringExtra("AttendReallyName");
        String AttendIDCard = intent.getStringExtra("AttendIDCard");
        String AttendMobile = intent.getStringExtra("AttendMobile");
        boolean IsAttend = intent.getBooleanExtra("IsAttend", false);

        double Price = intent.getDoubleExtra("Price", 0.00);
        int TrainNumber = intent.getIntExtra("TrainNumber", 0);


        // The layout must be set before any findViewById call, or every lookup below returns null.
        setContentView(R.layout.activity_course_his_details);
        ImageView iv_logo = (ImageView) findViewById(R.id.iv_logo);
        ImageView iv_course_hisactive_img = (ImageView) findViewById(R.id.iv_course_hisactive_img);

        mTv_course_hisactive_title = (TextView) findViewById(R.id.tv_course_hisactive_title);
        mTv_course_hisactive_period = (TextView) findViewById(R.id.tv_course_hisactive_period);
        mTv_course_hisactive_money = (TextView) findViewById(R.id.tv_course_hisactive_money);
        mTv_course_hisactive_starttime = (TextView) findViewById(R.id.tv_course_hisactive_starttime);
        mTv_course_hisactive_address = (TextView) findViewById(R.id.tv_course_hisactive_address);
        mTv_course_hisactive_name = (TextView) findViewById(R.id.tv_course_hisactive_name);
        mTv_course_hisactive_idcard = (TextView) findViewById(R.id.tv_course_hisactive_idcard);
        mTv_course_hisactive_phoneNumber = (TextView) findViewById(R.id.tv_course_hisactive_phoneNumber);

        mTv_course_hisactive_title.setText(Title);
        // The period number is wrapped in fixed text, so TrainNumber 3 is shown as 第3期.
        mTv_course_hisactive_period.setText("第" + TrainNumber + "期");
        mTv_course_hisactive_money.setText(UIUtils.getOrangePriceSuper(UIUtils.getDecimalFormat().format(Price)));
        // Start and end dates are joined with 至. If either extra is missing, Java string
        // concatenation shows it as the text null.
        mTv_course_hisactive_starttime.setText(TrainStartDate + "至" + TrainEndDate);
        mTv_course_hisactive_address.setText(TrainAddress);
        mTv_course_hisactive_name.setText(AttendReallyName);
        mTv_course_hisactive_idcard.setText(AttendIDCard);
        mTv_course_hisactive_phoneNumber.setText(AttendMobile);

        // The image address is the stored baseimageurl value with the Thumbnail path appended
        // directly, with no separator added.
        String imageUrl = UIUtils.mSp.getString("baseimageurl", "");

        // RGB_565 keeps no alpha channel and uses two bytes per pixel instead of four. If the load
        // fails, the error drawable is shown instead.
        Picasso.with(UIUtils.getContext())
                .load(imageUrl + Thumbnail)
                .error(R.mipmap.productdetails_img_nor)
                .config(Bitmap.Config.RGB_565)
                .into(iv_course_hisactive_img);


        // The badge shows the join_ok icon when IsAttend is true and join_no otherwise, including
        // when the extra is absent.
        if (IsAttend)
        {
            iv_logo.setImageResource(R.mipmap.curriculum_icon_join_ok);
        }
        else
        {
            iv_logo.setImageResource(R.mipmap.curriculum_icon_join_no);
        }


    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar)
    {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();//显示更多菜单
        // Clearing the default navigation icon leaves the custom left ImageView as the only back
        // control.
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        LayoutInflater lif = getLayoutInflater();//加载Layout
        // Because the toolbar is passed as root, the layout is attached to it and the returned
        // view is the toolbar itself. The lookups below therefore search inside the toolbar.
        View view = lif.inflate(R.layout.toolbar_button, toolbar);//加载toolbar_button.xml

        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);

        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);

        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));

        mTv_name.setText("参训记录详情");


        //左上角
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The left icon behaves exactly like the system back key.
                onBackPressed();
            }
        });

    }


}
