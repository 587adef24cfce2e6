package sc.xinkeqi.com.sc_kq.bean;

/**
 * 新商家的商户编号，Data 即编号。
 * 错误码 ErrorCode 为 "0" 表示成功，否则 ErrorMessage 为提示信息。
 */
public class BussMerBean {

    private String ErrorCode;
    private String ErrorMessage;
    private String Data;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getData() {
        return Data;
    }
}
