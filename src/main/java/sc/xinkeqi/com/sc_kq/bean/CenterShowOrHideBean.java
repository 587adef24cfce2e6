/*
 * Tells the personal-center screen which sections to show and which tools to list. Data holds
 * DataBean entries, each with three show flags and two tool lists, and every tool is a numeric
 * type and a name.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 个人中心各模块是否显示，以及常用工具、理财工具列表。
 */
public class CenterShowOrHideBean {

    private boolean IsSuccess;
    private String Message;
    /**
     * Declared as a list of flag sets, so the switches can only be read from an element; an empty
     * or null list gives none.
     */
    private List<DataBean> Data;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * 显示开关与工具列表。
     */
    public static class DataBean {

        /**
         * Primitive booleans default to false, so a missing flag reads as false.
         */
        private boolean IsShowLevel;
        private boolean IsShowTempEarning;
        private boolean IsShowAccount;
        private List<CommonToolsBean> CommonTools;
        private List<FinancialToolsBean> FinancialTools;

        public boolean isIsShowLevel() {
            return IsShowLevel;
        }

        public boolean isIsShowTempEarning() {
            return IsShowTempEarning;
        }

        /**
         * Unlike the other two flags, this getter is named isShowAccount, not isIsShowAccount.
         */
        public boolean isShowAccount() {
            return IsShowAccount;
        }

        public List<CommonToolsBean> getCommonTools() {
            return CommonTools;
        }

        public List<FinancialToolsBean> getFinancialTools() {
            return FinancialTools;
        }

        /**
         * 常用工具：类型与名称。
         */
        public static class CommonToolsBean {

            /**
             * CommonToolsBean and FinancialToolsBean have the same shape but are separate classes,
             * so one cannot stand in for the other.
             */
            private int Type;
            private String Name;

            public int getType() {
                return Type;
            }

            public String getName() {
                return Name;
            }
        }

        /**
         * 理财工具：类型与名称。
         */
        public static class FinancialToolsBean {

            private int Type;
            private String Name;

            public int getType() {
                return Type;
            }

            public String getName() {
                return Name;
            }
        }
    }
}
