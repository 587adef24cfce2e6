/*
 * A fragment whose view is a single TextView with a fixed text, built in initView from mContext.
 */
package sc.xinkeqi.com.sc_kq.fragment.childfragment;

import android.view.View;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.base.BaseFragment;

public class CollShopFragment extends BaseFragment {
    @Override
    public View initView() {
        TextView textView = new TextView(mContext);
        textView.setText("asdad");
        return textView;
    }
}
