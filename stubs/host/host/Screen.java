/*
 * Host for running the app on the JVM (not part of the app): drives the real activities under Robolectric as a person
 * would — start the launcher, tap a view by id or by its text, type into a view, go back, start an activity by class —
 * follows the activities that the app starts (and hands results back to their callers), waits for the app's
 * background work, lists the visible texts and draws the screen to a PNG.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

public final class Screen {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    /** What the app started outside itself (dial, browser ...), oldest first. */
    public final List<Intent> outside = new ArrayList<>();
    private final java.util.Set<ActivityController<? extends Activity>> neverStarted =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** Starts the launcher activity named in the manifest. */
    public Screen launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch == null ? new Intent(Intent.ACTION_MAIN).setClassName(app, app.getPackageName() + ".MainActivity") : launch);
    }

    /** Starts an activity by class name (for a screen that nothing in the app starts). */
    public Screen start(String className) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = className.startsWith(".") ? app.getPackageName() + className : className;
        return start(new Intent().setClassName(app, name));
    }

    /** Starts an activity with the given intent (extras included). */
    @SuppressWarnings("unchecked")
    public Screen start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        if (!stack.isEmpty() && !neverStarted.contains(stack.get(stack.size() - 1))) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(c);
        requestCodes.add(-1);
        intents.add(intent);
        c.create();
        // as on a device: an activity that finishes in onCreate is never started, resumed or shown
        if (c.get().isFinishing()) neverStarted.add(c);
        else c.start().postCreate(null).resume().visible().topActivityResumed(true);
        settle();
        return this;
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs what the app has posted to the main thread until its background work has quietened down. */
    public Screen settle() {
        long end = System.currentTimeMillis() + 8000;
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

    /** Whether a worker thread of the app or of its HTTP and image libraries is running (not waiting for work). */
    private static boolean backgroundBusy() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            if (t == Thread.currentThread() || t.getState() != Thread.State.RUNNABLE || e.getValue().length == 0) continue;
            String top = e.getValue()[0].getMethodName();
            if (top.equals("nativePollOnce") || top.equals("epollWait") || top.startsWith("accept")) continue; // idle loop
            for (StackTraceElement f : e.getValue()) {
                String c = f.getClassName();
                if (c.startsWith("sc.xinkeqi.") || c.startsWith("okhttp3.") || c.startsWith("retrofit2.")
                        || c.startsWith("com.squareup.picasso.") || c.startsWith("org.apache.http.")) {
                    return true;
                }
            }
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
                start(next);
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

    public View byId(String idName) {
        Activity a = activity();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id " + idName);
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = findShown(roots.get(i), id);
            if (v != null) return v;
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
    }

    /** The first shown view with the id (several hidden fragments may carry the same ids). */
    private static View findShown(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findShown(g.getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    public View byText(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = findText(roots.get(i), text);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no text '" + text + "' on " + activity().getClass().getSimpleName() + ": " + texts());
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v.getContentDescription() != null && text.contentEquals(v.getContentDescription())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps a view: a list row through its list, else the view or its nearest clickable parent. */
    public Screen tap(View v) {
        View child = v;
        for (ViewParent p = v.getParent(); p instanceof View; child = (View) p, p = p.getParent()) {
            if (v.isClickable() || v.hasOnClickListeners()) break;
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(child);
                list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
                return settle();
            }
            if (((View) p).isClickable()) {
                v = (View) p;
                break;
            }
        }
        v.performClick();
        return settle();
    }

    public Screen tapId(String idName) {
        return tap(byId(idName));
    }

    public Screen tapText(String text) {
        return tap(byText(text));
    }

    public Screen type(String idName, String text) {
        EditText e = (EditText) byId(idName);
        e.requestFocus();
        e.setText(text);
        return settle();
    }

    public Screen back() {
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
