/*
 * Returns the URL of a product's picture-and-text detail page in Data, with IsSuccess and Message
 * giving the outcome.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 商品图文详情页地址，Data 为页面 URL。
 */
public class DetailsUrlBean {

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
