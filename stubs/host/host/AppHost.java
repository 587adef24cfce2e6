/*
 * Host for running the app on the JVM (not part of the app): the README's start command runs this class under
 * Robolectric with the app's real MyApplication. It starts the back-end replacement, then the launcher activity, and
 * plays the steps file given by -Dsteps (one step a line):
 *   tap <id>  |  tap "<text>"  |  hold <id>  |  hold "<text>"  |  type <id> <text>  |  code <id> <phone, e-mail or picture>
 *   pull <id> down|up  |  allow  |  deny  |  pick <image file>  |  push <message>  |  back  |  wait <seconds>
 *   start <activity class> [name=value ...] (a value [a,b] is a list)  |  screenshot [name]
 * After each step it prints the toasts that showed, the permissions asked, what the app started outside itself (a call,
 * the album ...) and the visible texts of the screen, and saves a PNG under target/host/.
 */
package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.os.Bundle;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void run() throws Exception {
        Backend.ensureStarted();
        Screen screen = new Screen().launch();
        int n = 0;
        show(screen, n++, "start");
        String steps = System.getProperty("steps", "");
        List<String> lines = steps.isEmpty() ? new ArrayList<>()
                : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] p = line.split("\\s+", 2);
            String arg = p.length > 1 ? p[1].trim() : "";
            switch (p[0]) {
                case "tap":
                    screen.tap(view(screen, arg));
                    break;
                case "hold":
                    screen.hold(view(screen, arg));
                    break;
                case "type":
                    String[] q = arg.split("\\s+", 2);
                    screen.type(q[0], q.length > 1 ? q[1] : "");
                    break;
                case "code":
                    String[] c = arg.split("\\s+", 2);
                    screen.code(c[0], c[1]);
                    break;
                case "pull":
                    String[] u = arg.split("\\s+", 2);
                    screen.pull(u[0], u[1].equals("up"));
                    break;
                case "allow":
                case "deny":
                    screen.answerPermission(p[0].equals("allow"));
                    break;
                case "pick":
                    screen.pick(Files.readAllBytes(new File(arg).toPath()));
                    break;
                case "push":
                    screen.push(arg);
                    break;
                case "back":
                    screen.back();
                    break;
                case "start":
                    String[] e = arg.split("\\s+");
                    Bundle extras = new Bundle();
                    for (int i = 1; i < e.length; i++) {
                        String[] kv = e[i].split("=", 2);
                        if (kv[1].startsWith("[")) extras.putStringArray(kv[0], kv[1].replaceAll("^\\[|\\]$", "").split(","));
                        else extras.putString(kv[0], kv[1]);
                    }
                    screen.start(e[0], extras);
                    break;
                case "wait":
                    screen.waitFor(Duration.ofMillis((long) (Double.parseDouble(arg.isEmpty() ? "1" : arg) * 1000)));
                    break;
                case "screenshot":
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            show(screen, n++, line);
        }
    }

    /** A shown view by id, or by its text when quoted. */
    private static android.view.View view(Screen screen, String arg) {
        return arg.startsWith("\"") ? screen.shownText(arg.substring(1, arg.length() - 1)) : screen.shownId(arg);
    }

    /** How many of the app's starts outside itself (the system's permission dialog, a call ...) are printed. */
    private static int outside;

    private static void show(Screen screen, int n, String step) throws Exception {
        File png = screen.screenshot(new File("target/host/" + String.format("%02d", n) + ".png"));
        System.out.println("=== " + step + " -> " + screen.activity().getClass().getSimpleName() + "  (" + png + ")");
        for (String t : screen.toasts()) System.out.println("  toast: " + t);
        for (; outside < screen.outside.size(); outside++) {
            android.content.Intent i = screen.outside.get(outside);
            String[] asked = i.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            if (asked != null) System.out.println("  permission asked (allow / deny): " + String.join(", ", asked));
            else System.out.println("  outside the app: " + i.getAction() + " " + (i.getData() != null ? i.getData() : i.getType()));
        }
        for (String t : screen.texts()) System.out.println("  " + t);
    }
}
