package app.concurrent

/** Told once when a pending result is ready: with its value, or with the failure. */
interface ResultCallback {
    fun onSuccess(result: Any?)

    fun onFailure(e: Throwable)
}
