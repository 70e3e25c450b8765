package se.dravavia.tesapp.data.models;

/**
 * How a lock action ended; LockHistory stores its ordinal as LockActionFailCode.
 */
public enum LockEventInfo {
    NONE,
    TIMED_OUT,
    COMMUNICATION_ERROR
}
