/*
 * Back-end replacement (stubs/): the merchant side of course training — the courses a shop runs, their training
 * sessions (首训/复训) filtered by status, a session's attendees (enrolled / verified / not verified) and the
 * confirmation of an attendee's voucher code (typed "1234 5678 9012" or scanned "123456789012", or the training order
 * id; once, and not after the session has ended). The voucher's details (/Course/CourseTrainOrderInfo) are CourseApi's.
 * A session's status follows its dates: 1 待报名, 2 报名中, 3 待开训, 4 开训中, 5 已完成.
 * State: the course area's (CourseApi.state(), seed section "courseApi") — a course's shop is its CourseState.Info,
 * a session's Train.shopId; the attendees are the paid training orders that members book there; courses are core.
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

    static CourseState state() {
        return CourseApi.state();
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
                for (CourseState.CourseOrder o : state().courseOrders) if (o.courseId == c.id && o.status == 2) bought++;
                for (CourseState.TrainOrder o : attendees(c.id, 0)) if (o.attended) attended++;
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
            Store.Course c = CourseApi.course(req.integer("courseID", 0));
            if (c == null || state().info(c.id).shopId != shopId) return fail("课程不存在");
            int type = req.integer("trainType", 1);
            int status = req.integer("status", 0);
            List<CourseState.Train> list = new ArrayList<>();
            for (CourseState.Train t : state().trains) {
                if (t.courseId == c.id && t.shopId == shopId && t.trainType == type && (status == 0 || status(t) == status)) {
                    list.add(t);
                }
            }
            list.sort((p, q) -> q.trainStartDate.compareTo(p.trainStartDate));
            List<Object> out = new ArrayList<>();
            for (CourseState.Train t : CoreApi.page(list, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                out.add(trainRow(c, t));
            }
            return ok(out);
        });
        Backend.route("/Course/CourseTrainOrderList", req -> {
            Sign.check(req);
            CourseState.Train t = state().train(req.integer("courseTrainID", 0));
            if (t == null) return fail("培训不存在");
            int status = req.integer("status", 1);
            if (status < 1 || status > 3) return fail("状态有误");
            List<CourseState.TrainOrder> all = attendees(t.courseId, t.id);
            int attended = 0;
            List<CourseState.TrainOrder> list = new ArrayList<>();
            for (CourseState.TrainOrder o : all) {
                if (o.attended) attended++;
                if (status == 1 || (status == 2) == o.attended) list.add(o);
            }
            List<Object> infos = new ArrayList<>();
            for (CourseState.TrainOrder o : CoreApi.page(list, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                CourseState.CourseOrder co = state().courseOrder(o.courseOrderId);
                infos.add(obj("AttendReallyName", co == null ? "" : co.attendReallyName,
                        "AttendIDCard", co == null ? "" : co.attendIDCard, "AttendMobile", co == null ? "" : co.attendMobile,
                        "IsAttend", o.attended));
            }
            List<Object> out = new ArrayList<>();
            out.add(obj("EnrolledCount", all.size(), "AttendedCount", attended, "NoAttedCount", all.size() - attended,
                    "AttendInfoList", infos));
            return ok(out);
        });
        Backend.route("/Course/ConfirmAttendF", req -> {
            Sign.check(req, "/Course/ConfirmAttendF?", "/Course/ConfirmAttend?");
            CourseState.TrainOrder o = CourseApi.trainOrderByIdOrCode(req.str("courseTrainOrderIDOrCode", ""));
            if (o == null) return fail("验证信息有误");
            if (o.attended) return fail("该学员已确认到场");
            CourseState.Train t = state().train(o.trainId);
            if (t != null && status(t) == 5) return fail("培训已结束，不能确认到场");
            o.attended = true;
            o.attendTime = CoreApi.now();
            return CoreApi.okMsg("确认到场成功");
        });
    }

    /** Paid training orders of a course's session (of all its sessions when trainId is 0). */
    static List<CourseState.TrainOrder> attendees(int courseId, int trainId) {
        List<CourseState.TrainOrder> out = new ArrayList<>();
        for (CourseState.TrainOrder o : state().trainOrders) {
            CourseState.Train t = state().train(o.trainId);
            if (o.status != 2 || t == null || t.courseId != courseId || (trainId != 0 && t.id != trainId)) continue;
            out.add(o);
        }
        return out;
    }

    /** 1 待报名, 2 报名中, 3 待开训, 4 开训中, 5 已完成 — from the session's dates and today. */
    static int status(CourseState.Train t) {
        String today = LocalDate.now().format(WorkbenchState.DAY);
        if (today.compareTo(t.registerStartDate) < 0) return 1;
        if (today.compareTo(t.registerEndDate) <= 0) return 2;
        if (today.compareTo(t.trainStartDate) < 0) return 3;
        if (today.compareTo(t.trainEndDate) <= 0) return 4;
        return 5;
    }

    static Map<String, Object> trainRow(Store.Course c, CourseState.Train t) {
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
