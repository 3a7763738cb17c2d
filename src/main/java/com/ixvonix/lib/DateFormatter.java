/*
 * Formats epoch milliseconds with a new SimpleDateFormat on each call, using the default time zone
 * and US digits. Style 2 gives year-month-day only; any other style adds hours, minutes and
 * seconds on a 24-hour clock.
 */
package com.ixvonix.lib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats a time: style 2 the day, others the day and the time. */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(long millis, int style) {
        String pattern = style == 2 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss";
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
