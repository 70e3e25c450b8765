/*
 * Wraps one private SharedPreferences file named by the subclass. String reads default to empty,
 * and boolean writes are applied asynchronously.
 */
package se.dravavia.tesapp.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the app's settings: one named SharedPreferences file.
 */
public abstract class SharedPrefObject {
    public final SharedPreferences mPreferences;

    public SharedPrefObject(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getStringOrEmpty(String key) {
        return mPreferences.getString(key, "");
    }

    public void edit(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
