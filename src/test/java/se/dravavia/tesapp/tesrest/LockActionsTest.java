/*
 * Runs the lock actions against the test server through the helpers inherited from ActionTest,
 * each one for the NORTH department in a logged-in session. The single test registers a second
 * lock, then reports an event and a firmware upgrade for it. It then reads that lock's secret, a
 * temporary key for the first lock and a firmware image, and finally unregisters the second lock
 * and checks that its secret is gone. The steps must stay in this order, because each one changes
 * the server's lock state that later assertions read.
 */
package se.dravavia.tesapp.tesrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.tesapp.tesrest.actionhandler.actions.*;
import se.dravavia.tesapp.tesrest.model.actiondata.department.*;
import se.dravavia.tesapp.tesrest.model.actiondata.gettemporarykey.*;
import se.dravavia.tesapp.tesrest.model.actiondata.lock.*;
import se.dravavia.tesapp.tesrest.model.generaldata.*;

@RunWith(RobolectricTestRunner.class)
public class LockActionsTest extends ActionTest {
    private static final String DOOR = "AA:BB:CC:00:00:01";
    private static final String GATE = "AA:BB:CC:00:00:02";

    /**
     * Turns the lock info into one string per lock (address, battery status, firmware version,
     * person ids), so a whole list is checked with one assertEquals and a change in any field
     * shows in the failure message.
     */
    private List<String> locks() {
        return list(run(new GetLockInfoAction(), NORTH).locks,
                lock -> lock.deviceAddress + " " + lock.battStatus + " " + lock.firmwareVersion + " " + lock.personIds);
    }

    /**
     * Builds a temporary key request for the door lock, with the lock time parsed by the inherited
     * date helper, and returns only the key from the server's answer.
     */
    private String temporaryKey(String lockTime) throws Exception {
        TemporaryKeySentData sent = new TemporaryKeySentData();
        sent.deviceAddress = DOOR;
        sent.lockTime = date(lockTime);
        GetTemporaryKeyAction action = new GetTemporaryKeyAction();
        action.setTemporaryKeySentData(sent);
        return run(action, NORTH).key;
    }

    private GetLockSecretAction secret(String address) {
        GetLockSecretAction action = new GetLockSecretAction();
        action.setDeviceAddress(address);
        return action;
    }

    @Test
    public void locksAreRegisteredReportedUpgradedAndUnregistered() throws Exception {
        startSession("anna", "anna-pw");
        Date now = new Date();

        LockInfoReceivedData info = run(new GetLockInfoAction(), NORTH);
        assertEquals("1.4 null 2.10", info.recommendedBt + " " + info.recommendedMini + " " + info.recommendedAce);
        // Before any registration the server lists the door lock alone; the later list checks add
        // to this baseline and return to it.
        assertEquals(List.of(DOOR + " OK 2.9 [c-karl]"), locks());

        // The gate is registered, reported and upgraded before the next list check, which expects
        // it with battery status Low and firmware 2.10.
        RegisterLockAction register = new RegisterLockAction();
        register.setRegisterLockSentData(new RegisterLockSentData(0, "gate", "Karl's gate", GATE, 1, "c-karl", "p-anna", "L-1002"));
        run(register, NORTH);
        LockEventAction event = new LockEventAction();
        event.setLockEventSentData(new LockEventSentData(null, 1, null, GATE, (short) 1, now, "c-karl", (short) 0, null, null));
        run(event, NORTH);
        UpgradeLockAction upgrade = new UpgradeLockAction();
        upgrade.setUpgradeLockSentData(new UpgradeLockSentData(GATE, true, now, "2.10"));
        run(upgrade, NORTH);
        assertEquals(List.of(DOOR + " OK 2.9 [c-karl]", GATE + " Low 2.10 [c-karl]"), locks());
        // The secret for the registered gate echoes its address; the same request fails once the
        // gate is unregistered.
        assertEquals(GATE, run(secret(GATE), NORTH).deviceAddress);

        assertNotNull(temporaryKey("2024-05-02T08:00:00+0200"));
        GetFirmwareAction firmware = new GetFirmwareAction();
        firmware.setFirmwareVersion("2.10");
        FirmwareVersionDto image = run(firmware, NORTH);
        // Version and decoded length are joined into one string, so a mismatch in either shows
        // both values.
        assertEquals("2.10 17", image.version + " " + image.decodedDataLength);

        UnregisterLockAction unregister = new UnregisterLockAction();
        unregister.setUnregisterLockSentData(new UnregisterLockSentData(GATE, "c-karl"));
        run(unregister, NORTH);
        assertEquals(List.of(DOOR + " OK 2.9 [c-karl]"), locks());
        // After unregistering, the secret request fails with HTTP status 404, which the failure
        // helper returns in place of a result.
        assertEquals(404, failure(secret(GATE), NORTH));
    }
}
