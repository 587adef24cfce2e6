/*
 * Confirms to the user that a course package was bought, then offers two ways out. onCreate calls
 * initView before initListener. initView inflates the layout, looks up the title text and both
 * buttons, and fills the title from a stored course name. initListener attaches one shared click
 * listener to the two buttons. Each button calls MyApplication.exit(), starts its target screen
 * (the course package list or the course order list), and then finishes this activity.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class CoursePaySuccessActivity extends AppCompatActivity {
    private final String FIRSTORDER = "firstOrder";
    private final String REPEATORDER = "repeatOrder";
    private final String COURSEORDER = "courseOrder";
    private Button mBt_back_to_course_home;
    private Button mBt_back_to_course_order;
    private TextView mTv_title_success;
    private String mCourseWhere;
    private static final int DATASUCCESS = 1;
    private static final int DATAERROR = 2;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: initListener calls setOnClickListener on the button fields that
        // initView assigns, and they are still null before that.
        initView();
        initListener();
    }



    private void initListener() {
        // A single listener serves both buttons and picks the branch by the clicked view's id.
        // Both branches use the same order: exit, start the new activity, then finish this one.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_back_to_course_home:
                        MyApplication.exit();
                        Intent intent = new Intent(CoursePaySuccessActivity.this, CoursePackageActivity.class);
                        startActivity(intent);
                        CoursePaySuccessActivity.this.finish();
                        break;
                    case R.id.bt_back_to_course_order:
                        MyApplication.exit();
                        Intent orderIntent = new Intent(CoursePaySuccessActivity.this, CourseMyOrderActivity.class);
                        startActivity(orderIntent);
                        CoursePaySuccessActivity.this.finish();
                        break;
                }
            }
        };
        mBt_back_to_course_home.setOnClickListener(listener);
        mBt_back_to_course_order.setOnClickListener(listener);
    }

    private void initView() {
        setContentView(R.layout.activity_order_paysuccess);
        mTv_title_success = (TextView) findViewById(R.id.tv_title_success);
        mBt_back_to_course_home = (Button) findViewById(R.id.bt_back_to_course_home);
        mBt_back_to_course_order = (Button) findViewById(R.id.bt_back_to_course_order);

        // The course name is read under the key coursetitle with an empty-string default. If it is
        // empty, the confirmation sentence still shows, just with nothing between the fixed text
        // around it.
        String title = UIUtils.mSp.getString("coursetitle", "");
        mTv_title_success.setText("您已成功购买"+title+"课程包,请预约首训包参加课程。");

    }
}
