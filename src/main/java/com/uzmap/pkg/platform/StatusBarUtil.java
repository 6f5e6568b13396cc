/*
 * Static helpers that change an activity window: status bar colour and icon tint, immersive and
 * fullscreen layout, keep-screen-on and secure flags. Branches depend on the API level and
 * manufacturer, both captured once at class load. setImmersive sets a static flag that afterwards
 * makes setFullscreen skip its layout step. Both routes go through setStatusBarTheme, which
 * attaches or detaches FullscreenLayoutHelper unless the soft input mode has the pan bit set. Dark
 * status bar icons use vendor reflection on Xiaomi and Meizu and the light-status-bar flag
 * elsewhere from API 23.
 */
package com.uzmap.pkg.platform;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.uzmap.pkg.uzcore.CoreContext;
import com.uzmap.pkg.uzcore.external.FullscreenLayoutHelper;
import com.uzmap.pkg.uzcore.external.ViewUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarUtil {

    static final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Empty when the manufacturer is absent, so the vendor checks never see null.
     */
    final static String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER.toLowerCase() : "";

    /**
     * Makes the window background transparent only when the core context asks for it, paints the
     * status bar opaque black from API 21, and clears any root view background on the UI thread.
     */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();

        final boolean isTransparent = CoreContext.getInstance().isTransparentBackground();
        if (isTransparent) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        if (sdkVersion >= 21) {
            int color = 0xFF000000;
            window.setStatusBarColor(color);
        }

        final View rootView = window.getDecorView().getRootView();

        if (rootView.getBackground() != null) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    ViewUtils.setBackground(rootView, null);
                }
            };

            activity.runOnUiThread(task);
        }
    }

    /**
     * Posts the work to the UI thread, so it can be called from any thread.
     */
    public static void setStatusBarColor(final Activity activity, final int color, final boolean isDarkFont) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                applyStatusBarStyle(activity, color, isDarkFont);
            }
        };

        activity.runOnUiThread(task);
    }

    private static void applyStatusBarStyle(Activity activity, int color, boolean isDarkFont) {

        Window window = activity.getWindow();

        // -1 is the "leave colour unchanged" value, so opaque white (0xFFFFFFFF) also skips this
        // block. Clearing translucency and adding the draw-bar-backgrounds flag are needed for
        // setStatusBarColor to show.
        if (sdkVersion >= 21 && -1 != color) {

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(color);
        }
        // Only the dark request is acted on; passing false leaves existing dark icons in place.
        // Vendor paths are tried before the API 23 flag.
        if (isDarkFont && sdkVersion >= 19) {
            if (isXiaomi()) {
                setMiuiDarkIcon(window, isDarkFont);
            } else if (isMeizu()) {
                setMeizuDarkIcon(window, isDarkFont);
            } else if (sdkVersion >= 23) {
                View decor = window.getDecorView();
                int ui = decor.getSystemUiVisibility();
                ui = ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decor.setSystemUiVisibility(ui);
            }
        }
    }

    /**
     * Set by setImmersive; nothing in this class resets it.
     */
    static boolean immersiveEnabled = false;

    public static void setImmersive(Activity activity) {

        // Below API 19 this is a no-op and immersiveEnabled stays false.
        if (sdkVersion < 19) {
            return;
        }

        Window win = activity.getWindow();

        if (sdkVersion >= 21) {
            win.setStatusBarColor(ViewUtils.STATUS_BAR_COLOR);
        }

        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // wf starts from the current flags, so addFlags re-applies them together with the added
        // bits.
        int wf = win.getAttributes().flags;

        if (sdkVersion >= 21) {
            wf |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }
        wf |= 0x04000000;
        win.addFlags(wf);

        // Replaces any previous system UI visibility bits with this fixed value.
        win.getDecorView().setSystemUiVisibility(0X00000400 | 0X00000100);

        setStatusBarTheme(activity, true);

        immersiveEnabled = true;
    }

    public static void setFullscreen(Activity activity, boolean fullscreen) {
        Window win = activity.getWindow();

        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (fullscreen) {
            winParams.flags |= bits;
            win.setAttributes(winParams);
        } else {
            winParams.flags &= ~bits;
            win.setAttributes(winParams);
        }

        // After setImmersive, the layout helper stays as setImmersive left it.
        if (immersiveEnabled) {
            return;
        }

        setStatusBarTheme(activity, fullscreen);
    }

    /**
     * Always returns true.
     */
    public static boolean setKeepScreenOn(Activity activity, boolean keepScreenOn) {
        boolean isSucc = false;
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        if (keepScreenOn) {
            winParams.flags |= bits;
            win.setAttributes(winParams);
        } else {
            winParams.flags &= ~bits;
            win.setAttributes(winParams);
        }
        isSucc = true;
        return isSucc;
    }

    public static void setFlagSecure(Activity activity, boolean secure) {
        Window win = activity.getWindow();
        if (!secure) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            win.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void resetStatusBar(Activity activity) {
        FullscreenLayoutHelper.detach(activity);
    }

    /**
     * With the pan bit set in softInputMode, the layout helper is neither attached nor detached.
     */
    private static void setStatusBarTheme(Activity activity, boolean fullscreen) {
        WindowManager.LayoutParams winParams = activity.getWindow().getAttributes();
        final int bits = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        if ((winParams.softInputMode & bits) != 0) {
            return;
        }
        if (fullscreen) {
            FullscreenLayoutHelper.attach(activity);
        } else {
            FullscreenLayoutHelper.detach(activity);
        }
    }

    /**
     * Reads a bit from a hidden static field and an instance field by reflection, sets or clears
     * the bit, and re-applies the attributes. It returns false when the fields do not exist; the
     * caller ignores the result.
     */
    private static boolean setMeizuDarkIcon(Window window, boolean dark) {
        boolean result = true;
        try {
            WindowManager.LayoutParams lp = window.getAttributes();

            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");

            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");

            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);

            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * Calls Window.setExtraFlags(value, mask) with the flag from the vendor LayoutParams class.
     * Passing 0 as the value clears the bit. Where the class is missing, it fails quietly and
     * returns false.
     */
    private static boolean setMiuiDarkIcon(Window window, boolean dark) {
        boolean result = false;
        try {
            if (window != null) {
                Class clazz = window.getClass();
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);// 黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);// 清除黑色字体
                }
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    private static boolean isMeizu() {
        return manufacturer.equalsIgnoreCase("meizu");
    }

    private static boolean isXiaomi() {
        return manufacturer.equalsIgnoreCase("xiaomi");
    }

}
