/*
 * Shows the signed-in customer's level screen: a horizontal strip of all 19 levels with animated
 * progress bars, plus the customer's own, large-market and small-market figures. onCreate calls
 * initView first, which binds the views and reads the level, customer id and head image from
 * UIUtils.mSp, and then initCenterData. initCenterData runs CustomerTempTask on a pool thread,
 * which fills the string fields and posts DATASUCCESS to mHandler. On the main thread the handler
 * fills the text views and builds the strip through initAnim. Once the last strip item exists, a
 * one-second delay posts ANIMATIONSUCCESS, and beginAnim then fills the progress bars one after
 * another while scrolling the strip toward the current level.
 */
package sc.xinkeqi.com.sc_kq;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.adapter.BaseVgAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.CenterCustomerTempBean;
import sc.xinkeqi.com.sc_kq.bean.VipLevelBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CustomerTempProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.utils.ViewUtils;
import sc.xinkeqi.com.sc_kq.view.HorizontalListView;
import sc.xinkeqi.com.sc_kq.view.MyGridView;

public class LevelDetailsActivity extends ToolBarActivity {

	private static final String TAG = "LevelDetails";
	private static final String NOLEVEL = "无级别";
	private static final String LEVEL1 = "见习业务员";
	private static final String LEVEL2 = "业务员";
	private static final String LEVEL3 = "高级业务员";
	private static final String LEVEL4 = "见习主任";
	private static final String LEVEL5 = "主任";
	private static final String LEVEL6 = "高级主任";
	private static final String LEVEL7 = "经理";
	private static final String LEVEL8 = "高级经理";
	private static final String LEVEL9 = "总监";
	private static final String LEVEL10 = "高级总监";
	private static final String LEVEL11 = "资深总监";
	private static final String LEVEL12 = "总裁";
	private static final String LEVEL13 = "董事";
	private static final String LEVEL14 = "一星董事";
	private static final String LEVEL15 = "三星董事";
	private static final String LEVEL16 = "五星董事";
	private static final String LEVEL17 = "七星董事";
	private static final String LEVEL18 = "大使";
	/**
	 * Message codes shared by the background task, the delay thread and mHandler; each one selects
	 * a branch in handleMessage.
	 */
	private static final int DATASUCCESS = 2;
	private static final int ANIMATIONSUCCESS = 1;
	private static final int DATAERROR = 3;

	private ImageView mIv_level_sel_image;

	private TextView mTv_village_number;

