/*
 * Shows a buyer's message, passed in the "buyerly" intent extra, in a single TextView under a blue
 * toolbar titled "买家留言" that has only a back icon.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;

public class BussinessManagerBuyLYActivity extends ToolBarActivity {
    private TextView mTv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_liuyan);//加载布局
        // If the extra is missing this is null, and the TextView then shows no text.
        String content = getIntent().getStringExtra("buyerly");
        mTv_content = (TextView) findViewById(R.id.tv_content);
        mTv_content.setText(content);
    }

    //自定义Toolbar的方法
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();// 显示三个水平点
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);//自定义toolbar填充
        toolbar.setBackgroundColor(Color.parseColor("#3ea9f0"));
        // Removes the stock navigation icon; back is handled by the custom iv_toolbar_left below.
        toolbar.setNavigationIcon(null);//去掉SupportActionBar自带的返回键
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);//title
        mTv_name.setText("买家留言");//title,设置数据

        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);//自定义toolbar
        EditText et_search = (EditText) view.findViewById(R.id.et_search);//EditText修改
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back);//返回图标改变
        et_search.setVisibility(View.GONE);//搜索框隐藏
        mTxtBtn.setVisibility(View.VISIBLE);//不隐藏
        mTv_name.setVisibility(View.VISIBLE);//标题不隐藏
        mTv_name.setTextColor(Color.parseColor("#ffffff"));
        // Hides the right-hand button after the shared setup made it visible, since this screen
        // has no toolbar action.
        mTxtBtn.setVisibility(View.GONE);
        // The custom back icon runs the normal back handling and closes this screen.
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();//调用返回的方法
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
