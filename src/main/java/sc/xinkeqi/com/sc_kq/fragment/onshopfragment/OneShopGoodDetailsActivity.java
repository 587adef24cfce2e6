/*
 * Shows a horizontal strip of period titles and highlights the one the user taps. initView builds
 * the list and the TitleAdapter, then initListener hooks the adapter's click callback, so the
 * adapter must exist before initListener runs. A tap goes from a ViewHolder's onClick through
 * MyItemClickListener to the activity. The activity stores the position in mTitleClickPosition,
 * scrolls that item to the start and rebinds every row. onBindViewHolder reads that shared field
 * to pick the highlighted look.
 */
package sc.xinkeqi.com.sc_kq.fragment.onshopfragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;

public class OneShopGoodDetailsActivity extends ToolBarActivity {

    private RecyclerView mRy_oneshop_details;
    private LinearLayoutManager mLinearLayoutManager;
    private List<String> mTitleList = new ArrayList<>();
    private TitleAdapter mAdapter;
    /**
     * Index of the highlighted title; it starts at 0, so the first title is highlighted before any
     * tap.
     */
    private int mTitleClickPosition = 0;

    /*
	 * 扩展RecyclerView中ItemView的点击事件
	 */
    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                mTitleClickPosition = postion;
                // Offset 0 puts the tapped title at the leading edge of the horizontal strip, e.g.
                // tapping position 3 makes it the first visible item when there is room to scroll.
                mLinearLayoutManager.scrollToPositionWithOffset(postion, 0);
                // All rows are rebound, not just the old and new ones, so the previous highlight
                // is cleared and only the row matching mTitleClickPosition gets it.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        setContentView(R.layout.activity_oneshop_details);
        mRy_oneshop_details = (RecyclerView) findViewById(R.id.ry_oneshop_details);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRy_oneshop_details.setLayoutManager(mLinearLayoutManager);
        mTitleList.add("第00001期");
        mTitleList.add("第00002期");
        mTitleList.add("第00003期");
        mTitleList.add("第00003期");
        mTitleList.add("第00003期");
        mAdapter = new TitleAdapter
                (OneShopGoodDetailsActivity.this, mTitleList);
        mRy_oneshop_details.setAdapter(mAdapter);
    }

    class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<String> mDatas;

        /*
		 * 扩展RecyclerView-Item整个条目的点击事件
		 */
        private MyItemClickListener mItemClickListener;

        public TitleAdapter(Context context, List<String> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mInflater.inflate(R.layout.item_onshop_details_title, viewGroup, false);
            // The listener is handed over when a holder is built, so a holder created before
            // setOnItemClickListener keeps null and ignores taps; onCreate sets it before the
            // first layout pass.
            ViewHolder viewHolder = new ViewHolder(view, mItemClickListener);
            return viewHolder;
        }

        /*
	 	 * 设置Item点击事件的监听
	 	 */
        public void setOnItemClickListener(MyItemClickListener listener) {
            this.mItemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // Both branches set color and line visibility explicitly, because a recycled holder
            // may still show the previous highlight.
            if (mTitleClickPosition == position) {
                viewHolder.tv_oneshop_details_title.setTextColor(Color.parseColor("#ff7b00"));
                viewHolder.iv_oneshop_details_line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_oneshop_details_title.setTextColor(Color.parseColor("#666666"));
                viewHolder.iv_oneshop_details_line.setVisibility(View.INVISIBLE);
            }
            viewHolder.tv_oneshop_details_title.setText(mDatas.get(position));
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private MyItemClickListener mListener;
            ImageView iv_oneshop_details_line;
            TextView tv_oneshop_details_title;

            /*
			 * ViewHolder构造去改写，接收两个参数
			 */
            public ViewHolder(View view, MyItemClickListener listener) {
                super(view);
                iv_oneshop_details_line = (ImageView) view.findViewById(R.id.iv_oneshop_details_line);
                tv_oneshop_details_title = (TextView) view.findViewById(R.id.tv_oneshop_details_title);
                this.mListener = listener;
                view.setOnClickListener(this);//将监听设置给Itemview
            }

            @Override
            public void onClick(View v) {
                // Rows still work without a listener; getPosition supplies the position the
                // activity uses for highlighting and scrolling.
                if (mListener != null) {
                    //将点击事件交给Activity处理
                    mListener.onItemClick(v, getPosition());
                }

            }
        }

    }
}
