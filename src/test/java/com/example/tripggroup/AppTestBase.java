package com.example.tripggroup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tripggroup.login.LoginActivity;
import com.example.tripggroup.main.Guide02;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.main.hm.guide.HMGuide05;
import com.example.tripggroup1.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** Base of the app's tests: the backend stand-in on loopback, and waiting for the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The server is shared by every test class. Later startOnce calls return the running one,
        // as resetRecords relies on.
        BackendServer.startOnce();
    }

    /** Each test is a fresh start of the app: the statics that an earlier test's screens leave are put back. */
    @Before
    public void freshStart() throws Exception {
        // Must run before any activity is built in the test.
        turnOffSdkSandboxActivities();
        // a phone's external storage is mounted (sign-in keeps the device id there)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // no loading dialog is left from an earlier test's screen
        setStatic(com.example.tripggroup.tools.newhttp.ProgressHelper.class, "dialog", null);
        // ButterKnife's click guard is turned back on by a posted task, which is lost when a test ends right after a click
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // the FileProvider reads its paths afresh (it keeps the storage roots of the test that first asked)
        setStatic(android.support.v4.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        // module switching is off until a sign-in turns it on
        com.example.tripggroup.common.constant.NewURL_RequestCode.isMoudleSwitch = false;
    }

    /** The app is closed at a test's end: the requests still running are cancelled, so no answer reaches the next test. */
    @After
    public void closeApp() {
        com.example.tripggroup.tools.newhttp.QueueSingle.getInstance().CancelAll();
    }

    /**
     * Static fields only, since null is passed as the target object. A missing field throws and
     * fails the setup.
     */
    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Puts these records of the (shared) backend stand-in's store back to their seed. */
    public static void resetRecords(String... names) {
        // Only the seed's keys are written back. Keys added to a live record since then are left
        // in place.
        try {
            stubs.backend.Store seed = stubs.backend.Store.load();
            for (String name : names) {
                // The live records are changed in place, so a running server sees the reset
                // without being restarted.
                com.google.gson.JsonObject live = BackendServer.startOnce().store().record(name);
                for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : seed.record(name).entrySet()) {
                    live.add(e.getKey(), e.getValue());
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A field of an object (declared in its class or a superclass), read as the screens keep it. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // Walks up from the runtime class, so the most derived field wins. A field of that name in
        // a superclass is not reached.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass().getSimpleName());
    }

    /**
     * LocalActivityManager (NewHMReimburseMain and HMReimburseMain02 embed their lists with it)
     * starts activities through ActivityThread, which on SDK 35 asks the package manager about SDK
     * sandboxes when the flag sandboxActivitySdkBasedContext is on; Robolectric's package manager
     * can't answer that, so the flag is turned off before each test.
     */
    public static void turnOffSdkSandboxActivities() {
        try {
            Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
            Class<?> featureFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
            java.lang.reflect.Field field = flags.getDeclaredField("FEATURE_FLAGS");
            field.setAccessible(true);
            final Object real = field.get(null);
            // A proxy means an earlier test already wrapped the flags. Wrapping again would proxy
            // a proxy.
            if (real != null && java.lang.reflect.Proxy.isProxyClass(real.getClass())) {
                return; // turned off already
            }
            // Only sandboxActivitySdkBasedContext is forced false. Every other flag goes to the
            // real object, or reads false when there is none.
            field.set(null, java.lang.reflect.Proxy.newProxyInstance(featureFlags.getClassLoader(), new Class<?>[]{featureFlags},
                    (proxy, method, args) -> "sandboxActivitySdkBasedContext".equals(method.getName()) ? Boolean.FALSE
                            : real == null ? Boolean.FALSE : method.invoke(real, args)));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from a background thread). */
    public static void waitFor(BooleanSupplier condition) {
        // 20 s limit. The looper is idled before each check, so a condition met by already queued
        // tasks passes without sleeping.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 20 s");
            }
            try {
                // The sleep gives the background HTTP thread time to post its answer to the main
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper for a while, for answers that change nothing a test can poll. */
    public static void settle(long millis) {
        // Always runs the full time, then idles once more for tasks posted during the last sleep.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts and resumes the activity that the given one started last, waiting for it when it is started from an
     * answer; a permission request or another implicit intent is not a screen of the app and is passed over.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // Intents without a component, such as permission requests and other implicit intents, are
        // passed over in nextIntent.
        Intent intent = nextIntent(from, null);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app starts an activity of that class (other started intents are passed over) and starts it. */
    public static <T extends Activity> T nextOf(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, nextIntent(from, cls)).setup().get();
    }

    /** Waits for the next started intent of a screen of the app (of that class, or any when null), passing over others. */
    public static Intent nextIntent(Activity from, Class<?> cls) {
        final Intent[] found = new Intent[1];
        try {
            // Each poll takes one started intent off the queue. Intents that do not match are
            // dropped and cannot be found later.
            waitFor(() -> {
                Intent intent = shadowOf(from).getNextStartedActivity();
                if (intent != null && intent.getComponent() != null
                        && (cls == null || cls.getName().equals(intent.getComponent().getClassName()))) {
                    found[0] = intent;
                }
                return found[0] != null;
            });
        } catch (AssertionError e) {
            // The timeout from waitFor is replaced by a message naming the screens involved.
            throw new AssertionError((cls == null ? "no activity" : cls.getSimpleName()) + " started by "
                    + from.getClass().getSimpleName());
        }
        return found[0];
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** The launcher on a first run: the guide gone through to its end, as a new user does (the screens it started passed over). */
    public static void pastTheGuide() {
        // LoginActivity is the launcher, started with ACTION_MAIN as from the home screen.
        Intent main = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LoginActivity.class);
        Intent guide = shadowOf(Robolectric.buildActivity(LoginActivity.class, main).setup().get()).getNextStartedActivity();
        // The launcher starts Guide02 only on a first run. In that case the guide's last page is
        // opened directly and its start button pressed.
        if (guide != null && Guide02.class.getName().equals(guide.getComponent().getClassName())) {
            HMGuide05 last = start(HMGuide05.class);
            last.reloadData();
            last.findViewById(R.id.btn_guide_start).performClick();
        }
        // Without this, the launcher's and guide's started screens would be found by a test's
        // next().
        forgetStartedScreens();
    }

    /**
     * Signs in as a new user does: the launcher and its first-run guide, then the user and password typed into
     * LoginActivity, on to home, which is returned.
     */
    public static HMMainActivity signIn(String user, String password) {
        pastTheGuide();
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.input_username)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // Waits for home, since it is started from the sign-in answer.
        HMMainActivity home = nextOf(login, HMMainActivity.class);
        forgetStartedScreens();
        return home;
    }

    /** Passes over the screens started so far (the guide's and the sign-in's home), so a test's next() finds its own. */
    public static void forgetStartedScreens() {
        // Drains everything recorded as started so far. The loop body has nothing to do.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** The activity once its start has settled, with the screens it asked for (permission requests) passed over. */
    public static <T extends Activity> T quiet(T activity) {
        // The 200 ms lets permission requests and answers triggered at start arrive before they
        // are dropped.
        settle(200);
        forgetStartedScreens();
        return activity;
    }

    /** Opens a module from home (HMMainActivity) by the text of its entry, as a user taps it. */
    public static <T extends Activity> T fromHome(String entry) {
        // A new home is built every time. It is not the one signIn returned.
        Activity home = start(com.example.tripggroup.main.hm.HMMainActivity.class);
        if (!click(home.getWindow().getDecorView(), entry)) {
            throw new AssertionError("no entry " + entry + " on home");
        }
        // The 100 ms is for the entry's click to start its screen. next() still waits up to 20 s
        // after that.
        settle(100);
        return next(home);
    }

    /** Clicks the first visible view that shows exactly that text (or its nearest clickable parent). */
    public static boolean click(View view, String text) {
        // A hidden view and everything below it are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            // Climbs to the nearest clickable ancestor. If none is clickable, the text view itself
            // is clicked.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            // performClick returns false when no listener ran, so the search goes on to later
            // children.
            return (target.isClickable() ? target : view).performClick();
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The visible text of a view tree, for checks of what a screen shows. */
    public static String textOf(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /**
     * Hidden views and their children add nothing. Each non-empty text ends with a newline.
     */
    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                sb.append(t).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
