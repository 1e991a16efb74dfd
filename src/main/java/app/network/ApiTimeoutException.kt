package app.network

import java.io.IOException

/**
 * Thrown by the API interceptor when a call to [endpoint] (the request's URL) times out, so the
 * screens can tell a timeout from other failures and report which endpoint it was.
 */
class ApiTimeoutException(@JvmField val endpoint: String) : IOException("Timeout: $endpoint")
