/*
 * Back-end replacement (stubs/): the team side of the member area — member performance of my downline, the members I
 * registered, the promotion QR text, area agencies (province / city / town, common pool or a team's pool, priced in
 * PV of the member's team performance) and the one-shop (创客) rounds.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.MemberApi.member;
import static backend.MemberApi.okMsg;
import static backend.Reply.fail;
import static backend.Reply.obj;
import static backend.Reply.ok;

final class MemberTeam {
    private MemberTeam() {
    }

    static Store st() {
        return Backend.store;
    }

    static MemberState s() {
        return MemberState.state();
    }

    static void register() {
        // ---- performance, registrations, QR
        Backend.route("/CustomerCenter/MemberPerformanceList", MemberTeam::performance);
        Backend.route("/Register/RegisterDetailList", MemberTeam::registerDetails);
        Backend.route("/Register/RegisterTG", MemberTeam::registerTG);
        // ---- area agency: common pool
        Backend.route("/Surrogate/ProvinceAgencyProvinces", req -> provinces(req, 1, 0));
        Backend.route("/Surrogate/CityAgencyProvinces", req -> provinces(req, 2, 0));
        Backend.route("/Surrogate/TownAgencyProvinces", req -> provinces(req, 3, 0));
        Backend.route("/Surrogate/CityAgencyCities", req -> cities(req, 2, 0));
        Backend.route("/Surrogate/TownAgencyCities", req -> cities(req, 3, 0));
        Backend.route("/Surrogate/TownAgencyTowns", req -> towns(req, 0));
        Backend.route("/Surrogate/JudgeSurF", req -> judge(req, 0));
        Backend.route("/Surrogate/ApplySurF", req -> apply(req, 0));
        // ---- a team's pool (tID)
        Backend.route("/Surrogate/TeamProvinceAgencyProvinces", req -> provinces(req, 1, team(req)));
        Backend.route("/Surrogate/TeamCityAgencyProvinces", req -> provinces(req, 2, team(req)));
        Backend.route("/Surrogate/TeamTownAgencyProvinces", req -> provinces(req, 3, team(req)));
        Backend.route("/Surrogate/TeamCityAgencyCities", req -> cities(req, 2, team(req)));
        Backend.route("/Surrogate/TeamTownAgencyCities", req -> cities(req, 3, team(req)));
        Backend.route("/Surrogate/TeamTownAgencyTowns", req -> towns(req, team(req)));
        Backend.route("/Surrogate/TeamJudgeSurF", req -> judge(req, team(req)));
        Backend.route("/Surrogate/TeamApplySurF", req -> apply(req, team(req)));
        Backend.route("/Surrogate/TeamMySurList", MemberTeam::mySurList);
        // ---- one-shop
        Backend.route("/OneShop/NewGoodsList", MemberTeam::oneShopNew);
        Backend.route("/OneShop/MyParticipateList", MemberTeam::oneShopMine);
        Backend.route("/OneShop/MyReceiveList", MemberTeam::oneShopWon);
    }

    static int team(Req req) {
        int t = req.integer("tID", 0);
        if (t <= 0) throw new Req.Refused(200, "{\"IsSuccess\":false,\"Message\":\"团队不存在\",\"Data\":null}");
        return t;
    }

    // ------------------------------------------------------------------ performance and registrations

    private static boolean textMatch(String value, String input, int condition) {
        if (input == null || input.isEmpty()) return true;
        boolean has = value != null && value.contains(input);
        return condition == 2 ? !has : has;
    }

    /** My whole downline with level, performance of the period and in total, filtered as MyVipFragment asks. */
    private static Object performance(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        int number = req.integer("number", 0);
        int type = req.integer("type", 0);
        int condition = req.integer("condition", 1);
        String input = req.str("input", "").trim();
        String level = req.str("customerTypeName", "").trim();
        List<Object> rows = new ArrayList<>();
        for (Store.Member c : s.team(m)) {
            String lv = s.level(c).name;
            if (!level.isEmpty() && !level.equals("全部") && !level.equals(lv)) continue;
            boolean match;
            if (type >= 1 && type <= 3) {
                match = textMatch(type == 1 ? c.name : type == 2 ? c.realName : c.netName, input, condition);
            } else if (input.isEmpty()) {
                match = true;
            } else {
                boolean any = c.name.contains(input) || c.realName.contains(input) || c.netName.contains(input);
                match = condition == 2 ? !any : any;
            }
            if (!match) continue;
            rows.add(obj("Name", c.name, "CustomerName", c.name, "ReallyName", c.realName, "NetName", c.netName,
                    "CustomerTypeName", lv, "ParentName", c.parentName, "Number", number,
                    "TempNewMoney", s.teamPerformance(c, number), "TempSumMoney", s.teamPerformance(c, 0)));
        }
        return ok(MemberMoney.page(rows, req, "pageSize"));
    }

    /** The members I registered (referrer), by period of registration (0 = all), net name and activation. */
    private static Object registerDetails(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        int number = req.integer("number", 0);
        int condition = req.integer("condition", 1);
        int active = req.integer("isActivite", -1);
        String netName = req.str("netName", "").trim();
        List<Object> rows = new ArrayList<>();
        for (Store.Member c : st().members) {
            if (c.id == m.id) continue;
            MemberState.Extra x = s.extra(c);
            if (!m.name.equals(x.commendName)) continue;
            int n = s.periodOf(x.registerTime);
            if (number > 0 && n != number) continue;
            if (active == 1 && !c.activated || active == 0 && c.activated) continue;
            if (!textMatch(c.netName, netName, condition)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Number", n);
            row.put("Name", c.name);
            row.put("CustomerName", c.name);
            row.put("ReallyName", c.realName);
            row.put("NetName", c.netName);
            row.put("CustomerTypeName", s.level(c).name);
            row.put("ParentName", c.parentName == null ? "" : c.parentName);
            row.put("IdCardTypeName", MemberState.idCardTypeName(c.idCardType));
            row.put("IDCard", c.idCard);
            row.put("Mobile", c.mobile);
            row.put("IsActivationName", c.activated ? "已激活" : "未激活");
            row.put("CommendName", x.commendName);
            row.put("CreateDatetime", x.registerTime);
            rows.add(0, row);
        }
        return ok(MemberMoney.page(rows, req, "pageSize"));
    }

    /** The text of the promotion QR code; the app appends the member's id. */
    private static Object registerTG(Req req) {
        MemberApi.sign(req);
        Map<String, Object> r = ok(s().registerUrl);
        r.put("Message", "");
        return r;
    }

    // ------------------------------------------------------------------ agencies

    private static boolean taken(MemberState s, MemberState.Region r, int pool) {
        return s.holder(r.id, pool) != null;
    }

    private static int left(MemberState s, int level, int parentId, int pool) {
        int n = 0;
        for (MemberState.Region r : s.regions) {
            if (r.level != level) continue;
            boolean under = r.parentId == parentId;
            if (!under && level == 3) {
                MemberState.Region city = s.region(r.parentId);
                under = city != null && city.parentId == parentId;
            }
            if (under && !taken(s, r, pool)) n++;
        }
        return n;
    }

    /** Provinces for a province (1), city (2) or town (3) agency. */
    private static Object provinces(Req req, int kind, int pool) {
        MemberApi.sign(req);
        MemberState s = s();
        List<Object> rows = new ArrayList<>();
        for (MemberState.Region p : s.regions(1, 0)) {
            int cityLeft = left(s, 2, p.id, pool), townLeft = left(s, 3, p.id, pool);
            boolean sug = kind == 1 ? taken(s, p, pool) : kind == 2 ? cityLeft == 0 : townLeft == 0;
            rows.add(obj("ProID", p.id, "ProName", p.name, "IsSug", sug, "CityLeft", cityLeft, "TownLeft", townLeft));
        }
        return ok(rows);
    }

    private static Object cities(Req req, int kind, int pool) {
        MemberApi.sign(req);
        MemberState s = s();
        int pro = req.integer("proID", 0);
        if (s.region(pro) == null || s.region(pro).level != 1) return fail("省份不存在");
        List<Object> rows = new ArrayList<>();
        for (MemberState.Region c : s.regions(2, pro)) {
            int townLeft = left(s, 3, c.id, pool);
            boolean sug = kind == 2 ? taken(s, c, pool) : townLeft == 0;
            rows.add(obj("ProID", pro, "CityID", c.id, "CityName", c.name, "IsSug", sug, "CityLeft", 0, "TownLeft", townLeft));
        }
        return ok(rows);
    }

    private static Object towns(Req req, int pool) {
        MemberApi.sign(req);
        MemberState s = s();
        int city = req.integer("cityID", 0);
        if (s.region(city) == null || s.region(city).level != 2) return fail("城市不存在");
        List<Object> rows = new ArrayList<>();
        for (MemberState.Region t : s.regions(3, city)) {
            rows.add(obj("CityID", city, "TownID", t.id, "TownName", t.name, "IsSug", taken(s, t, pool)));
        }
        return ok(rows);
    }

    static List<Integer> ids(String list) {
        List<Integer> out = new ArrayList<>();
        for (String p : list.split(",")) {
            p = p.trim();
            if (p.isEmpty()) continue;
            try {
                out.add(Integer.parseInt(p));
            } catch (NumberFormatException e) {
                out.add(-1);
            }
        }
        return out;
    }

    /** PV of the member's team performance not yet used by agencies of this pool. */
    static double freePv(MemberState s, Store.Member m, int pool) {
        double pv = s.teamPerformance(m, 0);
        for (MemberState.Agency a : s.agencies) {
            if (a.memberId != m.id || a.tID != pool) continue;
            MemberState.Region r = s.region(a.regionId);
            if (r != null) pv -= s.price(r.level);
        }
        return pv;
    }

    /** Why these regions can't be taken together by the member, or null. */
    private static String refuse(MemberState s, Store.Member m, List<Integer> wanted, int pool) {
        Set<Integer> seen = new LinkedHashSet<>();
        double cost = 0;
        for (int id : wanted) {
            MemberState.Region r = s.region(id);
            if (r == null) return "代理区域不存在";
            if (!seen.add(id)) return r.name + "已选择";
            if (taken(s, r, pool)) return r.name + "已被代理";
            cost += s.price(r.level);
        }
        double free = freePv(s, m, pool);
        if (cost > free + 1e-9) {
            return "积分不足：所选代理需" + MemberState.money(cost) + "积分，可用" + MemberState.money(Math.max(0, free)) + "积分";
        }
        return null;
    }

    private static Object judge(Req req, int pool) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        if (pool > 0 && (!m.systemMember || m.tempId != pool)) return fail("您不是该团队的会员");
        List<Integer> wanted = ids(req.str("choosedIds", ""));
        int id = req.integer("id", 0);
        if (wanted.contains(id)) return fail("该区域已选择");
        wanted.add(id);
        String bad = refuse(s, m, wanted, pool);
        return bad == null ? okMsg("可以申请", "") : fail(bad);
    }

    private static Object apply(Req req, int pool) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        if (pool > 0 && (!m.systemMember || m.tempId != pool)) return fail("您不是该团队的会员");
        List<Integer> wanted = new ArrayList<>();
        List<Integer> pro = ids(req.str("proIds", "")), city = ids(req.str("cityIds", "")), town = ids(req.str("townIds", ""));
        for (int id : pro) if (s.region(id) == null || s.region(id).level != 1) return fail("省代理区域不正确");
        for (int id : city) if (s.region(id) == null || s.region(id).level != 2) return fail("市代理区域不正确");
        for (int id : town) if (s.region(id) == null || s.region(id).level != 3) return fail("区代理区域不正确");
        wanted.addAll(pro);
        wanted.addAll(city);
        wanted.addAll(town);
        if (wanted.isEmpty()) return fail("请选择代理区域");
        String bad = refuse(s, m, wanted, pool);
        if (bad != null) return fail(bad);
        String now = MemberState.now();
        for (int id : wanted) {
            MemberState.Agency a = new MemberState.Agency();
            a.id = s.newId();
            a.memberId = m.id;
            a.regionId = id;
            a.tID = pool;
            a.time = now;
            s.agencies.add(a);
        }
        return okMsg("申请成功", "");
    }

    /** My agencies (type 0 common pool, 1 the team tID's) with counts, PV and what the free PV still allows. */
    private static Object mySurList(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        int pool = req.integer("type", 0) == 1 ? req.integer("tID", 0) : 0;
        List<Object> pros = new ArrayList<>(), cities = new ArrayList<>(), towns = new ArrayList<>();
        for (MemberState.Agency a : s.agencies) {
            if (a.memberId != m.id || a.tID != pool) continue;
            MemberState.Region r = s.region(a.regionId);
            if (r == null) continue;
            String full = fullName(s, r);
            Map<String, Object> row = obj("Name", full, "SurrogateDate", a.time.length() >= 10 ? a.time.substring(0, 10) : a.time);
            (r.level == 1 ? pros : r.level == 2 ? cities : towns).add(row);
        }
        double total = s.teamPerformance(m, 0);
        double free = Math.max(0, freePv(s, m, pool));
        MemberState.AgencyPrice p = s.agencyPrice;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("TotalPV", String.format("%.2f积分", total));
        d.put("ProCount", pros.size());
        d.put("CityCount", cities.size());
        d.put("TownCount", towns.size());
        d.put("ProSug", "省代理每个" + (long) p.province + "积分;");
        d.put("CitySug", "市代理每个" + (long) p.city + "积分;");
        d.put("TownSug", "区代理每个" + (long) p.town + "积分");
        d.put("SugLevel", "可用" + String.format("%.2f", free) + "积分，还可申请省代理" + (int) (free / p.province)
                + "个或市代理" + (int) (free / p.city) + "个或区代理" + (int) (free / p.town) + "个");
        d.put("ProvinceSurList", pros);
        d.put("CitySurList", cities);
        d.put("TownSurList", towns);
        List<Object> data = new ArrayList<>();
        data.add(d);
        return ok(data);
    }

    static String fullName(MemberState s, MemberState.Region r) {
        StringBuilder sb = new StringBuilder(r.name);
        for (MemberState.Region p = s.region(r.parentId); p != null; p = s.region(p.parentId)) sb.insert(0, p.name);
        return sb.toString();
    }

    // ------------------------------------------------------------------ one-shop

    private static Map<String, Object> roundRow(MemberState s, MemberState.Round r) {
        int sold = s.sold(r);
        boolean announced = !r.luckyDateTime.isEmpty();
        Store.Member winner = st().member(r.winnerId);
        int winnerCount = 0;
        for (MemberState.Buy b : r.buys) if (b.memberId == r.winnerId) winnerCount += b.count;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ID", r.id);
        row.put("MakerGoodsID", r.id);
        row.put("GoodsOnlineID", (int) r.goodsId);
        row.put("GoodName", r.goodName);
        row.put("Name", announced ? (winner == null ? "无人参与" : winner.netName.isEmpty() ? winner.name : winner.netName) : "");
        row.put("ImageUrl", r.image);
        row.put("Thumbnail", r.image);
        row.put("Price", r.price);
        row.put("ActiveNum", r.activeNum);
        row.put("NeedCount", r.needCount);
        row.put("LeftCount", Math.max(0, r.needCount - sold));
        row.put("Count", sold);
        row.put("Percent", r.needCount <= 0 ? 0 : Math.round(sold * 1000.0 / r.needCount) / 10.0);
        row.put("IsAnnuounce", announced);
        row.put("OverDatetime", r.overDatetime);
        row.put("LuckyCode", r.luckyCode);
        row.put("LuckyDateTime", r.luckyDateTime);
        row.put("PersonBuyCount", announced ? winnerCount : sold);
        return row;
    }

    /** Rounds still running (soonest end first), then the announced ones (latest first). */
    private static Object oneShopNew(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        List<MemberState.Round> list = new ArrayList<>(s.rounds);
        list.sort((a, b) -> {
            boolean da = !a.luckyDateTime.isEmpty(), db = !b.luckyDateTime.isEmpty();
            if (da != db) return da ? 1 : -1;
            return da ? b.luckyDateTime.compareTo(a.luckyDateTime) : a.overDatetime.compareTo(b.overDatetime);
        });
        List<Object> rows = new ArrayList<>();
        for (MemberState.Round r : list) rows.add(roundRow(s, r));
        return ok(CoreApi.page(rows, req.integer("pageIndex", 1), req.integer("pageSize", 10)));
    }

    /** The rounds I bought into, with my lucky codes. */
    private static Object oneShopMine(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        List<Object> rows = new ArrayList<>();
        for (MemberState.Round r : s.rounds) {
            List<String> codes = new ArrayList<>();
            int mine = 0;
            for (MemberState.Buy b : r.buys) {
                if (b.memberId != m.id) continue;
                mine += b.count;
                for (String c : b.codes.split(",")) if (!c.trim().isEmpty()) codes.add(c.trim());
            }
            if (mine == 0) continue;
            Map<String, Object> row = roundRow(s, r);
            row.put("PersonBuyCount", s.sold(r));
            row.put("BuyCount", mine);
            row.put("LuckyCodes", String.join(",", codes));
            rows.add(0, row);
        }
        return ok(CoreApi.page(rows, req.integer("pageIndex", 1), req.integer("pageSize", 10)));
    }

    /** The rounds I won. */
    private static Object oneShopWon(Req req) {
        MemberApi.sign(req);
        MemberState s = s();
        Store.Member m = member(req);
        if (m == null) return fail("会员不存在");
        List<Object> rows = new ArrayList<>();
        for (MemberState.Round r : s.rounds) if (r.winnerId == m.id && !r.luckyDateTime.isEmpty()) rows.add(0, roundRow(s, r));
        return ok(CoreApi.page(rows, req.integer("pageIndex", 1), req.integer("pageSize", 10)));
    }
}
