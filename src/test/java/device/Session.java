/*
 * Drives the app's activities in Robolectric as a scripted user would: step parses one text
 * command, acts on the top screen or a showing dialog, then settle runs the main looper and
 * follows what changed until nothing does. Screens live on a stack of ActivityController entries.
 * Starts recorded by the instrumentation are launched and pushed, and finished screens are popped
 * so that the one below gets any result and resumes. Each printed line goes both to the given
 * stream and to the transcript. A System.exit on a registered thread becomes an ExitException that
 * closes every screen and records the status.
 */
package device;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.priritro.appstore.phone.utils.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The device stand-in: runs the app's activities in Robolectric as the system would, step by
 * step, and prints what a user would see (starts with their extras, toasts, dialogs, screens).
 * Steps: pref KEY=VALUE, launch, start CLASS [key=value ...], tap ID|TEXT [n], type ID TEXT,
 * check ID, dialog BUTTON-TEXT (Allow or Deny for a permission request), back, key KEYCODE_NAME,
 * swipe left|right, wait [ms], dump, shot FILE.png.
 * A view whose id has no resource name (one the code sets, e.g. 0x89) goes by that id in hex.
 */
public class Session {

    /** Thrown in place of System.exit, so the app's exit ends the session instead of the JVM. */
    public static class ExitException extends SecurityException {
        /**
         * The code the app passed to System.exit; exited copies it into exitStatus.
         */
        public final int status;

        ExitException(int status) {
            super("exit " + status);
            this.status = status;
        }
    }

    /**
     * One open screen: its controller plus the request code it was started with, where -1 means it
     * was not started for a result, so followFinishes sends nothing back when it ends.
     */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final PrintStream out;
    /**
     * Holds everything print wrote, in order, for transcript().
     */
    private final StringBuilder transcript = new StringBuilder();
    /**
     * Top screen at the head (push and peek); iterating it runs from the top down, which
     * followFinishes relies on to find the screen below a finished one.
     */
    private final Deque<Entry> stack = new ArrayDeque<>();
    /**
     * Dialogs already printed, so printDialogs prints each showing dialog once.
     */
    private final Set<Dialog> dialogsSeen = new HashSet<>();
    /**
     * How many shown toasts are already printed; it starts at the count at construction, so toasts
     * shown before this session are not printed.
     */
    private int toastsSeen;
    /**
     * Stays null until the app exits; settle checks it so an exit does not also print "no screen
     * is open".
     */
    private Integer exitStatus;
    private final WebEngine web = new WebEngine();
    private final PermissionDialog permissions = new PermissionDialog();

    /**
     * Exit trapping, provider creation and RxJava counting are set up before any step, so the
     * first launch already runs under them.
     */
    public Session(PrintStream out) {
        this.out = out;
        trapExit();
        installProviders();
        countRunningWork();
        toastsSeen = ShadowToast.shownToastCount();
        Media.register(AppTest.server(0).url());
    }

    /** The app's background tasks (RxJava: its requests) running now. */
    private static final java.util.concurrent.atomic.AtomicInteger running = new java.util.concurrent.atomic.AtomicInteger();

