/*
 * Back-end replacement (stubs/): micro-news (微资讯: pushes of articles, search, reading, praise, favourites) and the
 * message-centre lists (notices, system messages, logistics). A micro-news push is a type-4 Store.Message whose
 * articles are listed in the goods section; notices, system and logistics messages are the type-1/2/3 messages.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Reply.fail;
import static backend.Reply.obj;
import static backend.Reply.ok;

final class GoodsNews {
    private GoodsNews() {
    }

    static Store st() {
        return Backend.store;
    }

    static GoodsState gs() {
        return GoodsApi.gs();
    }

    static String articleUrl(int softTextId) {
        return "http://m.shop.example/App/SoftText?softTextID=" + softTextId;
    }

    static String noticeUrl(int messageId) {
        return "http://m.shop.example/App/Message?id=" + messageId;
    }

    /** "2026-12-01", "2026/12/1", "2026-12-01 10:00:00" -> a date; null when empty or unreadable. */
    static LocalDate date(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        String[] p = s.trim().split("[-/ :T]");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (Exception e) {
            return null;
        }
    }

    static Integer number(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The article filters of the search and favourites screens: key words, creation dates, reading and praise ranges. */
    static boolean passes(GoodsState.SoftText t, Req req) {
        String key = GoodsApi.text(req, "keyWords");
        if (!key.isEmpty() && !t.title.contains(key) && !t.summary.contains(key)) return false;
        LocalDate created = date(t.createDate);
        LocalDate from = date(req.str("createDateStart", ""));
        LocalDate to = date(req.str("createDateEnd", ""));
        if (created != null && from != null && created.isBefore(from)) return false;
        if (created != null && to != null && created.isAfter(to)) return false;
        Integer rs = number(req.str("readingCountStart", "")), re = number(req.str("readingCountEnd", ""));
        Integer ps = number(req.str("praiseCountStart", "")), pe = number(req.str("praiseCountEnd", ""));
        if (rs != null && t.readingCount < rs) return false;
        if (re != null && t.readingCount > re) return false;
        if (ps != null && t.praiseCount < ps) return false;
        return pe == null || t.praiseCount <= pe;
    }

    static Map<String, Object> articleRow(GoodsState.SoftText t, boolean favor) {
        return obj("SoftTextID", t.id, "Title", t.title, "Abstract", t.summary, "Cover", t.cover,
                "CreateDate", t.createDate, "SoftTextDetailUrl", articleUrl(t.id), "ReadingCount", t.readingCount,
                "PraiseCount", t.praiseCount, "IsFavor", favor);
    }

    /** Pushes of micro-news, newest first (type-4 messages that carry articles). */
    static List<Store.Message> pushes(int memberId, String since) {
        List<Store.Message> l = new ArrayList<>();
        for (Store.Message m : st().messages) {
            if (m.type != 4 || (m.memberId != 0 && m.memberId != memberId) || group(m.id) == null) continue;
            if (!since.isEmpty() && m.time.compareTo(since) < 0) continue;
            if (hidden(memberId, m.id)) continue;
            l.add(m);
        }
        l.sort((a, b) -> b.time.compareTo(a.time));
        return l;
    }

    static GoodsState.SoftTextGroup group(int messageId) {
        for (GoodsState.SoftTextGroup g : gs().softTextGroups) if (g.messageId == messageId) return g;
        return null;
    }

    static boolean hidden(int memberId, int groupId) {
        if (memberId <= 0) return false;
        for (GoodsState.HiddenGroup h : gs().hiddenGroups) if (h.memberId == memberId && h.groupId == groupId) return true;
        return false;
    }

    static Map<String, Object> pushRow(Store.Message m) {
        List<Object> texts = new ArrayList<>();
        for (int id : group(m.id).softTextIds) {
            GoodsState.SoftText t = gs().softText(id);
            if (t == null) continue;
            texts.add(obj("ID", t.id, "SoftTextID", t.id, "Cover", t.cover, "CreateDate", t.createDate, "Title", t.title,
                    "Abstract", t.summary, "ReadingCount", t.readingCount, "SoftTextDetailUrl", articleUrl(t.id),
                    "PraiseCount", t.praiseCount));
        }
        return obj("GroupsID", m.id, "PushDate", m.time, "SoftCount", texts.size(), "SoftTextList", texts);
    }

    /** Articles that have been pushed (an article only becomes visible with its push). */
    static List<GoodsState.SoftText> published() {
        List<GoodsState.SoftText> l = new ArrayList<>();
        for (GoodsState.SoftText t : gs().softTexts) {
            for (GoodsState.SoftTextGroup g : gs().softTextGroups) {
                if (g.softTextIds.contains(t.id) && message(g.messageId) != null) {
                    l.add(t);
                    break;
                }
            }
        }
        l.sort((a, b) -> b.createDate.compareTo(a.createDate));
        return l;
    }

    static Store.Message message(int id) {
        for (Store.Message m : st().messages) if (m.id == id) return m;
        return null;
    }

    /** Messages of one kind for a member (0: only those for everybody), newest first, since a push date. */
    static List<Store.Message> messages(int type, int memberId, String since) {
        List<Store.Message> l = new ArrayList<>();
        for (Store.Message m : st().messages) {
            if (m.type != type || (m.memberId != 0 && m.memberId != memberId)) continue;
            if (!since.isEmpty() && m.time.compareTo(since) < 0) continue;
            l.add(m);
        }
        l.sort((a, b) -> b.time.compareTo(a.time));
        return l;
    }

    static String statusName(int status) {
        switch (status) {
            case 1: return "待付款";
            case 2: return "待发货";
            case 3: return "已发货";
            case 4: return "已完成";
            case 5: return "已取消";
            default: return "";
        }
    }

    static String companyName(String code) {
        switch (code == null ? "" : code) {
            case "shunfeng": return "顺丰速运";
            case "yuantong": return "圆通速递";
            case "zhongtong": return "中通快递";
            case "shentong": return "申通快递";
            case "yunda": return "韵达快递";
            case "ems": return "EMS";
            case "huitongkuaidi": return "百世快递";
            case "jd": return "京东物流";
            default: return code == null ? "" : code;
        }
    }

    static Map<String, Object> softTextReply(GoodsState.SoftText t, int memberId, boolean success, String message) {
        Map<String, Object> r = success ? ok("") : fail(message);
        r.put("Message", message);
        r.put("ReadingCount", t.readingCount);
        r.put("PraiseCount", t.praiseCount);
        r.put("IsCollect", gs().softTextFavourite(memberId, t.id) != null);
        r.put("IsPraise", gs().praised(memberId, t.id));
        return r;
    }

    static void register() {
        // ---- micro-news pushes (from the first time in the app, or the whole history)
        Backend.route("/WeiXinSoftText/WeiXinSoftTextList", req -> {
            Sign.check(req);
            int memberId = (int) req.lng("customerID", 0);
            List<Object> out = new ArrayList<>();
            List<Store.Message> l;
            if (req.str("startIndex") != null) {
                l = GoodsApi.slice(pushes(memberId, req.str("pushStartDate", "")), req.integer("startIndex", 1), req.integer("count", 10));
            } else {
                l = CoreApi.page(pushes(memberId, ""), req.integer("currentPageIndex", 1), req.integer("pageSize", 10));
            }
            for (Store.Message m : l) out.add(pushRow(m));
            return ok(out);
        });
        Backend.route("/WeiXinSoftText/SearchWeiXinSoftText", req -> {
            Sign.check(req);
            int memberId = (int) req.lng("customerID", 0);
            List<Object> rows = new ArrayList<>();
            List<GoodsState.SoftText> hits = new ArrayList<>();
            for (GoodsState.SoftText t : published()) if (passes(t, req)) hits.add(t);
            for (GoodsState.SoftText t : CoreApi.page(hits, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                rows.add(articleRow(t, gs().softTextFavourite(memberId, t.id) != null));
            }
            return ok(rows);
        });
        Backend.route("/WeiXinSoftText/CollectWeiXinSoftTextList", req -> {
            Sign.check(req);
            Store.Member m = GoodsApi.memberOf(req);
            if (m == null) return fail("请先登录");
            boolean markedOnly = req.integer("isFavor", 0) == 1;
            List<GoodsState.SoftTextFavourite> favs = new ArrayList<>(gs().softTextFavourites);
            favs.sort((a, b) -> b.time.compareTo(a.time));
            List<Object> rows = new ArrayList<>();
            for (GoodsState.SoftTextFavourite f : favs) {
                GoodsState.SoftText t = gs().softText(f.softTextId);
                if (f.memberId != m.id || t == null || (markedOnly && !f.favor) || !passes(t, req)) continue;
                rows.add(articleRow(t, f.favor));
            }
            return ok(GoodsApi.slice(rows, req.integer("startIndex", 1), req.integer("count", 10)));
        });
        Backend.route("/WeiXinSoftText/OperateWeiXinSoftTextF", req -> {
            Sign.check(req, "/WeiXinSoftText/OperateWeiXinSoftTextF?", "/WeiXinSoftText/OperateWeiXinSoftText?");
            GoodsState.SoftText t = gs().softText(req.integer("softTextID", 0));
            if (t == null) return fail("资讯不存在");
            Store.Member m = GoodsApi.memberOf(req);
            int memberId = m == null ? 0 : m.id;
            if ("praise".equals(req.str("operate", "read"))) {
                if (m == null) return softTextReply(t, memberId, false, "请先登录");
                if (gs().praised(m.id, t.id)) return softTextReply(t, memberId, false, "只可点赞一次");
                GoodsState.Praise p = new GoodsState.Praise();
                p.memberId = m.id;
                p.softTextId = t.id;
                gs().praises.add(p);
                t.praiseCount++;
                return softTextReply(t, memberId, true, "点赞成功");
            }
            t.readingCount++;
            return softTextReply(t, memberId, true, "");
        });
        Backend.route("/WeiXinSoftText/CollectWeiXinSoftTextF", req -> {
            Sign.check(req, "/WeiXinSoftText/CollectWeiXinSoftTextF?", "/WeiXinSoftText/CollectWeiXinSoftText?");
            Store.Member m = GoodsApi.memberOf(req);
            if (m == null) return GoodsApi.failData("请先登录");
            GoodsState.SoftText t = gs().softText(req.integer("softTextID", 0));
            if (t == null) return GoodsApi.failData("资讯不存在");
            GoodsState.SoftTextFavourite f = gs().softTextFavourite(m.id, t.id);
            switch (req.integer("type", 1)) {
                case 1:
                    if (f != null) return GoodsApi.failData("您已收藏过该资讯");
                    f = new GoodsState.SoftTextFavourite();
                    f.memberId = m.id;
                    f.softTextId = t.id;
                    f.time = CoreApi.now();
                    gs().softTextFavourites.add(f);
                    return GoodsApi.okMsg("收藏成功", "收藏成功");
                case 0:
                    if (f == null) return GoodsApi.failData("您没有收藏该资讯");
                    gs().softTextFavourites.remove(f);
                    return GoodsApi.okMsg("取消收藏成功", "取消收藏成功");
                case 2:
                    if (f == null) return GoodsApi.failData("请先收藏该资讯");
                    if (f.favor) return GoodsApi.failData("该资讯已标记");
                    f.favor = true;
                    return GoodsApi.okMsg("标记成功", "标记成功");
                case 3:
                    if (f == null) return GoodsApi.failData("请先收藏该资讯");
                    if (!f.favor) return GoodsApi.failData("该资讯未标记");
                    f.favor = false;
                    return GoodsApi.okMsg("取消标记成功", "取消标记成功");
                default:
                    return GoodsApi.failData("操作类型错误");
            }
        });
        Backend.route("/WeiXinSoftText/DeleteWeiXinSoftTextF", req -> {
            Sign.check(req, "/WeiXinSoftText/DeleteWeiXinSoftTextF?", "/WeiXinSoftText/DeleteWeiXinSoftText?");
            Store.Member m = GoodsApi.memberOf(req);
            if (m == null) return GoodsApi.failData("请先登录");
            int groupId = req.integer("groupsID", 0);
            Store.Message push = message(groupId);
            if (push == null || push.type != 4 || group(groupId) == null) return GoodsApi.failData("资讯不存在");
            if (hidden(m.id, groupId)) return GoodsApi.failData("该资讯已删除");
            GoodsState.HiddenGroup h = new GoodsState.HiddenGroup();
            h.memberId = m.id;
            h.groupId = groupId;
            gs().hiddenGroups.add(h);
            return GoodsApi.okMsg("删除成功", "删除成功");
        });
        Backend.route("/WeiXinSoftText/CollectCancelWeiXinSoftTextF", req -> {
            Sign.check(req, "/WeiXinSoftText/CollectCancelWeiXinSoftTextF?", "/WeiXinSoftText/CollectCancelWeiXinSoftText?");
            Store.Member m = GoodsApi.memberOf(req);
            if (m == null) return GoodsApi.failData("请先登录");
            List<Long> ids = GoodsApi.longs(req.str("softTextIDs", ""));
            int before = gs().softTextFavourites.size();
            gs().softTextFavourites.removeIf(f -> f.memberId == m.id && ids.contains((long) f.softTextId));
            if (gs().softTextFavourites.size() == before) return GoodsApi.failData("请选择要取消收藏的资讯");
            return GoodsApi.okMsg("取消收藏成功", "取消收藏成功");
        });

        // ---- message centre
        Backend.route("/Message/NoticeList", req -> {
            Sign.check(req);
            List<Object> rows = new ArrayList<>();
            List<Store.Message> l = messages(1, 0, "");
            for (Store.Message m : CoreApi.page(l, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                GoodsState.MessageExtra e = gs().messageExtra(m.id);
                Store.Goods g = e.noticeType == 0 ? st().goods(e.targetId) : null;
                String url = e.url.isEmpty() ? noticeUrl(m.id) : e.url;
                rows.add(obj("PublicNoticeID", m.id, "type", e.noticeType, "Title", m.title,
                        "Abstract", e.summary.isEmpty() ? m.title : e.summary, "Cover", e.cover, "PushDate", m.time,
                        "GoodsOnlineID", e.targetId, "GoodsOnlineDetailsID", GoodsApi.firstVariantId(g),
                        "detailUrl", url, "PublicNoticeDetailUrl", url));
            }
            return ok(rows);
        });
        Backend.route("/Message/SystemMessageList", req -> {
            Sign.check(req);
            int memberId = (int) req.lng("customerID", 0);
            List<Object> rows = new ArrayList<>();
            List<Store.Message> l = messages(2, memberId, req.str("pushStartDate", ""));
            for (Store.Message m : CoreApi.page(l, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                GoodsState.MessageExtra e = gs().messageExtra(m.id);
                rows.add(obj("PublicNoticeID", m.id, "Title", m.title, "Abstract", e.summary.isEmpty() ? m.title : e.summary,
                        "PushDate", m.time, "SystemNoticeType", e.systemType,
                        "PublicNoticeDetailUrl", e.url.isEmpty() ? noticeUrl(m.id) : e.url, "CourseID", e.courseId,
                        "IsAttend", e.attend, "CourseTrainOrderID", e.courseTrainOrderId, "TrainType", e.trainType));
            }
            return ok(rows);
        });
        Backend.route("/Message/LogisticsMessageList", req -> {
            Sign.check(req);
            int memberId = (int) req.lng("customerID", 0);
            List<Object> rows = new ArrayList<>();
            List<Store.Message> l = new ArrayList<>();
            for (Store.Message m : messages(3, memberId, req.str("pushStartDate", ""))) {
                Store.Order o = st().order(gs().messageExtra(m.id).orderId);
                if (memberId > 0 && o != null && o.memberId == memberId) l.add(m);
            }
            for (Store.Message m : CoreApi.page(l, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                Store.Order o = st().order(gs().messageExtra(m.id).orderId);
                Store.Goods g = o.lines.isEmpty() ? null : st().goods(o.lines.get(0).goodsId);
                rows.add(obj("Title", m.title, "PushDate", m.time, "OrderID", o.id, "GoodName", g == null ? "" : g.name,
                        "Thumbnail", g == null ? "" : g.image, "Count", o.lines.isEmpty() ? 0 : o.lines.get(0).count,
                        "StatusName", statusName(o.status), "LogisticsCode", o.logisticsCompany,
                        "LogisticsName", companyName(o.logisticsCompany), "LogisticsNumber", o.logisticsNumber));
            }
            return ok(rows);
        });
    }
}
