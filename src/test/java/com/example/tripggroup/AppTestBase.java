package com.example.tripggroup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** Base of the app's tests: the backend stand-in on loopback, and waiting for the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.startOnce();
    }

    @Before
    public void sdkSandboxActivitiesOff() throws Exception {
        turnOffSdkSandboxActivities();
        // each test is a fresh start of the app: no loading dialog is left from an earlier test's screen
        java.lang.reflect.Field dialog = com.example.tripggroup.tools.newhttp.ProgressHelper.class.getDeclaredField("dialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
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
            field.set(null, java.lang.reflect.Proxy.newProxyInstance(featureFlags.getClassLoader(), new Class<?>[]{featureFlags},
                    (proxy, method, args) -> "sandboxActivitySdkBasedContext".equals(method.getName()) ? Boolean.FALSE
                            : real == null ? Boolean.FALSE : method.invoke(real, args)));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from a background thread). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper for a while, for answers that change nothing a test can poll. */
    public static void settle(long millis) {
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
        final Intent[] found = new Intent[1];
        try {
            waitFor(() -> {
                Intent intent = shadowOf(from).getNextStartedActivity();
                found[0] = intent != null && intent.getComponent() != null ? intent : null;
                return found[0] != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(found[0].getComponent().getClassName());
            return Robolectric.buildActivity(cls, found[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app starts an activity of that class (other started intents are passed over) and starts it. */
    public static <T extends Activity> T nextOf(Activity from, Class<T> cls) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                found[0] = intent;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** Opens a module from home (HMMainActivity) by the text of its entry, as a user taps it. */
    public static <T extends Activity> T fromHome(String entry) {
        Activity home = start(com.example.tripggroup.main.hm.HMMainActivity.class);
        if (!click(home.getWindow().getDecorView(), entry)) {
            throw new AssertionError("no entry " + entry + " on home");
        }
        settle(100);
        return next(home);
    }

    /** Clicks the first visible view that shows exactly that text (or its nearest clickable parent). */
    public static boolean click(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return (target.isClickable() ? target : view).performClick();
        }
        if (view instanceof ViewGroup) {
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
