/*
 * Realm-persisted parameter made of id, text, type and value strings, with plain accessors.
 */
package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;

public class Parameter extends RealmObject {

    public String id;

    public String text;

    public String type;

    /**
     * value stays a string whatever type holds; this class does no conversion or validation
     * against type.
     */
    public String value;

    public Parameter() {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
