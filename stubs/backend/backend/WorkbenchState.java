/*
 * Back-end replacement (stubs/): the state of the merchant workbench (section "workbenchApi" of seed.json) — what the
 * core lists of Store do not hold: logistics companies and shipments, sellers' and partners' messages to buyers,
 * partner (cooperation) goods and the warehouse stock with its attribute lists. Orders themselves are core
 * (Store.orders); the merchant side of course training (WorkbenchCourse) reads the course area's state
 * (CourseApi.state()).
 * Seed times that must stay "recent" are given relative to the day the state is made (days / minutes ago).
 */
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WorkbenchState {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A logistics company of the shipping popup; code is the kuaidi100 company code kept on the order. */
    static final class Company {
        int id;
        String code = "";
        String name = "";
    }

    /** A goods of one shop that a partner shop supplies and ships (合作方订单). */
    static final class Cooperation {
        long goodsId;
        int partnerShopId;
    }

    /** Seed orders whose times are relative to now (minutes ago; -1 keeps the seed's time). */
    static final class OrderTime {
        int createdMinutesAgo = -1;
        int paidMinutesAgo = -1;
    }

    /** One parcel handed to a logistics company: when, for which order. */
    static final class Shipment {
        String number = "";
        String company = "";
        int orderId;
        String time = "";
    }

    /** A colour, size, storehouse or storage rack of the stock-in form. */
    static final class Attr {
        int id;
        String name = "";
    }

    /** One stock-in batch of a goods variant (colour + size) in a storehouse. */
    static final class Repertory {
        int id;
        int shopId;
        long goodsId;
        String color = "";
        String size = "";
        int count;
        int storehouseId;
        int rackId;
        String number = "";
        String date = "";
        String productDate = "";
        String qualityDate = "";
        double weight;
    }

    /** A change of a stock batch (调拨, 报损, 报溢) or a move from stock to the sale count. */
    static final class StockLog {
        int repertoryId;
        String command = "";
        int count;
        String memberName = "";
        String time = "";
    }

    List<Company> companies = new ArrayList<>();
    List<Cooperation> cooperations = new ArrayList<>();
    Map<String, OrderTime> orderTimes = new HashMap<>();
    List<Shipment> shipments = new ArrayList<>();
    /** order id -> the seller's message to the buyer. */
    Map<String, String> shopMessages = new HashMap<>();
    /** order id -> the partner's message to the buyer. */
    Map<String, String> partnerMessages = new HashMap<>();
    List<Attr> colors = new ArrayList<>();
    List<Attr> sizes = new ArrayList<>();
    List<Attr> storehouses = new ArrayList<>();
    List<Attr> racks = new ArrayList<>();
    List<Repertory> repertory = new ArrayList<>();
    List<StockLog> stockLogs = new ArrayList<>();
    int nextId = 9000;
    private transient boolean applied;

    /** Turns the relative seed times into dates of today (once per state, i.e. once per reset). */
    WorkbenchState ready() {
        if (applied) return this;
        applied = true;
        LocalDateTime now = LocalDateTime.now().withNano(0);
        for (Map.Entry<String, OrderTime> e : orderTimes.entrySet()) {
            Store.Order o = Backend.store.order(Integer.parseInt(e.getKey()));
            if (o == null) continue;
            if (e.getValue().createdMinutesAgo >= 0) o.createTime = now.minusMinutes(e.getValue().createdMinutesAgo).format(TIME);
            if (e.getValue().paidMinutesAgo >= 0) o.payTime = now.minusMinutes(e.getValue().paidMinutesAgo).format(TIME);
        }
        return this;
    }

    /** "today", "today+N", "today-N" as a date; any other text as it is. */
    static String day(String s) {
        if (s == null || !s.startsWith("today")) return s == null ? "" : s;
        String rest = s.substring(5).trim();
        int n = rest.isEmpty() ? 0 : Integer.parseInt(rest.startsWith("+") ? rest.substring(1) : rest);
        return LocalDate.now().plusDays(n).format(DAY);
    }

    int newId() {
        return ++nextId;
    }

    Company company(int id) {
        for (Company c : companies) if (c.id == id) return c;
        return null;
    }

    static Attr attr(List<Attr> list, int id) {
        for (Attr a : list) if (a.id == id) return a;
        return null;
    }

    Repertory repertory(int id) {
        for (Repertory r : repertory) if (r.id == id) return r;
        return null;
    }
}
