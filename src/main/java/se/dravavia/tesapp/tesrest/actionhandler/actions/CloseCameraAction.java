/*
 * Asks the server to close a camera stream in the current department and returns the resulting
 * StreamInfo. The payload goes through setData, and the timeout is fixed at twenty seconds.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.camera.CloseCameraSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.camera.StreamInfo;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class CloseCameraAction extends PersistableAction<StreamInfo, CloseCameraSentData> {

    /**
     * Stores the close request in the inherited mRequest field. Nothing is validated.
     */
    public void setData(CloseCameraSentData closeCameraSentData) {
        mRequest = closeCameraSentData;
    }

    @Override
    public Observable<StreamInfo> createObservable(String accessToken, TesService tesService) {
        return tesService.closeCamera(accessToken, getDepartmentGuid(), mRequest);
    }

    @Override
    public long getActionTimeoutInSeconds(boolean dm80Connected) {
        // Twenty seconds regardless of connection state, longer than the three-second fixed
        // timeouts elsewhere here.
        return 20;
    }
}
