package se.dravavia.tesapp.tesrest.error

import io.reactivex.exceptions.CompositeException
import retrofit2.HttpException

/**
 * Gets the http error code from the Retrofit exceptions.
 */
object HttpError {
    /**
     * Gets the error code from either a [HttpException] or a [CompositeException] which only contains HttpExceptions of the same errorcode.
     *
     * @param throwable the throwable to inspect
     */
    fun getHttpErrorCode(throwable: Throwable): Int {
        return when(throwable) {
            is HttpException -> throwable.code()
            is CompositeException -> {
                // Entries that are not HttpException are ignored. For example, [404, 404,
                // IOException] gives 404.
                val distinctErrorCodes = throwable.exceptions
                    .mapNotNull { it as? HttpException }
                    .map { it.code() }
                    .distinct()
                // Gives -1 when there are no HTTP codes or they differ. For example, [404, 500]
                // gives -1.
                if(distinctErrorCodes.size == 1)
                    distinctErrorCodes[0]
                else
                    -1
            }
            else -> -1
        }
    }
}
