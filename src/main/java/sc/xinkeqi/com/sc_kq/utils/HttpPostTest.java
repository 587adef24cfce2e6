/*
 * Client calls for a shop and course backend: each method turns its arguments into a signed query
 * string, posts it, and parses the reply as JSON. Every request method follows the same steps. It
 * reads the current time in seconds and puts the text form of each argument into a String map. It
 * passes that map, with a fixed signing path, to MD5Utils.getSortUrlParams. It then appends the
 * arguments, the same timestamp and the resulting sign to the endpoint as query parameters, sends
 * them through sendPost with an empty body, and casts the first JSON value of the reply to
 * JSONObject. httpPostWithJSON is a separate path that sends a JSON body through the Apache client
 * and returns the raw response.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 *@类说明：Post请求示例
 */
public class HttpPostTest{


    /**
     * Static client slot. httpPostWithJSON declares a local variable with the same name, which
     * shadows this field, so that method neither reads nor sets it.
     */
    private static HttpClient httpClient = null;

    /**
     * Used in httpPostWithJSON both as the request's Content-Type header and as the value of the
     * entity's content-encoding header.
     */
    private static final String APPLICATION_JSON = "application/json";
    /**
     * Content type given to the request entity in httpPostWithJSON; the request header carries
     * APPLICATION_JSON instead.
     */
    private static final String CONTENT_TYPE_TEXT_JSON = "text/json";

    /**
     * Only userDesc writes this shared static field. Every other method declares a local md5Sign
     * that shadows it, so their signatures never pass through here.
     */
    private static  String md5Sign;

    private static boolean isRegisterSuccess=false;
    private static boolean mIsLoginSucess=false;

    public static boolean mIsSuccess=false;




    /**
     * Registers an account. The caller's operatorType is sent under the key cardType, and the
     * method returns the server's JSON reply.
     */
    public static JSONObject registerPost(String userName,String userCustomerName,String netName,String pwd,
                                          String referrer,String phone,String idNo,String ip,int operatorType) throws JSONException, UnsupportedEncodingException {

        String uri="http://api.shop-platform.example/Register/RegisterByTypeF";

        Map<String, String> m5dMap=new HashMap<String, String>();
        // Seconds since the epoch, read once so the signed timestamp and the sent timestamp are
        // the same value. For example, 1700000000123 ms becomes 1700000000. Reading the clock a
        // second time for the query could land on the next second.
        final long time=  System.currentTimeMillis()/1000;

        // Appending "" turns each argument into text for the signing map. A null String becomes
        // the four letters null, and an int such as 3 becomes "3".
        m5dMap.put("name",userName+"");
        m5dMap.put("reallyName",userCustomerName+"");
        m5dMap.put("netName",netName+"");
        m5dMap.put("password",pwd+"");
        m5dMap.put("commendName",referrer+"");
        m5dMap.put("mobile",phone+"");
        m5dMap.put("idCard",idNo+"");
        m5dMap.put("ipAddress",ip+"");
        m5dMap.put("cardType",operatorType+"");
        m5dMap.put("timestamp",time+"");

        // The signature covers the plain, unencoded values in m5dMap under a signing path written
        // separately from uri. Changing the endpoint means editing both strings together.
        String md5Sign=MD5Utils.getSortUrlParams("/Register/RegisterByType/?",m5dMap);

        // Only the three name fields are URL-encoded for the query; for example, "a b" becomes
        // "a+b". The signature above was computed over their raw text, so this encoding comes
        // after signing.
        String reallyUserName= URLEncoder.encode(userName,"UTF-8");
        String reallyUserCustomerName=URLEncoder.encode(userCustomerName,"UTF-8");
        String reallyUserNetName=URLEncoder.encode(netName,"UTF-8");


        // Holds the values actually sent. The timestamp goes in as the long itself and the sign as
        // the signer's result. Both maps are HashMaps, so the order of the put calls does not
        // decide iteration order.
        Map<String,Object> map=new HashMap<String, Object>();
        map.put("name",reallyUserName);
        map.put("reallyName",reallyUserCustomerName);
        map.put("netName",reallyUserNetName);
        map.put("password",pwd);
        map.put("commendName",referrer);
        map.put("mobile",phone);
        map.put("idCard",idNo);
        map.put("ipAddress",ip);
        map.put("cardType",operatorType+"");
        map.put("timestamp",time);
        map.put("sign",md5Sign);
        // The helper's result is placed after '?' on the endpoint, producing
        // uri?name=...&sign=....
        String value=HttpUtils.getUrlParamsByMap(map);
        String registerPostUrl=uri+"?"+value;

        // Every parameter travels in the URL, and the body handed to sendPost is empty. Any
        // failure there reaches the caller as the RuntimeException that sendPost throws.
        String registerResult=sendPost(registerPostUrl,"");

        // nextValue reads the first JSON value in the reply. If that value is not an object, the
        // cast throws ClassCastException; malformed text throws JSONException.
        final JSONTokener jsonTokener=new JSONTokener(registerResult);
        JSONObject jsonRegister=(JSONObject) jsonTokener.nextValue();

        return  jsonRegister;
    }

    /**
     * Sets a new password for the named customer, building the query by hand instead of through
     * HttpUtils.
     */
    public static JSONObject changepwd(String userName,String pwd) throws Exception{
        String uri="http://api.shop-platform.example/CustomerCenter/SetNewPwdF";

        Map<String, String> m5dMap=new HashMap<>();
        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("CustomerName",userName+"");
        m5dMap.put("NewPwd",pwd+"");
        m5dMap.put("timestamp",time+"");
        // Signs CustomerName, NewPwd and timestamp as raw text under the signing path
        // /CustomerCenter/SetNewPwd?.
        String md5Sign=MD5Utils.getSortUrlParams("/CustomerCenter/SetNewPwd?",m5dMap);

        // Both the name and the new password are URL-encoded here, after signing. The timestamp
        // and sign are appended unchanged, so the sent timestamp equals the signed one.
        String changepwd = uri + "?CustomerName=" + URLEncoder.encode(userName,"UTF-8") + "&NewPwd=" + URLEncoder.encode(pwd,"UTF-8") + "&timestamp=" + time + "&sign=" + md5Sign;

        String changepwdResult=sendPost(changepwd,"");

        final JSONTokener jsonTokener=new JSONTokener(changepwdResult);
        JSONObject jsonChangePwd=(JSONObject) jsonTokener.nextValue();

        return  jsonChangePwd;
    }

    /**
     * Requests a pay GUID for a payment id. payId is appended to the URL exactly as given and is
     * signed as the same text.
     */
    public static JSONObject getGuidByOrderid(String payId) throws Exception{
        String uri="http://api.shop-platform.example/Orders/UpdatePayGUID";

        Map<String, String> m5dMap=new HashMap<>();
        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("payId",payId+"");
        m5dMap.put("timestamp",time+"");
        String md5Sign=MD5Utils.getSortUrlParams("/Orders/UpdatePayGUID?",m5dMap);

        String changepwd = uri + "?payId=" + payId + "&timestamp=" + time + "&sign=" + md5Sign;

        String resultStr=sendPost(changepwd,"");

        final JSONTokener jsonTokener=new JSONTokener(resultStr);
        JSONObject jsonGetGuid=(JSONObject) jsonTokener.nextValue();

        return  jsonGetGuid;
    }

