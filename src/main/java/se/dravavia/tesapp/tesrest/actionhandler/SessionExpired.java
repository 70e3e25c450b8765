/*
 * Throwable that ActionExecutor signals when the server answers 401.
 */
package se.dravavia.tesapp.tesrest.actionhandler;

public class SessionExpired extends Throwable {}
