package se.dravavia.tesapp.data.actionpersistence;

import com.google.gson.JsonSyntaxException;

import p.a.a;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;

public class ActionReviver {

    public static PersistableAction actionFromData(ActionDataImpl actionData) {
        PersistableAction action = null;
        try {
            a.d.n("Trying to recreate action from data: %s", actionData);
            Class<?> actionClass = Class.forName(actionData.getClassName());
            PersistableAction persistableAction = (PersistableAction) actionClass.newInstance();
            persistableAction.setId(actionData.getId());
            persistableAction.readFromData(actionData);
            action = persistableAction;
        } catch (ClassCastException e) {
            a.d.f(e, "ClassCastException trying to create PersistableAction from ActionData");
        } catch (ClassNotFoundException e) {
            a.d.f(e, "ClassNotFoundException trying to create PersistableAction from ActionData");
        } catch (InstantiationException e) {
            a.d.f(e, "InstantiationException trying to create PersistableAction from ActionData");
        } catch (IllegalAccessException e) {
            a.d.f(e, "IllegalAccessException trying to create PersistableAction from ActionData");
        } catch (JsonSyntaxException e) {
            a.d.f(e, "Incorrect Json format when reading action %s", actionData.getClassName());
        }
        return action;
    }
}
