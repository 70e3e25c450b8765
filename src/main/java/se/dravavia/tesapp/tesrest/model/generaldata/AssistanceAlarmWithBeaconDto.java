/*
 * Extends PersonalAlarmWithBeaconDto with an alarm code and an assistance type. A second
 * constructor copies the identity fields and beacons of an existing PersonalAlarmWithBeaconDto
 * into a new instance.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

import se.dravavia.tesapp.tesrest.model.generaldata.beacon.PersonalAlarmWithBeaconDto;

public class AssistanceAlarmWithBeaconDto extends PersonalAlarmWithBeaconDto {
    public String alarmCode;
    public int assistanceType;

    public AssistanceAlarmWithBeaconDto(String alarmCode, int assistanceType) {
        this.alarmCode = alarmCode;
        this.assistanceType = assistanceType;
    }


    /**
     * Prints username, name, personnelId, phoneNumber, alarmCode and assistanceType, but not
     * beacons.
     */
    @Override
    public String toString() {
        return "AssistanceAlarmWithBeaconDto{" +
                "username='" + username + '\'' +
                ", name='" + name + '\'' +
                ", personnelId='" + personnelId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", alarmCode=" + alarmCode +
                ", assistanceType=" + assistanceType +
                '}';
    }

    /**
     * Copies the beacons reference, not the list, and leaves alarmCode null and assistanceType 0;
     * a null paired throws NullPointerException.
     */
    public AssistanceAlarmWithBeaconDto(PersonalAlarmWithBeaconDto paired){
        this.username = paired.username;
        this.name = paired.name;
        this.personnelId = paired.personnelId;
        this.phoneNumber = paired.phoneNumber;
        this.beacons = paired.beacons;
    }
}
