/*
 * Back-end replacement (stubs/): the state of the member area, read from the "member" section of seed.json — what the
 * core member records have no field for (verified phone/email, bank card, account-opening form, referrer, time of
 * registration), the ledgers (account entries, transfers, withdrawals, bonuses by period, credit-lending bonuses,
 * pre-purchase orders, area agencies, cash → coin records, one-shop rounds), the SMS/e-mail check codes, and the rules
 * (level ladder, banks, regions, agency prices) — plus the computations that MemberApi, MemberMoney and MemberTeam
 * share (periods, levels, team performance, the account ledger). Changed only by requests.
 */
package backend;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MemberState {
    /** What a member has beyond Store.Member. */
    static final class Extra {
        int isMobile;           // 1 = the phone was checked with a code
        int isEmail;            // 1 = the e-mail was checked with a code
        String registerTime = "";
        String commendName = "";
        // bank card (NewUpdateCustomerInfoF operation 2); null until saved
        String bankName;
        int bankTypeID;
        String bankCardNo;
        String bankProvName;
        String bankCitysName;
        String bankTownsName;
        String bankDetails;
        String demo;
        // account opening (开户): 0 may open, 1 waiting, 2 opened
        int openStatus;
        String chineseName = "";
        String spellName = "";
        String sex = "";
        String idCardAddress = "";
        String homeAddress = "";
        String telephone = "";
        String openEmail = "";
        String profession = "";
        String accountPwd = "";
        String openTime = "";
    }

    /** One step of the member level ladder (the app's LevelDetailsActivity): the accumulated points it needs. */
    static final class Level {
        String name;
        double need;
        double earning4Ratio;   // % of a top-up that may be borrowed (信用借款)
    }

    static final class Bank {
        int id;
        String name;
    }

    /** Province (level 1), city (2) or town (3); ids are unique over all levels. */
    static final class Region {
        int id;
        String name;
        int parentId;
        int level;
    }

    /** One change of a balance: account cash | consumer | fuxiao | credit | prePurchase. */
    static final class Entry {
        int id;
        int memberId;
        String account;
        double change;
        String typeName;
        String memo = "";
        String time;
        String ref = "";        // "order:<id>" when it books an order's payment
    }

    /** A check code sent to a phone or an e-mail address. */
    static final class Code {
        String id;              // the vertifyID the app keeps
        int memberId;
        String type;            // mobile | email
        String target;
        String code;
        String purpose;         // bound (SendVerifyCodeF) | new (SendVerifyCodeF_VN)
        String time;
        long sentAt;
        boolean checked;        // passed CheckCodeF
        boolean used;
    }

    static final class Transfer {
        int id;
        int memberId;
        int toMemberId;
        int type;               // 1 cash → own consumer account, 2 consumer → another member
        double money;
        String memo = "";
        String time;
    }

    static final class Withdrawal {
        int id;
        int memberId;
        double money;
        int fee;
        double realMoney;
        String memo = "";
        String time;
        String handleTime = "";
        int status;             // -1 账户有误, 1 待审核, 2 开始处理, 3 已汇出
        String bankUserName = "";
        String bankName = "";
        String bankDetails = "";
        String bankCardNo = "";
    }

    /** The bonus of one member in one period (E51.. income, EB52/EB53 deductions). */
    static final class Bonus {
        int memberId;
        int number;
        double e51, e52, e53, e54, e59, e60, e61, e62, e65, e66, e67;
        double eb52, eb53;
        String resultName = "已发放";
    }

    static final class CreditBonus {
        int memberId;
        int relatedMemberId;
        double money;
        double pv;
        String moneyType = "";
        int number;
        int sendNumber;
    }

    /** Performance from before the orders that the store holds. */
    static final class Performance {
        int memberId;
        int number;
        double pv;
    }

    /** A pre-purchase (补预购金) order; the money part is Store.Order orderId (kind 1). */
    static final class Repair {
        int id;
        int memberId;
        int orderId;
        String guid;
        double earning3;        // the whole top-up
        double earning4;        // borrowed part (信用借款)
        int customerType;
        String customerTypeName = "";
        String createTime;
        boolean settled;        // the borrowed part has been booked after payment
    }

    static final class Agency {
        int id;
        int memberId;
        int regionId;
        int tID;                // 0 for the common pool, else the team's
        String time;
    }

    static final class AgencyPrice {
        double province = 20000;
        double city = 5000;
        double town = 1000;
    }

    static final class CoinRecord {
        int memberId;
        String flowNumber;
        int status;             // 0 转入失败, 1 转入成功
        double money;
        String batchNo = "";
        String number = "";
        String createTime;
        String message = "";
    }

    static final class Buy {
        int memberId;
        int count;
        String codes = "";      // lucky codes, comma separated
        String time;
    }

    /** One round (期) of a one-shop (创客) goods. */
    static final class Round {
        int id;
        int activeNum;
        long goodsId;
        String goodName;
        String image = "";
        double price;
        int needCount;
        String overDatetime = "";
        int overInMinutes;      // when overDatetime is empty: ends this many minutes after the state is made
        List<Buy> buys = new ArrayList<>();
        int winnerId;
        int luckyCode;
        String luckyDateTime = "";
    }

    String periodStart = "2026-01-01";
    int codeMinutes = 5;
    double withdrawFeeRate = 0.02;
    double openAccountFee = 100;
    String registerUrl = "http://m.shop.example/User/Register?commendID=";
    String coinName = "SKC";
    List<Level> levels = new ArrayList<>();
    List<Bank> banks = new ArrayList<>();
    List<Region> regions = new ArrayList<>();
    AgencyPrice agencyPrice = new AgencyPrice();
    Map<String, Extra> extras = new HashMap<>();
    List<Entry> entries = new ArrayList<>();
    List<Code> codes = new ArrayList<>();
    List<Transfer> transfers = new ArrayList<>();
    List<Withdrawal> withdrawals = new ArrayList<>();
    List<Bonus> bonuses = new ArrayList<>();
    List<CreditBonus> creditBonuses = new ArrayList<>();
    List<Performance> performance = new ArrayList<>();
    List<Repair> repairs = new ArrayList<>();
    List<Agency> agencies = new ArrayList<>();
    List<CoinRecord> coinRecords = new ArrayList<>();
    Map<String, String> wallets = new HashMap<>();
    List<Round> rounds = new ArrayList<>();
    /** Names of cancelled accounts (LogUsersOffF). */
    List<String> cancelled = new ArrayList<>();
    int nextId = 1;

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    static Store st() {
        return Backend.store;
    }

    static MemberState state() {
        MemberState s = st().area("member", MemberState.class);
        s.sync();
        return s;
    }

    int newId() {
        return nextId++;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String random(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    Extra extra(Store.Member m) {
        Extra x = extras.get(String.valueOf(m.id));
        if (x == null) {
            x = new Extra();
            x.registerTime = now();
            x.commendName = m.parentName == null ? "" : m.parentName;
            extras.put(String.valueOf(m.id), x);
        }
        return x;
    }

    /**
     * Catches up with what other areas changed: a member registered elsewhere gets its time of registration (first
     * seen), a paid pre-purchase order gets its borrowed part booked, one-shop rounds get their end time and draw.
     */
    void sync() {
        for (Store.Member m : st().members) extra(m);
        bookPaidOrders();
        for (Repair r : repairs) {
            if (r.settled) continue;
            Store.Order o = st().order(r.orderId);
            if (o == null || o.status == 1 || o.status == 5 || o.payTime == null || o.payTime.isEmpty()) continue;
            r.settled = true;
            Store.Member m = st().member(r.memberId);
            if (m == null || r.earning4 <= 0) continue;
            book(m, "prePurchase", r.earning4, "补预购金(信用借款)", "订单" + o.number, "repair:" + r.id);
            book(m, "credit", r.earning4, "信用借款", "补预购金订单" + o.number, "repair:" + r.id);
        }
        for (Round r : rounds) {
            if (r.overDatetime == null || r.overDatetime.isEmpty()) {
                r.overDatetime = LocalDateTime.now().plusMinutes(Math.max(1, r.overInMinutes)).format(TIME);
            }
            if (r.luckyDateTime.isEmpty() && r.overDatetime.compareTo(now()) <= 0) draw(r);
        }
    }

    // ---------------------------------------------------------------- members

    Store.Member byName(String name) {
        if (name == null || name.isEmpty()) return null;
        return st().memberByName(name);
    }

    /** Members whose placement (parentName) is the given member. */
    List<Store.Member> children(Store.Member m) {
        List<Store.Member> out = new ArrayList<>();
        for (Store.Member c : st().members) if (m.name.equals(c.parentName) && c.id != m.id) out.add(c);
        return out;
    }

    /** The whole downline below a member (not the member). */
    List<Store.Member> team(Store.Member m) {
        List<Store.Member> out = new ArrayList<>();
        List<Store.Member> todo = new ArrayList<>(children(m));
        while (!todo.isEmpty()) {
            Store.Member c = todo.remove(0);
            if (out.contains(c) || c.id == m.id) continue;
            out.add(c);
            todo.addAll(children(c));
        }
        return out;
    }

    static String idCardTypeName(int t) {
        return t == 2 ? "护照" : t == 3 ? "军官证" : "身份证";
    }

    // ---------------------------------------------------------------- periods (one a month from periodStart)

    LocalDate start() {
        return LocalDate.parse(periodStart);
    }

    int periodOf(String time) {
        LocalDate d = day(time);
        if (d == null) return 0;
        LocalDate s = start();
        int n = (d.getYear() - s.getYear()) * 12 + d.getMonthValue() - s.getMonthValue() + 1;
        return Math.max(1, n);
    }

    int currentPeriod() {
        return periodOf(now());
    }

    String periodName(int n) {
        LocalDate d = start().plusMonths(n - 1);
        return String.format("第%d期(%d-%02d)", n, d.getYear(), d.getMonthValue());
    }

    // ---------------------------------------------------------------- dates as the app sends them

    private static final Pattern YMD = Pattern.compile("(\\d{4})\\D{0,2}?(\\d{1,2})\\D{0,2}?(\\d{1,2})");
    private static final Pattern COMPACT = Pattern.compile("(\\d{4})(\\d{2})(\\d{2})");

    /** "2026-12-1", "2026/12/01", "20261201", "2026年12月1日", with or without a time; null if none. */
    static LocalDate day(String s) {
        if (s == null) return null;
        s = s.trim();
        if (s.isEmpty()) return null;
        Matcher m = COMPACT.matcher(s);
        if (s.matches("\\d{8}.*") && m.lookingAt()) {
            return safeDate(m.group(1), m.group(2), m.group(3));
        }
        m = YMD.matcher(s);
        if (m.find()) return safeDate(m.group(1), m.group(2), m.group(3));
        return null;
    }

    private static LocalDate safeDate(String y, String mo, String d) {
        try {
            return LocalDate.of(Integer.parseInt(y), Integer.parseInt(mo), Integer.parseInt(d));
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether a stored time falls within [from, to] (days, both inclusive; a null bound is open). */
    static boolean within(String time, LocalDate from, LocalDate to) {
        LocalDate d = day(time);
        if (d == null) return false;
        return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    // ---------------------------------------------------------------- levels

    /** The level that the points reach (the member's own accumulated points, ownPerformance). */
    int levelIndex(double points) {
        int idx = 0;
        for (int i = 0; i < levels.size(); i++) if (points + 1e-9 >= levels.get(i).need) idx = i;
        return idx;
    }

    Level level(Store.Member m) {
        return levels.get(levelIndex(ownPerformance(m, 0)));
    }

    // ---------------------------------------------------------------- ledger

    /** Changes a balance and writes the entry that the statements show. */
    Entry book(Store.Member m, String account, double change, String typeName, String memo, String ref) {
        change = round(change);
        switch (account) {
            case "cash": m.cash = round(m.cash + change); break;
            case "consumer": m.consumer = round(m.consumer + change); break;
            case "fuxiao": m.fuxiao = round(m.fuxiao + change); break;
            case "credit": m.credit = round(m.credit + change); break;
            case "prePurchase": m.prePurchase = round(m.prePurchase + change); break;
            default: throw new IllegalArgumentException(account);
        }
        Entry e = new Entry();
        e.id = newId();
        e.memberId = m.id;
        e.account = account;
        e.change = change;
        e.typeName = typeName;
        e.memo = memo == null ? "" : memo;
        e.time = now();
        e.ref = ref == null ? "" : ref;
        entries.add(e);
        return e;
    }

    static double balance(Store.Member m, String account) {
        switch (account) {
            case "cash": return m.cash;
            case "consumer": return m.consumer;
            case "fuxiao": return m.fuxiao;
            case "credit": return m.credit;
            default: return m.prePurchase;
        }
    }

    static final String[] KIND_NAMES = {"商城购物", "补预购金", "消费账户充值", "商家消费", "课程订单"};

    /** Writes an entry for a change that was already made to the balance (by another area). */
    Entry record(int memberId, String account, double change, String typeName, String memo, String time, String ref) {
        Entry e = new Entry();
        e.id = newId();
        e.memberId = memberId;
        e.account = account;
        e.change = round(change);
        e.typeName = typeName;
        e.memo = memo == null ? "" : memo;
        e.time = time;
        e.ref = ref;
        entries.add(e);
        return e;
    }

    /**
     * Orders paid from a balance by the orders area (OrderApi.pay changes the balances; its rules: goods from the
     * consumer account or the 复消 account, 补预购金 and merchant bills from the consumer account, a consumer top-up
     * from the cash account into the consumer account) get their entries here the first time they are seen paid —
     * unless an entry with ref "order:<id>" was already booked for them.
     */
    private void bookPaidOrders() {
        java.util.Set<String> refs = new java.util.HashSet<>();
        for (Entry e : entries) if (!e.ref.isEmpty()) refs.add(e.ref);
        for (Store.Order o : st().orders) {
            if (o.payTime == null || o.payTime.isEmpty() || o.status == 1) continue;
            String way = o.payWay == null ? "" : o.payWay;
            if (!way.contains("余额") && !way.contains("账户")) continue;
            String ref = "order:" + o.id;
            if (refs.contains(ref)) continue;
            String name = o.kind >= 0 && o.kind < KIND_NAMES.length ? KIND_NAMES[o.kind] : "订单支付";
            String from = way.contains("复消") ? "fuxiao" : o.kind == 2 ? "cash" : "consumer";
            String memo = "订单" + o.number;
            record(o.memberId, from, -o.total, name, memo, o.payTime, ref);
            if (o.kind == 2) record(o.memberId, "consumer", o.total, "现金账户充值", memo, o.payTime, ref);
            if (o.kind == 1) record(o.memberId, "prePurchase", o.total, "补预购金", memo, o.payTime, ref);
        }
    }

    /** The entries of one account of a member, oldest first. */
    List<Entry> entries(Store.Member m, String account) {
        List<Entry> out = new ArrayList<>();
        for (Entry e : entries) if (e.memberId == m.id && e.account.equals(account)) out.add(e);
        out.sort((a, b) -> {
            int c = a.time.compareTo(b.time);
            return c != 0 ? c : Integer.compare(a.id, b.id);
        });
        return out;
    }

    // ---------------------------------------------------------------- performance (业绩, PV)

    /** A member's own performance in period n (0 = all periods): paid goods PV, paid pre-purchase, seeded history. */
    double ownPerformance(Store.Member m, int n) {
        double pv = 0;
        for (Performance p : performance) if (p.memberId == m.id && (n == 0 || p.number == n)) pv += p.pv;
        for (Store.Order o : st().orders) {
            if (o.memberId != m.id || o.status < 2 || o.status > 4 || o.payTime == null || o.payTime.isEmpty()) continue;
            if (n != 0 && periodOf(o.payTime) != n) continue;
            if (o.kind == 0) {
                for (Store.OrderLine l : o.lines) pv += l.pv * l.count;
            } else if (o.kind == 1) {
                pv += o.total;
                for (Repair r : repairs) if (r.orderId == o.id) pv += r.earning4;
            }
        }
        return round(pv);
    }

    /** The member's own plus the whole downline's performance. */
    double teamPerformance(Store.Member m, int n) {
        double pv = ownPerformance(m, n);
        for (Store.Member c : team(m)) pv += ownPerformance(c, n);
        return round(pv);
    }

    /** Pre-purchase paid in period n (0 = all) by the member. */
    double prePurchasePaid(Store.Member m, int n) {
        double sum = 0;
        for (Repair r : repairs) {
            Store.Order o = st().order(r.orderId);
            if (r.memberId != m.id || o == null || o.status == 1 || o.status == 5 || o.payTime.isEmpty()) continue;
            if (n == 0 || periodOf(o.payTime) == n) sum += r.earning3;
        }
        return round(sum);
    }

    // ---------------------------------------------------------------- bonuses

    static double income(Bonus b) {
        return round(b.e51 + b.e52 + b.e53 + b.e54 + b.e59 + b.e60 + b.e61 + b.e62 + b.e65 + b.e66 + b.e67);
    }

    static double net(Bonus b) {
        return round(income(b) - b.eb52 - b.eb53);
    }

    List<Bonus> bonuses(Store.Member m) {
        List<Bonus> out = new ArrayList<>();
        for (Bonus b : bonuses) if (b.memberId == m.id) out.add(b);
        out.sort((a, b) -> Integer.compare(a.number, b.number));
        return out;
    }

    /** A bonus row with every name MoneyManagerBean reads (上期结余, 本期余额, 累计余额 computed over the periods). */
    Map<String, Object> bonusRow(Store.Member m, Bonus b) {
        double before = 0, sum = 0;
        for (Bonus x : bonuses(m)) {
            if (x.number < b.number) before = net(x);
            if (x.number <= b.number) sum += net(x);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("CustomerID", m.id);
        r.put("Number", b.number);
        r.put("NumberID", b.number);
        r.put("Name", periodName(b.number));
        r.put("ResultName", b.resultName);
        r.put("Earning51", b.e51);
        r.put("Earning52", b.e52);
        r.put("Earning53", b.e53);
        r.put("Earning54", b.e54);
        r.put("Earning59", b.e59);
        r.put("Earning60", b.e60);
        r.put("Earning61", b.e61);
        r.put("Earning62", b.e62);
        r.put("Earning65", b.e65);
        r.put("Earning66", b.e66);
        r.put("Earning67", b.e67);
        r.put("EarningSum", income(b));
        r.put("EarningBalance52", b.eb52);
        r.put("EarningBalance53", b.eb53);
        r.put("EarningBalance32", round(before));
        r.put("Balance", net(b));
        r.put("SumBalance", round(sum));
        return r;
    }

    /** Pre-purchase returned so far (预购金返还, E51 of the bonuses), spread over the paid top-ups oldest first. */
    Map<Integer, Double> returned(Store.Member m) {
        double pool = 0;
        for (Bonus b : bonuses(m)) pool += b.e51;
        Map<Integer, Double> out = new HashMap<>();
        for (Repair r : paidRepairs(m)) {
            double take = Math.min(pool, r.earning3);
            out.put(r.id, round(take));
            pool -= take;
        }
        return out;
    }

    List<Repair> paidRepairs(Store.Member m) {
        List<Repair> out = new ArrayList<>();
        for (Repair r : repairs) {
            Store.Order o = st().order(r.orderId);
            if (r.memberId == m.id && o != null && o.status != 1 && o.status != 5 && !o.payTime.isEmpty()) out.add(r);
        }
        return out;
    }

    // ---------------------------------------------------------------- check codes

    Code newCode(Store.Member m, String type, String target, String purpose) {
        // a new code for the same member and target replaces the earlier ones
        for (Code c : codes) if (c.memberId == m.id && c.target.equals(target) && !c.used) c.used = true;
        Code c = new Code();
        c.id = "V" + System.currentTimeMillis() + random(6);
        c.memberId = m.id;
        c.type = type;
        c.target = target;
        c.code = random(6);
        c.purpose = purpose;
        c.time = now();
        c.sentAt = System.currentTimeMillis();
        codes.add(c);
        return c;
    }

    Code code(String id) {
        if (id == null) return null;
        for (Code c : codes) if (c.id.equals(id)) return c;
        return null;
    }

    boolean expired(Code c) {
        return System.currentTimeMillis() - c.sentAt > codeMinutes * 60_000L;
    }

    /** Why a code can't be taken, or null. */
    String refuse(Code c, String typed) {
        if (c == null) return "请先获取校验码";
        if (c.used) return "校验码已失效，请重新获取";
        if (expired(c)) return "校验码已过期，请重新获取";
        if (typed == null || !typed.trim().equals(c.code)) return "校验码错误";
        return null;
    }

    /** A code of the member that passed CheckCodeF and is still valid (the SMS check before a guarded step). */
    Code checked(Store.Member m) {
        Code best = null;
        for (Code c : codes) {
            if (c.memberId == m.id && c.checked && !c.used && !expired(c)) best = c;
        }
        return best;
    }

    // ---------------------------------------------------------------- regions and agencies

    Region region(int id) {
        for (Region r : regions) if (r.id == id) return r;
        return null;
    }

    List<Region> regions(int level, int parentId) {
        List<Region> out = new ArrayList<>();
        for (Region r : regions) if (r.level == level && (parentId == 0 || r.parentId == parentId)) out.add(r);
        return out;
    }

    Agency holder(int regionId, int tID) {
        for (Agency a : agencies) if (a.regionId == regionId && a.tID == tID) return a;
        return null;
    }

    double price(int level) {
        return level == 1 ? agencyPrice.province : level == 2 ? agencyPrice.city : agencyPrice.town;
    }

    // ---------------------------------------------------------------- one-shop

    int sold(Round r) {
        int n = 0;
        for (Buy b : r.buys) n += b.count;
        return n;
    }

    void draw(Round r) {
        r.luckyDateTime = r.overDatetime;
        int total = sold(r);
        if (total == 0) return;
        int pick = (int) (Math.abs((long) r.id * 7919L + (long) r.activeNum * 104729L + total * 31L) % total);
        int seen = 0;
        for (Buy b : r.buys) {
            String[] cs = b.codes.split(",");
            for (String c : cs) {
                if (c.trim().isEmpty()) continue;
                if (seen == pick) {
                    r.winnerId = b.memberId;
                    r.luckyCode = Integer.parseInt(c.trim());
                    return;
                }
                seen++;
            }
        }
    }
}
