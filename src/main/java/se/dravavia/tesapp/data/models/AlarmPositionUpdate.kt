/*
 * Holds an alarm's id, an indoor flag and an optional position text.
 */
package se.dravavia.tesapp.data.models

data class AlarmPositionUpdate(
    val alarmId: String,
    val isIndoor: Boolean,
    val alarmPosition: String?
)
