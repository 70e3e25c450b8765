/*
 * A two-valued on or off state, used for the alarm signal switch.
 */
package se.dravavia.tesapp.tesrest.model.generaldata.alarmsound;

public enum SwitchState {
    on,
    off
}
