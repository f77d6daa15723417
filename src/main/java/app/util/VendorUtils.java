/*
 * Checks the device manufacturer against fixed names. isMiuiLikeVendor needs API 23 or later and
 * one of five listed names. The HTC constant is left out of that check and is tested only by
 * isHtcVendor.
 */
package app.util;

import android.os.Build;

public class VendorUtils {

    private static final String MANUFACTURER_XIAOMI = "Xiaomi";

    private static final String MANUFACTURER_HUAWEI = "HUAWEI";

    private static final String MANUFACTURER_SAMSUNG = "SAMSUNG";

    private static final String MANUFACTURER_LG = "LGE";

    private static final String MANUFACTURER_HTC = "HTC";

    private static final String MANUFACTURER_GOOGLE = "Google";

    @SuppressWarnings("unused")
    public static boolean isMiuiLikeVendor() {
        String manufacturer = Build.MANUFACTURER;
        // equalsIgnoreCase makes "xiaomi" and "XIAOMI" both match, and a null MANUFACTURER simply
        // yields false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (MANUFACTURER_XIAOMI.equalsIgnoreCase(manufacturer)
                || MANUFACTURER_HUAWEI.equalsIgnoreCase(manufacturer)
                || MANUFACTURER_SAMSUNG.equalsIgnoreCase(manufacturer)
                || MANUFACTURER_LG.equalsIgnoreCase(manufacturer)
                || MANUFACTURER_GOOGLE.equalsIgnoreCase(manufacturer));
    }

    @SuppressWarnings("unused")
    public static boolean isHtcVendor() {
        return MANUFACTURER_HTC.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
