/*
 * Drops a full-width list of period entries under an anchor and records the choice as the start
 * (tag 1) or the end (tag 2) of a range. Tapping a row saves its index in the UIUtils.mSp store
 * and rebinds the list. While binding, the row whose index matches the saved one copies its label
 * into the matching radio button and its label and number into several mSp keys. Dismissal and the
 * abstract popupResult then run from a handler message. Closing the popup by any route clears the
 * checked and selected state of the radio buttons.
 */
package sc.xinkeqi.com.sc_kq.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.bean.CenterPeriodBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public abstract class MyPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private MyAdapter mAdapter;
    private View mView;
    private List<CenterPeriodBean.PeriodDataBean> mDataList;
    private int mPosition;
    private int mPositon;
    private RadioButton mRb_start;
    private RadioButton mRb_end;
    private int selectNum;
    private boolean mIsClick = false;
    private int tag;

    /**
     * rb_start must be non-null because the dismiss listener uses it unconditionally. rb_end may
     * be null except when tag is 2, where binding sets its text. selectNum picks which name key
     * gets written.
     */
    public MyPopupWindow(Context context, View view, int tag, RadioButton rb_start, RadioButton rb_end, int selectNum) {
        super(context);
        mView = view;
        this.tag = tag;
        mRb_start = rb_start;
        mRb_end = rb_end;
        this.selectNum = selectNum;
        initView();
        initListener();
    }

    private void initListener() {
        mListView.setOnItemClickListener(this);
    }

    private void initView() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.history_popupwindow, null);
        mListView = (ListView) view.findViewById(R.id.history_listview);
        // The inner PopupWindow is the one shown. It spans the full width and appears during
        // construction, and rows appear only after initPopWindowListener supplies data.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(mView);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether it comes from a row tap or another route, so
                // both buttons lose their highlight. Only the end button is checked for null.
                mRb_start.setChecked(false);
                mRb_start.setSelected(false);
                if (mRb_end != null) {
                    mRb_end.setChecked(false);
                    mRb_end.setSelected(false);
                }
            }
        });
    }

    /**
     * Keeps the given list and builds a fresh adapter over it. A null list gives zero rows.
     */
    public void initPopWindowListener(List<CenterPeriodBean.PeriodDataBean> list) {
        mDataList = list;
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // tag decides which saved index the click overwrites. Any other tag only sets the result
        // flag.
        if (tag == 1) {
            UIUtils.mSp.putInt("listviewitemindexstart", position);
        } else if (tag == 2) {
            UIUtils.mSp.putInt("listviewitemindexend", position);
        }
        UIUtils.mSp.putBoolean("item_select_result",true);
        // The rebind is what carries the choice onward: the newly matching row writes its values
        // into the radio button and the store inside getView.
        mAdapter.notifyDataSetChanged();
        // Dismissal and popupResult are posted to the handler rather than run inside the click
        // callback.
        mHandler.sendEmptyMessage(0);
    }

    public abstract void popupResult();
    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds this object, normally the main thread. That thread must have a looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPopupWindow.dismiss();
            popupResult();
        }
    };

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataList != null ? mDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder = null;
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_history_popup_list, null);
                mHolder.mTextView = (TextView) convertView.findViewById(R.id.item_history_textview);
                mHolder.mHistory_iv_select = (ImageView) convertView.findViewById(R.id.history_iv_select);
                mHolder.mItem_history_relative = (RelativeLayout) convertView.findViewById(R.id.item_history_relative);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            mHolder.mTextView.setText(mDataList.get(position).getNumberStr());
            // The saved index defaults to 0, so with nothing stored the first row counts as
            // selected and its values are written out. With a tag other than 1 or 2, row 0 gets
            // the check mark but nothing is written.
            int mPosition = 0;
          if(tag==1){
              mPosition =  UIUtils.mSp.getInt("listviewitemindexstart",0);
          }else if (tag==2){
              mPosition = UIUtils.mSp.getInt("listviewitemindexend",0);
          }
            // Example: with tag 1, selectNum 2 and saved start index 3, binding row 3 sets
            // rb_start's text to item 3's numberStr. It also stores item 3's number under
            // startqishu and its numberStr under STATENAME. These writes happen only when that row
            // is actually bound.
            if (mPosition == position) {
              if(tag==1){
                  mRb_start.setText(mDataList.get(mPosition).getNumberStr());
                  UIUtils.mSp.putInt("startqishu",mDataList.get(mPosition).getNumber());
                  if (selectNum == 1) {
                      UIUtils.mSp.putString("startname", mDataList.get(position).getNumberStr());
                  } else if (selectNum == 2) {
                      UIUtils.mSp.putString("STATENAME", mDataList.get(position).getNumberStr());
                  }else if (selectNum==3){
                      UIUtils.mSp.putString("transferstatename", mDataList.get(position).getNumberStr());
                  }
              }else if (tag==2){
                  // For the end side, selectNum 4 stores the label under repirestate and every
                  // other value stores it under endname.
                  if (selectNum == 4) {
                      UIUtils.mSp.putString("repirestate", mDataList.get(position).getNumberStr());
                  } else  UIUtils.mSp.putString("endname", mDataList.get(position).getNumberStr());
                  mRb_end.setText(mDataList.get(mPosition).getNumberStr());

                  UIUtils.mSp.putInt("endqishu",mDataList.get(mPosition).getNumber());
              }
                // Both branches set the check mark and the selected state because convert views
                // are reused and would otherwise keep an earlier row's state.
                mHolder.mHistory_iv_select.setVisibility(View.VISIBLE);
                mHolder.mTextView.setSelected(true);
            } else {
                mHolder.mHistory_iv_select.setVisibility(View.GONE);
                mHolder.mTextView.setSelected(false);
            }
            return convertView;
        }


    }

    class ViewHolder {
        TextView mTextView;
        ImageView mHistory_iv_select;
        RelativeLayout mItem_history_relative;
    }
}
