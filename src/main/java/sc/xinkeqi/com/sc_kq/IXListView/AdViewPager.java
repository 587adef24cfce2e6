/*
 * Frame layout that shows a horizontally paged carousel of images with a row of indicator dots
 * laid over its bottom edge. At construction the pager gets two placeholder images.
 * setViewPagerViews later replaces them with images that Picasso loads from resource ids, rebuilds
 * the dots and rewires the page and touch listeners. The current page index is shared between the
 * page-change listener on the UI thread and the optional auto-run thread. Every five seconds that
 * thread posts the index to pageHandler and advances it modulo the page count, and touching the
 * pager pauses the advance.
 */
package sc.xinkeqi.com.sc_kq.IXListView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class AdViewPager extends FrameLayout implements Runnable{

	/**
	 * When true, a background thread pages through the images automatically; the two-argument
	 * constructor sets it false.
	 */
	private boolean autorun;

	/**滚动视图的视图*/
	private ViewPager viewPager;
	
	/**轮换显示的视图集合*/
	private List<View> imageViews;

	/**轮换显示的图片标识*/
	private List<Integer> imgs;
	
	/**点线容器视图*/
	private LinearLayout viewDots;
	
	/**轮换图片的点线*/
	private List<ImageView> dots;
	
	/**点线高度*/
	private float dotsViewHeight;

	/**图片高*/
	private int height;

	/**左边推荐视图*/
	private View leftSeeMore;
	
	private Context context;

	/**点线图片*/
	private Drawable dotsBlurImage,dotsFocusImage;
	/**
	 * One flag per image passed to setViewPagerViews, set true once that page has been selected;
	 * page 0 starts as true.
	 */
	private List<Boolean> hasLoad=new ArrayList<>();
	/**视图位置*/
	private int position=0;
	/**是否继续下一张*/
	private volatile boolean isContinue = true;
	/**
	 * Auto-run worker, non-null while one is running, so the start checks in setViewPagerViews and
	 * onAttachedToWindow never launch a second one; detach clears it.
	 */
	private Thread autoThread;
	
	/**点离图片的距离*/
	private int dotsMargin = 0;
	/**
	 * Optional outside handler from setHandler; it receives message 1 when a page index equal to
	 * the image count is selected.
	 */
	private Handler handler;
	/**
	 * Runs on the thread that created the view and moves the pager to the index carried in
	 * msg.what, so the auto-run thread never touches the ViewPager itself.
	 */
	Handler pageHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};
	/**
	 * Used when inflated from XML: 150dp tall and without auto-run.
	 */
	public AdViewPager(Context context, AttributeSet attr) {
		this(context, attr, DensityUtil.dip2px(context, 150), false);
	}
	
	/**
	 * height becomes the pager's layout height in initView; the dot strip is fixed at 20dp, and
	 * both dot drawables are loaded before initView because addDots needs them.
	 */
	public AdViewPager(Context context, AttributeSet attr, int height, boolean autorun) {
		super(context, attr);
		this.context = context;
		this.height = height;
		this.autorun = autorun;
		dotsViewHeight = DensityUtil.dip2px(context,20);
		dotsFocusImage=getResources().getDrawable(R.mipmap.guide_page_dot_sel);
		dotsBlurImage=getResources().getDrawable(R.mipmap.guide_page_dot_nor);
		initView();
	}

	/**
	 * Builds two placeholder pages and a matching pair of dots so the widget shows something
	 * before setViewPagerViews. The pager must be added first and the dot strip second, because
	 * onLayout finds them by child index 0 and 1.
	 */
	private void initView(){
		
		viewPager = new ViewPager(getContext());
		imageViews = new ArrayList<View>();
		ImageView view = new ImageView(getContext());
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);
		view.setImageResource(R.mipmap.productdetails_img_nor);
		imageViews.add(view);
		ImageView ImageView1 = new ImageView(getContext());
		ImageView1.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		ImageView1.setImageResource(R.mipmap.productdetails_img_nor);
		imageViews.add(ImageView1);
		viewPager.setAdapter(new ViewPagerAdapter(imageViews));
		viewPager.setAdapter(new ViewPagerAdapter(imageViews));
		viewDots=new LinearLayout(getContext());
		LayoutParams vplp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		LayoutParams vdlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(viewPager, vplp);
		viewDots.setGravity(Gravity.CENTER);
		addView(viewDots, vdlp);
		addDots(2);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				position=arg0;
				// The dots-size check keeps switchToDot from indexing past the dot list when the
				// page and dot counts differ.
				if(imageViews.size()>1 && arg0<dots.size()) 
					switchToDot(arg0);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	/**
	 * 添加点数
	 */
	private void addDots(int size){
		// A single image gets no indicator; any other count shows the strip.
		if(size==1) this.viewDots.setVisibility(View.GONE);
		else this.viewDots.setVisibility(View.VISIBLE);
		viewDots.removeAllViews();
		dots=new ArrayList<>();
		for(int i=0;i<size;i++){
			ImageView dot=new ImageView(getContext());
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			// The first dot starts focused to match page 0.
			if(i==0)
			dot.setImageDrawable(dotsFocusImage);
			else
			dot.setImageDrawable(dotsBlurImage);
			dot.setLayoutParams(lp);
			dots.add(dot);
			dot.setPadding(8,0,8,0);
			viewDots.addView(dot);
		}
	}
	
	/**
	 * 切换点线图样
	 * @param position 
	 */
	public void switchToDot(int position){
		// Resets every dot to the unfocused image, then focuses the one at position; position must
		// be below dots.size() or get throws.
		for(int i=0;i<dots.size();i++){
			dots.get(i).setImageDrawable(dotsBlurImage);
			
		}
		dots.get(position).setImageDrawable(dotsFocusImage);
	}
	
	/**
	 * 获取轮换的视图集合
	 */
	public List<View> getImageViews(){
		return imageViews;
	}
	
	/**
	 * Pairs listeners with pages by index; extra entries on either list are ignored.
	 */
	public void setClickListerns(List<OnClickListener> clickListerns){
		for(int i=0;i<imageViews.size()&&i<clickListerns.size();i++){
			imageViews.get(i).setOnClickListener(clickListerns.get(i));
		}
	}

	/**
	 * Null or empty input leaves the current pages untouched. Otherwise each id gets its own
	 * ImageView loaded in RGB_565, with a fallback image on error. The view list, dots, adapter
	 * and listeners are then replaced together so their sizes stay equal.
	 */
	public void setViewPagerViews(List<Integer> imgUrls){
		if(imgUrls==null||imgUrls.size()==0)
			return;
		this.imgs=imgUrls;
		List<View> views = new ArrayList<View>();
		for(int i=0;i<imgUrls.size();i++){
			hasLoad.add(false);
			ImageView img = new ImageView(getContext());
			img.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			// Page 0 is visible at once, so it is flagged as loaded up front.
			if(i==0) hasLoad.set(0,true);
				Picasso.with(UIUtils.getContext()).
						load(imgs.get(i)).
						error(R.mipmap.productdetails_img_nor)
						.config(Bitmap.Config.RGB_565).
						into(img);
				views.add(img);
		}
		imageViews=views;
		addDots(views.size());
		viewPager.setAdapter(new ViewPagerAdapter(views));
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int arg0) {
					// Only reached when the trailing leftSeeMore page is selected, since that is
					// the only index past the images; the outside handler gets message 1 and the
					// pager snaps back to the last image.
					if(arg0==imageViews.size()){
						if(handler!=null){
						    handler.sendMessage(handler.obtainMessage(1));
						    viewPager.setCurrentItem(imageViews.size()-1);
						}
					}else{
						// Shares run's monitor so this write cannot land between run posting the
						// index and advancing it.
						synchronized(AdViewPager.this){
							position=arg0;
						}
						if(imageViews.size()>1)
							switchToDot(arg0);
						if(!hasLoad.get(arg0)){
							hasLoad.set(arg0,true);
						}
					}
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		// A finger down or moving pauses auto-run, and lifting or any other action resumes it;
		// returning false lets the pager still handle the swipe.
		viewPager.setOnTouchListener(new OnTouchListener() {
		
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch(arg1.getAction()){
				    case MotionEvent.ACTION_DOWN:
				    case MotionEvent.ACTION_MOVE:
					    isContinue = false;
					    break;
					case MotionEvent.ACTION_UP:
					    isContinue = true;
					    break;
					default:
						isContinue = true;
						break;
				}
				return false;
			}
		});
		// onAttachedToWindow restarts the worker after a detach, since it also requires imgs to be
		// set.
		if(autorun && autoThread==null){
			autoThread=new Thread(this);
			autoThread.start();
		}
	}
	
	
	/**
	 * Lays out by child order: the pager (child 0) fills the frame and the dot strip (child 1) is
	 * pinned dotsMargin above the bottom. With a 300px frame, 60px strip and 60px margin, the
	 * strip spans y 180 to 300.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View view = this.getChildAt(0);
		view.layout(0, 0, getWidth(), getHeight());
		view = this.getChildAt(1);
		view.measure(r - l, (int) dotsViewHeight);
		view.layout(0, getHeight() - (int) dotsViewHeight-dotsMargin, getWidth(), getHeight());
	}

	/**
	 * viewPager适配器
	 *
	 */
	private class ViewPagerAdapter extends PagerAdapter{

		/**
		 * Applied to each ImageView page as it is instantiated; CENTER_CROP by default.
		 */
		private ImageView.ScaleType scaleType;
		private List<View> views;
		public ViewPagerAdapter(List<View> views) {
			this(views, ImageView.ScaleType.CENTER_CROP);
		}

		public ViewPagerAdapter(List<View> views, ImageView.ScaleType scaleType) {
			this.views = views;
			this.scaleType = scaleType;
		}

		@Override
		public int getCount() {
			// One extra trailing page when leftSeeMore is set, so 3 images give a count of 4.
			return leftSeeMore != null ? views.size() + 1 : views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			ViewPager vp = (ViewPager) container;
			View v;
			//如果带左边推荐
			if(leftSeeMore != null && position == views.size()){
				vp.addView(leftSeeMore);
				v = leftSeeMore;
			}else{
				v = views.get(position);
				if(v instanceof ImageView){
					((ImageView)v).setScaleType(scaleType);
				}
				
				// addView throws for a view that still has a parent, so any old parent is emptied
				// first.
				ViewGroup vg = (ViewGroup) v.getParent();
				if (vg != null) {
					vg.removeAllViewsInLayout();
				}
				vp.addView(v, 0);
			}
			
			return v;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}

	/**
	 * Each turn posts the current index to pageHandler, then advances it with wraparound, so 3
	 * images go 0, 1, 2, 0. It sleeps five seconds between turns and exits when interrupted,
	 * including during the sleep.
	 */
	@Override
	public void run(){
		while(!Thread.currentThread().isInterrupted()){
			if(isContinue){
				synchronized(this){
					pageHandler.sendEmptyMessage(position);
					position=(position+1)%imageViews.size();
				}
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts auto-run after a re-attach, but only once images have been set.
		if(autorun && imgs!=null && autoThread==null){
			autoThread=new Thread(this);
			autoThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Interrupting ends run's loop, and clearing the field lets a later attach start a fresh
		// thread.
		if(autoThread!=null){
			autoThread.interrupt();
			autoThread=null;
		}
	}
	
	/**
	 * 设置高度
	 * @param height
	 */
	public void setHeight(int height){
		// Changes only the pager's height; the dots follow because onLayout pins them to the frame
		// bottom.
		ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
		lp.height = height;
		viewPager.setLayoutParams(lp);
	}
	
	/**
	 * 设置点离图片的高
	 * @param height
	 */
	public void setDotsMargin(int height){
		// Read by the next onLayout; no relayout is requested here.
		dotsMargin = height;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * 设置左视图
	 * @param leftSeeMore
	 */
	public void setLeftSeeMore(View leftSeeMore) {
		// Refreshing the adapter adds or drops the trailing page at once.
		this.leftSeeMore = leftSeeMore;
		viewPager.getAdapter().notifyDataSetChanged();
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
