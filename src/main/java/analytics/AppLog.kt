package analytics

import android.util.Log

/** The app's log, in logcat under one tag. */
object AppLog {
    private const val TAG = "AppLog"

    @JvmStatic
    fun verbose(message: String?) {
        Log.v(TAG, message.toString())
    }

    @JvmStatic
    fun warn(message: String?) {
        Log.w(TAG, message.toString())
    }

    @JvmStatic
    fun error(message: String?) {
        Log.e(TAG, message.toString())
    }
}
