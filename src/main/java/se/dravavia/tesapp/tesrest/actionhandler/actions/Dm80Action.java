/*
 * Base class that gives an action a timeout depending on whether the unit is connected.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;

public abstract class Dm80Action<T> extends BaseAction<T> {

    @Override
    public long getActionTimeoutInSeconds(boolean dm80Connected) {
        // Connected gives 3 seconds and not connected gives 10.
        return dm80Connected ? 3 : 10;
    }

}
