package se.dravavia.tesapp.tesrest.model.actiondata.gethistory;

import e.e.d.a0.b_2;

public enum VisitStatusType {
    @b_2("Planned")
    Planned,
    @b_2("Started")
    Started,
    @b_2("Done")
    Done,
    @b_2("PartiallyDone")
    PartiallyDone,
    @b_2("Skipped")
    Skipped,
    @b_2("Cancelled")
    Cancelled,
}
