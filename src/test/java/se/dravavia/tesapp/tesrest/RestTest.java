package se.dravavia.tesapp.tesrest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginSentData;
import se.dravavia.tesapp.tesrest.tes.UrlUtil;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.tesserver.TesServer;

/**
 * Starts the stand-in TES server and a ServerHandler as RestComponent.Initializer creates it; the
 * app reaches the server through the address ApplicationSettings gives (host and port).
 */
public abstract class RestTest {
    public static final String USER_AGENT = "TES app test";

    public Application app;
    public TesServer server;
    public ServerHandler handler;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TesServer.start();
        handler = newServerHandler();
    }

    @After
    public void stopServer() {
        handler.finalCleanUp();
        server.close();
        RxJavaPlugins.reset();
    }

    public ServerHandler newServerHandler() {
        return RestComponent.Initializer.init((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE), USER_AGENT, app)
                .getServerHandler();
    }

    /** The address as ApplicationSettings.getFullPrimaryAddress() gives it for PRIMARY_ADDRESS 127.0.0.1 and the server's port. */
    public static String address(TesServer server) {
        return UrlUtil.createCompleteAddress("127.0.0.1", String.valueOf(server.port()));
    }

    public static List<ConnectionConfiguration> configurations(TesServer... servers) {
        List<ConnectionConfiguration> configurations = new ArrayList<>();
        for (TesServer server : servers) {
            configurations.add(new ConnectionConfiguration(address(server), USER_AGENT, Connection.Transport.DEFAULT, false));
        }
        return configurations;
    }

    public static LoginSentData credentials(String username, String password) {
        LoginSentData data = new LoginSentData();
        data.username = username;
        data.password = password;
        return data;
    }

    /** Waits up to ten seconds for the condition, running the main looper meanwhile. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
