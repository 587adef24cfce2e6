/*
 * Back-end replacement (stubs/): the member side of the course area — course packages and their banner, buying a
 * package (course order with its attendee), training sessions and booking them (training order with a code/QR),
 * paying either from the consumer balance with the pay password (Alipay / WeChat only get their pre-pay data and
 * leave the order unpaid), my course orders, training records, the training voucher (which the merchant's code check
 * reads too), changing the attendee, and the pay-password check (/Course/VerifyPwdF). Protocols on
 * api.retail.example, Retrofit calls on api.shop.example.
 * State: CourseState (seed section "courseApi") and the core list Backend.store.courses.
 */
package backend;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static backend.Reply.fail;
import static backend.Reply.obj;
import static backend.Reply.ok;

final class CourseApi {
    /** What the app shows for each course-order status (CourseOrderHolder: the button's text and action). */
    static final String[] STATUS_NAMES = {"待付款", "去预约", "查看凭证", "查看凭证", "复购", "查看凭证", "查看凭证"};

    private CourseApi() {
    }

    static Store st() {
        return Backend.store;
    }

    static CourseState state() {
        return st().area("courseApi", CourseState.class).resolved();
    }

    static Store.Course course(int id) {
        for (Store.Course c : st().courses) if (c.id == id) return c;
        return null;
    }

