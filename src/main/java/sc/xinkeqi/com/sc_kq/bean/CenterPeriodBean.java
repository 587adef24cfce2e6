/*
 * Returns member period entries, each a numeric period with display text. It also serves as the
 * order-count response, where Count0 to Count2 carry the counts.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 会员期数列表的返回实体；订单数量接口也用它，三个数量分别在 Count0（待付款）、Count1（待发货）、
 * Count2（待收货）中。
 */
public class CenterPeriodBean {

    private boolean IsSuccess;
    private String Message;
    private List<PeriodDataBean> Data;
    /**
     * Ints default to 0, so in a period-list response these counts read 0 rather than missing.
     */
    private int Count0;
    private int Count1;
    private int Count2;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public List<PeriodDataBean> getData() {
        return Data;
    }

    public int getCount0() {
        return Count0;
    }

    public int getCount1() {
        return Count1;
    }

    public int getCount2() {
        return Count2;
    }

    /**
     * 一期：期号 Number 与显示用的文字 NumberStr。
     */
    public static class PeriodDataBean {

        private int Number;
        private String NumberStr;

        public int getNumber() {
            return Number;
        }

        public String getNumberStr() {
            return NumberStr;
        }

        /**
         * Only the text can be set; Number keeps its received value, so a relabelled period keeps
         * its number.
         */
        public void setNumberStr(String numberStr) {
            NumberStr = numberStr;
        }
    }
}
