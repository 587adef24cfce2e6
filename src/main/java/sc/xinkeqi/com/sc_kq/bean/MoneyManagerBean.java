/*
 * Holds a money-account result as plain data: an outer object with two double totals, a success
 * flag, a message and a list of detail records, plus a nested static class that describes one
 * record through amounts, counts, IDs, names, bank and region fields, and dates kept as text.
 * Neither class computes anything; each method only returns or overwrites one field. A caller
 * creates an instance, fills it through setters in any order and reads it back. A field that is
 * never set reads as Java's default: 0 or 0.0, false, or null. The outer object reaches its
 * records only through the list reference it stores.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 钱包bean
 */

public class MoneyManagerBean {

    /**
     * A double total at the wallet level that stays 0.0 when nothing sets it, so a reader cannot
     * tell an unset total from a real zero.
     */
    private double Earning;
    /**
     * Kept as a double here, while the nested record declares a field of the same name as int.
     * Copying this value into a record needs a cast, and (int) 150.75 gives 150, which drops the
     * fraction.
     */
    private double DistillsMoney;
    /**
     * Starts false, so a freshly built object reads as a failure until setIsSuccess(true) is
     * called.
     */
    private boolean IsSuccess;
    /**
     * Free text with no check on it, so it may hold null or text of any length.
     */
    private String Message;
    /**
     * Holds the caller's list object itself and is null until set, so code that walks the records
     * must check for null before iterating.
     */
    private List<HistoryMoneyDetailBean> Data;

    /**
     * Returns the outer total only. The nested record has its own Earning field, and nothing
     * copies one into the other.
     */
    public double getEarning() {
        return Earning;
    }

    public void setEarning(double Earning) {
        this.Earning = Earning;
    }

    public double getDistillsMoney() {
        return DistillsMoney;
    }

    public void setDistillsMoney(double DistillsMoney) {
        this.DistillsMoney = DistillsMoney;
    }

    /**
     * Adding the is-prefix to a field already named IsSuccess gives isIsSuccess. Under the
     * JavaBeans naming rule, this getter and setIsSuccess both map to one property called
     * isSuccess.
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
     * Returns the stored reference, not a copy, so adding or removing records through the returned
     * list changes this object's data directly.
     */
    public List<HistoryMoneyDetailBean> getData() {
        return Data;
    }

    /**
     * Stores the given list without copying it, so a later change the caller makes to that list
     * shows up here. Passing null clears the records.
     */
    public void setData(List<HistoryMoneyDetailBean> Data) {
        this.Data = Data;
    }

    /**
     * Static, so a record can be created with new MoneyManagerBean.HistoryMoneyDetailBean()
     * without an outer instance. It defines no equals, hashCode or toString. Two records with
     * identical field values therefore compare unequal under equals, and each prints as the class
     * name plus a hash code.
     */
    public static class HistoryMoneyDetailBean {

