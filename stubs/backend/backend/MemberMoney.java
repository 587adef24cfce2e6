/*
 * Back-end replacement (stubs/): the money side of the member area — transfers (cash → own consumer account, consumer
 * balance → another member), withdrawals, pre-purchase (补预购金) level and orders, consumer top-up orders, bonuses by
 * period, credit-lending bonuses, account statements, the filtered financial records, and cash → coin (新奇点)
 * wallet and records (api.coin.example). Every balance change is booked in MemberState's ledger.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static backend.MemberApi.member;
import static backend.MemberApi.okMsg;
import static backend.MemberApi.pwdOk;
import static backend.MemberApi.text;
import static backend.Reply.fail;
import static backend.Reply.obj;
import static backend.Reply.ok;

final class MemberMoney {
    private MemberMoney() {
    }

    static Store st() {
        return Backend.store;
    }

    static MemberState s() {
        return MemberState.state();
    }

    static double r2(double v) {
        return MemberState.round(v);
    }

    static void register() {
        // ---- transfers, withdraw
        Backend.route("/FinancialManagement/TransferApplyF", MemberMoney::transferOwn);
        Backend.route("/FinancialManagement/MemberTransfer", MemberMoney::transferMember);
        Backend.route("/FinancialManagement/NewWithDrawApplyF", MemberMoney::withdraw);
        // ---- pre-purchase, top-up
        Backend.route("/PrePayment/VipLevelByMoney", MemberMoney::vipLevelByMoney);
        Backend.route("/PrePayment/PrePaymentAddF", MemberMoney::prePaymentAdd);
        Backend.route("/FinancialManagement/ConsumeRechargeF", MemberMoney::consumeRecharge);
        // ---- bonuses
        Backend.route("/FinancialManagement/CurrentBonus", MemberMoney::currentBonus);
        Backend.route("/FinancialManagement/HistoryBonusDetail", MemberMoney::historyBonusDetail);
        Backend.route("/FinancialManagement/HistoryBonusList", MemberMoney::historyBonusList);
        // ---- statements, filtered records
        Backend.route("/FinancialManagement/AccountDetailList", MemberMoney::accountDetails);
        Backend.route("/FinancialManagement/CreditLendingBonusList", MemberMoney::creditLendingBonus);
        Backend.route("/FinancialManagement/WithDrawApplyList", MemberMoney::withdrawList);
        Backend.route("/FinancialManagement/TransferList", MemberMoney::transferList);
        Backend.route("/PrePayment/PrePaymentReturnList", MemberMoney::prePaymentReturns);
        Backend.route("/PrePayment/PrePaymentOrderList", MemberMoney::prePaymentOrders);
        // ---- cash → coin
        Backend.route("/api/asset/exchange/getwalletaddress", MemberMoney::walletAddress);
        Backend.route("/FinancialManagement/BonusRecordList", MemberMoney::coinRecords);
    }

    // ------------------------------------------------------------------ helpers

    /** A positive amount with at most two decimals, or -1. */
    static double amount(Req req, String name) {
        String v = req.str(name, "").trim();
        try {
            double d = Double.parseDouble(v);
            if (d <= 0 || Double.isNaN(d) || Double.isInfinite(d)) return -1;
            return Math.abs(d * 100 - Math.round(d * 100)) > 1e-6 ? -1 : d;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static <T> List<T> page(List<T> all, Req req, String sizeName) {
        return CoreApi.page(all, req.integer("currentPageIndex", 1), req.integer(sizeName, 10));
    }

    static String seq(String prefix, int id) {
        return prefix + java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%04d", id % 10000);
    }

    // ------------------------------------------------------------------ transfers and withdrawals

    /** Type 1: cash (earnings) → the member's own consumer account, with the pay password. */
    private static Object transferOwn(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        String name = req.str("customerName", "");
        if (m == null || (!name.isEmpty() && !name.equals(m.name))) return fail("会员信息不符");
        if (req.integer("type", 1) != 1) return fail("不支持的转账类型");
        double money = amount(req, "money");
        if (money <= 0) return fail("转账金额不正确");
        if (!pwdOk(m.payPassword, req.str("passWord", ""))) return fail("支付密码错误");
        if (m.cash + 1e-9 < money) return fail("现金账户余额不足");
        String memo = text(req, "memo");
        MemberState.Transfer t = new MemberState.Transfer();
        t.id = s.newId();
        t.memberId = m.id;
        t.toMemberId = m.id;
        t.type = 1;
        t.money = r2(money);
        t.memo = memo;
        t.time = MemberState.now();
        s.transfers.add(t);
        s.book(m, "cash", -money, "转入消费账户", memo, "transfer:" + t.id);
        s.book(m, "consumer", money, "现金账户转入", memo, "transfer:" + t.id);
        return okMsg("转账成功", "");
    }

    /** Consumer balance → another member's consumer account, with the pay password and the SMS code. */
    private static Object transferMember(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        MemberState.Code c = s.code(req.str("vertifyID", ""));
        if (c != null && c.memberId != m.id) c = null;
        String bad = s.refuse(c, req.str("code", ""));
        if (bad != null) return fail(bad);
        if (!pwdOk(m.payPassword, req.str("passWord", ""))) return fail("支付密码错误");
        Store.Member to = st().memberByName(req.str("toCustomerName", "").trim());
        if (to == null) return fail("收款会员不存在");
        if (to.id == m.id) return fail("不能转账给自己");
        String really = text(req, "toReallyName");
        if (!to.realName.isEmpty() && !to.realName.equals(really)) return fail("收款会员姓名不符");
        double money = amount(req, "money");
        if (money <= 0) return fail("转账金额不正确");
        if (m.consumer + 1e-9 < money) return fail("消费账户余额不足");
        c.used = true;
        String memo = text(req, "memo");
        MemberState.Transfer t = new MemberState.Transfer();
        t.id = s.newId();
        t.memberId = m.id;
        t.toMemberId = to.id;
        t.type = 2;
        t.money = r2(money);
        t.memo = memo;
        t.time = MemberState.now();
        s.transfers.add(t);
        s.book(m, "consumer", -money, "转账给" + to.name, memo, "transfer:" + t.id);
        s.book(to, "consumer", money, "会员" + m.name + "转入", memo, "transfer:" + t.id);
        return okMsg("转账成功", "");
    }

    /** A withdrawal from the cash account; the money is taken (reserved) at once, the fee is kept from it. */
    private static Object withdraw(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        String name = req.str("customerName", "");
        if (m == null || (!name.isEmpty() && !name.equals(m.name))) return fail("会员信息不符");
        if (!pwdOk(m.payPassword, req.str("passWord", ""))) return fail("支付密码错误");
        MemberState.Code c = s.checked(m);
        if (c == null) return fail("请先完成短信验证");
        MemberState.Extra x = s.extra(m);
        if (x.bankCardNo == null || x.bankName == null) return fail("请先完善银行卡信息");
        String card = req.str("bankCardNo", "").trim();
        if (!card.isEmpty() && !card.equals(x.bankCardNo)) return fail("银行卡信息与保存的不一致");
        double money = amount(req, "money");
        if (money <= 0) return fail("提现金额不正确");
        if (m.cash + 1e-9 < money) return fail("提现金额不能大于可提现余额");
        int fee = (int) Math.round(money * s.withdrawFeeRate);
        if (fee >= money) return fail("提现金额过小");
        c.used = true;
        MemberState.Withdrawal w = new MemberState.Withdrawal();
        w.id = s.newId();
        w.memberId = m.id;
        w.money = r2(money);
        w.fee = fee;
        w.realMoney = r2(money - fee);
        w.memo = text(req, "memo");
        w.time = MemberState.now();
        w.status = 1;
        w.bankUserName = m.realName;
        w.bankName = x.bankName;
        w.bankDetails = x.bankDetails;
        w.bankCardNo = x.bankCardNo;
        s.withdrawals.add(w);
        s.book(m, "cash", -money, "提现申请", "提现到" + x.bankName + "(尾号" + tail(x.bankCardNo) + ")", "withdraw:" + w.id);
        return okMsg("提现申请已提交，等待审核", "");
    }

    static String tail(String card) {
        return card == null || card.length() < 4 ? nz(card) : card.substring(card.length() - 4);
    }

    static String nz(String v) {
        return v == null ? "" : v;
    }

    // ------------------------------------------------------------------ pre-purchase and top-up

    /** The level and the loan ratio a member reaches with this much more pre-purchase (it adds to the points). */
    private static Object vipLevelByMoney(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        double money = amount(req, "money");
        if (money <= 0) return fail("请输入正确的金额");
        int idx = s.levelIndex(s.ownPerformance(m, 0) + money);
        MemberState.Level l = s.levels.get(idx);
        return obj("IsSuccess", true, "Message", "", "CustomerType", idx, "CustomerTypeName", l.name,
                "Earning4Ratio", l.earning4Ratio);
    }

    /** Creates a pre-purchase order (kind 1); what is not borrowed (earning4) is paid like any order. */
    private static Object prePaymentAdd(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        double e3 = amount(req, "earning3");
        if (e3 < 1000) return fail("补款金额最少1000元");
        if (Math.abs(e3 / 1000 - Math.rint(e3 / 1000)) > 1e-9) return fail("补款金额须为1000的倍数");
        int idx = s.levelIndex(s.ownPerformance(m, 0) + e3);
        MemberState.Level l = s.levels.get(idx);
        if (req.integer("customerType", idx) != idx) return fail("会员级别已变化，请重新输入金额");
        double e4 = 0;
        if (req.integer("isEarning4", 0) == 1) {
            String v = req.str("earning4", "0").trim();
            try {
                e4 = v.isEmpty() ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return fail("借款金额不正确");
            }
            if (e4 < 0) return fail("借款金额不正确");
            if (e4 > e3 * l.earning4Ratio / 100 + 1e-9) {
                return fail("借款金额不能超过" + MemberState.money(e3 * l.earning4Ratio / 100) + "元");
            }
        }
        MemberState.Repair r = new MemberState.Repair();
        r.id = s.newId();
        r.memberId = m.id;
        r.earning3 = r2(e3);
        r.earning4 = r2(e4);
        r.customerType = idx;
        r.customerTypeName = l.name;
        r.createTime = MemberState.now();
        Store.Order o = newOrder(m, 1, r2(e3 - e4), "PP", "补预购金" + MemberState.money(e3) + "元");
        r.orderId = o.id;
        r.guid = o.payGuid;
        s.repairs.add(r);
        Map<String, Object> out = okMsg("订单提交成功，请支付", o.payGuid);
        out.put("Guid", o.payGuid);
        out.put("PayGuid", o.payGuid);
        return out;
    }

    /** A consumer-account top-up order (kind 2), paid from the cash account or online. */
    private static Object consumeRecharge(Req req) {
        MemberApi.sign(req);
        s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        double money = amount(req, "money");
        if (money <= 0) return fail("充值金额不正确");
        Store.Order o = newOrder(m, 2, r2(money), "CZ", "消费账户充值");
        Map<String, Object> out = okMsg("充值订单已生成", o.payGuid);
        out.put("Guid", o.payGuid);
        return out;
    }

    static Store.Order newOrder(Store.Member m, int kind, double total, String prefix, String remark) {
        Store.Order o = new Store.Order();
        o.id = st().newId();
        o.number = seq(prefix, o.id);
        o.payGuid = prefix + "G" + o.id + MemberState.random(6);
        o.memberId = m.id;
        o.kind = kind;
        o.status = 1;
        o.goodsPrice = total;
        o.total = total;
        o.remark = remark;
        o.createTime = MemberState.now();
        st().orders.add(o);
        return o;
    }

    static String orderStatusName(Store.Order o) {
        if (o == null) return "";
        return o.status == 1 ? "待付款" : o.status == 5 ? "已取消" : "已完成";
    }

    /** My pre-purchase orders by period (0 = all), order dates and status (-1 all, 1 paid, 0 to pay). */
    private static Object prePaymentOrders(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = st().member((int) req.lng("customerId", 0));
        if (m == null) return fail("会员不存在");
        int number = req.integer("number", 0);
        int status = req.integer("status", -1);
        LocalDate from = MemberState.day(req.str("startTime", "")), to = MemberState.day(req.str("endTime", ""));
        List<Object> rows = new ArrayList<>();
        List<MemberState.Repair> list = new ArrayList<>(s.repairs);
        list.sort((a, b) -> b.createTime.compareTo(a.createTime) != 0 ? b.createTime.compareTo(a.createTime) : b.id - a.id);
        double sumMoney = 0;
        for (MemberState.Repair r : list) {
            if (r.memberId != m.id) continue;
            Store.Order o = st().order(r.orderId);
            if (o == null) continue;
            boolean paid = o.status != 1 && o.status != 5;
            if (status == 1 && !paid) continue;
            if (status == 0 && o.status != 1) continue;
            if (number > 0 && s.periodOf(r.createTime) != number) continue;
            if (!MemberState.within(r.createTime, from, to)) continue;
            sumMoney += r.earning3;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ID", r.id);
            row.put("OrderIds", String.valueOf(o.id));
            row.put("Guid", r.guid);
            row.put("NumberID", s.periodOf(r.createTime));
            row.put("Name", m.name);
            row.put("CustomerName", m.name);
            row.put("CustomerTypeName", r.customerTypeName);
            row.put("Status", paid ? 1 : o.status == 1 ? 0 : -1);
            row.put("StatusName", orderStatusName(o));
            row.put("PayTypeName", paid ? nz(o.payWay) : "未支付");
            row.put("GoodSumMoney", r.earning3);
            row.put("GoodSumPV", r.earning3);
            row.put("Earning4", r.earning4);
            row.put("EarningBalance4", r2(r.earning3 - r.earning4));
            row.put("CreateDatetime", r.createTime);
            rows.add(row);
        }
        Map<String, Object> out = ok(page(rows, req, "pagesize"));
        out.put("Earning", r2(sumMoney));
        return out;
    }

    /** Return of the paid pre-purchase (预购金返还) by the period of payment. */
    private static Object prePaymentReturns(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        int start = req.integer("startNumber", 0), end = req.integer("endNumber", 0);
        Map<Integer, Double> returned = s.returned(m);
        List<Object> rows = new ArrayList<>();
        for (MemberState.Repair r : s.paidRepairs(m)) {
            Store.Order o = st().order(r.orderId);
            int n = s.periodOf(o.payTime);
            if ((start > 0 && n < start) || (end > 0 && n > end)) continue;
            double back = returned.getOrDefault(r.id, 0.0);
            double own = r2(r.earning3 - r.earning4);
            double ownBack = Math.min(back, own);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ID", r.id);
            row.put("Name", o.number);
            row.put("PayNumberID", n);
            row.put("GoodSumPV", r.earning3);
            row.put("BackMoney100", r.earning3);
            row.put("BackMoneyBalance100", r2(back));
            row.put("BackMoneyWithout100", r2(r.earning3 - back));
            row.put("BackMoney", own);
            row.put("BackMoneyBalance", r2(ownBack));
            row.put("BackMoneyWithout", r2(own - ownBack));
            rows.add(0, row);
        }
        return ok(page(rows, req, "pagesize"));
    }

    // ------------------------------------------------------------------ bonuses

    private static Object currentBonus(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        List<MemberState.Bonus> all = s.bonuses(m);
        List<Object> rows = new ArrayList<>();
        if (all.isEmpty()) {
            MemberState.Bonus b = new MemberState.Bonus();
            b.memberId = m.id;
            b.number = s.currentPeriod();
            b.resultName = "未结算";
            rows.add(s.bonusRow(m, b));
        } else {
            rows.add(s.bonusRow(m, all.get(all.size() - 1)));
        }
        return ok(rows);
    }

    private static Object historyBonusDetail(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        int number = req.integer("number", 0);
        for (MemberState.Bonus b : s.bonuses(m)) {
            if (b.number == number) {
                List<Object> rows = new ArrayList<>();
                rows.add(s.bonusRow(m, b));
                return ok(rows);
            }
        }
        return fail("该期没有奖金记录");
    }

    /** Bonuses of the periods start..end (0 = open), newest first. */
    private static Object historyBonusList(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        int start = req.integer("startNumber", 0), end = req.integer("endNumber", 0);
        if (start > 0 && end > 0 && start > end) return fail("起始期数不能大于结束期数");
        List<Object> rows = new ArrayList<>();
        for (MemberState.Bonus b : s.bonuses(m)) {
            if ((start > 0 && b.number < start) || (end > 0 && b.number > end)) continue;
            rows.add(0, s.bonusRow(m, b));
        }
        return ok(page(rows, req, "pagesize"));
    }

    private static Object creditLendingBonus(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        int start = req.integer("startNumber", 0), end = req.integer("endNumber", 0);
        List<Object> rows = new ArrayList<>();
        double sum = 0;
        for (MemberState.CreditBonus b : s.creditBonuses) {
            if (b.memberId != m.id) continue;
            if ((start > 0 && b.number < start) || (end > 0 && b.number > end)) continue;
            Store.Member rel = st().member(b.relatedMemberId);
            sum += b.money;
            rows.add(0, obj("CustomerName", m.name, "RelatedCustomerName", rel == null ? "" : rel.name,
                    "RelatedCustomerNetName", rel == null ? "" : rel.netName, "Money", b.money, "PV", b.pv,
                    "MoneyType", b.moneyType, "Number", b.number, "SendNumber", b.sendNumber));
        }
        Map<String, Object> out = ok(page(rows, req, "pagesize"));
        out.put("Earning", r2(sum));
        return out;
    }

    // ------------------------------------------------------------------ statements

    static String account(int type) {
        switch (type) {
            case 1: return "cash";
            case 2: return "consumer";
            case 4: return "credit";
            case 6: return "fuxiao";
            default: return null;
        }
    }

    /** An account's entries up to the end day, newest first, with the balance after each. */
    private static Object accountDetails(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        String account = account(req.integer("type", 0));
        if (account == null) return fail("账户类型不正确");
        LocalDate end = MemberState.day(req.str("endTime", ""));
        List<MemberState.Entry> all = s.entries(m, account);
        double balance = MemberState.balance(m, account);
        // balance after each entry, walking back from the current balance
        double[] after = new double[all.size()];
        double b = balance;
        for (int i = all.size() - 1; i >= 0; i--) {
            after[i] = r2(b);
            b -= all.get(i).change;
        }
        List<Object> rows = new ArrayList<>();
        double in = 0, out = 0, atEnd = r2(b);
        for (int i = all.size() - 1; i >= 0; i--) {
            MemberState.Entry e = all.get(i);
            if (end != null && !MemberState.within(e.time, null, end)) continue;
            if (rows.isEmpty()) atEnd = after[i];
            if (e.change >= 0) in += e.change;
            else out -= e.change;
            rows.add(obj("MoneyTypeName", e.typeName, "DateTime", e.time, "MoneyAdd", e.change > 0 ? e.change : 0.0,
                    "MoneySub", e.change < 0 ? -e.change : 0.0, "Balance", MemberState.money(after[i]), "Memo", e.memo));
        }
        if (rows.isEmpty() && end == null) atEnd = balance;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("IsSuccess", true);
        r.put("Message", "");
        r.put("EarningBalanceSum", r2(atEnd));
        r.put("Earning", r2(in));
        r.put("EarningBalance", r2(out));
        r.put("Data", page(rows, req, "pagesize"));
        return r;
    }

    private static final String[] WITHDRAW_STATES = {"账户有误", "", "待审核", "开始处理", "已汇出"};

    static String withdrawState(int status) {
        int i = status + 1;
        return i >= 0 && i < WITHDRAW_STATES.length ? WITHDRAW_STATES[i] : "";
    }

    /** My withdrawals by state (-2 all) and application dates. */
    private static Object withdrawList(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        int status = req.integer("veryfyStatus", -2);
        LocalDate from = MemberState.day(req.str("startTime", "")), to = MemberState.day(req.str("endTime", ""));
        if (from != null && to != null && from.isAfter(to)) return fail("开始日期不能晚于结束日期");
        List<Object> rows = new ArrayList<>();
        double applied = 0, paid = 0;
        for (MemberState.Withdrawal w : s.withdrawals) {
            if (w.memberId != m.id) continue;
            if (status != -2 && w.status != status) continue;
            if (!MemberState.within(w.time, from, to)) continue;
            applied += w.money;
            if (w.status == 3) paid += w.realMoney;
            rows.add(0, obj("Number", w.id, "ID", w.id, "Money", w.money, "FormalitiesFees", w.fee,
                    "RealMoney", w.realMoney, "DateTime", w.time, "HandleDateTime", w.handleTime,
                    "Status", w.status, "ResultName", withdrawState(w.status), "BankCustomerName", w.bankUserName,
                    "BankName", w.bankName, "BankCardNo", w.bankCardNo, "BankDetails", w.bankDetails, "Memo", w.memo));
        }
        Map<String, Object> out = ok(page(rows, req, "pagesize"));
        out.put("Earning", r2(applied));
        out.put("DistillsMoney", r2(paid));
        return out;
    }

    /** My transfers (out and in) by amount condition (-1 none, 1 >, 2 >=, 3 <, 4 <=, 5 =) and dates. */
    private static Object transferList(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        int cond = req.integer("condition", -1);
        double money;
        try {
            money = Double.parseDouble(req.str("money", "0").trim());
        } catch (NumberFormatException e) {
            return fail("金额格式不正确");
        }
        LocalDate from = MemberState.day(req.str("startTime", "")), to = MemberState.day(req.str("endTime", ""));
        List<Object> rows = new ArrayList<>();
        for (MemberState.Transfer t : s.transfers) {
            boolean out = t.memberId == m.id, in = t.toMemberId == m.id && t.memberId != m.id;
            if (!out && !in) continue;
            double v = t.money;
            boolean keep;
            switch (cond) {
                case 1: keep = v > money + 1e-9; break;
                case 2: keep = v >= money - 1e-9; break;
                case 3: keep = v < money - 1e-9; break;
                case 4: keep = v <= money + 1e-9; break;
                case 5: keep = Math.abs(v - money) < 1e-9; break;
                default: keep = true;
            }
            if (!keep || !MemberState.within(t.time, from, to)) continue;
            Store.Member other = st().member(out ? t.toMemberId : t.memberId);
            String kind = t.type == 1 ? "转入消费账户" : out ? "转出" : "转入";
            rows.add(0, obj("Number", t.id, "ID", t.id, "DateTime", t.time, "Money", t.money,
                    "RelatedCustomerName", other == null ? "" : other.name,
                    "RelatedCustomerNetName", other == null ? "" : other.netName, "MoneyType", kind,
                    "Memo", t.memo.isEmpty() ? kind : t.memo));
        }
        return ok(page(rows, req, "pagesize"));
    }

    // ------------------------------------------------------------------ cash → coin

    /** api.coin.example: {object: base64(JSON {coinName, usercode}), sign: md5(object)} → the member's wallet. */
    private static Object walletAddress(Req req) {
        MemberState s = s();
        String object = req.params.getOrDefault("object", "");
        String sign = req.params.getOrDefault("sign", "");
        if (object.isEmpty() || !Sign.md5(object).equalsIgnoreCase(sign)) return obj("code", 401, "msg", "签名错误", "data", null);
        JsonObject o;
        try {
            o = JsonParser.parseString(new String(Base64.getDecoder().decode(object), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return obj("code", 400, "msg", "参数错误", "data", null);
        }
        String coin = o.has("coinName") ? o.get("coinName").getAsString() : "";
        String user = o.has("usercode") ? o.get("usercode").getAsString() : "";
        if (!coin.equals(s.coinName)) return obj("code", 400, "msg", "不支持的币种", "data", null);
        Store.Member m = st().memberByName(user);
        if (m == null) return obj("code", 404, "msg", "用户不存在", "data", null);
        String key = coin + ":" + user;
        String addr = s.wallets.get(key);
        if (addr == null) {
            addr = coin + Sign.md5(key + m.id).substring(0, 30).toUpperCase();
            s.wallets.put(key, addr);
        }
        return obj("code", 200, "msg", "success", "data", addr);
    }

    /** Cash → coin records by status ("" all, "0" failed, "1" done) and days yyyyMMdd. */
    private static Object coinRecords(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        String want = req.str("status", "").trim();
        LocalDate from = MemberState.day(req.str("startDateTime", "")), to = MemberState.day(req.str("endDateTime", ""));
        List<Object> rows = new ArrayList<>();
        double failed = 0, done = 0;
        for (MemberState.CoinRecord c : s.coinRecords) {
            if (c.memberId != m.id) continue;
            if (!want.isEmpty() && !want.equals(String.valueOf(c.status))) continue;
            if (!MemberState.within(c.createTime, from, to)) continue;
            if (c.status == 1) done += c.money;
            else failed += c.money;
            rows.add(0, obj("FlowNumber", c.flowNumber, "Status", c.status, "Money", c.money, "BatchNo", c.batchNo,
                    "Number", c.number, "CreateTime", c.createTime, "Message", c.message));
        }
        Map<String, Object> out = ok(page(rows, req, "pageSize"));
        out.put("FailMoney", r2(failed));
        out.put("UccessMoney", r2(done));
        return out;
    }
}
