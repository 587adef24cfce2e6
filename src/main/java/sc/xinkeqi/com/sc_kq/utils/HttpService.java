/*
 * Declares the server endpoints as a Retrofit interface, whose implementation Retrofit generates
 * at runtime. Most methods post a caller-built map as form fields and return an RxJava Observable
 * that sends the request when subscribed and parses the reply into a bean. Others send a prepared
 * RequestBody, fill GET query or path parameters, or upload multipart parts. Paths that start with
 * a slash resolve from the host root of the base URL, and those without one resolve under its
 * path; the one full URL replaces the base. The three Call-returning methods send nothing until
 * the caller executes or enqueues them.
 */
package sc.xinkeqi.com.sc_kq.utils;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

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

/**
 * 连接服务器的方法过程，retrofit2使用的更加方便快捷
 */
public interface HttpService {
    //    注册接口  注册成功
    @FormUrlEncoded
    @POST("/Register/RegisterByTypeF?")
    Observable<BaseBean> register(@FieldMap Map<String, String> pram);
    //    登录接口  注册成功
    @FormUrlEncoded
    @POST("/Login/LoginF?")
    Observable<LoginBean> login(@FieldMap Map<String, String> pram);
    //    获取验证码 注册成功  发生验证码
    @FormUrlEncoded
    @POST("/CustomerCenter/SendVerifyCodeF?")
    Observable<BaseBean> sendYanZhengMa(@FieldMap Map<String, String> pram);
    //    验证码   注册成功  验证验证码
    @FormUrlEncoded
    @POST("/CustomerCenter/CheckCodeF?")
    Observable<BaseBean> verifyCode(@FieldMap Map<String, String> pram);
    //    设置新密码 注册成功   设置新密码
    @FormUrlEncoded
    @POST("/CustomerCenter/SetNewPwdF?")
    Observable<BaseBean> fogetPassWord(@FieldMap Map<String, String> pram);
    //    验证身份证  完成信息必填
    @FormUrlEncoded
    @POST("/CustomerCenter/ValidCustomerInfoF?")
    Observable<BaseBean> verifyCustomerInfo(@FieldMap Map<String, String> pram);
    //    更新（修改身份证姓名1）注册使用   完成信息必填
    @FormUrlEncoded
    @POST("/CustomerCenter/NewUpdateCustomerInfoF?")
    Observable<BaseBean> newUpdateInfo(@FieldMap Map<String, String> pram);
    //    完善用户的信息（修改药师资格证，执业证，合同明细文件）使用中  完成信息必填
    @FormUrlEncoded
    @POST("/CustomerCenter/CompleteInfoF?")
    Observable<BaseBean> completeInfo(@FieldMap Map<String, String> pram);
    //    提交后自动开户  完成信息必填
    @FormUrlEncoded
    @POST("/CustomerCenter/SubmitOpenAccount?")
    Observable<BaseBean> comfirOpenAccount(@FieldMap Map<String, String> pram);
    /* ---------修改注册资料--------以下------*/
//    商家用户修改资料 ,更新资料（身份证号码，药师资格证，执业证） 修改资料章节
    @FormUrlEncoded
    @POST("/CustomerCenter/UpdateCustomerInfoF?")
    Observable<BaseBean> updateInfo(@FieldMap Map<String, String> pram);
    //     修改密码（修改了注册密码，以及再个人信息中点击去设置）
    @FormUrlEncoded
    @POST("/CustomerCenter/UpdatePwdF?")
    Observable<BaseBean> changePwd(@FieldMap Map<String, String> pram);
    //    商家用户退出登录，清除缓存  清除缓存章节
    @FormUrlEncoded
    @POST("/CustomerCenter/LogUsersOffF?")
    Observable<BaseBean> userLogOut(@FieldMap Map<String, String> pram);
    //    商家绑定邮箱  修改资料章节
    @FormUrlEncoded
    @POST("/CustomerCenter/SendVerifyCodeF_VN?")
    Observable<BaseBean> bindEmail(@FieldMap Map<String, String> pram);
    //    申请中心  申请中心章节   申请中心页面接口
    @FormUrlEncoded
    @POST("/FinancialManagement/NewWithDrawApplyF?")
    Observable<BaseBean> applyPost(@FieldMap Map<String, String> pram);
    /* ---------申请中心--------以上------*/

    /***************财务管理******************/
    //    商家消费充值  财务管理
    @FormUrlEncoded
    @POST("/FinancialManagement/ConsumeRechargeF?")
    Observable<BaseBean> customerCreditf(@FieldMap Map<String, String> pram);
    //    预付款申请--消费充值 财务管理
    @FormUrlEncoded
    @POST("/PrePayment/PrePaymentAddF?")
    Observable<BaseBean> preRepairMoney(@FieldMap Map<String, String> pram);