        /**
         * Each field name keeps its leading capital letter, and each field is private, so other
         * classes go through the accessors. Any code that maps data by field name must match these
         * exact spellings, including the lowercase time, deleteAgencyTag and isChecked declared
         * later.
         */
        private double BackMoney;
        private double BackMoneyBalance;
        private double BackMoneyWithout;
        private String Guid;
        private int CustomerID;
        private String Memo;
        private String OrderRemark;
        private int GoodCount;
        private String OrderTypeName;
        private double Balance;
        /**
         * Each numbered Earning field has its own getter and setter, and there is no indexed
         * accessor. The suffix series skips 56, so code that builds method names from a number
         * range would find no getEarning56. Adding a number means adding a field and both
         * accessors.
         */
        private double Earning51;
        private double Earning52;
        private double Earning53;
        private double Earning54;
        private double Earning55;
        private double Earning57;
        private double Earning58;
        private double Earning59;
        private double Earning60;
        private double Earning61;
        private double Earning62;
        private double Earning63;
        private double Earning64;
        private double Earning65;
        private double Earning66;
        private double Earning67;
        private double Earning68;
        /**
         * Apart from EarningBalance4, the EarningBalance suffixes run 32, 50 to 56 and 60 to 62,
         * with no shared access method. Each field is read and written only by its own getter and
         * setter.
         */
        private double EarningBalance32;
        private double EarningBalance50;
        private double EarningBalance51;
        private double EarningBalance52;
        private double EarningBalance53;
        private double EarningBalance54;
        private double EarningBalance55;
        private double EarningBalance56;
        private double EarningBalance60;
        private double EarningBalance61;
        private double EarningBalance62;
        /**
         * Read through two getters, getIsSug and isSug, which return the same value, and written
         * only through setSug.
         */
        private boolean IsSug;
        private double PV;
        private double BeforeScale;
        private double SelfScale;
        private int CityID;
        private String CityName;
        private int TownLeft;
        private int CityLeft;
        private int ProID;
        private String ProName;
        private String ProSug;
        private int ProCount;
        private String CitySug;
        private int CityCount;
        private String TownSug;
        private int TownCount;
        private String SugLevel;
        /**
         * Stored as a String, while PV above is a double. Combining them needs a parse:
         * Double.parseDouble("12.5") gives 12.5, and a null TotalPV makes it throw
         * NullPointerException.
         */
        private String TotalPV;
        private double Earning4Ratio;
        private String ReallyName;
        private String NetName;
        private String IDCard;
        private String IdCardTypeName;
        /**
         * Birthday, DateTime, HandleDateTime, CreateDatetime and time are all kept as raw text.
         * Nothing here parses or validates them, so their format is whatever the setter received.
         * Comparing two of them as fields is a String comparison, which orders by characters, not
         * by date.
         */
        private String Birthday;
        private String Sex;
        private String Mobile;
        private String Email;
        private String Address;
        /**
         * The region and bank IDs are ints that start at 0. The class never marks a field as set,
         * so 0 is the only sign that no value arrived.
         */
        private int ProvincesID;
        private String Provinces;
        private String Citys;
        private int CitysID;
        private String Towns;
        private int TownsID;
        private int BankProvincesID;
        private int BankCitysID;
        private int BankTownsID;
        private int BankTypeID;
        private String BankName;
        private String BankUserName;
        private String BankDetails;
        private String Demo;
        private String IsActivationName;
        private String CommendName;
        /**
         * Like every amount here, a plain stored double with no rounding applied, so what the
         * setter receives is exactly what the getter returns.
         */
        private double TempNewMoney;
        private double TempSumMoney;
        private double Earning2Sum;
        /**
         * The only field whose own name begins with a lowercase is. Its accessors are isChecked
         * and setChecked, so under JavaBeans rules the property is named checked, while a tool
         * that reads fields by name sees isChecked. It starts false for every new record.
         */
        private boolean isChecked;
        /**
         * A numeric code with a separate text form in StatusName. The class does not keep the two
         * in step, so setting one leaves the other as it was.
         */
        private int Status;
        private double Earning;
        /**
         * Declared int, and the setter accepts only int, so the caller must cast a fractional fee:
         * (int) 2.5 yields 2.
         */
        private int FormalitiesFees;
        private String DateTime;
        private String HandleDateTime;
        private String BankCardNo;
        /**
         * The whole-number counterpart of the outer double DistillsMoney. The int range tops out
         * at 2147483647, and a caller that casts a larger double gets Integer.MAX_VALUE.
         */
        private int DistillsMoney;
        private String RelatedCustomerName;
        private String RelatedCustomerNetName;
        /**
         * Money and MoneyType are independent fields, and nothing ties the amount to the type
         * text.
         */
        private double Money;
        private String MoneyType;
        private double BeforeCusBouns;
        private int SendNumber;
        private String CustomerName;
        private String ShopName;
        /**
         * ID, NumberID and PayNumberID are separate ints, and no link between them is enforced.
         */
        private int ID;
        private String OrderIds;
        private int NumberID;
        private String Name;
        private String CustomerTypeName;
        private String StatusName;
        private String PayTypeName;
        /**
         * Not recomputed from GoodCount or any price. The record only keeps the total it was
         * given.
         */
        private double GoodSumMoney;
        private double GoodSumPV;
        private double Earning4;
        private double EarningBalance4;
        private String CreateDatetime;
        private int PayNumberID;
        private double BackMoney100;
        private double BackMoneyBalance100;
        private double BackMoneyWithout100;

        /**
         * Reads EarningSum, which is declared after this method. Java lets a method use a field
         * declared later in the class, so declaration order has no effect here.
         */
        public double getEarningSum() {
            return EarningSum;
        }

