/*
 * Date helpers built on SimpleDateFormat in the default locale and time zone. They compute the
 * remaining payment time of a pending order, split timestamp differences into days, hours, minutes
 * and seconds, count whole days between dates, and format past dates as yyyyMMdd. Each call
 * creates its own formatter.
 */
package sc.xinkeqi.com.sc_kq.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 待付款订单的付款期限：下单后 24 小时
     */
    private static final long PAY_TIME_LIMIT = 24 * HOUR;

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    /**
     * 待付款订单剩余的付款时间：从下单时间（yyyy-MM-dd HH:mm:ss）起 24 小时，减去已经过去的时间。
     *
     * @return {天, 时, 分, 秒}，已超时则全为 0
     */
    public static long[] getTime(String createDatetime) throws ParseException {
        // A parse failure is thrown to the caller here, unlike in getDistanceTimes, which catches
        // it.
        Date create = new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(createDatetime);
        long left = create.getTime() + PAY_TIME_LIMIT - System.currentTimeMillis();
        // Clamping to zero makes an expired order yield {0, 0, 0, 0} instead of negative parts.
        return split(Math.max(0, left));
    }

    /**
     * 两个时间（yyyy-MM-dd HH:mm:ss）之间相差的时间，endTime 减 beginTime。
     *
     * @return {天, 时, 分, 秒}，时间格式不对时全为 0
     */
    public static long[] getDistanceTimes(String beginTime, String endTime) {
        SimpleDateFormat df = new SimpleDateFormat(DATE_TIME, Locale.getDefault());
        try {
            // If endTime is earlier than beginTime, diff is negative. split then returns every
            // part negative or zero, because Java division truncates toward zero.
            long diff = df.parse(endTime).getTime() - df.parse(beginTime).getTime();
            return split(diff);
        } catch (ParseException e) {
            e.printStackTrace();
            return new long[]{0, 0, 0, 0};
        }
    }

    /**
     * 两个日期（yyyy-MM-dd，后面可以带时间）相差的天数，date1 减 date2；date1 早于 date2 时为负数。
     * 日期格式不对时返回 0。
     */
    public static long getDistanceDays(String date1, String date2) {
        SimpleDateFormat df = new SimpleDateFormat(DATE, Locale.getDefault());
        try {
            // Only the text before the first space is parsed. So "2017-01-10 08:00:00" minus
            // "2017-01-08" gives 2 days.
            long diff = df.parse(date1.trim().split(" ")[0]).getTime() - df.parse(date2.trim().split(" ")[0]).getTime();
            return diff / DAY;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 一周前的日期，格式 yyyyMMdd，例如 "20170105"
     */
    public static String lastWeek() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -7);
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(c.getTime());
    }

    /**
     * months 个月前的日期，格式 yyyyMMdd
     */
    public static String lastMonth(int months) {
        Calendar c = Calendar.getInstance();
        // Calendar.add clamps the day to the target month, so one month before March 31 lands on
        // the last day of February.
        c.add(Calendar.MONTH, -months);
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(c.getTime());
    }

    private static long[] split(long millis) {
        // Each part comes from the remainder left by the next larger unit. For example, 90061000
        // ms gives {1, 1, 1, 1}.
        long day = millis / DAY;
        long hour = millis % DAY / HOUR;
        long min = millis % HOUR / MINUTE;
        long s = millis % MINUTE / SECOND;
        return new long[]{day, hour, min, s};
    }
}
