package app.future

/** Completes a pending result once: with a value, or with the failure that prevented it. */
interface ResultCompleter {
    fun set(value: Any?): Boolean

    fun setException(t: Throwable): Boolean
}