    //    转账申请  财务管理
    @FormUrlEncoded
    @POST("/FinancialManagement/TransferApplyF?")
    Observable<BaseBean> transferPost(@FieldMap Map<String, String> pram);
    //    增加会员的银行卡信息    转账到他人申请
    @FormUrlEncoded
    @POST("/FinancialManagement/MemberTransfer?")
    Observable<BaseBean> transferMemberPost(@FieldMap Map<String, String> pram);

    /***************财务管理******************/

    //    申请成为单体药店，店家合伙人，邀请码 申请成为合作伙伴
    @FormUrlEncoded
    @POST("/Surrogate/ApplySurF?")
    Observable<BaseBean> agencyAppleyStatus(@FieldMap Map<String, String> pram);
    //    申请成为连锁药店，店家合伙人，邀请码 申请成为合作伙伴
    @FormUrlEncoded
    @POST("/Surrogate/TeamApplySurF?")
    Observable<BaseBean> agencyTeamAppleyStatus(@FieldMap Map<String, String> pram);
    //    服务详情，查看评价  查看评价
    @FormUrlEncoded
    @POST("/Surrogate/JudgeSurF?")
    Observable<BaseBean> getJudge(@FieldMap Map<String, String> pram);
    //    服务详情，查看团队评价 查看评价
    @FormUrlEncoded
    @POST("/Surrogate/TeamJudgeSurF?")
    Observable<BaseBean> getTeamJudge(@FieldMap Map<String, String> pram);

    /***************分销商成功接口******************/
    //    获取钱包地址
    @POST("/api/asset/exchange/getwalletaddress?")
    Observable<QdBean> qdBind(@Body RequestBody body);
    //    国卷转现金列表 国卷转现金
    @FormUrlEncoded
    @POST("/FinancialManagement/BonusRecordList?")
    Observable<CashBean> cashtoQdDetails(@FieldMap Map<String, String> params);

    /***************课程相关******************/
    //    验证二级密码的方法
    @FormUrlEncoded
    @POST("/Course/VerifyPwdF?")
    Observable<BaseBean> verifyErJiPwd(@FieldMap Map<String, String> params);
    //    获取安卓微信支付宝支付信息
//    获取支付信息  -- 课程，-课程产品，-创建课程订单，-创建课程产品訂單
    @FormUrlEncoded
    @POST("/Course/CourseWXF?")
    Observable<CourseWxBean> courseWxPayInfo(@FieldMap Map<String, String> params);
    /**
     * Same form-field request as courseWxPayInfo, but for a course training order: it posts to the
     * CourseTrainWXF route and parses the reply into the same CourseWxBean. The trailing question
     * mark only leaves an empty query string, because FormUrlEncoded fields travel in the request
     * body.
     */
    @FormUrlEncoded
    @POST("/Course/CourseTrainWXF?")
    Observable<CourseWxBean> courseTrainWxPayInfo(@FieldMap Map<String, String> params);
    //    创建课程订单
    @FormUrlEncoded
    @POST("/Course/CreateCourseOrderF?")
    Observable<BaseBean> coursePayGuid(@FieldMap Map<String, String> params);
    //    创建课程产品-培训订单
    @FormUrlEncoded
    @POST("/Course/CreateCourseTrainOrderF?")
    Observable<BaseBean> courseTrainPayGuid(@FieldMap Map<String, String> params);
    //    使用地方调荷支付订单
//    课程调荷支付
    @FormUrlEncoded
    @POST("/Course/CourseDzhbPayF?")
    Observable<BaseBean> courseBenDiPay(@FieldMap Map<String, String> params);
    //    课程产品-培训 的调荷支付
    @FormUrlEncoded
    @POST("/Course/CourseTrainDzhbPayF?")
    Observable<BaseBean> courseOrTrainBenDiPay(@FieldMap Map<String, String> params);
    //    更改课程的订单状态
    @FormUrlEncoded
    @POST("/Course/UpdateAttendInfoF?")
    Observable<BaseBean> changeCourseInfo(@FieldMap Map<String, String> params);
    //    确认到场请求
    @FormUrlEncoded
    @POST("/Course/ConfirmAttendF?")
    Observable<BaseBean> comfirAttend(@FieldMap Map<String, String> params);
    //    获取支付宝签名的方法
    //    课程的支付宝支付  -- 课程的支付，-课程产品的支付
    @FormUrlEncoded
    @POST("/Course/CourseAlipayF?")
    Observable<BaseBean> courseAlipay(@FieldMap Map<String, String> params);
    /**
     * Training-order counterpart of courseAlipay: the same form-field post, but to the
     * CourseTrainAlipayF route. Both reply as a plain BaseBean, unlike alipayData, which parses
     * into AliPayCustom; the caller picks the route by order kind.
     */
    @FormUrlEncoded
    @POST("/Course/CourseTrainAlipayF?")
    Observable<BaseBean> courseTrainAlipay(@FieldMap Map<String, String> params);

