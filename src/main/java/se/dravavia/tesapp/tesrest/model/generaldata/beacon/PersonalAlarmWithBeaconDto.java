/*
 * Holds a person's identity and contact fields with a list of beacon strings.
 */
package se.dravavia.tesapp.tesrest.model.generaldata.beacon;

import java.util.List;

public class PersonalAlarmWithBeaconDto {
    public String username;
    public String name;
    public String personnelId;
    public String phoneNumber;
    public List<String> beacons;
}
