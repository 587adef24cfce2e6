/*
 * Collects a business name and passes it on in one of two ways, chosen by the "flag" extra.
 * onCreate reads the flag, lays out the screen and wires both the search button and the keyboard's
 * search action to toSearch. toSearch rejects blank input with a toast; otherwise it either
 * returns the name as the activity result or starts MyBussinessAllShopActivity with it, and
 * finishes in both cases. The search field and button live in the custom toolbar, and only
 * onCreateCustomToolBar assigns mEt_search and mTxtBtn.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 搜索商家：输入商家名称。
 * "flag" 为 "all"（MyBussinessAllShopActivity 用 startActivityForResult 打开）时，
 * 把名称放在 "SEARCHBUSSINESSNAME" 里返回给它；
 * 其他情况（商圈首页 "main"、MyBussinessAreaActivity 不传）打开全部商家列表，按名称查询，不限类型。
 */
public class BussinessSearchAtivity extends ToolBarActivity {

    /**
     * Compared by calling equals on the constant, so a null flag simply falls through to the else
     * branch of toSearch.
     */
    private static final String ALL = "all";
    private EditText mEt_search;
    private TextView mTxtBtn;
    private String mFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent extra gives null, which behaves like any value other than "all".
        mFlag = getIntent().getStringExtra("flag");
        setContentView(R.layout.activity_bussiness_shop_search);
        // initListener dereferences mTxtBtn and mEt_search, which only onCreateCustomToolBar
        // assigns, so that callback must have run by this point.
        initListener();
    }

    private void initListener() {
        mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSearch();
            }
        });
        mEt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search; returning true consumes it, while
                // other actions return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void toSearch() {
        // Trimming means input made only of spaces counts as empty and is rejected.
        String searchName = mEt_search.getText().toString().trim();
        if (TextUtils.isEmpty(searchName)) {
            UIUtils.showToast(this, "请输入商家名称");
            return;
        }
        // In the "all" case the caller opened this screen for a result, so the name goes back to
        // it instead of starting a new list.
        if (ALL.equals(mFlag)) {
            //返回给全部商家列表
            Bundle bundle = new Bundle();
            bundle.putString("SEARCHBUSSINESSNAME", searchName);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        } else {
            //打开全部商家列表，类型为 "全部"
            UIUtils.mSp.putInt("CLASSIFYSELECT", 0);
            Intent intent = new Intent(this, MyBussinessAllShopActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("classifyid", "");
            bundle.putString("SEARCHBUSSINESSNAME", searchName);
            bundle.putInt("noshop", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Finishing in both branches removes the search page from the back stack, so Back from the
        // list or from the caller does not return here.
        finish();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        // These two fields are assigned here, not in onCreate; initListener and toSearch both rely
        // on them.
        mEt_search = (EditText) view.findViewById(R.id.et_search);
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        mTv_name.setVisibility(View.GONE);
        mEt_search.setVisibility(View.VISIBLE);
        mEt_search.setHint("请输入商家名称");
        mEt_search.setTextColor(Color.parseColor("#333333"));
        mEt_search.setHintTextColor(Color.parseColor("#808080"));
        // requestFocus puts the cursor in the search field as soon as the screen opens.
        mEt_search.requestFocus();
        mTxtBtn.setVisibility(View.VISIBLE);
        mTxtBtn.setText("搜索");
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
