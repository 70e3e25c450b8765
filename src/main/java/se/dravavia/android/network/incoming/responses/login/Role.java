/*
 * Enumerates the seven user roles used in login responses.
 */
package se.dravavia.android.network.incoming.responses.login;

public enum Role {
    Performer, LockInstall, RegisterRfid, AlarmOp, LSSPerformer, CameraViewer, CameraAlarmViewer
}
