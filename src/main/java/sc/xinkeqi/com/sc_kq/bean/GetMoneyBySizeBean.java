/*
 * Carries a price lookup result: a success flag, GoodPrice and PVValue as doubles and a Message,
 * each read and written directly with no checks. Doubles default to 0.0, so an unset price cannot
 * be told apart from a real zero.
 */
package sc.xinkeqi.com.sc_kq.bean;

public class GetMoneyBySizeBean {

  private boolean IsSuccess;
  private double GoodPrice;
  private String Message;
  private double PVValue;

  public boolean isIsSuccess() {
    return IsSuccess;
  }

  public void setIsSuccess(boolean IsSuccess) {
    this.IsSuccess = IsSuccess;
  }

  public double getGoodPrice() {
    return GoodPrice;
  }

  public void setGoodPrice(double GoodPrice) {
    this.GoodPrice = GoodPrice;
  }

  public double getPVValue() {
    return PVValue;
  }

  public void setPVValue(double PVValue) {
    this.PVValue = PVValue;
  }

  public String getMessage() {
    return Message;
  }

  public void setMessage(String Message) {
    this.Message = Message;
  }
}
