/*
 * Pull-down list header whose content is an image carousel. It inflates a container layout and
 * places an AdViewPager inside it, sized from the screen width and without auto-run. Image ids, an
 * optional handler and the visible height are passed through the header to the carousel. While a
 * finger is on the carousel the parent is asked not to intercept touches, so horizontal swipes
 * reach the pager.
 */
package sc.xinkeqi.com.sc_kq.IXListView;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;

public class GListViewHeader extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	/**
	 * Last state given to setState; passing the same state again returns early.
	 */
	private int mState = STATE_NORMAL;

	private LinearLayout mContainer;

	private final int ROTATE_ANIM_DURATION = 180;
	
	private AdViewPager adViewPager;
	
	private int width;
	
	private List<String> imgUrls=new ArrayList<>();
	public GListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public GListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	/**
	 * Ids go straight to setViewPagerViews, which ignores null or empty lists.
	 */
	public void setImgUrls(List<Integer> imgurls){
		adViewPager.setViewPagerViews(imgurls);
	}
	private void initView(Context context) {
		width= DensityUtil.getScreenW(context);
		LayoutParams lp = new LayoutParams(
		LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.view_glistview_header, null);
		// In the layout editor the header stops here, so no carousel is built for the preview.
		if(isInEditMode()) return;
		addView(mContainer, lp);
		setGravity(Gravity.BOTTOM);
		// The screen width is passed as the carousel height, giving a square image area.
		adViewPager=new AdViewPager(context,null,width,false);
		adViewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						// Stops the list from taking over the gesture while the carousel is
						// pressed, and releases it on up or cancel; returning false leaves the
						// event for the carousel.
						adViewPager.getParent().requestDisallowInterceptTouchEvent(true);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						adViewPager.getParent().requestDisallowInterceptTouchEvent(false);
						break;
				}
				return false;
			}
		});
		adViewPager.setDotsMargin(DensityUtil.dip2px(context,20));
		mContainer.addView(adViewPager);
	}

	public void setState(int state) {
		if (state == mState)
			return;
		switch (state) {
		case STATE_NORMAL:
			if (mState == STATE_READY) {
			}
			if (mState == STATE_REFRESHING) {
			}
			break;
			
		case STATE_READY:
			if (mState != STATE_READY) {
			}
			break;
		case STATE_REFRESHING:
			break;
		default:
		}
		mState = state;
	}

	/**
	 * 设置header可视高度
	 * @param height
	 */
	public void setVisiableHeight(int height) {
		// Negative drag heights clamp to 0, and the container and carousel are resized together so
		// the images shrink with the header.
		if (height < 0){
			height = 0;//下拉控件的高度
		}
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
		adViewPager.setHeight(height);
	}

	public int getVisiableHeight() {
		return mContainer.getHeight();
	}
	
	public ViewPager getContent(){
		return adViewPager.getViewPager();
	}

	public void setAdViewPagerHandler(Handler handler) {
		adViewPager.setHandler(handler);
	}
}
