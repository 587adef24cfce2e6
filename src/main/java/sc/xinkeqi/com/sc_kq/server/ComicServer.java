/*
 * Static gateway from screens to the backend: each method gets the service from HttpManager using
 * host and calls the matching service method with the caller's parameters to get a request
 * observable. It then passes that observable, with the caller's RxSubscribe, to doHttpRequest. No
 * method returns anything, so results and errors reach the caller only through the subscriber,
 * whose type parameter fixes which bean the response is read into. A few methods pick one of two
 * service calls, either from an argument or from flags stored in UIUtils.mSp. qdBind alone goes
 * through HttpManagerTwo and qdHost with a string body instead of a parameter map.
 */
package sc.xinkeqi.com.sc_kq.server;

import java.util.Map;

import okhttp3.RequestBody;

import sc.xinkeqi.com.sc_kq.bean.AliPayCustom;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.CashBean;
import sc.xinkeqi.com.sc_kq.bean.CouponMoneyBean;
import sc.xinkeqi.com.sc_kq.bean.CourseWxBean;
import sc.xinkeqi.com.sc_kq.bean.HuanGouBean;
import sc.xinkeqi.com.sc_kq.bean.LoginBean;
import sc.xinkeqi.com.sc_kq.bean.PayInfo;
import sc.xinkeqi.com.sc_kq.bean.QdBean;
import sc.xinkeqi.com.sc_kq.bean.TicketBannerBean;
import sc.xinkeqi.com.sc_kq.bean.TicketBean;
import sc.xinkeqi.com.sc_kq.utils.HttpManager;
import sc.xinkeqi.com.sc_kq.utils.HttpManagerTwo;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * Holds no instance state; every member is static and called on the class.
 */
public class ComicServer {

    /**
     * Public and non-final, so any code can reassign it; every wrapper reads it afresh when
     * calling getInstance, so a new value is what the next request passes in.
     */
    public static String host = "https://api.shop.example";
    /**
     * Read only by qdBind, which routes through HttpManagerTwo; every map-based method uses host
     * instead.
     */
    public static String qdHost = "https://api.coin.example";

    /**
     * Resolves with a LoginBean rather than the BaseBean that most other calls here use; params
     * are handed to the service call as they are.
     */
    public static void login(Map<String, String> params, RxSubscribe<LoginBean> rxSubscribe) {
        // getInstance(host) is called twice, once to build the observable and once to dispatch it;
        // both read the same host, and the wrappers below repeat this pattern.
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .login(params),rxSubscribe);
    }

    public static void register(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .register(params),rxSubscribe);
    }
    public static void benDiPay(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .benDiPay(params),rxSubscribe);
    }
    public static void fogetPassWord(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .fogetPassWord(params),rxSubscribe);
    }
    public static void changePwd(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .changePwd(params),rxSubscribe);
    }
    /**
     * sendYanZhengMa and sendYanZhengMa_VN differ only in the service method they invoke; both
     * take the same map and a BaseBean subscriber, and the caller chooses which one to use.
     */
    public static void sendYanZhengMa(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .sendYanZhengMa(params),rxSubscribe);
    }
    public static void sendYanZhengMa_VN(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .sendYanZhengMa_VN(params),rxSubscribe);
    }
    // Picks the endpoint by where the order came from; other origins send nothing
    public static void courseOrTrainBenDiPay(Map<String, String> params,String courseWhere, RxSubscribe<BaseBean> rxSubscribe) {
        // equals is called on courseWhere, so a null value throws NullPointerException before any
        // request is made. A value that matches neither string never reaches doHttpRequest, so
        // rxSubscribe gets no callback from this method.
        if (courseWhere.equals("firstOrder")){
            HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                    .courseOrTrainBenDiPay(params),rxSubscribe);
        }else if (courseWhere.equals("courseOrder")){
            // The comparison is exact and case-sensitive, so "CourseOrder" with a capital C falls
            // through both branches and sends nothing.
            HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                    .courseBenDiPay(params),rxSubscribe);
        }

    }
    public static void verifyErJiPwd(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .verifyErJiPwd(params),rxSubscribe);
    }

    public static void applyPost(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .applyPost(params),rxSubscribe);
    }
    public static void transferPost(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .transferPost(params),rxSubscribe);
    }
    public static void transferMemberPost(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .transferMemberPost(params),rxSubscribe);
    }
/**
 * collectGoodAddCarts and collectGoodAddCart below call different service methods with the same
 * map shape; neither inspects params.
 */
public static void collectGoodAddCarts(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
    HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
            .collectGoodAddCarts(params),rxSubscribe);
}


