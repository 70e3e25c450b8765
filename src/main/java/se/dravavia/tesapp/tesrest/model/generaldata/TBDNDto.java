/*
 * Plain holder pairing a TBDN string with its key.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

public class TBDNDto {
    public String tbdn;
    public String key;
}
