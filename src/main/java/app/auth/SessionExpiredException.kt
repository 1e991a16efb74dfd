package app.auth

import java.io.IOException

/**
 * Thrown by ApiClientInterceptor when the session's token can't be refreshed; an IOException, so
 * the request's callback gets it in onFailure.
 */
class SessionExpiredException : IOException("Session expired")
