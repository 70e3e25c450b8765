/*
 * Holds the Integer fields beepTechAlarm and beepVoiceAlarm, either of which may be null.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

public class RegisterDepartmentDto {

    public Integer beepTechAlarm;
    public Integer beepVoiceAlarm;

}
