/*
 * Rejects an alarm by sending the alarm id and status data with the department GUID.
 * getConnections limits the connections to those registered under the stored DM80 uuid, and
 * setRejectAlarmData sets all three fields in one call before the action runs.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.ServerHandler;
import se.dravavia.tesapp.tesrest.model.actiondata.alarm.AlarmStatusSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionState;

public class RejectAlarmAction extends Dm80Action<ResponseBody> {

    public String mAlarmId;
    public AlarmStatusSentData mAlarmStatusSentData;
    /**
     * Used only by getConnections; the request itself does not include it.
     */
    public String mDm80uuid;

    public RejectAlarmAction() {
    }

    @Override
    public Observable<ResponseBody>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.rejectAlarm(defaultServerUrl,
                                         getDepartmentGuid(),
                                         mAlarmId,
                                         mAlarmStatusSentData);
    }

    @Override
    public List<ConnectionState> getConnections(ServerHandler serverHandler) {
        return serverHandler.getConnectionsWithUuid(mDm80uuid);
    }

    /**
     * Sets the alarm id, the status and the uuid together, so the request and the connection
     * filter come from one call.
     */
    public void setRejectAlarmData(String alarmId,
                                   AlarmStatusSentData alarmStatusSentData,
                                   String dm80uuid) {
        mAlarmStatusSentData = alarmStatusSentData;
        mAlarmId = alarmId;
        mDm80uuid = dm80uuid;
    }
}
