/*
 * Carries one result as a wrapper that holds a DataBean payload beside two error strings, while
 * the nested DataBean holds several dozen independent properties. Every accessor reads or writes a
 * single field directly: getters return the stored value or reference and setters overwrite it,
 * with no checks, parsing, defaults or copying, so what is set is what is read back. Most fields
 * are Strings, including coordinates, times and amounts; only offset, pageSize, pagerSize and
 * total are ints. Nothing orders the calls, and fields left unset stay null, or 0 for the ints.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 描述：商铺信息获取
 */

public class BussMerInfoBean {

    /**
     * Stays null until setData runs, so a chain such as getData().getMerName() throws
     * NullPointerException unless the caller checks getData() first.
     */
    private DataBean Data;
    /**
     * ErrorMessage and ErrorCode are set independently of Data and of each other; nothing here
     * clears one when another changes.
     */
    private String ErrorMessage;
    /**
     * Held as a String, so a caller matching a code must compare with equals, since == compares
     * references and may fail for equal text.
     */
    private String ErrorCode;

    /**
     * Returns the same DataBean reference that was stored, so setters called on the result change
     * the object this wrapper holds.
     */
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    /**
     * Static nested class with no declared constructor, so it has the implicit no-arg constructor
     * and can be built on its own as new BussMerInfoBean.DataBean() without an outer instance.
     */
    public static class DataBean {

        /**
         * Each String field starts as null and keeps whatever text is set, including empty text;
         * nothing trims or validates it.
         */
        private String applyType;
        private String city;
        private String createBy;
        private String createTime;
        private String detailAddr;
        private String district;
        private String endTime;
        private String headPicUrl;
        private String id;
        private String identiImgUrl;
        private String identiImgUrlPer;
        private String identiImgUrl_bk;
        private String innerViewAll;
        /**
         * innerViewAll and the three numbered inner view URLs are separate fields; setting
         * innerViewAll does not fill or clear innerViewImgUrl1 to innerViewImgUrl3, and setting
         * those does not change innerViewAll.
         */
        private String innerViewImgUrl1;
        private String innerViewImgUrl2;
        private String innerViewImgUrl3;
        private String introduction;
        /**
         * Latitude and longitude are kept as text, so using them as numbers needs
         * Double.parseDouble, e.g. "30.5" gives 30.5, while null throws NullPointerException and
         * "" throws NumberFormatException, so check both first.
         */
        private String latitude;
        private String legalPersonMob;
        private String legalPersonName;
        private String licenseImgUrl;
        private String licenseNo;
        private String longitude;
        private String lpEmail;
        private String lpIdentiNo;
        private String mbDiscount;
        private String merAddr;
        private String merName;
        private String merRange;
        private String merStat;
        private String merVouch;
        private String merchantNo;
        private String merchantType;
        /**
         * The four int fields start at 0, so an unset offset cannot be told apart from one
         * explicitly set to 0.
         */
        private int offset;
        private String openProveImgUrl;
        private String orgLicenseUrlFile;
        private String outViewImgUrl;
        /**
         * pageSize and pagerSize are two distinct fields; setting one leaves the other at its old
         * value, which is 0 if it was never set.
         */
        private int pageSize;
        private int pagerSize;
        private String password;
        private String proposal;
        private String province;
        private String recommendId;
        private String remark;
        private String shopName;
        private String startTime;
        /**
         * sysFee is text, so arithmetic on it needs parsing first, such as new BigDecimal("0.6");
         * an empty string makes that constructor throw NumberFormatException and null makes it
         * throw NullPointerException.
         */
        private String sysFee;
        //税务登记证
        private String taxLicenseImgUrl;
        private String telphone;
        private int total;
        private String updateBy;
        private String updateTime;
        private String wxAppid;
        private String wxKey;
        private String wxMerCode;
        private String wxStatus;

        /**
         * This accessor pair sits out of field order; order has no effect, since each getter and
         * setter touches only its own field.
         */
        public String getLpIdentiNo() {
            return lpIdentiNo;
        }

        public void setLpIdentiNo(String lpIdentiNo) {
            this.lpIdentiNo = lpIdentiNo;
        }

        public String getSysFee() {
            return sysFee;
        }

        public void setSysFee(String sysFee) {
            this.sysFee = sysFee;
        }

        public String getRecommendId() {
            return recommendId;
        }

        public void setRecommendId(String recommendId) {
            this.recommendId = recommendId;
        }

        public String getLegalPersonName() {
            return legalPersonName;
        }

        public void setLegalPersonName(String legalPersonName) {
            this.legalPersonName = legalPersonName;
        }

        public String getLegalPersonMob() {
            return legalPersonMob;
        }

        public void setLegalPersonMob(String legalPersonMob) {
            this.legalPersonMob = legalPersonMob;
        }

        public String getMbDiscount() {
            return mbDiscount;
        }

        public void setMbDiscount(String mbDiscount) {
            this.mbDiscount = mbDiscount;
        }

        public String getLicenseNo() {
            return licenseNo;
        }

        /**
         * This pair for orgLicenseUrlFile sits between getLicenseNo and setLicenseNo; the two
         * properties share no state.
         */
        public String getOrgLicenseUrlFile() {
            return orgLicenseUrlFile;
        }

        public void setOrgLicenseUrlFile(String orgLicenseUrlFile) {
            this.orgLicenseUrlFile = orgLicenseUrlFile;
        }

        public void setLicenseNo(String licenseNo) {
            this.licenseNo = licenseNo;
        }

        public String getMerchantType() {
            return merchantType;
        }

        public void setMerchantType(String merchantType) {
            this.merchantType = merchantType;
        }

