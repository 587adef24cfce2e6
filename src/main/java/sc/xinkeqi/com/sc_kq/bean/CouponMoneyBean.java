/*
 * Carries the outcome of one money query: a success flag, a MoneySum amount as a double and a
 * Message, read and written directly with no checks; the boolean getter is named isIsSuccess after
 * its field.
 */
package sc.xinkeqi.com.sc_kq.bean;

public class CouponMoneyBean {

    private boolean IsSuccess;
    private double MoneySum;
    private String Message;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public double getMoneySum() {
        return MoneySum;
    }

    public void setMoneySum(double MoneySum) {
        this.MoneySum = MoneySum;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
