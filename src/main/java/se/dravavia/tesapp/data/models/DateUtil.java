package se.dravavia.tesapp.data.models;

import java.util.Date;

/**
 * Shift times are kept to the minute, so that equal times compare equal.
 */
public final class DateUtil {

    private DateUtil() {
    }

    public static Date withoutSeconds(Date date) {
        if (date == null) {
            return null;
        }
        return new Date(date.getTime() - Math.floorMod(date.getTime(), 60_000L));
    }
}
