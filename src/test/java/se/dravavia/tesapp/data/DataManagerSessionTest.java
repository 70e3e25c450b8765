package se.dravavia.tesapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.dravavia.tesapp.data.models.AlarmSound;
import se.dravavia.tesapp.data.models.SessionUser;

public class DataManagerSessionTest extends DataManagerTestBase {

    @Test
    public void setSessionRealmCreatesTheUsersRealmWithDefaultAlarmSoundsAndReopensIt() {
        SessionUser user = dm.getSessionUser("p1");
        assertEquals("1234", user.getIdentifier());
        assertTrue(dm.isUsable());
        assertEquals(4, dm.getAlarmSounds().size());
        assertEquals(1, dm.getAlarmSounds().get(0).getPriority());
        dm.setAlarmVolume(dm.getAlarmSound(2), 7);

        dm.closeSessionRealm();
        assertFalse(dm.isUsable());
        dm.setSessionRealm("5678", "p1");

        assertEquals(1, dm.getSessionUsers().size());
        assertEquals("5678", dm.getSessionUser("p1").getIdentifier());
        assertEquals(4, dm.getAlarmSounds().size());
        assertEquals(7, dm.getAlarmSound(2).getVolume());
        assertEquals("d1", dm.getDepartment("d1").getId());
    }

    @Test
    public void anotherUserGetsAnotherRealmAndAnOpenRealmIsNotReplaced() {
        assertThrows(RuntimeException.class, () -> dm.setSessionRealm("9999", "p2"));

        dm.closeSessionRealm();
        dm.setSessionRealm("9999", "p2");

        assertEquals(2, dm.getSessionUsers().size());
        assertEquals(null, dm.getDepartment("d1"));
        AlarmSound sound = dm.getAlarmSound(4);
        assertEquals("Quantum bell", sound.getSoundName());
    }
}