	private long mCustomerId;
	private String mCurrentLevel;
	private String mBigTempMoney;
	private String mSmallTempMoney;
	private String mMyTempMoneyNoVirtual;
	private String mBigDepartName;
	private String mSmallDepartmentName;
	private String mBigNeedBackMoney;
	private String mBigBackedMoney;
	private String mBigNoBackMoney;
	private String mSingleNeedUpGrade;
	private String mVillageNeedUpGrade;
	private double mPercent;
	//初始化等级图片等级
	private int currentLevelImg;
	private int nextLevelImg;
	/**
	 * Indexed by level number 0 to 18, like levelPicCurrs, levelPicDiss, levelNames and
	 * levelPVValues; initData picks this variant for levels below the current one.
	 */
	private int[] levelPicSels = {
			R.mipmap.grade_details_icon_members_0,
			R.mipmap.grade_details_icon_members_1,
			R.mipmap.grade_details_icon_members_2,
			R.mipmap.grade_details_icon_members_3,
			R.mipmap.grade_details_icon_members_4,
			R.mipmap.grade_details_icon_members_5,
			R.mipmap.grade_details_icon_members_6,
			R.mipmap.grade_details_icon_members_7,
			R.mipmap.grade_details_icon_members_8,
			R.mipmap.grade_details_icon_members_9,
			R.mipmap.grade_details_icon_members_10,
			R.mipmap.grade_details_icon_members_11,
			R.mipmap.grade_details_icon_members_12,
			R.mipmap.grade_details_icon_members_13,
			R.mipmap.grade_details_icon_members_14,
			R.mipmap.grade_details_icon_members_15,
			R.mipmap.grade_details_icon_members_16,
			R.mipmap.grade_details_icon_members_17,
			R.mipmap.grade_details_icon_members_18,
	};
	/**
	 * Image variant for the current level only; its length of 19 sets how many items initData
	 * builds.
	 */
	private int[] levelPicCurrs = {
			R.mipmap.grade_details_icon_members_0_bg,
			R.mipmap.grade_details_icon_members_1_bg,
			R.mipmap.grade_details_icon_members_2_bg,
			R.mipmap.grade_details_icon_members_3_bg,
			R.mipmap.grade_details_icon_members_4_bg,
			R.mipmap.grade_details_icon_members_5_bg,
			R.mipmap.grade_details_icon_members_6_bg,
			R.mipmap.grade_details_icon_members_7_bg,
			R.mipmap.grade_details_icon_members_8_bg,
			R.mipmap.grade_details_icon_members_9_bg,
			R.mipmap.grade_details_icon_members_10_bg,
			R.mipmap.grade_details_icon_members_11_bg,
			R.mipmap.grade_details_icon_members_12_bg,
			R.mipmap.grade_details_icon_members_13_bg,
			R.mipmap.grade_details_icon_members_14_bg,
			R.mipmap.grade_details_icon_members_15_bg,
			R.mipmap.grade_details_icon_members_16_bg,
			R.mipmap.grade_details_icon_members_17_bg,
			R.mipmap.grade_details_icon_members_18_bg,

	};
	/**
	 * Image variant for levels above the current one.
	 */
	private int[] levelPicDiss = {
			R.mipmap.grade_details_icon_members_0_dis,
			R.mipmap.grade_details_icon_members_1_dis,
			R.mipmap.grade_details_icon_members_2_dis,
			R.mipmap.grade_details_icon_members_3_dis,
			R.mipmap.grade_details_icon_members_4_dis,
			R.mipmap.grade_details_icon_members_5_dis,
			R.mipmap.grade_details_icon_members_6_dis,
			R.mipmap.grade_details_icon_members_7_dis,
			R.mipmap.grade_details_icon_members_8_dis,
			R.mipmap.grade_details_icon_members_9_dis,
			R.mipmap.grade_details_icon_members_10_dis,
			R.mipmap.grade_details_icon_members_11_dis,
			R.mipmap.grade_details_icon_members_12_dis,
			R.mipmap.grade_details_icon_members_13_dis,
			R.mipmap.grade_details_icon_members_14_dis,
			R.mipmap.grade_details_icon_members_15_dis,
			R.mipmap.grade_details_icon_members_16_dis,
			R.mipmap.grade_details_icon_members_17_dis,
			R.mipmap.grade_details_icon_members_18_dis,

	};
	private String[] levelNames = { NOLEVEL, LEVEL1, LEVEL2, LEVEL3, LEVEL4, LEVEL5, LEVEL6, LEVEL7, LEVEL8, LEVEL9, LEVEL10, LEVEL11, LEVEL12, LEVEL13, LEVEL14, LEVEL15, LEVEL16, LEVEL17, LEVEL18 };
	/**
	 * Label shown under each strip item; the last five entries are empty, so those items show no
	 * value.
	 */
	private String[] levelPVValues = { "0", "100", "1,000", "5,000", "10,000", "20,000", "50,000", "100,000", "200,000", "500,000", "1,000,000", "2,000,000", "5,000,000", "10,000,000", "", "", "", "", "" };
	/**
	 * Strip data built by initData; beginAnim scans it for the item flagged current.
	 */
	private List<VipLevelBean> mDatas;
	RelativeLayout mAvatar;
	int mProgress = 0;
	/**
	 * Progress bars in the order initAnim's getView produced them, so index i is level i;
	 * beginAnim relies on this when it calls animPbs.get(finalI).
	 */
	List<ProgressBar> animPbs;
	private int mCurNum;
	private String nextPVValue;
	private String nextLevel;
	private double mLevelPercent;
	private View mCurView;
	private ProgressBar mPb_cur;
	private ImageView mIv_cur;
	private int mI = 0;
	private boolean mMFirst = false;
	private boolean mMSecond = false;
	private boolean mMThreed = false;
	private boolean mIsGo;
	private int mNum;
	private ProgressBar mPb_dis;
	private ImageView mIv_dis;
	private static final int TYPECUR = 1;
	private static final int TYPEDIS = 2;
	private static final int TYPENOR = 0;
	private ProgressBar mPb_sel;
	private ImageView mIv_sel;


