/*
 * A fragment whose whole view is one TextView showing a fixed text, created in initView from the
 * base class's mContext.
 */
package sc.xinkeqi.com.sc_kq.fragment.childfragment;

import android.view.View;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.base.BaseFragment;

public class CollCommodityFragment extends BaseFragment {

    @Override
    public View initView() {
        TextView textView = new TextView(mContext);
        textView.setText("asadadaddad");
        return textView;
    }
}
