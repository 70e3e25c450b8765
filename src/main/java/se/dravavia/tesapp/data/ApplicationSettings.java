package se.dravavia.tesapp.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;


import se.dravavia.android.network.outgoing.payload.requests.LoginRequest;
import se.dravavia.tesapp.tesrest.model.actiondata.connection.ExternalAuthReceivedData;
import se.dravavia.tesapp.tesrest.tes.UrlUtil;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;

/**
 * Device settings, all kept in the SharedPreferences file named by SHARED_PREF. Writes use
 * apply(), so new values can be read at once but reach disk later.
 */
public final class ApplicationSettings extends SharedPrefObject implements LoginRequest.DeviceSettings {
    public static final String SHARED_PREF = "DEVICE_SHARED_PREF";
    public static final String PHONE_NAME = "PHONE_NAME";
    public static final String PHONE_NBR = "PHONE_NBR";

    public static final String SIGN_ON_SERVICE_LOCATION = "SIGN_ON_SERVICE_LOCATION";

    /**
     * Used for both the primary and the secondary port when none has been stored.
     */
    public static final int DEFAULT_PORT = 10000;

    public static final String INITIALIZED = "INITIALIZED";

    public static final String IS_FEDERATED_AUTH = "IS_FEDERATED_AUTH";

    public ApplicationSettings(Context context) {
        super(context, SHARED_PREF);
    }

    /**
     * Returns the primary address of the connection used for the device. If not set returns and
     * empty String.
     *
     * @return primary address
     */
    @Override
    public String getPrimaryAddress() {
        return getStringOrEmpty("PRIMARY_ADDRESS");
    }

    /**
     * Returns the secondary address of the connection used for the device. If not set returns and
     * empty String.
     *
     * @return secondary address
     */
    @Override
    public String getSecondaryAddress() {
        return getStringOrEmpty("SECONDARY_ADDRESS");
    }

    /**
     * Returns the primary address and port as a complete address. If not set, returns and empty
     * String.
     */
    public String getFullPrimaryAddress() {
        String host = getPrimaryAddress();
        int port = getPrimaryPort();

        // The port always has a value (at least DEFAULT_PORT), so an empty host must return ""
        // here. Otherwise a port alone would produce an address.
        if (TextUtils.isEmpty(host)) {
            return "";
        }

        return UrlUtil.createCompleteAddress(host, String.valueOf(port));
    }

    /**
     * Returns the secondary address and port as a complete address. If not set, returns and empty
     * String.
     */
    public String getFullSecondaryAddress() {
        String host = getSecondaryAddress();
        int port = getSecondaryPort();

        if (TextUtils.isEmpty(host)) {
            return "";
        }

        return UrlUtil.createCompleteAddress(host, String.valueOf(port));
    }

    /**
     * Returns the phone number written on the tablet. If not set returns and
     * empty String.
     *
     * @return phone number if set, else and empty String.
     */
    @Override
    public String getPhoneNumber() {
        return getStringOrEmpty(PHONE_NBR);
    }

    /**
     * Returns the phone name written on the tablet. If not set returns and
     * empty String.
     *
     * @return phone name if set, else and empty String.
     */
    @Override
    public String getPhoneName() {
        return getStringOrEmpty(PHONE_NAME);
    }

    public String getSignOnServiceLocation() {
        return mPreferences.getString(SIGN_ON_SERVICE_LOCATION, "");
    }

    /**
     * Returns the security code for the phone
     *
     * @return PhoneSecurityCode if set, else "NO_CODE".
     */
    public String getPhoneSecurityCode() {
        // Unlike the other string getters, an unset code gives "NO_CODE", not an empty string.
        return mPreferences.getString("PHONE_SECURITY_CODE", "NO_CODE");
    }

    /**
     * Returns the port to use for the primary connection address.
     *
     * @return primary port.
     */
    public int getPrimaryPort() {
        return mPreferences.getInt("PRIMARY_PORT", DEFAULT_PORT);
    }

    /**
     * @return The transport to use for the primary connection if it's been set, default
     * otherwise.
     */
    public Connection.Transport getPrimaryTransport() {
        String value = getStringOrEmpty("PRIMARY_TRANSPORT");

        if (TextUtils.isEmpty(value)) {
            return Connection.Transport.DEFAULT;
        }

        // The value was stored with name() in setPreConfig. valueOf throws
        // IllegalArgumentException if no constant has that name, so renaming a Transport constant
        // breaks settings that are already saved.
        return Connection.Transport.valueOf(value);
    }

    /**
     * Returns the port to use for the secondary connection address.
     *
     * @return secondary port.
     */
    public int getSecondaryPort() {
        return mPreferences.getInt("SECONDARY_PORT", DEFAULT_PORT);
    }

    /**
     * @return The transport to use for the secondary connection if it's been set, default
     * otherwise.
     */
    public Connection.Transport getSecondaryTransport() {
        String value = getStringOrEmpty("SECONDARY_TRANSPORT");

        if (TextUtils.isEmpty(value)) {
            return Connection.Transport.DEFAULT;
        }

        return Connection.Transport.valueOf(value);
    }

    /**
     * Indicates if a shutdown intent have been received.
     *
     * @return true if shutdown intent received, default false.
     */
    public boolean isShutdown() {
        return mPreferences.getBoolean("SHUTDOWN", false);
    }

