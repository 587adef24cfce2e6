/*
 * Shows a search screen whose toolbar holds a text field and a search button, and the tag stored
 * under "informationsearchtag" in UIUtils.mSp picks both the field's hint and which result screen
 * opens. onCreateCustomToolBar inflates the toolbar views, reads that tag into mTag and opens the
 * keyboard after a delay. initListener wires the button to write the query into UIUtils.mSp and
 * start the matching result activity. The query reaches the result screen only through
 * UIUtils.mSp, never as an intent extra, and this activity finishes once it launches one.
 */
package sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class SearchInformationActivity extends ToolBarActivity {

    private EditText mEt_search;
    private TextView mTxtBtn;
    /**
     * Read once in onCreateCustomToolBar and used for both the hint and the destination; an empty
     * or unmatched tag leaves the hint unset and makes the button do nothing.
     */
    private String mTag;
    /**
     * The tag values mTag is matched against; the caller must store exactly one of these strings
     * for the screen to work.
     */
    private final String INFORMATIONFRAGMENT="informationfragment";
    private final String SOFTTEXTCOLLECTION="softtextcollection";
    private final String GOODCOLLECT="goodcollect";
    private final String HISINFORMATIONFRAGMENT="hisinformationfragment";
    private final String SHOPCOLLECTION="shopcollection";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListener dereferences mTxtBtn, which only onCreateCustomToolBar assigns, so that
        // callback must have run before this call or the click wiring throws a
        // NullPointerException.
        initView();
        initListener();

    }

    private void initListener() {
        mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mEt_search.getText().toString();
                // Text equal to the button's own label "搜索" is treated as no query, so an empty
                // string is stored instead.
                if(s.equals("搜索")){
                    s="";
                }
                Intent intent;
                // There is no default branch, so a tap with an unmatched tag stores nothing and
                // stays on this screen.
                switch (mTag){
                    //信息
                    case INFORMATIONFRAGMENT:
                        // Three tags share the "informationsearch" key, and this branch and
                        // HISINFORMATIONFRAGMENT open the same result activity.
                        UIUtils.mSp.putString("informationsearch",s);
                        intent = new Intent(SearchInformationActivity.this,InformationSearchResultActivity.class);
                        startActivity(intent);
                        // Finishing here means pressing back on the results skips this search
                        // screen.
                        finish();
                        break;
                    //软文收藏
                    case SOFTTEXTCOLLECTION:
                        UIUtils.mSp.putString("informationsearch",s);
                        Intent    softCollectintent = new Intent(SearchInformationActivity.this,WXSoftTextCollectSearchResultActivity.class);
                        startActivity(softCollectintent);
                        finish();
                        break;
                    //商品
                    case GOODCOLLECT:
                        UIUtils.mSp.putString("goodcollectsearch",s);
                        Intent   goodCollectintent = new Intent(SearchInformationActivity.this,GoodCollectSearchResultActivity.class);
                        startActivity(goodCollectintent);
                        finish();
                        break;
                        //这个信息收藏-》信息
                    case HISINFORMATIONFRAGMENT:
                        UIUtils.mSp.putString("informationsearch",s);
                        Intent  HisSoftTextintent = new Intent(SearchInformationActivity.this,InformationSearchResultActivity.class);
                        startActivity(HisSoftTextintent);
                        finish();
                        break;
                    //店铺
                    case SHOPCOLLECTION:
                        // The key is spelled "shopcollectisearch", so any reader of this query
                        // must use that exact spelling.
                        UIUtils.mSp.putString("shopcollectisearch",s);
                        Intent  shopCollectintent = new Intent(SearchInformationActivity.this,ShopCollectSearchResultActivity.class);
                        startActivity(shopCollectintent);
                        finish();
                        break;

                }


            }
        });

    }

    private void initView() {
        setContentView(R.layout.activity_search_information);

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // 显示toolbar上面的popup menu小点
        toolbar.showOverflowMenu();
        // 不显示导航图标
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Passing the toolbar as root attaches the inflated layout to it, so the returned view is
        // the toolbar and the lookups below search inside it.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        final TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        mEt_search= (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);

        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        mEt_search.setVisibility(View.VISIBLE);
        mEt_search.setBackgroundResource(R.mipmap.search_bg_black);
        mEt_search. setTextColor(Color.parseColor("#808080"));
        mEt_search. setHintTextColor(Color.parseColor("#808080"));
        Drawable img_off = getResources().getDrawable(R.mipmap.nav_icon_search_black);
        // setCompoundDrawables draws nothing without bounds, so they are set to the icon's minimum
        // size; a 40x40 icon gets bounds (0, 0, 40, 40).
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        mEt_search.setCompoundDrawables(img_off, null, null, null);
        mEt_search.setFocusable(true);


        mTag = UIUtils.mSp.getString("informationsearchtag","");
        switch (mTag){
            //信息
            case INFORMATIONFRAGMENT:
                mEt_search.setHint("请输入标题或作者关键字");
                break;
            //软文收藏
            case SOFTTEXTCOLLECTION:
                mEt_search.setHint("请输入标题或作者关键字");
                break;
            //商品
            case GOODCOLLECT:
                mEt_search.setHint("请输入商品名称");
                break;
            //这个信息收藏-》信息
            case HISINFORMATIONFRAGMENT:
                mEt_search.setHint("请输入标题或作者关键字");
                break;
            case SHOPCOLLECTION:
                mEt_search.setHint("请输入店铺名称");
                break;

        }
        mEt_search.setFocusableInTouchMode(true);
        mEt_search.requestFocus();
        // The keyboard request waits 500 ms so the field has taken focus first; the task runs once
        // on the Timer's own thread, and cancelling inside it ends that thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            public void run()
            {
                InputMethodManager inputManager =
                        (InputMethodManager) mEt_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEt_search, 0);
                timer.cancel();
            }
        },
                500);
        mTxtBtn.setVisibility(View.VISIBLE);
        mTxtBtn.setText("搜索");
        mTxtBtn.setTextColor(Color.parseColor("#808080"));

        mTv_name.setVisibility(View.GONE);
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow acts exactly like the system back key.
                onBackPressed();

            }
        });
    }

    /**
     * Only delegates to the base class; this screen adds no menu items of its own.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

}
