/*
 * Lets the user pick a province, city and district from a right-hand drawer and type a street
 * address. It shows the spot on an AMap view, then returns the choice to the caller. Each drawer
 * pick and each edit of the address field sends an asynchronous geocode query. onGeocodeSearched
 * moves the camera to the first match and redraws a marker pinned to the centre. onCameraChange
 * records the camera target into mLatitude and mLongitude, and those are the coordinates sent
 * back, so the result is wherever the map centre is when the toolbar's done button is pressed. The
 * three levels are filled top-down, since each row becomes clickable only once the level above it
 * has a value.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.gd.AMapUtil;
import sc.xinkeqi.com.sc_kq.fragment.BussinessSelectRightFragment;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class SearchMapActivity extends ToolBarActivity implements DrawerLayout.DrawerListener,
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener {
    private MapView mMapView;
    /**
     * Taken from mMapView once in onCreate; every marker and camera call goes through it.
     */
    AMap mMap;
    private FragmentManager mFManager;
    private EditText mEt_details_address;
    private Marker mMarker;
    private RelativeLayout mRl_city;
    private RelativeLayout mRl_town;
    private RelativeLayout mRl_provide;
    private DrawerLayout mDrawerLayout;
    /**
     * Records which row opened the drawer, so onDrawerClosed knows which of the fragment's three
     * selections to read; it holds one of PROVIDELOGO, CITYLOGO or TOWNLOGO.
     */
    private String currentSelectClick = PROVIDELOGO;
    private List<String> mDataList;
    private TextView mTv_provide;
    private TextView mTv_city;
    private GeocodeSearch mGeocodeSearch;
    public static final String PROVIDELOGO = "providelogo";
    public static final String CITYLOGO = "citylogo";
    public static final String TOWNLOGO = "townlogo";
    private boolean isCityClick = false;
    private boolean isTownSelect = false;
    private BussinessSelectRightFragment mBussinessSelectRightFragment;
    /**
     * Province, city and district picked in the drawer, null until chosen; picking a different
     * province clears the other two.
     */
    private String mProvideSelect;
    private String mCitySelect;
    private String mTownSelect;
    /**
     * Text of the detailed-address field, replaced on every edit.
     */
    private String mMerAddr;
    private TextView mTv_town;
    private LinearLayout mLl_screening;
    /**
     * Camera target from the most recent camera change, 0.0 until the first one; these, not the
     * geocoded point, are returned to the caller.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Read from the launching intent's request_code extra (default 0) and passed back as the
     * result code in setResult.
     */
    private int mRequestCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFManager = getSupportFragmentManager();
        setContentView(R.layout.activity_map_search);
        mMapView = (MapView) findViewById(R.id.map);
        // The MapView is forwarded the activity's onCreate before its map is read, as it is for
        // resume, pause, save and destroy further down.
        mMapView.onCreate(savedInstanceState);
        if (mMap == null) {
            mMap = mMapView.getMap();
            mMap.setOnCameraChangeListener(this);
        }
        // initMarket needs mMap, so it follows the map setup; initView must come before
        // initListener, which uses the views and the GeocodeSearch that initView creates. The
        // marker starts at fixed coordinates.
        initMarket(39.906901,116.397972);
        initView();
        initListener();
    }

    /**
     * Adds the first, draggable marker at latitude x and longitude y; the pixel pinning below then
     * overrides where it sits on screen.
     */
    private void initMarket(double x ,double y) {
        LatLng latlng = new LatLng(x, y);
        mMarker = mMap.addMarker(new MarkerOptions().position(latlng)
                .icon(BitmapDescriptorFactory.defaultMarker(210.0F)).draggable(true));
        // Pins the marker to the map's centre, where the camera target is, so it stays put on
        // screen while the map moves under it. The map has its size only once it is laid out.
        mMapView.post(new Runnable() {
            @Override
            public void run() {
                mMarker.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
            }
        });
        mMarker.showInfoWindow();
    }

    private void changeCamera(CameraUpdate update) {
        mMap.moveCamera(update);
    }

    /**
     * Wires the done button, the drawer, the province row and the address field. mTxtBtn is
     * assigned only in onCreateCustomToolBar, so that must already have run, or the first call
     * here throws a NullPointerException.
     */
    private void initListener() {
        mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order province, city, district, address; the first empty one
                // shows a toast and returns, so nothing is sent back until all four are set.
                if (TextUtils.isEmpty(mProvideSelect)){
                    UIUtils.showToast(SearchMapActivity.this,"请选择省份");
                    return;
                }
                if (TextUtils.isEmpty(mCitySelect)){
                    UIUtils.showToast(SearchMapActivity.this,"请选择城市");
                    return;
                }
                if (TextUtils.isEmpty(mTownSelect)){
                    UIUtils.showToast(SearchMapActivity.this,"请选择区县");
                    return;
                }
                if (TextUtils.isEmpty(mMerAddr)){
                    UIUtils.showToast(SearchMapActivity.this,"请填写详细地址");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("province",mProvideSelect);
                bundle.putString("city",mCitySelect);
                bundle.putString("town",mTownSelect);
                bundle.putString("details",mMerAddr);
                // These come from the last camera change, so they are the map centre, which
                // differs from the geocoded point if the user panned afterwards.
                bundle.putDouble("latitude",mLatitude);
                bundle.putDouble("longitude",mLongitude);
                // The launching intent is reused to carry the result, so any extras it already had
                // are returned along with these.
                Intent intent = getIntent();
                intent.putExtras(bundle);
                setResult(mRequestCode,intent);
                finish();
            }
        });
        mDrawerLayout.setDrawerListener(this);
        // Shared by all three rows. Each case tells the fragment which list to show and whose
        // children to list: a fixed top-level name for provinces, the chosen province for cities,
        // the chosen city for districts. The drawer is then unlocked so it can be opened and
        // swiped.
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rl_provide:
                        currentSelectClick = PROVIDELOGO;
                        mBussinessSelectRightFragment.setClickLogo("中国", currentSelectClick);
                        break;
                    case R.id.rl_city:
                        currentSelectClick = CITYLOGO;
                        mBussinessSelectRightFragment.setClickLogo(mProvideSelect, currentSelectClick);
                        break;
                    case R.id.rl_town:
                        currentSelectClick = TOWNLOGO;
                        mBussinessSelectRightFragment.setClickLogo(mCitySelect, currentSelectClick);
                        break;
                }
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,Gravity.RIGHT);
            }
        };
        // Only the province row is clickable at first; the city and district rows get this
        // listener in onDrawerClosed once the level above is chosen.
        mRl_provide.setOnClickListener(mListener);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        mEt_details_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit fires a new geocode request. The query joins the three levels and the
                // address, skipping nulls; e.g. province P, city C, no district and address 12
                // Road give PC12 Road.
                mMerAddr = s.toString();
                GeocodeQuery geocodeQuery = new GeocodeQuery((mProvideSelect == null ? "" : mProvideSelect)
                        + (mCitySelect == null ? "" : mCitySelect)
                        + (mTownSelect == null ? "" : mTownSelect) + mMerAddr, "chengshi");
                mGeocodeSearch.getFromLocationNameAsyn(geocodeQuery);
            }
        });
    }

    private View.OnClickListener mListener;

    public void initView(){
        mRequestCode = getIntent().getIntExtra("request_code", 0);
        mRl_provide = (RelativeLayout) findViewById(R.id.rl_provide);
        mRl_city = (RelativeLayout) findViewById(R.id.rl_city);
        mRl_town = (RelativeLayout) findViewById(R.id.rl_town);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawlayout);
        mTv_provide = (TextView) findViewById(R.id.tv_provide);
        mTv_city = (TextView) findViewById(R.id.tv_city);
        mTv_town = (TextView) findViewById(R.id.tv_town);
        mEt_details_address = (EditText) findViewById(R.id.et_details_address);
        // The drawer's contents come from the fragment declared in the layout, which is handed the
        // drawer so it can interact with it.
        mBussinessSelectRightFragment = (BussinessSelectRightFragment) mFManager.findFragmentById(R.id.fg_right_menu);
        mBussinessSelectRightFragment.setDrawerLayout(mDrawerLayout);
        // The drawer stays locked closed except after a row click, so it cannot be swiped open
        // without a level chosen.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,Gravity.RIGHT);
        mGeocodeSearch = new GeocodeSearch(this);
    }

    @Override
    public void onDrawerSlide(View view, float v) {

    }

    @Override
    public void onDrawerOpened(View view) {

    }

    @Override
    public void onDrawerClosed(View view) {
        // Relocks the drawer, then reads the fragment's pick for the level in currentSelectClick
        // and updates that level's label. A non-empty pick is geocoded by its name alone.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,Gravity.RIGHT);
        GeocodeQuery geocodeQuery=null;
        switch (currentSelectClick) {
            case PROVIDELOGO:
                String previousProvide = mProvideSelect;
                mProvideSelect = mBussinessSelectRightFragment.getProMessage();
                // A different province invalidates the city and district, so both are cleared and
                // their labels reset; choosing the same province again keeps them.
                if (!TextUtils.equals(previousProvide, mProvideSelect)) {
                    mCitySelect = null;
                    mTownSelect = null;
                    mTv_city.setText("请选择");
                    mTv_town.setText("请选择");
                }
                if (TextUtils.isEmpty(mProvideSelect)){
                    mTv_provide.setText("请选择");
                } else {
                    mTv_provide.setText(mProvideSelect);
                    geocodeQuery = new GeocodeQuery(mProvideSelect, "chengshi");
                    // Darkening the city label and attaching the click listener is what enables
                    // the city row; the district row is enabled the same way in the next case.
                    mTv_city.setTextColor(Color.parseColor("#333333"));
                    mRl_city.setOnClickListener(mListener);
                }
                break;
            case CITYLOGO:
                mCitySelect = mBussinessSelectRightFragment.getCityMesssage();
                if (TextUtils.isEmpty(mCitySelect)){
                    mTv_city.setText("请选择");
                } else {
                    mTv_city.setText(mCitySelect);
                    mTv_town.setTextColor(Color.parseColor("#333333"));
                    geocodeQuery = new GeocodeQuery(mCitySelect, "chengshi");
                    mRl_town.setOnClickListener(mListener);
                }
                break;
            case TOWNLOGO:
                mTownSelect = mBussinessSelectRightFragment.getTownMessage();
                if (TextUtils.isEmpty(mTownSelect)){
                    mTv_town.setText("请选择");
                } else {
                    mTv_town.setText(mTownSelect);
                    geocodeQuery = new GeocodeQuery(mTownSelect, "chengshi");
                }
                break;
        }
        // An empty pick leaves the query null, so no search is sent and the camera stays where it
        // is.
        if (geocodeQuery != null) {
            mGeocodeSearch.getFromLocationNameAsyn(geocodeQuery);
        }
    }

    @Override
    public void onDrawerStateChanged(int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Only result code 1000 with at least one address is acted on, and only the first address
        // in the list is used; anything else leaves the map unchanged.
        if (i == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                //zoom 值可以根据实际的应用场景去配置，一般来说 18 以上就能看到楼块了
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(AMapUtil.convertToLatLng(address.getLatLonPoint()), 18, 30, 0));
                // The CameraPosition arguments are target, zoom 18, tilt 30 and bearing 0.
                changeCamera(cameraUpdate);
                // Removes every marker, including the draggable one from initMarket. The
                // replacement is red, not draggable, and pinned to the map's centre too.
                mMap.clear();
                Marker marker = mMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(address.getLatLonPoint())).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                marker.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                marker.showInfoWindow();
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Log.i("daaddad",cameraPosition.toString());
        // Runs on each camera move the map reports, including the programmatic move after a
        // geocode, so the fields follow the current centre.
        mLatitude = cameraPosition.target.latitude;
        mLongitude = cameraPosition.target.longitude;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Map lifecycle calls mirror the activity's, so the MapView is set up, paused, resumed,
        // saved and released with it.
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
     /**
      * The toolbar's done button, set in onCreateCustomToolBar and used by initListener.
      */
     private TextView mTxtBtn;
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // Inflates the shared toolbar layout into the toolbar, hides its search box and shows a
        // title and a done button; the back icon finishes without setting a result.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("选择地址");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.VISIBLE);
        mTxtBtn.setText("完成");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
