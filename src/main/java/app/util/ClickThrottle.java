/*
 * Reports a click as too rapid when it falls within the interval of the last accepted click, using
 * one static timestamp shared by every caller.
 */
package app.util;

public class ClickThrottle {

    private static long lastClickTime;

    public static boolean isRapidClick() {
        return isRapidClickWithin(600L);
    }

    public static boolean isRapidClickWithin(long interval) {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) < interval) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
