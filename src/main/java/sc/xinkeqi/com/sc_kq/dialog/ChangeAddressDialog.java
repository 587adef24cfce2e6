/*
 * Bottom-anchored dialog with three side-by-side lists for province, city and district, fed from a
 * table that getAreaMap parses once and caches for every instance. The constructor fills the
 * province list. onCreate binds one adapter to each shared list and calls selectProvince, which
 * refills the city list and then calls selectCity, which refills the district list, so after every
 * pick the lower lists match the level above. The current choice lives in mProvince, mCity and
 * mArea: setAddress seeds them before the first show, the list clicks update them, and the Sure
 * button reports them.
 */
package sc.xinkeqi.com.sc_kq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 省、市、区三级地址选择对话框（从底部弹出）。
 * 先用 setAddress 设置默认选中的地址，点"确定"时通过 OnAddressCListener 回传所选的省、市、区。
 * 省市用简称（例如 "广东"、"深圳"），区县用全称（例如 "南山区"）。
 */
public class ChangeAddressDialog extends Dialog implements View.OnClickListener {

    /**
     * 地址数据：省:市=区,区,...|市=区,...;省:...
     */
    private static final String AREA_DATA =
            "北京:北京=东城区,西城区,朝阳区,丰台区,石景山区,海淀区,门头沟区,房山区,通州区,顺义区,昌平区,大兴区,怀柔区,平谷区,密云区,延庆区;"
            + "天津:天津=和平区,河东区,河西区,南开区,河北区,红桥区,东丽区,西青区,津南区,北辰区,武清区,宝坻区,滨海新区,宁河区,静海区,蓟州区;"
            + "上海:上海=黄浦区,徐汇区,长宁区,静安区,普陀区,虹口区,杨浦区,闵行区,宝山区,嘉定区,浦东新区,金山区,松江区,青浦区,奉贤区,崇明区;"
            + "重庆:重庆=渝中区,大渡口区,江北区,沙坪坝区,九龙坡区,南岸区,北碚区,渝北区,巴南区,万州区,涪陵区,黔江区,长寿区,江津区,合川区,永川区,南川区;"
            + "河北:石家庄=长安区,桥西区,新华区,裕华区,井陉矿区,藁城区,鹿泉区,栾城区|唐山=路南区,路北区,古冶区,开平区,丰南区,丰润区,曹妃甸区|保定=竞秀区,莲池区,满城区,清苑区,徐水区|邯郸=邯山区,丛台区,复兴区,峰峰矿区,肥乡区,永年区;"
            + "山西:太原=小店区,迎泽区,杏花岭区,尖草坪区,万柏林区,晋源区|大同=平城区,云冈区,新荣区,云州区;"
            + "内蒙古:呼和浩特=新城区,回民区,玉泉区,赛罕区|包头=东河区,昆都仑区,青山区,石拐区,白云鄂博矿区,九原区;"
            + "辽宁:沈阳=和平区,沈河区,大东区,皇姑区,铁西区,苏家屯区,浑南区,沈北新区,于洪区|大连=中山区,西岗区,沙河口区,甘井子区,旅顺口区,金州区,普兰店区;"
            + "吉林:长春=南关区,宽城区,朝阳区,二道区,绿园区,双阳区,九台区|吉林=昌邑区,龙潭区,船营区,丰满区;"
            + "黑龙江:哈尔滨=道里区,南岗区,道外区,平房区,松北区,香坊区,呼兰区,阿城区,双城区|齐齐哈尔=龙沙区,建华区,铁锋区,昂昂溪区,富拉尔基区,碾子山区;"
            + "江苏:南京=玄武区,秦淮区,建邺区,鼓楼区,浦口区,栖霞区,雨花台区,江宁区,六合区,溧水区,高淳区|苏州=姑苏区,虎丘区,吴中区,相城区,吴江区|无锡=梁溪区,锡山区,惠山区,滨湖区,新吴区;"
            + "浙江:杭州=上城区,拱墅区,西湖区,滨江区,萧山区,余杭区,临平区,钱塘区,富阳区,临安区|宁波=海曙区,江北区,北仑区,镇海区,鄞州区,奉化区|温州=鹿城区,龙湾区,瓯海区,洞头区;"
            + "安徽:合肥=瑶海区,庐阳区,蜀山区,包河区|芜湖=镜湖区,弋江区,鸠江区,湾沚区,繁昌区;"
            + "福建:福州=鼓楼区,台江区,仓山区,马尾区,晋安区,长乐区|厦门=思明区,海沧区,湖里区,集美区,同安区,翔安区;"
            + "江西:南昌=东湖区,西湖区,青云谱区,青山湖区,新建区,红谷滩区|九江=濂溪区,浔阳区,柴桑区;"
            + "山东:济南=历下区,市中区,槐荫区,天桥区,历城区,长清区,章丘区,济阳区,莱芜区,钢城区|青岛=市南区,市北区,黄岛区,崂山区,李沧区,城阳区,即墨区;"
            + "河南:郑州=中原区,二七区,管城回族区,金水区,上街区,惠济区|洛阳=老城区,西工区,瀍河回族区,涧西区,洛龙区,孟津区,偃师区;"
            + "湖北:武汉=江岸区,江汉区,硚口区,汉阳区,武昌区,青山区,洪山区,东西湖区,汉南区,蔡甸区,江夏区,黄陂区,新洲区|宜昌=西陵区,伍家岗区,点军区,猇亭区,夷陵区;"
            + "湖南:长沙=芙蓉区,天心区,岳麓区,开福区,雨花区,望城区|株洲=荷塘区,芦淞区,石峰区,天元区,渌口区;"
            + "广东:深圳=罗湖区,福田区,南山区,宝安区,龙岗区,盐田区,龙华区,坪山区,光明区|广州=荔湾区,越秀区,海珠区,天河区,白云区,黄埔区,番禺区,花都区,南沙区,从化区,增城区|珠海=香洲区,斗门区,金湾区|佛山=禅城区,南海区,顺德区,三水区,高明区;"
            + "广西:南宁=兴宁区,青秀区,江南区,西乡塘区,良庆区,邕宁区,武鸣区|桂林=秀峰区,叠彩区,象山区,七星区,雁山区,临桂区;"
            + "海南:海口=秀英区,龙华区,琼山区,美兰区|三亚=海棠区,吉阳区,天涯区,崖州区;"
            + "四川:成都=锦江区,青羊区,金牛区,武侯区,成华区,龙泉驿区,青白江区,新都区,温江区,双流区,郫都区,新津区|绵阳=涪城区,游仙区,安州区;"
            + "贵州:贵阳=南明区,云岩区,花溪区,乌当区,白云区,观山湖区|遵义=红花岗区,汇川区,播州区;"
            + "云南:昆明=五华区,盘龙区,官渡区,西山区,东川区,呈贡区,晋宁区;"
            + "西藏:拉萨=城关区,堆龙德庆区,达孜区;"
            + "陕西:西安=新城区,碑林区,莲湖区,灞桥区,未央区,雁塔区,阎良区,临潼区,长安区,高陵区,鄠邑区|宝鸡=渭滨区,金台区,陈仓区,凤翔区;"
            + "甘肃:兰州=城关区,七里河区,西固区,安宁区,红古区;"
            + "青海:西宁=城东区,城中区,城西区,城北区,湟中区;"
            + "宁夏:银川=兴庆区,西夏区,金凤区;"
            + "新疆:乌鲁木齐=天山区,沙依巴克区,新市区,水磨沟区,头屯河区,达坂城区,米东区;"
            + "香港:香港=中西区,湾仔区,东区,南区,油尖旺区,深水埗区,九龙城区,黄大仙区,观塘区,荃湾区,屯门区,元朗区,北区,大埔区,西贡区,沙田区,葵青区,离岛区;"
            + "澳门:澳门=花地玛堂区,圣安多尼堂区,大堂区,望德堂区,风顺堂区,嘉模堂区,圣方济各堂区;"
            + "台湾:台北=中正区,大同区,中山区,松山区,大安区,万华区,信义区,士林区,北投区,内湖区,南港区,文山区";

