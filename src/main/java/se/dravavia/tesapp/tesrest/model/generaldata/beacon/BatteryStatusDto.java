/*
 * Pairs a beacon id with its battery level as an integer.
 */
package se.dravavia.tesapp.tesrest.model.generaldata.beacon;

public class BatteryStatusDto {
    public String beaconId;
    public int batteryLevel;
}
