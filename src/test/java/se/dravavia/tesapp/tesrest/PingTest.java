package se.dravavia.tesapp.tesrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import se.dravavia.tesapp.tesrest.model.actiondata.connection.CheckConnectionReceivedData;

@RunWith(RobolectricTestRunner.class)
public class PingTest extends RestTest {

    @Test
    public void scheduledPingFeedsTheListenerWithTheAlarms() throws Exception {
        startSession("anna", "anna-pw");
        List<String> alarms = new ArrayList<>();
        List<String> uuids = new ArrayList<>();
        handler.setSchedulePingListener((list, dm80Uuid) -> {
            alarms.addAll(list.stream().map(alarm -> alarm.alarmId).collect(Collectors.toList()));
            uuids.add(dm80Uuid);
        });

        handler.pingFromScheduleDm80().test().awaitDone(10, TimeUnit.SECONDS).assertComplete();

        assertEquals(List.of("a-1", "a-2"), alarms);
        assertEquals(List.of(server.state.dm80Uuid), uuids);
    }

    @Test
    public void v2AndPushedPingsAnswerTheConnectionCheck() throws Exception {
        startSession("anna", "anna-pw");

        handler.pingV2AllDm80s().test().awaitDone(10, TimeUnit.SECONDS).assertValueCount(1);
        CheckConnectionReceivedData pushed = handler.pingFromPushDm80(server.state.dm80Uuid)
                .timeout(10, TimeUnit.SECONDS).blockingGet();

        assertEquals("OK", pushed.healthy);
        assertEquals(1, received("GET /v2/dm80ping"));
        assertEquals(1, received("GET /v3/dm80pingPushed"));
    }

    @Test
    public void pingsFallBackToOlderVersionsOn404() throws Exception {
        server.state.dm80ApiVersion = 1;
        startSession("anna", "anna-pw");

        handler.pingFromScheduleDm80().test().awaitDone(10, TimeUnit.SECONDS);
        await("the v1 ping after v3 and v2", () -> received("GET /dm80ping") == 1);
        assertEquals(1, received("GET /v2/dm80ping"));

        handler.pingFromPushDm80(server.state.dm80Uuid).test().awaitDone(10, TimeUnit.SECONDS);
        await("the v1 ping after the pushed one", () -> received("GET /dm80ping") == 2);

        handler.pingV2AllDm80s().test().awaitDone(10, TimeUnit.SECONDS);
        await("the v1 ping after v2", () -> received("GET /dm80ping") == 3);
        assertEquals(0, handler.mAlarmConnectionMonitor.mFailCount);
    }

    @Test
    public void theListenerHearsOfSuccessesAndRepeatedFailures() throws Exception {
        startSession("anna", "anna-pw");
        handler.pingV2AllDm80s().test().awaitDone(10, TimeUnit.SECONDS);
        await("the success", () -> connected.equals(List.of(true)));

        server.state.available = false;
        for (int ping = 1; ping <= 3; ping++) {
            handler.pingV2AllDm80s().test().awaitDone(10, TimeUnit.SECONDS);
        }
        await("the failure after three failed pings", () -> connected.equals(List.of(true, false)));
    }

    @Test
    public void lostConnectivityIsReportedAfterTwoMinutes() throws Exception {
        startSession("anna", "anna-pw");

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS);
        assertTrue(connected.isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(List.of(false), connected);
    }
}
