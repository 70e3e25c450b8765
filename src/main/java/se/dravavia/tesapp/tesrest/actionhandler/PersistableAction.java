/*
 * Actions that can be stored and rebuilt: writeToData saves the request as JSON together with the
 * class name and department, and readFromData restores them. Restored actions get two retries.
 */
package se.dravavia.tesapp.tesrest.actionhandler;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import se.dravavia.tesapp.tesrest.tes.TesServiceHandler;

public abstract class PersistableAction<Response, Request> extends BaseAction<Response> {
    public Gson gson;
    public Request mRequest;

    {
        gson = TesServiceHandler.getPersistableGson();
    }

    /**
     * Reads the Request type argument (index 1) from the direct generic superclass, so it needs a
     * subclass that directly extends this class with concrete type arguments.
     */
    private Type getDataType() {
        return ((ParameterizedType) getClass().
                getGenericSuperclass()).getActualTypeArguments()[1];
    }

    public void readFromData(ActionData actionData) {
        mRequest = gson.fromJson(actionData.getData(), getDataType());
        mDepartmentGuid = actionData.getDepartmentGuid();
    }

    public void setId(String id) {
        mId = id;
    }

    public void writeToData(ActionData actionData) {
        actionData.setData(gson.toJson(mRequest));
        actionData.setClassName(getClass().getName());
        actionData.setDepartmentGuid(mDepartmentGuid);
    }

    @Override
    public int getMaxRetries() {
        return 2;
    }
}
