/*
 * Turns a stored action record back into a live action. It loads the class named in the record by
 * reflection and creates it through its no-argument constructor. It then copies the id onto the
 * new action and lets the action read its own state from the record. Each failure is logged and
 * turns into a null result, so callers have to skip nulls.
 */
package se.dravavia.tesapp.data.actionpersistence;

import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;

public class ActionReviver {

    public static PersistableAction actionFromData(ActionDataImpl actionData) {
        PersistableAction action = null;
        try {
            Timber.i("Trying to recreate action from data: %s", actionData);
            // The stored name must be a fully qualified class name that can be loaded, or else
            // ClassNotFoundException is thrown.
            Class<?> actionClass = Class.forName(actionData.getClassName());
            // Class.newInstance needs an accessible no-argument constructor. A class that loads
            // but does not implement PersistableAction fails here with ClassCastException.
            PersistableAction persistableAction = (PersistableAction) actionClass.newInstance();
            persistableAction.setId(actionData.getId());
            // The id is set before readFromData, so the action's own reader sees it already in
            // place. Malformed JSON in the data surfaces as JsonSyntaxException.
            persistableAction.readFromData(actionData);
            action = persistableAction;
        } catch (ClassCastException e) {
            Timber.e(e, "ClassCastException trying to create PersistableAction from ActionData");
        } catch (ClassNotFoundException e) {
            Timber.e(e, "ClassNotFoundException trying to create PersistableAction from ActionData");
        } catch (InstantiationException e) {
            Timber.e(e, "InstantiationException trying to create PersistableAction from ActionData");
        } catch (IllegalAccessException e) {
            Timber.e(e, "IllegalAccessException trying to create PersistableAction from ActionData");
        } catch (JsonSyntaxException e) {
            Timber.e(e, "Incorrect Json format when reading action %s", actionData.getClassName());
        }
        // Null unless every step above succeeded.
        return action;
    }
}
