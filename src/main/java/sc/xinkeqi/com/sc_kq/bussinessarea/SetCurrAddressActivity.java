/*
 * Lets the user pick a city for the business area, either from a header (saved current city,
 * located city, up to three recent picks and a hot-city grid) or from a sorted, sectioned list of
 * all cities with a search box and a letter index. onCreate reads the history from shared
 * preferences, builds the header and asks for coarse-location permission. If permission is
 * granted, a one-shot AMap fix is requested, and its callback goes through mHandler to initData;
 * if it is denied, initData is called directly. initData binds an empty adapter and runs
 * LocationAllCityTask on a pool thread, which fills list_all, list_show and map_IsHead and then
 * signals handler to show the list. Every pick goes through finishThisActivity, which saves
 * coordinates, history, the chosen city and its codes, then opens MainActivity.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.io.IOException;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.adapter.CityAdapter;
import sc.xinkeqi.com.sc_kq.bean.BussCityBean;
import sc.xinkeqi.com.sc_kq.bean.CitySelectBean;
import sc.xinkeqi.com.sc_kq.conf.Constants;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.BussCityListProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.LetterIndexView;
import sc.xinkeqi.com.sc_kq.view.PinnedSectionListView;

//商业街选择地址
public class SetCurrAddressActivity extends Activity implements AMapLocationListener {

	/**
	 * Recent picks, oldest first, parsed from the comma-joined "historycityjson" preference; the
	 * header shows the last three, newest first.
	 */
	private List<String> mList;
	/**
	 * City names that LocationAllCityTask turns into beans; this is either cityList as it stands
	 * or the result of getCityList.
	 */
	private List<String> mStrs;
	private TextView mTv_lately1;
	private TextView mTv_lately2;
	private TextView mTv_lately3;
	private GridView mSet_gridview_hot_city;
	private String[] mHotCitys;
	private TextView mTv_location;
	private TextView mTv_cur_city;
	/**
	 * City name from the last successful fix; it stays null until then, and taps on the location
	 * label are ignored while it is null.
	 */
	private String mCurrLocation;
	/**
	 * Latitude and longitude stay 0.0 until a fix arrives; finishThisActivity stores an empty
	 * string for 0.0.
	 */
	private double mLatitude;
	private double mLongitude;
	private static final int LOCATIONDATAFINISH = 1;
	/**
	 * Brings location results onto the main thread, because the label update and initData must run
	 * there; each message starts a fresh city-list load.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case LOCATIONDATAFINISH:
					mTv_location.setText(mCurrLocation);
					UIUtils.mSp.putBoolean("isbusslication",true);
					initData();
					break;
			}

			super.handleMessage(msg);
		}
	};
	/**
	 * Visible from location() until handler shows the list; the search watcher also reads its
	 * visibility to skip filtering while lists are half built.
	 */
	private RelativeLayout mRl_progress;
	private View mHeaderView;
	EditText edit_search;
	LetterIndexView letterIndexView;
	PinnedSectionListView listView;
	TextView txt_center;
	/**
	 * Row types for CitySelectBean: a TITLE row is a section header inserted before the first city
	 * of each head character.
	 */
	public static final int ITEM = 0;
	public static final int TITLE = 1;
	List<String> cityList;
	String jsonResult = null;

	private CityAdapter adapter;
	// 数据源
	private ArrayList<CitySelectBean> list_all;
	// 确定点击条目是在所有条目列表还是筛选结果列表
	// 1.为所有条目列表
	// 2.为筛选结果列表
	private int selClick = 1;
	/**
	 * Maps a head character to the index of its TITLE row in list_show; CityAdapter gets this same
	 * map, and the letter index uses it to jump.
	 */
	public HashMap<String, Integer> map_IsHead;
	/**
	 * Rows the adapter displays; it is rebuilt in place so the bound adapter sees the changes
	 * after notifyDataSetChanged.
	 */
	private ArrayList<CitySelectBean> list_show;
	private Map<Integer, String> mHistoryMap;
	private Map<Integer, String> mCitys;
	private ImageView mIv_setaddress_back;
	private String[] mCityStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When this list is non-empty the load task uses it directly; otherwise getCityList
		// appends fetched names into it.
		cityList = UIUtils.getCityList();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.activity_bussinessarea_address);
		mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);

		mList = new ArrayList<>();
		// Entries are split on commas, e.g. "A,B" gives [A, B]; a saved string without a comma is
		// one entry.
		String string = UIUtils.mSp.getString("historycityjson", "");
		if(string != null && string.length() != 0){
			if(string.contains(",")){
				String[] strs = string.split(",");
				for (int i = 0; i < strs.length; i++) {
					mList.add(strs[i]);
				}
			}else{
				mList.add(string.toString());
			}
		}


		UIUtils.mSp.putBoolean("isnofirstinbussinessarea", true);

		edit_search = (EditText) findViewById(R.id.edit_search);
		mIv_setaddress_back = (ImageView) findViewById(R.id.iv_setaddress_back);
		listView = (PinnedSectionListView) findViewById(R.id.city_listview);
		mHeaderView = View.inflate(SetCurrAddressActivity.this, R.layout.item_bussinessarea_location_headview, null);
		mTv_cur_city = (TextView) mHeaderView.findViewById(R.id.tv_cur_city);
		// With no saved selection the label shows a built-in default city name.
		String clickCity = UIUtils.mSp.getString("selectbussinesscity", "北京市");
		mTv_cur_city.setText("当前城市: "+clickCity);
		mTv_location = (TextView) mHeaderView.findViewById(R.id.tv_location);

		mTv_lately1 = (TextView) mHeaderView.findViewById(R.id.tv_lately1);
		mTv_lately2 = (TextView) mHeaderView.findViewById(R.id.tv_lately2);
		mTv_lately3 = (TextView) mHeaderView.findViewById(R.id.tv_lately3);
		// Slots are filled newest first: for [A, B], slot 1 shows B and slot 2 shows A. Above
		// three entries only the texts change, and visibility stays as the layout sets it.
		if(mList != null){
			if (mList.size() == 0) {
				mTv_lately1.setVisibility(View.INVISIBLE);
				mTv_lately2.setVisibility(View.INVISIBLE);
				mTv_lately3.setVisibility(View.INVISIBLE);
			} else if (mList.size() == 1) {
				mTv_lately1.setVisibility(View.VISIBLE);
				mTv_lately1.setText(mList.get(0));
				mTv_lately2.setVisibility(View.INVISIBLE);
				mTv_lately3.setVisibility(View.INVISIBLE);
			} else if (mList.size() == 2) {
				mTv_lately1.setVisibility(View.VISIBLE);
				mTv_lately2.setVisibility(View.VISIBLE);
				mTv_lately3.setVisibility(View.INVISIBLE);
				mTv_lately1.setText(mList.get(mList.size()-1));
				mTv_lately2.setText(mList.get(mList.size()-2));
			} else if (mList.size() == 3){
				mTv_lately1.setVisibility(View.VISIBLE);
				mTv_lately2.setVisibility(View.VISIBLE);
				mTv_lately3.setVisibility(View.VISIBLE);
				mTv_lately1.setText(mList.get(mList.size()-1));
				mTv_lately2.setText(mList.get(mList.size()-2));
				mTv_lately3.setText(mList.get(mList.size()-3));
			}else if(mList.size() > 3){
				mTv_lately1.setText(mList.get(mList.size()-1));
				mTv_lately2.setText(mList.get(mList.size()-2));
				mTv_lately3.setText(mList.get(mList.size()-3));
			}
		}else{
			mTv_lately1.setVisibility(View.INVISIBLE);
			mTv_lately2.setVisibility(View.INVISIBLE);
			mTv_lately3.setVisibility(View.INVISIBLE);
		}
		mSet_gridview_hot_city = (GridView) mHeaderView.findViewById(R.id.set_gridview_hot_city);
		// The header is not selectable. Searching removes it and clearing the search adds it back,
		// which shifts list positions by one.
		listView.addHeaderView(mHeaderView, null, false);

		letterIndexView = (LetterIndexView) findViewById(R.id.city_LetterIndexView);
		txt_center = (TextView)findViewById(R.id.phone_txt_center);
		mHotCitys = Constants.hotCity;
		mSet_gridview_hot_city.setAdapter(new MyHotCityAdapter());
		// initView needs the views found above, and location() needs mRl_progress and listView.
		initView();
		location();
		initListener();
	}

	/**
	 * Hides the list behind the progress view and requests coarse location with request code 100;
	 * the result reaches the annotated methods below that use the same code.
	 */
	private void location() {
		mRl_progress.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		PermissionGen.with(SetCurrAddressActivity.this)
				.addRequestCode(100)
				.permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
				.request();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// PermissionGen dispatches the result to the @PermissionSuccess or @PermissionFail method
		// whose request code matches.
		PermissionGen.onRequestPermissionsResult(SetCurrAddressActivity.this, requestCode, permissions, grantResults);
	}

	@PermissionSuccess(requestCode = 100)
	public void doSomething(){
		initLocation();
	}

	/**
	 * On denial, the location label becomes a retry prompt whose tap only shows a toast, and
	 * cities still load, so mCurrLocation stays null.
	 */
	@PermissionFail(requestCode = 100)
	public void doFailSomething(){
		mTv_location.setText("定位失败,请点击重试");
		mTv_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UIUtils.showToast(SetCurrAddressActivity.this,"请在系统设置中开启定位服务");
			}
		});
		initData();
	}

	private void initListener() {
		// 初始化手动点击的点击事件
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.tv_lately1:
						// Indices mirror the header display: slot 1 is the last history entry,
						// slot 2 the one before it.
						finishThisActivity(mList.get(mList.size()-1));
						break;
					case R.id.tv_lately2:
						finishThisActivity(mList.get(mList.size()-2));
						break;
					case R.id.tv_lately3:
						finishThisActivity(mList.get(mList.size()-3));
						break;
				}
			}
		};
		mTv_lately1.setOnClickListener(listener);
		mTv_lately2.setOnClickListener(listener);
		mTv_lately3.setOnClickListener(listener);
		mTv_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mCurrLocation == null) {
					return;
				}
				finishThisActivity(mCurrLocation);
			}
		});
		//热门城市的点击事件
		mSet_gridview_hot_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The position indexes mHotCitys directly because MyHotCityAdapter shows the array
				// in the same order.
				finishThisActivity(mHotCitys[i]);
			}
		});

		//点击返回键
		mIv_setaddress_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Back goes through onBackPressed, which opens MainActivity rather than just
				// closing this screen.
				onBackPressed();
			}
		});

	}

	private AMapLocationClient mlocationClient;
	public AMapLocationClientOption mLocationOption = null;
	//初始化定位
	private void initLocation(){
		mTv_location.setText("正在定位中...");
		//初始化client
		if(mlocationClient == null){
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			//设置定位参数
			mLocationOption.setOnceLocationLatest(true);//单次精准定位
			mlocationClient.setLocationOption(mLocationOption);
			//启动定位
			mlocationClient.startLocation();
		}
	}

	/**
	 * Any non-null result posts LOCATIONDATAFINISH, even one with a non-zero error code, so the
	 * list loads either way; on error mCurrLocation keeps its earlier value.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			Log.i("adadad",""+amapLocation.getErrorCode());
			if (amapLocation.getErrorCode() == 0) {
				//可在其中解析amapLocation获取相应内容。
				amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
				mLatitude = amapLocation.getLatitude();//获取纬度
				mLongitude = amapLocation.getLongitude();//获取经度
				amapLocation.getAccuracy();//获取精度信息
				mCurrLocation = amapLocation.getCity();//城市信息
			}
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(amapLocation.getTime());
			df.format(date);//定位时间
			mHandler.obtainMessage(LOCATIONDATAFINISH).sendToTarget();//消息同步
		} else {
			Log.e("AmapError","location Error, location is null");
		}
	}

	/**
	 *  地图所有城市的初始化
	 */
    private void initView() {
        //以下的代码用于监听搜索框的输入
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int count,
                                      int before) {
            }
            @Override
            public void afterTextChanged(Editable edt) {
                // The lists are still being built while the progress view is shown.
                if (mRl_progress.getVisibility() == View.VISIBLE) {
                    return;
                }
                // 清空filterList的内容
                list_show.clear();
                // 清空map_IsHead的内容
                map_IsHead.clear();

                // The query is trimmed and uppercased, e.g. " ab" becomes "AB", then matched as a
                // substring of name or name_en.
                String name_search = edt.toString().trim().toUpperCase();
                if (TextUtils.isEmpty(name_search)) {
                    // 空字符串代表显示所有条目
                    selClick = 1;
                    // Restores the header that an earlier non-empty query removed.
                    if (listView.getHeaderViewsCount() == 0) {
                        listView.addHeaderView(mHeaderView, null, false);
                    }
                    // Rebuilds the full grouped list; each new head character first gets a TITLE
                    // row whose index is recorded, e.g. the first group's title at 0 and its first
                    // city at 1.
                    for (int i = 0; i < list_all.size(); i++) {
                        CitySelectBean city = list_all.get(i);
                        if (!map_IsHead.containsKey(city.getHeadChar())) {
                            CitySelectBean head = new CitySelectBean();
                            head.setName(city.getName());
                            head.setType(TITLE);
                            list_show.add(head);
                            map_IsHead.put(head.getHeadChar(), list_show.size() - 1);
                        }
                        city.setType(ITEM);
                        list_show.add(city);
                    }
                } else {
                    // 显示指定的内容
                    selClick = 2;
                    // Without the header, ListView positions equal list_show indices, which is why
                    // the click handler uses position unchanged in filter mode.
                    listView.removeHeaderView(mHeaderView);
                    for (int i = 0; i < list_all.size(); i++) {
                        CitySelectBean name = list_all.get(i);
                        if ((name.getName().indexOf(name_search) != -1)
                                || (name.getName_en().indexOf(name_search) != -1)) {
                            if (!map_IsHead.containsKey(name.getHeadChar())) {
                                CitySelectBean head = new CitySelectBean();
                                head.setName(name.getName());
                                head.setType(TITLE);
                                list_show.add(head);
                                map_IsHead.put(head.getHeadChar(), list_show.size() - 1);
                            }
                            name.setType(ITEM);
                            list_show.add(name);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        letterIndexView.init(
                new LetterIndexView.OnTouchLetterIndex() {

                    @Override
                    public void touchLetterWitch(String letter) {
                        // 根据传入的指定的内容，显示对应的条目
                        txt_center.setVisibility(View.VISIBLE);
                        txt_center.setText(letter);
                        // Adds the header count (1 in full mode, 0 while filtering) so the
                        // list_show index lines up with the ListView position.
                        if (adapter.map_IsHead.containsKey(letter)) {
                            listView.setSelection(adapter.map_IsHead
                                    .get(letter) + listView.getHeaderViewsCount());
                        }
                    }

                    @Override
                    public void touchFinish() {
                        txt_center.setVisibility(View.GONE);
                    }
                });
        //ListView条目的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In full mode position 0 is the header, so list_show is read at position - 1;
                // TITLE rows are ignored in both modes.
                if (selClick == 1) {
                    // 类型为所有条目列表
                    if (list_show.get(position - 1).getType() == ITEM) {
                        // 为城市名
                        finishThisActivity(list_show.get(position - 1).getName());
                    }
                } else if (selClick == 2) {
                    // 类型为筛选结果列表
                    if (list_show.get(position).getType() == ITEM) {
                        // 为城市名
                        finishThisActivity(list_show.get(position).getName());
                    }
                }
            }
        });
    }

    // 获取数据源
    protected void initData() {
        // Fresh lists and a fresh adapter are bound before loading; the progress view is still
        // showing, so search input is ignored until handler runs.
        list_all = new ArrayList<CitySelectBean>();
        list_show = new ArrayList<CitySelectBean>();
        // 数据初始化
        map_IsHead = new HashMap<String, Integer>();
        adapter = new CityAdapter(SetCurrAddressActivity.this, list_show, map_IsHead);
        listView.setAdapter(adapter);
        LocationAllCityTask mLocationAllCityTask = new LocationAllCityTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mLocationAllCityTask);
    }

	//返回所有的城市名称
	private List<String> getCityList() {
		if(UIUtils.getCityMap()!=null && UIUtils.getCityMap().size() != 0){
			UIUtils.getCityMap().clear();
		}
		try {
			BussCityListProtocol mBussCityListProtocol = new BussCityListProtocol();
			BussCityBean mBussCityBean = mBussCityListProtocol.getCityData();
			if(mBussCityBean != null && mBussCityBean.getErrorCode().equals("0")){
				List<BussCityBean.DataBean> list = mBussCityBean.getData();
				for (int i = 0; i < list.size(); i++) {
					cityList.add(list.get(i).getName());
					UIUtils.getCityMap().put(list.get(i).getName(),list.get(i).getCode());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cityList;
	}

    public class MemberSortUtil implements Comparator<CitySelectBean> {
        @Override
        public int compare(CitySelectBean o1, CitySelectBean o2) {

            // Orders beans by name_en using a Collator for Locale.CHINA; a collator is fetched on
            // every comparison.
            Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);
            return cmp.compare(o1.getName_en(), o2.getName_en());
        }
    }

	class LocationAllCityTask implements Runnable{
        @Override
        public void run() {
            // A non-empty cityList is reused as is; otherwise the list is fetched.
            if ((cityList.size()!=0) && (cityList != null)) {
                mStrs = cityList;
            } else {
                mStrs = getCityList();
            }
            for (int i = 0; i < mStrs.size(); i++) {
                CitySelectBean city = new CitySelectBean();
                city.setName(mStrs.get(i));
                list_all.add(city);
            }

            // 设置给ListView适配器之前，要将所有的城市列表按照拼音首字母排序
            MemberSortUtil sortUtil = new MemberSortUtil();
            // Sorting must come before grouping: a TITLE row is added only for a head character
            // not seen yet, so unsorted input would give scattered groups.
            Collections.sort(list_all, sortUtil);
            //创建头部装饰
            for (int i = 0; i < list_all.size(); i++) {
                CitySelectBean city = list_all.get(i);
                if (!map_IsHead.containsKey(city.getHeadChar())) {
                    CitySelectBean head = new CitySelectBean();
                    head.setName(city.getName());
                    head.setType(TITLE);
                    list_show.add(head);
                    map_IsHead.put(head.getHeadChar(), list_show.size() - 1);
                }
                list_show.add(city);
            }
            // Signals handler on the main thread that list_show and map_IsHead are complete.
            handler.sendMessage(handler.obtainMessage());
        }
    }

	private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Hides the progress view, rebinds a new adapter over the same lists, and re-applies
            // any text typed during loading. Setting the text again fires afterTextChanged now
            // that progress is gone, and the cursor is moved back to the end.
            mRl_progress.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter = new CityAdapter(SetCurrAddressActivity.this, list_show, map_IsHead);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // A query typed while the list was loading is applied now.
            if (edit_search.length() != 0) {
                edit_search.setText(edit_search.getText());
                edit_search.setSelection(edit_search.length());
            }

        }
    };

	/**
	 * Grid adapter for mHotCitys that reuses row views through ViewHolder tags.
	 */
	class MyHotCityAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mHotCitys != null ? mHotCitys.length : 0;
		}

		@Override
		public Object getItem(int i) {
			return mHotCitys[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			if(view == null){
				holder = new ViewHolder();
				view = View.inflate(SetCurrAddressActivity.this, R.layout.item_setbussiness_hotcity, null);
				holder.tv_setcity_hot = (TextView) view.findViewById(R.id.tv_setcity_hot);
				view.setTag(holder);
			}else{
				holder = (ViewHolder) view.getTag();
			}
			holder.tv_setcity_hot.setText(mHotCitys[i]);
			return view;
		}
	}
	class ViewHolder{
		TextView tv_setcity_hot;
	}
	/**
	 * Saves coordinates (0.0 as an empty string) and the located city, rebuilds the history from
	 * preferences, appends the pick, drops earlier duplicates and writes the history back. It then
	 * stores the pick and the codes looked up in the city map, sets currentnum to 1 and opens
	 * MainActivity.
	 */
	private void finishThisActivity(String cityname){
		UIUtils.mSp.putBoolean("isbusslication",true);
		if(mLatitude == 0.0){
			UIUtils.mSp.putString("latitude","");
		}else{
			UIUtils.mSp.putString("latitude",mLatitude+"");
		}
		if(mLongitude == 0.0){
			UIUtils.mSp.putString("longitude","");
		}else{
			UIUtils.mSp.putString("longitude",mLongitude+"");
		}
		UIUtils.mSp.putString("locationcity",mCurrLocation);
		String jsonFile = UIUtils.mSp.getString("historycityjson","");
		//添加数据
		StringBuilder sb = new StringBuilder();
		if(jsonFile != null && jsonFile.length() != 0){
			// The list is reparsed from the saved string, so any earlier contents are cleared
			// first.
			if(mList != null || mList.size() != 0){
				mList.clear();
			}
			if(jsonFile.contains(",")){
				mCityStr = jsonFile.split(",");
				for (int i = 0; i < mCityStr.length; i++) {
					mList.add(mCityStr[i]);
				}
			}else{
				mList.add(jsonFile.toString());
			}
		}else{
			// With no saved history, the list starts from UIUtils.getHistoryList().
			mList = UIUtils.getHistoryList();
		}
		mList.add(cityname);
		// Removes the earlier copy so the pick lands at the end as newest: [A, B, A] becomes [B,
		// A]. The history has no size cap.
		if(mList.size() > 1){
			for (int i = 0; i < mList.size(); i++) {
				for (int j = mList.size()-1; j >i ; j--) {
					if( (mList.get(i)).equals(mList.get(j)) ){
						mList.remove(i);
					}
				}
			}
		}
		// Joins entries with commas and no trailing comma, e.g. [B, A] gives "B,A", the format
		// onCreate parses.
		for (int i = 0; i <mList.size() ; i++) {
			if(i < mList.size()-1){
				sb.append(mList.get(i));
				sb.append(",");
			}else{
				sb.append(mList.get(i));
			}
		}
		jsonFile = sb.toString();
		UIUtils.mSp.putString("historycityjson",jsonFile);
		UIUtils.mSp.putString("selectbussinesscity",cityname);
		UIUtils.mSp.putString("locationcitycode",UIUtils.getCityMap().get(mCurrLocation));
		UIUtils.mSp.putString("citycode",UIUtils.getCityMap().get(cityname));
		Intent intent = new Intent(SetCurrAddressActivity.this,MainActivity.class);
		UIUtils.mSp.putInt("currentnum",1);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stops and releases the location client so no callback arrives after destruction.
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
			mlocationClient = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(SetCurrAddressActivity.this,MainActivity.class);
		UIUtils.mSp.putInt("currentnum",1);
		startActivity(intent);
		finish();
		super.onBackPressed();
	}
}
