/*
 * Holds the upgrade fields a login error can carry: auto-upgrade flag, TES version, and the
 * required Android app URL and version.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.login;

public class LoginError {
    public boolean autoUpgrade;
    public String tesVersion;
    public String requiredAppUrlAndroid;
    public String requiredAppVersionAndroid;
}
