/*
 * Wraps a success flag, a message and a list of DataBean rows, each row holding department names
 * and money amounts as doubles. Every member only stores and returns values. None of them
 * computes, checks or links one amount to another, so any relation between amounts, such as
 * between BigBackedMoney and BigNoBackMoney, is left to the callers.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class CenterCustomerTempBean {
    private boolean IsSuccess;
    private String Message;
    private List<DataBean> Data;

    /**
     * The getter name is the is prefix joined to the property name IsSuccess, which gives
     * isIsSuccess. It returns false when the flag was never set.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Returns the stored list itself, or null when setData was never called. Adding or removing
     * items through it changes the list this bean holds.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {

        /**
         * Every double here reads 0.0 until set, so a missing amount and a real zero look the
         * same.
         */
        private double BigTempMoney;
        private double SmallTempMoney;
        private double MyTempMoneyNoVirtual;
        private double UpGradeNeed;
        private double UpGradeSmallNeed;
        private String BigDepartmentName;
        private double BigNeedBackMoney;
        private double BigBackedMoney;
        private double BigNoBackMoney;
        /**
         * Percent is stored exactly as given; nothing here scales it or limits its range.
         */
        private double Percent;
        private String SmallDepartmentName;

        public double getBigTempMoney() {
            return BigTempMoney;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the bare
         * name on the left is the field. Renaming the parameter to BigTempMoney would turn this
         * into a self-assignment and leave the field at 0.0.
         */
        public void setBigTempMoney(double bigTempMoney) {
            BigTempMoney = bigTempMoney;
        }

        public double getSmallTempMoney() {
            return SmallTempMoney;
        }

        public void setSmallTempMoney(double SmallTempMoney) {
            this.SmallTempMoney = SmallTempMoney;
        }

        public double getMyTempMoneyNoVirtual() {
            return MyTempMoneyNoVirtual;
        }

        public void setMyTempMoneyNoVirtual(double MyTempMoneyNoVirtual) {
            this.MyTempMoneyNoVirtual = MyTempMoneyNoVirtual;
        }

        public double getUpGradeNeed() {
            return UpGradeNeed;
        }

        public void setUpGradeNeed(double UpGradeNeed) {
            this.UpGradeNeed = UpGradeNeed;
        }

        public double getUpGradeSmallNeed() {
            return UpGradeSmallNeed;
        }

        public void setUpGradeSmallNeed(double UpGradeSmallNeed) {
            this.UpGradeSmallNeed = UpGradeSmallNeed;
        }

        public double getPercent() {
            return Percent;
        }

        public void setPercent(double Percent) {
            this.Percent = Percent;
        }

        public String getBigDepartmentName() {
            return BigDepartmentName;
        }

        public void setBigDepartmentName(String BigDepartmentName) {
            this.BigDepartmentName = BigDepartmentName;
        }

        public String getSmallDepartmentName() {
            return SmallDepartmentName;
        }

        public void setSmallDepartmentName(String SmallDepartmentName) {
            this.SmallDepartmentName = SmallDepartmentName;
        }

        public double getBigNeedBackMoney() {
            return BigNeedBackMoney;
        }

        /**
         * Uses the same case-based naming as setBigTempMoney, and so do the two setters below.
         */
        public void setBigNeedBackMoney(double bigNeedBackMoney) {
            BigNeedBackMoney = bigNeedBackMoney;
        }

        public double getBigBackedMoney() {
            return BigBackedMoney;
        }

        public void setBigBackedMoney(double bigBackedMoney) {
            BigBackedMoney = bigBackedMoney;
        }

        public double getBigNoBackMoney() {
            return BigNoBackMoney;
        }

        public void setBigNoBackMoney(double bigNoBackMoney) {
            BigNoBackMoney = bigNoBackMoney;
        }
    }
}