	HorizontalScrollView mScrollView;
	private HorizontalScrollView mHorizontalScrollView;

	LinearLayout mLlcontainer;

	private TextView mTv_level_up;
	private TextView mTv_town_up;

	private TextView mTv_my_pvvalue;

	private TextView mTv_level_detalis_tempMoneyNoVirtual;

	private TextView mTv_region_achievement;
	private TextView mTv_region_customerId;
	private TextView mTv_region_can_backto;
	private TextView mTv_region_have_backto;
	private TextView mTv_region_no_backto;

	private TextView mTv_village_achive;

	private LinearLayout mLl_leveldetails_pvvalue_level_up;

	private LinearLayout mLl_leveldetails_pvvalue_read;

	private TextView mTv_level_pvvalue;
	private ImageView mIv_level_details_currentLevelImg;
	private TextView mTv_level_details_currentLevel;
	private TextView mTv_level_details_need;
	private HorizontalListView mListView;
	private RecyclerView mRy_level_details_animation;
	private MyGridView mGridView;

	/**
	 * The call order matters: initView must bind the views and read mCustomerId before the task
	 * started by initCenterData uses them, and initListener needs the two layouts that initView
	 * found.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initCenterData();
		initListener();
	}

	private void initListener() {

		// One listener serves both panels: each opens PVValueReadActivity with the same extras,
		// and LeftAndRightLogo is 1 for the read panel and 2 for the level-up panel. The extras
		// are read at click time, so before data arrives nextPVValue is still null and mCurNum
		// still 0.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LevelDetailsActivity.this, PVValueReadActivity.class);
				intent.putExtra("nextPVValue", nextPVValue);
				intent.putExtra("currentLevelNum", mCurNum);
				intent.putExtra("currentPVValue", mMyTempMoneyNoVirtual);

				switch (v.getId()) {
					case R.id.ll_leveldetails_pvvalue_read:
						intent.putExtra("LeftAndRightLogo", 1);
						startActivity(intent);
						break;
					case R.id.ll_leveldetails_pvvalue_level_up:
						intent.putExtra("LeftAndRightLogo", 2);
						startActivity(intent);
						break;
				}
			}
		};
		mLl_leveldetails_pvvalue_read.setOnClickListener(listener);
		mLl_leveldetails_pvvalue_level_up.setOnClickListener(listener);
	}
	private void initCenterData() {
		getCustomerTempMoney(); //获取当前进度数据
	}

	/**
	 * Builds one bean per level, numbered i + 1, so 1 to 19. With mCurNum = 3, levels 0 to 2 get
	 * the levelPicSels image, level 3 gets the levelPicCurrs image and is flagged current, and
	 * levels 4 to 18 get the levelPicDiss image. selectCurrentNum runs first, so this also sets
	 * the header icon and nextPVValue.
	 */
	private List initData() {
		mCurNum = selectCurrentNum(mCurrentLevel);
		List<VipLevelBean> datas = new ArrayList<>();
		for (int i = 0; i < levelPicCurrs.length; i++) {
			VipLevelBean bean = new VipLevelBean(i + 1);
			if (i < mCurNum) {
				bean.setLevelImage(levelPicSels[i]);
			} else if (i == mCurNum) {
				bean.setLevelImage(levelPicCurrs[i]);
				bean.setCurrent(true);
			} else {
				bean.setLevelImage(levelPicDiss[i]);
			}
			bean.setLevelName(levelNames[i]);
			bean.setLevelPVValue(levelPVValues[i]);
			datas.add(bean);

		}
		return datas;
	}