    /**
     * Sets the flag for received shutdown intent.
     */
    public void setShutdownIntentReceived(boolean shutdown) {
        // The flag is persisted, so it stays set across restarts until it is written back as
        // false.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("SHUTDOWN", shutdown);
        editor.apply();
    }

    /**
     * Sets all the connection related settings for the tablet and marks the device as
     * configured.
     */
    public void setConnectionSettings(String phoneName, String phoneNumber, String primaryAddress,
                                      int primaryPort, Connection.Transport primaryTransport, String secondaryAddress, int secondaryPort,
                                      Connection.Transport secondaryTransport) {
        // setPreConfig stores every field, sets DEVICE_CONFIGURED and notifies SettingsUtil. The
        // write below applies the same flag again in its own editor.
        setPreConfig(
                phoneName,
                phoneNumber,
                primaryAddress,
                primaryPort,
                primaryTransport,
                secondaryAddress,
                secondaryPort,
                secondaryTransport
        );

        //Set configured to true
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("DEVICE_CONFIGURED", true);
        editor.apply();
    }

    //Set external auth settings (sign on service location)
    public void setExternalAuthConfig(ExternalAuthReceivedData externalAuthReceivedData, boolean forceDisableFederatedAuth) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Federated auth is on only if the received data reports external auth and it is not
        // force-disabled. The sign-on location is stored either way, so isFederatedAuth, not a
        // non-empty location, decides. externalAuthReceivedData must not be null.
        editor.putBoolean(IS_FEDERATED_AUTH, !forceDisableFederatedAuth && externalAuthReceivedData.isExternalAuth);
        editor.putString(SIGN_ON_SERVICE_LOCATION, externalAuthReceivedData.signOnServiceLocation);
        editor.apply();
    }

    /**
     * Sets the phone number and phone name on the device
     */
    public void setPhoneNumberAndName(String phoneNumber, String phoneName) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PHONE_NBR, phoneNumber);
        editor.putString(PHONE_NAME, phoneName);
        editor.apply();
    }

    /**
     * Sets the phones security code
     *
     */
    public void setPhoneSecurityCode(String securityCode) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("PHONE_SECURITY_CODE", securityCode);
        editor.apply();
    }

    /**
     * Preconfigures tablet settings and marks the device as configured.
     */
    public void setPreConfig(String phoneName, String phoneNumber, String primaryAddress,
                             int primaryPort, Connection.Transport primaryTransport, String secondaryAddress, int secondaryPort,
                             Connection.Transport secondaryTransport) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PHONE_NAME, phoneName);
        editor.putString(PHONE_NBR, phoneNumber);

        editor.putString("PRIMARY_ADDRESS", primaryAddress);
        editor.putInt("PRIMARY_PORT", primaryPort);
        // name() throws NullPointerException for a null transport. The stored text must round-trip
        // through Transport.valueOf.
        editor.putString("PRIMARY_TRANSPORT", primaryTransport.name());

        editor.putString("SECONDARY_ADDRESS", secondaryAddress);
        editor.putInt("SECONDARY_PORT", secondaryPort);
        editor.putString("SECONDARY_TRANSPORT", secondaryTransport.name());

        //Set configured to true
        editor.putBoolean("DEVICE_CONFIGURED", true);

        // All fields go through one editor, so they are applied together rather than one by one.
        editor.apply();

        // This runs after apply(), so reads made while handling the change already see the new
        // values.
        SettingsUtil.onSettingsChanged(this);
    }

    /**
     * Indicates if the device is already configured with the TES server.
     *
     * @return true if device is configured, false otherwise.
     */
    public boolean isConfigured() {
        // Separate from INITIALIZED. This flag is set whenever connection settings are stored,
        // while INITIALIZED is set only by setInitialized().
        return mPreferences.getBoolean("DEVICE_CONFIGURED", false);
    }

    /**
     * Indicates if the setup has been completed successfully.
     *
     * @return true if setup complete.
     */
    public boolean isInitialized() {
        return mPreferences.getBoolean(INITIALIZED, false);
    }

    public void setInitialized() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(INITIALIZED, true);
        editor.apply();
    }

    /**
     * The value is boxed from getBoolean's primitive result, so it is never null. It is false when
     * unset.
     */
    public Boolean isFederatedAuth() {
        return mPreferences.getBoolean(IS_FEDERATED_AUTH, false);
    }

    /**
     * Indicates if actions should be sorted by subcategory
     *
     * @return true if should sort actions by subcategory
     */
    public boolean getSortBySubCategory() {
        return mPreferences.getBoolean("SORT_ACTIONS_BY_SUBCAT", false);
    }

    /**
     * Should be used by the UI to indicate if actions should be sorted by subcategory.
     *
     * @param sort true if actions should be sorted by subcategory, else false.
     */
    public void setSortBySubCategory(boolean sort) {
        edit("SORT_ACTIONS_BY_SUBCAT", sort);
    }

    /**
     * Indicates if visit time should be shown in action view
     *
     * @return true if visit time should be shown, else false.
     */
    public boolean getShowVisitTime() {
        // Defaults to true, unlike the sort flag, which defaults to false.
        return mPreferences.getBoolean("SHOW_VISIT_TIME", true);
    }

    /**
     * Should be used by the UI to indicate if visit time should be shown
     *
     * @param showVisitTime true if should be shown, else false.
     */
    public void setShowVisitTime(boolean showVisitTime) {
        edit("SHOW_VISIT_TIME", showVisitTime);
    }
}
