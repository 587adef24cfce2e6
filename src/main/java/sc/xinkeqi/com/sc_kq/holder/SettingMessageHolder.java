/*
 * Shows one message item as three text lines: push date, title and abstract. initHolderView
 * inflates the layout and keeps the three TextViews. refreshHolderView copies the bean's strings
 * into them and applies no formatting or null handling of its own.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.view.View;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.InformationListBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class SettingMessageHolder extends BaseHolder<InformationListBean.DataBean> {
	private TextView mTv_message_setting_time;
	private TextView mTv_message_setting_title;
	private TextView mTv_message_setting_desc;

	@Override
	public View initHolderView() {
		View view = View.inflate(UIUtils.getContext(), R.layout.item_message_setting, null);
		mTv_message_setting_time = (TextView) view.findViewById(R.id.tv_message_setting_time);
		mTv_message_setting_title = (TextView) view.findViewById(R.id.tv_message_setting_title);
		mTv_message_setting_desc = (TextView) view.findViewById(R.id.tv_message_setting_desc);
		return view;
	}

	@Override
	public void refreshHolderView(InformationListBean.DataBean bean) {
		// The date is shown as the bean returns it, with no parsing or reformatting.
		mTv_message_setting_time.setText(bean.getPushDate());
		mTv_message_setting_title.setText(bean.getTitle());
		mTv_message_setting_desc.setText(bean.getAbstract());
	}
}
