package com.minoto.news.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * VIP state from the expiry time the server reports.
 */
public class VIPUtil {
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /**
     * True only while vipExpireTime is in the future. Accepted: ISO-8601 date-times (with or
     * without fraction and offset), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" (expiring at its start)
     * and epoch seconds or milliseconds. Anything missing or unreadable is not VIP.
     */
    public static boolean isVIP(String vipExpireTime) {
        Date expire = parse(vipExpireTime);
        return expire != null && expire.after(new Date());
    }

    private static Date parse(String time) {
        if (TextUtil.isEmpty(time)) {
            return null;
        }
        String value = time.trim();
        if (value.matches("\\d{9,13}")) {
            long n = Long.parseLong(value);
            return new Date(value.length() > 10 ? n : n * 1000);
        }
        // "2025-01-01T10:00:00.123+08:00" -> "2025-01-01T10:00:00+0800"
        value = value.replaceFirst("\\.\\d+", "").replaceFirst("Z$", "+0000")
                .replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        for (String pattern : PATTERNS) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
            sdf.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = sdf.parse(value, position);
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }
}
