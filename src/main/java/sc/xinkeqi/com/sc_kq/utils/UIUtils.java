/*
 * Shared static UI helpers: running work on the main thread, toasts, dp/px conversion, comma joins
 * for request parameters, and DES encryption with Base64 output. They also include regex checks
 * and masking for phone numbers, emails and ID numbers, coloured and resized price text built from
 * spans, and a SharedPreferences wrapper. The context, handler, decimal format and global
 * collections are read from MyApplication on each call. Every text helper returns a new
 * SpannableString.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.bean.BussinessMerDetailsBean;
import sc.xinkeqi.com.sc_kq.bean.CenterPeriodBean;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;

/**
 * 和UI相关的工具类：全局上下文、主线程任务、Toast、尺寸换算、价格文字样式、输入校验，
 * 以及对 MyApplication 中全局集合的访问。
 */
public class UIUtils {

    /**
     * 本地保存的配置（SharedPreferences 文件 "config"），各界面之间也通过它传值。
     */
    public static final SpStore mSp = new SpStore();

    /**
     * 登录、支付等密码提交前用 DES(ECB/PKCS5Padding) 加密，密文做 Base64(NO_WRAP)。
     * 服务端用同一把 8 字节密钥解密。
     */
    private static final String DES_KEY = "xkq_sckq";

    /**
     * Colours for the price and text spans. SMALL_SIZE shrinks the "¥" and the decimal part to 70%
     * of the surrounding text size.
     */
    private static final int PRICE_RED = Color.parseColor("#FF3C35");
    private static final int PRICE_ORANGE = Color.parseColor("#FF7700");
    private static final int TEXT_GRAY = Color.parseColor("#999999");
    private static final float SMALL_SIZE = 0.7f;

    /**
     * 得到上下文
     */
    public static Context getContext() {
        return MyApplication.getContext();
    }

    /**
     * 保留两位小数的格式，例如 5 显示 "5.00"
     */
    public static DecimalFormat getDecimalFormat() {
        return MyApplication.getDecimalFormat();
    }

