/*
 * Declares the root MELoginRequest with no fields of its own. Its nested interfaces define the
 * phone, version and device-setting values that an implementer supplies as strings.
 */
package se.dravavia.android.network.outgoing.payload.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(name = "MELoginRequest")
@Default
public final class LoginRequest {

    /**
     * Read-only views whose implementers provide every value as a string.
     */
    public interface PhoneInfo {
        String getDeviceId();
        String getManufacturer();
        String getModel();
        String getSimOperatorName();
        String getSimSerialNumber();
    }

    public interface VersionInfo {
        String getSystemVersion();
        String getApplicationVersion();
    }

    public interface DeviceSettings {
        String getPhoneNumber();

        String getPhoneName();

        String getPrimaryAddress();

        String getSecondaryAddress();
    }
}
