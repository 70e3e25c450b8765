/*
 * Tells whether authentication is external and gives the sign-on service location.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.connection;

public class ExternalAuthReceivedData {
    public boolean isExternalAuth;
    public String signOnServiceLocation;
}
