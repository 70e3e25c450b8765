/*
 * Tests department storage and sorting, RFID tag lookup and removal, and the person counts built
 * from locks. Persons come from the base helper, so they already belong to department d1. Locks
 * come from the lock helper here, and the caller sets their department before saving them. The
 * tests then read the persons back through each count and list query.
 */
package se.dravavia.tesapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import io.realm.RealmList;

import org.junit.Test;

import se.dravavia.android.network.dtos.LockDto;
import se.dravavia.tesapp.data.models.Department;
import se.dravavia.tesapp.data.models.LockInfo;
import se.dravavia.tesapp.data.models.Person;

public class DataManagerPersonsTest extends DataManagerTestBase {

    /**
     * Only address and device type are set; callers add the department and other fields before
     * saving.
     */
    static LockInfo lock(String address, int deviceType) {
        LockInfo lock = new LockInfo();
        lock.setDeviceAddress(address);
        lock.setDeviceType(deviceType);
        return lock;
    }

    @Test
    public void departmentsAreSortedOnNameAndASavedDepartmentReplacesTheStoredOne() {
        Person ann = person("a", "Ann", "Berg");
        Department annex = new Department();
        annex.setId("d0");
        annex.setName("Annex");
        dm.saveDepartment(annex);
        Department renamed = new Department();
        renamed.setId("d1");
        renamed.setName("Home 2");
        renamed.setModules(new RealmList<>());
        renamed.setRoles(new RealmList<>());
        // Saving d1 again replaces the Home department stored by the base class with Home 2.
        dm.saveDepartment(renamed);

        // Annex sorts before Home 2 by name.
        assertEquals("Annex", dm.getDepartments().get(0).getName());
        assertEquals("Home 2", dm.getDepartment("d1").getName());
        // Ann was added to d1 by the person helper, so it is her first department.
        assertEquals("d1", dm.getDepartmentsForPerson(ann).get(0).getId());
        // An unknown department id is refused with false.
        assertFalse(dm.setDepartment("none"));
    }

    @Test
    public void rfidTagsAreFoundWithOrWithoutTheCareAppSuffixAndRemovedFromOthers() {
        Person ann = person("a", "Ann", "Berg");
        person("b", "Bo", "Ek");
        dm.setRFIDTag(ann, "AB12");
        dm.setSecondaryRFIDTag(ann, "CD34" + DataManager.CARE_APP_RFID_SUFFIX);

        // The lookup ignores case: ab12 finds the stored AB12.
        assertEquals("a", dm.getPersonByRfidInDepartment("ab12").getID());
        // CD34 finds the tag that was stored with the care-app suffix added.
        assertEquals("a", dm.getPersonByRfidInDepartment("CD34").getID());
        // Asked for another person, the holder's full name comes back; asked for the holder, null
        // does.
        assertEquals("Ann Berg", dm.isRFIDToSomeOneElse("b", "AB12"));
        assertNull(dm.isRFIDToSomeOneElse("a", "AB12"));

        // Removing by Bo clears CD34 from Ann, but removing by Ann leaves her own AB12, so a tag
        // is only removed from persons other than the given one.
        dm.removeRFIDTag("b", "CD34");
        dm.removeRFIDTag("a", "AB12");

        assertEquals("", ann.getRFIDSecond());
        assertEquals("AB12", ann.getRFID());
        assertNull(dm.getPersonByRfidInDepartment("CD34"));

        String ownTag = "AB12" + DataManager.CARE_APP_RFID_SUFFIX;
        dm.setRFIDTag(ann, ownTag);
        dm.setSecondaryRFIDTag(ann, ownTag);
        assertNull(dm.isRFIDToSomeOneElse("a", "AB12"));
        // Tags stored with the suffix also count as the caller's own, so both fields keep the
        // suffixed tag.
        dm.removeRFIDTag("a", "AB12");
        assertEquals(ownTag, ann.getRFID());
        assertEquals(ownTag, ann.getRFIDSecond());
    }

    @Test
    public void personsAreCountedByTheirLocksBatteriesAndGates() {
        Person ann = person("a", "Ann", "Berg");
        Person bo = person("b", "Bo", "Ek");
        person("c", "Cia", "Alm");
        LockInfo gate = lock("G1", 2);
        gate.setDepartment(dm.getCurrentDepartment());
        gate.setBattStatus(LockDto.BatteryStatus.Low);
        dm.saveNewLock(gate, ann);
        LockInfo door = lock("D1", 3);
        door.setDepartment(dm.getCurrentDepartment());
        dm.saveNewLock(door, bo);

        // Cia is the only person with no lock; Ann has G1 and Bo has D1.
        assertEquals(1, dm.getPersonsWithoutLocksCount());
        assertEquals("c", dm.getPersonsWithoutLocks(true).get(0).getID());
        assertEquals("a", dm.getPersonsWithLocks(true).get(0).getID());
        // Only G1 was saved with a low battery, so Ann is the single battery warning.
        assertEquals(1, dm.getPersonsWithBatteryWarningLocksCount());
        assertEquals("a", dm.getPersonsWithBatteryWarningLocks(false).get(0).getID());
        // Only Ann's type-2 lock is counted as a gate.
        assertEquals(1, dm.getPersonsWithGateCount());
        assertEquals("a", dm.getPersonsWithGate(false).get(0).getID());
    }
}
