/*
 * Tests how DataManager stores locks for persons, records lock history and reports recommended
 * firmware. The savedLock helper builds on the persons test's lock helper. It stores a lock in the
 * selected department with installed and recommended firmware versions and returns the managed
 * copy. The tests then change installation type, description and installed firmware and check what
 * the queries report.
 */
package se.dravavia.tesapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import se.dravavia.tesapp.data.models.FirmwareVersion;
import se.dravavia.tesapp.data.models.LockHistory;
import se.dravavia.tesapp.data.models.LockInfo;
import se.dravavia.tesapp.data.models.Person;

public class DataManagerLocksTest extends DataManagerTestBase {

    /**
     * Returns the managed copy read back by address, so later calls and assertions work on the
     * stored row.
     */
    private LockInfo savedLock(String address, int deviceType, Person person) {
        LockInfo lock = DataManagerPersonsTest.lock(address, deviceType);
        lock.setDepartment(dm.getCurrentDepartment());
        lock.setInstalledFirmwareVersion("BT_1_NEC1.0");
        lock.setRecommendedFirmwareVersion("BT_1_NEC1.1");
        dm.saveNewLock(lock, person);
        return dm.getLock(address);
    }

    @Test
    public void aSharedLockKeepsItsPersonsAPersonalLockBelongsToOneAndRemovedLocksGo() {
        Person ann = person("a", "Ann", "Berg");
        Person bo = person("b", "Bo", "Ek");
        LockInfo lock = savedLock("L1", 3, ann);
        dm.saveNewLock(lock, bo);
        // At the installation type the lock is saved with, a second person is added beside Ann.
        assertEquals(2, lock.getPersons().size());

        dm.setLockInstallationType(lock, 1);
        dm.saveNewLock(lock, ann);
        // After the installation type is set to 1, saving for Ann leaves her as the only person.
        assertEquals(1, lock.getPersons().size());
        assertEquals("a", lock.getPersons().get(0).getID());
        assertEquals(1, dm.getPersonalLocksWithoutMed(ann).size());

        dm.removeLock(lock);
        assertNull(dm.getLock("L1"));
        // Removing the lock also takes it out of Ann's own lock list.
        assertEquals(0, ann.getLocks().size());
    }

    @Test
    public void lockHistoryIsSavedWithTheLocksDescription() {
        Person ann = person("a", "Ann", "Berg");
        LockInfo lock = savedLock("L1", 3, ann);
        dm.saveLockDescription(lock, "Front door");
        // The history entry gets the description set just before, as the assertion on getLockDesc
        // shows.
        dm.saveLockHistory("L1", ann, (short) 1, (short) 0, null, null);

        List<LockHistory> history = dm.getLockHistory().blockingFirst();
        assertEquals("Front door", history.get(0).getLockDesc());
        assertEquals(ann, history.get(0).getPerson());
    }

    @Test
    public void firmwareIsRecommendedPerLockKindUntilItsFileIsInTheAppRealm() {
        Person ann = person("a", "Ann", "Berg");
        savedLock("BT", 3, ann);
        LockInfo ace = savedLock("ACE", 6, ann);
        dm.setInstalledFirmwareVersion(ace, "BT_1_NEC1.1");

        // Both locks were saved with recommended version BT_1_NEC1.1, which is what comes back
        // here.
        assertEquals("BT_1_NEC1.1", dm.getRecommendedBTFirmwareVersion());
        // No FirmwareVersion for that version exists in the app realm yet, so no BT firmware is
        // available.
        assertFalse(dm.hasRecommendedFirmwareForBt("BT_1_NEC1.1"));
        // For the ACE lock, which now has BT_1_NEC1.1 installed, the test expects true without any
        // file stored.
        assertTrue(dm.hasRecommendedFirmwareForAce("BT_1_NEC1.1"));

        FirmwareVersion file = new FirmwareVersion();
        file.setVersion("BT_1_NEC1.1");
        // Storing the version in the app realm is what makes the BT check below return true.
        realmFactory.appTransaction(realm -> realm.copyToRealm(file));

        assertTrue(dm.hasRecommendedFirmwareForBt("BT_1_NEC1.1"));
    }
}
