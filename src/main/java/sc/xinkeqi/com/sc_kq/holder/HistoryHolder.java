/*
 * Builds one row of a period list: initHolderView inflates the row layout and looks up its text,
 * selection icon and container views, and refreshHolderView shows the period's number string in
 * the text view.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.CenterPeriodBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class HistoryHolder extends BaseHolder<CenterPeriodBean.PeriodDataBean> {
    private TextView mTextView;
    private ImageView mHistory_iv_select;
    private RelativeLayout mItem_history_relative;

    @Override
    public View initHolderView() {

        View  view = View.inflate(UIUtils.getContext(), R.layout.item_history_popup_list, null);
        mTextView = (TextView) view.findViewById(R.id.item_history_textview);
        mHistory_iv_select = (ImageView)view.findViewById(R.id.history_iv_select);
        mItem_history_relative = (RelativeLayout) view.findViewById(R.id.item_history_relative);
        return view;
    }
    @Override
    public void refreshHolderView(CenterPeriodBean.PeriodDataBean data) {
        // Only the text is written per item; nothing here touches the selection icon or the
        // container.
        mTextView.setText(data.getNumberStr());

    }
}
