/*
 * Pairs the login request with a reduced copy of the login response. setReceivedData builds a new
 * FederatedLoginReceivedData and copies a subset of fields from LoginReceivedData; fields such as
 * two-factor, DM80 and reminder settings are not copied.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.login;

import java.io.Serializable;

public class FederatedLoginData implements Serializable {
    public static final long serialVersionUID = 1L;
    public LoginSentData sentData;
    public FederatedLoginReceivedData receivedData;

    /**
     * A null argument throws NullPointerException on the first field read, and by then
     * receivedData has already been replaced by an empty object.
     */
    public void setReceivedData(LoginReceivedData data) {
        // Each call replaces any earlier received data. The lists are assigned by reference, so
        // later changes to the source lists also show here.
        receivedData = new FederatedLoginReceivedData();

        receivedData.status = data.status;
        receivedData.remainingPasswordDays = data.remainingPasswordDays;
        receivedData.authorization = data.authorization;
        receivedData.personnelID = data.personnelID;
        receivedData.personnelName = data.personnelName;
        receivedData.keyLockTimeout = data.keyLockTimeout;
        receivedData.pinCodeEnabled = data.pinCodeEnabled;
        receivedData.timeToStoreFinishedVisits = data.timeToStoreFinishedVisits;
        receivedData.lssGracePeriod = data.lssGracePeriod;
        receivedData.timeZone = data.timeZone;
        receivedData.features = data.features;
        receivedData.departments = data.departments;
        receivedData.appParameters = data.appParameters;
        receivedData.autoUpgrade = data.autoUpgrade;
        receivedData.requiredAppUrlAndroid = data.requiredAppUrlAndroid;
        receivedData.requiredAppVersionAndroid = data.requiredAppVersionAndroid;
        receivedData.tesVersion = data.tesVersion;
    }
}
