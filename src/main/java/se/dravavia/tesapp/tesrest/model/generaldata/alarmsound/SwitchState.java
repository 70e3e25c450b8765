package se.dravavia.tesapp.tesrest.model.generaldata.alarmsound;

/**
 * Named by TesService; its values come with the action that sends it.
 */
public enum SwitchState {
}
