package analytics2

import android.content.Context
import app.dispatch.AnalyticsTracker

/**
 * Reports a failed API call that an error alert showed: the parameters (timestamp, endpoint,
 * response_body) go to analytics as one "api_error" event.
 */
object ApiErrorTracker {
    @JvmStatic
    fun track(context: Context, params: Map<String, String?>) {
        AnalyticsTracker.getInstance(context).trackEvent(context, "api_error", params)
    }
}
