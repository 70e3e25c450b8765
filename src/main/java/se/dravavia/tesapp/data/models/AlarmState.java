package se.dravavia.tesapp.data.models;

public enum AlarmState {
    /** Waiting for incoming alarm. */
    AWAITING,
    /** Waiting for user to accept incoming alarm. */
    ACCEPT,
    /** Waiting for user to report presence state. */
    PRESENCE,
    /** Waiting for user to report reason state. */
    REASON,
    /** Waiting for user to report action state. */
    ACTION,
    /** Waiting for user to report acknowledge state. */
    ACKNOWLEDGE;

    /**
     * True if this state is any of the arguments. With no arguments it returns false.
     */
    public boolean isEither(AlarmState... states) {
        for (AlarmState state : states) {
            if (this == state) {
                return true;
            }
        }

        return false;
    }
}
