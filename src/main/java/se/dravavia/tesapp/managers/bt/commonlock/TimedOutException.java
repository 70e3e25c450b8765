/*
 * A lock exception built with the fixed code 135, whose message reports a time.
 */
package se.dravavia.tesapp.managers.bt.commonlock;

import java.util.Calendar;

public class TimedOutException extends LockException {

    public TimedOutException() {
        super(135);
    }

    @Override
    public String getMessage() {
        // The time is read on each getMessage call, not when the exception was created.
        return "Timed out at " + Calendar.getInstance().getTime().toString();
    }
}
