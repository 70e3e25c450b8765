/*
 * Holds a network type and a health value, both kept as strings.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.connection;

public class CheckConnectionReceivedData {
    public String networkType;
    public String healthy;
}
