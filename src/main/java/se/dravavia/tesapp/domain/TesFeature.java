/*
 * Enum constants naming optional app features, one per constant.
 */
package se.dravavia.tesapp.domain;

public enum TesFeature {
    NotesModule,
    VisitApproval,
    BatonModule,
    AutoPunchClock,
    CreateActivity,
    AppVisitEditing
}
