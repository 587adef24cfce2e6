/*
 * Wraps the list of merchant types, each a code and a display name, behind the usual error code
 * and message.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 商家类型列表。
 * 错误码 ErrorCode 为 "0" 表示成功，否则 ErrorMessage 为提示信息。
 */
public class BussMerStyleBean {

    private String ErrorCode;
    private String ErrorMessage;
    private List<DataBean> Data;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    /**
     * Nothing here supplies a default, so this is null if the list was absent; check before
     * iterating.
     */
    public List<DataBean> getData() {
        return Data;
    }

    /**
     * 商家类型：编码与名称。
     */
    public static class DataBean {

        private String typeCode;
        private String typeName;

        public String getTypeCode() {
            return typeCode;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
