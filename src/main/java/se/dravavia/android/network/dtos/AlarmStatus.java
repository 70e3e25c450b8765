/*
 * Names the fixed set of states an alarm status value can take, one enum constant per state.
 */
package se.dravavia.android.network.dtos;

public enum AlarmStatus {
    Unhandled,
    Accepted,
    AcceptedByPresence,
    Rejected,
    Assigned,
    Revoked,
    CallAnswered,
    CallFinished,
    Completed,
    CompletedByTimeout,
    Monitored,
    CallFailed,
    EmergencyAck,
    IPACSCallFinished
}
