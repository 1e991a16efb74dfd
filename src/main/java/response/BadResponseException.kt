/*
 * An IllegalStateException that carries an integer status code with the message. The no-argument
 * constructor uses defaultCode. The Response constructor builds its message from the response and
 * its cached body text.
 */
package response

import retrofit2.Response

class BadResponseException : IllegalStateException {

    val statusCode: Int

    constructor() : super() {
        statusCode = defaultCode
    }

    constructor(message: String?, statusCode: Int) : super(message) {
        this.statusCode = statusCode
    }

    constructor(message: String?, statusCode: Int, cause: Throwable?) : super(message, cause) {
        this.statusCode = statusCode
    }

    constructor(response: Response<*>, cachedResponseText: String) : super(
        "Bad response: $response. Text: \"$cachedResponseText\""
    ) {
        // Exceptions built from a response always get status code 3.
        statusCode = 3
    }

    override val cause: Throwable?
        get() = when (statusCode) {
            2 -> null
            else -> super.cause
        }

    companion object {
        const val defaultCode = 0
    }

}