public static void collectGoodAddCart(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
    HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
            .collectGoodAddCart(params),rxSubscribe);
}
    public static void deleteShopCar(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .deleteShopCar(params),rxSubscribe);
    }

    public static void comfirAddressPost(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .comfirAddressPost(params),rxSubscribe);
    }

    // State 1 buys straight from the goods details page, otherwise from the shopping cart
    public static void shopCarComfirToBuy(Map<String, String> params,int currentState ,RxSubscribe<BaseBean> rxSubscribe) {
        // Only exactly 1 takes the details endpoint; 0, 2 or -1 all go to shopCarComfirToBuy, so
        // an int left at 0 takes the cart path.
        if (currentState == 1){
            HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                    .goodDetailsComfirToBuy(params),rxSubscribe);
        }else{
            HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                    .shopCarComfirToBuy(params),rxSubscribe);
        }

    }

/**
 * The response is read into AliPayCustom, so the subscriber must be typed for that bean instead of
 * BaseBean.
 */
public static void alipayData(Map<String, String> params, RxSubscribe<AliPayCustom> rxSubscribe) {
    HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
            .alipayData(params),rxSubscribe);
}

    public static void courseAlipay(Map<String, String> params,String courseWhere, RxSubscribe<BaseBean> rxSubscribe) {
        // Unlike courseOrTrainBenDiPay this has an else, so "courseOrder" and any other non-null
        // value both use courseAlipay; only "firstOrder" takes courseTrainAlipay, and null throws.
        if (courseWhere.equals("firstOrder")){
            HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                    .courseTrainAlipay(params),rxSubscribe);
        }else {
            HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                    .courseAlipay(params),rxSubscribe);
        }

    }

    public static void updateInfo(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .updateInfo(params),rxSubscribe);
    }

    /**
     * updateInfo and newUpdateInfo reach separate service methods with identical signatures;
     * nothing here chooses between them.
     */
    public static void newUpdateInfo(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .newUpdateInfo(params),rxSubscribe);
    }

    public static void preRepairMoney(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .preRepairMoney(params),rxSubscribe);
    }
