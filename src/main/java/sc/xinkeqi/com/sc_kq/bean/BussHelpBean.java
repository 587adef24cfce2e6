/*
 * Models merchant help content as a two-level list. Each DataBean is a category with a name and an
 * order, and holds its own list of GuiListBean guides, each with a title and a page address.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 商家帮助：分类及每类下的指南。
 * 错误码 ErrorCode 为 "0" 表示成功，否则 ErrorMessage 为提示信息。
 */
public class BussHelpBean {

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
     * 一个分类，typeOrder 为数字字符串。
     */
    public static class DataBean {

        private String typeName;
        /**
         * The order is a string, so sorting on it directly compares text: "10" sorts before "9"
         * unless it is parsed to an int first.
         */
        private String typeOrder;
        private List<GuiListBean> guiList;

        public String getTypeName() {
            return typeName;
        }

        public String getTypeOrder() {
            return typeOrder;
        }

        public List<GuiListBean> getGuiList() {
            return guiList;
        }

        /**
         * 一篇指南：标题与页面地址。
         */
        public static class GuiListBean {

            private String guideTitle;
            private String guideUrl;

            public String getGuideTitle() {
                return guideTitle;
            }

            public String getGuideUrl() {
                return guideUrl;
            }
        }
    }
}
