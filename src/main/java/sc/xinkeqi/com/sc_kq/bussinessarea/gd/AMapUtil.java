/*
 * Provides one static helper that turns a search-service LatLonPoint into a map LatLng, copying
 * latitude and then longitude; a null argument throws NullPointerException.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea.gd;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图工具类：搜索结果的坐标转成地图上用的坐标
 */
public class AMapUtil {

    /**
     * 把搜索服务返回的 LatLonPoint 转换成地图的 LatLng（纬度在前，经度在后）
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
