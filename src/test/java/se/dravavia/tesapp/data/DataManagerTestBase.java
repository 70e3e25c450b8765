/*
 * Gives each test a fresh DataManager over realms made by a RealmFactory on the Robolectric
 * application context. Setup opens p1's session realm and then saves and selects department d1.
 * Teardown closes both realms and deletes every realm file, so no data is carried over between
 * tests.
 */
package se.dravavia.tesapp.data;

import android.content.Context;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.dravavia.tesapp.data.models.Department;
import se.dravavia.tesapp.data.models.Person;
import se.dravavia.tesapp.data.realm.RealmFactory;

/** DataManager as the app creates it, with user p1's session realm open and department d1 selected. */
@RunWith(RobolectricTestRunner.class)
public abstract class DataManagerTestBase {
    final Context context = RuntimeEnvironment.getApplication();
    final RealmFactory realmFactory = new RealmFactory(context);
    /**
     * Assigned in openSession before each test; subclasses use it and its mRealm directly.
     */
    DataManager dm;

    @Before
    public void openSession() {
        dm = new DataManager(realmFactory, new MainThread());
        // Must come first: the department is saved into this session realm, which is why p2's
        // realm in the session test does not see d1.
        dm.setSessionRealm("1234", "p1");
        Department department = new Department();
        department.setId("d1");
        department.setName("Home");
        dm.saveDepartment(department);
        dm.setDepartment("d1");
    }

    @After
    public void deleteRealms() {
        // Both realms are closed before the files are deleted, as Realm does not delete the files
        // of open instances.
        dm.closeSessionRealm();
        dm.closeAppRealm();
        realmFactory.deleteAllRealms();
    }

    /** A person stored in the selected department. */
    Person person(String id, String firstName, String lastName) {
        Person person = new Person();
        person.setID(id);
        person.setFirstName(firstName);
        person.setLastName(lastName);
        person.setName(firstName + " " + lastName);
        // The managed copy is returned so callers see later changes, and isValid turns false if
        // cleanup deletes the row.
        Person managed = dm.copyToRealmOrUpdate(person);
        // Changing a managed list needs a write transaction.
        dm.mRealm.executeTransaction(realm -> dm.getCurrentDepartment().getPersons().add(managed));
        return managed;
    }

    static Date minutesAgo(int minutes) {
        // The long factor keeps the product from overflowing int: 10 days is 14400 minutes, giving
        // 864,000,000 ms, and past about 35791 minutes an int would wrap.
        return new Date(System.currentTimeMillis() - minutes * 60_000L);
    }
}
