/*
 * Tests the calls the app makes before logging in: checking a server, reading its external
 * authentication setting and its DM80 API version, the errors for an unreachable or malformed
 * address, and registering a phone. Each call takes an address, a transport and a flag and returns
 * an Rx stream. The tests block on those streams with a timeout, so a silent server fails the test
 * instead of hanging it.
 */
package se.dravavia.tesapp.tesrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.tesapp.tesrest.model.actiondata.connection.CheckConnectionReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.connection.ExternalAuthReceivedData;
import se.dravavia.tesapp.tesrest.tes.UrlUtil;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;

@RunWith(RobolectricTestRunner.class)
public class PreLoginTest extends RestTest {

    @Test
    public void checksTheServerBeforeLogin() {
        String address = address(server);
        // The server state is set before the calls, so the answers can be compared with these
        // values.
        server.state.networkType = "WIFI";
        server.state.externalAuth = true;

        // The result is cast to CheckConnectionReceivedData to read the network type the server
        // reported.
        CheckConnectionReceivedData ping = (CheckConnectionReceivedData) handler.checkConnection(address, Connection.Transport.DEFAULT, false)
                .timeout(30, TimeUnit.SECONDS).blockingGet();
        assertEquals("WIFI", ping.networkType);

        ExternalAuthReceivedData auth = handler.getExternalAuthSetting(address, Connection.Transport.DEFAULT, false)
                .timeout(30, TimeUnit.SECONDS).blockingGet();
        assertTrue(auth.isExternalAuth);
        assertEquals("https://sso.example/tes", auth.signOnServiceLocation);
    }

    @Test
    public void dm80ApiVersionCompletesAfterOneAnswer() {
        server.state.dm80ApiVersion = 2;
        // toList only ends when the version stream completes
        assertEquals(Collections.singletonList(2), handler.getDm80ApiVersion(address(server), Connection.Transport.DEFAULT, false)
                .toList().timeout(30, TimeUnit.SECONDS).blockingGet());
    }

    @Test
    public void unreachableOrInvalidAddressGivesAnError() {
        // The port is read before the server closes, so the address points at a port where nothing
        // listens and the call fails with an IOException.
        int port = server.port();
        server.close();
        Throwable unreachable = handler.checkConnection(UrlUtil.createCompleteAddress("127.0.0.1", String.valueOf(port)), Connection.Transport.DEFAULT, false)
                .timeout(30, TimeUnit.SECONDS).ignoreElement().blockingGet();
        assertTrue(String.valueOf(unreachable), unreachable instanceof java.io.IOException);

        // The host contains spaces and cannot form a base URL, so the call fails with
        // BaseUrlInvalidException instead of a network error.
        Throwable invalid = handler.getExternalAuthSetting(UrlUtil.createCompleteAddress("not a host", "10000"), Connection.Transport.DEFAULT, false)
                .ignoreElement().blockingGet();
        assertTrue(invalid instanceof Connection.BaseUrlInvalidException);
    }

    @Test
    public void registersThePhone() throws Exception {
        // registerPhone gives nothing to wait on, so the test polls the phones the server has
        // recorded.
        handler.registerPhone(address(server), Connection.Transport.DEFAULT, "+46701234567");
        await("the phone registration", () -> server.state.phones.contains("+46701234567"));
    }
}
