/*
 * Carries a user id with the old and new password for a password change. The constructor sets all
 * three, and they stay public and mutable.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.login;

public class ChangePasswordSentData {
    public String userId;
    public String oldPassword;
    public String newPassword;

    public ChangePasswordSentData(String userId, String oldPassword, String newPassword) {
        this.userId = userId;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