    /**
     * Wraps each RxJava scheduled task so that running counts the tasks in progress. If any
     * schedule handler is already set, this one is not installed and nothing is counted.
     */
    private static void countRunningWork() {
        if (io.reactivex.plugins.RxJavaPlugins.getScheduleHandler() != null) {
            return;
        }
        // The decrement sits in finally, so a task that throws still leaves the count correct.
        io.reactivex.plugins.RxJavaPlugins.setScheduleHandler(task -> () -> {
            running.incrementAndGet();
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
    }

    /**
     * Ends the run: closes its screens, then lets the requests in flight end and their answers
     * reach the main looper now, so that nothing of this run reaches a later one.
     */
    public void close() {
        // Screens are torn down first, so no screen work is left to schedule new tasks while the
        // loop waits.
        closeAll();
        // Stops once running has been zero on three rounds in a row, or after 400 rounds. For
        // counts 1, 0, 0, 0 the quiet value goes 0, 1, 2, 3, and the loop ends after the fourth
        // round. Each round still idles the looper, so answers posted to the main thread run now.
        for (int quiet = 0, i = 0; quiet < 3 && i < 400; i++) {
            quiet = running.get() == 0 ? quiet + 1 : 0;
            // An interrupted nap ends the wait at once rather than looping on.
            if (!nap()) {
                return;
            }
            idle();
        }
    }

    /** Lets background threads run for 25 ms; false when interrupted. */
    private static boolean nap() {
        try {
            Thread.sleep(25);
            return true;
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching cleared, so the caller still sees the
            // interrupt.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * The application whose providers were last created; compared by identity, so a new
     * Application object gets its providers created again.
     */
    private static android.app.Application providersOf;

    /** Creates the manifest's content providers once per application, as the system does at its start. */
    @SuppressWarnings("unchecked")
    private static void installProviders() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (providersOf == app) {
            return;
        }
        providersOf = app;
        try {
            // GET_PROVIDERS fills info.providers; it is null when the manifest declares none,
            // hence the empty array below.
            android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS);
            for (android.content.pm.ProviderInfo provider : info.providers == null
                    ? new android.content.pm.ProviderInfo[0] : info.providers) {
                // The ProviderInfo is passed to create, so the provider is attached with the
                // authority the manifest gives it.
                Robolectric.buildContentProvider((Class<android.content.ContentProvider>) Class.forName(provider.name))
                        .create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            // Both failures mean the manifest and the classpath disagree, and they stop the
            // session at construction.
            throw new IllegalStateException(e);
        }
    }

    /** The threads whose System.exit is the app's (the test's main thread); the test harness may still exit. */
    private static final Set<Thread> appThreads = 
            java.util.Collections.synchronizedSet(java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>()));

    /**
     * Registers the calling thread in a weak set, so dead threads drop out. The trap is installed
     * once per JVM, and later sessions only add their thread.
     */
    @SuppressWarnings("removal")
    private static void trapExit() {
        appThreads.add(Thread.currentThread());
        if (System.getSecurityManager() instanceof ExitTrap) {
            return;
        }
        System.setSecurityManager(new ExitTrap());
    }

    @SuppressWarnings("removal")
    private static class ExitTrap extends SecurityManager {
        /**
         * Only registered threads get the exception; for any other thread this returns, and the
         * exit goes ahead.
         */
        @Override
        public void checkExit(int status) {
            if (appThreads.contains(Thread.currentThread())) {
                throw new ExitException(status);
            }
        }

        /**
         * Left empty so that every other permission check passes with the trap installed.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }
    }

    public String transcript() {
        return transcript.toString();
    }

    public Integer exitStatus() {
        return exitStatus;
    }

    /**
     * The head of the stack, or null when no screen is open.
     */
    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().activity();
    }

    /**
     * Writes each line to both outputs, so the transcript matches what was printed.
     */
    private void print(String line) {
        out.println(line);
        transcript.append(line).append('\n');
    }

    /** Starts the intent as the system would (for extras a step cannot write). */
    public void start(Intent intent) {
        // Not for a result (-1), and settle runs at once, so whatever the new screen starts or
        // shows is followed and printed.
        launch(intent, -1);
        settle();
    }

    /** Runs each step in turn. */
    public Session run(String... steps) {
        for (String step : steps) {
            step(step);
        }
        return this;
    }

    /**
     * Blank lines and lines starting with # are skipped without echo. Every other line is echoed
     * as "> line" and split into the command word and the rest.
     */
    public void step(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        print("> " + line);
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "pref":
                    // The key is the text before the first '='; the value is typed. For example,
                    // "pref count=5" stores the Integer 5. A step without '=' throws and is
                    // printed as an error.
                    int eq = rest.indexOf('=');
                    SpUtils.setParam(RuntimeEnvironment.getApplication(), rest.substring(0, eq), typed(rest.substring(eq + 1)));
                    break;
                case "launch":
                    // An existing stack means an earlier run; its screens are destroyed before the
                    // launch intent starts a fresh one.
                    if (!stack.isEmpty()) {
                        // a new run of the app: the screens of the last one are gone
                        print("app closed");
                        closeAll();
                    }
                    PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
                    // Uses the same intent the launcher would, resolved from the manifest for the
                    // app's own package.
                    launch(pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()), -1);
                    break;
                case "start":
                    launch(explicitIntent(rest), -1);
                    break;
                case "tap":
                    tap(rest);
                    break;
                case "type": {
                    // The first word is the view key, and the rest, spaces included, is the text.
                    // For example, "type name Ann Lee" sets "Ann Lee"; with no text the field is
                    // cleared.
                    String[] parts = rest.split("\\s+", 2);
                    EditText edit = (EditText) find(parts[0], 0);
                    edit.setText(parts.length > 1 ? parts[1] : "");
                    break;
                }
                case "check":
                    // Clicks the first match itself, without tap's list handling, ancestor lookup
                    // or enabled check.
                    find(rest, 0).performClick();
                    break;
                case "dialog":
                    clickDialogButton(rest);
                    break;
                case "back":
                    requireTop().onBackPressed();
                    break;
                case "key": {
                    // A down and then an up event, as a real key press sends them.
                    int code = KeyEvent.keyCodeFromString(rest);
                    Activity activity = requireTop();
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                    break;
                }
                case "swipe":
                    swipe(rest);
                    break;
                case "wait":
                    // With no number the wait is 1500 ms.
                    waitFor(rest.isEmpty() ? 1500 : Long.parseLong(rest));
                    break;
                case "dump":
                    dump();
                    break;
                case "shot":
                    shot(rest);
                    break;
                default:
                    print("unknown step: " + words[0]);
            }
        } catch (ExitException e) {
            exited(e.status);
        } catch (RuntimeException | AssertionError e) {
            if (e.getCause() instanceof ExitException) {
                exited(((ExitException) e.getCause()).status);
            } else {
                print("error: " + e);
            }
        }
        // Settles even after an error or an exit, so partial effects are still followed and
        // printed.
        settle();
    }

    /**
     * Records and prints the status, then tears down every screen, as if the process were gone.
     */
    private void exited(int status) {
        exitStatus = status;
        print("app exited with status " + status);
        closeAll();
    }

    /**
     * Pops from the top, so screens are destroyed from the top down.
     */
    private void closeAll() {
        while (!stack.isEmpty()) {
            Entry entry = stack.pop();
            try {
                entry.controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // the process is gone: its screens go with it
            }
        }
    }

    /**
     * Up to nine digits, so every match fits in an int. For example, "-5" gives Integer -5,
     * "1234567890" stays a String and "TRUE" stays a String.
     */
    private static Object typed(String value) {
        if (value.matches("-?\\d{1,9}")) {
            return Integer.parseInt(value);
        }
        if (value.equals("true") || value.equals("false")) {
            return Boolean.parseBoolean(value);
        }
        return value;
    }

    /** CLASS key=value ...; a value is an int or boolean when it reads as one, key:s=value forces text. */
    private static Intent explicitIntent(String spec) {
        String[] parts = spec.split("\\s+");
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication().getPackageName(), parts[0]));
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            String key = parts[i].substring(0, eq);
            String value = parts[i].substring(eq + 1);
            if (key.endsWith(":s")) {
                intent.putExtra(key.substring(0, key.length() - 2), value);
                continue;
            }
            Object v = typed(value);
            if (v instanceof Integer) {
                intent.putExtra(key, (Integer) v);
            } else if (v instanceof Boolean) {
                intent.putExtra(key, (Boolean) v);
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    private Activity requireTop() {
        Activity top = top();
        if (top == null) {
            throw new IllegalStateException("no screen is open");
        }
        return top;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        if (PermissionDialog.isRequest(intent)) {
            return;
        }
        ComponentName component = intent.getComponent();
        Class<? extends Activity> type = null;
        if (component != null) {
            try {
                type = (Class<? extends Activity>) Class.forName(component.getClassName());
            } catch (ClassNotFoundException e) {
                type = null;
            }
        }
        if (type == null) {
            print("start (outside the app) " + intent);
            return;
        }
        print("start " + component.getClassName() + extras(intent.getExtras())
                + (requestCode >= 0 ? " for result " + requestCode : ""));
        // The current top is paused and stopped as the new one covers it; a finishing top is left
        // to followFinishes, which destroys it.
        if (!stack.isEmpty() && !stack.peek().activity().isFinishing()) {
            stack.peek().controller.pause().stop();
        }
        // Pushed before setup, so top() already returns the new screen while setup's lifecycle
        // calls run.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(new Entry(controller, requestCode));
        controller.setup();
    }

    /**
     * Keys are sorted so output is stable, for example " {a=1, b=x}"; the length check adds a
     * comma only after the first pair, since " {" is two characters.
     */
    private static String extras(Bundle extras) {
        if (extras == null || extras.isEmpty()) {
            return "";
        }
        StringBuilder text = new StringBuilder(" {");
        for (String key : new java.util.TreeSet<>(extras.keySet())) {
            text.append(text.length() > 2 ? ", " : "").append(key).append('=').append(extras.get(key));
        }
        return text.append('}').toString();
    }

    /** Runs the main looper, then follows started and finished screens, and prints toasts and dialogs. */
    public void settle() {
        // Runs up to 20 rounds, each idling the looper and then following starts, finishes and web
        // loads, and stops at the first round with no change. The single | makes all three run
        // every round.
        boolean hadScreens = !stack.isEmpty();
        for (int round = 0; round < 20; round++) {
            Media.createSurfaces(top());
            idle();
            boolean changed = followStarts() | followFinishes() | web.load(roots());
            if (!changed) {
                break;
            }
        }
        // Printed only when this settle closed the last screen and it was not an exit, which
        // prints its own line.
        if (hadScreens && stack.isEmpty() && exitStatus == null) {
            print("no screen is open");
        }
        printToasts();
        printDialogs();
    }

    /**
     * Advances the main looper's clock by 50 ms and runs what falls due. Exits and errors are
     * printed here rather than thrown to the caller.
     */
    private void idle() {
        try {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } catch (ExitException e) {
            exited(e.status);
        } catch (RuntimeException e) {
            if (e.getCause() instanceof ExitException) {
                exited(((ExitException) e.getCause()).status);
            } else {
                print("error: " + e);
            }
        }
    }

    private boolean followStarts() {
        // Robolectric records started activities in the instrumentation's shadow; its queue
        // methods are reached by reflection.
        ShadowInstrumentation instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        boolean changed = false;
        ShadowActivity.IntentForResult next;
        // Each start taken from the for-result queue is also taken from the plain queue, so the
        // two queues stay in step and no start is launched twice.
        while ((next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult")) != null) {
            ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
            changed = true;
            try {
                // The recorded request code decides whether a result goes back when this screen
                // finishes.
                launch(next.intent, next.requestCode);
                // the screen that started it and finished goes now, before more work reaches it
                followFinishes();
            } catch (ExitException e) {
                exited(e.status);
            }
        }
        return changed;
    }

    /**
     * Works on a snapshot, so entries can leave the stack during the loop. Because the snapshot
     * runs from the top down, entries[i + 1] is the screen below entry i. Only a finished top
     * resumes the screen below it; a finished screen lower down is only removed.
     */
    private boolean followFinishes() {
        boolean changed = false;
        List<Entry> entries = new ArrayList<>(stack);
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            Activity activity = entry.activity();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                continue;
            }
            changed = true;
            boolean wasTop = stack.peek() == entry;
            stack.remove(entry);
            ShadowActivity shadow = Shadows.shadowOf(activity);
            // The result code and extras are printed only for a screen started for a result.
            print("finish " + activity.getClass().getName()
                    + (entry.requestCode >= 0 ? " result " + shadow.getResultCode() + extras(
                    shadow.getResultIntent() == null ? null : shadow.getResultIntent().getExtras()) : ""));
            try {
                // finish() only marks a screen as finishing, so it is destroyed here unless the
                // app already destroyed it.
                if (!activity.isDestroyed()) {
                    entry.controller.pause().stop().destroy();
                }
                Entry below = i + 1 < entries.size() ? entries.get(i + 1) : null;
                if (wasTop && below != null && stack.contains(below)) {
                    if (entry.requestCode >= 0) {
                        // Delivers onActivityResult to the screen below, using the code and intent
                        // that the finished screen set with setResult.
                        Shadows.shadowOf(below.activity()).internalCallDispatchActivityResult(null, entry.requestCode,
                                shadow.getResultCode(), shadow.getResultIntent());
                    }
                    // The screen below comes back through onRestart, onStart and onResume, as when
                    // a covering screen closes.
                    below.controller.restart().resume();
                }
            } catch (ExitException e) {
                exited(e.status);
                // After an exit the stack has been cleared, so the rest of the snapshot is not
                // walked.
                return true;
            }
        }
        return changed;
    }

    private void printToasts() {
        // The shown-toast list only grows; only entries past toastsSeen are printed. Each text is
        // read from the shadow's text field by reflection.
        List<Toast> toasts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(i)), "text");
            print("toast: " + text);
        }
        toastsSeen = toasts.size();
    }

    private List<Dialog> showingDialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    private void printDialogs() {
        String permission = permissions.newlyShown(top());
        if (permission != null) {
            print("dialog: " + permission);
        }
        for (Dialog dialog : showingDialogs()) {
            // add returns false for a dialog already printed, so a dialog left showing across
            // steps is printed once.
            if (dialogsSeen.add(dialog)) {
                List<String> texts = new ArrayList<>();
                // Joins the visible, non-empty texts in tree order, for example "Delete? | Cancel
                // | OK".
                collectTexts(dialog.getWindow().getDecorView(), texts);
                print("dialog: " + String.join(" | ", texts));
            }
        }
    }

    /**
     * An invisible view hides its whole subtree, so none of its texts are collected.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * A pending permission request is answered first. Otherwise the first showing dialog with a
     * view whose id name or text equals the text gets that view's nearest clickable ancestor
     * clicked.
     */
    private void clickDialogButton(String text) {
        if (permissions.answer(top(), text)) {
            return;
        }
        for (Dialog dialog : showingDialogs()) {
            List<View> found = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), text, found);
            if (!found.isEmpty()) {
                clickable(found.get(0)).performClick();
                return;
            }
        }
        throw new IllegalStateException("no dialog button " + text);
    }

    /** Advances the main looper's clock by ms, letting background threads run in between. */
    public void waitFor(long ms) {
        // Runs on wall-clock time, but each round naps 25 ms and then advances the looper by 50
        // ms, so looper time runs ahead of the ms asked for. It prints no toasts or dialogs
        // itself; the settle after the step does that.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (!nap()) {
                return;
            }
            idle();
            followStarts();
            followFinishes();
            web.load(roots());
        }
    }

    /**
     * Dialogs come newest first and the top screen comes last, so find and tap match a view in the
     * latest dialog before the screen under it.
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = showingDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            roots.add(dialogs.get(i).getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** The n-th visible view whose id name or text is key: dialogs first, then the top screen. */
    public View find(String key, int n) {
        // n counts from 0 across all roots in that order; for example n = 1 is the second match
        // even when the first match was in a dialog.
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            layout(root);
            collect(root, key, found);
        }
        if (found.size() <= n) {
            throw new IllegalStateException("no view " + key + (n > 0 ? " [" + n + "]" : ""));
        }
        return found.get(n);
    }

    /**
     * A decor with zero width has not been laid out, so it is measured and laid out at exactly
     * 1080 x 1920, giving views real sizes. A decor that already has a width is left as it is.
     */
    private static void layout(View root) {
        View decor = root.getRootView();
        if (decor.getWidth() == 0) {
            int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
            int h = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY);
            decor.measure(w, h);
            decor.layout(0, 0, 1080, 1920);
        }
    }

    /**
     * Matches the id name or the whole text exactly, walking depth first with parents before
     * children, so match order is screen order.
     */
    private static void collect(View view, String key, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (key.equals(idName(view)) || (view instanceof TextView && key.equals(((TextView) view).getText().toString()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), key, found);
            }
        }
    }

    /**
     * A resource id carries a nonzero top byte, so an id whose top byte is zero was set in code
     * and is named in hex, for example 0x89. An id that cannot be resolved has no name.
     */
    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        if (view.getId() >>> 24 == 0) {
            return "0x" + Integer.toHexString(view.getId());
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A swipe on the first visible ViewPager of the top screen: left shows the next page, right the one before. */
    private void swipe(String direction) {
        // "right" moves one page back and any other word moves one forward. The change is made
        // without smooth scrolling.
        ViewPager pager = pager(requireTop().getWindow().getDecorView());
        if (pager == null) {
            throw new IllegalStateException("no pager to swipe");
        }
        pager.setCurrentItem(pager.getCurrentItem() + ("right".equals(direction) ? -1 : 1), false);
    }

    /**
     * Searches depth first and skips invisible subtrees; the first visible pager wins.
     */
    private static ViewPager pager(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view; a row of a list without its own click listener is the list's item click. */
    private static void click(View view) {
        // Walks up while the view has no click listener. If a parent on the way is an AdapterView,
        // the list's item click fires for that child. A view with its own listener, such as a
        // button inside a row, stops the walk and gets a plain click.
        for (View v = view; v != null && v.getParent() instanceof View && !v.hasOnClickListeners(); v = (View) v.getParent()) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        clickable(view).performClick();
    }

    /** The view itself when it takes clicks, else its nearest ancestor that does (a list row). */
    private static View clickable(View view) {
        // Walks up to the first view with a click listener; with none, the view itself is
        // returned, and its performClick then reaches no listener.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                return v;
            }
        }
        return view;
    }

    /**
     * A trailing number picks the n-th match, so "tap OK 1" taps the second OK. A key like
     * "menu/2" takes child 2 of the view menu. The enabled check applies to the view that would
     * take the click.
     */
    private void tap(String spec) {
        String key = spec;
        int n = 0;
        int space = spec.lastIndexOf(' ');
        if (space > 0 && spec.substring(space + 1).matches("\\d+")) {
            key = spec.substring(0, space);
            n = Integer.parseInt(spec.substring(space + 1));
        }
        View view;
        int slash = key.lastIndexOf('/');
        if (slash > 0 && key.substring(slash + 1).matches("\\d+")) {
            // ID/N: the N-th child (from 0) of the view ID, for controls made in code without id or text.
            view = ((ViewGroup) find(key.substring(0, slash), n)).getChildAt(Integer.parseInt(key.substring(slash + 1)));
        } else {
            view = find(key, n);
        }
        if (!clickable(view).isEnabled()) {
            throw new IllegalStateException("view " + key + " is not enabled");
        }
        click(view);
    }

    /**
     * Prints the top screen's class and then each root, dialogs first, after laying them out.
     */
    public void dump() {
        Activity top = top();
        if (top == null) {
            print("no screen is open");
            return;
        }
        print("screen " + top.getClass().getName());
        for (View root : roots()) {
            layout(root);
            dump(root, "  ");
        }
    }

    /**
     * Only views with an id, text views and web views are printed. Other views are passed over,
     * but their children still print at the same indent, so nesting shows only meaningful levels.
     * A CompoundButton shows [x] when it is checked.
     */
    private void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent);
        String id = idName(view);
        boolean shown = id != null || view instanceof TextView || view instanceof WebView;
        if (shown) {
            line.append(view.getClass().getSimpleName());
            if (id != null) {
                line.append(" #").append(id);
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            if (view instanceof CompoundButton) {
                line.append(((CompoundButton) view).isChecked() ? " [x]" : " [ ]");
            }
            if (view instanceof WebView) {
                line.append(" url=").append(Shadows.shadowOf((WebView) view).getLastLoadedUrl());
            }
            print(line.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), shown ? indent + "  " : indent);
            }
        }
    }

    /**
     * Lays out the top screen's decor and then draws it into an ARGB bitmap of that size, written
     * as PNG to the given path. Dialogs are not part of the image.
     */
    private void shot(String file) {
        View decor = requireTop().getWindow().getDecorView();
        layout(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        print("saved " + file);
    }
}