	/**
	 * Maps the stored level name to its index, its header icon and the next threshold text, and
	 * writes all three into fields. If the name matches no case, for example the "" default from
	 * preferences, every field keeps its previous value; on the first call mCurNum stays 0 and
	 * currentLevelImg stays 0. A null name would throw NullPointerException, as a Java switch on a
	 * null String does.
	 */
	private int selectCurrentNum(String currentLevel) {

		switch (currentLevel) {
			case NOLEVEL:
				currentLevelImg = R.mipmap.center_icon_members_0;
				mCurNum = 0;
				nextPVValue = "100";
				break;
			case LEVEL1:
				currentLevelImg = R.mipmap.center_icon_members_1;
				mCurNum = 1;
				nextPVValue = "1,000";
				break;
			case LEVEL2:
				currentLevelImg = R.mipmap.center_icon_members_2;
				mCurNum = 2;
				nextPVValue = "5,000";
				break;
			case LEVEL3:
				currentLevelImg = R.mipmap.center_icon_members_3;
				mCurNum = 3;
				nextPVValue = "10,000";
				break;
			case LEVEL4:
				currentLevelImg = R.mipmap.center_icon_members_4;
				mCurNum = 4;
				nextPVValue = "20,000";
				break;
			case LEVEL5:
				currentLevelImg = R.mipmap.center_icon_members_5;
				mCurNum = 5;
				nextPVValue = "50,000";
				break;
			case LEVEL6:
				currentLevelImg = R.mipmap.center_icon_members_6;
				mCurNum = 6;
				nextPVValue = "100,000";
				break;
			case LEVEL7:
				currentLevelImg = R.mipmap.center_icon_members_7;
				mCurNum = 7;
				nextPVValue = "200,000";
				break;
			case LEVEL8:
				currentLevelImg = R.mipmap.center_icon_members_8;
				mCurNum = 8;
				nextPVValue = "200,000";
				break;
			case LEVEL9:
				currentLevelImg = R.mipmap.center_icon_members_9;
				mCurNum = 9;
				nextPVValue = "500,000";
				break;
			case LEVEL10:
				currentLevelImg = R.mipmap.center_icon_members_10;
				mCurNum = 10;
				nextPVValue = "1,000,000";
				break;
			case LEVEL11:
				currentLevelImg = R.mipmap.center_icon_members_11;
				mCurNum = 11;
				nextPVValue = "2,000,000";
				break;
			case LEVEL12:
				currentLevelImg = R.mipmap.center_icon_members_12;
				mCurNum = 12;
				nextPVValue = "5,000,000";
				break;
			case LEVEL13:
				currentLevelImg = R.mipmap.center_icon_members_13;
				mCurNum = 13;
				nextPVValue = "10,000,000";
				break;
			case LEVEL14:
				currentLevelImg = R.mipmap.center_icon_members_14;
				mCurNum = 14;
				nextPVValue = "20,000,000";
				break;
			case LEVEL15:
				currentLevelImg = R.mipmap.center_icon_members_15;
				mCurNum = 15;
				nextPVValue = "40,000,000";
				break;
			case LEVEL16:
				currentLevelImg = R.mipmap.center_icon_members_16;
				mCurNum = 16;
				nextPVValue = "80,000,000";
				break;
			case LEVEL17:
				currentLevelImg = R.mipmap.center_icon_members_17;
				mCurNum = 17;
				nextPVValue = "100,000,000";
				break;
			case LEVEL18:
				currentLevelImg = R.mipmap.center_icon_members_18;
				mCurNum = 18;
				nextPVValue = "200,000,000";
				break;

		}
		// Needs initView to have bound this ImageView already.
		mIv_level_details_currentLevelImg.setImageResource(currentLevelImg);
		return mCurNum;
	}