    /***************福利券******************/
//    获取福利券的地址信息
    @FormUrlEncoded
    @POST("/Orders/SaveAddressF?")
    Observable<BaseBean> comfirAddressPost(@FieldMap Map<String, String> params);


    /***************处方药******************/
    //    处方药，保存门店信息
    @FormUrlEncoded
    @POST("/ShopManagement/SaveShopMessageF?")
    Observable<BaseBean> salerMessage(@FieldMap Map<String, String> params);
    //    更新处方药库存，添加说明
    @FormUrlEncoded
    @POST("/ShopManagement/RepertoryOperatitonF?")
    Observable<BaseBean> opintionStock(@FieldMap Map<String, String> params);
    //    操作处方药上下架
    @FormUrlEncoded
    @POST("/ShopManagement/DeliveryGoodF?")
    Observable<BaseBean> sendOutOrder(@FieldMap Map<String, String> params);
    //    处方药编辑活动数量
    @FormUrlEncoded
    @POST("/ShopManagement/OnSaleSetCountF?")
    Observable<BaseBean> addSaleGoodCount(@FieldMap Map<String, String> params);
    //商家合作伙伴，消费明细，库存记入
    @FormUrlEncoded
    @POST("/ShopManagement/PartnerMessage?")
    Observable<BaseBean> partnerSalerMessage(@FieldMap Map<String, String> params);
    /***************处方药******************/

    /***************基础模块******************/
    //    获取验证码  -- 申领中心，--邮箱绑定
    @FormUrlEncoded
    @POST("/CustomerCenter/SendVerifyCodeF_VN?")
    Observable<BaseBean> sendYanZhengMa_VN(@FieldMap Map<String, String> params);

    /***************我的国卷******************/
    //    我的订单 -- 取消订单，
    @FormUrlEncoded
    @POST("/Orders/PostCancelOrder?")
    Observable<BaseBean> cancelOrder(@FieldMap Map<String, String> params);
//    未使用的点荷呗 -- 自如用呗支付点荷呗
    @FormUrlEncoded
    @POST("/Orders/OrderOperationF?")
    Observable<BaseBean> benDiPay(@FieldMap Map<String, String> params);

//    支付宝签名  -- 未使用国卷的支付宝支付，
    @FormUrlEncoded
    @POST("/Orders/AlipayF?")
    Observable<AliPayCustom> alipayData(@FieldMap Map<String, String> params);
//    微信签名  -- 未使用国卷，
    @FormUrlEncoded
    @POST("/Orders/CreateWXOrderF?")
    Observable<PayInfo> scWxInfo(@FieldMap Map<String, String> params);

    /***************提交订单******************/
    //    创建订单 -- 福利券，处方药的提交订单，
    @FormUrlEncoded
    @POST("/Orders/CreateOrderF?")
    Observable<BaseBean> goodDetailsComfirToBuy(@FieldMap Map<String, String> params);
//    创建订单  -- 处方药购物车的结算
    @FormUrlEncoded
    @POST("/Orders/CreateOrderFromCartsF?")
    Observable<BaseBean> shopCarComfirToBuy(@FieldMap Map<String, String> params);

    /***************处方药购物车******************/
    //    处方药删除购物车,
    @FormUrlEncoded
    @POST("/Cart/DeleteCartF?")
    Observable<BaseBean> deleteShopCar(@FieldMap Map<String, String> params);
    //    处方药加入购物车（购物车页面数量对应的从新来修改）
    @FormUrlEncoded
    @POST("/Cart/AddCartsF?")
    Observable<BaseBean> collectGoodAddCarts(@FieldMap Map<String, String> params);
    //    处方药从收藏夹加入购物车
    @FormUrlEncoded
    @POST("/Cart/AddCartF?")
    Observable<BaseBean> collectGoodAddCart(@FieldMap Map<String, String> params);
    //    处方药取消全部收藏
    @FormUrlEncoded
    @POST("/ShopManagement/ShopCancelCollectF?")
    Observable<BaseBean> shopCollectionCancleAll(@FieldMap Map<String, String> params);
    //    处方药收藏
    @FormUrlEncoded
    @POST("/ShopManagement/ShopCollectF?")
    Observable<BaseBean> shopCollection(@FieldMap Map<String, String> params);

    //    福利券的添加收藏
    @FormUrlEncoded
    @POST("/Goods/GoodsCollectF?")
    Observable<BaseBean> goodCollection(@FieldMap Map<String, String> params);
//    福利券的取消收藏
    @FormUrlEncoded
    @POST("/Goods/GoodsCancelCollectF?")
    Observable<BaseBean> goodCollectionCancleAll(@FieldMap Map<String, String> params);
//    异常订单的修改信息
    @FormUrlEncoded
    @POST("/Account/CustomerErrorFillChangeF?")
    Observable<BaseBean> descError(@FieldMap Map<String, String> params);

