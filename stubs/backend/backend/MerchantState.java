/*
 * Back-end replacement (stubs/): the state of the local-merchant (business area) server, read from the "merchant"
 * section of seed.json — cities and districts, merchant types, merchants with their packages, members'
 * transactions, commission ledgers, adverts, help guides — and changed only by the requests of MerchantApi.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MerchantState {
    static final class District {
        String name;
        String code;
    }

    static final class City {
        String name;            // as the app stores it, e.g. "北京市"
        String code;            // e.g. "110000"
        String province = "";
        List<District> districts = new ArrayList<>();
    }

    static final class MerType {
        String typeCode;
        String typeName;
    }

    /** A package (套餐) a merchant sells. discount is a percentage, 100 = full price. */
    static final class Product {
        String pid;
        String pCode;
        String pName;
        String pURL = "";
        String pIntroduction = "";
        double price;
        double discount = 100;
        double integral;
    }

    /** A merchant and its application data; merStat 01 待初审, 02 待复审, 03 通过, 04 禁用, 05 未通过. */
    static final class Merchant {
        String merchantNo;
        String merVouch = "";   // the merchant code printed on its QR code / typed by the buyer
        String merStat = "01";
        String proposal = "";   // reason of a rejection
        String createTime = "";
        String updateTime = "";
        String recommendId = "";
        String merName = "";
        String shopName = "";
        String merchantType = "";
        String licenseNo = "";
        String legalPersonName = "";
        String legalPersonMob = "";
        String lpIdentiNo = "";
        String lpEmail = "";
        String merRange = "";
        String introduction = "";
        String remark = "";
        String telphone = "";
        String province = "";
        String city = "";
        String district = "";
        String merAddr = "";
        String detailAddr = "";
        double latitude;
        double longitude;
        String headPicUrl = "";
        String outViewImgUrl = "";
        String innerViewAll = "";
        String identiImgUrl = "";
        String identiImgUrl_bk = "";
        String identiImgUrlPer = "";
        String licenseImgUrl = "";
        String applyType = "";
        String startTime = "";
        String endTime = "";
        double discount = 100;  // discount of a custom-amount bill, percentage
        String pcode = "";      // product code of the custom-amount bill
        String pstat = "01";    // "04": custom-amount bills are open
        String sysFee = "";
        String wxpayFee = "";
        String brokerageFee = "";
        String boonFee = "";
        String intchangeFee = "";
        String wxAppid = "";
        String wxMerCode = "";
        String wxKey = "";
        String wxStatus = "";
        List<Product> proList = new ArrayList<>();
    }

    /** One line of a transaction; applyType "01" is the custom-amount bill, "02" a package. */
    static final class TransLine {
        String applyType = "02";
        String pCode;
        String pName = "";
        String pURL = "";
        double proPrice;        // unit price
        double discount = 100;
        int proCount;
        double prototal;        // line total after the discount
        double integral;        // points of the line
    }

    /** A member's bill at a merchant; transStat "00" unpaid, "01" paid. */
    static final class Trans {
        String transId;
        String orderCode;
        String memberId;        // member number
        String merchantNo;
        String createTime;
        String transStat = "00";
        double transAmt;        // before the discount
        double realTransAmt;    // to pay
        double transScore;      // points
        String prepayId = "";
        List<TransLine> lines = new ArrayList<>();
    }

    /** A commission ledger entry of a member who recommended merchants; tradeType "01" income, "02" settlement. */
    static final class Brokerage {
        String memberCode;
        String tradeType;
        double brokerageAmt;
        String merId = "";
        String orderCode = "";
        String oldtransId = "";
        String brtransId = "0";
        String createTime;
    }

    static final class Advert {
        String citycode;
        String merchantNo;
        String title;
        String picpath;
    }

    static final class Guide {
        String guideTitle;
        String guideUrl;
    }

    static final class GuideType {
        String userType;        // "01" member, "02" merchant
        String typeName;
        String typeOrder;
        List<Guide> guides = new ArrayList<>();
    }

    /** Fees a newly registered merchant starts with (percentages as the app reads them). */
    static final class Fees {
        String sysFee = "10";
        String wxpayFee = "0.6";
        String brokerageFee = "20";
        String boonFee = "50";
        String intchangeFee = "1";
    }

    List<City> cities = new ArrayList<>();
    List<MerType> types = new ArrayList<>();
    List<Merchant> merchants = new ArrayList<>();
    List<Trans> transactions = new ArrayList<>();
    List<Brokerage> brokerages = new ArrayList<>();
    List<Advert> adverts = new ArrayList<>();
    List<GuideType> guides = new ArrayList<>();
    /** member number -> WeChat openid of the settlement binding ("" = not bound) */
    Map<String, String> openids = new LinkedHashMap<>();
    /** merchant numbers handed out by getMerchantNo and not yet registered */
    List<String> issuedMerchantNos = new ArrayList<>();
    Fees fees = new Fees();
    String guideUrl = "";
    String pactUrl = "";
    String wxAppId = "";
    String wxMchId = "";
    String wxKey = "";
    int nextMerchantNo = 10000100;
    int nextTransId = 100;
    int nextOrderSeq = 1;
}