// System members applying in "system" style use the team endpoint
public static void agencyAppleyStatus(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
    // Preferences are read on every call, so a value saved before the next call reroutes it.
    // Missing keys read as "common" and false, which gives the normal endpoint.
    String mApplyStyle = UIUtils.mSp.getString("applystyle","common");
    boolean mIsSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership",false);
    // Both conditions must hold: for example, the flag true with style "common", or style "system"
    // with the flag false, still goes to agencyAppleyStatus.
    if (mIsSystemMemberShip && mApplyStyle.equals("system")){
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .agencyTeamAppleyStatus(params),rxSubscribe);
    }else{
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .agencyAppleyStatus(params),rxSubscribe);
    }

}

    // System members applying in "system" style use the team endpoint
    public static void getJudge(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        // Uses the same two keys, defaults and test as agencyAppleyStatus, so for a given stored
        // state both methods pick their team variants together or neither does.
        String mApplyStyle = UIUtils.mSp.getString("applystyle","common");
        boolean mIsSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership",false);

        if (mIsSystemMemberShip && mApplyStyle.equals("system")){
            HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                    .getTeamJudge(params),rxSubscribe);
        }else{
            HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                    .getJudge(params),rxSubscribe);
        }


    }
    /**
     * Every method from here through userLogOut has the same shape: a parameter map, a BaseBean
     * subscriber and one unconditional call to the host service.
     */
    public static void opintionStock(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .opintionStock(params),rxSubscribe);

    }
    public static void addSaleGoodCount(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .addSaleGoodCount(params),rxSubscribe);

    }


    public static void salerMessage(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .salerMessage(params),rxSubscribe);

    }

    /**
     * partnerSalerMessage and salerMessage reach separate service methods; choosing between them
     * is left to the caller.
     */
    public static void partnerSalerMessage(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .partnerSalerMessage(params),rxSubscribe);

    }
    public static void sendOutOrder(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .sendOutOrder(params),rxSubscribe);

    }

    public static void deleteWxSoftText(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .deleteWxSoftText(params),rxSubscribe);

    }
    public static void readOrParise(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .readOrParise(params),rxSubscribe);

    }
    public static void collectOpintion(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .collectOpintion(params),rxSubscribe);

    }
    public static void shopCollection(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .shopCollection(params),rxSubscribe);
    }

    public static void goodCollection(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .goodCollection(params),rxSubscribe);
    }

    /**
     * The CancleAll calls for goods, soft texts and shops are three separate service methods, each
     * sending only what is in params.
     */
    public static void goodCollectionCancleAll(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .goodCollectionCancleAll(params),rxSubscribe);
    }

    public static void wxSoftTextCancleAll(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .wxSoftTextCancleAll(params),rxSubscribe);
    }

    public static void shopCollectionCancleAll(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .shopCollectionCancleAll(params),rxSubscribe);
    }

    public static void customerCreditf(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .customerCreditf(params),rxSubscribe);

    }
    public static void completeInfo(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .completeInfo(params),rxSubscribe);

    }

    public static void userLogOut(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .userLogOut(params),rxSubscribe);

    }



    /**
     * coursePayGuid and courseTrainPayGuid are separate calls, and unlike the course pay methods
     * neither takes courseWhere, so the caller picks one directly.
     */
    public static void coursePayGuid(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .coursePayGuid(params),rxSubscribe);

    }
    public static void courseTrainPayGuid(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .courseTrainPayGuid(params),rxSubscribe);

    }
    public static void courseWxPayInfo(Map<String, String> params, String courseWhere, RxSubscribe<CourseWxBean> rxSubscribe) {
        // Same routing as courseAlipay: only "firstOrder" takes courseTrainWxPayInfo, every other
        // non-null value takes courseWxPayInfo, and null throws; both branches deliver a
        // CourseWxBean.
        if (courseWhere.equals("firstOrder")){
            HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                    .courseTrainWxPayInfo(params),rxSubscribe);

        }else {
            HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                    .courseWxPayInfo(params),rxSubscribe);

        }

    }
    public static void changeCourseInfo(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .changeCourseInfo(params),rxSubscribe);

    }

    public static void comfirAttend(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .comfirAttend(params),rxSubscribe);

    }
    /**
     * Read into PayInfo rather than the CourseWxBean that courseWxPayInfo uses, so these two flows
     * need differently typed subscribers.
     */
    public static void scWxInfo(Map<String, String> params, RxSubscribe<PayInfo> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .scWxInfo(params),rxSubscribe);

    }
    /**
     * From descError through cancelOrder every call is unconditional and reads into BaseBean,
     * except cashtoQdDetails, which reads CashBean.
     */
    public static void descError(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .descError(params),rxSubscribe);

    }
    public static void verifyCode(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .verifyCode(params),rxSubscribe);

    }
    public static void verifyCustomerInfo(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .verifyCustomerInfo(params),rxSubscribe);

    }

    public static void bindEmail(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .bindEmail(params),rxSubscribe);

    }

    public static void comfirOpenAccount(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .comfirOpenAccount(params),rxSubscribe);

    }


    /**
     * Sent to host like the other map-based calls; only qdBind uses qdHost.
     */
    public static void cashtoQdDetails(Map<String, String> params, RxSubscribe<CashBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .cashtoQdDetails(params),rxSubscribe);

    }

    public static void cancelOrder(Map<String, String> params, RxSubscribe<BaseBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .cancelOrder(params),rxSubscribe);

    }


    // Sends the JSON string as the request body to the second host
    public static void qdBind(String cstr,RxSubscribe<QdBean> rxSubscribe) {
        // The body is built before the service call so that the observable carries it. All three
        // getInstance calls pass qdHost, and since no parameter map is involved, cstr must already
        // hold the whole request content.
        RequestBody body = HttpManagerTwo.getInstance(qdHost).postBody(cstr);
        HttpManagerTwo.getInstance(qdHost).doHttpRequest(HttpManagerTwo.getInstance(qdHost).getHttpService()
                .qdBind(body),rxSubscribe);

    }

    /**
     * This and the next three calls each read their result into their own bean (HuanGouBean,
     * TicketBean, TicketBannerBean, CouponMoneyBean) rather than BaseBean.
     */
    public static void getHuangouGoodList(Map<String, String> params, RxSubscribe<HuanGouBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .getHuangouGoodList(params),rxSubscribe);

    }
    public static void getTicketData(Map<String, String> params, RxSubscribe<TicketBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .getTicketData(params),rxSubscribe);

    }
    public static void getTicketBanner(Map<String, String> params, RxSubscribe<TicketBannerBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .getTicketBanner(params),rxSubscribe);

    }


    /**
     * Like every method here it returns void, so the CouponMoneyBean reaches the caller only
     * through rxSubscribe.
     */
    public static void getMyCoupon(Map<String, String> params, RxSubscribe<CouponMoneyBean> rxSubscribe) {
        HttpManager.getInstance(host).doHttpRequest(HttpManager.getInstance(host).getHttpService()
                .getMyCoupon(params),rxSubscribe);

    }

}
