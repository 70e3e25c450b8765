package se.dravavia.tesapp.tesrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiManager;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.TestScheduler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;

import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.transport.LoggedInWithTransportConnectionState;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends RestTest {

    private ConnectionConfiguration over(Connection.Transport transport) {
        return new ConnectionConfiguration(address(server), USER_AGENT, transport, false);
    }

    @Test
    public void logsInOverTheRequestedWifiNetwork() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        TestScheduler clock = installClock();
        TestObserver<LoginReceivedData> login = handler.login(List.of(over(Connection.Transport.WIFI)), credentials("anna", "anna-pw"), false).test();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        await("the WiFi network request", () -> !connectivity.getNetworkCallbacks().isEmpty());

        Network wifi = ShadowNetwork.newInstance(7);
        for (ConnectivityManager.NetworkCallback callback : connectivity.getNetworkCallbacks()) {
            callback.onAvailable(wifi);
        }
        clock.advanceTimeBy(Connection.SOCKET_SETUP_DELAY_IN_SECONDS, TimeUnit.SECONDS);
        await("the login", login::isTerminated);

        login.assertValue(data -> "p-anna".equals(data.personnelID));
        await("the logged in connection", () -> handler.getDataForAllConnections().get(0) instanceof LoggedInWithTransportConnectionState);
        ShadowNetwork network = shadowOf(wifi);
        assertEquals(1, network.boundSocketCount());
    }

    @Test
    public void pushesSwitchBetweenWifiAndMobile() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        installClock(); // holds the login's network switch timers
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        handler.login(List.of(over(Connection.Transport.WIFI), over(Connection.Transport.MOBILE)), credentials("anna", "anna-pw"), false);
        await("both connections", () -> handler.mConnectionList.size() == 2);
        assertTrue(wifi.isWifiEnabled());

        handler.pushReceived(Connection.Transport.MOBILE);
        assertFalse(wifi.isWifiEnabled());

        handler.pushReceived(Connection.Transport.WIFI);
        assertTrue(wifi.isWifiEnabled());
    }
}
