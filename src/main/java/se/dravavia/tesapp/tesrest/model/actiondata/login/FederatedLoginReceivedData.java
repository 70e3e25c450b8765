/*
 * Holds the login response fields kept for a federated login, filled by
 * FederatedLoginData.setReceivedData. A field added here needs a matching copy line there, or it
 * stays at its default.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.login;

import java.io.Serializable;
import java.util.List;

public class FederatedLoginReceivedData implements Serializable {
    public static final long serialVersionUID = 1L;
    public String status;
    /**
     * Null means the password does not expire, as in LoginReceivedData.
     */
    public Integer remainingPasswordDays;
    public String authorization;
    public String personnelID;
    public String personnelName;
    public int keyLockTimeout;
    public boolean pinCodeEnabled;
    public int timeToStoreFinishedVisits;
    public int lssGracePeriod;
    public String timeZone;
    public List<String> features;
    public List<DepartmentReceivedData> departments;
    public List<AppParameters> appParameters;
    public String tesVersion;
    public boolean autoUpgrade;
    public String requiredAppUrlAndroid;
    public String requiredAppVersionAndroid;
}