    static void register() {
        // ---- course packages
        Backend.route("/Course/CourseBanner", req -> {
            Sign.check(req);
            List<Object> big = new ArrayList<>();
            for (Store.Course c : st().courses) {
                big.add(obj("Type", 0, "GoodsOnlineID", c.id, "GoodsOnlineDetailsID", 0, "ImageUrl", c.bannerUrl,
                        "Url", "http://m.course-app.example/App/CourseDetails?courseID=" + c.id));
            }
            return obj("IsSuccess", true, "Message", "", "BigBannerList", big, "SmallBannerList", new ArrayList<>(),
                    "TicketList", new ArrayList<>());
        });
        Backend.route("/Course/CoursePackageList", req -> {
            Sign.check(req);
            List<Object> rows = new ArrayList<>();
            for (Store.Course c : CoreApi.page(st().courses, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                rows.add(courseRow(c));
            }
            return ok(rows);
        });

        // ---- buy a package: the order with its attendee, then pay it
        Backend.route("/Course/CreateCourseOrderF", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            Store.Course c = course(req.integer("courseID", 0));
            if (c == null) return fail("课程包不存在");
            String bad = attendee(req);
            if (bad != null) return fail(bad);
            if (full(c)) return fail("该课程包名额已满");
            CourseState s = state();
            // an unpaid order of the same package is taken up again rather than doubled
            CourseState.CourseOrder o = null;
            for (CourseState.CourseOrder x : s.courseOrders) {
                if (x.memberId == m.id && x.courseId == c.id && x.status == 1) o = x;
            }
            if (o == null) {
                o = new CourseState.CourseOrder();
                o.id = st().newId();
                o.number = "KC" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.id;
                o.payGuid = UUID.randomUUID().toString();
                o.memberId = m.id;
                o.courseId = c.id;
                o.status = 1;
                o.createTime = CoreApi.now();
                s.courseOrders.add(o);
            }
            o.price = c.price;
            o.pv = s.info(c.id).pv;
            o.attendReallyName = OrderApi.text(req, "attendReallyName").trim();
            o.attendIDCard = req.str("attendIDCard", "").trim();
            o.attendMobile = req.str("attendMobile", "").trim();
            Map<String, Object> r = ok(o.payGuid);
            r.put("Message", "订单已创建");
            r.put("PayGuid", o.payGuid);
            return r;
        });
        Backend.route("/Course/CourseDzhbPayF", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            String name = req.str("customerName", "");
            if (!name.isEmpty() && !name.equals(m.name)) return fail("会员信息不符");
            CourseState.CourseOrder o = courseOrderToPay(m, req.str("payGuid", ""));
            if (o == null) return fail("订单不存在");
            if (o.status != 1) return fail(o.status == 5 ? "订单已取消" : "订单已支付");
            if (!OrderApi.payPasswordOk(m, req.str("pwd", ""))) return fail("支付密码错误");
            Store.Course c = course(o.courseId);
            if (c != null && full(c)) return fail("该课程包名额已满");
            if (!takeFromBalance(m, o.price)) return fail("消费账户余额不足");
            o.status = 2;
            o.payTime = CoreApi.now();
            o.payWay = "余额支付";
            if (c != null) c.enrolledCount++;
            return CoreApi.okMsg("支付成功");
        });
        Backend.route("/Course/CourseAlipayF", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            CourseState.CourseOrder o = courseOrderToPay(m, req.str("payGuid", ""));
            if (o == null) return fail("订单不存在");
            if (o.status != 1) return fail(o.status == 5 ? "订单已取消" : "订单已支付");
            Store.Course c = course(o.courseId);
            return alipay(o.payGuid, o.price, c == null ? "课程包" : c.title);
        });
        Backend.route("/Course/CourseWXF", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            CourseState.CourseOrder o = courseOrderToPay(m, req.str("payGuid", ""));
            if (o == null) return fail("订单不存在");
            if (o.status != 1) return fail(o.status == 5 ? "订单已取消" : "订单已支付");
            return wxPay(o.payGuid, o.price);
        });

        // ---- my course orders and training records
        Backend.route("/Course/MyCourseOrderList", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            List<CourseState.CourseOrder> mine = new ArrayList<>();
            for (CourseState.CourseOrder o : state().courseOrders) if (o.memberId == m.id && o.status != 5) mine.add(o);
            mine.sort((p, q) -> {
                int c = q.createTime.compareTo(p.createTime);
                return c != 0 ? c : q.id - p.id;
            });
            List<Object> rows = new ArrayList<>();
            for (CourseState.CourseOrder o : mine) rows.add(courseOrderRow(o));
            return ok(rows);
        });
        Backend.route("/Course/CourseHisActiveList", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            int courseId = req.integer("courseID", 0);
            CourseState s = state();
            List<CourseState.TrainOrder> list = new ArrayList<>();
            for (CourseState.TrainOrder t : s.trainOrders) {
                CourseState.CourseOrder o = s.courseOrder(t.courseOrderId);
                if (t.memberId == m.id && t.status == 2 && o != null && (courseId == 0 || o.courseId == courseId)) list.add(t);
            }
            list.sort((p, q) -> {
                CourseState.Train a = s.train(p.trainId), b = s.train(q.trainId);
                int c = (b == null ? "" : b.trainStartDate).compareTo(a == null ? "" : a.trainStartDate);
                return c != 0 ? c : q.id - p.id;
            });
            List<Object> rows = new ArrayList<>();
            for (CourseState.TrainOrder t : CoreApi.page(list, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                rows.add(trainOrderRow(t));
            }
            return ok(rows);
        });

        // ---- training sessions: book one, pay it, its voucher
        Backend.route("/Course/CourseTrainList", req -> {
            Sign.check(req);
            int courseId = req.integer("courseID", 0);
            int type = req.integer("trainType", 1);
            String today = CourseState.today();
            List<CourseState.Train> list = new ArrayList<>();
            for (CourseState.Train t : state().trains) {
                if (t.courseId == courseId && t.trainType == type && t.trainEndDate.compareTo(today) >= 0) list.add(t);
            }
            list.sort((p, q) -> p.trainStartDate.compareTo(q.trainStartDate));
            List<Object> rows = new ArrayList<>();
            for (CourseState.Train t : list) rows.add(trainRow(t));
            return ok(rows);
        });
        Backend.route("/Course/CreateCourseTrainOrderF", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            CourseState s = state();
            CourseState.Train t = s.train(req.integer("courseTrainID", 0));
            int courseId = req.integer("courseID", 0);
            if (t == null || t.courseId != courseId) return fail("培训包不存在");
            int type = req.integer("trainType", t.trainType);
            if (type != t.trainType) return fail("培训包类型不符");
            if (!open(t)) return fail("不在报名时间内");
            if (t.enrollCount > 0 && s.taken(t) >= t.enrollCount) return fail("该培训包名额已满");
            // the member's paid package of that course which may book this kind of training now
            CourseState.CourseOrder o = null;
            for (CourseState.CourseOrder x : s.courseOrders) {
                if (o == null && x.memberId == m.id && x.courseId == courseId && appStatus(x) == (type == 1 ? 1 : 4)) o = x;
            }
            if (o == null) return fail(type == 1 ? "没有可预约首训的课程订单" : "没有可复购的课程订单");
            CourseState.TrainOrder to = null;
            for (CourseState.TrainOrder x : s.trainOrders) {
                if (x.courseOrderId == o.id && x.status == 1) to = x;
            }
            if (to == null) {
                to = new CourseState.TrainOrder();
                to.id = st().newId();
                to.number = "PX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + to.id;
                to.payGuid = UUID.randomUUID().toString();
                to.courseOrderId = o.id;
                to.memberId = m.id;
                to.status = 1;
                to.createTime = CoreApi.now();
                to.code = newCode(to.id);
                s.trainOrders.add(to);
            }
            to.trainId = t.id;
            to.trainType = t.trainType;
            to.price = t.price;
            Map<String, Object> r = ok(to.payGuid);
            r.put("Message", "预约订单已创建");
            r.put("PayGuid", to.payGuid);
            r.put("CourseTrainOrderID", String.valueOf(to.id));
            return r;
        });
        Backend.route("/Course/CourseTrainDzhbPayF", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            String name = req.str("customerName", "");
            if (!name.isEmpty() && !name.equals(m.name)) return fail("会员信息不符");
            CourseState s = state();
            CourseState.TrainOrder to = trainOrderToPay(m, req.str("payGuid", ""));
            if (to == null) return fail("订单不存在");
            if (to.status != 1) return fail("订单已支付");
            if (!OrderApi.payPasswordOk(m, req.str("pwd", ""))) return fail("支付密码错误");
            CourseState.Train t = s.train(to.trainId);
            if (t != null && t.enrollCount > 0 && s.taken(t) >= t.enrollCount) return fail("该培训包名额已满");
            if (!takeFromBalance(m, to.price)) return fail("消费账户余额不足");
            to.status = 2;
            to.payTime = CoreApi.now();
            to.payWay = "余额支付";
            return CoreApi.okMsg("预约成功");
        });
        Backend.route("/Course/CourseTrainAlipayF", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            CourseState.TrainOrder to = trainOrderToPay(m, req.str("payGuid", ""));
            if (to == null) return fail("订单不存在");
            if (to.status != 1) return fail("订单已支付");
            CourseState.Train t = state().train(to.trainId);
            return alipay(to.payGuid, to.price, t == null ? "培训包" : t.title);
        });
        Backend.route("/Course/CourseTrainWXF", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            CourseState.TrainOrder to = trainOrderToPay(m, req.str("payGuid", ""));
            if (to == null) return fail("订单不存在");
            if (to.status != 1) return fail("订单已支付");
            return wxPay(to.payGuid, to.price);
        });
        Backend.route("/Course/CourseTrainOrderInfo", req -> {
            Sign.check(req);
            CourseState.TrainOrder t = trainOrderByIdOrCode(req.str("courseTrainOrderIDOrCode", ""));
            List<Object> rows = new ArrayList<>();
            if (t != null) rows.add(trainOrderRow(t));
            return ok(rows);
        });
        Backend.route("/Course/UpdateAttendInfoF", req -> {
            Sign.check(req);
            CourseState s = state();
            CourseState.CourseOrder o = s.courseOrder(req.integer("courseOrderID", 0));
            if (o == null || o.status == 5) return fail("课程订单不存在");
            for (CourseState.TrainOrder t : s.trainOrders) {
                if (t.courseOrderId == o.id && t.attended) return fail("参加过首训后不能修改参训人员信息");
            }
            String bad = attendee(req);
            if (bad != null) return fail(bad);
            o.attendReallyName = OrderApi.text(req, "attendReallyName").trim();
            o.attendIDCard = req.str("attendIDCard", "").trim();
            o.attendMobile = req.str("attendMobile", "").trim();
            return CoreApi.okMsg("参训人员信息修改成功");
        });

        // ---- the pay password (course vouchers, bank card, transfers)
        Backend.route("/Course/VerifyPwdF", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            String name = req.str("customerName", "");
            if (!name.isEmpty() && !name.equals(m.name)) return fail("会员信息不符");
            if (!OrderApi.payPasswordOk(m, req.str("pwd", ""))) return fail("支付密码错误");
            return CoreApi.okMsg("验证成功");
        });
    }

    // ------------------------------------------------------------------ rules

    /**
     * What the app shows for a course order (CourseOrderHolder): 0 to pay; 1 paid, may book its first training;
     * 2 first training booked, 3 attended and not over yet (both show the voucher); 4 the last training is over, may
     * buy a re-training (复购); 5 re-training booked, 6 attended and not over (voucher).
     */
    static int appStatus(CourseState.CourseOrder o) {
        if (o.status != 2) return 0;
        CourseState s = state();
        CourseState.TrainOrder last = lastBooked(o);
        if (last == null) return 1;
        CourseState.Train t = s.train(last.trainId);
        int base = last.trainType == 2 ? 5 : 2;
        if (!last.attended) return base;
        boolean over = t == null || t.trainEndDate.compareTo(CourseState.today()) < 0;
        return over ? 4 : base + 1;
    }

    /** The course order's most recent paid training order, or null. */
    static CourseState.TrainOrder lastBooked(CourseState.CourseOrder o) {
        CourseState.TrainOrder last = null;
        for (CourseState.TrainOrder t : state().trainOrders) {
            if (t.courseOrderId == o.id && t.status == 2 && (last == null || t.payTime.compareTo(last.payTime) >= 0)) last = t;
        }
        return last;
    }

    /**
     * A paid training order named by its id or its voucher code, scanned ("600302481516") or typed by the merchant
     * with spaces ("6003 0248 1516"); the merchant's check and confirmation (WorkbenchCourse) use it too.
     */
    static CourseState.TrainOrder trainOrderByIdOrCode(String key) {
        key = key == null ? "" : key.replaceAll("\\s", "");
        if (key.isEmpty()) return null;
        for (CourseState.TrainOrder t : state().trainOrders) {
            if (t.status == 2 && (key.equals(t.code) || key.equals(String.valueOf(t.id)))) return t;
        }
        return null;
    }

    /** Whether a training's registration window holds today. */
    static boolean open(CourseState.Train t) {
        String today = CourseState.today();
        return t.registerStartDate.compareTo(today) <= 0 && t.registerEndDate.compareTo(today) >= 0;
    }

    static boolean full(Store.Course c) {
        return c.enrollCount > 0 && c.enrolledCount >= c.enrollCount;
    }

    /** Checks the attendee fields as the app's form does; null when they are fine. */
    static String attendee(Req req) {
        if (OrderApi.text(req, "attendReallyName").trim().isEmpty()) return "请输入参训人员的真实姓名";
        if (!req.str("attendIDCard", "").trim().matches("\\d{15}|\\d{17}[\\dXx]")) return "身份证号码必须为15或18位";
        if (!req.str("attendMobile", "").trim().matches("1[3-9]\\d{9}")) return "电话号码格式不正确";
        return null;
    }

    /** Courses are paid from the consumer account, as goods orders are (OrderApi.pay). */
    static boolean takeFromBalance(Store.Member m, double amount) {
        if (m.consumer + 1e-9 < amount) return false;
        m.consumer = OrderApi.round(m.consumer - amount);
        return true;
    }

    static CourseState.CourseOrder courseOrderToPay(Store.Member m, String key) {
        if (key.isEmpty()) return null;
        for (CourseState.CourseOrder o : state().courseOrders) {
            if (o.memberId == m.id && (key.equals(o.payGuid) || key.equals(o.number) || key.equals(String.valueOf(o.id)))) return o;
        }
        return null;
    }

    static CourseState.TrainOrder trainOrderToPay(Store.Member m, String key) {
        if (key.isEmpty()) return null;
        for (CourseState.TrainOrder o : state().trainOrders) {
            if (o.memberId == m.id && (key.equals(o.payGuid) || key.equals(o.number) || key.equals(String.valueOf(o.id)))) return o;
        }
        return null;
    }

    /** A 12-digit voucher code, unique among the training orders. */
    static String newCode(int id) {
        Random r = new Random(id * 7919L + System.nanoTime());
        while (true) {
            String code = "6" + String.format("%05d", id % 100000) + String.format("%06d", r.nextInt(1000000));
            boolean used = false;
            for (CourseState.TrainOrder t : state().trainOrders) if (code.equals(t.code)) used = true;
            if (!used) return code;
        }
    }

    /** Alipay: the order string the SDK is handed (reply Message) — never paid here. */
    static Map<String, Object> alipay(String payGuid, double amount, String subject) throws Exception {
        String time = CoreApi.now();
        String biz = "{\"out_trade_no\":\"" + payGuid + "\",\"total_amount\":\"" + OrderApi.money(amount)
                + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String unsigned = "app_id=" + state().alipayAppId + "&biz_content=" + biz + "&charset=utf-8"
                + "&method=alipay.trade.app.pay&notify_url=http://m.shop.example/Pay/AlipayNotify&sign_type=RSA2"
                + "&timestamp=" + time + "&version=1.0";
        // The sign parameter differs from the public service: Alipay expects an RSA2
        // (SHA256withRSA) signature made with the merchant's private key over the unencoded
        // parameters, but here it is an MD5 hex of that unsigned string plus Sign.SALT, whatever
        // sign_type says.
        String order = "app_id=" + state().alipayAppId + "&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&notify_url=" + URLEncoder.encode("http://m.shop.example/Pay/AlipayNotify", "UTF-8")
                + "&sign_type=RSA2&timestamp=" + URLEncoder.encode(time, "UTF-8") + "&version=1.0"
                + "&sign=" + Sign.md5(unsigned + Sign.SALT);
        Map<String, Object> r = ok("");
        r.put("Message", order);
        r.put("PayGuid", payGuid);
        return r;
    }

    /** WeChat: the pre-pay fields the app hands to the WeChat SDK — never paid here. */
    static Map<String, Object> wxPay(String payGuid, double amount) {
        OrderApi.State w = OrderApi.state();
        // With WeChat's APP payment, the prepay id comes from WeChat's unified-order API. Here it
        // is built locally from the current time and an MD5 of payGuid and the amount, so WeChat
        // holds no order behind it.
        String prepay = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + Sign.md5(payGuid + OrderApi.money(amount)).substring(0, 18);
        String nonce = Sign.md5(prepay + st().newId()).substring(0, 16);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String pkg = "Sign=WXPay";
        String sign = Sign.md5("appid=" + w.wxAppId + "&noncestr=" + nonce + "&package=" + pkg + "&partnerid="
                + w.wxPartnerId + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + w.wxKey).toUpperCase();
        return obj("IsSuccess", true, "Message", "", "PayGuid", payGuid, "Data", obj("APPID", w.wxAppId,
                "PartnerId", w.wxPartnerId, "PrepayId", prepay, "NonceStr", nonce, "TimeStamp", time, "Package", pkg,
                "Sign", sign));
    }

    // ------------------------------------------------------------------ rows (CourseBean.DataBean names)

    static Map<String, Object> courseRow(Store.Course c) {
        CourseState.Info i = state().info(c.id);
        return obj("CourseID", c.id, "Title", c.title, "Abstract", i.summary, "Price", c.price, "PVValue", i.pv,
                "Thumbnail", i.thumbnail.isEmpty() ? c.bannerUrl : i.thumbnail, "BannerUrl", c.bannerUrl,
                "EnrollCount", c.enrollCount, "EnrolledCount", c.enrolledCount);
    }

    static Map<String, Object> courseOrderRow(CourseState.CourseOrder o) {
        Store.Course c = course(o.courseId);
        Map<String, Object> row = c == null ? obj("CourseID", o.courseId, "Title", "", "Abstract", "", "PVValue", o.pv,
                "Thumbnail", "") : courseRow(c);
        int status = appStatus(o);
        CourseState.TrainOrder last = lastBooked(o);
        row.put("Price", o.price);
        row.put("CourseOrderID", o.id);
        row.put("PurchaseTime", o.payTime.isEmpty() ? o.createTime : o.payTime);
        row.put("Status", status);
        row.put("StatusName", STATUS_NAMES[status]);
        row.put("CourseTrainOrderID", last == null ? null : String.valueOf(last.id));
        row.put("IsAttend", last != null && last.attended);
        row.put("AttendReallyName", o.attendReallyName);
        row.put("AttendIDCard", o.attendIDCard);
        row.put("AttendMobile", o.attendMobile);
        int buy = 0, attend = 0;
        for (CourseState.TrainOrder t : state().trainOrders) {
            if (t.courseOrderId == o.id && t.status == 2) {
                buy++;
                if (t.attended) attend++;
            }
        }
        row.put("BuyCount", buy);
        row.put("AttendCount", attend);
        return row;
    }

    static Map<String, Object> trainRow(CourseState.Train t) {
        CourseState s = state();
        Store.Course c = course(t.courseId);
        String thumb = s.info(t.courseId).thumbnail;
        return obj("CourseTrainID", t.id, "CourseID", t.courseId, "Title", t.title, "Price", t.price,
                "Thumbnail", thumb.isEmpty() && c != null ? c.bannerUrl : thumb, "TrainNumber", t.trainNumber,
                "EnrollCount", t.enrollCount, "EnrolledCount", s.taken(t),
                "IsAppoint", open(t) && (t.enrollCount <= 0 || s.taken(t) < t.enrollCount),
                "RegisterStartDate", t.registerStartDate, "RegisterEndDate", t.registerEndDate,
                "TrainStartDate", t.trainStartDate, "TrainEndDate", t.trainEndDate, "TrainAddress", t.address);
    }

    static Map<String, Object> trainOrderRow(CourseState.TrainOrder to) {
        CourseState s = state();
        CourseState.Train t = s.train(to.trainId);
        CourseState.CourseOrder o = s.courseOrder(to.courseOrderId);
        Map<String, Object> row = t == null ? obj("CourseTrainID", to.trainId, "Title", "") : trainRow(t);
        row.put("Price", to.price);
        row.put("CourseTrainOrderID", String.valueOf(to.id));
        row.put("CourseOrderID", to.courseOrderId);
        row.put("Code", to.code);
        row.put("IsAttend", to.attended);
        row.put("Status", to.status);
        row.put("StatusName", to.attended ? "已参训" : "未参训");
        row.put("PurchaseTime", to.payTime);
        row.put("AttendReallyName", o == null ? "" : o.attendReallyName);
        row.put("AttendIDCard", o == null ? "" : o.attendIDCard);
        row.put("AttendMobile", o == null ? "" : o.attendMobile);
        return row;
    }
}
