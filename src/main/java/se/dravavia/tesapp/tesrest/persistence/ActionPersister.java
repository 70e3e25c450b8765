package se.dravavia.tesapp.tesrest.persistence;

import java.util.List;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;

/**
 * Keeps the persistable actions of one user until the server has them.
 */
public interface ActionPersister {
    /**
     * Actions are addressed by their id in failedAction and removeAction.
     */
    void addAction(PersistableAction action);

    void failedAction(String actionId);

    List<PersistableAction> getPersistedActions();

    void removeAction(String actionId);

    Iterable<PersistableAction> restoreFailedActions();
}
