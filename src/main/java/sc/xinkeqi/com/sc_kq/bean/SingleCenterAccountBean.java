/*
 * Holds an account reply: a success flag and a message, eleven double figures, and five further
 * strings, each reached through a plain getter and setter with no validation. Unset doubles read
 * 0.0 and unset strings read null, so a missing figure cannot be told apart from a real zero.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 类功能描述：单点登录获取的账户信息
 */

public class SingleCenterAccountBean {

    private double ConsumeEarningBalance;
    private double EarningBalanceSum;
    /**
     * Read through isIsSuccess, which keeps the Is of the field and adds the is prefix; false when
     * never set.
     */
    private boolean IsSuccess;
    private String Message;
    private double NewMyMoney;
    private double SumMyMoney;
    /**
     * TempNewCount and TempSumCount are doubles like the money fields, so a cast to int truncates;
     * for example, 2.9 becomes 2.
     */
    private double TempNewCount;
    private double TempNewEarning3;
    private double TempNewMoney;
    private double TempSumCount;
    private double TempSumEarning3;
    private double TempSumMoney;
    /**
     * IsActivation is a String, not a boolean like IsSuccess, so it is compared as text and is
     * null when unset.
     */
    private String IsActivation;
    private String CustomerTypeName;
    private double FuXiaoYMoney;
    private String NetName;
    private String ReallsyName;
    private String IdCard;

    /**
     * The fields declared last have their accessors first; the order carries no meaning for any
     * shown code.
     */
    public String getReallsyName() {
        return ReallsyName;
    }

    /**
     * Setters for the later fields take lower-case parameters and assign to the capitalised field
     * without this, while the earlier setters reuse the field name and need this.
     */
    public void setReallsyName(String reallsyName) {
        ReallsyName = reallsyName;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public double getFuXiaoYMoney() {
        return FuXiaoYMoney;
    }

    public void setFuXiaoYMoney(double fuXiaoYMoney) {
        FuXiaoYMoney = fuXiaoYMoney;
    }

    public String getNetName() {
        return NetName;
    }

    public void setNetName(String netName) {
        NetName = netName;
    }

    public String getIsActivation() {
        return IsActivation;
    }

    public void setIsActivation(String isActivation) {
        IsActivation = isActivation;
    }

    public String getCustomerTypeName() {
        return CustomerTypeName;
    }

    public void setCustomerTypeName(String customerTypeName) {
        CustomerTypeName = customerTypeName;
    }

    public double getConsumeEarningBalance() {
        return ConsumeEarningBalance;
    }

    public void setConsumeEarningBalance(double ConsumeEarningBalance) {
        this.ConsumeEarningBalance = ConsumeEarningBalance;
    }

    public double getEarningBalanceSum() {
        return EarningBalanceSum;
    }

    public void setEarningBalanceSum(double EarningBalanceSum) {
        this.EarningBalanceSum = EarningBalanceSum;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public double getNewMyMoney() {
        return NewMyMoney;
    }

    public void setNewMyMoney(double NewMyMoney) {
        this.NewMyMoney = NewMyMoney;
    }

    public double getSumMyMoney() {
        return SumMyMoney;
    }

    public void setSumMyMoney(double SumMyMoney) {
        this.SumMyMoney = SumMyMoney;
    }

    public double getTempNewCount() {
        return TempNewCount;
    }

    public void setTempNewCount(double TempNewCount) {
        this.TempNewCount = TempNewCount;
    }

    public double getTempNewEarning3() {
        return TempNewEarning3;
    }

    public void setTempNewEarning3(double TempNewEarning3) {
        this.TempNewEarning3 = TempNewEarning3;
    }

    public double getTempNewMoney() {
        return TempNewMoney;
    }

    public void setTempNewMoney(double TempNewMoney) {
        this.TempNewMoney = TempNewMoney;
    }

    public double getTempSumCount() {
        return TempSumCount;
    }

    public void setTempSumCount(double TempSumCount) {
        this.TempSumCount = TempSumCount;
    }

    public double getTempSumEarning3() {
        return TempSumEarning3;
    }

    public void setTempSumEarning3(double TempSumEarning3) {
        this.TempSumEarning3 = TempSumEarning3;
    }

    public double getTempSumMoney() {
        return TempSumMoney;
    }

    public void setTempSumMoney(double TempSumMoney) {
        this.TempSumMoney = TempSumMoney;
    }
}
