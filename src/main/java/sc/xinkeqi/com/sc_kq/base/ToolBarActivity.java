/*
 * Wraps every layout passed to setContentView in a vertical LinearLayout whose first child is a
 * Toolbar of action-bar height. It then makes that Toolbar the support ActionBar and hands it to
 * onCreateCustomToolBar. The up arrow is routed to onBackPressed in onOptionsItemSelected.
 */
package sc.xinkeqi.com.sc_kq.base;

import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import sc.xinkeqi.com.sc_kq.R;

/**
 * 带 Toolbar 的 Activity 基类。
 * setContentView(int) 把布局放在一个 Toolbar 下面，Toolbar 作为 ActionBar（不显示默认标题，
 * 显示返回箭头），然后调用 onCreateCustomToolBar(toolbar)，子类在这里往 toolbar 里放自己的标题栏。
 * 点击返回箭头相当于按返回键。
 */
public class ToolBarActivity extends BaseActivity {

    /**
     * 当前界面的 Toolbar，setContentView(int) 之后才有值
     */
    public Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        toolbar = new Toolbar(this);
        TypedValue tv = new TypedValue();
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Uses the theme's actionBarSize converted to pixels; if the theme does not resolve it,
        // the toolbar wraps its content instead.
        if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            height = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        // Inflating against root without attaching lets the layout's own params be read. The
        // content then gets zero height and weight 1, so it fills all the space below the toolbar.
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        super.setContentView(root);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Called last, so subclasses receive a toolbar already installed as the action bar, with
        // the title hidden and the up arrow shown.
        onCreateCustomToolBar(toolbar);
    }

    /**
     * 子类定制 Toolbar：往里面加自己的标题栏，设置背景、导航图标等。
     * 基类去掉左右的内容边距，使自定义的标题栏占满整个 Toolbar。
     */
    public void onCreateCustomToolBar(Toolbar toolbar) {
        toolbar.setContentInsetsRelative(0, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
