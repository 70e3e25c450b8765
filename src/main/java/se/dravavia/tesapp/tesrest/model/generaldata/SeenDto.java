package se.dravavia.tesapp.tesrest.model.generaldata;

/**
 * Named by TesService; its members come with the action that sends or reads it.
 */
public class SeenDto {
}
