/*
 * Holds a status flag and a takenBy name; status defaults to false.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

public class AlarmAcceptDto {
    public boolean status;
    public String takenBy;
}
