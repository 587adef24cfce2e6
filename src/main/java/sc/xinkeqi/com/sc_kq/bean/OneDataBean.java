/*
 * Read-only member-level result returned flat, with no Data wrapper: besides IsSuccess and Message
 * it carries the numeric CustomerType, its display name and the Earning4Ratio double.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 预付款（家电维修借款）时查询到的会员等级信息，数据直接放在顶层。
 */
public class OneDataBean {

    private boolean IsSuccess;
    private String Message;
    private int CustomerType;
    private String CustomerTypeName;
    private double Earning4Ratio;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public int getCustomerType() {
        return CustomerType;
    }

    public String getCustomerTypeName() {
        return CustomerTypeName;
    }

    public double getEarning4Ratio() {
        return Earning4Ratio;
    }
}
