/*
 * Reports acceptance of one alarm to the server and routes the call over the connections
 * registered under a given unit uuid. A caller fills the three fields through setAcceptAlarmData
 * before the action runs. The request goes out through createObservable, and Dm80Action sets its
 * timeout.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.tesapp.tesrest.ServerHandler;
import se.dravavia.tesapp.tesrest.model.actiondata.alarm.AlarmStatusSentData;
import se.dravavia.tesapp.tesrest.model.generaldata.AlarmAcceptDto;
import se.dravavia.tesapp.tesrest.tes.TesService;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionState;

public class AcceptAlarmAction extends Dm80Action<AlarmAcceptDto> {

    /**
     * Status payload sent as the request body. It stays null until setAcceptAlarmData is called.
     */
    public AlarmStatusSentData mAlarmStatusSentData;
    /**
     * Alarm identifier, passed to the service as its own argument, apart from the body.
     */
    public String mAlarmId;
    /**
     * Uuid used only to look up connections in getConnections. It is not sent in the request.
     */
    public String mDm80uuid;

    /**
     * Must be called before getConnections or createObservable, or both read null fields.
     */
    public void setAcceptAlarmData(String alarmId, AlarmStatusSentData acceptAlarmData, String dm80uuid) {
        this.mAlarmStatusSentData = acceptAlarmData;
        this.mAlarmId = alarmId;
        this.mDm80uuid = dm80uuid;
    }

    @Override
    public List<ConnectionState> getConnections(ServerHandler serverHandler) {
        // Narrows the connections to those matching the stored uuid rather than using every
        // connection.
        return serverHandler.getConnectionsWithUuid(mDm80uuid);
    }

    @Override
    public Observable<AlarmAcceptDto> createObservable(String accessToken, TesService tesService) {
        // Combines the inherited department guid with the stored alarm id and status body into one
        // service call.
        return tesService.acceptAlarm(accessToken, getDepartmentGuid(), mAlarmId, mAlarmStatusSentData);
    }
}
