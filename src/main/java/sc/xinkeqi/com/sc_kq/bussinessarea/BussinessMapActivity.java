/*
 * Shows one business on an AMap map. onCreate reads the coordinates, name and address from the
 * Intent extras, sets up the MapView, fills the two text views, then calls showBussinessMarker to
 * centre the camera and drop a red marker. The lifecycle overrides forward resume, pause, destroy
 * and state saving to the MapView, which it needs to manage its rendering. onCreateCustomToolBar
 * rebuilds the toolbar as a white bar with a back arrow and a fixed title.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;

/**
 * 商家位置：在地图上标出商家，下面显示商家名称和地址。
 * Intent 的 extras（BussinessDetailActivity 传入）：
 * "latitude"、"longitude" 字符串形式的纬度、经度，"bussinessname" 商家名称，"bussinessaddress" 详细地址。
 */
public class BussinessMapActivity extends ToolBarActivity {

    private MapView mMapView;
    private AMap mMap;
    private Marker mMarker;
    private TextView mTv_map_bussiness_name;
    private TextView mTv_map_bussiness_address;
    private String mLatitude;
    private String mLongitude;
    private String mBussinessName;
    private String mBussinessAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before anything else so the fields are ready when showBussinessMarker
        // runs at the end of onCreate; with no extras, all four stay null, the text views show
        // nothing and no marker is placed.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mLatitude = bundle.getString("latitude");
            mLongitude = bundle.getString("longitude");
            mBussinessName = bundle.getString("bussinessname");
            mBussinessAddress = bundle.getString("bussinessaddress");
        }
        setContentView(R.layout.activity_bussiness_map);
        mMapView = (MapView) findViewById(R.id.map_bussiness);
        // MapView 要先 onCreate 才能 getMap
        mMapView.onCreate(savedInstanceState);
        // mMap is used only by showBussinessMarker, which is why that call stays after this line.
        mMap = mMapView.getMap();
        mTv_map_bussiness_name = (TextView) findViewById(R.id.tv_map_bussiness_name);
        mTv_map_bussiness_address = (TextView) findViewById(R.id.tv_map_bussiness_address);
        mTv_map_bussiness_name.setText(mBussinessName);
        mTv_map_bussiness_address.setText(mBussinessAddress);
        showBussinessMarker();
    }

    /**
     * 经纬度都有效时，把镜头移到商家位置并放一个标记
     */
    private void showBussinessMarker() {
        // With a missing coordinate the map keeps its default view and gets no marker.
        if (TextUtils.isEmpty(mLatitude) || TextUtils.isEmpty(mLongitude)) {
            return;
        }
        double latitude;
        double longitude;
        try {
            // Both values are trimmed before parsing, so " 30.5 " becomes 30.5; a value such as
            // "abc" throws and the method returns with no marker.
            latitude = Double.parseDouble(mLatitude.trim());
            longitude = Double.parseDouble(mLongitude.trim());
        } catch (NumberFormatException e) {
            return;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        // Zoom level 17 with tilt and bearing 0 gives a flat, north-up street-level view centred
        // on the business; moveCamera jumps there without animation.
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 0, 0)));
        // The returned Marker is kept in mMarker so its info window can be opened on the next
        // line.
        mMarker = mMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        mMarker.showInfoWindow();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // The default navigation icon is removed because the inflated layout supplies its own back
        // arrow, whose click calls onBackPressed.
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Inflates the shared toolbar_button layout into the toolbar; this screen hides its search
        // field and text button and shows only the title.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("商家位置");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Each lifecycle callback is forwarded to mMapView; dropping one would leave the map rendering
     * or holding resources out of step with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the bundle that onCreate later hands back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }
}
