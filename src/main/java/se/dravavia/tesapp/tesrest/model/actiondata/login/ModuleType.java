/*
 * Lists the module values a department can carry.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.login;

public enum ModuleType {
    Lock, Planning, ActionReg, Alarm, LSS, NightRest
}
