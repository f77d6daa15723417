package app.util;

/**
 * Text helpers for socket strings and web links.
 */
public class TextFormatter {

    /**
     * The query that a web page of the app gets to know the user: "?useridx=7&token=pwd&index=0".
     */
    public static String buildAdParams(int userIdx, String password, int index) {
        return "?useridx=" + userIdx + "&token=" + android.net.Uri.encode(password) + "&index=" + index;
    }

    /** The number with one decimal: 1.5 gives "1.5", 2 gives "2.0". */
    public static String formatOneDecimal(float value) {
        return String.format(java.util.Locale.US, "%.1f", value);
    }

    public static String buildAuthQuery(int userIdx, String password, int index) {
        return buildAdParams(userIdx, password, index);
    }

    /** A C string from the socket: the bytes up to the first NUL, in the platform charset. */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end);
    }

    /** The text before its first NUL, trimmed; null gives "". */
    public static String stripWhitespace(String text) {
        if (text == null) {
            return "";
        }
        int nul = text.indexOf('\0');
        return (nul < 0 ? text : text.substring(0, nul)).trim();
    }

    /** The text without control characters (NUL, line breaks, tabs ...), trimmed; null gives "". */
    public static String stripSpecialMarks(String text) {
        return text == null ? "" : text.replaceAll("\\p{Cntrl}", "").trim();
    }

    /** A user name to register: 4 to 20 letters, digits or underscores. */
    public static boolean isValidUsername(String text) {
        return text.matches("[A-Za-z0-9_]{4,20}");
    }

    /** Letters and digits only, at least one. */
    public static boolean isAlphanumeric(String text) {
        return text.matches("[A-Za-z0-9]+");
    }

    public static boolean isValidEmail(String text) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** The address with an http or https scheme changed to rtmp, as the live engine pushes; others as they are. */
    public static String toRtmpUrl(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("https://")) {
            return "rtmp://" + url.substring("https://".length());
        }
        if (url.startsWith("http://")) {
            return "rtmp://" + url.substring("http://".length());
        }
        return url;
    }
}
