/*
 * Realm-persisted shift with a start, an end, a type and a type id. Its setters and its
 * four-argument constructor pass both dates through DateUtils.withoutSeconds, while the no-arg
 * constructor leaves every field null. shiftOverlaps compares two shifts and treats a null end as
 * an open-ended shift.
 */
package se.dravavia.tesapp.data.models;


import io.realm.RealmObject;

import java.util.Date;

public class LssShift extends RealmObject {
    public Date from;

    public Date to;

    public String typeId;

    public String type;

    public LssShift() {
    }

    public Date getFrom() {
        return from;
    }

    public Date getTo() {
        return to;
    }

    public String getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setFrom(Date from) {
        this.from = DateUtils.withoutSeconds(from);
    }

    public void setTo(Date to) {
        this.to = DateUtils.withoutSeconds(to);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Normalizes both dates the same way the setters do, so shifts built here compare consistently
     * with ones filled through setters.
     */
    public LssShift(Date from, Date to, String typeId, String type) {
        this.from = DateUtils.withoutSeconds(from);
        this.to = DateUtils.withoutSeconds(to);
        this.typeId = typeId;
        this.type = type;
    }

    /*
    * Checks if two shifts overlaps
     */
    public boolean shiftOverlaps(LssShift otherShift){
        // Both shifts' from values and otherShift itself must be non-null, or this throws. Two
        // open-ended shifts always overlap, as do shifts that share a start.
        if( (to == null) && (otherShift.to == null)){
            return true;
        }
        if (from.equals(otherShift.from)){
            return true;
        }
        // The bounded pair uses strict comparisons, so touching shifts do not overlap: 08:00-12:00
        // against 12:00-16:00 gives to.after(12:00) false.
        boolean fromBeforeOtherFrom = from.before(otherShift.from);
        if(to != null) {
            if (otherShift.to != null) {
                if (from.before(otherShift.to)) {
                    if (to.after(otherShift.from)) {
                        return true;
                    } else {
                        return false;
                    }
                }else{
                    return false;
                }
            }else{
                // Here only this shift is bounded. If it starts first, it overlaps when the open
                // shift begins before its end; if it starts later, the open shift already covers
                // it.
                if(fromBeforeOtherFrom){
                    return otherShift.from.before(to);
                }else{
                    return true;
                }
            }
        }else{
            // Here only this shift is open. Starting first means it covers the other; starting
            // later, it overlaps only if the other ends after its start.
            if(fromBeforeOtherFrom){
                return true;
            }else{
                return otherShift.to.after(from);
            }
        }
    }
}
