/*
 * Sends an acknowledgement for one alarm, with the alarm id and unit uuid carried on the request
 * object itself. The setter writes both values into the object it is given. getConnections and
 * createObservable then read them back from the inherited mRequest field. The timeout is fixed at
 * three seconds and there are no retries.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.ServerHandler;
import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.alarm.AlarmStatusSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionState;

public class AlarmAckAction extends PersistableAction<ResponseBody, AlarmStatusSentData> {

    @Override
    public List<ConnectionState> getConnections(ServerHandler serverHandler) {
        // Reads the uuid from mRequest, so this throws if setAlarmAckData has not been called
        // first.
        return serverHandler.getConnectionsWithUuid(mRequest.dm80uuid);
    }

    /**
     * Stores the given object and writes alarmId and dm80uuid into it, which changes the caller's
     * instance as well.
     */
    public void setAlarmAckData(String alarmId, AlarmStatusSentData alarmAckData, String dm80uuid) {
        this.mRequest = alarmAckData;
        mRequest.alarmId = alarmId;
        mRequest.dm80uuid = dm80uuid;
    }

    @Override
    public Observable<ResponseBody> createObservable(String accessToken, TesService tesService) {
        // The alarm id goes both as a separate argument and inside the body, because the body is
        // the same mRequest object.
        return tesService.alarmAck(accessToken, getDepartmentGuid(), mRequest.alarmId, mRequest);
    }

    @Override
    public long getActionTimeoutInSeconds(boolean dm80Connected) {
        // Always three seconds, whatever the connection state, unlike the three or ten seconds in
        // Dm80Action.
        return 3L;
    }

    @Override
    public int getMaxRetries() {
        // Zero means the acknowledgement is tried once and never resent.
        return 0;
    }
}
