/*
 * Fetches camera information for one person in the current department. The person id is set
 * through setData and sent with a fixed flag.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.actiondata.camera.CameraInfoList;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetCameraInfoListAction extends BaseAction<CameraInfoList> {

    /**
     * Stays null until setData is called.
     */
    public String patientId;

    public void setData(String patientId) {
        this.patientId = patientId;
    }

    @Override
    public Observable<CameraInfoList> createObservable(String accessToken, TesService tesService) {
        // The last argument is always true, and callers cannot change it.
        return tesService.getCameraInfosForPerson(accessToken, getDepartmentGuid(), patientId, true);
    }
}