    /**
     * 安全地执行一个任务：当前在主线程就直接执行，否则交给主线程的 handler 执行。
     */
    public static void postTaskSafely(Runnable task) {
        // Comparing loopers tells whether the caller is on the main thread. On the main thread the
        // task runs synchronously; other threads get it queued and return before it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MyApplication.getHandler().post(task);
        }
    }

    /**
     * 弹出短 Toast，可以在任何线程调用
     */
    public static void showToast(final Context context, final String msg) {
        // A Toast needs a looper thread, so even background callers go through postTaskSafely.
        postTaskSafely(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * dip 转 px
     */
    public static int dip2Px(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest. At density 1.5, 10 dip gives 15 px and 3
        // dip gives 5 px (4.5 + 0.5).
        return (int) (dip * density + 0.5f);
    }

    /**
     * px 转 dip
     */
    public static int px2Dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 45 px at density 3.0 gives 15 dip.
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * 设置控件的外边距（单位 px），控件的 LayoutParams 必须是 MarginLayoutParams
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose LayoutParams carry no margins are left unchanged, without an error.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // requestLayout is needed because editing the params object in place does not start a
            // new layout pass by itself.
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * 记录打开的 activity，退出程序时统一 finish
     */
    public static void addActivity(Activity activity) {
        MyApplication.getMyListActivity().add(activity);
    }

    // ------------------------- MyApplication 中的全局集合 -------------------------

    /** 商家套餐的已选集合 */
    public static List<BussinessMerDetailsBean.DataBean.ProListBean> getTaoCanList() {
        return MyApplication.getMyTaoCanList();
    }

    /** 期数集合 */
    public static List<CenterPeriodBean.PeriodDataBean> getMethodList() {
        return MyApplication.getMethodPeriodList();
    }

    /** 待入库商品的规格集合 */
    public static List<ProductInfo> getStockAttriList() {
        return MyApplication.getStockAttriList();
    }

    /** 中心城市名 -> 城市编码 */
    public static Map<String, String> getCityMap() {
        return MyApplication.getCityMap();
    }

    /** 中心城市名列表 */
    public static List<String> getCityList() {
        return MyApplication.getCityList();
    }

    /** 城市选择的历史记录 */
    public static List<String> getHistoryList() {
        return MyApplication.getHistoryList();
    }

    /** 下单时的店铺：店铺名 -> 店铺id */
    public static Map<String, Integer> getShopMap() {
        return MyApplication.getShopMap();
    }

    /** 下单时的店铺留言：店铺id -> 留言 */
    public static Map<String, String> getRemarkMap() {
        return MyApplication.getRemarkMap();
    }

    /** 购物车中选中的商品：商品详情id -> 数量 */
    public static Map<Long, Integer> getMap() {
        return MyApplication.getGoodsMap();
    }

    /** 购物车中选中的商品：商品详情id -> 是否股票支付(1/0) */
    public static Map<Long, Integer> getGoodsShareMap() {
        return MyApplication.getmGoodsSharesMap();
    }

    /** 是否已经选择过中心城市 */
    public static boolean getIsSelectLocationCity() {
        return MyApplication.isSelectLocationCity();
    }

    // ------------------------- 请求参数的拼接 -------------------------

    /**
     * map 的所有 key 用逗号连接，例如 {12=1, 34=2} 得到 "12,34"
     */
    public static String getMapKey(Map<?, ?> map) {
        // For the same unchanged map, keySet and values iterate in the same order, so the outputs
        // of getMapKey and getMapValue line up pair by pair.
        return join(map.keySet());
    }

    /**
     * map 的所有 value 用逗号连接，顺序与 getMapKey 相同，例如 {12=1, 34=2} 得到 "1,2"
     */
    public static String getMapValue(Map<?, ?> map) {
        return join(map.values());
    }

    /**
     * 店铺名 -> 店铺id 的 map，把店铺id 用逗号连接
     */
    public static String getShopIdForMapValue(Map<String, Integer> shopMap) {
        return join(shopMap.values());
    }

    /**
     * 店铺id -> 留言 的 map，把留言用逗号连接
     */
    public static String getRemarkForMapValue(Map<String, String> remarkMap) {
        return join(remarkMap.values());
    }

    /**
     * 商品详情id 集合用逗号连接，例如 [3, 8] 得到 "3,8"
     */
    public static String getDetailsIdForList(List<Long> ids) {
        return join(ids);
    }

    private static String join(Collection<?> items) {
        // No separator follows the last element. An empty collection gives "", and null elements
        // print as "null".
        StringBuilder sb = new StringBuilder();
        Iterator<?> it = items.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    // ------------------------- 加密 -------------------------

    /**
     * DES 加密字符串（UTF-8），返回 Base64 密文
     */
    public static String getDesStr(String str) throws Exception {
        // DESKeySpec uses the first 8 bytes of the key. PKCS5 padding rounds the output up to a
        // multiple of 8 bytes, so a 5-byte input gives 8 bytes of ciphertext (12 Base64
        // characters) and an 8-byte input gives 16 bytes.
        DESKeySpec keySpec = new DESKeySpec(DES_KEY.getBytes(Charset.forName("UTF-8")));
        SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(str.getBytes(Charset.forName("UTF-8")));
        // NO_WRAP keeps the Base64 text on one line, so it can be sent as a single field value.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    // ------------------------- 校验 -------------------------

    /**
     * 手机号格式不正确时返回 true（正确格式：1 开头的 11 位数字，第二位 3-9）
     */
    public static boolean isFormater(String phone) {
        // null counts as badly formatted, because isMobile rejects it.
        return !isMobile(phone);
    }

    /**
     * 是否为手机号
     */
    public static boolean isMobile(String number) {
        // "13812345678" matches; "12812345678" fails on its second digit, and a 10-digit number
        // fails on length.
        return number != null && number.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 是否为固定电话，例如 0755-12345678、075512345678、12345678
     */
    public static boolean isPhone(String number) {
        // An optional area code (0 plus 2–3 digits, optional hyphen) is followed by 7–8 digits
        // that must not start with 0. So "0755-01234567" fails.
        return number != null && number.matches("^(0\\d{2,3}-?)?[1-9]\\d{6,7}$");
    }

    /**
     * 是否为邮箱
     */
    public static boolean isEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /**
     * 身份证号：15 位数字，或 17 位数字加一位数字/X
     */
    public static boolean personIdValidation(String id) {
        // Only length and characters are checked, so any 17 digits followed by a digit, X or x
        // pass.
        return id != null && id.matches("^(\\d{15}|\\d{17}[\\dXx])$");
    }

    /**
     * 隐藏手机号第 4 到 7 位，例如 "13812345678" 显示 "138****5678"
     */
    public static String replaceMobile(String mobile) {
        // null becomes "", and strings of three or fewer characters come back unmasked.
        if (mobile == null || mobile.length() <= 3) {
            return mobile == null ? "" : mobile;
        }
        // Shorter inputs still get four stars: both "1381234" and "13812" give "138****".
        return mobile.substring(0, 3) + "****" + mobile.substring(Math.min(7, mobile.length()));
    }

    /**
     * 隐藏邮箱用户名中间部分，例如 "abcdef@qq.com" 显示 "ab****@qq.com"
     */
    public static String replaceEmail(String email) {
        // Empty input, input without '@', or input starting with '@' is returned unchanged.
        if (TextUtils.isEmpty(email) || email.indexOf('@') <= 0) {
            return email;
        }
        int at = email.indexOf('@');
        int keep = at > 2 ? 2 : 1;
        return email.substring(0, keep) + "****" + email.substring(at);
    }

    // ------------------------- 文字样式 -------------------------

    /**
     * 红色价格："¥" 和小数部分小字，例如 "12.50" 显示 "¥12.50"
     */
    public static SpannableString getPrice(String money) {
        return price(money, PRICE_RED, true, false);
    }

    /**
     * 红色价格，只有 "¥" 小字
     */
    public static SpannableString getRedPriceFirstSmall(String money) {
        return price(money, PRICE_RED, false, false);
    }

    /**
     * 橙色价格："¥" 和小数部分小字
     */
    public static SpannableString getOrangePrice(String money) {
        return price(money, PRICE_ORANGE, true, false);
    }

    /**
     * 橙色价格："¥" 为上标小字，小数部分小字
     */
    public static SpannableString getOrangePriceSuper(String money) {
        return price(money, PRICE_ORANGE, true, true);
    }

    /**
     * 白色价格："¥" 和小数部分小字
     */
    public static SpannableString getWhitePrice(String money) {
        return price(money, Color.WHITE, true, false);
    }

    private static SpannableString price(String money, int color, boolean smallDecimals, boolean superYuan) {
        // A null money gives "¥null". The "¥" always sits at index 0, so any dot found lies after
        // it.
        String text = "¥" + money;
        SpannableString str = new SpannableString(text);
        str.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span covers the whole text; the size and superscript spans overlap it only on
        // the "¥" and the decimals.
        str.setSpan(new RelativeSizeSpan(SMALL_SIZE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (superYuan) {
            str.setSpan(new SuperscriptSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Only the first dot counts. "12.50" becomes "¥12.50" with ".50" shrunk from index 3 to 6,
        // and money without a dot keeps full-size digits.
        int dot = text.indexOf('.');
        if (smallDecimals && dot > 0) {
            str.setSpan(new RelativeSizeSpan(SMALL_SIZE), dot, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return str;
    }

    /**
     * 末尾的文字（数字后面的部分）显示灰色，例如 "12/30人" 中的 "人"
     */
    public static SpannableString lastTextGray(String text) {
        return colorRange(text, lastTextStart(text), text.length(), TEXT_GRAY);
    }

    /**
     * 末尾的文字（数字后面的部分）显示白色，例如 "1200.00累积积分" 中的 "累积积分"
     */
    public static SpannableString lastTextWhite(String text) {
        return colorRange(text, lastTextStart(text), text.length(), Color.WHITE);
    }

    /**
     * 前五个字显示橙色
     */
    public static SpannableString firstFiveOrange(String text) {
        // Texts shorter than five characters are coloured in full.
        return colorRange(text, 0, Math.min(5, text.length()), PRICE_ORANGE);
    }

    /**
     * 前两个字和后两个字显示橙色，例如 "还差3升级" 中的 "还差" 和 "升级"
     */
    public static SpannableString firstAndLastTwoOrange(String text) {
        SpannableString str = colorRange(text, 0, Math.min(2, text.length()), PRICE_ORANGE);
        // For "还差3升级" (length 5) the two spans cover 0–2 and 3–5. For texts under four characters
        // the two ranges overlap.
        str.setSpan(new ForegroundColorSpan(PRICE_ORANGE), Math.max(0, text.length() - 2), text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * 末尾连续的非数字文字的起始位置
     */
    private static int lastTextStart(String text) {
        // Walks back from the end while the chars are not digits, '.' or '/'. "12/30人" stops at 5
        // and "1200.00累积积分" stops at 7. Text ending in a digit returns its length, so no span is
        // set.
        int i = text.length();
        while (i > 0) {
            char c = text.charAt(i - 1);
            if (Character.isDigit(c) || c == '.' || c == '/') {
                break;
            }
            i--;
        }
        return i;
    }

    private static SpannableString colorRange(String text, int start, int end, int color) {
        SpannableString str = new SpannableString(text);
        // Empty ranges are skipped because setSpan rejects an exclusive-exclusive span of zero
        // length.
        if (start < end) {
            str.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return str;
    }

    // ------------------------- 本地配置 -------------------------

    /**
     * SharedPreferences 的读写，每次写入立即提交
     */
    public static class SpStore {

        private static final String NAME = "config";

        /**
         * Looked up on every call through the application context. Android returns the same cached
         * SharedPreferences object for a given name.
         */
        private SharedPreferences getSp() {
            return getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }

        public void putString(String key, String value) {
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a later get sees the new value even before the write finishes.
            getSp().edit().putString(key, value).apply();
        }

        public String getString(String key, String defValue) {
            return getSp().getString(key, defValue);
        }

        public void putInt(String key, int value) {
            getSp().edit().putInt(key, value).apply();
        }

        /**
         * Reading a key that was stored under a different type throws ClassCastException.
         */
        public int getInt(String key, int defValue) {
            return getSp().getInt(key, defValue);
        }

        public void putLong(String key, long value) {
            getSp().edit().putLong(key, value).apply();
        }

        public long getLong(String key, long defValue) {
            return getSp().getLong(key, defValue);
        }

        public void putBoolean(String key, boolean value) {
            getSp().edit().putBoolean(key, value).apply();
        }

        public boolean getBoolean(String key, boolean defValue) {
            return getSp().getBoolean(key, defValue);
        }
    }
}
