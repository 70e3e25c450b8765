/*
 * Registers the alarm departments a staff member has chosen by sending the personnel id and the
 * list of department ids. It extends Dm80Action, and the request carries no department GUID.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.tes.TesService;

public class RegisterSelectedAlarmDepartmentAction extends Dm80Action<ResponseBody> {

    public List<String> departmentIds;
    public String personnelId;

    @Override
    public Observable<ResponseBody>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.registerAlarmDepartments(defaultServerUrl, personnelId, departmentIds);
    }

    /**
     * Stores the list reference as given, so later changes by the caller show up in the request.
     */
    public void setRegisterAlarmDepartmentSentDataAndPersonnelId(List<String> departmentIds,
                                                                 String personnelId) {
        this.departmentIds = departmentIds;
        this.personnelId = personnelId;
    }
}
