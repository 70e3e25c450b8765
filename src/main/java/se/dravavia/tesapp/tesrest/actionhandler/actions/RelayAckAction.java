/*
 * Acknowledges a relay: setSentData builds the request body, and createObservable sends that body
 * with the relay id as a separate argument.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.Date;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.relay.RelayAckSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class RelayAckAction extends PersistableAction<ResponseBody, RelayAckSentData> {

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService service) {
        return service.relayAck(token, getDepartmentGuid(), mRequest.relayId, mRequest);
    }

    /**
     * Each call replaces any earlier body with a new one; for example setSentData(42, d) makes the
     * call target relay 42, with d as AcknowledgedDate in the body.
     */
    public void setSentData(long relayId, Date acknowledgedDate) {
        mRequest = new RelayAckSentData();
        mRequest.AcknowledgedDate = acknowledgedDate;
        mRequest.relayId = relayId;
    }
}
