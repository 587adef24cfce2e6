/*
 * Back-end replacement (stubs/): the state of the course area, read from the "courseApi" section of seed.json and
 * changed only by the requests of CourseApi (and, for attendance, by the merchant side's course calls).
 *
 * The course packages themselves are the core list Backend.store.courses (id, title, price, places); this class holds
 * what that list has no field for, the training sessions, the members' course orders (one per bought package) and
 * their training orders (one per booked session). Every field is plain; the merchant side (WorkbenchCourse)
 * reads them:
 *   - a shop's courses: those whose Info.shopId == shop; their sessions: trains with that courseId and shopId;
 *   - a training's attendees: trainOrders with trainId == train and status == 2 (paid), the attendee on the course
 *     order they belong to (courseOrderId);
 *   - confirming attendance: CourseApi.trainOrderByIdOrCode(text) finds the paid training order by id or code; set
 *     attended = true and attendTime, and the member's course order moves on (CourseApi.appStatus).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CourseState {
    /** What a course package of Backend.store.courses shows besides its title and price. */
    static final class Info {
        String summary = "";    // Abstract: one line under the title
        double pv;              // PVValue: points the package gives
        String thumbnail = "";  // relative image path (the app prepends its image base url)
        int shopId;             // the shop that sells and trains the package (merchant workbench)
    }

    /** A training session of a course: 首训 (first training, trainType 1) or 复训 (re-training, trainType 2). */
    static final class Train {
        int id;                 // CourseTrainID
        int courseId;           // Store.Course id
        int trainType;          // 1 首训, 2 复训
        int trainNumber;        // 期数: "第3期"
        int shopId;             // the shop that holds it
        String title = "";
        double price;           // what booking it costs (paid like an order)
        int enrollCount;        // places; 0 = no limit. Taken places = paid trainOrders of this train
        /*
         * Dates as "yyyy-MM-dd". The seed may write them relative to the day the state is loaded, "today",
         * "today+15" or "today-3", so that the registration windows stay open; they are turned into dates once.
         */
        String registerStartDate = "";
        String registerEndDate = "";
        String trainStartDate = "";
        String trainEndDate = "";
        String address = "";
    }

    /** A member's purchase of a course package, and the attendee (参训人) who takes its trainings. */
    static final class CourseOrder {
        int id;                 // CourseOrderID
        String number = "";     // order number
        String payGuid = "";    // what the pay screen pays ("date" in the app's prefs)
        int memberId;
        int courseId;
        double price;           // what the package cost when ordered
        double pv;
        int status;             // 1 to pay, 2 paid, 5 cancelled (what the app shows: CourseApi.appStatus)
        String attendReallyName = "";
        String attendIDCard = "";
        String attendMobile = "";
        String createTime = "";
        String payTime = "";
        String payWay = "";     // 余额支付
    }

    /** A booking of one training session for a course order; its code (and QR) is the attendee's voucher. */
    static final class TrainOrder {
        int id;                 // CourseTrainOrderID (the app carries it as a string)
        String number = "";
        String payGuid = "";
        int courseOrderId;      // CourseOrder.id
        int trainId;            // Train.id
        int memberId;
        int trainType;          // as the train's
        double price;
        String code = "";       // 编码凭证: the QR's content, typed or scanned by the merchant
        int status;             // 1 to pay, 2 paid (booked)
        boolean attended;       // set when the merchant confirms attendance
        String attendTime = "";
        String createTime = "";
        String payTime = "";
        String payWay = "";
    }

    /** course id (as text) -> its extra fields. */
    Map<String, Info> courseInfo = new HashMap<>();
    List<Train> trains = new ArrayList<>();
    List<CourseOrder> courseOrders = new ArrayList<>();
    List<TrainOrder> trainOrders = new ArrayList<>();
    /** Alipay app id put in the order string the Alipay SDK is handed. */
    String alipayAppId = "2021000000000001";

    private transient boolean datesResolved;

    /** Turns "today±N" dates of the seed into real ones, once. */
    CourseState resolved() {
        if (datesResolved) return this;
        for (Train t : trains) {
            t.registerStartDate = date(t.registerStartDate);
            t.registerEndDate = date(t.registerEndDate);
            t.trainStartDate = date(t.trainStartDate);
            t.trainEndDate = date(t.trainEndDate);
        }
        datesResolved = true;
        return this;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }

    private static String date(String s) {
        if (s == null || !s.startsWith("today")) return s == null ? "" : s;
        Calendar c = Calendar.getInstance();
        String rest = s.substring(5).trim();
        if (!rest.isEmpty()) c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(rest.startsWith("+") ? rest.substring(1) : rest));
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    Info info(int courseId) {
        Info i = courseInfo.get(String.valueOf(courseId));
        return i == null ? new Info() : i;
    }

    Train train(int id) {
        for (Train t : trains) if (t.id == id) return t;
        return null;
    }

    CourseOrder courseOrder(int id) {
        for (CourseOrder o : courseOrders) if (o.id == id) return o;
        return null;
    }

    /** Paid training orders of a train (the places taken). */
    int taken(Train t) {
        int n = 0;
        for (TrainOrder o : trainOrders) if (o.trainId == t.id && o.status == 2) n++;
        return n;
    }
}
