package com.dorbevex.android.internal.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats of the SDK's server: dates as "yyyy-MM-dd", instants as
 * "yyyy-MM-dd'T'HH:mm:ss.SSSZ" in UTC, e.g. "2017-03-01T08:30:00.000+0000".
 */
public class DateUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String DATE_TIME_FORMAT_NO_MILLIS = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * The date in the device's time zone; null gives null.
     */
    public String convertDateToString(Date date) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    public String convertDateTimeToString(Date date) {
        if (date == null) {
            return null;
        }
        return utc(DATE_TIME_FORMAT).format(date);
    }

    /**
     * Reads an instant with or without milliseconds, whose zone is "Z", "+01:00" or "+0100".
     * Returns null when the text is not such an instant.
     */
    public Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        if (value.endsWith("Z")) {
            value = value.substring(0, value.length() - 1) + "+0000";
        } else if (value.length() > 6 && value.charAt(value.length() - 3) == ':') {
            value = value.substring(0, value.length() - 3) + value.substring(value.length() - 2);
        }
        String pattern = value.indexOf('.') > 0 ? DATE_TIME_FORMAT : DATE_TIME_FORMAT_NO_MILLIS;
        try {
            return utc(pattern).parse(value);
        } catch (ParseException e) {
            Ln.e(DateUtils.class.getSimpleName(), "Cannot parse date " + text);
            return null;
        }
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