    /**
     * Logs in by placing userName in the URL path. The same name also appears in the signing path,
     * which is why it is not part of m5dMap.
     */
    public static JSONObject loginPost(String userName,String pwd) throws Exception{

        String uri="http://api.shop-platform.example/Login/LoginF";

        Map<String, String> m5dMap=new HashMap<>();
        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("pwd",pwd+"");
        m5dMap.put("timestamp",time+"");
        // The signing path is written in lower case (/login/login/) while the request path is
        // /Login/LoginF/. With name "abc", the signer receives "/login/login/abc?" together with
        // pwd and timestamp.
        String md5Sign=MD5Utils.getSortUrlParams("/login/login/"+userName+"?",m5dMap);

        // The name is a path segment and pwd a query value, and neither is URL-encoded here. Both
        // are sent exactly as they were signed.
        String loginPostUrl=uri+"/"+userName+"?pwd="+pwd+"&timestamp="+time+"&sign="+md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);
        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;
    }

    /**
     * Adds count units of one goods detail to a customer's cart. The numeric arguments need no
     * encoding, so the same values appear in both maps.
     */
    public static JSONObject normalPost(long customerID,long goodsOnlineDetailsID,int count ) throws Exception {


        String uri="http://api.shop-platform.example/Cart/AddCartF";

        Map<String, String> m5dMap=new HashMap<String, String>();
        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerID+"");
        m5dMap.put("goodsOnlineDetailsID",goodsOnlineDetailsID+"");
        m5dMap.put("count",count+"");
        m5dMap.put("timestamp",time+"");

        String md5Sign=MD5Utils.getSortUrlParams("/Cart/AddCart?",m5dMap);

        // The query map takes the boxed long and int values, which HttpUtils turns into text. The
        // signing map holds the same values as decimal strings, so the two agree.
        Map<String,Object> map=new HashMap<String, Object>();
        map.put("customerID",customerID);
        map.put("goodsOnlineDetailsID",goodsOnlineDetailsID);
        map.put("count",count);
        map.put("timestamp",time);
        map.put("sign",md5Sign);

        String value=HttpUtils.getUrlParamsByMap(map);

        String registerUrl=uri+"?"+value;

        String addResult=sendPost(registerUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(addResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return jsonObject;

    }

    /**
     * Removes several goods details from a customer's cart in one request.
     */
    public  static JSONObject deleteShopCarPost(long customerID,List<Long> detaileList) throws Exception {

        // This endpoint string already ends in "/?", so the parameter text is appended directly,
        // without another '?'.
        String uri="http://api.shop-platform.example/Cart/DeleteCart/?";

        // UIUtils.getDetailsIdForList flattens the id list into one string. That string is signed
        // and sent as the single value goodsOnlineDetailsIds.
        String goodsDetailsIdAllId=UIUtils.getDetailsIdForList(detaileList);

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;


        m5dMap.put("customerID",customerID+"");
        m5dMap.put("goodsOnlineDetailsIds",goodsDetailsIdAllId+"");

        m5dMap.put("timestamp",time+"");

        String md5Sign=MD5Utils.getSortUrlParams("/Cart/DeleteCart?",m5dMap);

        Map<String,Object> map=new HashMap<String, Object>();

        map.put("customerID",customerID);
        map.put("goodsOnlineDetailsIds",goodsDetailsIdAllId);
        map.put("timestamp",time);
        map.put("sign",md5Sign);

        String value=HttpUtils.getUrlParamsByMap(map);

        String mUri=uri+value;

        String saveResult=sendPost(mUri,"");


        final JSONTokener jsonTokener=new JSONTokener(saveResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return jsonObject;

    }

    /**
     * Saves a delivery address. operate, id and isDefault are passed through to the server
     * unchanged, and the reply is returned as JSON.
     */
    public static JSONObject confirmPost(String operate,int id,long customerId,String userName,String provinceName,
                                         String cityName,String townName,String address,String mobilePhone,String postCode,int isDefault) throws Exception {

        String uri="http://api.shop-platform.example/Orders/SaveAddress/?";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("operate",operate+"");
        m5dMap.put("id",id+"");
        m5dMap.put("customerID",customerId+"");
        m5dMap.put("userName",userName+"");
        m5dMap.put("provinceName",provinceName+"");
        m5dMap.put("cityName",cityName+"");
        m5dMap.put("townName",townName+"");
        m5dMap.put("address",address+"");
        m5dMap.put("mobilePhone",mobilePhone+"");
        // TextUtils.isEmpty is true for null or a zero-length string, so an absent post code is
        // left out of the signed set. The query map below still carries the postcode key whatever
        // its value.
        if (!TextUtils.isEmpty(postCode)){
            m5dMap.put("postcode",postCode+"");
        }

        m5dMap.put("isDefault",isDefault+"");
        m5dMap.put("timestamp",time+"");



        // Signs with the same path text as the endpoint ("/Orders/SaveAddress/?"), which differs
        // from the other methods whose signing path drops a trailing F.
        String md5Sign=MD5Utils.getSortUrlParams("/Orders/SaveAddress/?",m5dMap);

        // The five free-text address fields are URL-encoded for sending. mobilePhone and postCode
        // are sent as given.
        String reallyUserName= URLEncoder.encode(userName,"UTF-8");
        String reallyProvinceName=URLEncoder.encode(provinceName,"UTF-8");
        String reallyCityName=URLEncoder.encode(cityName,"UTF-8");
        String reallyTownName=URLEncoder.encode(townName,"UTF-8");
        String reallyAddress=URLEncoder.encode(address,"UTF-8");


        Map<String,Object> map=new HashMap<String, Object>();

        map.put("operate",operate);
        map.put("id",id);
        map.put("customerID",customerId);
        map.put("userName",reallyUserName);
        map.put("provinceName",reallyProvinceName);
        map.put("cityName",reallyCityName);
        map.put("townName",reallyTownName);
        map.put("address",reallyAddress);
        map.put("mobilePhone",mobilePhone);
        map.put("postcode",postCode);
        map.put("isDefault",isDefault);
        map.put("timestamp",time);
        map.put("sign",md5Sign);

        String value=HttpUtils.getUrlParamsByMap(map);

        // uri already ends in "/?", so the query text is joined straight on.
        String mUri=uri+value;

        String saveResult=sendPost(mUri,"");


        final JSONTokener jsonTokener=new JSONTokener(saveResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return jsonObject;


    }

    /**
     * Performs an order operation for customerId. The customer id appears in both the request path
     * and the signing path, and the caller's data string is sent as id.
     */
    public static JSONObject affirmReceive(long customerId,String customerName,String data,String pwd,int operation
    ,String ip,String source) throws Exception {
        String uri="http://api.shop-platform.example/Orders/OrderOperation/";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerName",customerName+"");
        m5dMap.put("id",data+"");
        m5dMap.put("pwd",pwd+"");
        m5dMap.put("source",source+"");
        m5dMap.put("operation",operation+"");
        // ip is put without the +"" conversion, so a null ip is stored as a null map value rather
        // than the text null.
        m5dMap.put("ip",ip);
        m5dMap.put("timestamp",time+"");

        // Appending customerId to the signing path ties the signature to that customer; for
        // customerId 42 the signer receives "/Orders/OrderOperation/42?".
        String md5Sign=MD5Utils.getSortUrlParams("/Orders/OrderOperation/"+customerId+"?",m5dMap);

        // Only customerName is URL-encoded for sending. The password, source and operation code go
        // out as given.
        String reallyCustomerName= URLEncoder.encode(customerName,"UTF-8");

        Map<String,Object> map=new HashMap<String, Object>();

        map.put("customerName",reallyCustomerName);
        map.put("id",data);
        map.put("pwd",pwd);
        map.put("source",source);
        map.put("operation",operation);
        map.put("ip",ip);
        map.put("timestamp",time);
        map.put("sign",md5Sign);

        String value=HttpUtils.getUrlParamsByMap(map);

        // Builds uri + customerId + "?" + query, matching the path used for signing.
        String affirmReceive=uri+customerId+"?"+value;

        String saveResult=sendPost(affirmReceive,"");


        final JSONTokener jsonTokener=new JSONTokener(saveResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return jsonObject;
    }



    /**
     * Asks the server to send a verification code of the given type to target for a customer. All
     * four values are sent as given.
     */
    public static JSONObject SendYanZheng(long customerId, String type, String target) throws Exception {

        String uri="http://api.shop-platform.example/CustomerCenter/SendVerifyCodeF";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("type",type+"");
        m5dMap.put("target",target+"");
        m5dMap.put("timestamp",time+"");


        // The signing path ends in "/?" while the endpoint has none. Both strings are fixed, so
        // either must change with the other.
        String md5Sign=MD5Utils.getSortUrlParams("/CustomerCenter/SendVerifyCode/?",m5dMap);

        Map<String,Object> map=new HashMap<String, Object>();

        map.put("customerID",customerId);
        map.put("type",type);
        map.put("target",target);
        map.put("timestamp",time);
        map.put("sign",md5Sign);

        String value=HttpUtils.getUrlParamsByMap(map);

        String SendCodeUri=uri+"?"+value;

        String SendResult=sendPost(SendCodeUri,"");



        final JSONTokener jsonTokener=new JSONTokener(SendResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return jsonObject;
    }

    /**
     * Creates an order for one goods detail. The caller's type argument is sent under the key
     * count, and the shop map is collapsed to a shopIds string.
     */
    public static JSONObject OrderPost(long customerId, int aId, Map<String,Integer> shopMap, String remarks,
                                       int type, long goodsOnlineDetailsID, String source) throws Exception {

        String uri="http://api.shop-platform.example/Orders/CreateOrder/";

        // UIUtils.getShopIdForMapValue reduces the shop map to one string. The same string is
        // signed and sent, so whatever it yields is covered by the signature.
        String shopIds= UIUtils.getShopIdForMapValue(shopMap);

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("aId",aId+"");
        m5dMap.put("source",source+"");
        m5dMap.put("shopIds",shopIds+"");
        m5dMap.put("remarks",remarks+"");
        m5dMap.put("count",type+"");
        m5dMap.put("goodsOnlineDetailsID",goodsOnlineDetailsID+"");
        m5dMap.put("timestamp",time+"");

        // Like affirmReceive, the customer id is part of both the signing path and the request
        // path, not a query parameter.
        String md5Sign=MD5Utils.getSortUrlParams("/Orders/CreateOrder/"+customerId+"?",m5dMap);

        // remarks is URL-encoded for sending after being signed as raw text.
        String mRemark=URLEncoder.encode(remarks,"UTF-8");

        Map<String,Object> map=new HashMap<String, Object>();

        map.put("aId",aId);
        map.put("shopIds",shopIds);
        map.put("remarks",mRemark);
        map.put("source",source);
        map.put("count",type);
        map.put("goodsOnlineDetailsID",goodsOnlineDetailsID);
        map.put("timestamp",time);
        map.put("sign",md5Sign);

        String value=HttpUtils.getUrlParamsByMap(map);

        String OrderPostUrl=uri+customerId+"?"+value;

        String saveResult=sendPost(OrderPostUrl,"");


        final JSONTokener jsonTokener=new JSONTokener(saveResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return jsonObject;
    }

    /**
     * Creates an order from cart contents. The goods map supplies detail ids and counts, and the
     * shop map supplies shop ids.
     */
    public static JSONObject ShopOrderPost( long customerId, int aId, Map<Long,Integer> mGoodsMap,
                                            Map<String,Integer> shopMap, String remarks,String source) throws Exception {

        String uri="http://api.shop-platform.example/Orders/CreateOrderFromCarts/";

        // The ids come from the keys of mGoodsMap and the counts from its values, through two
        // separate UIUtils helpers. Each string is signed and sent exactly as returned.
        String goodsOnlineDetailsIDs= UIUtils.getMapKey(mGoodsMap);
        String counts= UIUtils.getMapValue(mGoodsMap);
        String shopIds= UIUtils.getShopIdForMapValue(shopMap);


        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("aId",aId+"");
        m5dMap.put("goodsOnlineDetailsIDs",goodsOnlineDetailsIDs+"");
        m5dMap.put("counts",counts+"");
        m5dMap.put("shopIds",shopIds+"");
        m5dMap.put("remarks",remarks+"");
        m5dMap.put("source",source+"");
        m5dMap.put("timestamp",time+"");

        // The customer id is embedded in the signing path, so the signer receives, e.g.,
        // "/Orders/CreateOrderFromCarts/42?" plus the six parameters.
        String md5Sign=MD5Utils.getSortUrlParams("/Orders/CreateOrderFromCarts/"+customerId+"?",m5dMap);

        String mRemark=URLEncoder.encode(remarks,"UTF-8");

        Map<String,Object> map=new HashMap<String, Object>();

        map.put("aId",aId);
        map.put("goodsOnlineDetailsIDs",goodsOnlineDetailsIDs);
        map.put("counts",counts);
        map.put("shopIds",shopIds);
        map.put("remarks",mRemark);
        map.put("source",source);
        map.put("timestamp",time);
        map.put("sign",md5Sign);

        String value=HttpUtils.getUrlParamsByMap(map);

        String ShopOrderComfirUrl=uri+customerId+"?"+value;

        String comfirResult=sendPost(ShopOrderComfirUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(comfirResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return jsonObject;
    }

    /**
     * Requests payment data for an order. The key here is customerId with a lower-case d, unlike
     * customerID elsewhere; keys are part of the signed text, so their exact spelling matters.
     */
    public static JSONObject aliPayPost(long customerId, String orderId, String source) throws Exception {

        // Endpoint ends in '?', so the query text is appended without another separator.
        String uri="http://api.shop-platform.example/Orders/Alipay?";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerId",customerId+"");
        m5dMap.put("orderId",orderId);
        m5dMap.put("source",source);
        m5dMap.put("timestamp",time+"");

        String md5Sign=MD5Utils.getSortUrlParams("/Orders/Alipay?",m5dMap);

        Map<String,Object> map=new HashMap<String, Object>();

        map.put("customerId",customerId);
        map.put("orderId",orderId);
        map.put("source",source);
        map.put("timestamp",time);
        map.put("sign",md5Sign);

        String value=HttpUtils.getUrlParamsByMap(map);

        String aliPayUrl=uri+value;

        String saveResult=sendPost(aliPayUrl,"");


        final JSONTokener jsonTokener=new JSONTokener(saveResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return jsonObject;
    }

    /**
     * Requests payment data for a course order identified by its pay GUID. guId is signed and sent
     * under the key payGuid.
     */
    public static JSONObject courseAliPayPost(long customerId,String guId,String source) throws Exception {

        String uri="http://api.shop-platform.example/Course/CourseAlipay?";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("payGuid",guId);
        m5dMap.put("source",source);
        m5dMap.put("timestamp",time+"");

        String md5Sign=MD5Utils.getSortUrlParams("/Course/CourseAlipay?",m5dMap);

        Map<String,Object> map=new HashMap<String, Object>();

        map.put("customerID",customerId);
        map.put("payGuid",guId);
        map.put("source",source);
        map.put("timestamp",time);
        map.put("sign",md5Sign);

        String value=HttpUtils.getUrlParamsByMap(map);

        String aliPayUrl=uri+value;

        String saveResult=sendPost(aliPayUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(saveResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return jsonObject;

    }

    /**
     * Same steps as courseAliPayPost, aimed at the course-training endpoint with its own signing
     * path.
     */
    public static JSONObject courseTrainAliPayPost(long customerId,String guId,String source) throws Exception {

        String uri="http://api.shop-platform.example/Course/CourseTrainAlipay?";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("payGuid",guId);
        m5dMap.put("source",source);
        m5dMap.put("timestamp",time+"");

        String md5Sign=MD5Utils.getSortUrlParams("/Course/CourseTrainAlipay?",m5dMap);

        Map<String,Object> map=new HashMap<String, Object>();

        map.put("customerID",customerId);
        map.put("payGuid",guId);
        map.put("source",source);
        map.put("timestamp",time);
        map.put("sign",md5Sign);

        String value=HttpUtils.getUrlParamsByMap(map);

        String aliPayUrl=uri+value;

        String saveResult=sendPost(aliPayUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(saveResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return jsonObject;

    }

    /**
     * Calls the same order-operation endpoint and signs the same seven keys as affirmReceive. In
     * this method every value, customerName included, is sent as given.
     */
    public static JSONObject bendiPay(long customerId, String customerName, String data,
                                    String pwd, int operation, String ip, String source) throws Exception {

        String uri="http://api.shop-platform.example/Orders/OrderOperation/";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerName",customerName+"");
        m5dMap.put("id",data+"");
        m5dMap.put("source",source+"");
        m5dMap.put("pwd",pwd+"");
        m5dMap.put("operation",operation+"");
        m5dMap.put("ip",ip+"");
        m5dMap.put("timestamp",time+"");

        // The customer id enters the signing path here as well; the request path below repeats it
        // so the two match.
        String md5Sign=MD5Utils.getSortUrlParams("/Orders/OrderOperation/"+customerId+"?",m5dMap);

        Map<String,Object> map=new HashMap<String, Object>();

        map.put("customerName",customerName);
        map.put("id",data);
        map.put("source",source);
        map.put("pwd",pwd);
        map.put("operation",operation);
        map.put("ip",ip);
        map.put("timestamp",time);
        map.put("sign",md5Sign);

        String value=HttpUtils.getUrlParamsByMap(map);

        String bendiPayUrl=uri+customerId+"?"+value;

        String payResult=sendPost(bendiPayUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(payResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return jsonObject;
    }

    /**
     * Pays for a course order by pay GUID with the customer's name and password. ip is signed and
     * sent under the key ipAddress.
     */
    public static JSONObject courseBendiPay(long customerId,String name,String guid,String pwd,String ip,String source)
            throws Exception {

        String uri="http://api.shop-platform.example/Course/CourseDzhbPay?";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("customerName",name+"");
        m5dMap.put("payGuid",guid+"");
        m5dMap.put("source",source+"");
        m5dMap.put("pwd",pwd+"");
        m5dMap.put("ipAddress",ip+"");
        m5dMap.put("timestamp",time+"");

        String md5Sign=MD5Utils.getSortUrlParams("/Course/CourseDzhbPay?",m5dMap);

        Map<String,Object> map=new HashMap<String, Object>();

        map.put("customerID",customerId);
        map.put("customerName",name);
        map.put("payGuid",guid);
        map.put("source",source);
        map.put("pwd",pwd);
        map.put("ipAddress",ip);
        map.put("timestamp",time);
        map.put("sign",md5Sign);

        String value=HttpUtils.getUrlParamsByMap(map);

        String courseBendiPayUrl=uri+value;

        String payResult=sendPost(courseBendiPayUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(payResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return jsonObject;
    }

    /**
     * Same parameters and steps as courseBendiPay, aimed at the course-training pay endpoint.
     */
    public static JSONObject courseTrainBendiPay(long customerId,String name,String guid,String pwd,String ip,String source)
            throws Exception {

        String uri="http://api.shop-platform.example/Course/CourseTrainDzhbPay?";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("customerName",name+"");
        m5dMap.put("payGuid",guid+"");
        m5dMap.put("source",source+"");
        m5dMap.put("pwd",pwd+"");
        m5dMap.put("ipAddress",ip+"");
        m5dMap.put("timestamp",time+"");

        String md5Sign=MD5Utils.getSortUrlParams("/Course/CourseTrainDzhbPay?",m5dMap);

        Map<String,Object> map=new HashMap<String, Object>();

        map.put("customerID",customerId);
        map.put("customerName",name);
        map.put("payGuid",guid);
        map.put("source",source);
        map.put("pwd",pwd);
        map.put("ipAddress",ip);
        map.put("timestamp",time);
        map.put("sign",md5Sign);

        String value=HttpUtils.getUrlParamsByMap(map);

        String courseBendiPayUrl=uri+value;

        String payResult=sendPost(courseBendiPayUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(payResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return jsonObject;
    }



    /**
     * Updates customer profile and bank details. Many fields are optional; cardType is sent as
     * bankTypeID, and mProv, cityName, townsName and mDetails fill the bank location and detail
     * keys.
     */
    public static JSONObject userDesc(int customerId, int operation, String netName, String province
            , String city, String town, String mAddress, String email, String bankName,
                                      String mBankDetails, int cardType, String mProv, String cityName,
                                      String townsName,String mDetails,String demo) throws Exception {


        String uri="http://api.shop-platform.example/CustomerCenter/UpdateCustomerInfoF";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        // Each optional field joins the signed set only when TextUtils.isEmpty is false, that is,
        // when it is non-null and non-empty. With only email filled in, the signature covers
        // email, customerID, operation, bankTypeID and timestamp.
        if (!TextUtils.isEmpty(mAddress)){
            m5dMap.put("address",mAddress+"");

        }
        if (!TextUtils.isEmpty(email)){
            m5dMap.put("email",email+"");
        }

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("operation",operation+"");
        if (!TextUtils.isEmpty(netName)){
            m5dMap.put("netName",netName+"");
        }
        if (!TextUtils.isEmpty(province)){
            m5dMap.put("provinceName",province+"");
        }
        if (!TextUtils.isEmpty(city)){
            m5dMap.put("cityName",city+"");
        }
        if (!TextUtils.isEmpty(town)){
            m5dMap.put("townName",town+"");
        }
        if (!TextUtils.isEmpty(bankName)){
            m5dMap.put("bankName",bankName+"");
        }
        if (!TextUtils.isEmpty(mBankDetails)){
            m5dMap.put("bankCardNo",mBankDetails+"");
        }
        if (!TextUtils.isEmpty(mProv)){
            m5dMap.put("bankProvName",mProv+"");
        }
        if (!TextUtils.isEmpty(cityName)){
            m5dMap.put("bankCitysName",cityName+"");
        }
        if (!TextUtils.isEmpty(townsName)){
            m5dMap.put("bankTownsName",townsName+"");
        }
        if (!TextUtils.isEmpty(mDetails)){
            m5dMap.put("bankDetails",mDetails+"");
        }
        if (!TextUtils.isEmpty(demo)){
            m5dMap.put("demo",demo+"");
        }


        m5dMap.put("bankTypeID",cardType+"");
        m5dMap.put("timestamp",time+"");

        // Assigns to the static md5Sign field rather than a local, and the query map below reads
        // it back from there.
        md5Sign=MD5Utils.getSortUrlParams("/CustomerCenter/UpdateCustomerInfo?",m5dMap);

        // Text fields are URL-encoded for sending. email and the card number (mBankDetails) are
        // sent as given.
        String reallyUserNetName= URLEncoder.encode(netName,"UTF-8");
        String reallyProvince=URLEncoder.encode(province,"UTF-8");
        String reallyCity=URLEncoder.encode(city,"UTF-8");
        String reallyTown=URLEncoder.encode(town,"UTF-8");
        String reallyAddress=URLEncoder.encode(mAddress,"UTF-8");
        String reallyBankName=URLEncoder.encode(bankName,"UTF-8");
        String reallyBankProvName=URLEncoder.encode(mProv,"UTF-8");
        String reallyBankCityName=URLEncoder.encode(cityName,"UTF-8");

        String reallyBankTownsName=URLEncoder.encode(townsName,"UTF-8");
        String reallyBankDetails=URLEncoder.encode(mDetails,"UTF-8");
        String reallyemo=URLEncoder.encode(demo,"UTF-8");


        // Unlike the signed set, the query map always receives every key, including those whose
        // values were empty and left out of the signature.
        Map<String,Object> map=new HashMap<String, Object>();

        map.put("customerID",customerId);
        map.put("operation",operation);
        map.put("netName",reallyUserNetName);
        map.put("provinceName",reallyProvince);
        map.put("cityName",reallyCity);
        map.put("townName",reallyTown);
        map.put("address",reallyAddress);
        map.put("email",email);
        map.put("bankName",reallyBankName);
        map.put("bankCardNo",mBankDetails);
        map.put("bankTypeID",cardType);
        map.put("bankProvName",reallyBankProvName);
        map.put("bankCitysName",reallyBankCityName);
        map.put("bankTownsName",reallyBankTownsName);
        map.put("bankDetails",reallyBankDetails);
        map.put("demo",reallyemo);
        map.put("timestamp",time);
        map.put("sign",md5Sign);

        String value=HttpUtils.getUrlParamsByMap(map);

        String mUri=uri+"?"+value;

        String userResult=sendPost(mUri,"");

        final JSONTokener jsonTokener=new JSONTokener(userResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return jsonObject;
    }


    /**
     * Submits a transfer request. mCharge is an optional memo, and mType is sent as type.
     */
    public static JSONObject MyTransferPost(long customerId, String customerName, String money,
                                            String pwd, String mCharge, int mType) throws Exception {

        String uri="http://api.shop-platform.example/FinancialManagement/TransferApply/?";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("customerName",customerName+"");
        m5dMap.put("money",money+"");
        m5dMap.put("password",pwd+"");
        // The memo is signed only when non-empty. The query map below always carries a memo key
        // holding the encoded text.
        if (!TextUtils.isEmpty(mCharge)){
            m5dMap.put("memo",mCharge+"");
        }
        m5dMap.put("type",mType+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/FinancialManagement/TransferApply/?",m5dMap);

        String reallyMCharge= URLEncoder.encode(mCharge,"UTF-8");

        Map<String,Object> map=new HashMap<String, Object>();

        map.put("customerID",customerId);
        map.put("customerName",customerName);
        map.put("money",money);
        map.put("password",pwd);
        map.put("memo",reallyMCharge);
        map.put("type",mType);
        map.put("timestamp",time);
        map.put("sign",md5Sign);

        String value=HttpUtils.getUrlParamsByMap(map);
        String TransfePost=uri+value;

        String saveResult=sendPost(TransfePost,"");


        final JSONTokener jsonTokener=new JSONTokener(saveResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return jsonObject;

    }

    /**
     * Submits a prepayment entry. The caller's context, status and text fill earning3, isEarning4
     * and earning4; no value is URL-encoded.
     */
    public static JSONObject MyRepairOrder(long customerId, int mCustomerType, String mContext, int mStatus, String mText) throws Exception {

        String uri="http://api.shop-platform.example/PrePayment/PrePaymentAdd?";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("customerType",mCustomerType+"");
        m5dMap.put("earning3",mContext+"");
        m5dMap.put("isEarning4",mStatus+"");
        m5dMap.put("earning4",mText+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/PrePayment/PrePaymentAdd?",m5dMap);


        Map<String,Object> map=new HashMap<String, Object>();

        map.put("customerID",customerId);
        map.put("customerType",mCustomerType);
        map.put("earning3",mContext);
        map.put("isEarning4",mStatus);
        map.put("earning4",mText);
        map.put("timestamp",time);
        map.put("sign",md5Sign);

        String value=HttpUtils.getUrlParamsByMap(map);
        String mUri=uri+value;

        String saveResult=sendPost(mUri,"");


        final JSONTokener jsonTokener=new JSONTokener(saveResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return jsonObject;
    }

    /**
     * Submits a withdrawal request with the customer's bank details. memo is optional in the
     * signature, and the amount is passed as a string.
     */
    public static JSONObject MyApplyPost(long customerId, String customerName, String money, String pwd, String memo, String bankName, String bankDetails, String bankUserName, String bankCardNo) throws Exception {

        String uri="http://api.shop-platform.example/FinancialManagement/WithDrawApply?";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("customerName",customerName+"");
        m5dMap.put("money",money+"");
        m5dMap.put("password",pwd+"");
        if (!TextUtils.isEmpty(memo)){
            m5dMap.put("memo",memo+"");
        }
        m5dMap.put("bankName",bankName+"");
        m5dMap.put("bankDetails",bankDetails+"");
        m5dMap.put("bankUserName",bankUserName+"");
        // Where timestamp sits among these put calls has no effect, since HashMap iteration order
        // does not follow insertion order.
        m5dMap.put("timestamp",time+"");
        m5dMap.put("bankCardNo",bankCardNo+"");


        String md5Sign=MD5Utils.getSortUrlParams("/FinancialManagement/WithDrawApply?",m5dMap);

        // The memo and the three bank text fields are encoded for sending. bankCardNo, money and
        // password go out as given.
        String reallyMemo= URLEncoder.encode(memo,"UTF-8");
        String reallyBankName= URLEncoder.encode(bankName,"UTF-8");
        String reallybankDetails= URLEncoder.encode(bankDetails,"UTF-8");
        String reallyBankUserName= URLEncoder.encode(bankUserName,"UTF-8");

        Map<String,Object> map=new HashMap<String, Object>();

        map.put("customerID",customerId);
        map.put("customerName",customerName);
        map.put("money",money);
        map.put("password",pwd);
        map.put("memo",reallyMemo);
        map.put("bankName",reallyBankName);
        map.put("bankDetails",reallybankDetails);
        map.put("bankUserName",reallyBankUserName);
        map.put("bankCardNo",bankCardNo);
        map.put("timestamp",time);
        map.put("sign",md5Sign);

        String value=HttpUtils.getUrlParamsByMap(map);
        String mUri=uri+value;

        String saveResult=sendPost(mUri,"");


        final JSONTokener jsonTokener=new JSONTokener(saveResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return jsonObject;

    }

    /**
     * Sends a judgement request for id. demo is an optional list of chosen ids, signed under
     * choosedIds.
     */
    public static JSONObject getJudge(long customerId,int id,String demo) throws Exception {

        String uri="http://api.shop-platform.example/Surrogate/JudgeSurF";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("id",id+"");
        // choosedIds joins the signature only when demo has text.
        if (!TextUtils.isEmpty(demo)){
            m5dMap.put("choosedIds",demo+"");
        }
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/Surrogate/JudgeSur?",m5dMap);


        // The URL always includes choosedIds. String concatenation writes a null demo as the text
        // null.
        String loginPostUrl=uri+"?"+"customerID="
                +customerId+"&id="+id+"&choosedIds="+demo+"&timestamp="+time+"&sign="+md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;


    }

    /**
     * Submits an application covering province, city and county id strings. Each is signed only
     * when it has text.
     */
    public static JSONObject agencySubmit(long customerId, String province1, String city1, String county1) throws Exception {

        String uri="http://api.shop-platform.example/Surrogate/ApplySurF";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        if (!TextUtils.isEmpty(province1)){
            m5dMap.put("proIds",province1+"");
        }

        if (!TextUtils.isEmpty(city1)){
            m5dMap.put("cityIds",city1+"");
        }

        if (!TextUtils.isEmpty(county1)){
            m5dMap.put("townIds",county1+"");
        }

        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/Surrogate/ApplySur?",m5dMap);


        // All three id keys are always written into the URL. A null id is concatenated as the text
        // null, and none of the values is encoded.
        String loginPostUrl=uri+"?"+"customerID="+customerId+"&proIds="
                +province1+"&cityIds="+city1+"&townIds="+county1+"&timestamp="+time+"&sign="+md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);

        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Performs a stock operation on repertory record id. operType is sent as count, mSecretStr as
     * commandName and orderNumTet as name.
     */
    public static JSONObject stockDetailOpintion(int id, int operType, String mSecretStr, String orderNumTet) throws Exception {

        String uri="http://api.shop-platform.example/ShopManagement/RepertoryOperatitonF";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("repertoryID",id+"");
        m5dMap.put("count",operType+"");
        m5dMap.put("commandName",mSecretStr+"");
        m5dMap.put("name",orderNumTet+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/ShopManagement/RepertoryOperatiton?",m5dMap);
        // Parameters are concatenated by hand in the same key order used elsewhere in this class.
        // The server receives each value exactly as it was signed, with no encoding.
        String loginPostUrl=uri+"?"+"repertoryID="+id+"&count="
                +operType+"&commandName="+mSecretStr+"&name="+orderNumTet+"&timestamp="+time+"&sign="+md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Sets the on-sale count for one goods detail in shop id. num is a string and is sent
     * unchanged.
     */
    public static JSONObject onSaleGoodAddCount(int id, int goodId, String num) throws Exception {

        String uri="http://api.shop-platform.example/ShopManagement/OnSaleSetCountF";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("shopID",id+"");
        m5dMap.put("goodsOnlineDetailsID",goodId+"");
        m5dMap.put("count",num+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/ShopManagement/OnSaleSetCount?",m5dMap);
        String loginPostUrl=uri+"?"+"shopID="+id+"&goodsOnlineDetailsID="
                +goodId+"&count="+num+"&timestamp="+time+"&sign="+md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;


    }

    /**
     * Saves a message about an order. content is URL-encoded only for the URL, while its raw text
     * is what gets signed.
     */
    public static JSONObject sendLiuYan(String orderId, long customerId, String content) throws Exception {

        // The endpoint already ends in '?', so the first key follows it directly.
        String uri="http://api.shop-platform.example/ShopManagement/SaveShopMessageF?";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("orderId",orderId+"");
        m5dMap.put("customerID",customerId+"");
        m5dMap.put("shopMessage",content+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/ShopManagement/SaveShopMessage?",m5dMap);
        String loginPostUrl=uri+"orderId="+orderId+"&customerID="
                +customerId+"&shopMessage="+ URLEncoder.encode(content,"UTF-8")+"&timestamp="+time+"&sign="+md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Records a shipment. tyTaskID is sent as orderId, taskName as name and wuliuNum as
     * logisticsNumber, all as given.
     */
    public static JSONObject sendOutGood(long customerId, int tyTaskID, int logisticsID, String taskName, String wuliuNum) throws Exception {


        String uri="http://api.shop-platform.example/ShopManagement/DeliveryGoodF?";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("orderId",tyTaskID+"");
        m5dMap.put("logisticsID",logisticsID+"");
        m5dMap.put("name",taskName+"");
        m5dMap.put("logisticsNumber",wuliuNum+"");
        m5dMap.put("timestamp",time+"");


        // The signing path ends in "/?" while the endpoint ends in "F?"; both are fixed strings.
        String md5Sign=MD5Utils.getSortUrlParams("/ShopManagement/DeliveryGood/?",m5dMap);
        String loginPostUrl=uri+"customerID="+customerId+"&orderId="
                +tyTaskID+"&logisticsID="+logisticsID+"&name="+taskName+"&logisticsNumber="+wuliuNum+"&timestamp="+time+"&sign="+md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Deletes an article group for a customer. softtxtId is signed and sent under the key
     * groupsID.
     */
    public static JSONObject informationDelete(long customerId,int softtxtId) throws Exception {

        String uri="http://api.shop-platform.example/WeiXinSoftText/DeleteWeiXinSoftTextF?";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("groupsID",softtxtId+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/WeiXinSoftText/DeleteWeiXinSoftText?",m5dMap);
        String loginPostUrl=uri+"customerID="+customerId+"&groupsID=" +softtxtId+"&timestamp="+time+"&sign="+md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Performs the read or praise operation named by the operation string on one soft-text item.
     */
    public static JSONObject getInformationReadOrPraiseData(long customerId,int softtxtId,String operation) throws Exception {


        String uri="http://api.shop-platform.example/WeiXinSoftText/OperateWeiXinSoftTextF?";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("softTextID",softtxtId+"");
        m5dMap.put("operate",operation+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/WeiXinSoftText/OperateWeiXinSoftText?",m5dMap);
        String loginPostUrl=uri+"customerID="+customerId+"&softTextID=" +softtxtId+"&operate="+operation+"&timestamp="+time+"&sign="+md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Collects or uncollects a soft-text item. The int operation is sent under the key type.
     */
    public static JSONObject getCollectionData(long customerId,int softtxtId,int operation) throws Exception {


        String uri="http://api.shop-platform.example/WeiXinSoftText/CollectWeiXinSoftTextF?";

//        customerID, softTextID, type, timestamp, sign

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("softTextID",softtxtId+"");
        m5dMap.put("type",operation+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/WeiXinSoftText/CollectWeiXinSoftText?",m5dMap);
        String loginPostUrl=uri+"customerID="+customerId+"&softTextID=" +softtxtId+"&type="+operation+"&timestamp="+time+"&sign="+md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Collects or uncollects a shop. goodDetailId is sent as shopID and position as option.
     */
    public static JSONObject collectShop(long customerId,int goodDetailId,int position) throws Exception {


        String uri="http://api.shop-platform.example/ShopManagement/ShopCollectF?";

        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("shopID",goodDetailId+"");
        m5dMap.put("option",position+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/ShopManagement/ShopCollect?",m5dMap);
        String loginPostUrl=uri+"customerID="+customerId+"&shopID=" +goodDetailId+"&option="+position+"&timestamp="+time+"&sign="+md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Collects or uncollects a goods item by detail id and goods id. position is sent as option.
     */
    public static JSONObject collectGood(long customerId,int goodDetailID,int gooId,int position) throws Exception {

//        customerID, goodsOnlineDetailsID, goodsOnlineID,option, timestamp, sign

        String uri="http://api.shop-platform.example/Goods/GoodsCollectF?";


        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("goodsOnlineDetailsID",goodDetailID+"");
        m5dMap.put("goodsOnlineID",gooId+"");
        m5dMap.put("option",position+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/Goods/GoodsCollect?",m5dMap);
        String loginPostUrl=uri+"customerID="+customerId+"&goodsOnlineDetailsID="
                +goodDetailID+"&goodsOnlineID="+gooId+"&option="+position+"&timestamp="+time+"&sign="+md5Sign;



        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        final JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }



    /**
     * Sends a batch of goods detail ids as one pre-joined string under goodsOnlineDetailsIDs,
     * signed and sent unchanged.
     */
    public static JSONObject collectGoodAll(long customerId,String detailsIds) throws Exception {

        String uri="http://api.shop-platform.example/Goods/GoodsCancelCollectF?";


        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("goodsOnlineDetailsIDs",detailsIds+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/Goods/GoodsCancelCollect?",m5dMap);
        String loginPostUrl=uri+"customerID="+customerId+"&goodsOnlineDetailsIDs=" +
                detailsIds+"&timestamp="+time+"&sign="+md5Sign;



        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        final JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Sends a batch of soft-text ids as one pre-joined string under softTextIDs.
     */
    public static JSONObject collectInformationAll(long customerId,String ids) throws Exception {

        String uri="http://api.shop-platform.example/WeiXinSoftText/CollectCancelWeiXinSoftTextF?";


        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("softTextIDs",ids+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/WeiXinSoftText/CollectCancelWeiXinSoftText?",m5dMap);
        String loginPostUrl=uri+"customerID="+customerId+"&softTextIDs=" +
                ids+"&timestamp="+time+"&sign="+md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        final JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;
    }

    /**
     * Sends a batch of shop ids as one pre-joined string under shopIDs.
     */
    public static JSONObject collectShopCancleAll(long customerId,String idStr) throws Exception {
//        customerID, shopIDs,timestamp, sign

        String uri="http://api.shop-platform.example/ShopManagement/ShopCancelCollectF?";


        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("shopIDs",idStr+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/ShopManagement/ShopCancelCollect?",m5dMap);
        String loginPostUrl=uri+"customerID="+customerId+"&shopIDs=" +
                idStr+"&timestamp="+time+"&sign="+md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        final JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;
    }


    /**
     * Requests a recharge of money for a customer. money and source are strings sent exactly as
     * signed.
     */
    public static JSONObject getCreditData(long customerId,String money,String source) throws Exception {

        String uri="http://api.shop-platform.example/FinancialManagement/ConsumeRechargeF?";


        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("money",money+"");
        m5dMap.put("source",source+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/FinancialManagement/ConsumeRecharge?",m5dMap);
        String loginPostUrl=uri+"customerID="+customerId+"&money=" +
                money+"&source="+source+"&timestamp="+time+"&sign="+md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        final JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Adds several collected goods to the cart. detailIdString and countString are parallel
     * pre-joined strings whose pairing is decided by the caller.
     */
    public static JSONObject collectGoodAddToShopCar(long customerId, String detailIdString, String countString) throws Exception {

        String uri="http://api.shop-platform.example/Cart/AddCartsF?";


        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("goodsOnlineDetailsIDs",detailIdString+"");
        m5dMap.put("counts",countString+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/Cart/AddCarts?",m5dMap);
        String loginPostUrl=uri+"customerID="+customerId+"&goodsOnlineDetailsIDs=" +
                detailIdString+"&counts="+countString+"&timestamp="+time+"&sign="+md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        final JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;
    }

    /**
     * Completes account information. reallyName, idCard and mobile are optional in the signature,
     * while name, idCardType and timestamp are always signed.
     */
    public static JSONObject CompleteInfo(String name, String reallyname, String idCardNum,String mPhone, int type) throws Exception {

        String uri="http://api.shop-platform.example/CustomerCenter/CompleteInfoF?";


        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("name",name+"");

        // Each optional field is signed only when it has text. The URL below still lists every
        // key.
        if (!TextUtils.isEmpty(reallyname)){
            m5dMap.put("reallyName",reallyname+"");
        }

        if (!TextUtils.isEmpty(idCardNum)){
            m5dMap.put("idCard",idCardNum+"");
        }

        if (!TextUtils.isEmpty(mPhone)){
            m5dMap.put("mobile",mPhone+"");
        }

        m5dMap.put("idCardType", type + "");
        m5dMap.put("timestamp", time + "");
        String md5Sign=MD5Utils.getSortUrlParams("/CustomerCenter/CompleteInfo?",m5dMap);

        // Only reallyname is URL-encoded, and the encoded form goes in the URL while the raw form
        // was signed.
        String value=URLEncoder.encode(reallyname,"UTF-8");

        String loginPostUrl=uri+"name="+name+"&reallyName=" +value +"&idCard=" +
                idCardNum+"&mobile="+mPhone+"&idCardType="+type+"&timestamp="+time+"&sign="+md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        final JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;
    }

    /**
     * Logs the named user off. name is signed and sent as given.
     */
    public static JSONObject userLogOut(String name) throws Exception {

        String uri="http://api.shop-platform.example/CustomerCenter/LogUsersOffF?";


        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("name",name+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/CustomerCenter/LogUsersOff?",m5dMap);
        String loginPostUrl=uri+"name="+name+"&timestamp="+time+"&sign="+md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        final JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Creates a course order. The phone argument is sent as attendIDCard and uncardNum as
     * attendMobile; only the attendee's name is URL-encoded.
     */
    public static JSONObject coursePayGuid(long customerID,int courseId,String name,String phone,String uncardNum,String source) throws Exception {

        String uri="http://api.shop-platform.example/Course/CreateCourseOrderF?";


        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerID+"");
        m5dMap.put("courseID",courseId+"");
        m5dMap.put("attendReallyName",name+"");
        m5dMap.put("attendIDCard",phone+"");
        m5dMap.put("attendMobile",uncardNum+"");
        m5dMap.put("source",source+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/Course/CreateCourseOrder?",m5dMap);
        String encodeName=URLEncoder.encode(name,"UTF-8");

        String loginPostUrl=uri+"customerID="+customerID+"&courseID=" +
                courseId+"&attendReallyName="+encodeName+"&attendIDCard="+phone+"&attendMobile="+uncardNum+"&source="
                + source + "&timestamp=" + time + "&sign=" + md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        final JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Creates a course-training order. mClassCourseIntent is sent as courseID, mTrainClassID as
     * courseTrainID and mCourseType as trainType.
     */
    public static JSONObject courseTrainPayGuid(long customerID,int mClassCourseIntent,int mTrainClassID,int mCourseType
    ,String source) throws Exception {

        String uri="http://api.shop-platform.example/Course/CreateCourseTrainOrderF?";


        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerID+"");
        m5dMap.put("courseID",mClassCourseIntent+"");
        m5dMap.put("courseTrainID",mTrainClassID+"");
        m5dMap.put("trainType",mCourseType+"");
        m5dMap.put("source",source+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/Course/CreateCourseTrainOrder?",m5dMap);


        String loginPostUrl=uri+"customerID="+customerID+"&courseID=" +
                mClassCourseIntent+"&courseTrainID="+mTrainClassID+"&trainType="+mCourseType+"&source="
                + source + "&timestamp=" + time + "&sign=" + md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        final JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Requests payment data for a course order by pay GUID from the CourseWXF endpoint.
     */
    public static JSONObject courseWxInfo(long customerID, String payGuId,String source) throws Exception {

        String uri="http://api.shop-platform.example/Course/CourseWXF?";


        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerID+"");
        m5dMap.put("payGuid", payGuId + "");
        m5dMap.put("source",source+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/Course/CourseWX?",m5dMap);


        String loginPostUrl=uri+"customerID="+customerID+"&payGuid=" +
                payGuId+"&source="+source+"&timestamp="+time+"&sign="
                + md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        final JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Same as courseWxInfo, aimed at the course-training endpoint.
     */
    public static JSONObject courseTrainWxInfo(long customerID, String payGuId,String source) throws Exception {

        String uri="http://api.shop-platform.example/Course/CourseTrainWXF?";


        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerID+"");
        m5dMap.put("payGuid", payGuId + "");
        m5dMap.put("source",source+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/Course/CourseTrainWX?",m5dMap);


        String loginPostUrl=uri+"customerID="+customerID+"&payGuid=" +
                payGuId+"&source="+source+"&timestamp="+time+"&sign="
                + md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        final JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Checks a customer's password with the server. name and pwd are sent exactly as signed.
     */
    public static JSONObject verifyPwd(long customerId, String name,String pwd) throws Exception {

        String uri="http://api.shop-platform.example/Course/VerifyPwdF?";


        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("customerID",customerId+"");
        m5dMap.put("customerName", name + "");
        m5dMap.put("pwd",pwd+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/Course/VerifyPwd?",m5dMap);

        String loginPostUrl=uri+"customerID=" + customerId + "&customerName=" +
                name + "&pwd=" + pwd + "&timestamp=" + time + "&sign=" + md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        final JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Updates the attendee of a course order. mClassPayGuid is an int sent as courseOrderID; only
     * the name is URL-encoded.
     */
    public static JSONObject changeCourseInfo(int mClassPayGuid, String name,String userId,String phone) throws Exception {

        String uri="http://api.shop-platform.example/Course/UpdateAttendInfoF?";


        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("courseOrderID",mClassPayGuid+"");
        m5dMap.put("attendReallyName",name+"");
        m5dMap.put("attendIDCard",userId+"");
        m5dMap.put("attendMobile",phone+"");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/Course/UpdateAttendInfo?",m5dMap);

        String loginPostUrl=uri+"courseOrderID=" + mClassPayGuid + "&attendReallyName=" +
                URLEncoder.encode(name,"UTF-8") + "&attendIDCard=" + userId + "&attendMobile=" +phone+"&timestamp=" + time + "&sign=" + md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        final JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Confirms attendance for the training order whose id or code is userGuId.
     */
    public static JSONObject agreeToStydy(String userGuId) throws Exception {

        String uri="http://api.shop-platform.example/Course/ConfirmAttendF?";


        Map<String, String> m5dMap=new HashMap<String, String>();

        final long time=  System.currentTimeMillis()/1000;

        m5dMap.put("courseTrainOrderIDOrCode", userGuId + "");
        m5dMap.put("timestamp",time+"");


        String md5Sign=MD5Utils.getSortUrlParams("/Course/ConfirmAttend?",m5dMap);

        String loginPostUrl=uri+"courseTrainOrderIDOrCode=" + userGuId + "&timestamp=" + time + "&sign=" + md5Sign;

        String loginResult=sendPost(loginPostUrl,"");

        final JSONTokener jsonTokener=new JSONTokener(loginResult);


        final JSONObject jsonObject=(JSONObject) jsonTokener.nextValue();

        return  jsonObject;

    }

    /**
     * Posts param as the body to url and returns the whole reply as one string. Every caller in
     * this class passes "", so all data rides in the URL. Any exception, including an HTTP error
     * status surfacing from getInputStream, is printed and rethrown wrapped in RuntimeException.
     */
    public static String sendPost(String url,String param)    {

        OutputStreamWriter out=null;
        BufferedReader in = null;
        // Starts empty, so a reply with no body returns "" and the caller's JSONTokener then has
        // nothing to read.
        String result = "";
        try {
            java.net.URL realUrl = new java.net.URL(url);
            // 打开和URL之间的连接
            URLConnection conn = realUrl.openConnection();
            // 设置通用的请求属性
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Accepts any response type and asks for a persistent connection; the user-agent set
            // below is a fixed string.
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            // For HttpURLConnection, setDoOutput(true) turns the request into a POST. It has to be
            // set before getOutputStream is called.
            conn.setDoInput(true);


            // 获取URLConnection对象对应的输出流
            out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            // 发送请求参数
            out.write(param);
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            // readLine strips line terminators, so a reply "{\"a\":\n1}" is returned as
            // "{\"a\":1}". The bytes are decoded with the platform default charset, since the
            // reader is given none.
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {


            // Logs the failure to standard output, then rethrows, so callers never receive a
            // partial result string.
            System.out.println("发送 POST 请求出现e.printStackTrace();异常！"+e);
            throw new RuntimeException(e);

        }
        //使用finally块来关闭输出流、输入流
        finally{
            // Runs on success and on failure, closing whichever streams were opened. A null check
            // skips a stream that was never created.
            try{
                if(out!=null){
                    out.close();
                }
                if(in!=null){
                    in.close();
                }
            }
            catch(IOException ex){
                // A failure to close is only printed. It does not replace the result or the
                // exception already under way.
                ex.printStackTrace();
            }
        }
        return result;
    }



/**
 * 发送POST请求
 * @param json 要以json字符串的形式发送
 */
public static HttpResponse httpPostWithJSON(String url, String json) throws Exception {
    // URL-encodes the whole JSON text before using it as the body, so {"a":1} is sent as
    // %7B%22a%22%3A1%7D.
    String encoderJson = URLEncoder.encode(json,"UTF-8");

    // A new DefaultHttpClient is created on every call. This local shadows the static httpClient
    // field.
    DefaultHttpClient httpClient = new DefaultHttpClient();
    HttpPost httpPost = new HttpPost(url);
    httpPost.addHeader("Content-Type", APPLICATION_JSON);
    // StringEntity without a charset argument uses the Apache default encoding. The encoded JSON
    // is ASCII-only, so the bytes are the same.
    StringEntity se = new StringEntity(encoderJson);
    se.setContentType(CONTENT_TYPE_TEXT_JSON);
    // Sets the entity's content-encoding header to a header object named Content-Type with the
    // value application/json.
    se.setContentEncoding(new BasicHeader("Content-Type", APPLICATION_JSON));
    httpPost.setEntity(se);
    HttpResponse response = httpClient.execute(httpPost);
    // Returns the response unread, so the caller must consume its entity.
    return response;
}
}