    /** 省 -> (市 -> 区县) */
    private static Map<String, Map<String, List<String>>> sAreaMap;

    /**
     * 地址选择的回调
     */
    public interface OnAddressCListener {
        void onClick(String province, String city, String area);
    }

    /**
     * May stay null; the Sure button then only dismisses the dialog.
     */
    private OnAddressCListener mOnAddressCListener;

    /**
     * Each adapter holds these same list instances, so the select methods clear and refill them in
     * place; assigning a new list here would leave the adapter showing the old rows.
     */
    private List<String> mProvinces = new ArrayList<>();
    private List<String> mCities = new ArrayList<>();
    private List<String> mAreas = new ArrayList<>();

    /**
     * Before onCreate these hold whatever setAddress passed, even null or unknown names; from
     * onCreate on they always name entries of the three lists.
     */
    private String mProvince;
    private String mCity;
    private String mArea;

    private AreaAdapter mProvinceAdapter;
    private AreaAdapter mCityAdapter;
    private AreaAdapter mAreaAdapter;
    private ListView mLv_province;
    private ListView mLv_city;
    private ListView mLv_area;

    public ChangeAddressDialog(Context context) {
        super(context, R.style.customDialog);
        // getAreaMap keeps insertion order, so provinces appear in AREA_DATA order and
        // mProvinces.get(0) is its first province, which is the fallback for unknown names.
        mProvinces.addAll(getAreaMap().keySet());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_address_picker);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and only as tall as the content, so the picker sits as a strip along the
            // bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mLv_province = (ListView) findViewById(R.id.lv_change_address_province);
        mLv_city = (ListView) findViewById(R.id.lv_change_address_city);
        mLv_area = (ListView) findViewById(R.id.lv_change_address_area);
        findViewById(R.id.tv_change_address_cancel).setOnClickListener(this);
        findViewById(R.id.tv_change_address_sure).setOnClickListener(this);

