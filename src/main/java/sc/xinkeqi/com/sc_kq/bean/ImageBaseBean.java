/*
 * Read-only result of the image-server base address request: IsSuccess and Message report the
 * outcome, and Data carries the address string.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 图片服务器的基础地址，Data 为地址字符串。
 */
public class ImageBaseBean {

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
