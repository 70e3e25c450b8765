/*
 * Checks that ApplicationSettings built on the Robolectric application context start empty, keep a
 * pre-configuration across instances and switch federated sign-on off when forced. Each test
 * creates its own ApplicationSettings from the same context. Values written through one instance
 * are expected to show up in an instance created later.
 */
package se.dravavia.tesapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.dravavia.tesapp.tesrest.model.actiondata.connection.ExternalAuthReceivedData;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;

@RunWith(RobolectricTestRunner.class)
public class ApplicationSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anUnconfiguredDeviceHasTheDefaults() {
        ApplicationSettings settings = new ApplicationSettings(context);

        // With nothing stored, the full address stays empty too instead of gaining a colon or a
        // trailing slash.
        assertEquals("", settings.getPrimaryAddress());
        assertEquals("", settings.getFullPrimaryAddress());
        // Even on an unconfigured device the secondary port falls back to the class default rather
        // than zero.
        assertEquals(ApplicationSettings.DEFAULT_PORT, settings.getSecondaryPort());
        assertEquals(Connection.Transport.DEFAULT, settings.getPrimaryTransport());
        assertFalse(settings.isConfigured());
    }

    @Test
    public void aPreConfigurationIsKeptAndGivesTheFullAddresses() {
        new ApplicationSettings(context).setPreConfig("Tablet 1", "0701", "127.0.0.1", 8443,
                Connection.Transport.WIFI, "10.0.0.2", 9443, Connection.Transport.MOBILE);
        // A fresh instance reads back what the throwaway instance above stored, so the assertions
        // cover persistence and not just fields in memory.
        ApplicationSettings settings = new ApplicationSettings(context);
        // Set after the pre-configuration, this name replaces Tablet 1, as the last assertion
        // shows.
        settings.setPhoneNumberAndName("0702", "Tablet 2");

        assertTrue(settings.isConfigured());
        assertEquals("127.0.0.1:8443/", settings.getFullPrimaryAddress());
        assertEquals("10.0.0.2:9443/", settings.getFullSecondaryAddress());
        assertEquals(Connection.Transport.MOBILE, settings.getSecondaryTransport());
        assertEquals("Tablet 2", settings.getPhoneName());
    }

    @Test
    public void externalAuthIsOnlyUsedWhenNotForcedOff() {
        ApplicationSettings settings = new ApplicationSettings(context);
        ExternalAuthReceivedData data = new ExternalAuthReceivedData();
        data.isExternalAuth = true;
        data.signOnServiceLocation = "https://idp.example/sso";

        settings.setExternalAuthConfig(data, false);
        assertTrue(settings.isFederatedAuth());
        assertEquals("https://idp.example/sso", settings.getSignOnServiceLocation());

        // The same data still says isExternalAuth is true, so only the second argument turns
        // federated auth off.
        settings.setExternalAuthConfig(data, true);
        assertFalse(settings.isFederatedAuth());
    }
}
