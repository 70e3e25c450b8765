package se.dravavia.tesapp.tesrest.model.generaldata.alarmsound;

/**
 * Named by TesService; its members come with the action that sends or reads it.
 */
public class AlarmSoundDtoV2 {
}
