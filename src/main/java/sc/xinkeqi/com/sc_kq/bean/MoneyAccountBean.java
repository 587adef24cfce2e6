/*
 * Holds a parsed earnings response: a success flag, a message and three double amounts whose
 * meanings the comment below lists. Setters store their argument unchecked, and a fresh instance
 * reads false, 0.0 and null.
 */
package sc.xinkeqi.com.sc_kq.bean;

public class MoneyAccountBean {

    /**
     * IsSuccess true/false
     * Earning	0	总收益
     * EarningBalance	308.32	收益余额
     * EarningBalanceSum	418.00	累计提现金额
     * Message	操作成功	状态描述
     */
    private boolean IsSuccess;
    /**
     * Amounts are kept as doubles exactly as parsed; nothing here derives one amount from another.
     */
    private double Earning;
    private double EarningBalance;
    private double EarningBalanceSum;
    private String Message;


    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public double getEarningBalanceSum() {
        return EarningBalanceSum;
    }

    public void setEarningBalanceSum(double earningBalanceSum) {
        EarningBalanceSum = earningBalanceSum;
    }

    public double getEarning() {
        return Earning;
    }

    public void setEarning(double earning) {
        Earning = earning;
    }

    public double getEarningBalance() {
        return EarningBalance;
    }

    public void setEarningBalance(double earningBalance) {
        EarningBalance = earningBalance;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
