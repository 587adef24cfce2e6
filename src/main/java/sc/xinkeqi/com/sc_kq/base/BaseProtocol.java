/*
 * Gives subclasses one typed request per backend call. Each method gathers its arguments with a
 * Unix-seconds timestamp, gets a sign from MD5Utils.getSortUrlParams over a path and those fields,
 * sends everything to a fixed host, and passes the response text to the subclass's
 * parseJsonString. A subclass supplies the endpoint path through getInterfaceKey and the parser
 * that turns the JSON into T; callers pick the method whose parameters that endpoint expects. Most
 * methods issue a GET to the main API host, while those that hard-code a merchant action path POST
 * a form, and one logistics call sends unsigned values to another host. Every call blocks the
 * caller's thread on a new OkHttpClient, returns null for a non-2xx status and lets IOException
 * escape.
 */
package sc.xinkeqi.com.sc_kq.base;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import sc.xinkeqi.com.sc_kq.utils.HttpUtils;
import sc.xinkeqi.com.sc_kq.utils.MD5Utils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * T is whatever parseJsonString builds from a response body. The class declares no fields, so
 * calls on one instance share no state: each builds its own maps, timestamp and client, and
 * separate calls can run on separate threads without affecting one another through this class.
 */
public abstract class BaseProtocol<T> {
    /**
     * Supplies the endpoint path that follows the host and doubles as the signing path. Methods
     * use it in two ways: some append '?' themselves, others paste parameters straight after it,
     * and in the second case the URL has a query only if the returned path already ends with '?'.
     * It is called more than once per request, so it must return the same text each time or the
     * signed and requested paths diverge.
     */
    public abstract String getInterfaceKey();

    /**
     * Fetches the endpoint with nothing but the timestamp. The signing path is getInterfaceKey()
     * plus '?', which matches the URL below, where '?' also comes right after the key, so signed
     * and requested paths agree.
     */
    public T lodateDataShopNoCatchFromNet() throws IOException {
        Map<String, String> map = new HashMap<>();
        // Whole seconds since the epoch: integer division drops the milliseconds, so 1234567 ms
        // becomes 1234. The one value feeds both the signing map and the URL, so they always carry
        // the same number; reading the clock a second time could land in the next second.
        long time = System.currentTimeMillis() / 1000;
        map.put("timestamp", time + "");
        // The sign covers the given path and every entry in map, and nothing else. A value written
        // into the URL but never put here, or put here under another spelling, is not covered by
        // the sign.
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey() + "?", map);

        // With key K and time 1234 this gives K?timestamp=1234&sign=<sign>. Values are
        // concatenated as text with no URL encoding applied by this code.
        String shopUrl = "http://api.retail.example" + getInterfaceKey() + "?timestamp=" + time + "&sign=" + sign;

        // A fresh client per call with the library's default timeouts; no connection pool or
        // settings are shared with other calls, including other calls on the same instance.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(shopUrl)
                .build();

        // execute() blocks until the response headers arrive or an IOException is thrown, so on
        // Android every method here must run off the main thread, where network access on the UI
        // thread is refused.
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        // isSuccessful is true only for status codes 200 to 299. Any other status skips parsing
        // and returns null, so callers have to read null as a failed request, not as empty data.
        if (response.isSuccessful()) {
            // string() reads the whole body into memory and closes it, so the body can be consumed
            // only once; parseJsonString gets that single copy.
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Same flow as the timestamp-only fetch, adding tID to both the signing map and the query. For
     * tID 5 and time 1234 the URL is K?timestamp=1234&tID=5&sign=<sign>. The order of parameters
     * in the query does not enter the sign, which only sees the map, and a HashMap keeps no order
     * of its own anyway.
     */
    public T loadHomeSelfGood(int tID) throws IOException {

        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("tID", tID + "");
        map.put("timestamp", time + "");

        // The signing path ends in '?' because the URL below places '?' directly after the key;
        // the two strings have to describe the same path.
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey() + "?", map);

        String shopUrl = "http://api.retail.example" + getInterfaceKey() + "?timestamp=" + time +"&tID="+ tID  + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(shopUrl)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }


    /**
     * Adds customerID alongside tID. Both are numbers, so concatenation needs no encoding. The map
     * keys tID, customerID and timestamp are spelled exactly as in the query; a change to one
     * spelling has to be made in both places or the sent value stops being the signed one.
     */
    public T loadHomePromptionGood(int tID, long customerID) throws IOException {

        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("tID", tID + "");
        map.put("customerID", customerID + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey() + "?", map);
        String shopUrl = "http://api.retail.example" + getInterfaceKey() + "?timestamp=" + time +"&tID="+ tID +"&customerID="+ customerID + "&sign=" + sign;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(shopUrl)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Sends a caller-supplied key string. It is signed raw and concatenated raw, so characters
     * such as '&', '=' or a space inside key change how the query is split. A null key is stored
     * in the map as null, while string concatenation writes the text null into the URL.
     */
    public T isShowParent(String key) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("key", key);
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey() + "?", map);

        String shopUrl = "http://api.retail.example" + getInterfaceKey() + "?key=" + key + "&timestamp=" + time + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(shopUrl)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * From here on many GET methods sign with getInterfaceKey() alone and write the first
     * parameter straight after it, so the key itself has to end with '?'. The map and query both
     * use lowercase teamname although the argument is Teamname; Teamname + "" turns a null name
     * into the text null in both places, keeping signed and sent values equal.
     */
    public T loadSystemMemberBanner(String Teamname) throws IOException {

        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("teamname", Teamname + "");
        map.put("timestamp", time + "");

        // No '?' is added to the signing path, which matches the URL below, where none is added
        // either.
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String shopUrl = "http://api.retail.example" + getInterfaceKey() + "teamname=" + Teamname + "&timestamp=" + time + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(shopUrl)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }


