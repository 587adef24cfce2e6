/*
 * Holds an earnings account statement: a success flag, a message, three double totals and a list
 * of DetailBean ledger rows. Each row has a type name, a time text, an added and a subtracted
 * amount, a balance and a memo. Only plain accessors exist, so the totals are never computed from
 * the rows.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class CustomerDetailBean {

    private boolean IsSuccess;
    /**
     * EarningBalanceSum, Earning and EarningBalance are set independently, and no relation among
     * them is enforced here.
     */
    private double EarningBalanceSum;
    private double Earning;
    private double EarningBalance;
    private String Message;
    private List<DetailBean> Data;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public double getEarningBalanceSum() {
        return EarningBalanceSum;
    }

    public void setEarningBalanceSum(double EarningBalanceSum) {
        this.EarningBalanceSum = EarningBalanceSum;
    }

    public double getEarning() {
        return Earning;
    }

    public void setEarning(double Earning) {
        this.Earning = Earning;
    }

    public double getEarningBalance() {
        return EarningBalance;
    }

    public void setEarningBalance(double EarningBalance) {
        this.EarningBalance = EarningBalance;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<DetailBean> getData() {
        return Data;
    }

    public void setData(List<DetailBean> Data) {
        this.Data = Data;
    }

    public static class DetailBean {
        private String MoneyTypeName;
        private String DateTime;
        /**
         * Each row keeps an added and a subtracted amount side by side; nothing requires that only
         * one of them be nonzero.
         */
        private double MoneyAdd;
        private double MoneySub;
        /**
         * Balance is a String while MoneyAdd and MoneySub are doubles, so arithmetic with it needs
         * parsing first, and Double.parseDouble throws NumberFormatException on non-numeric text.
         */
        private String Balance;
        private String Memo;

        public String getMoneyTypeName() {
            return MoneyTypeName;
        }

        public void setMoneyTypeName(String MoneyTypeName) {
            this.MoneyTypeName = MoneyTypeName;
        }

        public String getDateTime() {
            return DateTime;
        }

        public void setDateTime(String DateTime) {
            this.DateTime = DateTime;
        }

        public double getMoneyAdd() {
            return MoneyAdd;
        }

        public void setMoneyAdd(double MoneyAdd) {
            this.MoneyAdd = MoneyAdd;
        }

        public double getMoneySub() {
            return MoneySub;
        }

        public void setMoneySub(double MoneySub) {
            this.MoneySub = MoneySub;
        }

        public String getBalance() {
            return Balance;
        }

        public void setBalance(String Balance) {
            this.Balance = Balance;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }
    }
}
