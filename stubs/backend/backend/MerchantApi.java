/*
 * Back-end replacement (stubs/): the local-merchant (business area) server the app calls at
 * http://merchant.retail.example/bdsh/app/...action — cities, districts, merchant types, merchant lists and details,
 * packages, merchant codes, bills (transactions) and their WeChat pre-pay, commissions, merchant registration and
 * help guides. Every answer is computed from the request and the "merchant" section of the state (MerchantState);
 * replies use the merchant envelope {ErrorCode ("0" = success), ErrorMessage, Data}.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class MerchantApi {
    private static final String BASE = "/bdsh/app/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final Random RANDOM = new Random();

    private MerchantApi() {
    }

    static void register() {
        route("areaApi!getAllCityList", MerchantApi::cityList);
        route("areaApi!getCityordistList", MerchantApi::districtList);
        route("merTypeApi!queryMerTypeList", MerchantApi::typeList);
        route("merchantApi!querySCMerPageList", MerchantApi::merchantPage);
        route("merchantApi!queryMerLoveList", MerchantApi::guessList);
        route("advertApi!queryAdvertList", MerchantApi::advertList);
        route("merchantApi!querySCMerAndProlistByNO", MerchantApi::merchantDetails);
        route("proApi!querySCProByNO", MerchantApi::packageDetails);
        route("merchantApi!checkMerVouch", MerchantApi::checkMerVouch);
        route("merchantApi!getMerchantNo", MerchantApi::newMerchantNo);
        route("merchantApi!querySCMerByNO", MerchantApi::merchantInfo);
        route("merchantApi!merRegister", MerchantApi::merRegister);
        route("merchantApi!updateMerInfo", MerchantApi::updateMerInfo);
        route("memberApi!getMemberPage", MerchantApi::memberPage);
        route("memberApi!queryMemTransListPage", MerchantApi::transPage);
        route("transinfoApi!querySCTransByNo", MerchantApi::transDetails);
        route("transinfoApi!saveTransInfo", MerchantApi::saveTransInfo);
        route("wxpayApi!weixinPrePay", MerchantApi::weixinPrePay);
        route("brokerageApi!queryBrolistByMerNO", MerchantApi::brokerageList);
        route("guideApi!queryGuideList", MerchantApi::guideList);
    }

    /** Every call of the app carries the sign of MD5Utils; a wrong one is answered with a message the app shows. */
    private static void route(String action, Backend.Handler handler) {
        Backend.route(BASE + action + ".action", req -> {
            try {
                Sign.check(req);
            } catch (Req.Refused e) {
                return Reply.merFail("签名校验失败");
            }
            return handler.handle(req);
        });
    }

    private static MerchantState state() {
        return Backend.store.area("merchant", MerchantState.class);
    }

    // ---------------------------------------------------------------- areas and types

    /** areaApi!getAllCityList: every city with the number of open merchants in it. */
    private static Object cityList(Req req) {
        MerchantState s = state();
        List<Object> data = new ArrayList<>();
        for (MerchantState.City c : s.cities) {
            int n = 0;
            for (MerchantState.Merchant m : s.merchants) if (open(m) && inCity(m, c)) n++;
            data.add(Reply.obj("name", c.name, "code", c.code, "mercount", n));
        }
        return Reply.merOk(data);
    }

    /** areaApi!getCityordistList: the districts of a city (by code) with open merchants, of one type if given. */
    private static Object districtList(Req req) {
        MerchantState s = state();
        String code = param(req, "code");
        String type = param(req, "merchantType");
        if (code.isEmpty()) return Reply.merFail("请先选择城市");
        MerchantState.City c = city(s, code);
        if (c == null) return Reply.merFail("暂未开通该城市");
        List<Object> data = new ArrayList<>();
        for (MerchantState.District d : c.districts) {
            int n = 0;
            for (MerchantState.Merchant m : s.merchants) {
                if (open(m) && inCity(m, c) && m.district.equals(d.name) && (type.isEmpty() || m.merchantType.equals(type))) n++;
            }
            data.add(Reply.obj("name", d.name, "code", d.code, "mercount", n));
        }
        return Reply.merOk(data);
    }

    /** merTypeApi!queryMerTypeList: the merchant types, with the open merchants of each (in a city when one is given). */
    private static Object typeList(Req req) {
        MerchantState s = state();
        String cityCode = param(req, "citycode");
        MerchantState.City c = cityCode.isEmpty() ? null : city(s, cityCode);
        List<Object> data = new ArrayList<>();
        for (MerchantState.MerType t : s.types) {
            int n = 0;
            if (cityCode.isEmpty() || c != null) {
                for (MerchantState.Merchant m : s.merchants) {
                    if (open(m) && m.merchantType.equals(t.typeCode) && (c == null || inCity(m, c))) n++;
                }
            }
            data.add(Reply.obj("typeCode", t.typeCode, "typeName", t.typeName, "mercount", n));
        }
        return Reply.merOk(data);
    }

    // ---------------------------------------------------------------- merchant lists

    /**
     * merchantApi!querySCMerPageList: with recommendId, the merchants that member recommended (any state);
     * otherwise open merchants filtered by type, city, district and name, sorted smartly (most paid bills first,
     * queryFlag "0") or by distance from the given location (queryFlag "1"), from row startIndex, size rows.
     */
    private static Object merchantPage(Req req) {
        MerchantState s = state();
        int start = Math.max(0, req.integer("startIndex", 0));
        int size = req.integer("size", 10);
        if (size <= 0) size = 10;
        if (req.params.containsKey("recommendId")) {
            String memberId = param(req, "recommendId");
            if (Backend.store.memberByName(memberId) == null) return Reply.merFail("会员不存在");
            List<MerchantState.Merchant> mine = new ArrayList<>();
            for (MerchantState.Merchant m : s.merchants) if (m.recommendId.equals(memberId)) mine.add(m);
            mine.sort(Comparator.comparing((MerchantState.Merchant m) -> m.createTime).reversed());
            List<Object> data = new ArrayList<>();
            for (MerchantState.Merchant m : page(mine, start, size)) {
                data.add(Reply.obj("merchantNo", m.merchantNo, "shopName", m.shopName, "merStat", m.merStat,
                        "createTime", m.createTime, "outViewImgUrl", m.outViewImgUrl));
            }
            return Reply.merOk(data);
        }
        String type = param(req, "merchantType");
        String cityName = param(req, "city");
        String district = param(req, "district");
        String name = param(req, "shopName").toLowerCase();
        String flag = param(req, "queryFlag");
        double[] here = location(req);
        MerchantState.City c = cityName.isEmpty() ? null : city(s, cityName);
        if (!cityName.isEmpty() && c == null) return Reply.merOk(new ArrayList<>());
        List<MerchantState.Merchant> found = new ArrayList<>();
        for (MerchantState.Merchant m : s.merchants) {
            if (!open(m)) continue;
            if (!type.isEmpty() && !m.merchantType.equals(type)) continue;
            if (c != null && !inCity(m, c)) continue;
            if (!district.isEmpty() && !m.district.equals(district)) continue;
            if (!name.isEmpty() && !m.shopName.toLowerCase().contains(name) && !m.merName.toLowerCase().contains(name)) continue;
            found.add(m);
        }
        sort(s, found, here, "1".equals(flag));
        List<Object> data = new ArrayList<>();
        for (MerchantState.Merchant m : page(found, start, size)) data.add(shopRow(s, m, here));
        return Reply.merOk(data);
    }

    /** merchantApi!queryMerLoveList: open merchants of the city (code) for "guess you like", nearest or most paid first. */
    private static Object guessList(Req req) {
        MerchantState s = state();
        MerchantState.City c = city(s, param(req, "city"));
        if (c == null) return Reply.merOk(new ArrayList<>());
        double[] here = location(req);
        List<MerchantState.Merchant> found = new ArrayList<>();
        for (MerchantState.Merchant m : s.merchants) if (open(m) && inCity(m, c)) found.add(m);
        sort(s, found, here, here != null);
        List<Object> data = new ArrayList<>();
        for (MerchantState.Merchant m : page(found, 0, 10)) data.add(shopRow(s, m, here));
        return Reply.merOk(data);
    }

    /** advertApi!queryAdvertList: the featured merchants (本地优选) of a city (code). */
    private static Object advertList(Req req) {
        MerchantState s = state();
        MerchantState.City c = city(s, param(req, "citycode"));
        List<Object> data = new ArrayList<>();
        if (c != null) {
            for (MerchantState.Advert a : s.adverts) {
                MerchantState.Merchant m = merchant(s, a.merchantNo);
                if (a.citycode.equals(c.code) && m != null && open(m)) {
                    data.add(Reply.obj("merId", m.merchantNo, "shopName", m.shopName, "title", a.title, "picpath", a.picpath));
                }
            }
        }
        return Reply.merOk(data);
    }

    private static Map<String, Object> shopRow(MerchantState s, MerchantState.Merchant m, double[] here) {
        return Reply.obj("merchantNo", m.merchantNo, "shopName", m.shopName, "merchantType", typeName(s, m.merchantType),
                "district", m.district, "distan", here == null ? 0.0 : (double) Math.round(distance(m, here)),
                "outViewImgUrl", m.outViewImgUrl);
    }

    private static void sort(MerchantState s, List<MerchantState.Merchant> list, double[] here, boolean byDistance) {
        if (byDistance && here != null) {
            list.sort(Comparator.comparingDouble((MerchantState.Merchant m) -> distance(m, here))
                    .thenComparing(m -> m.merchantNo));
        } else {
            list.sort(Comparator.comparingInt((MerchantState.Merchant m) -> -paidBills(s, m))
                    .thenComparing(m -> m.merchantNo));
        }
    }

    // ---------------------------------------------------------------- one merchant, one package, merchant code

    /** merchantApi!querySCMerAndProlistByNO: an open merchant's page with its packages. */
    private static Object merchantDetails(Req req) {
        MerchantState s = state();
        MerchantState.Merchant m = merchant(s, param(req, "merchantNo"));
        if (m == null) return Reply.merFail("商户不存在");
        if (!open(m)) return Reply.merFail("该商户暂未营业");
        List<Object> pros = new ArrayList<>();
        for (MerchantState.Product p : m.proList) {
            pros.add(Reply.obj("pid", p.pid, "pCode", p.pCode, "pName", p.pName, "pURL", p.pURL,
                    "pIntroduction", p.pIntroduction, "price", p.price, "discount", p.discount, "integral", p.integral));
        }
        Map<String, Object> d = Reply.obj("merchantNo", m.merchantNo, "merName", m.merName, "shopName", m.shopName,
                "latitude", String.valueOf(m.latitude), "longitude", String.valueOf(m.longitude), "discount", m.discount,
                "pcode", m.pcode, "startTime", m.startTime, "endTime", m.endTime, "detailAddr", m.detailAddr,
                "introduction", m.introduction, "innerViewAll", m.innerViewAll, "telphone", m.telphone, "pstat", m.pstat,
                "brokerageFee", m.brokerageFee, "sysFee", m.sysFee, "wxpayFee", m.wxpayFee, "boonFee", m.boonFee,
                "intchangeFee", m.intchangeFee);
        d.put("proList", pros);
        return Reply.merOk(d);
    }

    /** proApi!querySCProByNO: one package of an open merchant; merId is the merchant number. */
    private static Object packageDetails(Req req) {
        MerchantState s = state();
        String code = param(req, "pCode");
        for (MerchantState.Merchant m : s.merchants) {
            if (!open(m)) continue;
            for (MerchantState.Product p : m.proList) {
                if (p.pCode.equals(code)) {
                    return Reply.merOk(Reply.obj("id", p.pid, "pCode", p.pCode, "pName", p.pName, "pURL", p.pURL,
                            "pIntroduction", p.pIntroduction, "merId", m.merchantNo, "price", p.price,
                            "discount", p.discount, "integral", p.integral));
                }
            }
        }
        return Reply.merFail("套餐不存在或已下架");
    }

    /** merchantApi!checkMerVouch: a typed or scanned merchant code → the merchant number of an open merchant. */
    private static Object checkMerVouch(Req req) {
        MerchantState s = state();
        String code = param(req, "merVouch").replaceAll("\\s+", "");
        if (code.isEmpty()) return Reply.merFail("请输入商户码");
        for (MerchantState.Merchant m : s.merchants) {
            if (m.merVouch.equals(code)) {
                if (!open(m)) return Reply.merFail("该商户暂未开通收款");
                return Reply.merOk(Reply.obj("merchantNo", m.merchantNo));
            }
        }
        return Reply.merFail("商户码不存在，请确认后重试");
    }

    // ---------------------------------------------------------------- registration

    /** merchantApi!getMerchantNo: hands out a new, unused merchant number for an application. */
    private static Object newMerchantNo(Req req) {
        MerchantState s = state();
        String no;
        do {
            no = "BD" + (s.nextMerchantNo++);
        } while (merchant(s, no) != null || s.issuedMerchantNos.contains(no));
        s.issuedMerchantNos.add(no);
        return Reply.merOk(no);
    }

    /** merchantApi!querySCMerByNO: the application data of a merchant, in any state. */
    private static Object merchantInfo(Req req) {
        MerchantState s = state();
        MerchantState.Merchant m = merchant(s, param(req, "merchantNo"));
        if (m == null) return Reply.merFail("商户不存在");
        Map<String, Object> d = Reply.obj("id", m.merchantNo, "merchantNo", m.merchantNo, "merName", m.merName,
                "shopName", m.shopName, "merchantType", m.merchantType, "recommendId", m.recommendId,
                "licenseNo", m.licenseNo, "legalPersonName", m.legalPersonName, "legalPersonMob", m.legalPersonMob,
                "lpIdentiNo", m.lpIdentiNo, "lpEmail", m.lpEmail, "merRange", m.merRange, "introduction", m.introduction,
                "remark", m.remark, "telphone", m.telphone, "province", m.province, "city", m.city,
                "district", m.district, "merAddr", m.merAddr, "detailAddr", m.detailAddr,
                "latitude", String.valueOf(m.latitude), "longitude", String.valueOf(m.longitude),
                "headPicUrl", m.headPicUrl, "outViewImgUrl", m.outViewImgUrl, "innerViewAll", m.innerViewAll,
                "identiImgUrl", m.identiImgUrl, "identiImgUrl_bk", m.identiImgUrl_bk,
                "identiImgUrlPer", m.identiImgUrlPer, "licenseImgUrl", m.licenseImgUrl, "applyType", m.applyType,
                "merStat", m.merStat, "proposal", m.proposal, "merVouch", m.merVouch, "createTime", m.createTime,
                "updateTime", m.updateTime, "startTime", m.startTime, "endTime", m.endTime,
                "mbDiscount", fmt(m.discount), "sysFee", m.sysFee, "wxAppid", m.wxAppid, "wxMerCode", m.wxMerCode,
                "wxKey", m.wxKey, "wxStatus", m.wxStatus);
        return Reply.merOk(d);
    }

    /** merchantApi!merRegister: a new application with a number from getMerchantNo; it waits for the first review. */
    private static Object merRegister(Req req) {
        MerchantState s = state();
        String no = param(req, "merchantNo");
        if (merchant(s, no) != null) return Reply.merFail("该商户编号已提交过申请");
        if (!s.issuedMerchantNos.contains(no)) return Reply.merFail("商户编号无效，请重新进入申请页面");
        MerchantState.Merchant m = new MerchantState.Merchant();
        apply(m, req);
        String error = invalid(s, m);
        if (error != null) return Reply.merFail(error);
        s.issuedMerchantNos.remove(no);
        m.merchantNo = no;
        m.merStat = "01";
        m.createTime = now();
        m.updateTime = m.createTime;
        m.merVouch = newVouch(s);
        m.pcode = "C" + no;
        m.pstat = "01";
        m.discount = 100;
        m.sysFee = s.fees.sysFee;
        m.wxpayFee = s.fees.wxpayFee;
        m.brokerageFee = s.fees.brokerageFee;
        m.boonFee = s.fees.boonFee;
        m.intchangeFee = s.fees.intchangeFee;
        s.merchants.add(m);
        return merOk(null, "提交成功，请等待审核");
    }

    /** merchantApi!updateMerInfo: a rejected application is corrected and goes back to the first review. */
    private static Object updateMerInfo(Req req) {
        MerchantState s = state();
        MerchantState.Merchant m = merchant(s, param(req, "merchantNo"));
        if (m == null) return Reply.merFail("商户不存在");
        if (!"05".equals(m.merStat)) return Reply.merFail("当前审核状态不能修改资料");
        MerchantState.Merchant draft = new MerchantState.Merchant();
        apply(draft, req);
        String error = invalid(s, draft);
        if (error != null) return Reply.merFail(error);
        apply(m, req);
        String deleted = param(req, "innerViewDel");
        if (!deleted.isEmpty()) {
            List<String> gone = Arrays.asList(deleted.split(","));
            List<String> kept = new ArrayList<>();
            for (String p : images(m.innerViewAll)) if (!gone.contains(p)) kept.add(p);
            m.innerViewAll = String.join(",", kept);
        }
        m.merStat = "01";
        m.proposal = "";
        m.updateTime = now();
        return merOk(null, "修改成功，请等待审核");
    }

    private static void apply(MerchantState.Merchant m, Req req) {
        m.lpIdentiNo = param(req, "lpIdentiNo");
        m.recommendId = param(req, "recommendId");
        m.legalPersonName = param(req, "legalPersonName");
        m.legalPersonMob = param(req, "legalPersonMob");
        m.licenseNo = param(req, "licenseNo");
        m.merchantType = param(req, "merchantType");
        m.merName = param(req, "merName");
        m.merAddr = param(req, "merAddr");
        m.detailAddr = param(req, "detailAddr");
        m.latitude = req.dbl("latitude", 0);
        m.longitude = req.dbl("longitude", 0);
        m.lpEmail = param(req, "lpEmail");
        m.merRange = param(req, "merRange");
        m.identiImgUrl = param(req, "identiImgUrl");
        m.identiImgUrl_bk = param(req, "identiImgUrl_bk");
        m.identiImgUrlPer = param(req, "identiImgUrlPer");
        m.outViewImgUrl = param(req, "outViewImgUrl");
        m.introduction = param(req, "introduction");
        m.innerViewAll = param(req, "innerViewAll");
        m.headPicUrl = param(req, "headPicUrl");
        m.applyType = param(req, "applyType");
        m.licenseImgUrl = param(req, "licenseImgUrl");
        m.province = param(req, "province");
        m.city = param(req, "city");
        m.district = param(req, "district");
        m.shopName = param(req, "shopName");
        m.telphone = param(req, "telphone");
        m.remark = param(req, "remark");
    }

    /** The message the app shows for an incomplete application, or null when it can be accepted. */
    private static String invalid(MerchantState s, MerchantState.Merchant m) {
        if (m.recommendId.isEmpty() || Backend.store.memberByName(m.recommendId) == null) return "推荐人会员编号不存在";
        if (typeName(s, m.merchantType).isEmpty()) return "请选择商家类型";
        if (m.merName.isEmpty()) return "请填写商户名称";
        if (m.shopName.isEmpty()) return "请填写店铺名称";
        if (m.telphone.isEmpty()) return "请填写店铺电话";
        if (m.province.isEmpty() || m.city.isEmpty() || m.merAddr.isEmpty()) return "请选择店铺地址";
        if (m.legalPersonName.isEmpty()) return "请填写法人姓名";
        if (!m.legalPersonMob.matches("1\\d{10}")) return "法人手机号格式不正确";
        if (m.lpIdentiNo.isEmpty()) return "请填写法人证件号";
        if (m.licenseNo.isEmpty()) return "请填写营业执照编号";
        if (m.headPicUrl.isEmpty()) return "请上传门头照";
        int inner = images(m.innerViewAll).size();
        if (inner < 3 || inner > 15) return "请上传3-15张内景照";
        if (m.identiImgUrl.isEmpty() || m.identiImgUrl_bk.isEmpty()) return "请上传法人证件正反面照片";
        if (m.identiImgUrlPer.isEmpty()) return "请上传法人半身照";
        if (m.licenseImgUrl.isEmpty()) return "请上传营业执照";
        return null;
    }

    private static String newVouch(MerchantState s) {
        while (true) {
            String v = String.valueOf(10000000 + RANDOM.nextInt(90000000));
            boolean used = false;
            for (MerchantState.Merchant m : s.merchants) used |= m.merVouch.equals(v);
            if (!used) return v;
        }
    }

    // ---------------------------------------------------------------- member's merchant centre and bills

    /** memberApi!getMemberPage: a member's commission balance, merchants recommended, latest bill and WeChat binding. */
    private static Object memberPage(Req req) {
        MerchantState s = state();
        String memberId = param(req, "memberId");
        if (Backend.store.memberByName(memberId) == null) return Reply.merFail("会员不存在");
        int recommended = 0;
        for (MerchantState.Merchant m : s.merchants) if (m.recommendId.equals(memberId)) recommended++;
        List<MerchantState.Trans> bills = bills(s, memberId);
        Map<String, Object> ret = null;
        if (!bills.isEmpty()) {
            MerchantState.Trans t = bills.get(0);
            MerchantState.Merchant m = merchant(s, t.merchantNo);
            String month = t.createTime.substring(0, 7);
            double monSum = 0;
            for (MerchantState.Trans b : bills) if ("01".equals(b.transStat) && b.createTime.startsWith(month)) monSum += b.realTransAmt;
            ret = transRow(s, t);
            ret.put("merName", m == null ? "" : m.merName);
            ret.put("monSum", round(monSum));
        }
        String openid = s.openids.get(memberId);
        Map<String, Object> d = Reply.obj("openid", openid == null ? "" : openid,
                "brokerage", fmt(ledger(s, memberId).balance), "mercount", String.valueOf(recommended), "ret", ret,
                "guideUrl", s.guideUrl, "pactUrl", s.pactUrl);
        return Reply.merOk(d);
    }

    /** memberApi!queryMemTransListPage: a member's bills, newest first, within the dates (yyyyMMdd) if given. */
    private static Object transPage(Req req) {
        MerchantState s = state();
        String memberId = param(req, "memberId");
        if (Backend.store.memberByName(memberId) == null) return Reply.merFail("会员不存在");
        String from = day(param(req, "tranStartD"));
        String to = day(param(req, "tranEndD"));
        List<MerchantState.Trans> found = new ArrayList<>();
        for (MerchantState.Trans t : bills(s, memberId)) if (within(day(t.createTime), from, to)) found.add(t);
        int size = req.integer("size", 10);
        List<Object> data = new ArrayList<>();
        for (MerchantState.Trans t : page(found, Math.max(0, req.integer("startIndex", 0)), size <= 0 ? 10 : size)) {
            data.add(transRow(s, t));
        }
        return Reply.merOk(data);
    }

    /** transinfoApi!querySCTransByNo: one bill with its lines. */
    private static Object transDetails(Req req) {
        MerchantState s = state();
        String id = param(req, "transId");
        MerchantState.Trans t = null;
        for (MerchantState.Trans x : s.transactions) if (x.transId.equals(id)) t = x;
        if (t == null) return Reply.merFail("消费记录不存在");
        MerchantState.Merchant m = merchant(s, t.merchantNo);
        List<Object> lines = new ArrayList<>();
        for (MerchantState.TransLine l : t.lines) {
            lines.add(Reply.obj("applyType", l.applyType, "pName", l.pName, "pURL", l.pURL, "proPrice", l.proPrice,
                    "prototal", l.prototal, "proCount", l.proCount, "integral", l.integral, "discount", l.discount));
        }
        Map<String, Object> d = Reply.obj("transId", t.transId, "orderCode", t.orderCode,
                "shopName", m == null ? "" : m.shopName, "transStat", t.transStat, "createTime", t.createTime,
                "transAmt", t.transAmt, "realTransAmt", t.realTransAmt, "transScore", t.transScore);
        d.put("orderProVOList", lines);
        return Reply.merOk(d);
    }

    /**
     * transinfoApi!saveTransInfo: a member's unpaid bill at an open merchant — packages (pCodeSTR / proCountSTR, the
     * total must be their discounted sum) or the merchant's custom-amount code with the amount paid after its
     * discount. Answers the order code the app then pays (WeChat pre-pay below).
     */
    private static Object saveTransInfo(Req req) {
        MerchantState s = state();
        String memberId = param(req, "memberId");
        if (Backend.store.memberByName(memberId) == null) return Reply.merFail("会员不存在，请重新登录");
        MerchantState.Merchant m = merchant(s, param(req, "merId"));
        if (m == null) return Reply.merFail("商户不存在");
        if (!open(m)) return Reply.merFail("该商户暂未开通收款");
        List<String> codes = items(param(req, "pCodeSTR"));
        List<String> counts = items(param(req, "proCountSTR"));
        if (codes.isEmpty()) return Reply.merFail("请选择套餐");
        if (codes.size() != counts.size()) return Reply.merFail("套餐与数量不符");
        double total = req.dbl("totlePrice", -1);
        if (total <= 0) return Reply.merFail("支付金额有误");
        MerchantState.Trans t = new MerchantState.Trans();
        if (codes.size() == 1 && codes.get(0).equals(m.pcode)) {
            if (!"04".equals(m.pstat)) return Reply.merFail("该商户暂不支持自定义买单");
            double real = round(total);
            MerchantState.TransLine l = new MerchantState.TransLine();
            l.applyType = "01";
            l.pCode = m.pcode;
            l.pName = "自定义套餐";
            l.discount = m.discount;
            l.proCount = 1;
            l.proPrice = m.discount > 0 ? round(real * 100 / m.discount) : real;
            l.prototal = real;
            l.integral = round(real * (num(m.sysFee) - num(m.wxpayFee)) * 0.01 * (1 - num(m.brokerageFee) * 0.01)
                    / (num(m.intchangeFee) == 0 ? 1 : num(m.intchangeFee)) * num(m.boonFee) * 0.01);
            t.lines.add(l);
        } else {
            for (int i = 0; i < codes.size(); i++) {
                MerchantState.Product p = null;
                for (MerchantState.Product x : m.proList) if (x.pCode.equals(codes.get(i))) p = x;
                if (p == null) return Reply.merFail("套餐不存在或已下架");
                int count;
                try {
                    count = Integer.parseInt(counts.get(i));
                } catch (NumberFormatException e) {
                    return Reply.merFail("套餐数量有误");
                }
                if (count < 1) return Reply.merFail("套餐数量有误");
                MerchantState.TransLine l = new MerchantState.TransLine();
                l.applyType = "02";
                l.pCode = p.pCode;
                l.pName = p.pName;
                l.pURL = p.pURL;
                l.proPrice = p.price;
                l.discount = p.discount;
                l.proCount = count;
                l.prototal = round(p.price * p.discount / 100 * count);
                l.integral = round(p.integral * count);
                t.lines.add(l);
            }
        }
        double amt = 0, real = 0, score = 0, exact = 0;
        for (MerchantState.TransLine l : t.lines) {
            amt += l.proPrice * l.proCount;
            real += l.prototal;
            score += l.integral;
            exact += "01".equals(l.applyType) ? l.prototal : l.proPrice * l.discount / 100 * l.proCount;
        }
        if (Math.abs(exact - total) >= 0.01) return Reply.merFail("订单金额与套餐价格不符，请重新下单");
        LocalDateTime now = LocalDateTime.now();
        t.transId = String.valueOf(s.nextTransId++);
        t.orderCode = "BD" + now.format(ORDER_TIME) + String.format("%04d", s.nextOrderSeq++ % 10000);
        t.memberId = memberId;
        t.merchantNo = m.merchantNo;
        t.createTime = now.format(TIME);
        t.transStat = "00";
        t.transAmt = round(amt);
        t.realTransAmt = round(real);
        t.transScore = round(score);
        s.transactions.add(t);
        return Reply.merOk(Reply.obj("orderCode", t.orderCode, "transId", t.transId));
    }

    /**
     * wxpayApi!weixinPrePay: the WeChat pre-pay parameters for an unpaid bill (signed like WeChat's app pay). The bill
     * stays unpaid: only WeChat's own notice could settle it, and none comes here.
     */
    private static Object weixinPrePay(Req req) {
        MerchantState s = state();
        String code = param(req, "orderCode");
        MerchantState.Trans t = null;
        for (MerchantState.Trans x : s.transactions) if (x.orderCode.equals(code)) t = x;
        if (t == null) return Reply.merFail("订单不存在");
        if ("01".equals(t.transStat)) return Reply.merFail("订单已支付");
        if (t.prepayId.isEmpty()) t.prepayId = "wx" + LocalDateTime.now().format(ORDER_TIME) + hex(16);
        long timestamp = System.currentTimeMillis() / 1000;
        String nonce = hex(32);
        String sign = Sign.md5("appid=" + s.wxAppId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + s.wxMchId
                + "&prepayid=" + t.prepayId + "&timestamp=" + timestamp + "&key=" + s.wxKey).toUpperCase();
        Map<String, Object> p = Reply.obj("appid", s.wxAppId, "partnerid", s.wxMchId, "prepayid", t.prepayId,
                "noncestr", nonce, "timestamp", timestamp, "package", "Sign=WXPay", "sign", sign);
        return Reply.merOk(Reply.obj("retParamMap", p));
    }

    private static Map<String, Object> transRow(MerchantState s, MerchantState.Trans t) {
        MerchantState.Merchant m = merchant(s, t.merchantNo);
        List<String> names = new ArrayList<>();
        String firstPic = "";
        int count = 0;
        for (MerchantState.TransLine l : t.lines) {
            count += l.proCount;
            if ("01".equals(l.applyType)) continue;
            names.add(l.pName);
            if (firstPic.isEmpty()) firstPic = l.pURL;
        }
        return Reply.obj("transId", t.transId, "createTime", t.createTime, "shopName", m == null ? "" : m.shopName,
                "transStat", t.transStat, "pronameSTR", String.join(",", names), "realTransAmt", t.realTransAmt,
                "procount", count, "firstProPurl", firstPic);
    }

    /** A member's bills, newest first. */
    private static List<MerchantState.Trans> bills(MerchantState s, String memberId) {
        List<MerchantState.Trans> list = new ArrayList<>();
        for (MerchantState.Trans t : s.transactions) if (t.memberId.equals(memberId)) list.add(t);
        list.sort(Comparator.comparing((MerchantState.Trans t) -> t.createTime)
                .thenComparingInt(t -> Integer.parseInt(t.transId)).reversed());
        return list;
    }

    // ---------------------------------------------------------------- commissions

    private static final class Ledger {
        final List<Map<String, Object>> rows = new ArrayList<>();   // oldest first, with the balance after each
        double balance;
    }

    private static Ledger ledger(MerchantState s, String memberCode) {
        List<MerchantState.Brokerage> list = new ArrayList<>();
        for (MerchantState.Brokerage b : s.brokerages) if (b.memberCode.equals(memberCode)) list.add(b);
        list.sort(Comparator.comparing(b -> b.createTime));
        Ledger l = new Ledger();
        int in = 0, out = 0;
        for (MerchantState.Brokerage b : list) {
            boolean income = "01".equals(b.tradeType);
            if (income) in++;
            else out++;
            l.balance = round(l.balance + (income ? b.brokerageAmt : -b.brokerageAmt));
            l.rows.add(Reply.obj("brokerageAmt", b.brokerageAmt, "brokoverageAmt", l.balance, "brtransId", b.brtransId,
                    "createTime", b.createTime, "incount", in, "merId", b.merId, "oldtransId", b.oldtransId,
                    "orderCode", b.orderCode, "outcount", out, "tradeType", b.tradeType));
        }
        return l;
    }

    /**
     * brokerageApi!queryBrolistByMerNO: the commission ledger of the member (memberCode): the balance, the income and
     * settlement counts and sums within the dates / order code, and those rows of the trade type, newest first, paged.
     */
    private static Object brokerageList(Req req) {
        MerchantState s = state();
        String memberCode = param(req, "memberCode");
        if (Backend.store.memberByName(memberCode) == null) return Reply.merFail("会员不存在");
        String type = param(req, "tradeType");
        String order = param(req, "orderCode");
        String from = day(param(req, "tranStartD"));
        String to = day(param(req, "tranEndD"));
        Ledger l = ledger(s, memberCode);
        int inCount = 0, outCount = 0;
        double inSum = 0, outSum = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = l.rows.size() - 1; i >= 0; i--) {
            Map<String, Object> r = l.rows.get(i);
            if (!within(day((String) r.get("createTime")), from, to)) continue;
            if (!order.isEmpty() && !order.equals(r.get("orderCode"))) continue;
            double amt = (Double) r.get("brokerageAmt");
            if ("01".equals(r.get("tradeType"))) {
                inCount++;
                inSum += amt;
            } else {
                outCount++;
                outSum += amt;
            }
            if (type.isEmpty() || type.equals(r.get("tradeType"))) rows.add(r);
        }
        int size = req.integer("size", 10);
        Map<String, Object> d = Reply.obj("incount", inCount, "insum", round(inSum), "outcount", outCount,
                "outsum", round(outSum), "overage", l.balance);
        d.put("tmList", page(rows, Math.max(0, req.integer("startIndex", 0)), size <= 0 ? 10 : size));
        return Reply.merOk(d);
    }

    // ---------------------------------------------------------------- help

    /** guideApi!queryGuideList: the help guides for members ("01") or merchants ("02"), by type order. */
    private static Object guideList(Req req) {
        MerchantState s = state();
        String userType = param(req, "userType");
        List<MerchantState.GuideType> found = new ArrayList<>();
        for (MerchantState.GuideType g : s.guides) if (g.userType.equals(userType)) found.add(g);
        found.sort(Comparator.comparingInt(g -> Integer.parseInt(g.typeOrder)));
        List<Object> data = new ArrayList<>();
        for (MerchantState.GuideType g : found) {
            List<Object> list = new ArrayList<>();
            for (MerchantState.Guide x : g.guides) list.add(Reply.obj("guideTitle", x.guideTitle, "guideUrl", x.guideUrl));
            data.add(Reply.obj("typeName", g.typeName, "typeOrder", g.typeOrder, "guiList", list));
        }
        return Reply.merOk(data);
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> merOk(Object data, String message) {
        Map<String, Object> r = Reply.merOk(data);
        r.put("ErrorMessage", message);
        return r;
    }

    private static String param(Req req, String name) {
        String v = req.str(name);
        return v == null ? "" : v.trim();
    }

    private static boolean open(MerchantState.Merchant m) {
        return "03".equals(m.merStat);
    }

    private static MerchantState.Merchant merchant(MerchantState s, String no) {
        for (MerchantState.Merchant m : s.merchants) if (m.merchantNo.equals(no)) return m;
        return null;
    }

    /** A city by its code or its name ("北京市" or "北京"). */
    private static MerchantState.City city(MerchantState s, String key) {
        for (MerchantState.City c : s.cities) {
            if (c.code.equals(key) || sameCityName(c.name, key)) return c;
        }
        return null;
    }

    private static boolean inCity(MerchantState.Merchant m, MerchantState.City c) {
        return sameCityName(c.name, m.city);
    }

    private static boolean sameCityName(String a, String b) {
        return !a.isEmpty() && !b.isEmpty() && a.replaceFirst("市$", "").equals(b.replaceFirst("市$", ""));
    }

    private static String typeName(MerchantState s, String code) {
        for (MerchantState.MerType t : s.types) if (t.typeCode.equals(code)) return t.typeName;
        return "";
    }

    private static int paidBills(MerchantState s, MerchantState.Merchant m) {
        int n = 0;
        for (MerchantState.Trans t : s.transactions) if (t.merchantNo.equals(m.merchantNo) && "01".equals(t.transStat)) n++;
        return n;
    }

    /** {latitude, longitude} of the request, or null when it has none. */
    private static double[] location(Req req) {
        double lat = req.dbl("latitude", Double.NaN);
        double lon = req.dbl("longitude", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lon) || (lat == 0 && lon == 0)) return null;
        return new double[]{lat, lon};
    }

    /** Great-circle distance in metres. */
    private static double distance(MerchantState.Merchant m, double[] here) {
        double r = 6371000;
        double p1 = Math.toRadians(here[0]), p2 = Math.toRadians(m.latitude);
        double dp = p2 - p1, dl = Math.toRadians(m.longitude - here[1]);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static <T> List<T> page(List<T> all, int start, int size) {
        if (start >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(start, Math.min(all.size(), start + size)));
    }

    private static List<String> items(String csv) {
        List<String> list = new ArrayList<>();
        for (String x : csv.split(",")) if (!x.trim().isEmpty()) list.add(x.trim());
        return list;
    }

    private static List<String> images(String csv) {
        return items(csv);
    }

    /** "yyyyMMdd" of a date or time as "yyyyMMdd", "yyyy-M-d" or "yyyy-MM-dd HH:mm:ss"; "" for none. */
    private static String day(String v) {
        if (v.isEmpty()) return "";
        String d = v.split(" ")[0];
        if (d.contains("-")) {
            String[] p = d.split("-");
            if (p.length == 3) return p[0] + pad(p[1]) + pad(p[2]);
        }
        return d.replaceAll("\\D", "");
    }

    private static String pad(String s) {
        return s.length() == 1 ? "0" + s : s;
    }

    private static boolean within(String day, String from, String to) {
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String fmt(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String hex(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        return sb.toString();
    }
}
