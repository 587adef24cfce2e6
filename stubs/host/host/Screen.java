/*
 * Host for running the app on the JVM (not part of the app): drives the real activities under Robolectric as a person
 * would — start the launcher, touch a shown view (tap, long press), type into a view or type a check code, pull a
 * list, go back, answer the permission dialog and the album, open a push notification, start an activity by class —
 * follows the activities that the app starts (hands results back to their callers; a single-task one that is on the
 * stack comes back to the front), waits until the work that a step started has ended, lists the visible texts and the
 * toasts, and draws the screen to a PNG.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import sc.xinkeqi.com.sc_kq.utils.Code;

public final class Screen {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    /** What the app started outside itself (dial, browser ...), oldest first. */
    public final List<Intent> outside = new ArrayList<>();
    private final java.util.Set<ActivityController<? extends Activity>> neverStarted =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** The permission and picture requests that the person has answered. */
    private final java.util.Set<Object> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private int pictures;
    private int toastsSeen;
    private long restedAt = -1;

    /** Starts the launcher activity named in the manifest. */
    public Screen launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch == null ? new Intent(Intent.ACTION_MAIN).setClassName(app, app.getPackageName() + ".MainActivity") : launch);
    }

    /** Starts an activity by class name (for a screen that nothing in the app starts). */
    public Screen start(String className) throws Exception {
        return start(className, new Bundle());
    }

    /** Starts an activity by class name with the extras it reads. */
    public Screen start(String className, Bundle extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = className.startsWith(".") ? app.getPackageName() + className : className;
        return start(new Intent().setClassName(app, name).putExtras(extras));
    }

    /** Starts an activity with the given intent (extras included). */
    public Screen start(Intent intent) throws Exception {
        return start(intent, null);
    }

    /** Starts an activity; caller is the activity that asked for its result (getCallingActivity), or null. */
    @SuppressWarnings("unchecked")
    private Screen start(Intent intent, Activity caller) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        for (int i = stack.size() - 1; i >= 0 && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK; i--) {
            if (stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) return toFront(i, intent);
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        if (!stack.isEmpty() && !neverStarted.contains(stack.get(stack.size() - 1))) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(c);
        requestCodes.add(-1);
        intents.add(intent);
        if (caller != null) Shadows.shadowOf(c.get()).setCallingActivity(caller.getComponentName());
        c.create();
        // as on a device: an activity that finishes in onCreate is never started, resumed or shown
        if (c.get().isFinishing()) neverStarted.add(c);
        else c.start().postCreate(null).resume().visible().topActivityResumed(true);
        settle();
        return this;
    }

    /** As the system starts a single-task activity that is on the stack: the activities above it finish, and it gets
     * the intent and comes back to the front (no second one is made). */
    private Screen toFront(int i, Intent intent) {
        ActivityController<? extends Activity> c = stack.get(i), top = stack.get(stack.size() - 1);
        boolean shown = !neverStarted.contains(top);
        if (shown) top.pause();
        while (stack.size() > i + 1) {
            ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
            requestCodes.remove(stack.size());
            intents.remove(stack.size());
            above.get().finish();
            if (above == top && shown) above.stop();
            neverStarted.remove(above);
            above.destroy();
        }
        c.newIntent(intent);
        if (c != top) c.restart();
        c.resume();
        settle();
        return this;
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs what the app has posted to the main thread until the work that the step started has ended (its requests
     * have their answers); the bound is only against a hang. */
    public Screen settle() {
        long end = System.currentTimeMillis() + 60_000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 6) {
            ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
            boolean had = !looper.isIdle() || backgroundBusy();
            looper.idle();
            follow();
            quiet = had ? 0 : quiet + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return this;
    }

    /** Whether a thread of the app or of its HTTP and image libraries is at work: running, or waiting within that
     * work (for an answer, a lock, a task it handed on); not when it waits for new work (an idle pool worker or
     * looper, the libraries' clean-up of idle connections and dropped requests). */
    private static boolean backgroundBusy() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            if (t == Thread.currentThread() || e.getValue().length == 0) continue;
            boolean app = false, idle = false;
            for (StackTraceElement f : e.getValue()) {
                String c = f.getClassName(), m = f.getMethodName();
                app |= c.startsWith("sc.xinkeqi.") || c.startsWith("okhttp3.") || c.startsWith("retrofit2.")
                        || c.startsWith("com.squareup.picasso.") || c.startsWith("org.apache.http.");
                idle |= c.equals("java.util.concurrent.ThreadPoolExecutor") && m.equals("getTask")
                        || c.equals("android.os.MessageQueue") && m.endsWith("next")
                        || c.equals("java.lang.ref.ReferenceQueue") || c.equals("okhttp3.internal.connection.RealConnectionPool");
            }
            if (app && !(idle && t.getState() != Thread.State.RUNNABLE)) return true;
        }
        return false;
    }

    /** Lets the clock run (count-downs, banners, delayed posts). */
    public Screen waitFor(Duration d) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(d);
        drawRoots();
        return settle();
    }

    /** Draws the windows once, so that what moves on drawing (a drawer sliding open or shut) gets to its end. */
    private void drawRoots() {
        for (View r : roots()) {
            if (r.getWidth() <= 0 || r.getHeight() <= 0) continue;
            r.draw(new Canvas(Bitmap.createBitmap(r.getWidth(), r.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Follows started and finished activities. */
    private void follow() {
        if (stack.isEmpty()) return;
        Activity top = activity();
        ShadowActivity sa = Shadows.shadowOf(top);
        ShadowActivity.IntentForResult forResult = sa.getNextStartedActivityForResult();
        // an activity started for a result is listed twice (for results and for all starts): take it once
        Intent plain = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent next = forResult != null ? forResult.intent : plain;
        int code = forResult != null ? forResult.requestCode : -1;
        if (next != null && next.getComponent() == null) outside.add(next);
        if (next != null && next.getComponent() != null) {
            try {
                start(next, forResult != null ? top : null);
                requestCodes.set(requestCodes.size() - 1, code);
            } catch (Exception e) {
                throw new IllegalStateException("could not start " + next, e);
            }
            return;
        }
        // an activity below the top that the app finished (e.g. the one that started the top and then finished) goes
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                neverStarted.remove(stack.get(i));
                stack.remove(i).destroy();
                requestCodes.remove(i);
                intents.remove(i);
            }
        }
        if (top.isFinishing() && stack.size() > 1) {
            int resultCode = sa.getResultCode();
            Intent data = sa.getResultIntent();
            int req = requestCodes.remove(requestCodes.size() - 1);
            Intent started = intents.remove(intents.size() - 1);
            ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
            if (neverStarted.remove(gone)) gone.destroy();
            else gone.pause().stop().destroy();
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (req >= 0) Shadows.shadowOf(below.get()).receiveResult(started, resultCode, data);
            below.restart().resume();
        }
    }

    private static Activity activityOf(View v) {
        android.content.Context c = v.getContext();
        while (c instanceof android.content.ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Whether a window is the top activity's: made with its context, or (a popup made with the application
     * context) anchored to its window. */
    private boolean belongsToTop(View root) {
        Activity top = activity();
        if (top == null) return false;
        if (root == top.getWindow().getDecorView()) return true;
        Activity a = activityOf(root);
        if (a != null) return a == top;
        // a popup is tied to its anchor's window, a dialog to the activity's token
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        if (!(lp instanceof android.view.WindowManager.LayoutParams)) return false;
        Object token = ((android.view.WindowManager.LayoutParams) lp).token;
        return token != null && (token == top.getWindow().getDecorView().getWindowToken()
                || token == top.getWindow().getAttributes().token);
    }

    /** The window roots of the top activity, topmost last (the activity, then dialogs and popups over it). */
    public List<View> roots() {
        List<View> out = new ArrayList<>();
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object wmg = g.getMethod("getInstance").invoke(null);
            String[] names = (String[]) g.getMethod("getViewRootNames").invoke(wmg);
            for (String n : names) {
                View v = (View) g.getMethod("getRootView", String.class).invoke(wmg, n);
                if (v != null && v.isShown() && belongsToTop(v)) out.add(v);
            }
        } catch (Exception e) {
            // fall back to the activity's own window
        }
        if (out.isEmpty() && activity() != null) out.add(activity().getWindow().getDecorView());
        return out;
    }

    /** The first shown view with the id, else a hidden one (for reading the screen; a tap wants {@link #shownId}). */
    public View byId(String idName) {
        int id = idOf(idName);
        List<View> shown = shown(v -> v.getId() == id);
        if (!shown.isEmpty()) return shown.get(0);
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + idName + " on " + activity().getClass().getSimpleName());
    }

    public View byText(String text) {
        List<View> shown = shown(withText(text));
        if (!shown.isEmpty()) return shown.get(0);
        throw new IllegalArgumentException("no text '" + text + "' on " + activity().getClass().getSimpleName() + ": " + texts());
    }

    /** The first shown view with the id that is on the screen or can be scrolled onto it, as a person looks for it. */
    public View shownId(String idName) {
        int id = idOf(idName);
        return reachable(v -> v.getId() == id, "no shown view " + idName);
    }

    /** The first shown view with the text (or label) that is on the screen or can be scrolled onto it. */
    public View shownText(String text) {
        return reachable(withText(text), "no shown text '" + text + "'");
    }

    private int idOf(String idName) {
        int id = activity().getResources().getIdentifier(idName, "id", activity().getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id " + idName);
        return id;
    }

    /** A view that shows the text (trimmed), or a clickable area with it as its label (as {@link #texts} lists them). */
    private static java.util.function.Predicate<View> withText(String text) {
        return v -> v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())
                || v.isClickable() && v.getContentDescription() != null && text.contentEquals(v.getContentDescription());
    }

    /** The shown views that match, topmost window first (several hidden fragments may carry the same ids). */
    private List<View> shown(java.util.function.Predicate<View> match) {
        List<View> found = new ArrayList<>();
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) allShown(roots.get(i), match, found);
        return found;
    }

    private static void allShown(View v, java.util.function.Predicate<View> match, List<View> out) {
        if (!v.isShown()) return;
        if (match.test(v)) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) allShown(g.getChildAt(i), match, out);
        }
    }

    /** The first matching view that is on the screen or can be scrolled onto it; a list is looked down row by row. */
    private View reachable(java.util.function.Predicate<View> match, String none) {
        rest();
        List<View> views = shown(match);
        for (View v : views) if (onScreen(v) != null) return v;
        List<View> lists = shown(v -> v instanceof AbsListView);
        for (View l : lists) {
            AbsListView list = (AbsListView) l;
            for (int p = 0; p < list.getCount(); p++) {
                list.setSelection(p);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                List<View> rows = new ArrayList<>();
                allShown(list, match, rows);
                for (View v : rows) if (onScreen(v) != null) return v;
            }
        }
        throw new IllegalArgumentException(none + " on " + activity().getClass().getSimpleName()
                + (views.isEmpty() ? ": " + texts() : " that is on the screen or can be scrolled onto it: " + views));
    }

    /**
     * Scrolls the view onto the screen as a finger would (the scroll views and lists around it); returns the point
     * in its window at the centre of its visible part, or null when no part of it can be seen.
     */
    private static float[] onScreen(View v) {
        if (!v.isShown() || v.getWidth() <= 0 || v.getHeight() <= 0) return null;
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Rect seen = new Rect();
        if (!v.getLocalVisibleRect(seen) || seen.isEmpty()) return null;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new float[]{at[0] + seen.exactCenterX() - v.getScrollX(), at[1] + seen.exactCenterY() - v.getScrollY()};
    }

    /**
     * Taps a view as a finger does: scrolled onto the screen, then touched at the centre of what shows of it, down and
     * up, in its window; whatever lies under that point takes the touch (the view, a touch listener, a list row).
     */
    public Screen tap(View v) {
        touch(v, 0);
        return settle();
    }

    public Screen tapId(String idName) {
        return tap(shownId(idName));
    }

    public Screen tapText(String text) {
        return tap(shownText(text));
    }

    /** A long press: the finger stays down on the view for a second. */
    public Screen hold(View v) {
        touch(v, 1000);
        return settle();
    }

    /** A person looks at and touches a screen at rest: what still moves (a scroll, a page turning) gets to its end. */
    private void rest() {
        if (SystemClock.uptimeMillis() == restedAt) return;
        long before = 0;
        for (int frame = 0; frame < 10; frame++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawRoots();
            long now = 0;
            for (View r : roots()) now = now * 31 + where(r);
            if (frame > 0 && now == before) break;
            before = now;
        }
        restedAt = SystemClock.uptimeMillis();
    }

    /** Where the views of a window stand (positions, scrolls, shifts), to tell whether anything still moves. */
    private static long where(View v) {
        long h = ((v.getLeft() * 31L + v.getTop()) * 31 + v.getScrollX()) * 31 + v.getScrollY();
        h = h * 31 + Float.floatToIntBits(v.getTranslationX() + v.getTranslationY());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) h = h * 31 + where(((ViewGroup) v).getChildAt(i));
        }
        return h;
    }

    private void touch(View v, long holdMillis) {
        rest();
        float[] p = onScreen(v);
        if (p == null) throw new IllegalArgumentException("not on the screen: " + v);
        View window = v.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, p));
        if (holdMillis > 0) Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        window.dispatchTouchEvent(event(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p));
        // a list shows its row pressed for a moment before it reports the tap
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    private static MotionEvent event(long down, long at, int action, float[] p) {
        MotionEvent e = MotionEvent.obtain(down, at, action, p[0], p[1], 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        return e;
    }

    public Screen type(String idName, String text) {
        EditText e = (EditText) byId(idName);
        e.requestFocus();
        e.setText(text);
        return settle();
    }

    /** Types into a field the check code that the back end last sent to a phone or e-mail, or ("picture") the one
     * that the screen's picture code shows. */
    public Screen code(String idName, String to) throws Exception {
        return type(idName, "picture".equals(to) ? pictureCode(idName) : lastCode(to));
    }

    /** The last check code that the back end sent to a phone or e-mail (no phone or mailbox here: its test path). */
    public String lastCode(String to) throws Exception {
        String host = System.getProperty("backend.address", "127.0.0.1");
        int port = Integer.getInteger("backend.http.port", 80);
        URL url = new URL("http://" + host + ":" + port + "/__test/LastCode?" + (to.contains("@") ? "email" : "mobile")
                + "=" + URLEncoder.encode(to, "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new com.google.gson.JsonParser().parse(body).getAsJsonObject().get("code").getAsString();
        } finally {
            c.disconnect();
        }
    }

    /** The code that the picture code (utils/Code) beside a field shows, as a person reads it off the picture:
     * kept by the innermost shown fragment around the field, or by the activity. */
    public String pictureCode(String idName) throws Exception {
        View field = byId(idName);
        List<Object> owners = new ArrayList<>();
        if (activity() instanceof FragmentActivity) {
            around(((FragmentActivity) activity()).getSupportFragmentManager(), field, owners);
        }
        owners.add(activity());
        for (Object o : owners) {
            for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType() != Code.class) continue;
                    f.setAccessible(true);
                    if (f.get(o) != null) return ((Code) f.get(o)).getCode();
                }
            }
        }
        throw new IllegalArgumentException("no picture code beside " + idName);
    }

    /** The shown fragments whose view holds the view, innermost first. */
    private static void around(FragmentManager fm, View v, List<Object> out) {
        for (Fragment f : fm.getFragments()) {
            if (f == null || !f.isVisible() || f.getView() == null) continue;
            for (ViewParent p = v.getParent(); p != null; p = p.getParent()) {
                if (p != f.getView()) continue;
                around(f.getChildFragmentManager(), v, out);
                out.add(f);
                break;
            }
        }
    }

    /** Pulls a pull-to-refresh list or scroll view: down reloads it, up (at its end) loads the next page. */
    public Screen pull(String idName, boolean up) {
        PullToRefreshBase<?> v = (PullToRefreshBase<?>) shownId(idName);
        if (up) v.performPullFromEnd();
        else v.performPullFromStart();
        return settle();
    }

    /**
     * The person answers the system's dialog for the runtime permission that the top screen asked for; returns what
     * the app then started outside itself at once (a phone call ...), or null.
     */
    public Intent answerPermission(boolean grant) {
        Activity a = activity();
        ShadowActivity.PermissionsRequest r = Shadows.shadowOf(a).getLastRequestedPermission();
        if (r == null || !answered.add(r)) throw new IllegalStateException("no permission is asked on " + a.getClass().getSimpleName());
        int[] results = new int[r.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) Shadows.shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        Intent started = Shadows.shadowOf(a.getApplication()).peekNextStartedActivity();
        settle();
        return started == null || started.getComponent() != null ? null : started;
    }

    /** The album answers the open request for a picture (ACTION_GET_CONTENT) with the picture the person picks. */
    public Screen pick(byte[] picture) {
        Intent asked = null;
        for (Intent i : outside) if (Intent.ACTION_GET_CONTENT.equals(i.getAction()) && !answered.contains(i)) asked = i;
        if (asked == null) throw new IllegalStateException("no picture is asked on " + activity().getClass().getSimpleName());
        answered.add(asked);
        Uri uri = Uri.parse("content://media/external/images/media/" + (++pictures));
        Shadows.shadowOf(activity().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(picture));
        Shadows.shadowOf(activity()).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
        return settle();
    }

    /** Opens a push notification with this message, as the push service does when the person taps it. */
    public Screen push(String message) {
        Application app = RuntimeEnvironment.getApplication();
        Intent i = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName());
        app.sendBroadcast(i.setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", message));
        return settle();
    }

    /** The texts of the toasts shown since the last call, oldest first. */
    public List<String> toasts() throws Exception {
        List<Toast> all = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> out = new ArrayList<>();
        for (; toastsSeen < all.size(); toastsSeen++) {
            Object shadow = Shadow.extract(all.get(toastsSeen));
            Field text = shadow.getClass().getDeclaredField("text");
            text.setAccessible(true);
            out.add(String.valueOf(text.get(shadow)));
        }
        return out;
    }

    /** Turns the phone: the top activity is made again from its saved state, as on a configuration change. */
    public Screen rotate() {
        stack.get(stack.size() - 1).recreate();
        return settle();
    }

    public Screen back() {
        List<View> r = roots();
        View top = r.isEmpty() ? null : r.get(r.size() - 1);
        if (top != null && top != activity().getWindow().getDecorView()
                && top.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                && (((android.view.WindowManager.LayoutParams) top.getLayoutParams()).flags
                & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
            // as on a device: a focused dialog or popup over the activity takes the back key first
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            return settle();
        }
        activity().onBackPressed();
        return settle();
    }

    /** The texts that a person sees, top to bottom, window by window. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View r : roots()) collect(r, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
            else if (v instanceof EditText && ((EditText) v).getHint() != null) out.add("[" + ((EditText) v).getHint() + "]");
        } else if (v.getContentDescription() != null && v.isClickable()) {
            out.add("<" + v.getContentDescription() + ">");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the visible windows into a PNG. */
    public File screenshot(File file) throws Exception {
        View root = activity().getWindow().getDecorView().getRootView();
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        for (View r : roots()) {
            r.jumpDrawablesToCurrentState();
            int[] at = new int[2];
            r.getLocationOnScreen(at);
            c.save();
            c.translate(at[0], at[1]);
            r.draw(c);
            c.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