        public void setEarningSum(double earningSum) {
            EarningSum = earningSum;
        }

        /**
         * Defaults to 0.0. Nothing here adds the other earning fields into it, so it holds only
         * what setEarningSum last stored.
         */
        private double EarningSum;


        private String BankCustomerName;//提现银行账户户名
        /**
         * Set independently of Money and FormalitiesFees. The class does no subtraction, so any
         * relation among the three holds only if the caller keeps it.
         */
        private double RealMoney;//实发金额

        public String getBankCustomerName() {
            return BankCustomerName;
        }

        public void setBankCustomerName(String bankCustomerName) {
            BankCustomerName = bankCustomerName;
        }

        public String getParentName() {
            return ParentName;
        }

        public void setParentName(String parentName) {
            ParentName = parentName;
        }

        private String ParentName;//商城账号


        /**
         * Lowercase, unlike most fields, so a mapper that matches names exactly needs the key
         * time, not Time.
         */
        private String time;//预算月份

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * getIsSug and isSug both return IsSug. Under JavaBeans rules, isSug and setSug form a
         * read-write property named sug, while getIsSug adds a separate read-only property named
         * isSug. A tool that introspects beans therefore sees two names for one flag.
         */
        public boolean getIsSug() {
            return IsSug;
        }

        /**
         * Writes the flag that getIsSug and isSug both read. There is no setIsSug.
         */
        public void setSug(boolean sug) {
            IsSug = sug;
        }

        /**
         * A lowercase String field. No values are defined or checked here, so any text, or null,
         * is accepted.
         */
        private String deleteAgencyTag;//删除代理标识

        public String getDeleteAgencyTag() {
            return deleteAgencyTag;
        }

        public void setDeleteAgencyTag(String deleteAgencyTag) {
            this.deleteAgencyTag = deleteAgencyTag;
        }

        public String getTownName() {
            return TownName;
        }

        public void setTownName(String townName) {
            TownName = townName;
        }

        public int getTownID() {
            return TownID;
        }

        public void setTownID(int townID) {
            TownID = townID;
        }

        /**
         * TownName and TownID are separate from Towns and TownsID declared earlier, so setting one
         * pair does not touch the other.
         */
        private String TownName;//市场乡镇名
        private int TownID;//市场乡镇ID


        /**
         * These bank region names pair with BankProvincesID, BankCitysID and BankTownsID, but each
         * setter writes one field only. An ID and its name can therefore disagree if a caller
         * updates just one of them.
         */
        private String BankCitysName;//城市
        private String BankTownsName;//区县
        private String BankProvincesName;//省份

        public String getBankCitysName() {
            return BankCitysName;
        }

        public void setBankCitysName(String bankCitysName) {
            BankCitysName = bankCitysName;
        }

        public String getBankTownsName() {
            return BankTownsName;
        }

        public void setBankTownsName(String bankTownsName) {
            BankTownsName = bankTownsName;
        }

        public String getBankProvincesName() {
            return BankProvincesName;
        }

        public void setBankProvincesName(String bankProvincesName) {
            BankProvincesName = bankProvincesName;
        }

        public double getRealMoney() {
            return RealMoney;
        }

        public void setRealMoney(double realMoney) {
            RealMoney = realMoney;
        }

        public boolean isSug() {
            return IsSug;
        }

        public int getCityID() {
            return CityID;
        }

