package app.util;

import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Locale;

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

    /**
     * A count for the screen: below 1000 as it is, then whole thousands with "K" (12345 gives "12K"), from a
     * million on millions with two decimals and "M" (2345678 gives "2.34M").
     */
    public static String formatCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            return count / 1000 + "K";
        }
        return count / 10000 / 100.0F + "M";
    }

    /** The number with one decimal: 1.5 gives "1.5", 2 gives "2.0". */
    public static String formatOneDecimal(float value) {
        return String.format(java.util.Locale.US, "%.1f", value);
    }

    /** A count as the profile shows it: from 100000 on, in ten thousands with one decimal (123456 gives "12.3"). */
    public static String formatCompact(long value) {
        return value >= 100000 ? formatOneDecimal(value / 10000f) : String.valueOf(value);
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

    /** Every character outside ASCII as a \\uXXXX escape, so the text travels as ASCII. */
    public static String escapeUnicode(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c < 128) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ENGLISH, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /** The \\uXXXX escapes of escapeUnicode turned back into their characters. */
    public static String unescapeUnicode(String text) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            if (text.startsWith("\\u", i) && i + 6 <= text.length() && text.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
                sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(text.charAt(i++));
            }
        }
        return sb.toString();
    }

    /** The push address with the rtmp scheme: "http://host/app/key" gives "rtmp://host/app/key". */
    public static String toRtmpUrl(String url) {
        return url.replaceFirst("^[A-Za-z]+://", "rtmp://");
    }

    /** The query parameter of that name in a link, or null. */
    public static String getQueryParam(String url, String name) {
        return Uri.parse(url).getQueryParameter(name);
    }

    /** In "scale=1.5|type=3", split by the separator pattern, the value of the key; "" when absent. */
    public static String findParamValue(String separator, String key, String text) {
        for (String pair : text.split(separator)) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return "";
    }

    /** The value as a whole percent of the base: 5 of 20 gives "25". */
    public static String formatPercent(float value, float base) {
        return String.valueOf((int) (value * 100 / base));
    }

    /**
     * Shows the text in two styles: the characters before the split index in size1 (sp) and color1, the rest in
     * size2 and color2.
     */
    public static void setTwoColorText(TextView view, String text, int split, int size1, int color1, int size2, int color2) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(size1, true), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color1), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(size2, true), split, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color2), split, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }
}