    //    我的福利券模块章节
    @GET("/CustomerCenter/GetCustomerTicketSum")
    Observable<CouponMoneyBean> getMyCoupon(@QueryMap Map<String, String> params);
    //   我的订单--福利券列表

    @GET("/Orders/GetMyTicket")
    Observable<TicketBean> getTicketData(@QueryMap Map<String, String> params);

    //    首页banner
    @GET("/HomePage/GetTicketBanner")
    Observable<TicketBannerBean> getTicketBanner(@QueryMap Map<String, String> params);

    //    获取福利券商品列表
    @GET("/Goods/TicketGoodsList")
    Observable<HuanGouBean> getHuangouGoodList(@QueryMap Map<String, String> params);
    /***************提交订单******************/


// 根据图片id获取该图片的模版id
    @GET("api/templet/qtmpid/{parentid}")
    Observable<String> getModeIdByPicId(@Path("parentid") String id);

    // 根据图片id获取该图片的资源id
    @GET("api/templet/qtempinfo/{parentid}")
    Observable<String> getResourceIdByPicId(@Path("parentid") String id);

    // 根据模版id获取模版的资源id
    @GET("api/templet/qtempinfox/{parentid}")
    Observable<String> getResourceIdByModeId(@Path("parentid") String id);

    //  用户接口请求的
    //    点击了 模式二按钮，修改信息，上传头像，保存信息
    @POST("api/user/save")
    Observable<String> saveUserInfo(@Body RequestBody body);
//获取消息列表信息
    @POST("api/msg/myrecied")
    Observable<String> getMyPrivateLetter(@Body RequestBody body);
//设置已读消息结果
    @GET("api/msg/setread/{msgid}/{readuser}")
    Observable<String> getReaded(@Path("msgid") String msgid,@Path("readuser")String readuser);
//拿到我的图片信息
    @POST("api/myphoto/pts")
    Observable<String> getMyPicInfoByFBID(@Body RequestBody body);
    //上传图片_和 上传个人信息
    @Multipart
    @POST("api/file/upload")
    Observable<String> upLoadPicInfo(@Part("userid") String userid, @Part("uploadType") String uploadType,
                                     @Part("context") String context, @Part("tempId") String templeId);
    // 获取用户未读消息条数
    @POST("api/msg/count/{userid}")
    Observable<String> getUnreadMsgCount(@Path("userid") String userid);

    //    微信软文收藏
    @FormUrlEncoded
    @POST("/WeiXinSoftText/CollectWeiXinSoftTextF?")
    Observable<BaseBean> collectOpintion(@FieldMap Map<String, String> params);
    //    微信软文删除收藏
    @FormUrlEncoded
    @POST("/WeiXinSoftText/DeleteWeiXinSoftTextF?")
    Observable<BaseBean> deleteWxSoftText(@FieldMap Map<String, String> params);
    //    微信软文收藏列表取消收藏全部
    @FormUrlEncoded
    @POST("/WeiXinSoftText/CollectCancelWeiXinSoftTextF?")
    Observable<BaseBean> wxSoftTextCancleAll(@FieldMap Map<String, String> params);
    //    微信软文 阅读中，阅读全部，
    @FormUrlEncoded
    @POST("/WeiXinSoftText/OperateWeiXinSoftTextF?")
    Observable<BaseBean> readOrParise(@FieldMap Map<String, String> params);

    /*-------------windows上传文件接口-------------*/


    @POST("/api/wifi/sync")
    Call<String> uploadWifi(@Body RequestBody body);
    // windows上传意见反馈的接口
    @POST("/manage-weshare/device/addFeedback")
    Call<String> uploadFeedbackInfo(@Body RequestBody body);
//上传用户头像
    @Multipart
    @POST("https://upload.example/api/wezz/slai")
    Observable<String> uploadUserIcon(@Part("describe") String describe, @Part("type") String type,
                                           @Part("userid") String userid, @Part("fileName") RequestBody fileName,
                                           @Part("file\"; filename=\"image.png\"") RequestBody file);
    //  保存用户头像上传成功后返回的图片id
    @GET("/weshare/ren/gtx/{iconfileid}/{userid}")
    Observable<Integer> saveUserIcon(@Path("iconfileid") String iconfileid, @Path("userid") String userid);

    /**
     * The only request here that takes no parameters. It returns a raw Call<String> rather than an
     * Observable, so nothing is sent until execute() (blocking, so off the Android main thread) or
     * enqueue() is called. Each Call runs once unless cloned. The String result needs a
     * plain-string converter on the Retrofit instance, as the other String methods do.
     */
    @GET("/api/wifi/getWifiPass")
    Call<String> downloadWifi();
}
