/*
 * A secret for the lock at deviceAddress, with a needsChange flag that defaults to false.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

public class LockSecretDto {

    public String secret;
    public String deviceAddress;
    public boolean needsChange;
}
