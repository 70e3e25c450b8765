/*
 * Lists the role values a department can give a user.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.login;

public enum RoleType {
    Performer, LockInstall, RegisterRfid, AlarmOp, LSSPerformer, CameraViewer, CameraAlarmViewer
}
