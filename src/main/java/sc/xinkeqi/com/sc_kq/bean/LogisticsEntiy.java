/*
 * Read-only courier tracking result: callers compare getMessage with "ok" before reading getData,
 * a list of DataBean entries that each pair a time string with its track text.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 快递查询结果：message 为 "ok" 表示查询成功，data 为物流轨迹。
 */
public class LogisticsEntiy {

    private String message;
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条物流轨迹：时间与内容。
     */
    public static class DataBean {

        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}
