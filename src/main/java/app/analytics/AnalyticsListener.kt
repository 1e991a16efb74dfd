package app.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import br.com.dormerix.zonaazul.model.ProductOrder

/**
 * A tracker that app.dispatch.AnalyticsTracker tells of what happens beside Firebase (its
 * `listeners`; the Adjust tracker, app/adapters2/AnalyticsTracker, implements it). The callers'
 * names are the implementer's: a completed registration is logRegister(tracking id), a payment
 * method added is setFlag(type, succeeded), the NPS start setUserProperty(source).
 */
interface AnalyticsListener {
    fun logParameter(key: String?, value: String?)
    fun setUserProperty(value: String?)
    fun logEvent2(first: String?, second: String?, third: String?, fourth: String?, flag: Boolean)
    fun logScreen(activity: Activity?, screenName: String?, params: HashMap<*, *>?)
    fun logRevenue(amount: Double)
    fun logMetric(id: Int, flag: Boolean, value: Double)
    fun logPurchase(
        context: Context?, order: ProductOrder?, amount: Float?, transactionId: Long, category: String?,
        info: String?, detail: String?, note: String?, label: String?, tag: String?, extra: String?,
        remark: String?, walletType: String?, comment: String?
    )
    fun logAdjustEvent(bundle: Bundle, eventName: String?)
    fun logCrashlyticsEvent(bundle: Bundle?)
    fun setFlag(name: String?, enabled: Boolean)
    fun logScreenView(activity: Activity?, screenName: String?)
    fun logRegister(subject: String?)
}
