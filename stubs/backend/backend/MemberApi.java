/*
 * Back-end replacement (stubs/): the member area of the main API (api.retail.example for the protocols,
 * api.shop.example for the Retrofit calls) — account recovery and security (check codes, passwords, phone and e-mail,
 * cancelling the account), user info, bank card, account opening and the member centre (balances, tools, level,
 * periods). Money (MemberMoney) and team (MemberTeam) routes are registered from here too.
 *
 * Check codes: no phone or mailbox is here, so a code "sent" by SendVerifyCodeF / SendVerifyCodeF_VN is kept in the
 * state; a test reads the last one with GET /__test/LastCode?mobile=<phone> (or email=, target=, customerID=,
 * customerName=), which answers {"code","vertifyID","type","target","customerID","purpose","time"} or 404.
 */
package backend;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Reply.fail;
import static backend.Reply.obj;
import static backend.Reply.ok;

final class MemberApi {
    private MemberApi() {
    }

    static Store st() {
        return Backend.store;
    }

    static MemberState s() {
        return MemberState.state();
    }

    static void register() {
        wrapRegister();
        // ---- test access to the codes that would have gone to a phone or a mailbox
        Backend.route("/__test/LastCode", MemberApi::lastCode);
        // ---- recovery, check codes
        Backend.route("/CustomerCenter/FindPwdInfo", MemberApi::findPwdInfo);
        Backend.route("/CustomerCenter/CustomerInfo", MemberApi::customerInfo);
        Backend.route("/CustomerCenter/SendVerifyCodeF", MemberApi::sendCode);
        Backend.route("/CustomerCenter/SendVerifyCodeF_VN", MemberApi::sendCodeNew);
        Backend.route("/CustomerCenter/CheckCodeF", MemberApi::checkCode);
        Backend.route("/CustomerCenter/SetNewPwdF", MemberApi::setNewPwd);
        // ---- passwords, phone and e-mail, cancel, correction
        Backend.route("/CustomerCenter/UpdatePwdF", MemberApi::updatePwd);
        Backend.route("/Course/VerifyPwdF", MemberApi::verifyPwd);
        Backend.route("/CustomerCenter/ValidCustomerInfoF", MemberApi::validInfo);
        Backend.route("/CustomerCenter/LogUsersOffF", MemberApi::logOff);
        Backend.route("/Account/CustomerErrorFillChangeF", MemberApi::errorFill);
        // ---- bank card, account opening
        Backend.route("/FinancialManagement/BankList", MemberApi::bankList);
        Backend.route("/FinancialManagement/WithDrawInfo", MemberApi::withDrawInfo);
        Backend.route("/CustomerCenter/NewUpdateCustomerInfoF", MemberApi::updateBank);
        Backend.route("/CustomerCenter/OpenAccountInfo", MemberApi::openAccountInfo);
        Backend.route("/CustomerCenter/SubmitOpenAccount", MemberApi::submitOpenAccount);
        // ---- member centre
        Backend.route("/CustomerCenter/CustomerAccount", MemberApi::customerAccount);
        Backend.route("/CustomerCenter/CenterTools", MemberApi::centerTools);
        Backend.route("/CustomerCenter/CustomerLevel", MemberApi::customerLevel);
        Backend.route("/CustomerCenter/CurrentPeriod", MemberApi::currentPeriod);
        MemberMoney.register();
        MemberTeam.register();
    }

