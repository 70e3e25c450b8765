/*
 * Four alarm priorities, emergency first, that key the per-priority sound settings.
 */
package se.dravavia.tesapp.tesrest.model.generaldata.alarmsound;

public enum PriorityType {
    emergency,
    high,
    normal,
    low
}
