/*
 * Holds the three text fields that a password-change error carries.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.login;

public class ChangePasswordError {
    public String message;
    public String errorMessage;
    public String result;
}
