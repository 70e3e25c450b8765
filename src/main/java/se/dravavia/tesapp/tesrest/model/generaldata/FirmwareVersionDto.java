/*
 * Firmware version with its data, both lengths and a checksum, all kept as Strings.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

public class FirmwareVersionDto {

    public String version;
    public String data;
    public String dataLength;
    public String decodedDataLength;
    public String checksum;

}
