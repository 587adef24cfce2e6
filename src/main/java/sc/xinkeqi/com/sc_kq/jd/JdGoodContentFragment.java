/*
 * Shows product content as a GListView whose adapter always yields exactly one row, and opens a
 * bottom popup from that row. initView builds the list and adapter, and initData hands the list
 * one image resource id. The clickable rl_dis_pop view exists only after the adapter's getView has
 * inflated the row, and getView then wires its click listener. A click opens a popup anchored to
 * the bottom bar and dims the whole activity window. Dismissing the popup restores full opacity.
 */
package sc.xinkeqi.com.sc_kq.jd;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.IXListView.GListView;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * @描述 商品介绍的ListView
 *
 */

public class JdGoodContentFragment extends BaseFragment {

    private GListView mListView;
    private MAdapter mAdapter;
    /**
     * Assigned only inside getView when the row is inflated, so it is null until the list first
     * lays out its row.
     */
    private RelativeLayout mRl_dis_pop;
    private LinearLayout mLl_buttom;
    private ScrollView mScrollView;
    private ViewPager mViewpager;

    @Override
    public View initView() {

        View view = View.inflate(mContext, R.layout.fragment_jd_good_content, null);
        mLl_buttom = (LinearLayout) view.findViewById(R.id.ll_buttom);
        mListView = (GListView) view.findViewById(R.id.listview);
        mAdapter = new MAdapter();
        mListView.setAdapter(mAdapter);
        return view;
    }

    /**
     * Resource ids passed to the list view in initData; each call to initData appends one more id
     * to this same list.
     */
    List<Integer> mImageArr = new ArrayList<>();

    @Override
    public void initData() {
        mImageArr.add(R.mipmap.tjsp_2);
        mListView.setImgUrls(mImageArr);
        super.initData();
    }

    /**
     * Relies on mRl_dis_pop being non-null, which holds only once getView has inflated the row.
     */
    private void initPopListener() {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_dis_pop:
                        showDisPop();
                        break;
                }
            }
        };
        mRl_dis_pop.setOnClickListener(listener);
    }

    class MAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Exactly one row: the whole content layout is shown as a single list item.
            return 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            if (convertView == null) {
               // The row is inflated only when there is no recycled view, so mRl_dis_pop keeps
               // pointing at the view found the first time.
               convertView= View.inflate(mContext, R.layout.layout_jd_content_list,null);
                mRl_dis_pop = (RelativeLayout) convertView.findViewById(R.id.rl_dis_pop);
            }
            // Runs on every getView call; setOnClickListener replaces the previous listener rather
            // than adding another.
            initPopListener();
            return convertView;
        }
    }
    private void showDisPop() {

        LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_jd_dis_pop, null);
        LinearLayout ll_close = (LinearLayout) layout.findViewById(R.id.ll_close);
        // The popup is focusable (last argument true) and sized to full width and content height.
        final PopupWindow mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // A background drawable lets the popup close on outside touches and back presses.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the window to 40% opacity while the popup is shown; the dismiss listener below puts
        // it back to 1.
        backgroundAlpha(0.4f);
        // mLl_buttom supplies the window to attach to; the gravity places the popup at the
        // bottom-right of that window with no offset.
        mPopupWindow.showAtLocation(mLl_buttom, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Changes the alpha of the host activity's whole window, so the fragment must be attached for
     * getActivity() to be non-null.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

}
