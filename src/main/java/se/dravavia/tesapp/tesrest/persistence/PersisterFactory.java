package se.dravavia.tesapp.tesrest.persistence;

/**
 * Gives the ActionPersister of a user.
 */
public interface PersisterFactory {
    /**
     * Each personnel id has its own persister, which keeps one user's actions apart.
     */
    ActionPersister getPersister(String personnelId);
}
