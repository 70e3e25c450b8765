/*
 * Ends an alarm, routing the request over the connections registered under a unit uuid. The setter
 * writes the alarm id and uuid into the payload object. getConnections then reads the uuid from it
 * and createObservable reads the alarm id, so the setter must run first.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.ServerHandler;
import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.alarm.AlarmSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionState;

public class EndAlarmAction extends PersistableAction<ResponseBody, AlarmSentData> {

    /**
     * Mutates the caller's AlarmSentData by setting mAlarmId and dm80uuid on it.
     */
    public void setAlarmSentData(AlarmSentData data, String alarmId, String dm80uuid) {
        this.mRequest = data;
        mRequest.mAlarmId = alarmId;
        mRequest.dm80uuid = dm80uuid;
    }

    @Override
    public List<ConnectionState> getConnections(ServerHandler serverHandler) {
        // Limits routing to connections with this alarm's uuid.
        return serverHandler.getConnectionsWithUuid(mRequest.dm80uuid);
    }

    @Override
    public Observable<ResponseBody> createObservable(String accessToken, TesService tesService) {
        // Sends the payload with mAlarmId also passed as a separate argument.
        return tesService.endAlarm(accessToken, getDepartmentGuid(), mRequest.mAlarmId, mRequest);
    }
}
