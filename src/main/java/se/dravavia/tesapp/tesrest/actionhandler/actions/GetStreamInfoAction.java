/*
 * Requests stream information for a person's camera feed. It combines the patient id and MAC set
 * through setData with fixed stream settings, and it overrides the action timeout with a fixed 20
 * seconds.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.actiondata.camera.StreamInfo;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetStreamInfoAction extends BaseAction<StreamInfo> {

    public String patientId;
    public String mac;

    public GetStreamInfoAction() {

    }

    @Override
    public Observable<StreamInfo>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        // The codec is fixed to h264 and the protocol to rtsp, and both trailing flags are always
        // passed as false.
        return defaultServer.getStreamInfosForPerson(defaultServerUrl,
                                                     getDepartmentGuid(),
                                                     patientId,
                                                     mac,
                                                     "h264",
                                                     "rtsp",
                                                     false,
                                                     false);
    }

    public void setData(String patientId, String mac) {
        this.patientId = patientId;
        this.mac = mac;
    }

    @Override
    public long getActionTimeoutInSeconds(boolean offline) {
        return 20;
    }
}
