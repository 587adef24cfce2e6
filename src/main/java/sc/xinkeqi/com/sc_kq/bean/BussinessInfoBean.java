/*
 * Holds a merchant record with an error message and an error code, as an outer object that wraps
 * one nested DataBean. Values go in only through the setters and come out through the getters. No
 * method computes, checks or converts anything, so every rule about the data lives in the callers.
 * In DataBean the four paging counters are ints that start at 0, and every other field, including
 * coordinates, fees and times, is a String that starts as null. Neither class overrides equals or
 * hashCode, so two beans with the same values still compare unequal.
 */
package sc.xinkeqi.com.sc_kq.bean;

public class BussinessInfoBean {

    /**
     * Null until setData is called. The outer bean has no other link to the merchant fields, so
     * every read of them goes through this one reference.
     */
    private DataBean Data;
    /**
     * Free text kept apart from ErrorCode. Nothing here keeps the two consistent, so a caller can
     * set one without the other.
     */
    private String ErrorMessage;
    /**
     * Held as a String rather than a number, so callers must compare it with String.equals and not
     * ==, since == tests identity and two equal codes need not be the same object.
     */
    private String ErrorCode;

    /**
     * Returns the stored reference itself, or null if setData was never called, so callers must
     * check for null before reading any merchant field.
     */
    public DataBean getData() {
        return Data;
    }

    /**
     * Keeps the caller's object without copying it, so later changes made through that same
     * DataBean reference show up in getData.
     */
    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    /**
     * Returns whatever was last set, or null; no default code is supplied when the field was never
     * filled.
     */
    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    /**
     * Static nested class, so it can be created and filled without an outer BussinessInfoBean; the
     * outer bean only holds a reference to one instance.
     */
    public static class DataBean {
        /**
         * total, pageSize, offset and pagerSize are the only ints in this class. They read as 0
         * when never set, so an unset value cannot be told apart from a real zero.
         */
        private int total;
        private int pageSize;
        private int offset;
        /**
         * pagerSize and pageSize are separate fields with separate accessors; no code here derives
         * one from the other.
         */
        private int pagerSize;
        /**
         * Unlike the int counters above, id is a String, so compare it with equals.
         */
        private String id;
        private String merName;
        private String password;
        private String merAddr;
        /**
         * merchantNo is a String separate from id, and nothing here ties the two together.
         */
        private String merchantNo;
        private String lpEmail;
        private String merRange;
        private String merStat;
        /**
         * The image fields that follow, including orgLicenseUrlFile, each hold one String exactly
         * as given; this class neither checks nor builds any address from them.
         */
        private String identiImgUrl;
        private String identiImgUrlPer;
        private String licenseImgUrl;
        private String taxLicenseImgUrl;
        private String orgLicenseUrlFile;
        private String openProveImgUrl;
        private String outViewImgUrl;
        private String introduction;
        /**
         * identiImgUrl_bk is its own field beside identiImgUrl and identiImgUrlPer; setting one
         * leaves the others as they were.
         */
        private String identiImgUrl_bk;
        /**
         * province, city and district are stored apart and no getter joins them. merAddr and
         * detailAddr are further separate fields, so a caller that shows a full address picks and
         * joins the parts itself.
         */
        private String province;
        private String city;
        private String district;
        /**
         * Kept as a String, so any check on it must be a string comparison, not a numeric or
         * boolean test.
         */
        private String wxStatus;//验证收银是否可以使用
        private String applyType;
        private String wxAppid;//微信申请AppId
        private String wxMerCode;//客户服务号
        private String wxKey;//商户微信支付的key
        private String headPicUrl;
        /**
         * Both time fields are plain Strings that nothing here parses. Their format is whatever
         * the setter was given, and ordering two of them needs parsing first.
         */
        private String createTime;
        private String updateTime;
        private String createBy;
        private String updateBy;
        private String telphone;
        /**
         * startTime and endTime are not checked against each other, so a bean can hold an end
         * before its start, or either one as null.
         */
        private String startTime;
        private String endTime;
        private String shopName;
        private String detailAddr;
        private String remark;
        private String merVouch;
        /**
         * The three inner view images are numbered fields rather than a list, so a fourth image
         * would need a new field with its own getter and setter.
         */
        private String innerViewImgUrl1;
        private String innerViewImgUrl2;
        private String innerViewImgUrl3;
        /**
         * Coordinates are Strings, so a caller doing arithmetic must parse them.
         * Double.parseDouble throws NullPointerException on null and NumberFormatException on
         * empty or non-numeric text.
         */
        private String longitude;
        private String latitude;
        private String merchantType;
        private String licenseNo;
        private String lpIdentiNo;

        /**
         * This accessor pair sits above the mbDiscount field it uses. Java lets members refer to
         * fields declared later in the class body, so the order has no effect.
         */
        public String getMbDiscount() {
            return mbDiscount;
        }

        public void setMbDiscount(String mbDiscount) {
            this.mbDiscount = mbDiscount;
        }

        /**
         * Held as a String, so any arithmetic on it needs parsing first, with the same null and
         * empty cases as the coordinates.
         */
        private String mbDiscount;
        private String recommendId;
        private String legalPersonName;
        private String legalPersonMob;
        /**
         * Also a String; no rounding or number rule is applied to it here.
         */
        private String sysFee;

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

        public String getLicenseNo() {
            return licenseNo;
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

        public String getOrgLicenseUrlFile() {
            return orgLicenseUrlFile;
        }

        public void setOrgLicenseUrlFile(String orgLicenseUrlFile) {
            this.orgLicenseUrlFile = orgLicenseUrlFile;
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

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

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
         * Returns 0 both for a real total of zero and for a bean whose total was never set.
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

        /**
         * offset is stored as given. Nothing checks it against total or pageSize, so a negative or
         * out-of-range value passes through unchanged.
         */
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
