package se.dravavia.tesapp.data.realm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import g.b.h2;
import g.b.m2;
import g.b.q;
import g.b.w2;

import io.realm.exceptions.RealmFileException;

import java.security.SecureRandom;
import java.util.Iterator;

import p.a.a;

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
    public final m2 mAppConfiguration;
    public final m2 mFailedRequestDataConfiguration;
    public m2 mSessionConfiguration;

    public RealmFactory(Context context) {

        mContext = context;

        byte[] key = setupEncryptionKey();

        m2.a appBuilder = new m2.a(q.k);
        appBuilder.e("app.realm");
        appBuilder.c(key);
        appBuilder.f(AppSchemaModule.SCHEMA_VERSION);
        appBuilder.d(new AppSchemaModule());
        appBuilder.f = true;
        mAppConfiguration = appBuilder.b();

        m2.a actionDataBuilder = new m2.a(q.k);
        actionDataBuilder.e("actiondata.realm");
        actionDataBuilder.c(key);
        actionDataBuilder.f(1);
        actionDataBuilder.d(new ActionDataSchemaModule());
        actionDataBuilder.f = true;
        mFailedRequestDataConfiguration = actionDataBuilder.b();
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
        sharedPreferences.edit().putString(REALM_KEY,
                Base64.encodeToString(key, Base64.DEFAULT)).apply();
    }

    private byte[] getRealmKey(final SharedPreferences sharedPreferences) {
        String app = sharedPreferences.getString(REALM_KEY, null);
        return app != null ? Base64.decode(app, Base64.DEFAULT) : new byte[] {};
    }

    public byte[] generateKey() {
        byte[] keyArray = new byte[64];
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(keyArray);
        return keyArray;
    }

    public h2 getSessionRealm() {
        return getRealmInstance(mSessionConfiguration);
    }

    public h2 getAppRealm() {
        return getRealmInstance(mAppConfiguration);
    }

    public h2 getFailedRequestDataRealm() {
        return getRealmInstance(mFailedRequestDataConfiguration);
    }

    public h2 createOrRestoreSessionRealm(String wrappingKey) {
        mSessionConfiguration = getSessionConfiguration(wrappingKey);
        a.d.a("Opening or creating realm %s", new Object[] {mSessionConfiguration.b});
        return getSessionRealm();
    }

    public void appTransaction(h2.a transaction) {
        executeTransaction(getAppRealm(), transaction);
    }

    public void sessionTransaction(h2.a transaction) {
        executeTransaction(getSessionRealm(), transaction);
    }

    public void actionDataTransaction(h2.a transaction) {
        executeTransaction(getFailedRequestDataRealm(), transaction);
    }

    private void executeTransaction(h2 realm, h2.a transaction) {
        realm.l0(transaction);
        realm.close();
    }

    public m2 getSessionConfiguration(String wrappingKey) {
        m2.a sessionBuilder = new m2.a(q.k);
        sessionBuilder.e("session-" + wrappingKey + ".realm");
        //Same encryption as we use on the app realm
        sessionBuilder.c(mAppConfiguration.a());
        sessionBuilder.f(5);
        sessionBuilder.d(new SessionSchemaModule());
        sessionBuilder.f = true;
        return sessionBuilder.b();
    }

    private h2 getRealmInstance(m2 configuration) {
        try {
            return h2.n0(configuration);
        } catch (RealmFileException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            q.r(configuration);
            return h2.n0(configuration);
        }
    }

    public void deleteAllRealms() {
        h2 realm = getAppRealm();
        realm.e();
        Iterator iterator = new w2<>(realm, SessionUser.class).j().iterator();
        while (iterator.hasNext()) {
            h2.r(getSessionConfiguration(((SessionUser) iterator.next()).getRealmName()));
        }

        realm.close();
        h2.r(mAppConfiguration);
    }


}
