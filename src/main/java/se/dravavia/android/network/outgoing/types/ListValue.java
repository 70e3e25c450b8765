/*
 * Holds the string keys that identify value lists. Some constant names differ from their values,
 * for example SERVICES maps to SERVICELIST.
 */
package se.dravavia.android.network.outgoing.types;

public class ListValue {
    public static final String ACTIVITY_TYPE = "ACTIVITY_TYPE";
    public static final String SERVICES = "SERVICELIST";
    public static final String VISIT_NAME = "VISIT_NAME";
    public static final String VISIT_EXCEPT_MISSED = "VISITEXCEPT_MISSED";
    public static final String VISIT_EXCEPT_CANCEL = "VISITEXCEPT_CANCEL";
    public static final String ALARM_REASON = "ALARM_REASON";
    public static final String LSS_WORK_TYPE = "WORKTYPELIST";
}
