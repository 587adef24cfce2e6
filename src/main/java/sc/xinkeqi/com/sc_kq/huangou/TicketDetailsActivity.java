/*
 * Shows the details of one coupon passed as the serializable "data" extra. It fills in the
 * balance, amount, status text and validity period, and the back button closes the screen.
 */
package sc.xinkeqi.com.sc_kq.huangou;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseActivity;
import sc.xinkeqi.com.sc_kq.bean.TicketBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class TicketDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_details);
        Intent intent = getIntent();
        // The extra is read straight into the coupon bean, and every field shown below comes from
        // this object.
        TicketBean.DataBean dataBean = (TicketBean.DataBean) intent.getSerializableExtra("data");
        TextView tv_balance = (TextView) findViewById(R.id.tv_balance);
        TextView tv_status = (TextView) findViewById(R.id.tv_status);
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        TextView tv_money = (TextView) findViewById(R.id.tv_money);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);

        tv_title.setText("优惠券详情");
        // The balance and the amount at 437 both go through UIUtils' shared decimal formatter.
        tv_balance.setText("余额：" + UIUtils.getDecimalFormat().format(dataBean.getBalanceMoney()));
        // Status codes 1, 2 and 3 map to auto-deduct, used and expired texts. Any other code
        // leaves the layout's text unchanged.
        switch (dataBean.getStatus()) {
            case 1:
                tv_status.setText("购买换购商品时会自动抵扣");
                break;
            case 2:
                tv_status.setText("已使用");
                break;
            case 3:
                tv_status.setText("已过期");
                break;
        }
        // The period is the creation time and end time joined by a dash, as the bean returns them.
        tv_time.setText(dataBean.getCreateTime() + "——" + dataBean.getEndTime());
        tv_money.setText(UIUtils.getDecimalFormat().format(dataBean.getQuota()));
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
