/*
 * Exercises RealmFactory against real Realm files in the Robolectric app context. It covers the
 * encryption key kept in the "REALM_FACTORY" preferences, the separate app, session and
 * failed-request stores, per-user session realms and deleting everything. Each test builds fresh
 * factories on the same context, so data written through one factory is read back through another,
 * as after an app restart.
 */
package se.dravavia.tesapp.data.realm;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.dravavia.tesapp.data.models.Alarm;
import se.dravavia.tesapp.data.models.SessionUser;

@RunWith(RobolectricTestRunner.class)
public class RealmFactoryTest {
    /**
     * Robolectric's application context; the factories and this test read the same preferences
     * through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences =
            context.getSharedPreferences("REALM_FACTORY", Context.MODE_PRIVATE);

    /**
     * Deletes every store after each test so that no test sees another test's data.
     */
    @After
    public void deleteRealms() {
        new RealmFactory(context).deleteAllRealms();
    }

    private static SessionUser user(String pin) {
        SessionUser user = new SessionUser();
        user.setIdentifier(pin);
        return user;
    }

    private static Alarm alarm(String id) {
        Alarm alarm = new Alarm();
        alarm.setID(id);
        return alarm;
    }

    /**
     * Each get*Realm call hands back an open Realm, so this helper closes it after counting to
     * avoid leaking instances.
     */
    private static long count(Realm realm, Class<? extends io.realm.RealmModel> clazz) {
        long count = realm.where(clazz).count();
        realm.close();
        return count;
    }

    @Test
    public void theKeyIsGeneratedOnceAndKeptInThePreferences() {
        RealmFactory first = new RealmFactory(context);
        // The key is read right after the first factory is built and before anything is written,
        // so the constructor itself must store it.
        String key = preferences.getString("REALM_KEY", null);
        first.appTransaction(realm -> realm.copyToRealmOrUpdate(user("1234")));

        RealmFactory second = new RealmFactory(context);

        // Realm encryption needs a 64-byte key, and the preference holds that key in Base64 form.
        assertEquals(64, Base64.decode(key, Base64.DEFAULT).length);
        assertEquals(key, preferences.getString("REALM_KEY", null));
        // The second factory can only open the store the first one wrote because it reused the
        // same key.
        assertEquals(1, count(second.getAppRealm(), SessionUser.class));
    }

    @Test
    public void appActionDataAndSessionRealmsAreSeparateStores() {
        RealmFactory factory = new RealmFactory(context);
        // The user's session realm is set up first, so that sessionTransaction and getSessionRealm
        // have a store to work on. The instance it returns is closed straight away.
        factory.createOrRestoreSessionRealm("user-a").close();
        factory.sessionTransaction(realm -> realm.copyToRealm(alarm("a1")));
        factory.appTransaction(realm -> realm.copyToRealmOrUpdate(user("1234")));

        assertEquals(1, count(factory.getSessionRealm(), Alarm.class));
        assertEquals(0, count(factory.getSessionRealm(), SessionUser.class));
        assertEquals(0, count(factory.getAppRealm(), Alarm.class));
        assertEquals(0, count(factory.getFailedRequestDataRealm(), Alarm.class));
        assertEquals(0, count(factory.getFailedRequestDataRealm(), SessionUser.class));
    }

    @Test
    public void createOrRestoreSessionRealmReopensAUsersData() {
        new RealmFactory(context).createOrRestoreSessionRealm("user-a")
                .executeTransaction(realm -> realm.copyToRealm(alarm("a1")));

        RealmFactory restarted = new RealmFactory(context);

        // Another user's session realm starts empty; only user-a's name brings back the alarm
        // written before the restart.
        assertEquals(0, count(restarted.createOrRestoreSessionRealm("user-b"), Alarm.class));
        Realm realm = restarted.createOrRestoreSessionRealm("user-a");
        assertEquals("a1", realm.where(Alarm.class).findFirst().getID());
        realm.close();
    }

    @Test
    public void deleteAllRealmsRemovesTheListedSessionRealmsAndTheAppRealm() {
        RealmFactory factory = new RealmFactory(context);
        SessionUser user = user("1234");
        factory.appTransaction(realm -> realm.copyToRealmOrUpdate(user));
        // The session realm is named by getRealmName of the user stored in the app realm.
        factory.createOrRestoreSessionRealm(user.getRealmName()).close();
        factory.sessionTransaction(realm -> realm.copyToRealm(alarm("a1")));

        factory.deleteAllRealms();

        assertEquals(0, count(factory.getAppRealm(), SessionUser.class));
        // Reopening the deleted session realm gives an empty store instead of the old alarm.
        assertEquals(0, count(factory.createOrRestoreSessionRealm(user.getRealmName()), Alarm.class));
    }

    @Test
    public void aRealmTheKeyCannotOpenAnyMoreIsStartedAfresh() {
        new RealmFactory(context).appTransaction(realm -> realm.copyToRealmOrUpdate(user("1234")));
        // Clearing the preferences drops the key, so the next factory makes a new key that cannot
        // open the existing app realm. That store is expected to start empty rather than fail.
        preferences.edit().clear().commit();

        assertEquals(0, count(new RealmFactory(context).getAppRealm(), SessionUser.class));
    }
}
