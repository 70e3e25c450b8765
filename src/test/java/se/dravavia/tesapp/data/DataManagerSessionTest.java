/*
 * Tests opening, closing and reopening session realms for users p1 and p2. The base class has
 * already opened p1's realm under identifier 1234. Reopening p1 keeps its data, and opening
 * another user needs the current session realm to be closed first.
 */
package se.dravavia.tesapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataManagerSessionTest extends DataManagerTestBase {

    @Test
    public void setSessionRealmCreatesTheUsersRealmWithDefaultAlarmSoundsAndReopensIt() {
        assertEquals("1234", dm.getSessionUser("p1").getIdentifier());
        assertTrue(dm.isUsable());
        // A new session realm starts with four alarm sounds.
        assertEquals(4, dm.getAlarmSounds().size());
        dm.setAlarmVolume(dm.getAlarmSound(2), 7);

        dm.closeSessionRealm();
        assertFalse(dm.isUsable());
        // Reopening p1 with a new identifier keeps a single session user and updates its
        // identifier, while stored data such as the volume of 7 and department d1 remain.
        dm.setSessionRealm("5678", "p1");

        assertEquals(1, dm.getSessionUsers().size());
        assertEquals("5678", dm.getSessionUser("p1").getIdentifier());
        assertEquals(4, dm.getAlarmSounds().size());
        assertEquals(7, dm.getAlarmSound(2).getVolume());
        assertEquals("d1", dm.getDepartment("d1").getId());
    }

    @Test
    public void anotherUserGetsAnotherRealmAndAnOpenRealmIsNotReplaced() {
        // A session realm is already open for p1, so opening one for p2 throws.
        assertThrows(RuntimeException.class, () -> dm.setSessionRealm("9999", "p2"));

        dm.closeSessionRealm();
        dm.setSessionRealm("9999", "p2");

        assertEquals(2, dm.getSessionUsers().size());
        // p2's realm is separate, so the d1 department saved for p1 is not there.
        assertNull(dm.getDepartment("d1"));
        assertEquals("Quantum bell", dm.getAlarmSound(4).getSoundName());
    }
}
