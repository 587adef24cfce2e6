/*
 * Shows a plain string as one row of a selection list: the map select item is inflated once, and
 * each refresh puts the given string into its text view.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.view.View;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MapSelectHodler extends BaseHolder<String>{

    private TextView mTv_select;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_map_select_right, null);
        mTv_select = (TextView) view.findViewById(R.id.tv_select);
        return view;
    }

    @Override
    public void refreshHolderView(String bean) {
        mTv_select.setText(bean);
    }
}
