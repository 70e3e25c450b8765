/*
 * Holds what the client sends to log in: credentials and security code, OS, phone, SIM and device
 * details, app type, and the two-factor value and type.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.login;

import java.io.Serializable;

public class LoginSentData implements Serializable {
    public static final long serialVersionUID = 1L;
    public String username;
    public String password;
    public String securityCode;
    public String osVersion;
    public String phoneNumber;
    public String phoneModel;
    public String phoneName;
    public String manufacturer;
    public String simCardOperator;
    public String imsi;
    public String appType;
    public String twoFactor;
    public String twoFactorType;
    public String deviceId;
}
