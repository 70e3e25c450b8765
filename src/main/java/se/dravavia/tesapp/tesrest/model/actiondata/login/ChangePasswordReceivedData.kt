/*
 * Holds a password change result and its error message as received.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.login

data class ChangePasswordReceivedData(
        val result: String,
        val errorMessage: String
)
