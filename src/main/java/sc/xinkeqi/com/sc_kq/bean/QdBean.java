/*
 * Read-only wallet-binding reply whose success is an int status code, so callers compare getCode
 * with 200 rather than test a flag.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 钱包服务器返回的绑定地址：code 为 200 表示成功，data 为钱包地址。
 */
public class QdBean {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