        // An unset or unknown province falls back to the first one, e.g. setAddress(null, null,
        // null) ends on 北京 / 北京 / 东城区 after the cascade below.
        if (mProvince == null || !mProvinces.contains(mProvince)) {
            mProvince = mProvinces.get(0);
        }
        // The adapters must exist before selectProvince runs, since it calls setSelected on all
        // three; moving this below the call would throw NullPointerException.
        mProvinceAdapter = new AreaAdapter(mProvinces);
        mCityAdapter = new AreaAdapter(mCities);
        mAreaAdapter = new AreaAdapter(mAreas);
        mLv_province.setAdapter(mProvinceAdapter);
        mLv_city.setAdapter(mCityAdapter);
        mLv_area.setAdapter(mAreaAdapter);
        // Passing mCity and mArea keeps the defaults from setAddress, while the click handlers
        // below pass null, so tapping a new province resets city and district to the first ones.
        selectProvince(mProvince, mCity, mArea);

        mLv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectProvince(mProvinces.get(position), null, null);
            }
        });
        mLv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the province and only reloads the districts of the tapped city.
                selectCity(mCities.get(position), null);
            }
        });
        mLv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A district tap changes only mArea; there is nothing below it to cascade into.
                mArea = mAreas.get(position);
                mAreaAdapter.setSelected(mArea);
            }
        });
    }

    /**
     * 设置默认选中的地址，在 show() 之前调用；不认识的名字选中列表的第一项
     */
    public void setAddress(String province, String city, String area) {
        // Only stores the names; they are checked and applied when onCreate runs, so a call after
        // the first show changes what Sure reports but not the highlighted rows.
        mProvince = province;
        mCity = city;
        mArea = area;
    }

    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        mOnAddressCListener = onAddressCListener;
    }

    @Override
    public void onClick(View v) {
        // Cancel and Sure both come here; only Sure reports the choice, and both close the dialog.
        if (v.getId() == R.id.tv_change_address_sure) {
            if (mOnAddressCListener != null) {
                mOnAddressCListener.onClick(mProvince, mCity, mArea);
            }
        }
        dismiss();
    }

    /**
     * mProvince must be set before selectCity runs, because selectCity looks up districts with
     * getAreaMap().get(mProvince); province must be a key of the map, otherwise get returns null
     * and keySet() throws.
     */
    private void selectProvince(String province, String city, String area) {
        mProvince = province;
        mProvinceAdapter.setSelected(province);
        // indexOf gives -1 for a missing name; Math.max turns that into a scroll to the top
        // instead of an invalid position.
        mLv_province.setSelection(Math.max(0, mProvinces.indexOf(province)));
        mCities.clear();
        mCities.addAll(getAreaMap().get(province).keySet());
        // An absent city falls back to the first city of the province, e.g. 广东 with city null
        // selects 深圳, the first city in its entry.
        if (city == null || !mCities.contains(city)) {
            city = mCities.get(0);
        }
        selectCity(city, area);
    }

    private void selectCity(String city, String area) {
        mCity = city;
        mCityAdapter.setSelected(city);
        mLv_city.setSelection(Math.max(0, mCities.indexOf(city)));
        mAreas.clear();
        // addAll copies the district names into mAreas, so the clear() on the next selection
        // empties only mAreas and never the cached map.
        mAreas.addAll(getAreaMap().get(mProvince).get(city));
        if (area == null || !mAreas.contains(area)) {
            area = mAreas.get(0);
        }
        mArea = area;
        mAreaAdapter.setSelected(area);
        mLv_area.setSelection(Math.max(0, mAreas.indexOf(area)));
    }

    /**
     * Splits the string in levels: ";" between provinces, ":" between a province and its cities,
     * "|" between cities, "=" between a city and its districts, "," between districts. E.g.
     * "海南:海口=秀英区,...|三亚=海棠区,..." becomes 海南 → {海口: [...], 三亚: [...]}. synchronized keeps two
     * threads from building the map at the same time on the first call.
     */
    private static synchronized Map<String, Map<String, List<String>>> getAreaMap() {
        if (sAreaMap == null) {
            sAreaMap = new LinkedHashMap<>();
            for (String provinceItem : AREA_DATA.split(";")) {
                String[] provinceParts = provinceItem.split(":");
                Map<String, List<String>> cityMap = new LinkedHashMap<>();
                // "|" is escaped because String.split takes a regular expression, in which a bare
                // "|" means alternation.
                for (String cityItem : provinceParts[1].split("\\|")) {
                    String[] cityParts = cityItem.split("=");
                    cityMap.put(cityParts[0], new ArrayList<>(Arrays.asList(cityParts[1].split(","))));
                }
                sAreaMap.put(provinceParts[0], cityMap);
            }
        }
        return sAreaMap;
    }

    /**
     * 一列名字，选中的一项橙色文字、灰色背景
     */
    private class AreaAdapter extends BaseAdapter {
        /**
         * Refers to the dialog's own list, not a copy, so a refill shows up after the next
         * notifyDataSetChanged.
         */
        private List<String> mNames;
        private String mSelected;

        AreaAdapter(List<String> names) {
            mNames = names;
        }

        /**
         * Also redraws the rows, which is how the list refills done in selectProvince and
         * selectCity just before this call reach the screen.
         */
        void setSelected(String selected) {
            mSelected = selected;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mNames.size();
        }

        @Override
        public Object getItem(int position) {
            return mNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // A recycled row may have been the highlighted one, so the colors below are set on
            // every call in both branches, not only when a row is created.
            if (convertView == null) {
                textView = new TextView(getContext());
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(40)));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setSingleLine(true);
            } else {
                textView = (TextView) convertView;
            }
            String name = mNames.get(position);
            textView.setText(name);
            if (name.equals(mSelected)) {
                textView.setTextColor(Color.parseColor("#ff7700"));
                textView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            } else {
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setBackgroundColor(Color.WHITE);
            }
            return textView;
        }
    }
}