    /**
     * Paged list scoped by tID; currentPageIndex and pageSize are signed and sent as decimal text.
     * Example: TID 3, page 1, size 20, time 1234 gives K followed by
     * tID=3&currentPageIndex=1&pageSize=20&timestamp=1234&sign=<sign>.
     */
    public T loadSystemMemberGoods(int TID,int currentPageIndex, int pageSize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("tID", TID + "");
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String shopUrl = "http://api.retail.example" + getInterfaceKey() + "tID=" + TID + "&currentPageIndex=" + currentPageIndex
                + "&pageSize=" + pageSize + "&timestamp=" + time + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(shopUrl)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Adds a goodName filter to the paged tID list. The name is signed raw and concatenated raw,
     * unlike the hot-search methods further down, which URL-encode their keywords before sending;
     * GoodName + "" turns null into the text null in the map, which matches what concatenation
     * writes into the URL.
     */
    public T loadSystemMemberSearch(int tID ,String GoodName, int currentPageIndex, int pageSize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("tID", tID+ "");
        map.put("goodName", GoodName + "");
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pageSize", pageSize + "");

        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String shopUrl = "http://api.retail.example" + getInterfaceKey() + "tID=" + tID+ "&goodName=" + GoodName +"&currentPageIndex=" + currentPageIndex
                + "&pageSize=" + pageSize + "&timestamp=" + time + "&sign=" + sign;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(shopUrl)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * One tID value plus timestamp, signed under the key tID and sent as tID=, with the path
     * supplying the '?'.
     */
    public T loadSystemApplyAgencyPro(int tID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("tID", tID+ "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String shopUrl = "http://api.retail.example" + getInterfaceKey() + "tID="+ tID +"&timestamp=" + time + "&sign=" + sign;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(shopUrl)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Narrows by proID as well as tID. The query writes proID before tID, but that order does not
     * enter the sign, which is computed from the map alone.
     */
    public T loadSystemAgencyCityByProID(int tID, int proID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("tID", tID + "");
        map.put("proID", proID + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String shopUrl = "http://api.retail.example" + getInterfaceKey() + "proID=" + proID + "&tID="+ tID +"&timestamp=" + time + "&sign=" + sign;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(shopUrl)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * City-level counterpart of the province lookup above: cityID replaces proID, tID stays, and
     * the same map-only signing and bare-key URL apply.
     */
    public T loadSystemAgencyTownByCityID(int tID, int cityID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("tID", tID + "");
        map.put("cityID", cityID + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String shopUrl = "http://api.retail.example" + getInterfaceKey() + "cityID=" + cityID + "&tID="+ tID +"&timestamp=" + time + "&sign=" + sign;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(shopUrl)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Province-to-city lookup without tID: only proID and timestamp are signed and sent, with the
     * key supplying the '?'.
     */
    public T loadAgencyCityByProID(int proID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("proID", proID + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String shopUrl = "http://api.retail.example" + getInterfaceKey() + "proID=" + proID + "&timestamp=" + time + "&sign=" + sign;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(shopUrl)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Town list for one cityID with no tID; it mirrors loadAgencyCityByProID one level down the
     * area hierarchy.
     */
    public T loadAgencyTownByCityID(int cityID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("cityID", cityID + "");
        map.put("timestamp",  time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(),map);
        String shopUrl = "http://api.retail.example" + getInterfaceKey() + "cityID=" + cityID + "&timestamp="+ time + "&sign=" + sign;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(shopUrl)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Looks up by customerName. The name is put into the map as given, so a null stays null there,
     * and is concatenated into the URL without encoding by this code, so spaces, '&' or '=' inside
     * the name reach the request builder as written.
     */
    public T loadDataCenterUserDesc(String customerName) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("customerName", customerName);
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey() + "customerName=" + customerName + "&timestamp=" + time + "&sign=" + sign;


        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }



    /**
     * Puts index in the path, not the query: both the signing path and the URL are key + index +
     * '?'. With key K, index 7 and time 1234 the signed path is K7? and the URL is
     * K7?timestamp=1234&sign=<sign>. index is absent from the map, so only the signed path covers
     * it.
     */
    public T lodateDataCatchFromNet(int index) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey() + index + "?", map);

        String url = "http://api.retail.example" + getInterfaceKey() + index + "?timestamp=" + time + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;

    }

    /**
     * Timestamp-only fetch like the first method, except that the signing path has no '?' and
     * timestamp= is written straight after the key, so the key must end with the separator. The
     * overload below adds a group filter.
     */
    public T lodateDataClassifyNoCatch() throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey() + "timestamp=" + time + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;

    }
    /**
     * Filters by group: Cid is signed and sent under GroupID with a capital G. The next method
     * uses lowercase groupID instead; in each, the map and the query use one spelling, which has
     * to be the one its endpoint reads.
     */
    public T lodateDataClassifyNoCatch(int Cid) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("GroupID", ""+Cid);
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey() + "GroupID="+Cid+"&timestamp=" + time + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;

    }
    /**
     * Identical to the GroupID overload above except for the lowercase groupID key, used in both
     * the map and the query.
     */
    public T lodateHuangouDataClassifyNoCatch(int Cid) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("groupID", ""+Cid);
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey() + "groupID="+Cid+"&timestamp=" + time + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;

    }

    /**
     * long version of the int path-index fetch; an index past the int range, such as 10000000000,
     * is written in full into the signed path and the URL.
     */
    public T lodateDataNoCatch(long index) throws IOException {

        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey() + index + "?", map);

        String url = "http://api.retail.example" + getInterfaceKey() + index + "?timestamp=" + time + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;

    }

    /**
     * Combines a path segment with a query value: index follows the key in the path while id goes
     * into the map and query. For index 9, id 2 and time 1234 the signed path is K9? and the URL
     * is K9?id=2&timestamp=1234&sign=<sign>.
     */
    public T lodateAddressNoCatch(long index, int id) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("id", id + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey() + index + "?", map);

        String url = "http://api.retail.example" + getInterfaceKey() + index + "?id=" + id + "&timestamp=" + time + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;

    }

    /**
     * Order request for one good plus a second ids/counts pair, with customerId as a path segment:
     * it stays out of the map and is covered through the signing path key + customerId + '?'.
     * isBuys is put into the map without + "", so a null stays null there, while concatenation
     * writes the text null into the URL.
     */
    public T lodateOrderNoCatch(long customerId, long gid, int count, long ids, int counts
            , String isBuys) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("gid", gid + "");
        map.put("count", count + "");
        map.put("ids", ids + "");
        map.put("counts", counts + "");
        map.put("isBuys", isBuys);

        map.put("timestamp", time + "");
        // The signing path carries the customer id exactly as the URL below does, so both use the
        // same decimal text.
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey() + customerId + "?", map);
        String url = "http://api.retail.example" + getInterfaceKey() + customerId
                + "?gid=" + gid + "&count=" + count + "&ids=" + ids + "&counts=" + counts + "&isBuys=" + isBuys +
                "&timestamp=" + time + "&sign=" + sign;
        Log.i("BaseProtocol", url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;
    }


    /**
     * Cart version of lodateOrderNoCatch. Instead of one ids/counts pair it derives ids and counts
     * from mShopGoodMap and isBuys from mGoodsIsBuyMap through UIUtils, then signs and sends them
     * with customerID in the path. The strings are concatenated into the URL as returned, so any
     * separator they contain is sent without encoding by this code.
     */
    public T lodateShopOrderNoCatch(long customerID, long gid, int count
            , Map<Long, Integer> mShopGoodMap, Map<Long, Integer> mGoodsIsBuyMap) throws IOException {

        // The three strings are computed once and reused for both the map and the URL, so the
        // signed and sent values are the same text.
        String ids = UIUtils.getMapKey(mShopGoodMap);
        String counts = UIUtils.getMapValue(mShopGoodMap);
        String isBuys = UIUtils.getMapValue(mGoodsIsBuyMap);

        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("gid", gid + "");
        map.put("count", count + "");
        map.put("ids", ids + "");
        map.put("counts", counts + "");
        map.put("isBuys", isBuys);

        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey() + customerID + "?", map);
        String url = "http://api.retail.example" + getInterfaceKey() + customerID
                + "?gid=" + gid + "&count=" + count + "&ids=" + ids + "&counts=" + counts + "&isBuys=" + isBuys +
                "&timestamp=" + time + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Cart call that sends Aid and customerID as query values rather than path segments: the
     * signing path is key + '?' with no customer part, and customerID sits in the map. There is no
     * isBuys map here, only the goods map turned into ids and counts.
     */
    public T lodateShopOrderPostAgeNoCatch(long Aid, long customerID, long gid, int count
            , Map<Long, Integer> mShopGoodMap) throws IOException {
        String ids = UIUtils.getMapKey(mShopGoodMap);
        String counts = UIUtils.getMapValue(mShopGoodMap);

        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("Aid", Aid + "");
        map.put("customerID", customerID + "");
        map.put("gid", gid + "");
        map.put("count", count + "");
        map.put("ids", ids + "");
        map.put("counts", counts + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey() + "?", map);

        String url = "http://api.retail.example" + getInterfaceKey()
                + "?Aid=" + Aid + "&customerID=" + customerID + "&gid=" + gid + "&count=" + count + "&ids=" + ids + "&counts=" + counts +
                "&timestamp=" + time + "&sign=" + sign;
        Log.i("BaseProtocol", url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;
    }


    /**
     * Single-good counterpart of the cart postage call: ids and counts arrive as a long and an int
     * instead of being derived from a map, while Aid and customerID are signed and sent as query
     * values exactly as there.
     */
    public T lodateOrderPostAgeNoCatch(long Aid, long customerID, long gid, int count, long ids
            , int counts) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("Aid", Aid + "");
        map.put("gid", gid + "");
        map.put("customerID", customerID + "");
        map.put("count", count + "");
        map.put("ids", ids + "");
        map.put("counts", counts + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey() + "?", map);

        String url = "http://api.retail.example" + getInterfaceKey()
                + "?Aid=" + Aid + "&customerID=" + customerID + "&gid=" + gid + "&count=" + count + "&ids=" + ids + "&counts=" + counts +
                "&timestamp=" + time + "&sign=" + sign;
        Log.i("BaseProtocol", url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;
    }


    /**
     * Fetches by customerID with a client limited to 10 seconds for connecting and 20 seconds
     * between reads. A slower server makes execute throw an IOException rather than return null,
     * so callers see a timeout as an exception, not as a null result.
     */
    public T loadDataByCustomerId(long customerID) throws IOException {

        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerID", customerID + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey() + "customerID=" + customerID + "&timestamp=" + time + "&sign=" + sign;

        // The timeouts belong to this freshly built client, so they apply to this request only and
        // leave the other methods on the library defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;
    }

    /**
     * tID-scoped version of loadDataByCustomerId with an extra type value, using the same
     * 10-second connect and 20-second read limits; the query writes customerID first, which has no
     * bearing on the sign.
     */
    public T loadSystemDataByCustomerId(int tID , long customerID ,int type) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("tID" , tID +"");
        map.put("type", type + "");
        map.put("customerID", customerID + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey() + "customerID=" + customerID+"&tID="+ tID + "&type="+ type +"&timestamp=" + time + "&sign=" + sign;

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;
    }

    /**
     * Turns a successful response body into T. It is called only after a 2xx status, with the
     * whole body text, and whatever it returns is passed back unchanged; it declares no checked
     * exception, so only unchecked exceptions can leave it, and those propagate out of the calling
     * fetch.
     */
    public abstract T parseJsonString(String resultJsonString);




    /**
     * Sends customerID and number with the default client. Both are numbers, so the hand-built
     * query needs no encoding; for customerID 42, number 3 and time 1234 it reads
     * customerID=42&number=3&timestamp=1234&sign=<sign> after the key.
     */
    public T lodateDataFromHisToNewMoney(long customerID  , int number) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerID", customerID+"");
        map.put("number", number + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey() + "customerID=" + customerID +"&number=" + number + "&timestamp=" + time + "&sign=" + sign;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;

    }


    /**
     * Order detail by customerID and orderId on the 10/20-second client. orderId is put into the
     * map as given, without + "", and concatenated into the URL without encoding by this code.
     */
    public T lodateDataOrderDetails(long customerID, String orderId) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerID", customerID + "");
        map.put("orderId", orderId);
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey() + "customerID=" + customerID + "&orderId=" + orderId + "&timestamp=" + time + "&sign=" + sign;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Partner-side detail keyed by ShopID and OrderID with capitalised parameter names. OrderID +
     * "" signs a null id as the text null, which is also what concatenation writes into the URL,
     * so the two stay equal.
     */
    public T lodatePartnerDataOrderDetails(long ShopID, String OrderID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("OrderID", OrderID + "");
        map.put("ShopID", ShopID + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey() + "OrderID=" + OrderID + "&ShopID=" + ShopID + "&timestamp=" + time + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;

    }


    /**
     * Same shape as the partner order detail, but with lowercase orderID and shopID keys; the map
     * and query use the same lowercase spelling, and the 10/20-second client is kept.
     */
    public T lodatePartnerDataLYDetails(long shopID, String orderID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("orderID", orderID + "");
        map.put("shopID", "" + shopID);
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey() + "orderID=" + orderID + "&shopID=" + shopID + "&timestamp=" + time + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;

        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;
    }

    /**
     * Adds a free-text shopMessage to the lowercase-key detail call. The message is signed raw and
     * concatenated raw, so an '&', '=', '#' or space in it changes how the URL is read.
     */
    public T lodatePartnerDataLYDetailsTest(long shopID, String orderID, String shopMessage) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("orderID", orderID + "");
        map.put("shopID", "" + shopID);
        map.put("shopMessage", shopMessage + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey() + "orderID=" + orderID + "&shopID=" + shopID + "&shopMessage="+ shopMessage +"&timestamp=" + time + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;

        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;

    }


    /**
     * Detail for one line of an order: the OrderID text plus the GoodsOnlineDetailsID and
     * GoodGroupType numbers, sent with the 10-second connect and 20-second read client.
     */
    public T lodateBussinessDataOrderDetails(String OrderID, int GoodsOnlineDetailsID, int GoodGroupType
    ) throws IOException {

        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("OrderID", OrderID + "");
        map.put("GoodsOnlineDetailsID", GoodsOnlineDetailsID + "");
        map.put("GoodGroupType", GoodGroupType + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey() + "OrderID=" + OrderID + "&GoodsOnlineDetailsID=" + GoodsOnlineDetailsID + "&GoodGroupType=" +
                GoodGroupType + "&timestamp=" + time + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;

        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;


    }


    /**
     * Pages the customer's orders for one orderStatus value on the 10/20-second client. Example:
     * customerID 42, status 1, page 2, size 10, time 1234 gives
     * customerID=42&orderStatus=1&currentPageIndex=2&pageSize=10&timestamp=1234&sign=<sign> after
     * the key.
     */
    public T lodateMyOrderNoCatch(long customerID, int orderStatus, int currentPageIndex
            , int pageSize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerID", customerID + "");
        map.put("orderStatus", orderStatus + "");
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey() + "customerID=" + customerID + "&orderStatus=" + orderStatus +
                "&currentPageIndex=" + currentPageIndex + "&pageSize=" + pageSize + "&timestamp=" + time + "&sign=" + sign;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;

        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;


    }

    /**
     * Search form of the order list. inputStr joins the sign only when TextUtils.isEmpty finds it
     * non-empty, yet the URL always carries inputStr=: an empty string gives inputStr= with no
     * value and a null gives inputStr=null, and neither of those is in the signed map.
     */
    public T lodateMyOrderSearchNoCatch(long customerID, int orderStatus, int currentPageIndex
            , int pageSize, String inputStr) throws IOException {

        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("customerID", customerID + "");
        map.put("orderStatus", orderStatus + "");
        map.put("currentPageIndex", currentPageIndex + "");
        if(!TextUtils.isEmpty(inputStr)){
            map.put("inputStr", inputStr + "");
        }

        map.put("pageSize", pageSize + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey() + "customerID=" + customerID + "&orderStatus=" + orderStatus +
                "&currentPageIndex=" + currentPageIndex + "&inputStr="+ inputStr + "&pageSize=" + pageSize + "&timestamp=" + time + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;

        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;


    }


    /**
     * From here the GET methods stop concatenating by hand. The sign is computed from a String
     * map, then a second Object map holding the same values plus sign is passed to
     * HttpUtils.getUrlParamsByMap, whose output is appended straight after the key. Both maps must
     * hold the same keys and values, apart from sign, for the sent values to be the signed ones.
     */
    public T lodateDataCatchFromIndexRecommend(int currentPageIndex, int pageSize, int tID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("currentPageIndex", currentPageIndex + "");
        map.put("tID", tID + "");
        map.put("pageSize", pageSize + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();

        // Values keep their numeric types here; getUrlParamsByMap takes Object values, so int and
        // long go in without + "".
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("currentPageIndex", currentPageIndex);
        parmasMap.put("pageSize", pageSize);
        parmasMap.put("tID", tID);
        // The same long used for signing, so the signed and sent timestamps always match.
        parmasMap.put("timestamp", time);
        // sign goes only into this map, never into the signing map, since it is derived from that
        // map.
        parmasMap.put("sign", sign);
        // Nothing is placed between the key and this output, so either the key or the helper's
        // output has to supply the '?'.
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Paged fetch with only currentPageIndex and pageSize, built through the two-map pattern;
     * which list comes back depends only on the subclass's key.
     */
    public T lodateDataCatchFromIndexMessage(int currentPageIndex, int pageSize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("currentPageIndex", currentPageIndex);
        parmasMap.put("pageSize", pageSize);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Differs from the message paging call only in naming the page parameter pageIndex instead of
     * currentPageIndex, in both the signing and the param map.
     */
    public T lodateDataCatchFromIndexRecommendsssss(int pageIndex, int pageSize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("pageIndex", pageIndex);
        parmasMap.put("pageSize", pageSize);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }



    /**
     * Same parameters and key names as lodateDataCatchFromIndexMessage; which endpoint answers is
     * decided solely by the subclass's getInterfaceKey.
     */
    public T lodaDataBySizeAndIndex(int currentPageIndex, int pageSize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("currentPageIndex", currentPageIndex);
        parmasMap.put("pageSize", pageSize);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Paged goods list for one group, with an order value and a tID scope. goodGroupId is a
     * String: the signing map stores goodGroupId + "", so null becomes the text null there, while
     * the param map stores the reference itself, so how a null is written depends on HttpUtils.
     */
    public T lodateDataNoCatchByClassify(String goodGroupId, int order, int currentPageIndex
            , int pageSize, int tID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("goodGroupId", goodGroupId + "");
        map.put("order", order + "");
        map.put("tID", tID + "");
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey();
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("goodGroupId", goodGroupId);
        parmasMap.put("order", order);
        parmasMap.put("tID", tID);
        parmasMap.put("currentPageIndex", currentPageIndex);
        parmasMap.put("pageSize", pageSize);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * The group listing without goodGroupId: order, paging and tID only, each signed as text and
     * passed to the helper as an int.
     */
    public T lodateDataNoCatchByHomeMore(int order, int currentPageIndex
            , int pageSize,int tID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("order", order + "");
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("tID", tID + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey();
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("order", order);
        parmasMap.put("tID", tID);
        parmasMap.put("currentPageIndex", currentPageIndex);
        parmasMap.put("pageSize", pageSize);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Asks for the sizes of one online good in one colour; goodsOnlineID is a long and color an
     * int, both kept numeric in the param map.
     */
    public T loadSizeByColor(long goodsOnlineID, int color) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("goodsOnlineID", goodsOnlineID + "");
        map.put("color", color + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey();
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("goodsOnlineID", goodsOnlineID);
        parmasMap.put("color", color);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Keyword search. An empty keyWords stays out of the sign, but the param map always gets
     * keyWords, so an empty value is sent unsigned. keyWords must be non-null: equals is called on
     * it before anything is sent, and URLEncoder.encode needs a string.
     */
    public T lodateDataNoCatchByHotSearch(String keyWords, int currentPageIndex
            , int pageSize, int type,int tID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        if (!keyWords.equals("")) {
            map.put("keyWords", keyWords + "");
        }
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("type", type + "");
        map.put("tID", tID + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey();
        // The sign uses the raw text while the query gets the form-encoded text; "red shoe" is
        // signed as is and sent as red+shoe, so the two differ whenever the keyword has spaces,
        // symbols or non-ASCII characters.
        String s = URLEncoder.encode(keyWords, "UTF-8");
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("keyWords", s);
        parmasMap.put("currentPageIndex", currentPageIndex);
        parmasMap.put("pageSize", pageSize);
        parmasMap.put("type", type);
        parmasMap.put("tID", tID);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Hot search with an extra order value; the keyword rules of lodateDataNoCatchByHotSearch
     * carry over unchanged, including the non-null requirement and the raw-signed, encoded-sent
     * keyword.
     */
    public T lodateDataNoCatchByGoodHotSearch(String keyWords, int currentPageIndex
            , int pageSize, int type, int order,int tID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        if (!keyWords.equals("")) {
            map.put("keyWords", keyWords + "");
        }
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("type", type + "");
        map.put("tID", tID + "");
        map.put("order", order + "");

        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();

        String s = URLEncoder.encode(keyWords, "UTF-8");

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("keyWords", s);
        parmasMap.put("currentPageIndex", currentPageIndex);
        parmasMap.put("pageSize", pageSize);
        parmasMap.put("type", type);
        parmasMap.put("tID", tID);
        parmasMap.put("order", order);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }


    /**
     * Puts id into the path like the index fetches, but builds the query through HttpUtils: the
     * URL is key + id + '?' followed directly by the helper's output. customerID travels in the
     * query and the map here, not in the path.
     */
    public T getBussinessData(long customerID, int id, int currentPageIndex, int pageSize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("customerID", customerID + "");
        map.put("pageSize", pageSize + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey() + id + "?", map);
        String url = "http://api.retail.example" + getInterfaceKey() + id + "?";
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("currentPageIndex", currentPageIndex);
        parmasMap.put("customerID", customerID);
        parmasMap.put("pageSize", pageSize);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }


    /**
     * Path-segment id with paging only; for id 4 the signing path is K4? and the helper's query is
     * appended right after that '?'.
     */
    public T lodateDataCatchFromNetIndexPH(int id, int currentPageIndex, int pageSize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey() + id + "?", map);

        String url = "http://api.retail.example" + getInterfaceKey() + id + "?";

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("currentPageIndex", currentPageIndex);
        parmasMap.put("pageSize", pageSize);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }



    /**
     * One order value plus timestamp, signed over the bare key and sent through the helper.
     */
    public T loadDataForPeriod(int order) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("order", order + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey();
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("order", order);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }


    /**
     * Paged history for a startNumber to endNumber range. The page-size key is lowercase pagesize
     * in both maps, unlike the pageSize used by most other methods, and it has to match what this
     * endpoint reads.
     */
    public T loadDataToHistoryManager(long customerID, int startNumber, int endNumber, int currentPageIndex
            , int pagesize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerID", customerID + "");
        map.put("startNumber", startNumber + "");
        map.put("endNumber", endNumber + "");
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pagesize", pagesize + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey();
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("customerID", customerID);
        parmasMap.put("startNumber", startNumber);
        parmasMap.put("endNumber", endNumber);
        parmasMap.put("currentPageIndex", currentPageIndex);
        parmasMap.put("pagesize", pagesize);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;
    }

    /**
     * Account list up to endTime for one type, paged with pagesize. customerID, endTime and type
     * go into the param map as strings; endTime + "" turns null into the text null in both maps,
     * so signed and sent values still agree.
     */
    public T loadDataToConsumerAccount(long customerID, String endTime, int type
            , int currentPageIndex, int pagesize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerID", customerID + "");
        map.put("endTime", endTime + "");
        map.put("type", type + "");
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pagesize", pagesize + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("customerID", customerID + "");
        parmasMap.put("endTime", endTime + "");
        parmasMap.put("type", type + "");
        parmasMap.put("currentPageIndex", currentPageIndex);
        parmasMap.put("pagesize", pagesize);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;
    }


    /**
     * Adds startTime and a veryfyStatus filter to the account-list pattern. Key spellings such as
     * veryfyStatus and pagesize are used as written in both maps.
     */
    public T loadDataByTwoDateTime(long customerID, int veryfyStatus, String startTime, String endTime
            , int currentPageIndex, int pagesize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerID", customerID + "");
        map.put("veryfyStatus", veryfyStatus + "");
        map.put("endTime", endTime + "");
        map.put("startTime", startTime + "");
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pagesize", pagesize + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("customerID", customerID + "");
        parmasMap.put("veryfyStatus", veryfyStatus + "");
        parmasMap.put("endTime", endTime + "");
        parmasMap.put("startTime", startTime + "");
        parmasMap.put("currentPageIndex", currentPageIndex);
        parmasMap.put("pagesize", pagesize);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

/**
 * Transfer list filtered by condition, a money string and a start/end time window, paged with
 * pagesize. Each of money, startTime and endTime becomes the text null in both maps when null, so
 * a null filter is signed and sent as that text.
 */
public T loadDataToTransfer(long customerID,  int condition,String money
        ,String startTime,String endTime,
        int currentPageIndex, int pagesize) throws IOException {
    Map<String, String> map = new HashMap<>();
    long time = System.currentTimeMillis() / 1000;
    map.put("customerID", customerID+"");
    map.put("condition", condition + "");
    map.put("money",money+"");
    map.put("endTime", endTime + "");
    map.put("startTime", startTime + "");
    map.put("currentPageIndex", currentPageIndex + "");
    map.put("pagesize", pagesize + "");
    map.put("timestamp", time + "");

    String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

    String url = "http://api.retail.example" + getInterfaceKey();

    Map<String, Object> parmasMap = new HashMap<>();
    parmasMap.put("customerID", customerID+"");
    parmasMap.put("condition", condition + "");
    parmasMap.put("money", money+"");
    parmasMap.put("endTime", endTime + "");
    parmasMap.put("startTime",startTime + "");

    parmasMap.put("currentPageIndex", currentPageIndex);
    parmasMap.put("pagesize", pagesize);
    parmasMap.put("timestamp", time);
    parmasMap.put("sign", sign);
    String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
    url = url + urlParamsByMap;
    OkHttpClient client = new OkHttpClient();
    Request request = new Request.Builder()
            .get()
            .url(url)
            .build();

    Response response = client.newCall(request).execute();
    String resultJsonString = null;
    T result = null;
    if (response.isSuccessful()) {
        resultJsonString = response.body().string();
        result = parseJsonString(resultJsonString);
    }

    return result;
}
/**
 * Same window-and-paging shape as loadDataToTransfer, keyed by customerId with a lowercase d and
 * filtered by number and status instead of condition and money.
 */
public T loadDataToMyRepaidOrder(long customerId,  int number,
                                    String startTime,String endTime,int status,
                                    int currentPageIndex, int pagesize) throws IOException {
    Map<String, String> map = new HashMap<>();
    long time = System.currentTimeMillis() / 1000;
    map.put("customerId", customerId+"");
    map.put("number", number + "");
    map.put("status",status+"");
    map.put("endTime", endTime + "");
    map.put("startTime", startTime + "");
    map.put("currentPageIndex", currentPageIndex + "");
    map.put("pagesize", pagesize + "");
    map.put("timestamp", time + "");

    String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

    String url = "http://api.retail.example" + getInterfaceKey();

    Map<String, Object> parmasMap = new HashMap<>();
    parmasMap.put("customerId", customerId+"");
    parmasMap.put("number", number + "");
    parmasMap.put("status", status + "");
    parmasMap.put("endTime", endTime + "");
    parmasMap.put("startTime",startTime + "");

    parmasMap.put("currentPageIndex", currentPageIndex);
    parmasMap.put("pagesize", pagesize);
    parmasMap.put("timestamp", time);
    parmasMap.put("sign", sign);
    String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
    url = url + urlParamsByMap;
    OkHttpClient client = new OkHttpClient();
    Request request = new Request.Builder()
            .get()
            .url(url)
            .build();

    Response response = client.newCall(request).execute();
    String resultJsonString = null;
    T result = null;
    if (response.isSuccessful()) {
        resultJsonString = response.body().string();
        result = parseJsonString(resultJsonString);
    }

    return result;
}
/**
 * Like the repaid-order list but keyed by customerID and filtered by verifyStatus, spelled
 * differently from the veryfyStatus key of loadDataByTwoDateTime; each map uses one spelling
 * consistently.
 */
public T loadDataToMyLineOffDetails(long customerID,  int number,
                                      String startTime,String endTime,int verifyStatus,
                                      int currentPageIndex, int pagesize) throws IOException {
    Map<String, String> map = new HashMap<>();

    long time = System.currentTimeMillis() / 1000;
    map.put("customerID", customerID+"");
    map.put("number", number + "");
    map.put("verifyStatus", verifyStatus + "");
    map.put("endTime", endTime + "");
    map.put("startTime", startTime + "");
    map.put("currentPageIndex", currentPageIndex + "");
    map.put("pagesize", pagesize + "");
    map.put("timestamp", time + "");

    String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

    String url = "http://api.retail.example" + getInterfaceKey();

    Map<String, Object> parmasMap = new HashMap<>();
    parmasMap.put("customerID", customerID+"");
    parmasMap.put("number", number + "");
    parmasMap.put("verifyStatus", verifyStatus + "");
    parmasMap.put("endTime", endTime + "");
    parmasMap.put("startTime", startTime + "");
    parmasMap.put("currentPageIndex", currentPageIndex);
    parmasMap.put("pagesize", pagesize);
    parmasMap.put("timestamp", time);
    parmasMap.put("sign", sign);
    String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
    url = url + urlParamsByMap;
    OkHttpClient client = new OkHttpClient();
    Request request = new Request.Builder()
            .get()
            .url(url)
            .build();

    Response response = client.newCall(request).execute();
    String resultJsonString = null;
    T result = null;
    if (response.isSuccessful()) {
        resultJsonString = response.body().string();
        result = parseJsonString(resultJsonString);
    }

    return result;
}


    /**
     * Member list filtered by number, type, condition, an optional input and a customerTypeName.
     * input is signed only when non-empty but always sent; customerTypeName is signed raw and sent
     * URL-encoded. Both must be non-null: equals is called on input, and URLEncoder.encode needs a
     * string for customerTypeName.
     */
    public T loadDataVipDetail(long customerID, int number, int type
            , int condition, String input, String customerTypeName, int currentPageIndex, int pageSize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerID", customerID+"");
        map.put("number", number+"");
        map.put("type", type+"");
        map.put("condition", condition + "");
        if(!input.equals("")){
            map.put("input", input);
        }
        map.put("customerTypeName",customerTypeName+"");
        map.put("currentPageIndex",currentPageIndex+"");
        map.put("pageSize" ,pageSize+"");
        map.put("timestamp",time+"");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" +getInterfaceKey();

        String s = URLEncoder.encode(customerTypeName, "UTF-8");

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("customerID", customerID+"");
        parmasMap.put("number", number+"");
        parmasMap.put("type", type+"");
        parmasMap.put("condition", condition + "");
        parmasMap.put("input", input + "");
        parmasMap.put("customerTypeName", s + "");
        parmasMap.put("currentPageIndex", currentPageIndex);
        parmasMap.put("pageSize", pageSize);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;
    }

    /**
     * Registration list with an optional netName search. An empty netName stays out of the sign
     * yet is sent as an empty value; a non-empty one is signed raw and sent URL-encoded. netName
     * must be non-null, since equals and URLEncoder.encode are both called on it.
     */
    public T loadDataRegisterDetail(long customerID,int number,int condition, String netName, int isActivite,
                                    int currentPageIndex, int pageSize) throws IOException {
        Map<String, String> map = new HashMap<>();

        long time = System.currentTimeMillis() / 1000;

        map.put("customerID", customerID+"");
        map.put("number",number+"");
        map.put("condition", condition + "");
        map.put("isActivite", isActivite + "");
        if(!netName.equals("")){
            map.put("netName", netName);
        }
        map.put("currentPageIndex",currentPageIndex+"");
        map.put("pageSize" ,pageSize+"");
        map.put("timestamp",time+"");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" +getInterfaceKey();

        String s = URLEncoder.encode(netName, "UTF-8");

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("customerID",customerID+"");
        parmasMap.put("number",number+"");
        parmasMap.put("condition", condition + "");
        parmasMap.put("netName", s + "");
        parmasMap.put("isActivite", isActivite + "");
        parmasMap.put("currentPageIndex", currentPageIndex);
        parmasMap.put("pageSize", pageSize);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;
    }


    /**
     * Balance lookup by customerID and type, both passed to the helper as strings alongside the
     * numeric timestamp.
     */
    public T loadDataToAccountMoney(long customerID, int type) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerID", customerID+"");
        map.put("type", type + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("customerID", customerID+"");
        parmasMap.put("type", type + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;
    }

    /**
     * Sends a money string with customerID; money + "" makes a null amount the text null in both
     * maps, so the signed and sent values stay equal.
     */
    public T loadDataGetVipLevel(long customerID , String money) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerID" , customerID +"");
        map.put("money", money + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("customerID", customerID+"");
        parmasMap.put("money", money + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;
    }


    /**
     * Shop stock search. TextUtils.isEmpty treats null like an empty name and keeps it out of the
     * sign, but the later URLEncoder.encode call needs a non-null string, so callers pass an empty
     * string for no filter; that empty value is still sent.
     */
    public T getBussStockData(int shopID, String goodName, int currentPageIndex, int pageSize) throws IOException {

        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("shopID", shopID + "");
        if(!TextUtils.isEmpty(goodName)){
            map.put("goodName", goodName + "");
        }

        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();

        String s = URLEncoder.encode(goodName, "UTF-8");

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("shopID", shopID + "");
        parmasMap.put("goodName", s + "");
        parmasMap.put("currentPageIndex", currentPageIndex + "");
        parmasMap.put("pageSize", pageSize + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);

        url = url + urlParamsByMap;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Detail for one order id, signed and sent as orderId + "" so a null id becomes the text null
     * in both maps.
     */
    public T getLiBaoDetailsData(String orderId) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("orderId", orderId + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey();

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("orderId", orderId + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Asks for payment parameters for orderId, tagging the request with a source string; every
     * value enters the param map as text, so numbers and strings are treated alike by the helper.
     */
    public T getWxPayInfo(long customerId, String orderId,String source) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerId", customerId + "");
        map.put("orderId", orderId + "");
        map.put("source", source + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey();
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("customerId", customerId + "");
        parmasMap.put("orderId", orderId + "");
        parmasMap.put("source", source + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Payment parameters for a course purchase, identified by payGuid rather than an order id; the
     * customer key is customerID here, while getWxPayInfo spells it customerId.
     */
    public T getCourseWxPayInfo(long customerID, String payGuid, String source) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerID", customerID + "");
        map.put("payGuid", payGuid + "");
        map.put("source", source + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("customerID", customerID + "");
        parmasMap.put("payGuid", payGuid + "");
        parmasMap.put("source", source + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;


        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Detail of one good on sale in a shop; goodsOnlineID is a String here, unlike the int or long
     * taken by the other good lookups, and is passed through as text.
     */
    public T getBussOnSaleingDetails(int shopID, String goodsOnlineID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("shopID", shopID + "");
        map.put("goodsOnlineID", goodsOnlineID + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey();
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("shopID", shopID + "");
        parmasMap.put("goodsOnlineID", goodsOnlineID + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Paged list by source; all three ints are signed and sent as strings.
     */
    public T reSaleGood(int source, int pageSize, int currentPageIndex) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("source", source + "");
        map.put("pageSize", pageSize + "");
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey();
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("source", source + "");
        parmasMap.put("pageSize", pageSize + "");
        parmasMap.put("currentPageIndex", currentPageIndex + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Detail for one online good by its int id, sent as text.
     */
    public T getGoodDetailsData(int goodsOnlineID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("goodsOnlineID", goodsOnlineID + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey();
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("goodsOnlineID", goodsOnlineID + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Business order list with an optional date range and keyword. Each of orderBeginDate,
     * orderEndDate and keyWords joins the sign only when non-empty, but all three always go into
     * the param map, where a null date becomes the text null. keyWords must be non-null because it
     * is URL-encoded; the dates are passed as given.
     */
    public T getBussOrderData(long customerID, int orderStatus, String orderBeginDate, String orderEndDate
            , String keyWords, int currentPageIndex, int pageSize) throws IOException {

        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerID", customerID + "");
        map.put("orderStatus", orderStatus + "");

        if (!TextUtils.isEmpty(orderBeginDate)) {
            map.put("orderBeginDate", orderBeginDate + "");
        }
        if (!TextUtils.isEmpty(orderEndDate)) {
            map.put("orderEndDate", orderEndDate + "");
        }
        if (!TextUtils.isEmpty(keyWords)) {
            map.put("keyWords", keyWords + "");
        }
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();

        String s = URLEncoder.encode(keyWords, "UTF-8");
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("customerID", customerID + "");
        parmasMap.put("orderStatus", orderStatus + "");
        parmasMap.put("orderBeginDate", orderBeginDate + "");

        parmasMap.put("orderEndDate", orderEndDate + "");
        parmasMap.put("keyWords", s + "");
        parmasMap.put("currentPageIndex", currentPageIndex + "");
        parmasMap.put("pageSize", pageSize + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);

        url = url + urlParamsByMap;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;

    }


    /**
     * Partner counterpart of getBussOrderData: shopID and status replace customerID and
     * orderStatus, with the same handling of the optional dates and the encoded keyword.
     */
    public T getBussPartnerOrderData(long shopID, int status, String orderBeginDate, String orderEndDate
            , String keyWords, int currentPageIndex, int pageSize) throws IOException {

        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("shopID", shopID + "");
        map.put("status", status + "");

        if (!TextUtils.isEmpty(orderBeginDate)) {
            map.put("orderBeginDate", orderBeginDate + "");
        }
        if (!TextUtils.isEmpty(orderEndDate)) {
            map.put("orderEndDate", orderEndDate + "");
        }
        if (!TextUtils.isEmpty(keyWords)) {
            map.put("keyWords", keyWords + "");
        }
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();

        String s = URLEncoder.encode(keyWords, "UTF-8");
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("shopID", shopID + "");
        parmasMap.put("status", status + "");
        parmasMap.put("orderBeginDate", orderBeginDate + "");

        parmasMap.put("orderEndDate", orderEndDate + "");
        parmasMap.put("keyWords", s + "");
        parmasMap.put("currentPageIndex", currentPageIndex + "");
        parmasMap.put("pageSize", pageSize + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);

        url = url + urlParamsByMap;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;

    }


    /**
     * Customer-scoped paged list that names its page parameter pageIndex, not currentPageIndex, in
     * both maps.
     */
    public T getPriticipateData(long customerID, int pageIndex, int pageSize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerID", customerID + "");
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey();
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("customerID", customerID + "");
        parmasMap.put("pageIndex", pageIndex + "");
        parmasMap.put("pageSize", pageSize + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);

        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);

        url = url + urlParamsByMap;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;

    }


    /**
     * Paged information list for one customer using currentPageIndex and pageSize, all sent as
     * text.
     */
    public T WSInformationData(long customerID, int currentPageIndex, int pageSize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerID", customerID + "");
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey();
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("customerID", customerID + "");
        parmasMap.put("currentPageIndex", currentPageIndex + "");
        parmasMap.put("pageSize", pageSize + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);

        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;

    }



    /**
     * Paged list filtered by pushStartDate, which is signed and sent as given, with a null date
     * turning into the text null in both maps.
     */
    public T loadDataByPushDate(long customerID, int currentPageIndex, int pageSize, String pushStartDate
    ) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerID", customerID + "");
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("pushStartDate", pushStartDate + "");

        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("customerID", customerID + "");

        parmasMap.put("currentPageIndex", currentPageIndex + "");
        parmasMap.put("pageSize", pageSize + "");
        parmasMap.put("pushStartDate", pushStartDate + "");

        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);

        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);

        url = url + urlParamsByMap;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;

    }


    /**
     * Offset-style version of the push-date list: startIndex and count take the place of the page
     * index and page size, with pushStartDate handled the same way.
     */
    public T loadinformationDataByPushDate(long customerID, int startIndex, int count, String pushStartDate
    ) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("customerID", customerID + "");
        map.put("startIndex", startIndex + "");
        map.put("count", count + "");
        map.put("pushStartDate", pushStartDate + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("customerID", customerID + "");
        parmasMap.put("startIndex", startIndex + "");
        parmasMap.put("count", count + "");
        parmasMap.put("pushStartDate", pushStartDate + "");

        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);

        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;

    }


    /**
     * The only method with no timestamp and no sign: its six strings go straight into the param
     * map and to a different host from the main API. parseJsonString still receives the body, so
     * the subclass parser has to suit that host's response format.
     */
    public T getLogisticsData(String id, String com, String nu, String show, String muti, String order) throws IOException {

        String url = "http://api.kuaidi100.com" + getInterfaceKey();

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("id", id);
        parmasMap.put("com", com);
        parmasMap.put("nu", nu);
        parmasMap.put("show", show);
        parmasMap.put("muti", muti);
        parmasMap.put("order", order);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);

        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }


    /**
     * Promotion list by type and tID; type goes in as a string and tID as an int, which the helper
     * accepts because its map holds Object values.
     */
    public T loadDataSalePromotion(int type, int tID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("type", type + "");
        map.put("tID", tID + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey();
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("type", type + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("tID", tID);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }



    /**
     * Same as the two-argument overload with customerID added to both maps.
     */
    public T loadDataSalePromotion(int type, int tID, long customerID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("type", type + "");
        map.put("tID", tID + "");
        map.put("customerID", customerID + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey();
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("type", type + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("tID", tID);
        parmasMap.put("customerID", customerID);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }


    /**
     * Coupon state for one customer and one good-detail line; the keys customerId and
     * goodsOnlineDetailsID are spelled the same in both maps.
     */
    public T loadDataCouponStatus(long customerId, int goodsOnlineDetailsID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerId", customerId + "");
        map.put("goodsOnlineDetailsID", goodsOnlineDetailsID + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();


        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("timestamp", time);
        parmasMap.put("customerId", customerId);
        parmasMap.put("goodsOnlineDetailsID", goodsOnlineDetailsID);
        parmasMap.put("sign", sign);

        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;

        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;

    }




    /**
     * One top count plus timestamp, sent through the helper.
     */
    public T loadShopTitleData(int top) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("top", top + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey();
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("top", top + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }














    /**
     * Offset-paged keyword variant of the promotion lookup. The hot-search keyword rules apply: an
     * empty keyWords is sent but unsigned, a non-empty one is signed raw and sent encoded, and
     * null is not accepted.
     */
    public T loadDataSalePromotion(long customerID, int startIndex, int count, String keyWords) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("customerID", customerID + "");
        map.put("startIndex", startIndex + "");
        map.put("count", count + "");
        if (!keyWords.equals("")) {
            map.put("keyWords", keyWords + "");
        }
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey();
        String s = URLEncoder.encode(keyWords, "UTF-8");
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("customerID", customerID + "");
        parmasMap.put("startIndex", startIndex + "");
        parmasMap.put("count", count + "");
        parmasMap.put("keyWords", s + "");

        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;

        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }


    /**
     * Detail of one good as seen by one customer; both ids are passed to the helper as strings.
     */
    public T getForGoodOnLineDetailsAndCustomerID(int goodsOnlineID, long customerID) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("goodsOnlineID", goodsOnlineID + "");
        map.put("customerID", customerID + "");

        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();

        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("goodsOnlineID", goodsOnlineID + "");
        parmasMap.put("customerID", customerID + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);

        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;

        T result = null;
        if (response.isSuccessful()) {

            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }



    /**
     * Information search with seven optional text filters. Each joins the sign only when
     * non-empty, yet all seven always go into the param map, so empty filters travel as empty,
     * unsigned values. All seven must be non-null because equals is called on each; only keyWords
     * is URL-encoded, while the date and count bounds are passed as given.
     */
    public T informationSearchData(long customerID, int currentPageIndex, int pageSize, String keyWords,
                                   String createDateStart, String createDateEnd, String readingCountStart, String readingCountEnd,
                                   String praiseCountStart, String praiseCountEnd) throws IOException {

        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("currentPageIndex", currentPageIndex + "");
        map.put("customerID", customerID + "");
        map.put("pageSize", pageSize + "");

        if (!keyWords.equals("")) {
            map.put("keyWords", keyWords + "");
        }
        if (!createDateStart.equals("")) {
            map.put("createDateStart", createDateStart + "");
        }
        if (!createDateEnd.equals("")) {
            map.put("createDateEnd", createDateEnd + "");
        }
        if (!readingCountStart.equals("")) {
            map.put("readingCountStart", readingCountStart + "");
        }
        if (!readingCountEnd.equals("")) {
            map.put("readingCountEnd", readingCountEnd + "");
        }
        if (!praiseCountStart.equals("")) {
            map.put("praiseCountStart", praiseCountStart + "");
        }
        if (!praiseCountEnd.equals("")) {
            map.put("praiseCountEnd", praiseCountEnd + "");
        }

        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String s = URLEncoder.encode(keyWords, "UTF-8");
        String url = "http://api.retail.example" + getInterfaceKey();
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("currentPageIndex", currentPageIndex + "");
        parmasMap.put("customerID", customerID + "");
        parmasMap.put("pageSize", pageSize + "");

        parmasMap.put("keyWords", s + "");
        parmasMap.put("createDateStart", createDateStart + "");
        parmasMap.put("createDateEnd", createDateEnd + "");
        parmasMap.put("readingCountStart", readingCountStart + "");
        parmasMap.put("readingCountEnd", readingCountEnd + "");
        parmasMap.put("praiseCountStart", praiseCountStart + "");
        parmasMap.put("praiseCountEnd", praiseCountEnd + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);

        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);

        url = url + urlParamsByMap;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Favourites version of the information search: startIndex and count replace page paging, and
     * an isFavor flag is always signed and sent; the optional-filter rules, including the non-null
     * requirement, are the same.
     */
    public T informationCollectionData(long customerID, int startIndex, int count, String keyWords,
                                       String createDateStart, String createDateEnd, String readingCountStart,
                                       String readingCountEnd, String praiseCountStart, String praiseCountEnd,
                                       int isFavor) throws IOException {

        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("startIndex", startIndex + "");
        map.put("customerID", customerID + "");
        map.put("count", count + "");

        if (!keyWords.equals("")) {
            map.put("keyWords", keyWords + "");
        }
        if (!createDateStart.equals("")) {
            map.put("createDateStart", createDateStart + "");
        }
        if (!createDateEnd.equals("")) {
            map.put("createDateEnd", createDateEnd + "");
        }
        if (!readingCountStart.equals("")) {
            map.put("readingCountStart", readingCountStart + "");
        }
        if (!readingCountEnd.equals("")) {
            map.put("readingCountEnd", readingCountEnd + "");
        }
        if (!praiseCountStart.equals("")) {
            map.put("praiseCountStart", praiseCountStart + "");
        }
        if (!praiseCountEnd.equals("")) {
            map.put("praiseCountEnd", praiseCountEnd + "");
        }
        map.put("isFavor", isFavor + "");

        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String s = URLEncoder.encode(keyWords, "UTF-8");
        String url = "http://api.retail.example" + getInterfaceKey();
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("startIndex", startIndex + "");
        parmasMap.put("customerID", customerID + "");
        parmasMap.put("count", count + "");

        parmasMap.put("keyWords", s + "");
        parmasMap.put("createDateStart", createDateStart + "");
        parmasMap.put("createDateEnd", createDateEnd + "");
        parmasMap.put("readingCountStart", readingCountStart + "");
        parmasMap.put("readingCountEnd", readingCountEnd + "");
        parmasMap.put("praiseCountStart", praiseCountStart + "");
        parmasMap.put("praiseCountEnd", praiseCountEnd + "");
        parmasMap.put("isFavor", isFavor + "");
        parmasMap.put("timestamp", time);
        parmasMap.put("sign", sign);

        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);

        url = url + urlParamsByMap;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;

        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Goes back to hand-built concatenation: customerID and pushStartDate follow the key directly,
     * and the sign is taken over the bare key, so the key must end with '?'.
     */
    public T loadDataMessage(long customerID, String pushStartDate) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("customerID", customerID + "");
        map.put("pushStartDate", pushStartDate + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey() + "customerID=" + customerID + "&pushStartDate=" + pushStartDate + "&timestamp=" + time + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;

    }

    /**
     * Course order info by courseID and trainType, built by concatenation after the bare key.
     */
    public T getorderDetails(int courseID, int trainType) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("courseID", courseID + "");
        map.put("trainType", trainType + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey() + "courseID=" + courseID + "&trainType=" + trainType + "&timestamp=" + time + "&sign=" + sign;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }

    /**
     * Looks up one id-or-code string that is signed raw and placed raw in the query, so separators
     * inside it change how the URL is read.
     */
    public T getQrInformation(String courseTrainOrderIDOrCode) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("courseTrainOrderIDOrCode", courseTrainOrderIDOrCode + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);
        String url = "http://api.retail.example" + getInterfaceKey() + "courseTrainOrderIDOrCode=" + courseTrainOrderIDOrCode + "&timestamp=" + time + "&sign=" + sign;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }


    /**
     * Paged course list for one customer; the param map keeps customerID as a long and the others
     * as ints.
     */
    public T getCourseList(long customerID,int courseID,int currentPageIndex,int pageSize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("customerID", customerID + "");
        map.put("courseID", courseID+ "");
        map.put("currentPageIndex", currentPageIndex+ "");
        map.put("pageSize", pageSize+ "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();



        Map<String, Object> parmasMap = new HashMap<>();

        parmasMap.put("customerID", customerID);
        parmasMap.put("courseID", courseID);
        parmasMap.put("currentPageIndex",currentPageIndex);
        parmasMap.put("pageSize", pageSize);


        parmasMap.put("timestamp", time);
        parmasMap.put("sign",sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;

        T result = null;
        if (response.isSuccessful()) {

            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;

    }

    /**
     * Shop-scoped paged list filtered by courseID, trainType and status, all kept as ints in the
     * param map.
     */
    public T getCourseTrainManagerList(int shopID,int courseID,int trainType,int status,int currentPageIndex ,int pageSize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("shopID", shopID + "");
        map.put("courseID", courseID+ "");
        map.put("trainType", trainType+ "");
        map.put("status", status+ "");
        map.put("currentPageIndex", currentPageIndex+ "");
        map.put("pageSize", pageSize+ "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();



        Map<String, Object> parmasMap = new HashMap<>();

        parmasMap.put("shopID", shopID);
        parmasMap.put("courseID", courseID);
        parmasMap.put("trainType",trainType);
        parmasMap.put("status", status);

        parmasMap.put("currentPageIndex", currentPageIndex);
        parmasMap.put("pageSize", pageSize);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign",sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;

        T result = null;
        if (response.isSuccessful()) {

            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;

    }


    /**
     * Shop-scoped paged list with no other filters.
     */
    public T getCoursePackageManagerList(int shopID,int currentPageIndex ,int pageSize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("shopID", shopID + "");
        map.put("currentPageIndex", currentPageIndex+ "");
        map.put("pageSize", pageSize+ "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();



        Map<String, Object> parmasMap = new HashMap<>();

        parmasMap.put("shopID", shopID);
        parmasMap.put("currentPageIndex", currentPageIndex);
        parmasMap.put("pageSize", pageSize);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign",sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;

        T result = null;
        if (response.isSuccessful()) {

            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;

    }


    /**
     * Paged entries of one courseTrainID, filtered by status.
     */
    public T getCoursePackageManagerDetails(int courseTrainID,int status ,int currentPageIndex ,int pageSize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("courseTrainID", courseTrainID + "");
        map.put("status", status+ "");
        map.put("currentPageIndex", currentPageIndex+ "");
        map.put("pageSize", pageSize+ "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey(), map);

        String url = "http://api.retail.example" + getInterfaceKey();



        Map<String, Object> parmasMap = new HashMap<>();

        parmasMap.put("courseTrainID", courseTrainID);
        parmasMap.put("status", status);
        parmasMap.put("currentPageIndex", currentPageIndex);
        parmasMap.put("pageSize", pageSize);
        parmasMap.put("timestamp", time);
        parmasMap.put("sign",sign);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);
        url = url + urlParamsByMap;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;

        T result = null;
        if (response.isSuccessful()) {

            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;

    }


    /**
     * First of the form POST methods. These ignore getInterfaceKey: the URL is fixed and the
     * signing path is the same action path with '?' appended, so a path change has to be made in
     * both strings. The form carries the map's fields plus sign.
     */
    public  T getMyBussData(String memberId) throws IOException {


        String url = "http://merchant.retail.example/bdsh/app/memberApi!getMemberPage.action";
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("memberId", memberId + "");
        map.put("timestamp", time + "");

        // The signing path leaves out the host but ends in '?', the same way the main-API GET
        // methods sign their paths.
        String sign = MD5Utils.getSortUrlParams("/bdsh/app/memberApi!getMemberPage.action?", map);
        OkHttpClient client = new OkHttpClient();

        // FormBody sends the fields as application/x-www-form-urlencoded, so spaces, '&' and '='
        // inside values are escaped in the body.
        RequestBody requestBodyPost = new FormBody.Builder()
                .add("memberId", memberId)
                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();


        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }


        return result;


    }


    /**
     * Signed POST carrying only timestamp and sign.
     */
    public  T getMerNumData() throws IOException {


        String url = "http://merchant.retail.example/bdsh/app/merchantApi!getMerchantNo.action";
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams("/bdsh/app/merchantApi!getMerchantNo.action?", map);
        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()

                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();


        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }


        return result;


    }

    /**
     * Looks up a merchant by merchantNo, signed as merchantNo + "" and posted as given.
     */
    public  T getBussMerData(String merchantNo) throws IOException {


        String url = "http://merchant.retail.example/bdsh/app/merchantApi!querySCMerByNO.action";
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        map.put("merchantNo", merchantNo + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams("/bdsh/app/merchantApi!querySCMerByNO.action?", map);
        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()
                .add("merchantNo", merchantNo)
                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();


        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }


        return result;


    }

    /**
     * Posts to the same action as getBussType but without a citycode, signing only the timestamp.
     */
    public  T getMerStyle() throws IOException {


        String url = "http://merchant.retail.example/bdsh/app/merTypeApi!queryMerTypeList.action";
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams("/bdsh/app/merTypeApi!queryMerTypeList.action?", map);
        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()

                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();


        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }


        return result;


    }

    /**
     * Registration POST to the HTTPS variant of the merchant host. Every field except innerViewDel
     * is always signed; innerViewDel is signed only when non-empty but is always added to the
     * form. latitude and longitude are doubles turned into text, so 31.5 becomes "31.5", the same
     * string in the map and the form.
     */
    public  T postBussEnter(String innerViewDel, String lpIdentiNo, String recommendId,
                            String legalPersonName, String legalPersonMob, String licenseNo,
                            String merchantType, String merName, String merAddr,
                            String detailAddr, double latitude, double longitude,
                            String merchantNo, String lpEmail, String merRange,
                            String identiImgUrl, String identiImgUrl_bk, String identiImgUrlPer,
                            String outViewImgUrl, String introduction, String innerViewAll,
                            String headPicUrl, String applyType,
                            String province, String city, String district, String shopName, String telphone,
                            String remark,
                            String licenseImgUrl
    ) throws IOException {


        String url = "https://merchant.retail.example/bdsh/app/merchantApi!merRegister.action";
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("timestamp", time + "");
        map.put("lpIdentiNo", lpIdentiNo);
        map.put("recommendId", recommendId);
        map.put("legalPersonName", legalPersonName);
        map.put("legalPersonMob", legalPersonMob);
        map.put("licenseNo", licenseNo);
        map.put("merchantType", merchantType);
        map.put("merName", merName);
        map.put("merAddr", merAddr);
        map.put("detailAddr", detailAddr);
        map.put("latitude", latitude+"");
        map.put("longitude", longitude+"");
        map.put("merchantNo", merchantNo);
        map.put("lpEmail", lpEmail);
        map.put("merRange", merRange);

        map.put("identiImgUrl", identiImgUrl);
        map.put("identiImgUrl_bk", identiImgUrl_bk);
        map.put("identiImgUrlPer", identiImgUrlPer);
        map.put("outViewImgUrl", outViewImgUrl);
        map.put("introduction", introduction);
        map.put("innerViewAll", innerViewAll);
        map.put("headPicUrl", headPicUrl);
        map.put("applyType", applyType);
        map.put("licenseImgUrl", licenseImgUrl);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        map.put("shopName", shopName);
        map.put("telphone", telphone);
        map.put("remark", remark);
        // TextUtils.isEmpty is true for both null and "", so either one keeps innerViewDel out of
        // the sign.
        if(!TextUtils.isEmpty(innerViewDel)){
            map.put("innerViewDel", innerViewDel);
        }

        // The map holds the same field names as the form below, licenseImgUrl included, so both
        // carry the same values apart from innerViewDel when it is empty.
        String sign = MD5Utils.getSortUrlParams("/bdsh/app/merchantApi!merRegister.action?", map);

        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()
                .add("innerViewDel", innerViewDel)
                .add("lpIdentiNo", lpIdentiNo)
                .add("recommendId", recommendId)
                .add("legalPersonName", legalPersonName)
                .add("legalPersonMob", legalPersonMob)
                .add("licenseNo", licenseNo)
                .add("merchantType", merchantType)
                .add("merName", merName)
                .add("merAddr", merAddr)
                .add("detailAddr", detailAddr)
                .add("latitude", latitude+"")
                .add("longitude", longitude+"")
                .add("merchantNo", merchantNo)
                .add("lpEmail", lpEmail)
                .add("merRange", merRange)
                .add("identiImgUrl", identiImgUrl)
                .add("identiImgUrl_bk", identiImgUrl_bk)
                .add("identiImgUrlPer", identiImgUrlPer)
                .add("outViewImgUrl", outViewImgUrl)
                .add("introduction", introduction)
                .add("innerViewAll", innerViewAll)
                .add("headPicUrl", headPicUrl)
                .add("applyType", applyType)
                .add("licenseImgUrl", licenseImgUrl)
                .add("province", province)
                .add("city", city)
                .add("district", district)
                .add("shopName", shopName)
                .add("telphone", telphone)
                .add("remark", remark)
                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();


        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }


        return result;


    }
    /**
     * Update counterpart of postBussEnter on the same host. It adds mflag and takes the licence
     * image as businesslicense, which is signed and posted under the licenseImgUrl key. mflag + ""
     * in the map turns a null flag into the text null, while the form adds mflag as given.
     */
    public  T postBussEdit(String innerViewDel, String lpIdentiNo, String recommendId,
                            String legalPersonName, String legalPersonMob, String licenseNo,
                            String merchantType, String merName, String merAddr,
                            String detailAddr, double latitude, double longitude,
                            String merchantNo, String lpEmail, String merRange,
                            String identiImgUrl, String identiImgUrl_bk, String identiImgUrlPer,
                            String outViewImgUrl, String introduction, String innerViewAll,
                            String headPicUrl, String applyType,
                            String province, String city, String district, String shopName, String telphone,
                            String remark,
                            String mflag,
                            String businesslicense
    ) throws IOException {


        String url = "https://merchant.retail.example/bdsh/app/merchantApi!updateMerInfo.action";
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("timestamp", time + "");
        map.put("mflag", mflag+"");
        map.put("lpIdentiNo", lpIdentiNo);
        map.put("recommendId", recommendId);
        map.put("legalPersonName", legalPersonName);
        map.put("legalPersonMob", legalPersonMob);
        map.put("licenseNo", licenseNo);
        map.put("merchantType", merchantType);
        map.put("merName", merName);
        map.put("merAddr", merAddr);
        map.put("detailAddr", detailAddr);
        map.put("latitude", latitude+"");
        map.put("longitude", longitude+"");
        map.put("merchantNo", merchantNo);
        map.put("lpEmail", lpEmail);
        map.put("merRange", merRange);
        map.put("identiImgUrl", identiImgUrl);
        map.put("identiImgUrl_bk", identiImgUrl_bk);
        map.put("identiImgUrlPer", identiImgUrlPer);
        map.put("outViewImgUrl", outViewImgUrl);
        map.put("introduction", introduction);
        map.put("innerViewAll", innerViewAll);
        map.put("headPicUrl", headPicUrl);
        map.put("applyType", applyType);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        map.put("shopName", shopName);
        map.put("telphone", telphone);
        map.put("licenseImgUrl", businesslicense);
        map.put("remark", remark);
        if(!TextUtils.isEmpty(innerViewDel)){
            map.put("innerViewDel", innerViewDel);
        }

        String sign = MD5Utils.getSortUrlParams("/bdsh/app/merchantApi!updateMerInfo.action?", map);

        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()
                .add("mflag", mflag)
                .add("innerViewDel", innerViewDel)
                .add("lpIdentiNo", lpIdentiNo)
                .add("recommendId", recommendId)
                .add("legalPersonName", legalPersonName)
                .add("legalPersonMob", legalPersonMob)
                .add("licenseNo", licenseNo)
                .add("merchantType", merchantType)
                .add("merName", merName)
                .add("merAddr", merAddr)
                .add("detailAddr", detailAddr)
                .add("latitude", latitude+"")
                .add("longitude", longitude+"")
                .add("merchantNo", merchantNo)
                .add("lpEmail", lpEmail)
                .add("merRange", merRange)
                .add("identiImgUrl", identiImgUrl)
                .add("identiImgUrl_bk", identiImgUrl_bk)
                .add("identiImgUrlPer", identiImgUrlPer)
                .add("outViewImgUrl", outViewImgUrl)
                .add("introduction", introduction)
                .add("innerViewAll", innerViewAll)
                .add("headPicUrl", headPicUrl)
                .add("applyType", applyType)
                .add("licenseImgUrl", businesslicense)
                .add("province", province)
                .add("city", city)
                .add("district", district)
                .add("shopName", shopName)
                .add("telphone", telphone)
                .add("remark", remark)
                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();


        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }


        return result;


    }


    /**
     * Signed POST with only timestamp and sign to the all-city action.
     */
    public T getCityData() throws IOException {
        String url = "http://merchant.retail.example/bdsh/app/areaApi!getAllCityList.action";
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams("/bdsh/app/areaApi!getAllCityList.action?", map);

        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()

                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();


        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }


        return result;
    }

    /**
     * Asks for the cities or districts under code. merchantType is signed only when non-empty but
     * always added to the form, and code is signed as code + "".
     */
    public T loadDataAllTown(String merchantType,String code) throws IOException {
        String url = "http://merchant.retail.example/bdsh/app/areaApi!getCityordistList.action";
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("timestamp", time + "");

        map.put("code", code + "");
        if(!TextUtils.isEmpty(merchantType)){
            map.put("merchantType",merchantType);
        }
        String sign = MD5Utils.getSortUrlParams("/bdsh/app/areaApi!getCityordistList.action?", map);

        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()
                .add("code",code)
                .add("merchantType",merchantType)
                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();


        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;
    }

    /**
     * Merchant search by type, area, coordinates and name. Each optional string is signed only
     * when non-empty, but all are added to the form; merName is signed and posted under the
     * shopName key, while startIndex and size are always present in both.
     */
    public T loadDataBussniessByLocation(String merchantType, String city, String district
    , String queryFlag, String longitude, String latitude, String merName, int startIndex,int size) throws IOException {
        String url = "http://merchant.retail.example/bdsh/app/merchantApi!querySCMerPageList.action";
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        if(!TextUtils.isEmpty(merchantType)){
            map.put("merchantType", merchantType + "");
        }if(!TextUtils.isEmpty(city)){
            map.put("city", city + "");
        }
        if(!TextUtils.isEmpty(district)){
            map.put("district", district + "");
        }
        if(!TextUtils.isEmpty(longitude)){
            map.put("longitude", longitude + "");
        }
        if(!TextUtils.isEmpty(queryFlag)){
            map.put("queryFlag", queryFlag + "");
        }
        if(!TextUtils.isEmpty(latitude)){
            map.put("latitude", latitude + "");
        }
        if(!TextUtils.isEmpty(merName)){
            map.put("shopName", merName + "");
        }

        map.put("startIndex", startIndex + "");
        map.put("size", size + "");
        map.put("timestamp", time + "");



        String sign = MD5Utils.getSortUrlParams("/bdsh/app/merchantApi!querySCMerPageList.action?", map);

        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()
                .add("merchantType", merchantType)
                .add("city", city)
                .add("district", district)
                .add("queryFlag", queryFlag)
                .add("longitude", longitude)
                .add("latitude", latitude)
                .add("shopName", merName)
                .add("startIndex", startIndex + "")
                .add("size", size + "")
                .add("timestamp", time + "")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();

        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }
        return result;
    }


    /**
     * Same action as getMerStyle with a citycode field added to both the sign and the form.
     */
    public T getBussType(String citycode)throws IOException{
        String url = "http://merchant.retail.example/bdsh/app/merTypeApi!queryMerTypeList.action";
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("timestamp", time + "");
        map.put("citycode", citycode + "");

        String sign = MD5Utils.getSortUrlParams("/bdsh/app/merTypeApi!queryMerTypeList.action?", map);

        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()
                .add("citycode", citycode)
                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();


        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }


        return result;
    }
    /**
     * Member transactions between optional start and end dates, with startIndex and size paging;
     * an empty date is left out of the sign but still added to the form.
     */
    public T getConsumeList(String memberId, String tranStartD, String tranEndD
    ,int startIndex ,int size) throws IOException {
        String url = "http://merchant.retail.example/bdsh/app/memberApi!queryMemTransListPage.action";
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("memberId", memberId + "");
        if(!TextUtils.isEmpty(tranStartD)){
            map.put("tranStartD", tranStartD + "");
        }if(!TextUtils.isEmpty(tranEndD)){
            map.put("tranEndD", tranEndD + "");
        }
        map.put("startIndex", startIndex + "");
        map.put("size", size + "");
        map.put("timestamp", time + "");


        String sign = MD5Utils.getSortUrlParams("/bdsh/app/memberApi!queryMemTransListPage.action?", map);

        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()
                .add("memberId", memberId)
                .add("tranStartD", tranStartD)
                .add("tranEndD", tranEndD)
                .add("startIndex", startIndex + "")
                .add("size", size + "")
                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();

        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }


        return result;
    }

    /**
     * Uses the same merchant list action as loadDataBussniessByLocation but sends only recommendId
     * and the paging values, so none of the location or type filters are present.
     */
    public T getRecommendList(String recommendId ,int startIndex,int size) throws IOException {
        String url = "http://merchant.retail.example/bdsh/app/merchantApi!querySCMerPageList.action";
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("recommendId", recommendId + "");
        map.put("startIndex", startIndex + "");
        map.put("size", size + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams("/bdsh/app/merchantApi!querySCMerPageList.action?", map);

        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()

                .add("recommendId", recommendId)
                .add("startIndex", startIndex + "")
                .add("size", size + "")
                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();


        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }


        return result;
    }


    /**
     * One transaction by transId, signed as transId + "" and posted as given.
     */
    public T getConsumeDetails(String transId) throws IOException {
        String url = "http://merchant.retail.example/bdsh/app/transinfoApi!querySCTransByNo.action";

        Map<String, String> map = new HashMap<>();

        long time = System.currentTimeMillis() / 1000;

        map.put("transId", transId + "");
        map.put("timestamp", time + "");


        String sign = MD5Utils.getSortUrlParams("/bdsh/app/transinfoApi!querySCTransByNo.action?", map);

        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()
                .add("transId", transId)
                .add("timestamp", time + "")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();

        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }


        return result;
    }

    /**
     * Merchant list for a city with optional coordinates: longitude and latitude join the sign
     * only when non-empty but are always posted, while city is always signed.
     */
    public T getBDGuessData(String city,String longitude,String latitude)throws IOException{
        String url = "http://merchant.retail.example/bdsh/app/merchantApi!queryMerLoveList.action";
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("city", city + "");
        if(!TextUtils.isEmpty(longitude)){
            map.put("longitude", longitude + "");
        }
        if(!TextUtils.isEmpty(latitude)){
            map.put("latitude", latitude + "");
        }

        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams("/bdsh/app/merchantApi!queryMerLoveList.action?", map);
        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()

                .add("city", city)
                .add("longitude", longitude)
                .add("latitude", latitude)
                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();

        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;
    }

    /**
     * Advert list for one citycode.
     */
    public T getNativeLikeData(String citycode)throws IOException{
        String url = "http://merchant.retail.example/bdsh/app/advertApi!queryAdvertList.action";
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("citycode", citycode + "");
        map.put("timestamp", time + "");

        String sign = MD5Utils.getSortUrlParams("/bdsh/app/advertApi!queryAdvertList.action?", map);
        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()

                .add("citycode", citycode)
                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();

        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;
    }
    /**
     * Merchant details with its product list, looked up by merchantNo.
     */
    public T loadDetailsData(String merchantNo)throws IOException{
        String url = "http://merchant.retail.example/bdsh/app/merchantApi!querySCMerAndProlistByNO.action";
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("merchantNo", merchantNo+"");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams("/bdsh/app/merchantApi!querySCMerAndProlistByNO.action?", map);

        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()
                .add("merchantNo", merchantNo)
                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();

        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;


    }


    /**
     * One product by pCode, signed as pCode + "" and posted as given.
     */
    public T getBussGoodDetails(String pCode)throws IOException{
        String url = "http://merchant.retail.example/bdsh/app/proApi!querySCProByNO.action";
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("pCode", pCode+"");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams("/bdsh/app/proApi!querySCProByNO.action?", map);


        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()
                .add("pCode", pCode)
                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();


        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;


    }

    /**
     * Sends a merVouch code to the check action; what the answer means is left to parseJsonString.
     */
    public T postCodeVerify(String merVouch)throws IOException{
        String url = "http://merchant.retail.example/bdsh/app/merchantApi!checkMerVouch.action";

        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("merVouch", merVouch+"");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams("/bdsh/app/merchantApi!checkMerVouch.action?", map);


        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()
                .add("merVouch", merVouch)
                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();


        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;

    }



    /**
     * Saves a transaction and returns the server's answer. pCodeSTR and transScore are signed only
     * when non-empty; memberId, merId, proCountSTR and totlePrice are always signed; all six go
     * into the form.
     */
    public T getBussOrderId(String memberId,String merId ,String pCodeSTR,String proCountSTR,String transScore,String totlePrice)throws IOException {

        String url = "http://merchant.retail.example/bdsh/app/transinfoApi!saveTransInfo.action";
        Map<String, String> map = new HashMap<>();

        long time = System.currentTimeMillis() / 1000;

        map.put("memberId", memberId + "");
        map.put("merId", merId + "");
        if(!TextUtils.isEmpty(pCodeSTR)){
            map.put("pCodeSTR", pCodeSTR + "");
        }if(!TextUtils.isEmpty(transScore)){
            map.put("transScore", transScore + "");
        }
        map.put("proCountSTR", proCountSTR + "");
        map.put("totlePrice", totlePrice + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams("/bdsh/app/transinfoApi!saveTransInfo.action?", map);

        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()
                .add("memberId", memberId)
                .add("merId", merId)
                .add("pCodeSTR", pCodeSTR)
                .add("proCountSTR", proCountSTR)
                .add("totlePrice", totlePrice)
                .add("transScore", transScore)
                .add("timestamp", time + "")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();


        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }


        return result;
    }


    /**
     * Pre-payment request for one orderCode on the merchant host, with orderCode signed as
     * orderCode + "".
     */
    public T getBdWxPayInfo(String orderCode)throws IOException {
        String url = "http://merchant.retail.example/bdsh/app/wxpayApi!weixinPrePay.action";
        Map<String, String> map = new HashMap<>();

        long time = System.currentTimeMillis() / 1000;

        map.put("orderCode", orderCode + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams("/bdsh/app/wxpayApi!weixinPrePay.action?", map);

        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()
                .add("orderCode", orderCode)
                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();


        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;

    }

    /**
     * Guide list for one userType.
     */
    public T getHelpData(String userType)throws IOException{
        String url = "http://merchant.retail.example/bdsh/app/guideApi!queryGuideList.action";
        Map<String, String> map = new HashMap<>();

        long time = System.currentTimeMillis() / 1000;

        map.put("userType", userType + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams("/bdsh/app/guideApi!queryGuideList.action?", map);

        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()
                .add("userType",userType)
                .add("timestamp", time+"")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();


        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;


    }

    /**
     * Commission list for memberCode with four optional filters; each is signed only when
     * non-empty but all are posted, and startIndex and size are always signed.
     */
    public T getCommissionData(String memberCode, String tradeType, String orderCode,
                               String tranStartD, String tranEndD, int startIndex, int size) throws IOException {
        String url = "http://merchant.retail.example/bdsh/app/brokerageApi!queryBrolistByMerNO.action";
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;

        map.put("memberCode", memberCode + "");
        if(!TextUtils.isEmpty(tradeType)){
            map.put("tradeType", tradeType + "");
        }if(!TextUtils.isEmpty(orderCode)){
            map.put("orderCode", orderCode + "");
        }if(!TextUtils.isEmpty(tranStartD)){
            map.put("tranStartD", tranStartD + "");
        }if(!TextUtils.isEmpty(tranEndD)){
            map.put("tranEndD", tranEndD + "");
        }

        map.put("startIndex", startIndex + "");
        map.put("size", size + "");
        map.put("timestamp", time + "");
        String sign = MD5Utils.getSortUrlParams("/bdsh/app/brokerageApi!queryBrolistByMerNO.action?", map);


        OkHttpClient client = new OkHttpClient();

        RequestBody requestBodyPost = new FormBody.Builder()
                .add("memberCode", memberCode)
                .add("tradeType", tradeType)
                .add("orderCode", orderCode)
                .add("tranStartD", tranStartD)
                .add("tranEndD", tranEndD)
                .add("startIndex", startIndex + "")
                .add("size", size+"")
                .add("timestamp", time + "")
                .add("sign", sign)
                .build();
        okhttp3.Request requestPost = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBodyPost)
                .build();


        Response response = client.newCall(requestPost).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }


        return result;
    }

    /**
     * Back on the main API with a hand-built GET: customerID and the page values follow the key
     * directly and are signed over the bare key. For customerID 42, page 1, size 20 and time 1234
     * the query is customerID=42&currentPageIndex=1&pageSize=20&timestamp=1234&sign=<sign>.
     */
    public T loadCashToQdDetails(long customerID, int currentPageIndex, int pageSize) throws IOException {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;


        map.put("customerID", customerID+"");

        map.put("currentPageIndex", currentPageIndex+"");

        map.put("pageSize", pageSize+"");
        map.put("timestamp",time+"" );
        String sign = MD5Utils.getSortUrlParams(getInterfaceKey() , map);

        String shopUrl = "http://api.retail.example" + getInterfaceKey()+ "customerID=" + customerID
                + "&currentPageIndex=" + currentPageIndex + "&pageSize=" + pageSize + "&timestamp=" + time + "&sign=" + sign;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(shopUrl)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        String resultJsonString = null;
        T result = null;
        if (response.isSuccessful()) {
            resultJsonString = response.body().string();
            result = parseJsonString(resultJsonString);
        }

        return result;
    }
}
