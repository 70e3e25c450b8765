package se.dravavia.tesapp.tesrest.actionhandler;

import e.e.d.k_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import se.dravavia.tesapp.tesrest.tes.TesServiceHandler;

public abstract class PersistableAction<Response, Request> extends BaseAction<Response> {
    public k_2 gson;
    public Request mRequest;

    {
        gson = TesServiceHandler.getPersistableGson();
    }

    private Type getDataType() {
        return ((ParameterizedType) getClass().
                getGenericSuperclass()).getActualTypeArguments()[1];
    }

    public void readFromData(ActionData actionData) {
        mRequest = gson.d(actionData.getData(), getDataType());
        mDepartmentGuid = actionData.getDepartmentGuid();
    }

    public void setId(String id) {
        mId = id;
    }

    public void writeToData(ActionData actionData) {
        actionData.setData(gson.h(mRequest));
        actionData.setClassName(getClass().getName());
        actionData.setDepartmentGuid(mDepartmentGuid);
    }

    @Override
    public int getMaxRetries() {
        return 2;
    }
}
