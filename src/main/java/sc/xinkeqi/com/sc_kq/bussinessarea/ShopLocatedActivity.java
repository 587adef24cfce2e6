/*
 * Hosts the merchant-entry flow in a single container, fl_content. On first creation it picks the
 * starting fragment from the stored bussenterstyle value. Later steps swap in through
 * replaceFragment, which records back-stack entries so Back walks through earlier steps before
 * leaving. The toolbar is built from a custom layout, and its title and action views are kept in
 * public fields.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class ShopLocatedActivity extends ToolBarActivity {
    private static final String LOCATEDOPINTIONFRAGMENT = "locatedopintionfragment";
    private static final String LOCATEDEDITINFOFRAGMENT = "locatededitinfofragment";
    private FragmentManager mManager = getSupportFragmentManager();
    /**
     * Public, so code outside this class can reach the title and action views. Both are assigned
     * in onCreateCustomToolBar and are null until it has run.
     */
    public TextView mTv_name;
    public TextView mTxtBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // On recreation the FragmentManager restores the fragment that was already added, so
        // adding again here would put a second one into fl_content.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    /**
     * 加载布局文件
     */
    private void initView() {
        setContentView(R.layout.activity_shop_located);
    }

    /**
     * 加载fragment
     */
    private void initFragment() {
        //1.设置默认的fragment
        String style = UIUtils.mSp.getString("bussenterstyle", "new");
        // "new" is the default when nothing is stored. Any value other than new, edit or see adds
        // no fragment, which leaves fl_content empty.
        if (style.equals("new")) {
            mManager.beginTransaction().add(R.id.fl_content, new LocatedOpintionFragment(), LOCATEDOPINTIONFRAGMENT).commit();
        }else if (style.equals("edit")){
            mManager.beginTransaction().add(R.id.fl_content, new LocatedEditInfoFragment(), LOCATEDEDITINFOFRAGMENT).commit();
        }else if (style.equals("see")){
            mManager.beginTransaction().add(R.id.fl_content,new LocatedSeeInfoFragment(),LOCATEDEDITINFOFRAGMENT).commit();
        }
    }

    /**
     * 替换fragment的方法
     *
     * @param fragment
     */
    public void replaceFragment(Fragment fragment) {
        // The unnamed back-stack entry lets Back undo this replacement and show the earlier
        // fragment, rather than closing the activity.
        FragmentTransaction transaction = mManager.beginTransaction();
        transaction.replace(R.id.fl_content, fragment);
        //把fragement添加到栈中
        transaction.addToBackStack(null).commit();
    }

    /**
     * 加载title布局文件
     * @param toolbar
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();//显示菜单项
        // Inflating with the toolbar as root attaches toolbar_button to it and returns the
        // toolbar, so the lookups below search inside it.
        View titleView = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        mTv_name = (TextView) titleView.findViewById(R.id.textName);
        mTxtBtn = (TextView) titleView.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) titleView.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) titleView.findViewById(R.id.iv_toolbar_left);

        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("商家入驻");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.GONE);

        // This custom back arrow takes the place of the navigation icon cleared above, and routes
        // to the normal Back handling.
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }



}
