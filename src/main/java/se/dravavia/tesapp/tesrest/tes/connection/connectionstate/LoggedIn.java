/*
 * Read access to the login data that the logged-in states share: DM80 uuid, personnel id and
 * token.
 */
package se.dravavia.tesapp.tesrest.tes.connection.connectionstate;

public interface LoggedIn {
        String getDM80Uuid();
        String getPersonnelId();
        String getToken();
}
