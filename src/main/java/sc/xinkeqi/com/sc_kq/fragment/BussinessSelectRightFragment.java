/*
 * Shows the sub-districts of a place name in a list and records which one the user taps. A caller
 * passes in a drawer through setDrawerLayout, then calls setClickLogo with a keyword and a type
 * tag. That call hides the list, shows the progress view and starts an asynchronous district
 * search. The search callback keeps the first match's center and sub-district lists, then fills
 * the list with their names. A tap stores the name in the city, province or town field chosen by
 * the type tag and closes the drawer, and callers read the choices back through the getters.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.holder.MapSelectHodler;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class BussinessSelectRightFragment extends BaseFragment implements DistrictSearch.OnDistrictSearchListener {

    private ListView mListview;
    String mClickLogo;
    String mMessage;
    private List<String> mNameList;
    private RelativeLayout mRl_progress;
    private DrawerLayout drawer_layout;
    /**
     * Starts empty, so getCityMesssage returns an empty string rather than null before any city
     * tap; proSel and townSel start null.
     */
    String citySelect="";
    private TextView mTv_countryInfo;

    public static final String CITY = "city";
    public static final String COUNTRY = "country";
    public static final String PROVINCE = "province";
    public static final String DISTRICT = "district";
    public static final String BUSINESS = "biz_area";
    private double mLatitude;
    private double mLongitude;
    private String selectedLevel = COUNTRY;
    private DistrictItem currentDistrictItem = null;
    /**
     * Sub-district lists keyed by adcode. Entries from earlier searches stay, and a repeated
     * adcode is overwritten by the newer list.
     */
    private Map<String, List<DistrictItem>> subDistrictMap = new HashMap<String, List<DistrictItem>>();
    private String proSel;
    private String townSel;
    /**
     * Type tag from setClickLogo, which the item listener matches against citylogo, providelogo
     * and townlogo.
     */
    String mType;
    private List<DistrictItem> provinceList = new ArrayList<DistrictItem>();
    private List<DistrictItem> cityList = new ArrayList<DistrictItem>();
    private List<DistrictItem> districtList = new ArrayList<DistrictItem>();

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_search_right, null);
        mListview = (ListView) view.findViewById(R.id.listview);
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        return view;
    }



    public void setDrawerLayout(DrawerLayout drawer_layout) {
        this.drawer_layout = drawer_layout;
    }

    /**
     * Needs initView to have run first, because loadData touches the list and progress views; each
     * call starts a new search.
     */
    public void setClickLogo(String message,String type) {
        this.mMessage = message;
        this.mType = type;
        loadData();
    }

    //加载数据
    private void loadData() {
        // The list stays hidden and the progress view stays shown until onDistrictSearched calls
        // setListView.
        mListview.setVisibility(View.GONE);
        mRl_progress.setVisibility(View.VISIBLE);

        searchData(mMessage);
    }

    private void searchData(String message) {
       //查询对应的区的名字
        DistrictSearch search=new DistrictSearch(mContext);
        DistrictSearchQuery query=new DistrictSearchQuery();
        query.setKeywords(message);
        query.setShowBoundary(true);
        search.setQuery(query);
        search.setOnDistrictSearchListener(this);
        // Results arrive later in onDistrictSearched, since this fragment is the registered
        // listener.
        search.searchDistrictAnsy();
    }

    public String getCityMesssage() {
        return citySelect;
    }
    public String getProMessage() {

        return proSel;
    }
    public String getTownMessage() {

        return townSel;
    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        // Stays null unless the search succeeds with at least one match, so a null result or a
        // failure code still ends in an empty list and the progress view is hidden.
        List<DistrictItem> subDistrictList = null;
        if (districtResult != null) {
             // Only error code 1000 counts as success; any other code is shown as a toast holding
             // just the number.
             if (districtResult.getAMapException().getErrorCode() == 1000) {
                 List<DistrictItem> district = districtResult.getDistrict();
                 if (district == null || district.isEmpty()) {
                     setListView(null);
                     return;
                 }
                 // Only the first match feeds the list: a keyword matching two districts shows the
                 // children of the first one only.
                 currentDistrictItem = district.get(0);
                 LatLonPoint center = currentDistrictItem.getCenter();

                 // The center can be null, and the previous coordinates are then kept.
                 if (center != null) {
                     mLatitude = center.getLatitude();
                     mLongitude = center.getLongitude();
                 }

                 // Stores every match's children, although only the first match's list is read
                 // below.
                 for (int i = 0; i < district.size(); i++) {
                     DistrictItem districtItem = district.get(i);
                     subDistrictMap.put(districtItem.getAdcode(), districtItem.getSubDistrict());

                 }

                 subDistrictList = subDistrictMap.get(currentDistrictItem
                         .getAdcode());
            } else {
                UIUtils.showToast(mContext,districtResult.getAMapException().getErrorCode()+"");
            }
        }
        setListView(subDistrictList);
    }

    /**
     * Rebuilds mNameList from scratch each time, so tap positions index the names shown now; null
     * or empty input gives an empty list.
     */
    private void setListView(List<DistrictItem> subDistrictList) {
        mNameList = new ArrayList<>();
        if(subDistrictList !=null && subDistrictList.size()>0){
            for(int i = 0;i<subDistrictList.size();i++){
                mNameList.add(subDistrictList.get(i).getName());
            }
        }
        mListview.setVisibility(View.VISIBLE);
        mRl_progress.setVisibility(View.GONE);
        // A new adapter for each result, with MapSelectHodler rendering each name.
        mListview.setAdapter(new MyDataAdapter(mNameList));
    }

    @Override
    public void initListener() {
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A type tag that matches no case stores nothing, but the drawer still closes.
                switch (mType){
                    case "citylogo":
                        citySelect = mNameList.get(position);
                        break;
                    case "providelogo"://省
                        proSel = mNameList.get(position);
                        break;
                    case "townlogo":
                        townSel = mNameList.get(position);
                        break;
                }
                // Relies on setDrawerLayout having been called before the first tap.
                drawer_layout.closeDrawer(Gravity.RIGHT);

            }
        });
        super.initListener();
    }

    /**
     * Adapts the name strings to the list, leaving row creation to the shared base adapter and
     * each row's display to a MapSelectHodler.
     */
    class MyDataAdapter extends SuperBaseAdapter<String> {
        public MyDataAdapter(List<String> dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<String> baseHolder = new MapSelectHodler();
            return baseHolder;

        }

    }
}
