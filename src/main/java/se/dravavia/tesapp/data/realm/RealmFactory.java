/*
 * Builds and hands out Realm configurations and instances for three kinds of database: one app
 * realm, one failed-request data realm and one session realm per wrapping key. All three use a
 * single random encryption key, stored Base64-encoded in private shared preferences and created on
 * first use. The session configuration exists only after createOrRestoreSessionRealm runs, so
 * getSessionRealm and sessionTransaction depend on that call having happened first. Each
 * configuration deletes the file rather than migrating when the schema changes, and a file that
 * fails to open is recorded to Crashlytics, deleted and reopened empty.
 */
package se.dravavia.tesapp.data.realm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import io.realm.exceptions.RealmFileException;

import java.security.SecureRandom;
import java.util.Iterator;

import timber.log.Timber;

import se.dravavia.tesapp.data.models.SessionUser;

/**
 * Provides the Realm instances used by the app: the app realm, the failed request data realm
 * and one session realm per user.
 */
public final class RealmFactory {

    private static final String REALM_FACTORY_SHARED_PREFS = "REALM_FACTORY";
    //Key that holds the key to any of our encrypted Realm instances
    private static final String REALM_KEY = "REALM_KEY";

    public Context mContext;
    public final RealmConfiguration mAppConfiguration;
    public final RealmConfiguration mFailedRequestDataConfiguration;
    /**
     * Null until createOrRestoreSessionRealm is called. It is replaced on each call, so it always
     * points at the last wrapping key used.
     */
    public RealmConfiguration mSessionConfiguration;

    public RealmFactory(Context context) {

        mContext = context;

        // Must run before building the configurations, because both of them embed this key.
        byte[] key = setupEncryptionKey();

        RealmConfiguration.Builder appBuilder = new RealmConfiguration.Builder();
        appBuilder.name("app.realm");
        appBuilder.encryptionKey(key);
        appBuilder.schemaVersion(AppSchemaModule.SCHEMA_VERSION);
        appBuilder.modules(new AppSchemaModule());
        // A schema version mismatch wipes the stored app data instead of running a migration.
        appBuilder.deleteRealmIfMigrationNeeded();
        mAppConfiguration = appBuilder.build();

        RealmConfiguration.Builder actionDataBuilder = new RealmConfiguration.Builder();
        actionDataBuilder.name("actiondata.realm");
        actionDataBuilder.encryptionKey(key);
        actionDataBuilder.schemaVersion(1);
        actionDataBuilder.modules(new ActionDataSchemaModule());
        actionDataBuilder.deleteRealmIfMigrationNeeded();
        mFailedRequestDataConfiguration = actionDataBuilder.build();
    }

    private byte[] setupEncryptionKey() {
        SharedPreferences sharedPreferences = mContext
                .getSharedPreferences(REALM_FACTORY_SHARED_PREFS, Context.MODE_PRIVATE);

        byte[] key = getRealmKey(sharedPreferences);

        //If the key is empty we make a new one
        if (key.length == 0) {
            key = generateKey();
            //Save the key
            saveRealmKey(sharedPreferences, key);
        }
        return key;
    }

    private void saveRealmKey(final SharedPreferences sharedPreferences, final byte[] key) {
        // apply() writes the preference asynchronously.
        sharedPreferences.edit().putString(REALM_KEY,
                Base64.encodeToString(key, Base64.DEFAULT)).apply();
    }

    private byte[] getRealmKey(final SharedPreferences sharedPreferences) {
        String app = sharedPreferences.getString(REALM_KEY, null);
        // Returns an empty array, not null, when nothing is stored, which is what
        // setupEncryptionKey tests for.
        return app != null ? Base64.decode(app, Base64.DEFAULT) : new byte[] {};
    }

    public byte[] generateKey() {
        // Realm requires encryption keys of exactly 64 bytes.
        byte[] keyArray = new byte[64];
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(keyArray);
        return keyArray;
    }

    public Realm getSessionRealm() {
        return getRealmInstance(mSessionConfiguration);
    }

    public Realm getAppRealm() {
        return getRealmInstance(mAppConfiguration);
    }

    public Realm getFailedRequestDataRealm() {
        return getRealmInstance(mFailedRequestDataConfiguration);
    }

    /**
     * Sets the active session configuration for this wrapping key and opens it. The same key
     * reopens the existing file; a new key creates a new one.
     */
    public Realm createOrRestoreSessionRealm(String wrappingKey) {
        mSessionConfiguration = getSessionConfiguration(wrappingKey);
        Timber.d("Opening or creating realm %s", mSessionConfiguration.getRealmFileName());
        return getSessionRealm();
    }

    public void appTransaction(Realm.Transaction transaction) {
        executeTransaction(getAppRealm(), transaction);
    }

    public void sessionTransaction(Realm.Transaction transaction) {
        executeTransaction(getSessionRealm(), transaction);
    }

    public void actionDataTransaction(Realm.Transaction transaction) {
        executeTransaction(getFailedRequestDataRealm(), transaction);
    }

    /**
     * Opens a fresh instance per transaction and always closes it, even if the transaction throws.
     */
    private void executeTransaction(Realm realm, Realm.Transaction transaction) {
        try {
            realm.executeTransaction(transaction);
        } finally {
            realm.close();
        }
    }

    /**
     * The file name is derived from the wrapping key; for example, "abc" gives session-abc.realm.
     * It reuses the app realm's encryption key.
     */
    public RealmConfiguration getSessionConfiguration(String wrappingKey) {
        RealmConfiguration.Builder sessionBuilder = new RealmConfiguration.Builder();
        sessionBuilder.name("session-" + wrappingKey + ".realm");
        //Same encryption as we use on the app realm
        sessionBuilder.encryptionKey(mAppConfiguration.getEncryptionKey());
        sessionBuilder.schemaVersion(5);
        sessionBuilder.modules(new SessionSchemaModule());
        sessionBuilder.deleteRealmIfMigrationNeeded();
        return sessionBuilder.build();
    }

    /**
     * If the file cannot be opened, the exception is reported, the file is deleted and a new empty
     * realm is opened in its place, so its stored data is lost. A second failure propagates to the
     * caller.
     */
    private Realm getRealmInstance(RealmConfiguration configuration) {
        try {
            return Realm.getInstance(configuration);
        } catch (RealmFileException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Realm.deleteRealm(configuration);
            return Realm.getInstance(configuration);
        }
    }

    /**
     * Reads each SessionUser's realm name from the app realm to find and delete that user's
     * session file. The app realm is closed before it is deleted, because Realm refuses to delete
     * a file that has open instances.
     */
    public void deleteAllRealms() {
        Realm realm = getAppRealm();
        Iterator<SessionUser> iterator = realm.where(SessionUser.class).findAll().iterator();
        while (iterator.hasNext()) {
            Realm.deleteRealm(getSessionConfiguration(iterator.next().getRealmName()));
        }

        realm.close();
        Realm.deleteRealm(mAppConfiguration);
    }


}
