/*
 * Holds a response with an error code, a message and a list of named, coded places, each with an
 * int count of merchants.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 城市列表，或某城市下的区县列表（带商家数量）。
 * 错误码 ErrorCode 为 "0" 表示成功，否则 ErrorMessage 为提示信息。
 */
public class BussCityBean {

    private String ErrorCode;
    private String ErrorMessage;
    private List<DataBean> Data;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * 城市或区县：名称、编码、商家数量。
     */
    public static class DataBean {

        private String name;
        /**
         * Kept as a String, so leading zeros in a place code are preserved.
         */
        private String code;
        private int mercount;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public int getMercount() {
            return mercount;
        }
    }
}
