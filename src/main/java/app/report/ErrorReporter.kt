/*
 * Wraps Crashlytics in one shared instance: report records a non-fatal exception, and instance and
 * getInstance both return that object.
 */
package app.report

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends caught exceptions to the crash reporter.
 */
class ErrorReporter private constructor() {
    fun report(error: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    companion object {
        private val INSTANCE = ErrorReporter()

        @JvmStatic
        fun instance(): ErrorReporter = INSTANCE

        @JvmStatic
        fun getInstance(): ErrorReporter = INSTANCE
    }
}
