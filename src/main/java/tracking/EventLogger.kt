package tracking

import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.model.User

/** The feature log (AnalyticsTracker.trackFeature) under the name the card screens import. */
object EventLogger {

    @JvmStatic
    fun logEvent(feature: String?, user: User?) = AnalyticsTracker.trackFeature(feature, user)
}
