package se.dravavia.tesapp.tesrest.model.actiondata.login;

/**
 * Named by TesService; its members come with the action that sends or reads it.
 */
public class ChangePasswordSentData {
}