    /**
     * The core's registration has no field for the referrer or the time; wrap it so that a member registered through
     * it gets both here (for the registrations list and the periods).
     */
    private static void wrapRegister() {
        final String path = "/Register/RegisterByTypeF";
        final Backend.Handler core = Backend.ROUTES.get(path);
        if (core == null) return;
        Backend.route(path, req -> {
            Object r = core.handle(req);
            if (r instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) r).get("IsSuccess"))) {
                Store.Member m = st().memberByName(req.str("name", ""));
                if (m != null) {
                    MemberState.Extra x = s().extra(m);
                    x.registerTime = MemberState.now();
                    x.commendName = text(req, "commendName");
                    // the app URL-encodes Chinese values before the form encoding; keep the names as typed
                    m.realName = text(req, "reallyName");
                    m.netName = text(req, "netName");
                }
            }
            return r;
        });
    }

    // ------------------------------------------------------------------ helpers

    static void sign(Req req) {
        Sign.check(req);
    }

    /** A form value; SignUtils URL-encodes Chinese values before Retrofit encodes them again. */
    static String text(Req req, String name) {
        String v = req.str(name, "");
        if (v.indexOf('%') >= 0) {
            try {
                String d = URLDecoder.decode(v, "UTF-8");
                if (!d.equals(v)) return d.trim();
            } catch (Exception ignored) {
                // keep it as sent
            }
        }
        return v.trim();
    }

    /** A password as stored compared with one as sent (DES-encrypted by the app, or plain). */
    static boolean pwdOk(String stored, String sent) {
        if (stored == null || sent == null || sent.isEmpty()) return false;
        String plain = CoreApi.desDecrypt(sent);
        return stored.equals(plain != null ? plain : sent);
    }

    static String plain(String sent) {
        String p = CoreApi.desDecrypt(sent);
        return p != null ? p : sent;
    }

    /** The member named by customerID (or, if absent, customerName / customerId). */
    static Store.Member member(Req req) {
        long id = req.lng("customerID", 0);
        Store.Member m = id > 0 ? st().member((int) id) : null;
        if (m == null && id <= 0) m = st().memberByName(req.str("customerName", ""));
        return m;
    }

    static Map<String, Object> okMsg(String message, Object data) {
        Map<String, Object> r = ok(data);
        r.put("Message", message);
        return r;
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static boolean isEmail(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    // ------------------------------------------------------------------ test access

    private static Object lastCode(Req req) {
        MemberState s = s();
        String target = CoreApi.firstOf(req, "mobile", "email", "target");
        long id = req.lng("customerID", 0);
        String name = req.str("customerName", "");
        MemberState.Code last = null;
        for (MemberState.Code c : s.codes) {
            boolean match = target != null ? c.target.equals(target)
                    : id > 0 ? c.memberId == id
                    : !name.isEmpty() && st().member(c.memberId) != null && st().member(c.memberId).name.equals(name);
            if (match) last = c;
        }
        if (last == null) throw new Req.Refused(404, "no code sent");
        return obj("code", last.code, "vertifyID", last.id, "type", last.type, "target", last.target,
                "customerID", last.memberId, "purpose", last.purpose, "time", last.time);
    }

    // ------------------------------------------------------------------ recovery and check codes

    private static Object findPwdInfo(Req req) {
        sign(req);
        s();
        Store.Member m = st().memberByName(req.str("customerName", "").trim());
        if (m == null) return fail("会员编号不存在");
        if (nz(m.mobile).isEmpty() && nz(m.email).isEmpty()) return fail("该会员未绑定手机或邮箱，请联系客服找回密码");
        Store.Shop shop = st().shop(m.shopId);
        return ok(obj("Address", "", "CustmerID", m.id, "CustmerName", m.name, "NetName", m.netName,
                "Email", nz(m.email), "Mobile", nz(m.mobile), "ReallyName", m.realName, "IDCard", m.idCard,
                "Sex", "", "ShopID", shop == null ? 0 : shop.id, "Msg", ""));
    }

    private static Object customerInfo(Req req) {
        sign(req);
        MemberState s = s();
        Store.Member m = st().memberByName(req.str("customerName", "").trim());
        if (m == null) return fail("会员不存在");
        MemberState.Extra x = s.extra(m);
        return ok(userRow(m, x));
    }

    static Map<String, Object> userRow(Store.Member m, MemberState.Extra x) {
        return obj("CustmerID", m.id, "CustmerName", m.name, "ReallyName", m.realName, "NetName", m.netName,
                "IDCard", m.idCard, "Mobile", nz(m.mobile), "Email", nz(m.email),
                "IsMobile", nz(m.mobile).isEmpty() ? 0 : x.isMobile, "IsEmail", nz(m.email).isEmpty() ? 0 : x.isEmail);
    }

    /** A code to the member's own phone or e-mail. */
    private static Object sendCode(Req req) {
        sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        String type = req.str("type", "mobile");
        String target = req.str("target", "").trim();
        if (type.equals("email")) {
            if (nz(m.email).isEmpty()) return fail("未绑定邮箱");
            if (!target.equalsIgnoreCase(m.email)) return fail("邮箱与绑定的邮箱不一致");
            target = m.email;
        } else {
            type = "mobile";
            if (nz(m.mobile).isEmpty()) return fail("未绑定手机号");
            if (!target.equals(m.mobile)) return fail("手机号与绑定的手机号不一致");
        }
        MemberState.Code c = s.newCode(m, type, target, "bound");
        return okMsg("校验码已发送", c.id);
    }

    /** A code to a new phone or e-mail that the member wants to bind. */
    private static Object sendCodeNew(Req req) {
        sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        String type = req.str("type", "mobile");
        String target = req.str("target", "").trim();
        if (type.equals("email")) {
            if (!isEmail(target)) return fail("邮箱格式不正确");
            for (Store.Member o : st().members) {
                if (o.id != m.id && target.equalsIgnoreCase(nz(o.email))) return fail("该邮箱已被其他会员绑定");
            }
        } else {
            type = "mobile";
            if (!isMobile(target)) return fail("手机号格式不正确");
            for (Store.Member o : st().members) {
                if (o.id != m.id && target.equals(nz(o.mobile))) return fail("该手机号已被其他会员绑定");
            }
        }
        MemberState.Code c = s.newCode(m, type, target, "new");
        return okMsg("校验码已发送", c.id);
    }

    private static Object checkCode(Req req) {
        sign(req);
        MemberState s = s();
        MemberState.Code c = s.code(req.str("vertifyID", ""));
        String bad = s.refuse(c, req.str("code", ""));
        if (bad != null) return fail(bad);
        c.checked = true;
        return okMsg("验证成功", "");
    }

    /** Recovery: a new login (operation 1) or pay (2) password with a code sent to the member. */
    private static Object setNewPwd(Req req) {
        sign(req);
        MemberState s = s();
        Store.Member m = st().memberByName(req.str("customerName", ""));
        if (m == null) return fail("会员不存在");
        MemberState.Code c = s.code(req.str("vertifyID", ""));
        if (c != null && c.memberId != m.id) c = null;
        String bad = s.refuse(c, req.str("code", ""));
        if (bad != null) return fail(bad);
        String pwd = plain(req.str("newPwd", ""));
        if (pwd == null || pwd.isEmpty()) return fail("新密码不能为空");
        int op = req.integer("operation", 1);
        c.used = true;
        if (op == 2) {
            m.payPassword = pwd;
            return okMsg("支付密码已重置", "");
        }
        m.password = pwd;
        return okMsg("密码已重置，请用新密码登录", "");
    }

    private static Object updatePwd(Req req) {
        sign(req);
        s();
        Store.Member m = st().memberByName(req.str("customerName", ""));
        if (m == null) return fail("会员不存在");
        int op = req.integer("operation", 1);
        String old = req.str("oldPwd", "");
        String pwd = plain(req.str("newPwd", ""));
        if (pwd == null || pwd.isEmpty()) return fail("新密码不能为空");
        if (op == 2) {
            if (!pwdOk(m.payPassword, old)) return fail("原支付密码错误");
            if (pwd.equals(m.payPassword)) return fail("新密码不能与旧密码一致");
            m.payPassword = pwd;
            return okMsg("支付密码修改成功", "");
        }
        if (op != 1) return fail("不支持的操作");
        if (!pwdOk(m.password, old)) return fail("原登录密码错误");
        if (pwd.equals(m.password)) return fail("新密码不能与旧密码一致");
        m.password = pwd;
        return okMsg("登录密码修改成功，请重新登录", "");
    }

    private static Object verifyPwd(Req req) {
        sign(req);
        s();
        Store.Member m = member(req);
        String name = req.str("customerName", "");
        if (m == null || (!name.isEmpty() && !name.equals(m.name))) return fail("会员信息不符");
        if (!pwdOk(m.payPassword, req.str("pwd", ""))) return fail("支付密码错误");
        return okMsg("验证成功", "");
    }

    /** Verifies (and, when the target is new, binds) the phone (operation 1) or e-mail (2) with the code sent to it. */
    private static Object validInfo(Req req) {
        sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        int op = req.integer("operation", 1);
        String type = op == 2 ? "email" : "mobile";
        String target = req.str("target", "").trim();
        if (target.isEmpty()) return fail(op == 2 ? "请输入邮箱" : "请输入手机号");
        MemberState.Code c = null;
        for (MemberState.Code x : s.codes) {
            if (x.memberId == m.id && x.type.equals(type) && x.target.equalsIgnoreCase(target) && !x.used) c = x;
        }
        String bad = s.refuse(c, req.str("code", ""));
        if (bad != null) return fail(bad);
        MemberState.Extra x = s.extra(m);
        String current = op == 2 ? nz(m.email) : nz(m.mobile);
        boolean change = !current.isEmpty() && !current.equalsIgnoreCase(target);
        if (change) {
            MemberState.Code before = s.checked(m);
            if (before == null) return fail(op == 2 ? "请先验证原邮箱" : "请先验证原手机号");
            before.used = true;
        }
        for (Store.Member o : st().members) {
            if (o.id == m.id) continue;
            if (op == 2 ? target.equalsIgnoreCase(nz(o.email)) : target.equals(nz(o.mobile))) {
                return fail(op == 2 ? "该邮箱已被其他会员绑定" : "该手机号已被其他会员绑定");
            }
        }
        c.used = true;
        if (op == 2) {
            m.email = target;
            x.isEmail = 1;
            return okMsg(current.isEmpty() ? "邮箱绑定成功" : change ? "邮箱修改成功" : "邮箱验证成功", "");
        }
        m.mobile = target;
        x.isMobile = 1;
        return okMsg(current.isEmpty() ? "手机号绑定成功" : change ? "手机号修改成功" : "手机号验证成功", "");
    }

    /** Cancels the account after the SMS check (CheckCodeF): the member can't log in any more. */
    private static Object logOff(Req req) {
        sign(req);
        MemberState s = s();
        Store.Member m = st().memberByName(req.str("customerName", ""));
        if (m == null) return fail("会员不存在");
        MemberState.Code c = s.checked(m);
        if (c == null) return fail("请先完成短信验证");
        c.used = true;
        st().members.remove(m);
        st().cart.removeIf(l -> l.memberId == m.id);
        s.cancelled.add(m.name);
        return okMsg("账户已注销", "");
    }

    /** Corrects the real name, ID card and phone (资料纠错); a new phone is unverified. */
    private static Object errorFill(Req req) {
        sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        String name = req.str("customerName", "");
        if (m == null || (!name.isEmpty() && !name.equals(m.name))) return fail("会员信息不符");
        String really = text(req, "reallyName");
        String idCard = req.str("idCard", "").trim();
        String mobile = req.str("mobile", "").trim();
        if (really.isEmpty()) return fail("请输入真实姓名");
        if (!idCard.matches("\\d{15}|\\d{17}[\\dXx]")) return fail("身份证号码格式不正确");
        if (!isMobile(mobile)) return fail("手机号格式不正确");
        for (Store.Member o : st().members) {
            if (o.id != m.id && mobile.equals(nz(o.mobile))) return fail("该手机号已被其他会员绑定");
        }
        MemberState.Extra x = s.extra(m);
        if (!mobile.equals(m.mobile)) x.isMobile = 0;
        m.realName = really;
        m.idCard = idCard;
        m.mobile = mobile;
        return okMsg("资料修改成功", "");
    }

    // ------------------------------------------------------------------ bank card

    private static Object bankList(Req req) {
        sign(req);
        List<Object> out = new ArrayList<>();
        for (MemberState.Bank b : s().banks) out.add(obj("ID", b.id, "Name", b.name));
        return ok(out);
    }

    /** The withdrawal data: bank card (null fields until saved), the withdrawable cash balance. */
    private static Object withDrawInfo(Req req) {
        sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        MemberState.Extra x = s.extra(m);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("CustomerID", m.id);
        r.put("CustomerName", m.name);
        r.put("ReallyName", m.realName.isEmpty() ? null : m.realName);
        r.put("BankUserName", m.realName.isEmpty() ? null : m.realName);
        r.put("Mobile", nz(m.mobile));
        r.put("BankName", x.bankName);
        r.put("BankTypeID", x.bankTypeID);
        r.put("BankCardNo", x.bankCardNo);
        r.put("BankProvincesName", x.bankProvName);
        r.put("BankCitysName", x.bankCitysName);
        r.put("BankTownsName", x.bankTownsName);
        r.put("BankDetails", x.bankDetails);
        r.put("Demo", x.demo);
        r.put("EarningSum", m.cash);
        r.put("Balance", m.cash);
        r.put("FormalitiesFees", (int) Math.round(s.withdrawFeeRate * 100));
        List<Object> list = new ArrayList<>();
        list.add(r);
        return ok(list);
    }

    /** Saves the bank card (operation 2) after the pay password and the SMS check. */
    private static Object updateBank(Req req) {
        sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        String name = req.str("customerName", "");
        if (m == null || (!name.isEmpty() && !name.equals(m.name))) return fail("会员信息不符");
        if (req.integer("operation", 0) != 2) return fail("不支持的操作");
        if (!pwdOk(m.payPassword, req.str("payPwd", ""))) return fail("支付密码错误");
        MemberState.Code c = s.checked(m);
        if (c == null) return fail("请先完成短信验证");
        String bankName = text(req, "bankName");
        String card = req.str("bankCardNo", "").replace(" ", "");
        String prov = text(req, "bankProvName"), city = text(req, "bankCitysName"), town = text(req, "bankTownsName");
        String details = text(req, "bankDetails");
        if (bankName.isEmpty()) return fail("请选择开户银行");
        if (prov.isEmpty() || city.isEmpty() || town.isEmpty()) return fail("请选择开户行地址");
        if (details.isEmpty()) return fail("请填写开户行地址");
        if (!card.matches("\\d{12,19}")) return fail("银行卡号格式不正确");
        int typeId = req.integer("bankTypeID", 0);
        MemberState.Bank bank = null;
        for (MemberState.Bank b : s.banks) if (b.id == typeId || (typeId == 0 && b.name.equals(bankName))) bank = b;
        if (bank == null) return fail("不支持该银行");
        c.used = true;
        MemberState.Extra x = s.extra(m);
        x.bankName = bank.name;
        x.bankTypeID = bank.id;
        x.bankCardNo = card;
        x.bankProvName = prov;
        x.bankCitysName = city;
        x.bankTownsName = town;
        x.bankDetails = details;
        x.demo = text(req, "demo");
        return okMsg("银行卡信息保存成功", "");
    }

    // ------------------------------------------------------------------ account opening

    private static Object openAccountInfo(Req req) {
        sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        MemberState.Extra x = s.extra(m);
        return ok(obj("Status", x.openStatus, "ChineseName", x.chineseName, "SpellName", x.spellName, "Sex", x.sex,
                "IdCardAddress", x.idCardAddress, "HomeAddress", x.homeAddress, "Telephone", x.telephone,
                "Profession", x.profession, "Email", x.openEmail, "Fee", MemberState.money(s.openAccountFee)));
    }

    /** Opens the account (提交后自动开户): the fee is paid from the consumer account with the pay password. */
    private static Object submitOpenAccount(Req req) {
        sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        String name = req.str("customerName", "");
        if (m == null || (!name.isEmpty() && !name.equals(m.name))) return fail("会员信息不符");
        MemberState.Extra x = s.extra(m);
        if (x.openStatus == 2) return fail("您已开户");
        if (x.openStatus == 1) return fail("开户申请处理中");
        String chinese = text(req, "chineseName");
        String spell = text(req, "spellName");
        String sex = text(req, "sex");
        String tel = req.str("telephone", "").trim();
        if (chinese.isEmpty() || spell.isEmpty()) return fail("请填写姓名及拼音");
        if (!sex.equals("男") && !sex.equals("女")) return fail("请选择性别");
        if (text(req, "idCardAddress").isEmpty() || text(req, "homeAddress").isEmpty()) return fail("请填写地址");
        if (!isMobile(tel) && !tel.matches("[\\d-]{7,}")) return fail("联系电话格式不正确");
        String accountPwd = plain(req.str("pwd", ""));
        if (accountPwd == null || accountPwd.isEmpty()) return fail("请设置开户密码");
        if (!pwdOk(m.payPassword, req.str("pwd2", ""))) return fail("支付密码错误");
        double fee = s.openAccountFee;
        if (m.consumer + 1e-9 < fee) return fail("消费账户余额不足，需支付开户费" + MemberState.money(fee) + "元");
        if (fee > 0) s.book(m, "consumer", -fee, "开户费", "开户", "open:" + m.id);
        x.chineseName = chinese;
        x.spellName = spell;
        x.sex = sex;
        x.idCardAddress = text(req, "idCardAddress");
        x.homeAddress = text(req, "homeAddress");
        x.telephone = tel;
        x.openEmail = req.str("email", "").trim();
        x.profession = text(req, "profession");
        x.accountPwd = accountPwd;
        x.openTime = MemberState.now();
        x.openStatus = 2;
        return okMsg("开户成功", "");
    }

    // ------------------------------------------------------------------ member centre

    private static Object customerAccount(Req req) {
        sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        int now = s.currentPeriod();
        List<Store.Member> team = s.team(m);
        int newCount = 0;
        double newEarning3 = 0, sumEarning3 = 0;
        for (Store.Member c : team) {
            if (s.periodOf(s.extra(c).registerTime) == now) newCount++;
            newEarning3 += s.prePurchasePaid(c, now);
            sumEarning3 += s.prePurchasePaid(c, 0);
        }
        List<MemberState.Bonus> bonuses = s.bonuses(m);
        double sumBonus = 0;
        for (MemberState.Bonus b : bonuses) sumBonus += MemberState.net(b);
        double newBonus = bonuses.isEmpty() ? 0 : MemberState.net(bonuses.get(bonuses.size() - 1));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("IsSuccess", true);
        r.put("Message", "");
        r.put("EarningBalanceSum", m.cash);
        r.put("ConsumeEarningBalance", m.consumer);
        r.put("FuXiaoYMoney", m.fuxiao);
        r.put("NewMyMoney", newBonus);
        r.put("SumMyMoney", MemberState.round(sumBonus));
        r.put("TempNewCount", newCount);
        r.put("TempSumCount", team.size());
        r.put("TempNewMoney", s.teamPerformance(m, now) - s.ownPerformance(m, now));
        r.put("TempSumMoney", s.teamPerformance(m, 0) - s.ownPerformance(m, 0));
        r.put("TempNewEarning3", MemberState.round(newEarning3));
        r.put("TempSumEarning3", MemberState.round(sumEarning3));
        r.put("IsActivation", m.activated ? "已激活" : "未激活");
        r.put("CustomerTypeName", s.level(m).name);
        r.put("NetName", m.netName);
        r.put("ReallsyName", m.realName);
        r.put("IdCard", m.idCard);
        return r;
    }

    private static final String[] FINANCIAL = {"最新奖金", "电子转账", "补预购金", "提现申请", "业务信息", "财务管理", "注册管理", "会员业绩"};

    private static Object centerTools(Req req) {
        sign(req);
        s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        List<Object> common = new ArrayList<>();
        common.add(obj("Type", 12, "Name", "商品收藏"));
        common.add(obj("Type", 13, "Name", "软文收藏"));
        common.add(obj("Type", 14, "Name", "注册推广"));
        if (m.shopId > 0) common.add(obj("Type", 15, "Name", "商家工作台"));
        common.add(obj("Type", 16, "Name", "申请代理"));
        if (m.systemMember) common.add(obj("Type", 17, "Name", m.tempName + "代理"));
        common.add(obj("Type", 18, "Name", "换购专区"));
        List<Object> financial = new ArrayList<>();
        for (int i = 0; i < FINANCIAL.length; i++) financial.add(obj("Type", i + 4, "Name", FINANCIAL[i]));
        List<Object> data = new ArrayList<>();
        data.add(obj("IsShowLevel", true, "IsShowTempEarning", true, "IsShowAccount", true,
                "CommonTools", common, "FinancialTools", financial));
        return ok(data);
    }

    /** Level progress and the two markets: the biggest direct department and the others. */
    private static Object customerLevel(Req req) {
        sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        double points = s.ownPerformance(m, 0);
        int idx = s.levelIndex(points);
        MemberState.Level next = idx + 1 < s.levels.size() ? s.levels.get(idx + 1) : null;
        Store.Member big = null;
        double bigPv = 0, smallPv = 0;
        List<String> smallNames = new ArrayList<>();
        for (Store.Member c : s.children(m)) {
            double pv = s.teamPerformance(c, 0);
            if (big == null || pv > bigPv) {
                if (big != null) {
                    smallNames.add(big.name);
                    smallPv += bigPv;
                }
                big = c;
                bigPv = pv;
            } else {
                smallNames.add(c.name);
                smallPv += pv;
            }
        }
        double due = 0, back = 0;
        Map<Integer, Double> returned = s.returned(m);
        for (MemberState.Repair r : s.paidRepairs(m)) {
            due += r.earning3;
            back += returned.getOrDefault(r.id, 0.0);
        }
        double need = next == null ? 0 : Math.max(0, next.need - points);
        double smallNeed = next == null ? 0 : Math.max(0, next.need / 2 - smallPv);
        double percent = next == null ? 1 : next.need <= 0 ? 1 : points / next.need;
        List<Object> data = new ArrayList<>();
        data.add(obj("BigTempMoney", MemberState.round(bigPv), "SmallTempMoney", MemberState.round(smallPv),
                "MyTempMoneyNoVirtual", points, "UpGradeNeed", MemberState.round(need),
                "UpGradeSmallNeed", MemberState.round(smallNeed),
                "BigDepartmentName", big == null ? "" : big.name, "SmallDepartmentName", String.join(",", smallNames),
                "BigNeedBackMoney", MemberState.round(due), "BigBackedMoney", MemberState.round(back),
                "BigNoBackMoney", MemberState.round(due - back), "Percent", Math.round(percent * 1000) / 1000.0,
                "CustomerTypeName", s.levels.get(idx).name, "NextTypeName", next == null ? "" : next.name));
        return ok(data);
    }

    /** The bonus periods up to now; order 1 = oldest first (the app reverses the list). */
    private static Object currentPeriod(Req req) {
        sign(req);
        MemberState s = s();
        int cur = s.currentPeriod();
        List<Object> out = new ArrayList<>();
        for (int n = 1; n <= cur; n++) out.add(obj("Number", n, "NumberStr", s.periodName(n)));
        if (req.integer("order", 1) != 1) java.util.Collections.reverse(out);
        return ok(out);
    }
}
