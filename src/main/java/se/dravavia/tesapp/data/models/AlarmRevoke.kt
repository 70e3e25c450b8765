package se.dravavia.tesapp.data.models

/**
 * Alarm revoke model
 *
 */
class AlarmRevoke(
        // Alarm id
        val alarmId: String,
        val takenBy: String?
)
