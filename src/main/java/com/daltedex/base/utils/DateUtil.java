/*
 * Formats the current date in the default time zone as year-month-day, with Locale.US so the
 * digits stay ASCII in every locale.
 */
package com.daltedex.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** Today's date, yyyy-MM-dd. */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
