package se.dravavia.tesapp.tesrest

/**
 * Thrown when a phone number is associated to multiple accounts.
 *
 * @param phoneNumber the phonenumber that causes the error
 */
class MultipleUsersLoggedInException(val phoneNumber: String?) : RuntimeException("User with phone number: $phoneNumber logged in")
