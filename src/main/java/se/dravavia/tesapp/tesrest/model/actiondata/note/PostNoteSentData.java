/*
 * Carries a note and its time stamp; the constructor leaves the PersistOnly personId null, so it
 * stays null unless assigned afterwards.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.note;

import java.util.Date;

import se.dravavia.tesapp.tesrest.actionhandler.PersistOnly;

public class PostNoteSentData {

    @PersistOnly
    public String personId;
    public String note;
    public Date timeStamp;

    public PostNoteSentData(String note, Date timeStamp) {
        this.note = note;
        this.timeStamp = timeStamp;
    }
}
