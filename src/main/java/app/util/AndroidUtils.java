/*
 * Static Android helpers covering screen size and density conversions, status-bar and
 * navigation-bar sizing and styling, clipboard copy, device-model naming and several device
 * identifiers. Pixel sizes and density come from ScreenMetrics, and the dp and ratio helpers build
 * on those shared values. getDeviceId joins the Android ID, the build serial and a UUID made from
 * build-field lengths. It then hashes the join with SHA-1 and hex-encodes it, and uses a random
 * UUID only when that yields nothing. The status-bar helpers branch on SDK level, and
 * setLightStatusBar also takes the MIUI reflection path when isMiui reports a MIUI build.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalveren.miaolive.AppHolder;

import app.config.ScreenMetrics;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public class AndroidUtils {
    /**
     * Reports MIUI when any one of three MIUI build properties is present, since a missing
     * property returns the null default. If BuildProp.load throws IOException, the device is
     * treated as not MIUI.
     */
    public static boolean isMiui() {
        try {
            BuildProp prop = BuildProp.load();
            return prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name", null) != null
                    || prop.getProperty("ro.miui.internal.storage", null) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获取屏幕宽度 px
     *
     * @param context
     * @return
     */
    public static int getScreenWidthPx(Context context) {

        // The width comes from the values held by ScreenMetrics.
        return ScreenMetrics.getScreenWidth();
    }

    /**
     * 获取屏幕高度 px
     *
     * @param context
     * @return
     */
    public static int getScreenHeightPx(Context context) {

        return ScreenMetrics.getScreenHeight();
    }

    public static int dpToPx(float dp) {

        // Density comes from the application resources through AppHolder. Adding 0.5 before the
        // int cast rounds positive values to the nearest pixel. For example, 10dp at density 2.625
        // gives 26.25 + 0.5 = 26.75, which is cast to 26.
        return (int) (dp * AppHolder.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        // Uses the same rounding as dpToPx, but the density comes from ScreenMetrics through
        // getScreenDensity.
        return (int) (dp * getScreenDensity(context) + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        // Divides by density and rounds half up. For example, 100px at density 3 gives 33.33 +
        // 0.5, which is cast to 33.
        return (int) (px / getScreenDensity(context) + 0.5F);
    }

    /**
     * 获取密度
     *
     * @return
     */
    public static float getScreenDensity(Context context) {

        return ScreenMetrics.getDensity();
    }

    /**
     * 获取屏幕宽度 (dp)
     *
     * @param context
     * @return
     */
    public static float getScreenWidthDp(Context context) {

        // Pixel width divided by density, kept as a float. For example, 1080px at density 3 gives
        // 360.0.
        return ScreenMetrics.getScreenWidth() / getScreenDensity(context);
    }

    /**
     * 获取 实际屏幕高度
     *
     * @param activity
     * @return
     */
    public static int getRealScreenHeight(Activity activity) {
        // From API 17, getRealSize includes system decorations such as the navigation bar. Below
        // that, getSize reports only the app's usable area, so the result can be smaller on old
        // devices.
        Display display = activity.getWindowManager()
                .getDefaultDisplay();

        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }

        return point.y;
    }

    /**
     * 判断当前获得一个外部存储卡是不是可读写
     *
     * @return 返回true代表可以使用存储卡，返回false则相反
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so MEDIA_MOUNTED_READ_ONLY and every other state return
        // false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static double scaleByScreenHeight(Context context, double value) {

        // value is a fraction of the screen height in pixels; for example, 0.1 on a 1920px screen
        // gives 192.0. pxToScreenHeightRatio performs the inverse.
        return value * (float) getScreenHeightPx(context);
    }

    public static double scaleByScreenWidth(Context context, double value) {

        return value * (float) getScreenWidthPx(context);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework dimen by name. getIdentifier returns 0 when no such resource
        // exists, and then 0 is returned as the height.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public static double pxToScreenHeightRatio(Context context, int px) {

        // Float division keeps the fraction, so 192px on a 1920px screen gives 0.1. A screen
        // height of 0 gives Infinity, or NaN for 0px, instead of throwing.
        return px / (float) getScreenHeightPx(context);
    }

    public static double pxToScreenWidthRatio(Context context, int px) {

        // Width counterpart of pxToScreenHeightRatio, e.g. 108px on a 1080px-wide screen gives
        // 0.1.
        return px / (float) getScreenWidthPx(context);
    }

    /**
     * 获取 ANDROID_ID
     *
     * @param context
     * @return
     */
    private static String getAndroidId(Context context) {
        // Any exception yields an empty string. Settings.Secure.getString can also return null,
        // and getDeviceId checks for both before using the value.
        try {
            String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            return ANDROID_ID;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取 serialNumber
     *
     */
    @SuppressWarnings("deprecation")
    private static String getSerialNumber() {
        String serialNumber;
        try {
            // Falls back to an empty string on any exception, so getDeviceId can leave the serial
            // out of its join.
            serialNumber = Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
            serialNumber = "";
        }

        return serialNumber;
    }

    private static byte[] sha1(String text) {
        try {
            // SHA-1 of the UTF-8 bytes gives 20 bytes. On any failure an empty array comes back,
            // toHex turns it into an empty string, and getDeviceId then falls back to a random
            // UUID.
            MessageDigest sha1Digest = MessageDigest.getInstance("SHA1");
            sha1Digest.reset();
            sha1Digest.update(text.getBytes("UTF-8"));
            return sha1Digest.digest();
        } catch (Exception e) {
            return "".getBytes();
        }
    }

    private static String toHex(byte[] raw) {

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < raw.length; i++) {

            // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" and not "ffffffff".
            // Single-digit values get a leading zero so that each byte takes exactly two
            // characters.
            String hex = Integer.toHexString(raw[i] & 0xFF);
            if (hex.length() == 1) {
                result.append("0");
            }
            result.append(hex);
        }

        // Output is upper-cased; for example, bytes 0x0A and 0xFF give "0AFF".
        return result.toString().toUpperCase(Locale.CHINA);
    }

    /**
     * Each build field contributes only its length modulo 10, one digit each, appended after a
     * fixed prefix. The UUID's high 64 bits are that string's hashCode and its low 64 bits are the
     * serial's hashCode, both widened from int. Devices with equal field lengths and an equal
     * serial therefore get the same value. A null field throws, and the catch returns an empty
     * string.
     */
    private static String buildDeviceFingerprint() {
        try {
            String board = Build.BOARD;
            int lengthBOARD = board.length() % 10;
            String brand = Build.BRAND;
            int lengthBRAND = brand.length() % 10;
            String device = Build.DEVICE;
            int lengthDEVICE = device.length() % 10;
            String hardware = Build.HARDWARE;
            int lengthHARDWARR = hardware.length() % 10;
            String buildId = Build.ID;
            int lengthID = buildId.length() % 10;
            String model = Build.MODEL;
            int lengthMODEL = model.length() % 10;
            String product = Build.PRODUCT;
            int lengthPRODUCT = product.length() % 10;
            String serial = Build.SERIAL;
            int lengthSERIAL = serial.length() % 10;
            // A 12-character MODEL contributes 2, for example. The combination is therefore the
            // prefix followed by exactly eight digits.
            String combination = "3883756" + lengthBOARD + lengthBRAND +
                    lengthDEVICE + lengthHARDWARR + lengthID + lengthMODEL + lengthPRODUCT + lengthSERIAL;
            String shortId = new UUID(combination.hashCode(), serial.hashCode()).toString();
            return shortId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取设备的唯一标识：deviceId
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        // A "|" follows each present ID and serial, and the fingerprint has its dashes removed
        // first. Hashing the join gives a 40-character uppercase hex string. Only when the join is
        // empty or hashing yields nothing is a 32-character random UUID returned, and that value
        // changes on every call.
        StringBuilder deviceId = new StringBuilder();
        String ANDROID_ID = getAndroidId(context);
        String serialNumber = getSerialNumber();
        String fingerprint = buildDeviceFingerprint().replace("-", "");

        if (ANDROID_ID != null && ANDROID_ID.length() > 0) {
            deviceId.append(ANDROID_ID)
                    .append("|");
        }

        if (serialNumber != null && serialNumber.length() > 0) {
            deviceId.append(serialNumber)
                    .append("|");
        }

        if (fingerprint != null && fingerprint.length() > 0) {
            deviceId.append(fingerprint);
        }

        if (deviceId.length() > 0) {
            try {
                byte[] hash = sha1(deviceId.toString());
                String sha1 = toHex(hash);
                if (sha1 != null && sha1.length() > 0) {

                    return sha1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 获取 设备型号的名字
     *
     * @return
     */
    public static String getDeviceModelName() {
        // The check is case-sensitive. Manufacturer "maker" with model "maker X1" uses only the
        // model and gives "Maker X1". Manufacturer "maker" with model "X1" prefixes the
        // capitalized manufacturer and also gives "Maker X1".
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Null or empty input returns "". Only the first character is upper-cased and the rest is kept
     * as is, so "hello World" gives "Hello World".
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }


    /**
     * Returns true only after the clip has been set. A null activity, a null message or a missing
     * clipboard service returns false. The clip label is "text".
     */
    public static boolean copyToClipboard(Activity activity, String message) {
        if (activity == null || message == null) {
            return false;
        }

        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText("text", message);
        // 把数据集设置（复制）到剪贴板
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            return true;
        }

        return false;
    }

    // Base64 编码后再做 URL 解码
    public static String decodeConfigString() {
        try {
            // Takes the Base64 of the name-based UUID string built from ANDROID_ID, then
            // URL-decodes it, so any '+' in the Base64 output becomes a space. An empty UUID from
            // getAndroidIdUuid yields an empty result.
            String text = getAndroidIdUuid(AppHolder.getInstance());
            return URLDecoder.decode(
                    new String(Base64.encode(text.getBytes(), Base64.NO_WRAP)),
                    "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 设置 Miui 状态栏深色模式
     *
     * @param activity
     * @param dark
     */
    @SuppressWarnings("rawtypes")
    public static boolean setMiuiStatusBarDark(Activity activity, boolean dark) {
        // Reads MIUI's dark-mode flag value by reflection from
        // android.view.MiuiWindowManager$LayoutParams. It then calls the window's
        // setExtraFlags(value, mask) with that flag as the mask, setting the flag when dark is
        // true and clearing it otherwise. Where the class or method does not exist, the exception
        // is printed and false is returned.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            @SuppressWarnings("rawtypes")
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceSerial(Context context) {
        try {
            // Concatenates the serial and the ANDROID_ID with no separator. From API 26
            // Build.getSerial is used, which throws SecurityException without the phone-state
            // permission. That exception, like any other, makes the method return the fixed
            // all-zero string.
            String ANDROID_ID = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return android.os.Build.getSerial() + ANDROID_ID;
            } else {
                return android.os.Build.SERIAL + ANDROID_ID;
            }
        } catch (Exception e) {
            return "000000000000000";
        }
    }

    public static void setLightStatusBar(Activity activity) {
        // Acts only on API 23 and up. On MIUI it first sets MIUI's dark flag, then paints the bar
        // white and ORs SYSTEM_UI_FLAG_LIGHT_STATUS_BAR into the existing flags so that status
        // icons draw dark. Flags that were already set are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AndroidUtils.isMiui()) {
                AndroidUtils.setMiuiStatusBarDark(activity, true);
            }
            activity.getWindow().setStatusBarColor(Color.WHITE);
            View decor = activity.getWindow().getDecorView();
            int ui = decor.getSystemUiVisibility();
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(ui);
        }
    }


    public static String getUserAgent(Context activity) {
        // The app name and version prefix are fixed; only the OS release and the model in
        // parentheses come from the device.
        return "LiveApp/2.1.6 Android/" + Build.VERSION.RELEASE + " (" + Build.MODEL + ")";
    }

    public static void setFullScreenStatusBar(Window window) {
        if (window == null) {
            return;
        }

        // On API 21 and up the layout extends under the status bar through LAYOUT_FULLSCREEN with
        // LAYOUT_STABLE, ORed into the existing flags. The window draws system bar backgrounds,
        // and the bar is made transparent. On API 19 and 20 only the translucent-status flag is
        // added, and below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Performs the same steps as setFullScreenStatusBar, including returning at once for a null
     * window.
     */
    public static void setTransparentStatusBar(Window window) {
        if (window == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static int getStatusBarHeight() {
        // Reads the framework status_bar_height dimen from the application resources, so no
        // Context argument is needed.
        Resources res = AppHolder.getInstance().getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(resourceId);
    }

    /**
     * Builds a name-based (version 3, MD5) UUID from the ANDROID_ID's UTF-8 bytes, so the same ID
     * always gives the same UUID. A null ID throws NullPointerException at getBytes, which is
     * caught and leaves the empty string.
     */
    public static String getAndroidIdUuid(Context context) {
        String uuid = "";
        try {

            uuid = UUID.nameUUIDFromBytes(
                    Settings.Secure.getString(
                            context.getContentResolver(), Settings.Secure.ANDROID_ID)
                            .getBytes("utf8"))
                    .toString();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uuid;
    }
}
