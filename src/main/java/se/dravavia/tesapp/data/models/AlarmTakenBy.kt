/*
 * Holds a nullable alarmId and a nullable takenBy; as a plain class it compares by identity.
 */
package se.dravavia.tesapp.data.models

class AlarmTakenBy (
    val alarmId: String?,
    val takenBy: String?
)
