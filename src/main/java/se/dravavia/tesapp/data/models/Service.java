/*
 * Realm-persisted service definition keyed by a string id. It holds display text, type, subtype,
 * description, fixed-time and auto-journal flags, an item count and a default time, each behind a
 * plain getter and setter.
 */
package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Service extends RealmObject {

    /**
     * The constructor leaves this null, so set a unique value before storing; Realm rejects two
     * objects with the same primary key.
     */
    @PrimaryKey
    public String id;

    public String text;
    public String type;
    public String subType;
    public String description;
    public boolean fixedTime;
    public boolean autoJournal;
    public int itemCount;
    public int defaultTime;

    /**
     * Realm needs this public no-argument constructor. Every field starts as null, false or 0
     * until set.
     */
    public Service() {

    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public boolean isAutoJournal() {
        return autoJournal;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getDescription() {
        return description;
    }

    public boolean isFixedTime() {
        return fixedTime;
    }

    public int getDefaultTime() {
        return defaultTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setAutoJournal(boolean autoJournal) {
        this.autoJournal = autoJournal;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFixedTime(boolean fixedTime) {
        this.fixedTime = fixedTime;
    }

    public void setDefaultTime(int defaultTime) {
        this.defaultTime = defaultTime;
    }
}
