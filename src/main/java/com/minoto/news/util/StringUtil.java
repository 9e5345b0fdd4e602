package com.minoto.news.util;

import android.os.SystemClock;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * String and number formatting.
 */
public class StringUtil {
    private static final long FAST_CLICK_MS = 800;
    private static long lastClickTime;

    /**
     * An amount string with exactly two decimals, e.g. "12.5" gives "12.50".
     */
    public static String getDFString(String amount) {
        return numFormat2(Double.parseDouble(amount));
    }

    /**
     * Two decimals, rounded half up, no grouping: 123.456 gives "123.46".
     */
    public static String numFormat2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The last segment of a path.
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * A card number in groups of four, "6222 0212 3456 7890"; null gives "".
     */
    public static String formatCardNumber(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        String plain = cardNo.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(plain.charAt(i));
        }
        return sb.toString();
    }

    /**
     * value with `decimals` decimals (half up) and its integer digits grouped by groupSize with
     * mark: (1234567.5, ",", 3, 2) gives "1,234,567.50".
     */
    public static String formatNumberWithMarkSplit(double value, String mark, int groupSize, int decimals) {
        String plain = BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
        String sign = plain.startsWith("-") ? "-" : "";
        if (!sign.isEmpty()) {
            plain = plain.substring(1);
        }
        int dot = plain.indexOf('.');
        String integer = dot < 0 ? plain : plain.substring(0, dot);
        String fraction = dot < 0 ? "" : plain.substring(dot);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < integer.length(); i++) {
            if (i > 0 && (integer.length() - i) % groupSize == 0) {
                sb.append(mark);
            }
            sb.append(integer.charAt(i));
        }
        return sign + sb + fraction;
    }

    /**
     * True when called again within FAST_CLICK_MS of the previous accepted call.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime > 0 && now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
