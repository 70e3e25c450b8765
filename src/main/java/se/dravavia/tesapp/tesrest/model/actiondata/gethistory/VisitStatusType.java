/*
 * Lists the states a visit can be in. Each constant has a Gson SerializedName equal to its own
 * name, so the JSON text must match that spelling exactly.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.gethistory;

import com.google.gson.annotations.SerializedName;

public enum VisitStatusType {
    @SerializedName("Planned")
    Planned,
    @SerializedName("Started")
    Started,
    @SerializedName("Done")
    Done,
    @SerializedName("PartiallyDone")
    PartiallyDone,
    @SerializedName("Skipped")
    Skipped,
    @SerializedName("Cancelled")
    Cancelled,
}
