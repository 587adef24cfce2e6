/*
 * Plain holder for one trace node, made of a time string and a description string, which
 * LogisticsAdapter reads when it fills a row.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.logistics;

/**
 * 物流轨迹中的一个节点：时间与描述。
 */
public class LogisticsInfo {

    private String dateTime;
    private String info;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
