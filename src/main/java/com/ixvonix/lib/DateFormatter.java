package com.ixvonix.lib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats a time: style 1 the time of day, style 2 the day, others both. */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(long millis, int style) {
        String pattern = style == 1 ? "HH:mm:ss" : style == 2 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss";
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