        public void setCityID(int cityID) {
            CityID = cityID;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public int getTownLeft() {
            return TownLeft;
        }

        public void setTownLeft(int townLeft) {
            TownLeft = townLeft;
        }

        public int getCityLeft() {
            return CityLeft;
        }

        public void setCityLeft(int cityLeft) {
            CityLeft = cityLeft;
        }

        public int getProID() {
            return ProID;
        }

        public void setProID(int proID) {
            ProID = proID;
        }

        public String getProName() {
            return ProName;
        }

        public void setProName(String proName) {
            ProName = proName;
        }

        public String getProSug() {
            return ProSug;
        }

        public void setProSug(String proSug) {
            ProSug = proSug;
        }

        public int getProCount() {
            return ProCount;
        }

        public void setProCount(int proCount) {
            ProCount = proCount;
        }

        public String getCitySug() {
            return CitySug;
        }

        public void setCitySug(String citySug) {
            CitySug = citySug;
        }

        public int getCityCount() {
            return CityCount;
        }

        public void setCityCount(int cityCount) {
            CityCount = cityCount;
        }

        public String getTownSug() {
            return TownSug;
        }

        public void setTownSug(String townSug) {
            TownSug = townSug;
        }

        public int getTownCount() {
            return TownCount;
        }

        public void setTownCount(int townCount) {
            TownCount = townCount;
        }

        public String getSugLevel() {
            return SugLevel;
        }

        public void setSugLevel(String sugLevel) {
            SugLevel = sugLevel;
        }

        public String getTotalPV() {
            return TotalPV;
        }

        public void setTotalPV(String totalPV) {
            TotalPV = totalPV;
        }

        public double getEarning4Ratio() {
            return Earning4Ratio;
        }

        public void setEarning4Ratio(double earning4Ratio) {
            Earning4Ratio = earning4Ratio;
        }

        public String getReallyName() {
            return ReallyName;
        }

        public void setReallyName(String reallyName) {
            ReallyName = reallyName;
        }

        public String getNetName() {
            return NetName;
        }

        public void setNetName(String netName) {
            NetName = netName;
        }

        public String getIDCard() {
            return IDCard;
        }

        public void setIDCard(String IDCard) {
            this.IDCard = IDCard;
        }

        public String getIdCardTypeName() {
            return IdCardTypeName;
        }

        public void setIdCardTypeName(String idCardTypeName) {
            IdCardTypeName = idCardTypeName;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String birthday) {
            Birthday = birthday;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String sex) {
            Sex = sex;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public int getProvincesID() {
            return ProvincesID;
        }

        public void setProvincesID(int provincesID) {
            ProvincesID = provincesID;
        }

        public String getProvinces() {
            return Provinces;
        }

        public void setProvinces(String provinces) {
            Provinces = provinces;
        }

        public String getCitys() {
            return Citys;
        }

        public void setCitys(String citys) {
            Citys = citys;
        }

        public int getCitysID() {
            return CitysID;
        }

        public void setCitysID(int citysID) {
            CitysID = citysID;
        }

        public String getTowns() {
            return Towns;
        }

        public void setTowns(String towns) {
            Towns = towns;
        }

        public int getTownsID() {
            return TownsID;
        }

        public void setTownsID(int townsID) {
            TownsID = townsID;
        }

        public int getBankProvincesID() {
            return BankProvincesID;
        }

        public void setBankProvincesID(int bankProvincesID) {
            BankProvincesID = bankProvincesID;
        }

        public int getBankCitysID() {
            return BankCitysID;
        }

        public void setBankCitysID(int bankCitysID) {
            BankCitysID = bankCitysID;
        }

        public int getBankTownsID() {
            return BankTownsID;
        }

        public void setBankTownsID(int bankTownsID) {
            BankTownsID = bankTownsID;
        }

        public int getBankTypeID() {
            return BankTypeID;
        }

        public void setBankTypeID(int bankTypeID) {
            BankTypeID = bankTypeID;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String bankName) {
            BankName = bankName;
        }

        public String getBankUserName() {
            return BankUserName;
        }

        public void setBankUserName(String bankUserName) {
            BankUserName = bankUserName;
        }

        public String getBankDetails() {
            return BankDetails;
        }

        public void setBankDetails(String bankDetails) {
            BankDetails = bankDetails;
        }

        public String getDemo() {
            return Demo;
        }

        public void setDemo(String demo) {
            Demo = demo;
        }

        public String getIsActivationName() {
            return IsActivationName;
        }

        public void setIsActivationName(String isActivationName) {
            IsActivationName = isActivationName;
        }

        public String getCommendName() {
            return CommendName;
        }

        public void setCommendName(String commendName) {
            CommendName = commendName;
        }

        public double getTempNewMoney() {
            return TempNewMoney;
        }

        public void setTempNewMoney(double tempNewMoney) {
            TempNewMoney = tempNewMoney;
        }

        public double getTempSumMoney() {
            return TempSumMoney;
        }

        public void setTempSumMoney(double tempSumMoney) {
            TempSumMoney = tempSumMoney;
        }

        public double getEarning2Sum() {
            return Earning2Sum;
        }

        public void setEarning2Sum(double earning2Sum) {
            Earning2Sum = earning2Sum;
        }

        /**
         * Returns the isChecked field. The method and the field share one name, which Java allows
         * because fields and methods live in separate namespaces.
         */
        public boolean isChecked() {
            return isChecked;
        }

        /**
         * After setChecked(true), isChecked() returns true until the flag is set again.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String memo) {
            Memo = memo;
        }

        public double getEarning() {
            return Earning;
        }

        public void setEarning(double earning) {
            Earning = earning;
        }

        public int getFormalitiesFees() {
            return FormalitiesFees;
        }

        public void setFormalitiesFees(int formalitiesFees) {
            FormalitiesFees = formalitiesFees;
        }

        public String getDateTime() {
            return DateTime;
        }

        public void setDateTime(String dateTime) {
            DateTime = dateTime;
        }

        public String getHandleDateTime() {
            return HandleDateTime;
        }

        public void setHandleDateTime(String handleDateTime) {
            HandleDateTime = handleDateTime;
        }

        public String getBankCardNo() {
            return BankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            BankCardNo = bankCardNo;
        }

        /**
         * Returns an int, so code that expects the outer class's double getDistillsMoney must
         * widen it. For example, 150 becomes 150.0 without loss.
         */
        public int getDistillsMoney() {
            return DistillsMoney;
        }

        public void setDistillsMoney(int distillsMoney) {
            DistillsMoney = distillsMoney;
        }

        public String getRelatedCustomerName() {
            return RelatedCustomerName;
        }

        public void setRelatedCustomerName(String relatedCustomerName) {
            RelatedCustomerName = relatedCustomerName;
        }

        public String getRelatedCustomerNetName() {
            return RelatedCustomerNetName;
        }

        public void setRelatedCustomerNetName(String relatedCustomerNetName) {
            RelatedCustomerNetName = relatedCustomerNetName;
        }

        public double getPV() {
            return PV;
        }

        public void setPV(double PV) {
            this.PV = PV;
        }

        public double getBeforeScale() {
            return BeforeScale;
        }

        public void setBeforeScale(double beforeScale) {
            BeforeScale = beforeScale;
        }

        public double getSelfScale() {
            return SelfScale;
        }

        public void setSelfScale(double selfScale) {
            SelfScale = selfScale;
        }

        public double getMoney() {
            return Money;
        }

        public void setMoney(double money) {
            Money = money;
        }

        public String getMoneyType() {
            return MoneyType;
        }

        public void setMoneyType(String moneyType) {
            MoneyType = moneyType;
        }

        public double getBeforeCusBouns() {
            return BeforeCusBouns;
        }

        public void setBeforeCusBouns(double beforeCusBouns) {
            BeforeCusBouns = beforeCusBouns;
        }

        public int getSendNumber() {
            return SendNumber;
        }

        public void setSendNumber(int sendNumber) {
            SendNumber = sendNumber;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String customerName) {
            CustomerName = customerName;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        /**
         * Named getID with a capital ID to match the field. JavaBeans introspection leaves a name
         * whose first two letters are capitals unchanged, so the property is ID, not iD.
         */
        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getOrderIds() {
            return OrderIds;
        }

        public void setOrderIds(String orderIds) {
            OrderIds = orderIds;
        }

        public int getNumberID() {
            return NumberID;
        }

        public void setNumberID(int numberID) {
            NumberID = numberID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCustomerTypeName() {
            return CustomerTypeName;
        }

        public void setCustomerTypeName(String customerTypeName) {
            CustomerTypeName = customerTypeName;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String statusName) {
            StatusName = statusName;
        }

        public String getPayTypeName() {
            return PayTypeName;
        }

        public void setPayTypeName(String payTypeName) {
            PayTypeName = payTypeName;
        }

        public double getGoodSumMoney() {
            return GoodSumMoney;
        }

        public void setGoodSumMoney(double goodSumMoney) {
            GoodSumMoney = goodSumMoney;
        }

        public double getGoodSumPV() {
            return GoodSumPV;
        }

        public void setGoodSumPV(double goodSumPV) {
            GoodSumPV = goodSumPV;
        }

        public double getEarning4() {
            return Earning4;
        }

        public void setEarning4(double earning4) {
            Earning4 = earning4;
        }

        public double getEarningBalance4() {
            return EarningBalance4;
        }

        public void setEarningBalance4(double earningBalance4) {
            EarningBalance4 = earningBalance4;
        }

        public String getCreateDatetime() {
            return CreateDatetime;
        }

        public void setCreateDatetime(String createDatetime) {
            CreateDatetime = createDatetime;
        }

        public int getPayNumberID() {
            return PayNumberID;
        }

        public void setPayNumberID(int payNumberID) {
            PayNumberID = payNumberID;
        }

        /**
         * The 100-suffixed back-money fields are stored apart from BackMoney, BackMoneyBalance and
         * BackMoneyWithout. No method copies or derives one group from the other.
         */
        public double getBackMoney100() {
            return BackMoney100;
        }

        public void setBackMoney100(double backMoney100) {
            BackMoney100 = backMoney100;
        }

        public double getBackMoneyBalance100() {
            return BackMoneyBalance100;
        }

        public void setBackMoneyBalance100(double backMoneyBalance100) {
            BackMoneyBalance100 = backMoneyBalance100;
        }

        public double getBackMoneyWithout100() {
            return BackMoneyWithout100;
        }

        public void setBackMoneyWithout100(double backMoneyWithout100) {
            BackMoneyWithout100 = backMoneyWithout100;
        }

        public double getBackMoney() {
            return BackMoney;
        }

        public void setBackMoney(double BackMoney) {
            this.BackMoney = BackMoney;
        }

        public double getBackMoneyBalance() {
            return BackMoneyBalance;
        }

        public void setBackMoneyBalance(double BackMoneyBalance) {
            this.BackMoneyBalance = BackMoneyBalance;
        }

        public double getBackMoneyWithout() {
            return BackMoneyWithout;
        }

        public void setBackMoneyWithout(double BackMoneyWithout) {
            this.BackMoneyWithout = BackMoneyWithout;
        }

        public String getGuid() {
            return Guid;
        }

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public int getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(int CustomerID) {
            this.CustomerID = CustomerID;
        }

        public String getOrderRemark() {
            return OrderRemark;
        }

        public void setOrderRemark(String OrderRemark) {
            this.OrderRemark = OrderRemark;
        }

        public int getGoodCount() {
            return GoodCount;
        }

        public void setGoodCount(int GoodCount) {
            this.GoodCount = GoodCount;
        }

        public String getOrderTypeName() {
            return OrderTypeName;
        }

        public void setOrderTypeName(String OrderTypeName) {
            this.OrderTypeName = OrderTypeName;
        }

        public double getBalance() {
            return Balance;
        }

        public void setBalance(double Balance) {
            this.Balance = Balance;
        }

        /**
         * The getter and setter pairs for the numbered Earning fields follow in ascending order.
         * Each pair touches one field, so an unset number keeps 0.0.
         */
        public double getEarning51() {
            return Earning51;
        }

        public void setEarning51(double Earning51) {
            this.Earning51 = Earning51;
        }

        public double getEarning52() {
            return Earning52;
        }

        public void setEarning52(double Earning52) {
            this.Earning52 = Earning52;
        }

        public double getEarning53() {
            return Earning53;
        }

        public void setEarning53(double Earning53) {
            this.Earning53 = Earning53;
        }

        public double getEarning54() {
            return Earning54;
        }

        public void setEarning54(double Earning54) {
            this.Earning54 = Earning54;
        }

        public double getEarning55() {
            return Earning55;
        }

        public void setEarning55(double Earning55) {
            this.Earning55 = Earning55;
        }

        /**
         * The series jumps from 55 to 57 here, so the Earning series has no accessor for 56,
         * though EarningBalance56 exists further on.
         */
        public double getEarning57() {
            return Earning57;
        }

        public void setEarning57(double Earning57) {
            this.Earning57 = Earning57;
        }

        public double getEarning58() {
            return Earning58;
        }

        public void setEarning58(double Earning58) {
            this.Earning58 = Earning58;
        }

        public double getEarning59() {
            return Earning59;
        }

        public void setEarning59(double Earning59) {
            this.Earning59 = Earning59;
        }

        public double getEarning60() {
            return Earning60;
        }

        public void setEarning60(double Earning60) {
            this.Earning60 = Earning60;
        }

        public double getEarning61() {
            return Earning61;
        }

        public void setEarning61(double Earning61) {
            this.Earning61 = Earning61;
        }

        public double getEarning62() {
            return Earning62;
        }

        public void setEarning62(double Earning62) {
            this.Earning62 = Earning62;
        }

        public double getEarning63() {
            return Earning63;
        }

        public void setEarning63(double Earning63) {
            this.Earning63 = Earning63;
        }

        public double getEarning64() {
            return Earning64;
        }

        public void setEarning64(double Earning64) {
            this.Earning64 = Earning64;
        }

        public double getEarning65() {
            return Earning65;
        }

        public void setEarning65(double Earning65) {
            this.Earning65 = Earning65;
        }

        public double getEarning66() {
            return Earning66;
        }

        public void setEarning66(double Earning66) {
            this.Earning66 = Earning66;
        }

        public double getEarning67() {
            return Earning67;
        }

        public void setEarning67(double Earning67) {
            this.Earning67 = Earning67;
        }

        public double getEarning68() {
            return Earning68;
        }

        public void setEarning68(double Earning68) {
            this.Earning68 = Earning68;
        }

        /**
         * The EarningBalance accessors follow the same one-field-per-pair pattern, but their
         * suffix set differs from the Earning series, so a matching number in one series does not
         * imply one in the other.
         */
        public double getEarningBalance32() {
            return EarningBalance32;
        }

        public void setEarningBalance32(double EarningBalance32) {
            this.EarningBalance32 = EarningBalance32;
        }

        public double getEarningBalance50() {
            return EarningBalance50;
        }

        public void setEarningBalance50(double EarningBalance50) {
            this.EarningBalance50 = EarningBalance50;
        }

        public double getEarningBalance51() {
            return EarningBalance51;
        }

        public void setEarningBalance51(double EarningBalance51) {
            this.EarningBalance51 = EarningBalance51;
        }

        public double getEarningBalance52() {
            return EarningBalance52;
        }

        public void setEarningBalance52(double EarningBalance52) {
            this.EarningBalance52 = EarningBalance52;
        }

        public double getEarningBalance53() {
            return EarningBalance53;
        }

        public void setEarningBalance53(double EarningBalance53) {
            this.EarningBalance53 = EarningBalance53;
        }

        public double getEarningBalance54() {
            return EarningBalance54;
        }

        public void setEarningBalance54(double EarningBalance54) {
            this.EarningBalance54 = EarningBalance54;
        }

        public double getEarningBalance55() {
            return EarningBalance55;
        }

        public void setEarningBalance55(double EarningBalance55) {
            this.EarningBalance55 = EarningBalance55;
        }

        public double getEarningBalance56() {
            return EarningBalance56;
        }

        public void setEarningBalance56(double EarningBalance56) {
            this.EarningBalance56 = EarningBalance56;
        }

        public double getEarningBalance60() {
            return EarningBalance60;
        }

        public void setEarningBalance60(double EarningBalance60) {
            this.EarningBalance60 = EarningBalance60;
        }

        public double getEarningBalance61() {
            return EarningBalance61;
        }

        public void setEarningBalance61(double EarningBalance61) {
            this.EarningBalance61 = EarningBalance61;
        }

        public double getEarningBalance62() {
            return EarningBalance62;
        }

        public void setEarningBalance62(double EarningBalance62) {
            this.EarningBalance62 = EarningBalance62;
        }

        /**
         * These four fields are declared after nearly all the accessors, yet they behave like
         * every other field. They are private, default to 0, 0.0 or null, and are reachable only
         * through the pairs that follow.
         */
        private int FormType;
        private int Number;
        private String ResultName;
        /**
         * A stored double like the rest. It is not computed from Balance or the EarningBalance
         * fields, so it reflects only what setSumBalance last wrote.
         */
        private double SumBalance;

        public int getFormType() {
            return FormType;
        }

        public void setFormType(int FormType) {
            this.FormType = FormType;
        }

        public int getNumber() {
            return Number;
        }

        public void setNumber(int Number) {
            this.Number = Number;
        }

        public String getResultName() {
            return ResultName;
        }

        public void setResultName(String ResultName) {
            this.ResultName = ResultName;
        }

        public double getSumBalance() {
            return SumBalance;
        }

        /**
         * The last member of the record. A field added after it needs its own getter and setter,
         * because nothing in the class reads fields generically.
         */
        public void setSumBalance(double SumBalance) {
            this.SumBalance = SumBalance;
        }
    }
}