        public String getMerName() {
            return merName;
        }

        public void setMerName(String merName) {
            this.merName = merName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getMerAddr() {
            return merAddr;
        }

        public void setMerAddr(String merAddr) {
            this.merAddr = merAddr;
        }

        public String getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }

        public String getLpEmail() {
            return lpEmail;
        }

        public void setLpEmail(String lpEmail) {
            this.lpEmail = lpEmail;
        }

        public String getMerRange() {
            return merRange;
        }

        public void setMerRange(String merRange) {
            this.merRange = merRange;
        }

        public String getMerStat() {
            return merStat;
        }

        public void setMerStat(String merStat) {
            this.merStat = merStat;
        }

        /**
         * identiImgUrl, identiImgUrlPer and identiImgUrl_bk are three separate fields with their
         * own accessors; setting one leaves the others unchanged.
         */
        public String getIdentiImgUrl() {
            return identiImgUrl;
        }

        public void setIdentiImgUrl(String identiImgUrl) {
            this.identiImgUrl = identiImgUrl;
        }

        public String getIdentiImgUrlPer() {
            return identiImgUrlPer;
        }

        public void setIdentiImgUrlPer(String identiImgUrlPer) {
            this.identiImgUrlPer = identiImgUrlPer;
        }

        public String getLicenseImgUrl() {
            return licenseImgUrl;
        }

        public void setLicenseImgUrl(String licenseImgUrl) {
            this.licenseImgUrl = licenseImgUrl;
        }


        public String getTaxLicenseImgUrl() {
            return taxLicenseImgUrl;
        }

        public void setTaxLicenseImgUrl(String taxLicenseImgUrl) {
            this.taxLicenseImgUrl = taxLicenseImgUrl;
        }

        public String getOpenProveImgUrl() {
            return openProveImgUrl;
        }

        public void setOpenProveImgUrl(String openProveImgUrl) {
            this.openProveImgUrl = openProveImgUrl;
        }

        public String getOutViewImgUrl() {
            return outViewImgUrl;
        }

        public void setOutViewImgUrl(String outViewImgUrl) {
            this.outViewImgUrl = outViewImgUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        /**
         * The underscore in identiImgUrl_bk carries into the accessor names, so any code calling
         * getIdentiImgUrl_bk or setIdentiImgUrl_bk by name must change if the field is renamed.
         */
        public String getIdentiImgUrl_bk() {
            return identiImgUrl_bk;
        }

        public void setIdentiImgUrl_bk(String identiImgUrl_bk) {
            this.identiImgUrl_bk = identiImgUrl_bk;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        /**
         * wxStatus, wxAppid, wxMerCode and wxKey are stored independently; nothing checks that
         * they are set together or agree with each other.
         */
        public String getWxStatus() {
            return wxStatus;
        }

        public void setWxStatus(String wxStatus) {
            this.wxStatus = wxStatus;
        }

        public String getApplyType() {
            return applyType;
        }

        public void setApplyType(String applyType) {
            this.applyType = applyType;
        }

        public String getWxAppid() {
            return wxAppid;
        }

        public void setWxAppid(String wxAppid) {
            this.wxAppid = wxAppid;
        }

        public String getWxMerCode() {
            return wxMerCode;
        }

        public void setWxMerCode(String wxMerCode) {
            this.wxMerCode = wxMerCode;
        }

        public String getWxKey() {
            return wxKey;
        }

        public void setWxKey(String wxKey) {
            this.wxKey = wxKey;
        }

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
        }

        public String getProposal() {
            return proposal;
        }

        public void setProposal(String proposal) {
            this.proposal = proposal;
        }

        /**
         * Times are stored and returned as plain strings in whatever format the setter received;
         * comparing or sorting them as times needs parsing with a known format.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        /**
         * No check ties startTime to endTime, so an end earlier than the start is stored exactly
         * as given.
         */
        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * shopName and merName are distinct fields; setting one does not copy its value into the
         * other.
         */
        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        /**
         * detailAddr, merAddr, province, city and district are separate strings; nothing here
         * assembles a full address from them or keeps them consistent.
         */
        public String getDetailAddr() {
            return detailAddr;
        }

        public void setDetailAddr(String detailAddr) {
            this.detailAddr = detailAddr;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getMerVouch() {
            return merVouch;
        }

        public void setMerVouch(String merVouch) {
            this.merVouch = merVouch;
        }

        public String getInnerViewAll() {
            return innerViewAll;
        }

        public void setInnerViewAll(String innerViewAll) {
            this.innerViewAll = innerViewAll;
        }

        public String getInnerViewImgUrl1() {
            return innerViewImgUrl1;
        }

        public void setInnerViewImgUrl1(String innerViewImgUrl1) {
            this.innerViewImgUrl1 = innerViewImgUrl1;
        }

        public String getInnerViewImgUrl2() {
            return innerViewImgUrl2;
        }

        public void setInnerViewImgUrl2(String innerViewImgUrl2) {
            this.innerViewImgUrl2 = innerViewImgUrl2;
        }

        public String getInnerViewImgUrl3() {
            return innerViewImgUrl3;
        }

        public void setInnerViewImgUrl3(String innerViewImgUrl3) {
            this.innerViewImgUrl3 = innerViewImgUrl3;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        /**
         * total is an int, so it holds at most 2147483647; setTotal stores the passed value with
         * no range check, negatives included.
         */
        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getPagerSize() {
            return pagerSize;
        }

        public void setPagerSize(int pagerSize) {
            this.pagerSize = pagerSize;
        }

        /**
         * id is a String, so comparing two DataBean ids needs equals rather than ==.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
