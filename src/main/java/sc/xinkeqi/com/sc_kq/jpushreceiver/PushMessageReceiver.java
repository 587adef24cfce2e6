/*
 * Receives JPush broadcasts and branches on the intent action. Only the notification-opened action
 * leads to navigation. Its EXTRA payload is parsed as JSON into a PushMessageBean and routed by
 * the message type ("1" to "4") and then by systemNoticeType. Before each target activity starts,
 * its parameters are written to UIUtils.mSp under fixed keys instead of being put into intent
 * extras. Each start adds FLAG_ACTIVITY_NEW_TASK because it is made from a non-activity context.
 */
package sc.xinkeqi.com.sc_kq.jpushreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.BussinessActivity;
import sc.xinkeqi.com.sc_kq.CourseMyOrderActivity;
import sc.xinkeqi.com.sc_kq.SalesPromotionActivity;
import sc.xinkeqi.com.sc_kq.TrainPackageInformationActivity;
import sc.xinkeqi.com.sc_kq.WebViewActivity;
import sc.xinkeqi.com.sc_kq.bean.PushMessageBean;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.BussinessManagerOrderDetailsLogisticsActivity;
import sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment.InformationDetailsActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class PushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "zxczc";
    //通告类型
    private static final String NOTICE = "1";
    //资讯类型
    private static final String INFORMATION = "2";
    //物流类型
    private static final String LOGISTICS = "3";
    //系统消息类型
    private static final String SYSTEM = "4";
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
          //广播注册监听
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String id = bundle.getString("cn.jpush.android.MESSAGE");
            Log.d("PushMessageReceiver", "id - " + id);
            //消息通知监听
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            //通知收到监听
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // The EXTRA payload is the JSON that ClickEvent parses; if it is null or empty,
            // fromJson returns null and ClickEvent returns without doing anything.
            String id = bundle.getString("cn.jpush.android.EXTRA");
            Log.d("PushMessageReceiver", "open - " + id);
          //通知点开监听
          ClickEvent(id,context);
            //其他广播监听
        } else {
            Log.d("PushMessageReceiver", "Unhandled intent - " + intent.getAction());
        }
    }
    //点击监听事件
    private void ClickEvent(String id, Context context) {
        Gson gson = new Gson();
            // Malformed JSON makes Gson throw JsonSyntaxException; it is not caught here and
            // propagates out of onReceive.
            PushMessageBean  pushMessageBean = gson.fromJson(id, PushMessageBean.class);
            // A null type must be rejected here, because switching on a null String throws
            // NullPointerException.
            if (pushMessageBean == null || pushMessageBean.getType() == null) {
                return;
            }

            // The type is compared with the string constants "1" to "4"; any other value falls
            // through and does nothing.
            switch (pushMessageBean.getType()){
                case NOTICE:
                    // For a notice, systemNoticeType picks the screen: 0 goods detail, 1
                    // announcement page, 2 shop, 3 topic page, 4 promotions. Any other value does
                    // nothing.
                    switch (pushMessageBean.getSystemNoticeType()){
                        case 0:
                          int mGoodOnLineId = pushMessageBean.getGoodsOnlineID();
                         int mGoodOnLineDetailsId = pushMessageBean.getGoodsOnlineDetailsID();
                        toGoCommdity(mGoodOnLineId,mGoodOnLineDetailsId);
                            break;
                        case 1:
                      String url = pushMessageBean.getDetailUrl();
                         goWebView(context,url,"系统公告");
                            break;
                        case 2:
                            Intent intent = new Intent(context, BussinessActivity.class);
                            // The shop id is taken from the GoodsOnlineID field and stored under
                            // "shopid" before the shop activity starts.
                            UIUtils.mSp.putInt("shopid",pushMessageBean.getGoodsOnlineID());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        case 3:
                            String urls = pushMessageBean.getDetailUrl();
                          goWebView(context,urls,"专题");
                            break;
                        case 4:
                            Intent i = new Intent(context,SalesPromotionActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                            break;
                  }
                    break;
                case INFORMATION:
                 UIUtils.mSp.putString("webviewurl",pushMessageBean.getDetailUrl());
                 // SoftTextID arrives as a string and is parsed to an int; a null or non-numeric
                 // value throws NumberFormatException before the activity starts.
                 UIUtils.mSp.putInt("informationtextid",Integer.parseInt(pushMessageBean.getSoftTextID()));
                 // The title is a fixed string and is not taken from the message.
                 UIUtils.mSp.putString("informationtitle","示例资讯");
                 UIUtils.mSp.putString("informationiamgeurl",pushMessageBean.getThumbnail());
                    Intent informationIntent = new Intent(context, InformationDetailsActivity.class);
                    informationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(informationIntent);
                    break;
                case LOGISTICS://物流消息

            // The logistics screen's inputs are stored in UIUtils.mSp before it starts; the intent
            // itself carries no extras.
            UIUtils.mSp.putString("orderstatus",pushMessageBean.getStatus());
            UIUtils.mSp.putString("logisticsnumber",pushMessageBean.getLogisticsNumber());
            UIUtils.mSp.putString("logistics",pushMessageBean.getLogisticsName());
            UIUtils.mSp.putString("bussnumber",pushMessageBean.getLogisticsCode());
            UIUtils.mSp.putString("logisticspic",pushMessageBean.getThumbnail());

                    Intent logisticsIntent = new Intent(context, BussinessManagerOrderDetailsLogisticsActivity.class);
                    logisticsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(logisticsIntent);
                    break;
                case SYSTEM:
                    //系统消息
             int systemNoticeType = pushMessageBean.getSystemNoticeType();
                    // For system messages: 2 opens course orders, 3 opens a training package with
                    // its order id and train type, and any other value opens DetailUrl as a web
                    // page.
                    if(systemNoticeType==2){
                        //去我的课程订单
                        Intent intent = new Intent(UIUtils.getContext(), CourseMyOrderActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    }else if(systemNoticeType==3){
                        String courseTrainOrderID = pushMessageBean.getCourseTrainOrderID();
                        UIUtils.mSp.putString("trainerweimainformation",courseTrainOrderID);
                        UIUtils.mSp.putInt("traintype",pushMessageBean.getTrainType());
                        Intent intent = new Intent(UIUtils.getContext(), TrainPackageInformationActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    }else {
                        String url = pushMessageBean.getDetailUrl();
                        goWebView(context,url,"系统消息");
                    }
                    break;
            }
    }
    //去商品详情界面
    private void toGoCommdity(int mGoodOnLineId, int mGoodOnLineDetailsId) {
        // The details id is stored with putInt while the goods id below uses putLong, so the two
        // keys hold different value types.
        UIUtils.mSp.putInt("goodsonlinedetailsid",mGoodOnLineDetailsId);
        UIUtils.mSp.putLong("goodsonlineid",mGoodOnLineId);
        Intent intent = new Intent(UIUtils.getContext(), CommodityActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
    }
    //去网页界面
    private void goWebView(Context context, String url, String name) {
        // "webviewurl" is also written by the information branch, so the screen opened last sees
        // the URL written last.
        UIUtils.mSp.putString("webviewurl",url);
        UIUtils.mSp.putString("webname",name);
        Intent i = new Intent(context,WebViewActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