	/**
	 * Runs the network load off the main thread; all its results come back through mHandler.
	 */
	private void getCustomerTempMoney() {
		CustomerTempTask mCustomerTempTask = new CustomerTempTask();
		ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCustomerTempTask);
	}

	private void initView() {
		animPbs = new ArrayList<>();
		// "empty" is the marker for no stored head image, checked further down.
		String headimg = UIUtils.mSp.getString("HEADIMG", "empty");
		//当前等级
		mCurrentLevel = UIUtils.mSp.getString("currentlevel", "");
		mCustomerId = UIUtils.mSp.getLong("customerid", 0); //客户号

		// setContentView comes after the preference reads but before every findViewById, since the
		// lookups need the inflated layout.
		setContentView(R.layout.acitvity_level_details);
		mTv_level_details_currentLevel = (TextView) findViewById(R.id.tv_level_details_currentLevel);
		mTv_level_details_need = (TextView) findViewById(R.id.tv_level_details_need);
		mIv_level_details_currentLevelImg = (ImageView) findViewById(R.id.iv_level_details_currentLevelImg);
		mScrollView = (HorizontalScrollView) findViewById(R.id.hsv);
		mLlcontainer = (LinearLayout) findViewById(R.id.llContainer);
		mTv_level_up = (TextView) findViewById(R.id.tv_level_up);
		mTv_town_up = (TextView) findViewById(R.id.tv_town_up);
		mTv_my_pvvalue = (TextView) findViewById(R.id.tv_my_pvvalue);
		mTv_level_detalis_tempMoneyNoVirtual = (TextView) findViewById(R.id.tv_level_detalis_TempMoneyNoVirtual);
		mTv_region_achievement = (TextView) findViewById(R.id.tv_region_achievement);
		mTv_region_customerId = (TextView) findViewById(R.id.tv_region_customerId);
		mTv_region_can_backto = (TextView) findViewById(R.id.tv_region_can_backto);
		mTv_region_have_backto = (TextView) findViewById(R.id.tv_region_have_backto);
		mTv_region_no_backto = (TextView) findViewById(R.id.tv_region_no_backto);
		mTv_village_achive = (TextView) findViewById(R.id.tv_village_achive);
		mLl_leveldetails_pvvalue_level_up = (LinearLayout) findViewById(R.id.ll_leveldetails_pvvalue_level_up);
		mLl_leveldetails_pvvalue_read = (LinearLayout) findViewById(R.id.ll_leveldetails_pvvalue_read);
		mGridView = (MyGridView) findViewById(R.id.gridview);

		ImageView iv_center_person = (ImageView) findViewById(R.id.iv_center_person);
		// With no stored image the default user icon is shown. Otherwise Picasso loads the stored
		// path appended to the API base, and shows the same icon if the load fails.
		if (headimg.equals("empty")) {
			iv_center_person.setImageResource(R.mipmap.tradingarea_icon_user);
		} else {
			Picasso.with(UIUtils.getContext()).load("http://api.shop.example" + headimg).error(R.mipmap.tradingarea_icon_user).into(iv_center_person);
		}
	}

	/**
	 * Sets up two animations that run at the same time: a chain of progress fills and one scroll
	 * of the strip. Levels 0 through mCurNum fill from 0 to 100. Level mCurNum + 1 fills to
	 * (int)(mPercent * 100); for mPercent 0.456 that is 45. Higher levels get no animator.
	 */
	private void beginAnim(final List<ProgressBar> animPbs, final HorizontalScrollView horizontalScrollView, List<VipLevelBean> datas, RelativeLayout avatar) {
		int i;
		int size = animPbs.size();
		AnimatorSet set = new AnimatorSet();
		List<Animator> anims = new ArrayList(size);
		int perAnimTime = 500;//每段进度动画时长(毫秒)
		int baseScroll;
		// For mCurNum = 18 no bar has index mCurNum + 1, so only full fills are built.
		for (i = 0; i < size; i++) {
			if (i <= mCurNum) {
				ValueAnimator anim = ValueAnimator.ofInt(0, 100);
				final int finalI = i;
				anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						ProgressBar pb = animPbs.get(finalI);
						pb.setProgress((Integer) animation.getAnimatedValue());
					}
				});
				anims.add(anim);
			} else if (i == mCurNum + 1) {//下一级
				ValueAnimator anim = ValueAnimator.ofInt(0, (int)(mPercent * 100));
				final int finalI = i;
				anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						ProgressBar pb = animPbs.get(finalI);
						pb.setProgress((Integer) animation.getAnimatedValue());
					}
				});
				anims.add(anim);
			}
		}
		// playSequentially starts each fill after the previous one ends. setDuration on the set
		// applies 500 ms to every child, so with mCurNum = 3 the five animators take 2500 ms in
		// total.
		set.playSequentially(anims);
		set.setDuration(perAnimTime);

		int avatarOffset = 0;
		int singleWith = mLlcontainer.getChildAt(0).getMeasuredWidth();
		
		Log.d(TAG, "beginAnim() called with: animPbs = [" + singleWith);
		//滚动 动画
		int scrollAnimTime = 800;//每级滚动时长(毫秒)
		int curLevel = 0;
		for (int j = 0; j < datas.size(); j++) {
			if (datas.get(j).isCurrent()) {
				curLevel = j;
				avatarOffset = singleWith * j;
			}
		}
		int target = avatarOffset + avatar.getMeasuredWidth() / 2;

		Log.d(TAG, "beginAnim() called with: target = [" + target);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		Log.d(TAG, "beginAnim() called with: screenWidth = [" + screenWidth);
		// Finds the horizontal pixel position of the avatar's centre: the full widths of the items
		// before the current one, plus the avatar's left edge inside its own item, plus half its
		// width. Example: three 200 px items, avatar left 40 and width 120 gives 600 + 40 + 60 =
		// 700.
		baseScroll = 0;
		for (int j = 0; j < datas.size(); j++) {
			if (datas.get(j).isCurrent()) {
				baseScroll = baseScroll + avatar.getLeft();
				baseScroll += avatar.getMeasuredWidth() / 2;
				break;
			} else {
				baseScroll += mLlcontainer.getChildAt(j).getMeasuredWidth();
				Log.d(TAG, "mLlcontainer.getChildAt(i).getMeasuredWidth() = [" + mLlcontainer.getChildAt(j).getMeasuredWidth());
			}
		}
		// Subtracting half the screen width puts the avatar centre mid-screen: 700 - 1080 / 2 =
		// 160. For low levels the value can be negative; HorizontalScrollView.scrollTo clamps it
		// to the scrollable range.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(0, baseScroll - screenWidth/2);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				horizontalScrollView.scrollTo((Integer) animation.getAnimatedValue(), 0);
			}
		});
		// The scroll takes 800 ms per level before the current one, for example 2400 ms at index
		// 3. At index 0 it takes 0 ms.
		valueAnimator.setDuration(curLevel * scrollAnimTime);
		valueAnimator.start();
		set.start();
	}
	/**
	 * Inflates one view per bean into mLlcontainer through ViewUtils.addViews. As a side effect it
	 * fills animPbs and sets mAvatar, and both are needed by beginAnim.
	 */
	private void initAnim() {
		ViewUtils.addViews(mLlcontainer, new BaseVgAdapter<VipLevelBean>(mDatas = initData(), this) {
			@Override
			public View getView(ViewGroup parent, final int pos, VipLevelBean data) {
				View itemView;
				// The current level uses its own layout containing the avatar block. Every other
				// level uses a layout with a threshold label, which is why mTv_level_pvvalue is
				// only reassigned in that branch.
				if (data.isCurrent()) {
					itemView = mInflater.inflate(R.layout.item_level_details_cur_recycleview, parent, false);
					mAvatar = (RelativeLayout) itemView.findViewById(R.id.rl_image);
				} else {
					itemView = mInflater.inflate(R.layout.item_level_details_recycleview, parent, false);
					mTv_level_pvvalue = (TextView) itemView.findViewById(R.id.tv_level_pvvalue);
				}
				mIv_level_sel_image = (ImageView) itemView.findViewById(R.id.iv_level_sel_image);
				ProgressBar pb = (ProgressBar) itemView.findViewById(R.id.pb_level_sel);
				mIv_level_sel_image.setImageResource(data.getLevelImage());
				TextView levelName = (TextView) itemView.findViewById(R.id.tv_level_name);
				levelName.setText(data.getLevelName());
				// This test pairs with the branch above: pos equals the bean index, and only index
				// mCurNum is flagged current. So mTv_level_pvvalue here is always the label of
				// this same item.
				if (pos != mCurNum) {
					mTv_level_pvvalue.setText(data.getLevelPVValue());
				}

				animPbs.add(pb);
				// beginAnim reads measured widths and getLeft of the strip items. It is reached
				// only after this last item is built, and after a one-second sleep on a separate
				// thread whose message is then handled back on the main thread.
				if (pos == getCount() - 1) {//最后一个，开始执行动画

					new Thread(new Runnable() {
						@Override
						public void run() {
							SystemClock.sleep(1000);
							mHandler.obtainMessage(ANIMATIONSUCCESS).sendToTarget();
						}
					}).start();
				}
				return itemView;
			}
		}, true);
	}

	/**
	 * Created while the activity is constructed on the main thread, so it binds to the main
	 * looper. All view updates from the background threads go through it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DATAERROR:
					UIUtils.showToast(LevelDetailsActivity.this, "网络连接异常");
					break;
				// Runs only after CustomerTempTask has assigned every string field it reads.
				// initAnim builds the strip, and the texts combine the stored real name, the
				// level, and the formatted figures with the highlighting helpers from UIUtils.
				case DATASUCCESS:
					initAnim();
					String netName = UIUtils.mSp.getString("reallyname", "");
					mTv_level_details_currentLevel.setText(netName + " | " + mCurrentLevel);
					mTv_town_up.setText(UIUtils.firstFiveOrange("小市场还差" + mVillageNeedUpGrade), TextView.BufferType.SPANNABLE);
					mTv_level_up.setText(UIUtils.firstAndLastTwoOrange("还差" + mSingleNeedUpGrade + "升级"), TextView.BufferType.SPANNABLE);
					mTv_my_pvvalue.setText(UIUtils.lastTextWhite(mMyTempMoneyNoVirtual + "累积积分"), TextView.BufferType.SPANNABLE);
					// mPercent is a fraction, so 0.456 is shown as the formatted value of 45.6
					// followed by a percent sign.
					mTv_level_details_need.setText("升级为下一级别已完成" + UIUtils.getDecimalFormat().format(mPercent * 100) + "%");
					mTv_level_detalis_tempMoneyNoVirtual.setText(mMyTempMoneyNoVirtual);
					mTv_region_achievement.setText(mBigTempMoney);
					mTv_region_customerId.setText(mBigDepartName);
					mTv_region_can_backto.setText(mBigNeedBackMoney);
					mTv_region_have_backto.setText(mBigBackedMoney);
					mTv_region_no_backto.setText(mBigNoBackMoney);
					mTv_village_achive.setText(mSmallTempMoney);
					mGridView.setAdapter(new MyVillageAdapter());

					break;
				case ANIMATIONSUCCESS:
					beginAnim(animPbs, mScrollView, mDatas, mAvatar);
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreateCustomToolBar(Toolbar toolbar) {
		super.onCreateCustomToolBar(toolbar);
		toolbar.showOverflowMenu();
		toolbar.setNavigationIcon(null);
		toolbar.setBackgroundColor(Color.parseColor("#f0643a"));
		// Inflates the shared toolbar layout into the toolbar. It hides the search field and text
		// button, shows a white title, and makes the left back icon call onBackPressed.
		View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
		TextView mTv_name = (TextView) view.findViewById(R.id.textName);
		TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
		EditText et_search = (EditText) view.findViewById(R.id.et_search);
		final ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
		mIv_toolbar_left.setImageResource(R.mipmap.back);
		et_search.setVisibility(View.GONE);

		mTxtBtn.setVisibility(View.GONE);
		mTv_name.setVisibility(View.VISIBLE);
		mTv_name.setTextColor(Color.parseColor("#ffffff"));
		mTv_name.setText("等级详情");
		mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Grid of small-market names that shows at most six cells. With 8 names, cells 0 to 4 show
	 * names and cell 5 becomes a link to CenterGridActivity. With 3 names, three cells show names
	 * and no link appears.
	 */
	class MyVillageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 until CustomerTempTask has filled mSmallDepartNames.
			return (mSmallDepartNames != null) ? (mSmallDepartNames.length > 5 ? 6 : mSmallDepartNames.length) : 0;
		}

		@Override
		public Object getItem(int position) {
			return mSmallDepartNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(LevelDetailsActivity.this, R.layout.item_level_details_village, null);
				mTv_village_number = (TextView) convertView.findViewById(R.id.tv_village_number);
				// The tag keeps the layout's original text colours so later binds can restore
				// them.
				mTv_village_number.setTag(mTv_village_number.getTextColors());

			}
			// A recycled cell may have been the orange link cell, so the colour and the click
			// listener are reset before binding.
			mTv_village_number = (TextView) convertView.findViewById(R.id.tv_village_number);
			mTv_village_number.setTextColor((ColorStateList) mTv_village_number.getTag());
			mTv_village_number.setOnClickListener(null);
			// Position 5 exists only when there are more than five names, because getCount caps
			// the count at 6.
			if (mSmallDepartNames.length > 5) {
				if (position == 5) {
					mTv_village_number.setText("查看更多");
					mTv_village_number.setTextColor(Color.parseColor("#eba226"));
					mTv_village_number.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//跳网格
							UIUtils.mSp.putInt("selectorderposition", 10);
							Intent intent = new Intent(LevelDetailsActivity.this, CenterGridActivity.class);
							startActivity(intent);
						}
					});

				} else {
					mTv_village_number.setText(mSmallDepartNames[position]);
				}
			} else {
				mTv_village_number.setText(mSmallDepartNames[position]);
			}

			return convertView;
		}
	}

	/**
	 * Filled by CustomerTempTask from the comma-separated small-market name, and read by
	 * MyVillageAdapter.
	 */
	String[] mSmallDepartNames;

	/**
	 * Loads the figures for mCustomerId on a pool thread and stores them as formatted strings in
	 * activity fields. Only a response that succeeds with a non-empty data list posts DATASUCCESS.
	 * Any other non-exception outcome posts nothing, so the screen keeps its layout defaults.
	 */
	class CustomerTempTask implements Runnable{

		@Override
		public void run() {
			try {
				CustomerTempProtocol customerProtocol = new CustomerTempProtocol();
				CenterCustomerTempBean custoemrTempBean = customerProtocol.loadDataByCustomerId(mCustomerId);
				if(custoemrTempBean != null) {
					boolean isSuccess = custoemrTempBean.isIsSuccess();
					if(isSuccess) {
						List<CenterCustomerTempBean.DataBean> singleDataList = custoemrTempBean.getData();
						// Only the first DataBean is used.
						if(singleDataList != null && singleDataList.size() != 0) {
							CenterCustomerTempBean.DataBean dataBean = singleDataList.get(0);
							mBigTempMoney = UIUtils.getDecimalFormat().format(dataBean.getBigTempMoney());
							mSmallTempMoney = UIUtils.getDecimalFormat().format(dataBean.getSmallTempMoney());
							mMyTempMoneyNoVirtual = UIUtils.getDecimalFormat().format(dataBean.getMyTempMoneyNoVirtual());
							mSingleNeedUpGrade = UIUtils.getDecimalFormat().format(dataBean.getUpGradeNeed());
							mVillageNeedUpGrade = UIUtils.getDecimalFormat().format(dataBean.getUpGradeSmallNeed());
							mBigDepartName = dataBean.getBigDepartmentName();
							mSmallDepartmentName = dataBean.getSmallDepartmentName();
							mBigNeedBackMoney = UIUtils.getDecimalFormat().format(dataBean.getBigNeedBackMoney());
							mBigBackedMoney = UIUtils.getDecimalFormat().format(dataBean.getBigBackedMoney());
							mBigNoBackMoney = UIUtils.getDecimalFormat().format(dataBean.getBigNoBackMoney());
							mPercent = dataBean.getPercent();
							//小市场名字
							if(mSmallDepartmentName.contains(",")) {
								mSmallDepartNames = mSmallDepartmentName.split(",");
							} else {
								mSmallDepartNames = new String[1];
								mSmallDepartNames[0] = mSmallDepartmentName;
							}
							// mLevelPercent is the same server fraction as mPercent, capped at 1.
							mLevelPercent = dataBean.getPercent();
							if(mLevelPercent >= 1) {
								mLevelPercent = 1;
							}
							// Posted after every field assignment, so the handler sees the
							// complete set of values.
							mHandler.obtainMessage(DATASUCCESS).sendToTarget();
						}
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
				// Only an IOException reaches here; the handler then shows a network-error toast
				// on the main thread.
				mHandler.obtainMessage(DATAERROR).sendToTarget();
			}
		}
	}

}
