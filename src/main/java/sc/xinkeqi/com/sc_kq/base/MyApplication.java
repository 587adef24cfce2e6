/*
 * Holds app-wide state as static fields that any screen reads or changes through static getters.
 * These include the application context, a Handler with the thread id it was created on, a
 * two-decimal formatter, the list of open activities used by exit, and several shared lists and
 * maps. onCreate creates every collection fresh, so they stay null until it has run. Getters
 * return the live objects, so callers share and change one instance.
 */
package sc.xinkeqi.com.sc_kq.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.bean.BussinessMerDetailsBean;
import sc.xinkeqi.com.sc_kq.bean.CenterPeriodBean;
import sc.xinkeqi.com.sc_kq.bean.ClassifyBean;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;

/**
 * Application 对象  全局的
 */

public class MyApplication extends Application {

    /**
     * Holds the application context, not an Activity, so keeping it in a static field does not pin
     * any screen in memory.
     */
    public static Context mContext;

    /*
        Handler 一定要在主线程Main线程中执行
     */
    private static Handler mHandler; // 执行消息机制的哪个线程 中的 handler 对象 默认表示主线程中的
    /**
     * Set in onCreate from the thread that runs it, so other code can compare the current thread
     * id against it.
     */
    private static long mMainThreadId; // Process.myTid() 特殊 获取是谁的线程中id

    public static List<ClassifyBean.LeftBean> mClassifyBeanList; //首页分类集合

    private static List<BussinessMerDetailsBean.DataBean.ProListBean> mTaoCanList;

    /**
     * Filled by other code through getMyListActivity; exit walks this list but never empties it.
     */
    private static List<Activity> mActivtiyList;     //退出应用程序时保存所有添加了的activity

    public static List<ProductInfo> mStockAttriList;  //之前保留的规格集合

    private static DecimalFormat mDf;  //保留两位小数的 DecimalFormat对象

    private static List<CenterPeriodBean.PeriodDataBean> mMethodList;

    private static List<String> mCityList;
    private static Map<String, String> mCityMap;  //中心城市列表
    private static List<String> mHistoryList;
    private static Map<Integer, String> mHistoryMap;    //历史记录
    /**
     * Created as a LinkedHashMap, so iteration follows insertion order.
     */
    private static Map<String, Integer> mShopMap;   //用于修改商家信息保存之前选择的id
    private static Map<String, String> mRemarkMap;   //用于退款保存退款原因

    /**
     * Both maps are keyed by a Long id with an Integer count as the value.
     */
    private static Map<Long, Integer> mGoodsMap;   //用于购物车中保存客户买的商品数量
    private static Map<Long, Integer> mGoodsSharesMap;   //用于首页批发购物车中保存客户买的商品数量

    public static boolean mIsShowMain; //用于控制在关于本方和协议界面 再按返回时应该怎样关闭

    private static boolean isSelectLocationCity;   //是否选择过中心城市

    public static boolean isSelectLocationCity() {
        return isSelectLocationCity;
    }

    public static void setIsSelectLocationCity(boolean isSelectLocationCity) {
        MyApplication.isSelectLocationCity = isSelectLocationCity;
    }

    public static List<Activity> getMyListActivity(){
        // Returns the live list itself, so adding to the result registers an activity for exit.
        return mActivtiyList;
    }

    public static List<BussinessMerDetailsBean.DataBean.ProListBean> getMyTaoCanList(){
        return mTaoCanList;
    }

    public static Map<Long, Integer> getGoodsMap() {
        return mGoodsMap;
    }

    public static Map<Long, Integer> getmGoodsSharesMap() {
        return mGoodsSharesMap;
    }

    public static Map<String, Integer> getShopMap() {
        return mShopMap;
    }

    public static Map<String, String> getRemarkMap() {
        return mRemarkMap;
    }

    public static Map<Integer, String> getHistoryMap() {
        return mHistoryMap;
    }


    public static List<String> getHistoryList() {
        return mHistoryList;
    }

    public static List<String> getCityList() {
        return mCityList;
    }

    public static Map<String, String> getCityMap() {
        return mCityMap;
    }

    public static List<CenterPeriodBean.PeriodDataBean> getMethodPeriodList() {
        return mMethodList;
    }


    public static List<ProductInfo> getStockAttriList() {
        return mStockAttriList;
    }

    public static List<ClassifyBean.LeftBean> getClassifyBeanList() {
        return mClassifyBeanList;
    }

    public static Context getContext() {
        return mContext;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    public static DecimalFormat getDecimalFormat() {
        return mDf;
    }

    public static long getMainThreadId() {
        return mMainThreadId;
    }

    /**
     * Finishes each registered activity in list order. The list keeps its entries afterwards, so a
     * second call finishes the same objects again.
     */
    public static void exit() {
        for (Activity activity : mActivtiyList) {
            activity.finish();
        }
    }

    @Override
    public void onCreate() {
        // Third-party push and share setup runs first, before any shared state is created.
        JPushInterface.setDebugMode(false); // 关闭调试日志
        JPushInterface.init(this); // 初始化 JPush
        JShareInterface.init(this); // JShareSDK 初始化，必须在调用分享等方法前初始化

        mIsShowMain = false;
        mActivtiyList = new ArrayList<>();  //初始化保存添加了的activity
        mTaoCanList = new ArrayList<>();
        mStockAttriList = new ArrayList<>();  //初始化之前保存之前的规格集合
        // The pattern keeps at least one integer digit and exactly two decimals: 3.456 formats as
        // "3.46" and 0.5 as "0.50".
        mDf = new DecimalFormat("#0.00");
        mMethodList = new ArrayList<>();  //初始化期数
        // LinkedHashMap keeps refund reasons in insertion order.
        mRemarkMap = new LinkedHashMap<>();  //初始化用于退款集合
        mClassifyBeanList = new ArrayList<>();
        mShopMap = new LinkedHashMap<>();  //初始化用于修改商家信息集合
        mHistoryMap = new HashMap<>();  //初始化历史记录
        mCityMap = new HashMap<>();  //初始化中心城市
        mGoodsMap = new HashMap<>();  //初始化保存购物车商品数量
        mGoodsSharesMap = new HashMap<>();  //初始化保存购物车商品数量
        mHistoryList = new ArrayList<>();
        mCityList = new ArrayList<>();
        isSelectLocationCity = false;

        mContext = this.getApplicationContext();
        // A Handler built with no Looper argument binds to the current thread's looper.
        // Application.onCreate runs on the main thread, so posted work runs there.
        mHandler = new Handler();
        mMainThreadId = android.os.Process.myTid();
        super.onCreate();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files in attachBaseContext, which runs before onCreate, so
        // classes loaded by onCreate can be found.
        MultiDex.install(this);
    }
}
