/*
 * Runs the app as a single JUnit test driven by system properties: launch can restore saved
 * storage, starts the ContentServer stub and runs the scripted steps, then saves storage back. run
 * opens the main screen and performs each step with perform, which finds views by id name or shown
 * text and sends touches or keys. After each step, settle moves on real time, due alarms and the
 * main looper, and followActivities keeps a stack of activity controllers in step with the
 * activities the app starts and finishes. print reports the top screen, any dialog and new toasts
 * and notifications, and a PNG of the last screen ends the run.
 */
package com.Pelrilio.pelrilio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a user would, on a 720x1280 screen (or the one in -Dqualifiers) with Wi-Fi
 * connected, and performs the steps given in -Dsteps (see README). It plays the device's part
 * only: storage kept between starts, alarms and notifications; the screens, dialogs and
 * background work are the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Activity controllers in start order; the last is the one on screen, and followActivities
     * adds and removes entries.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The toast printed last, compared by identity so each toast is printed once.
     */
    private CharSequence lastToast;
    /**
     * Notifications already printed.
     */
    private final Set<Notification> notified = new HashSet<>();

    @Test
    public void launch() throws Exception {
        // Screen qualifiers given on the command line replace the class's @Config ones for this
        // run.
        if (System.getProperty("qualifiers") != null) {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        Device.prepare();
        // -Ddevice=DIR keeps the app's storage and the stub's state in DIR between starts
        File device = System.getProperty("device") == null ? null : new File(System.getProperty("device"));
        if (device != null) {
            device.mkdirs();
            // Storage saved by an earlier run replaces the app's current folders before the stub
            // and screens start.
            copy(new File(device, "databases"), databases());
            copy(new File(device, ".PelrilioWord"), words());
        }
        ContentServer.start(device);
        try {
            run();
        } finally {
            if (device != null) {
                // Saved even when a step fails, so the next start continues from the same state.
                copy(databases(), new File(device, "databases"));
                copy(words(), new File(device, ".PelrilioWord"));
            }
        }
    }

    private static File databases() {
        // Only the parent folder is used; the file name passed does not matter.
        return RuntimeEnvironment.getApplication().getDatabasePath("any").getParentFile();
    }

    private static File words() {
        return new File(Environment.getExternalStorageDirectory(), ".PelrilioWord");
    }

    /** Replaces the folder to with a copy of from, or with nothing when from is missing. */
    private static void copy(File from, File to) throws Exception {
        // Deletes the deepest paths first, since reverse order puts children before their parents,
        // so each directory is empty when it is deleted.
        if (to.exists()) {
            try (Stream<Path> old = Files.walk(to.toPath())) {
                old.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        if (from.exists()) {
            // Files.walk lists a directory before its contents, and its first path is from itself,
            // which resolves to to; copying a directory makes an empty one, so each parent exists
            // before its files are copied.
            try (Stream<Path> files = Files.walk(from.toPath())) {
                for (Path path : (Iterable<Path>) files::iterator) {
                    Files.copy(path, to.toPath().resolve(from.toPath().relativize(path)));
                }
            }
        }
    }

    private void run() throws Exception {
        // Only created, so text watchers can be attached before start and resume run the startup
        // work.
        ActivityController<PelrilioActivity> main = Robolectric.buildActivity(PelrilioActivity.class).create();
        stack.add(main);
        print("create");
        // the texts that change while the app starts, such as the day's first sync's
        List<TextView> views = new ArrayList<>();
        textViews(top().getWindow().getDecorView(), views);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                System.out.println("== starting: " + text);
            }
        };
        for (TextView view : views) {
            view.addTextChangedListener(watcher);
        }
        // Runs the rest of the lifecycle; the following settle gives startup a second, during
        // which the watcher prints each change of text.
        main.start().postCreate(null).resume().visible();
        settle(1);
        for (TextView view : views) {
            // Removed so that later text changes appear only in each step's printout.
            view.removeTextChangedListener(watcher);
        }
        print("settled");
        String steps = System.getProperty("steps", "").trim();
        // Steps are separated by whitespace; each one is performed and then the screen is printed.
        for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
            if (step.startsWith("@")) {
                // steps read one a line from a file or pipe, until its end or "end"
                try (BufferedReader in = new BufferedReader(new FileReader(step.substring(1)))) {
                    // Reading stops at the end of input or at a line reading end, so a pipe can
                    // feed steps while the run waits.
                    for (String line = in.readLine(); line != null && !line.trim().equals("end"); line = in.readLine()) {
                        for (String more : line.trim().split("\\s+")) {
                            if (!more.isEmpty()) {
                                perform(more);
                                print(more);
                            }
                        }
                    }
                }
                continue;
            }
            perform(step);
            print(step);
        }
        System.out.println("the content server stub holds: " + ContentServer.state());
        String png = System.getProperty("png", "target/screen.png");
        screenshot(png);
        System.out.println("screenshot: " + png);
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void perform(String step) throws Exception {
        // Steps take the form kind:name[:n][:direction], for example tap:=OK or swipe:list:left;
        // wait takes a number of seconds instead.
        String[] p = step.split(":");
        switch (p[0]) {
            case "tap":
                tap(find(p));
                break;
            case "longpress":
                find(p).performLongClick();
                break;
            case "swipe": {
                View view = find(p);
                String direction = p[p.length - 1];
                int[] at = new int[2];
                view.getLocationInWindow(at);
                // 200 pixels in the named direction; any other word gives no offset, so the swipe
                // becomes a tap.
                float dx = direction.equals("left") ? -200 : direction.equals("right") ? 200 : 0;
                float dy = direction.equals("up") ? -200 : direction.equals("down") ? 200 : 0;
                touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, dx, dy);
                break;
            }
            case "back": {
                KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
                // An open dialog gets the back key first.
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.dispatchKeyEvent(down);
                    dialog.dispatchKeyEvent(up);
                } else if (!top().dispatchKeyEvent(down) || !top().isFinishing()) {
                    top().dispatchKeyEvent(up);
                }
                break;
            }
            case "wait":
                settle(Double.parseDouble(p[1]));
                // Returns so that wait adds no half second of its own.
                return;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        // Every other step gets half a second for its effects.
        settle(0.5);
    }

    /** A finger's tap at the middle of the view, given to its window as the device does. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0, 0);
    }

    private static void touch(View root, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // Down at t, an optional move by the offset at t+50, and the up at t+100 where the finger
        // ended; all go to the root, so hit testing picks the target.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0 || dy != 0) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** The n-th shown view (1 by default) with that id name, in the open dialog or else the screen. */
    private View find(String[] p) {
        // "=TEXT" names the view that shows that text
        String text = p[1].startsWith("=") ? p[1].substring(1) : null;
        // When text is set, the id found here goes unused, because collect then matches by text.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(p[1], "id", "com.Pelrilio.pelrilio");
        if (id == 0 && text == null) {
            // the framework's own views, such as an alert's button1 and button2
            id = RuntimeEnvironment.getApplication().getResources().getIdentifier(p[1], "id", "android");
        }
        // n comes from the third part only when it is all digits, so swipe:name:left acts on the
        // first match.
        int n = p.length > 2 && p[2].matches("\\d+") ? Integer.parseInt(p[2]) : 1;
        List<View> found = new ArrayList<>();
        Dialog dialog = dialog();
        if (dialog != null) {
            // The dialog is searched first, and the screen only when the dialog has no match.
            collect(dialog.getWindow().getDecorView(), id, text, found);
        }
        if (found.isEmpty()) {
            collect(top().getWindow().getDecorView(), id, text, found);
        }
        if (found.size() < n) {
            throw new IllegalStateException("no view " + p[1] + " #" + n + " on " + top().getClass().getSimpleName());
        }
        return found.get(n - 1);
    }

    private static void textViews(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static void collect(View view, int id, String text, List<View> found) {
        // Only views on screen count, so hidden views with the same id or text are never tapped.
        boolean match = text != null ? view instanceof TextView && ((TextView) view).getText().toString().equals(text)
                : view.getId() == id;
        if (match && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, text, found);
            }
        }
    }

    /** Lets background threads, timers, due alarms and the main looper run for the given seconds. */
    private void settle(double seconds) throws Exception {
        // Fifty 20 ms slices per second, at least one: 0.5 s gives 25 slices, and 0.005 s rounds
        // to 0 yet still gets one.
        long steps = Math.max(1, Math.round(seconds * 50));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE));
        for (long i = 0; i < steps; i++) {
            Thread.sleep(20);
            // Iterates over a copy, since firing an alarm may change the scheduled list.
            for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
                // Alarms go by wall-clock time, so one set for the future fires once real time
                // reaches it.
                if (alarm.getTriggerAtMs() <= System.currentTimeMillis()) {
                    alarms.fireAlarm(alarm);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Each slice ends by following screen changes, so the stack stays current.
            followActivities();
        }
    }

    private void followActivities() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An intent without an explicit component cannot be built here, so it is printed and
            // dropped.
            if (next.getComponent() == null) {
                System.out.println("(intent for another app: " + next + ")");
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> current = stack.get(stack.size() - 1);
                // Pauses the current screen, sets up the new one through resume, then stops the
                // old one, the order a device follows.
                current.pause();
                stack.add(Robolectric.buildActivity(cls, next).setup());
                current.stop();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Runs what the new screen posted before the next intent is taken.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Walks from the top down, so removing an entry does not shift the ones still to be
        // checked.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                // Only a finishing top screen is paused and uncovers the one below, which restarts
                // and resumes before the finished one is stopped and destroyed.
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (wasTop) {
                    c.pause();
                }
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                c.stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        if (stack.isEmpty()) {
            // An empty stack means every screen has finished, which ends the run with an error.
            throw new IllegalStateException("the app has closed");
        }
    }

    private void print(String step) {
        StringBuilder out = new StringBuilder("== after " + step + ": " + top().getClass().getSimpleName() + "\n");
        texts(top().getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("  dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // Compared by identity, so a new toast with the same text is still printed.
        if (toast != null && toast != lastToast) {
            out.append("  toast: ").append(toast).append("\n");
            lastToast = toast;
        }
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if (notified.add(notification)) {
                out.append("  notification: ").append(shadowOf(notification).getContentTitle()).append(" ")
                        .append(shadowOf(notification).getContentText()).append("\n");
            }
        }
        System.out.print(out);
    }

    private static void texts(View view, StringBuilder out) {
        // Invisible and gone views are left out together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id are printed with an empty name.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof CompoundButton) {
            // Compound buttons show on or off instead of their label.
            out.append("    [").append(name).append("] ").append(((CompoundButton) view).isChecked() ? "on" : "off").append("\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("    [").append(name).append("] ").append(((TextView) view).getText()).append("\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void screenshot(String path) throws Exception {
        View decor = top().getWindow().getDecorView();
        // The screen is drawn at its laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            // Any open dialog is drawn on top, centred on the screen.
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
