/*
 * Enumerates the six module values used in login responses.
 */
package se.dravavia.android.network.incoming.responses.login;

public enum Module {
    Lock, Planning, ActionReg, Alarm, LSS, NightRest
}
