/*
 * Pairs an identifier with a pause flag; the constructor's paused argument is stored in isPaused.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.presence;

public class PausePresenceSentData {

    public String identifier;
    public boolean isPaused;

    public PausePresenceSentData(String identifier, boolean paused) {
        this.identifier = identifier;
        isPaused = paused;
    }
}
