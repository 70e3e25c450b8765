/*
 * Truncates a Date to whole minutes in the device's default time zone and passes null through.
 */
package se.dravavia.tesapp.data.models;

import java.util.Calendar;
import java.util.Date;

/**
 * Shift times are kept to the minute.
 */
public final class DateUtils {
    private DateUtils() {
    }

    public static Date withoutSeconds(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // For example, 10:42:37.512 becomes 10:42:00.000, with minutes and larger fields
        // untouched.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
