// Stand-in for Realm Java 4.x (the real library needs Android's native code): see stubs/realm/io/realm/Realm.java.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/** One class of a RealmSchema: its fields and their types. */
public class RealmObjectSchema {
    final String className;
    final Map<String, Object> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        // The attributes are ignored here, unlike Realm.
        fields.put(fieldName, fieldType);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fields.put(fieldName, objectSchema);
        return this;
    }
}
