/*
 * Same IsSuccess, Message and Data shape as ImageBaseBean, but Data here is only a prefix rather
 * than a complete address.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 推广注册的地址前缀，Data 后面拼上会员 id 即为推广链接。
 */
public class RegisterTGBean {

    private boolean IsSuccess;
    private String Message;
    private String Data;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public String getData() {
        return Data;
    }
}
