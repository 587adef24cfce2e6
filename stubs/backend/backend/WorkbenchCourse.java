/*
 * Back-end replacement (stubs/): the merchant side of course training — the courses a shop runs, their training
 * sessions (首训/复训) filtered by status, a session's attendees (enrolled / verified / not verified), the check of an
 * attendee's voucher code (typed "1234 5678 9012" or scanned "123456789012", or the training order id) and the
 * confirmation of attendance (once, and not after the session has ended). A session's status follows its dates:
 * 1 待报名, 2 报名中, 3 待开训, 4 开训中, 5 已完成. State: WorkbenchState.courseInfo / trains / courseOrders /
 * trainOrders (seed section "workbenchApi", mirroring the course area's records); courses are core.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Reply.fail;
import static backend.Reply.obj;
import static backend.Reply.ok;

final class WorkbenchCourse {
    static final String[] TRAIN_STATUS = {"全部", "待报名", "报名中", "待开训", "开训中", "已完成"};

    private WorkbenchCourse() {
    }

    static Store st() {
        return Backend.store;
    }

    static WorkbenchState state() {
        return WorkbenchApi.state();
    }

    static void register() {
        Backend.route("/Course/ShopCourseList", req -> {
            Sign.check(req);
            int shopId = req.integer("shopID", 0);
            if (st().shop(shopId) == null) return fail("店铺不存在");
            List<Store.Course> list = new ArrayList<>();
            for (Store.Course c : st().courses) if (state().info(c.id).shopId == shopId) list.add(c);
            List<Object> out = new ArrayList<>();
            for (Store.Course c : CoreApi.page(list, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                int bought = 0, attended = 0;
                for (WorkbenchState.CourseOrder o : state().courseOrders) if (o.courseId == c.id && o.status == 2) bought++;
                for (WorkbenchState.TrainOrder o : attendees(c.id, 0)) if (o.attended) attended++;
                String picture = state().info(c.id).thumbnail;
                out.add(obj("CourseID", c.id, "Title", c.title, "Thumbnail", picture.isEmpty() ? c.bannerUrl : picture,
                        "BannerUrl", c.bannerUrl, "Price", c.price, "BuyCount", bought, "AttendCount", attended,
                        "EnrollCount", c.enrollCount, "EnrolledCount", c.enrolledCount));
            }
            return ok(out);
        });
        Backend.route("/Course/ShopCourseTrainList", req -> {
            Sign.check(req);
            int shopId = req.integer("shopID", 0);
            Store.Course c = course(req.integer("courseID", 0));
            if (c == null || state().info(c.id).shopId != shopId) return fail("课程不存在");
            int type = req.integer("trainType", 1);
            int status = req.integer("status", 0);
            List<WorkbenchState.Train> list = new ArrayList<>();
            for (WorkbenchState.Train t : state().trains) {
                if (t.courseId == c.id && t.shopId == shopId && t.trainType == type && (status == 0 || status(t) == status)) {
                    list.add(t);
                }
            }
            list.sort((p, q) -> q.trainStartDate.compareTo(p.trainStartDate));
            List<Object> out = new ArrayList<>();
            for (WorkbenchState.Train t : CoreApi.page(list, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                out.add(trainRow(c, t));
            }
            return ok(out);
        });
        Backend.route("/Course/CourseTrainOrderList", req -> {
            Sign.check(req);
            WorkbenchState.Train t = state().train(req.integer("courseTrainID", 0));
            if (t == null) return fail("培训不存在");
            int status = req.integer("status", 1);
            if (status < 1 || status > 3) return fail("状态有误");
            List<WorkbenchState.TrainOrder> all = attendees(t.courseId, t.id);
            int attended = 0;
            List<WorkbenchState.TrainOrder> list = new ArrayList<>();
            for (WorkbenchState.TrainOrder o : all) {
                if (o.attended) attended++;
                if (status == 1 || (status == 2) == o.attended) list.add(o);
            }
            List<Object> infos = new ArrayList<>();
            for (WorkbenchState.TrainOrder o : CoreApi.page(list, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                WorkbenchState.CourseOrder co = state().courseOrder(o.courseOrderId);
                infos.add(obj("AttendReallyName", co == null ? "" : co.attendReallyName,
                        "AttendIDCard", co == null ? "" : co.attendIDCard, "AttendMobile", co == null ? "" : co.attendMobile,
                        "IsAttend", o.attended));
            }
            List<Object> out = new ArrayList<>();
            out.add(obj("EnrolledCount", all.size(), "AttendedCount", attended, "NoAttedCount", all.size() - attended,
                    "AttendInfoList", infos));
            return ok(out);
        });
        Backend.route("/Course/CourseTrainOrderInfo", req -> {
            Sign.check(req);
            WorkbenchState.TrainOrder o = byCode(req.str("courseTrainOrderIDOrCode", ""));
            List<Object> out = new ArrayList<>();
            if (o == null) {
                Map<String, Object> r = ok(out);
                r.put("Message", "验证信息有误");
                return r;
            }
            WorkbenchState.Train t = state().train(o.trainId);
            WorkbenchState.CourseOrder co = state().courseOrder(o.courseOrderId);
            Map<String, Object> row = trainRow(course(t.courseId), t);
            row.put("CourseTrainOrderID", String.valueOf(o.id));
            row.put("CourseOrderID", o.courseOrderId);
            row.put("Code", o.code);
            row.put("AttendReallyName", co == null ? "" : co.attendReallyName);
            row.put("AttendIDCard", co == null ? "" : co.attendIDCard);
            row.put("AttendMobile", co == null ? "" : co.attendMobile);
            row.put("IsAttend", o.attended);
            row.put("PurchaseTime", o.payTime);
            out.add(row);
            return ok(out);
        });
        Backend.route("/Course/ConfirmAttendF", req -> {
            Sign.check(req, "/Course/ConfirmAttendF?", "/Course/ConfirmAttend?");
            WorkbenchState.TrainOrder o = byCode(req.str("courseTrainOrderIDOrCode", ""));
            if (o == null) return fail("验证信息有误");
            if (o.attended) return fail("该学员已确认到场");
            if (status(state().train(o.trainId)) == 5) return fail("培训已结束，不能确认到场");
            o.attended = true;
            o.attendTime = CoreApi.now();
            return CoreApi.okMsg("确认到场成功");
        });
    }

    static Store.Course course(int id) {
        for (Store.Course c : st().courses) if (c.id == id) return c;
        return null;
    }

    /** Paid training orders of a course's session (of all its sessions when trainId is 0). */
    static List<WorkbenchState.TrainOrder> attendees(int courseId, int trainId) {
        List<WorkbenchState.TrainOrder> out = new ArrayList<>();
        for (WorkbenchState.TrainOrder o : state().trainOrders) {
            WorkbenchState.Train t = state().train(o.trainId);
            if (o.status != 2 || t == null || t.courseId != courseId || (trainId != 0 && t.id != trainId)) continue;
            out.add(o);
        }
        return out;
    }

    /** A paid training order by its voucher code (typed with spaces or scanned without) or its id. */
    static WorkbenchState.TrainOrder byCode(String key) {
        String k = key.replaceAll("\\s", "");
        if (k.isEmpty()) return null;
        for (WorkbenchState.TrainOrder o : state().trainOrders) {
            if (o.status == 2 && (o.code.equals(k) || String.valueOf(o.id).equals(k))) return o;
        }
        return null;
    }

    /** 1 待报名, 2 报名中, 3 待开训, 4 开训中, 5 已完成 — from the session's dates and today. */
    static int status(WorkbenchState.Train t) {
        String today = LocalDate.now().format(WorkbenchState.DAY);
        if (today.compareTo(t.registerStartDate) < 0) return 1;
        if (today.compareTo(t.registerEndDate) <= 0) return 2;
        if (today.compareTo(t.trainStartDate) < 0) return 3;
        if (today.compareTo(t.trainEndDate) <= 0) return 4;
        return 5;
    }

    static Map<String, Object> trainRow(Store.Course c, WorkbenchState.Train t) {
        int status = status(t);
        String picture = state().info(t.courseId).thumbnail;
        return obj("CourseTrainID", t.id, "CourseID", t.courseId, "Title", c == null ? t.title : c.title,
                "Thumbnail", picture.isEmpty() && c != null ? c.bannerUrl : picture, "TrainNumber", t.trainNumber,
                "Status", status, "StatusName", TRAIN_STATUS[status], "EnrollCount", t.enrollCount,
                "EnrolledCount", attendees(t.courseId, t.id).size(), "RegisterStartDate", t.registerStartDate,
                "RegisterEndDate", t.registerEndDate, "TrainStartDate", t.trainStartDate, "TrainEndDate", t.trainEndDate,
                "TrainAddress", t.address, "Price", t.price);
    }
}
