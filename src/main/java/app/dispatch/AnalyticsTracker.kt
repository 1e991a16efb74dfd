package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.annotation.StringRes
import app.analytics.AnalyticsListener
import br.com.dormerix.zonaazul.model.ProductOrder
import br.com.dormerix.zonaazul.model.User
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.Normalizer
import java.util.Locale

/**
 * The app's analytics entry point: screen views, events, GA-style interactions, purchases and the
 * user's identity, all logged to Firebase Analytics. The screens reach one shared instance through
 * [getInstance]; the companion also builds the tracked screen names from string resources.
 */
class AnalyticsTracker(context: Context) {

    val context: Context = context.applicationContext ?: context

    val firebase: FirebaseAnalytics = FirebaseAnalytics.getInstance(this.context)

    /**
     * The trackers told beside Firebase. None is registered here: the only one, the Adjust tracker
     * (app/adapters2/AnalyticsTracker), is an R8-merged file left out of the build.
     */
    @JvmField
    val listeners: Array<AnalyticsListener> = arrayOf()

    companion object {
        private var instance: AnalyticsTracker? = null

        /** Handed over by App before Intercom starts; keeps the identified user and tracked features. */
        @JvmStatic
        var preferences: SharedPreferences? = null

        /**
         * The Intent a tracked link opens. Kind "urlPage": the web view with the page whose URL is
         * the string resource [urlRes] (as BaseActivity2.openWebView builds it); any other kind
         * opens the URL in the browser.
         */
        @JvmStatic
        fun listener(kind: String, urlRes: Int, context: Context): android.content.Intent {
            val url = context.getString(urlRes)
            if (kind != "urlPage") return android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
            // By name: the web view screen is built with the screens, after this shared class.
            return android.content.Intent().setClassName(context, "br.com.dormerix.zonaazul.activity.WebViewActivity").putExtra("url", url)
        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AnalyticsTracker {
            val current = instance
            if (current != null) return current
            return AnalyticsTracker(context).also { instance = it }
        }

        /**
         * The screen name of [resId]. A prefix fills the string's format placeholder, or else is put
         * before it; null leaves the string as it is.
         */
        @JvmStatic
        fun screenName(prefix: String?, @StringRes resId: Int, context: Context): String {
            val text = context.getString(resId)
            if (prefix == null) return text
            return if (text.contains("%s")) String.format(text, prefix) else prefix + text
        }

        /** As [screenName], with a suffix that fills the placeholder or is put after the string. */
        @JvmStatic
        fun screenName(@StringRes resId: Int, context: Context, suffix: String?): String {
            val text = context.getString(resId)
            if (suffix == null) return text
            return if (text.contains("%s")) String.format(text, suffix) else text + suffix
        }

        @JvmStatic fun resolveString(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun resolveText(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun resolveTitle(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun getString(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun getScreenTag(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun formatScreenName(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun createScreenName(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun createEvent(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun createSession(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun create(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun init(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun buildScreenEvent(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun screenView(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun setTitleScreen(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun startScreen(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun start(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun start(@StringRes resId: Int, context: Context, suffix: String?) = screenName(resId, context, suffix)
        @JvmStatic fun trackScreen(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun trackScreen(@StringRes resId: Int, context: Context, suffix: String?) = screenName(resId, context, suffix)
        @JvmStatic fun track(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)
        @JvmStatic fun buildDialog(prefix: String?, @StringRes resId: Int, context: Context) = screenName(prefix, resId, context)

        /**
         * A name as tracking keys write it: lower case, without accents, words joined by "_" when
         * [underscore] is true, else by "-".
         */
        @JvmStatic
        fun track(name: String?, underscore: Boolean): String {
            if (name == null) return ""
            val plain = Normalizer.normalize(name.trim(), Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "")
            return plain.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), if (underscore) "_" else "-").trim('_', '-')
        }

        /** Identifies the signed-in user: Firebase's user id and the user type property. */
        @JvmStatic
        fun identify(user: User?) {
            val tracker = instance ?: return
            val id = user?.id?.toString()
            tracker.firebase.setUserId(id)
            val document = user?.document
            if (document != null) tracker.firebase.setUserProperty("user_type", if (document.length == 11) "PF" else "PJ")
            preferences?.edit()?.putString("USER_ID", id)?.apply()
        }

        @JvmStatic fun identifyUser(user: User?) = identify(user)

        /** Identifies [user] and logs that the user opened [feature]. */
        @JvmStatic
        fun identify(feature: String?, user: User?) {
            identify(user)
            trackFeature(feature, user)
        }

        /** Logs that [user] used [feature] ("HISTORY", "TOLL", "PARKING"...), once per call. */
        @JvmStatic
        fun trackFeature(feature: String?, user: User?) {
            val tracker = instance ?: return
            if (feature == null) return
            tracker.add(feature, user)
        }

        @JvmStatic fun track(feature: String?, user: User?) = trackFeature(feature, user)
        @JvmStatic fun setScreen(feature: String?, user: User?) = trackFeature(feature, user)
        @JvmStatic fun setContext(feature: String?, user: User?) = trackFeature(feature, user)
        @JvmStatic fun trackEvent(feature: String?, user: User?) = trackFeature(feature, user)

        /** Keeps a partner's tracking id ("SHELLBOX") as a user property. */
        @JvmStatic
        fun register(partner: String?, trackingId: String?) {
            val tracker = instance ?: return
            tracker.firebase.setUserProperty(track(partner, true) + "_id", trackingId)
        }

        /** Updates the stored user's properties without logging a new identification. */
        @JvmStatic
        fun update(source: String?, user: User?) {
            val tracker = instance ?: return
            tracker.firebase.setUserId(user?.id?.toString())
            if (source != null) tracker.firebase.setUserProperty("source", source)
        }

        /** Forgets the identified user (logout). */
        @JvmStatic
        fun reset() {
            instance?.firebase?.setUserId(null)
            preferences?.edit()?.remove("USER_ID")?.apply()
        }

        /**
         * The purchase parameters: value (the total, or the order's), transaction id, currency and the
         * item category; the other values go in under their names when given.
         */
        @JvmStatic
        fun buildPurchase(
            context: Context?, order: ProductOrder?, amount: Float?, transactionId: Long?, category: String?,
            paymentType: String?, plate: String?, installments: String?, installmentValue: String?, redeemCode: String?,
            model: String?, quotaType: String?, wallet: String?, extra: String?
        ): Bundle {
            val bundle = Bundle()
            val total = amount ?: order?.total ?: 0f
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, total.toDouble())
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "BRL")
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId?.toString())
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
            if (order?.units != null) bundle.putLong(FirebaseAnalytics.Param.QUANTITY, order.units.toLong())
            val optional = linkedMapOf(
                "payment_type" to paymentType, "registration_plate" to plate, "installments" to installments,
                "installment_value" to installmentValue, "coupon" to redeemCode, "vehicle_model" to model,
                "quota_type" to quotaType, "wallet_type" to wallet, "item_name" to extra
            )
            for ((key, value) in optional) if (value != null) bundle.putString(key, value)
            if (context != null) bundle.putString("app_package", context.packageName)
            return bundle
        }
    }

    /** Features tracked on this install, oldest first ([add] keeps them). */
    fun getItems(): List<String> {
        val saved = prefs().getString("TRACKED_FEATURES", null) ?: return emptyList()
        return saved.split(",").filter { it.isNotEmpty() }
    }

    /** Logs [feature] for [user] and keeps it among the tracked features. */
    fun add(feature: String, user: User?) {
        val bundle = Bundle()
        bundle.putString("feature", feature)
        user?.id?.let { bundle.putString("user_id", it.toString()) }
        log("feature_" + track(feature, true), bundle)
        val items = getItems()
        if (!items.contains(feature)) prefs().edit().putString("TRACKED_FEATURES", (items + feature).joinToString(",")).apply()
    }

    private fun prefs(): SharedPreferences =
        preferences ?: context.getSharedPreferences("PREFERENCES_ANALYTICS", Context.MODE_PRIVATE)

    private fun log(name: String, bundle: Bundle?) {
        firebase.logEvent(name, bundle)
        Log.d("Tracking", "$name $bundle")
    }

    // Screen views

    /**
     * Logs a screen view: the name under "screenName" and "screen_name", the activity's class, then
     * the params (a param with the same key overwrites these). A null name logs nothing.
     */
    @JvmOverloads
    fun trackScreen(context: Context?, screenName: String?, params: Map<*, *>? = null) {
        if (screenName == null) return
        val bundle = Bundle()
        bundle.putString("screenName", screenName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        if (context is Activity) bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, context.localClassName)
        params?.forEach { (key, value) -> if (key != null) bundle.putString(key.toString(), value?.toString()) }
        log(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun trackScreen(screenName: String?) = trackScreen(null, screenName)

    @JvmOverloads fun logScreen(context: Context?, screenName: String?, params: Map<*, *>? = null) = trackScreen(context, screenName, params)
    @JvmOverloads fun trackView(context: Context?, screenName: String?, params: Map<*, *>? = null) = trackScreen(context, screenName, params)
    @JvmOverloads fun setScreen(context: Context?, screenName: String?, params: Map<*, *>? = null) = trackScreen(context, screenName, params)
    @JvmOverloads fun trackEvent(context: Context?, screenName: String?, params: Map<*, *>? = null) = trackScreen(context, screenName, params)
    @JvmOverloads fun track(context: Context?, screenName: String?, params: Map<*, *>? = null) = trackScreen(context, screenName, params)
    fun trackScreenWithParams(context: Context?, screenName: String?, params: Map<*, *>?) = trackScreen(context, screenName, params)
    fun sendScreen(context: Context?, screenName: String?) = trackScreen(context, screenName)
    fun trackScreenView(context: Context?, screenName: String?) = trackScreen(context, screenName)
    fun logScreenView(context: Context?, screenName: String?) = trackScreen(context, screenName)
    fun register(context: Context?, screenName: String?) = trackScreen(context, screenName)
    fun resumeScreen(context: Context?, screenName: String?) = trackScreen(context, screenName)
    fun trackResume(context: Context?, screenName: String?) = trackScreen(context, screenName)
    fun resume(context: Context?, screenName: String?) = trackScreen(context, screenName)
    fun showDialog(context: Context?, screenName: String?) = trackScreen(context, screenName)
    fun trackScreenName(screenName: String?) = trackScreen(null, screenName)
    fun setScreenName(screenName: String?) = trackScreen(null, screenName)
    fun setCurrentScreen(screenName: String?) = trackScreen(null, screenName)
    fun logScreenName(screenName: String?) = trackScreen(null, screenName)
    fun trackScreenEvent(screenName: String?) = trackScreen(null, screenName)
    fun setSection(screenName: String?) = trackScreen(null, screenName)
    fun setCurrentFlow(screenName: String?) = trackScreen(null, screenName)

    // Events

    /** Logs the event [name] with [params]; a null name logs nothing. */
    fun logEvent(params: Bundle?, name: String?) {
        if (name == null) return
        log(name, params ?: Bundle())
    }

    fun logEvent(name: String?) = logEvent(null, name)

    fun trackEvent(params: Bundle?, name: String?) = logEvent(params, name)
    fun trackEvent(name: String?) = logEvent(null, name)
    fun track(params: Bundle?, name: String?) = logEvent(params, name)
    fun track(name: String?) = logEvent(null, name)
    fun logEventWithParams(params: Bundle?, name: String?) = logEvent(params, name)
    fun logEventWithBundle(params: Bundle?, name: String?) = logEvent(params, name)
    fun logBundleEvent(params: Bundle?, name: String?) = logEvent(params, name)
    fun trackBundleEvent(params: Bundle?, name: String?) = logEvent(params, name)
    fun trackBundle(params: Bundle?, name: String?) = logEvent(params, name)
    fun trackWith(params: Bundle?, name: String?) = logEvent(params, name)
    fun logSimpleEvent(name: String?) = logEvent(null, name)
    fun logCustom(name: String?) = logEvent(null, name)
    fun logAction(name: String?) = logEvent(null, name)
    fun trackAction(name: String?) = logEvent(null, name)

    /**
     * A GA-style interaction, logged as "Interaction" with screenName, eventCategory, eventAction,
     * eventLabel, eventValue "0", eventNoInteraction and the origin when given.
     */
    @JvmOverloads
    fun logEvent(screenName: String?, category: String?, action: String?, label: String?, origin: String? = null, nonInteraction: Boolean = false) {
        val bundle = interactionBundle(screenName, category, action, label, nonInteraction)
        if (origin != null) bundle.putString("origin", origin)
        log("Interaction", bundle)
    }

    @JvmOverloads fun trackEvent(screenName: String?, category: String?, action: String?, label: String?, origin: String? = null, nonInteraction: Boolean = false) = logEvent(screenName, category, action, label, origin, nonInteraction)

    /** An interaction that carries extra params (an order's tracking data: transactionRevenue, itemQuantity), each put in the event. */
    @JvmName("trackEventWithParams") // Java callers pass a literal null origin to the overload above
    fun trackEvent(screenName: String?, category: String?, action: String?, label: String?, params: Map<String, String>, nonInteraction: Boolean) {
        val bundle = interactionBundle(screenName, category, action, label, nonInteraction)
        for ((key, value) in params) bundle.putString(key, value)
        log("Interaction", bundle)
    }

    /** The fields every GA-style interaction carries (eventValue is always "0"). */
    private fun interactionBundle(screenName: String?, category: String?, action: String?, label: String?, nonInteraction: Boolean): Bundle {
        val bundle = Bundle()
        bundle.putString("screenName", screenName)
        bundle.putString("eventCategory", category)
        bundle.putString("eventAction", action)
        bundle.putString("eventLabel", label)
        bundle.putString("eventValue", "0")
        bundle.putString("eventNoInteraction", if (nonInteraction) "true" else "false")
        return bundle
    }

    fun track(screenName: String?, category: String?, action: String?, label: String?, origin: String?, nonInteraction: Boolean) = logEvent(screenName, category, action, label, origin, nonInteraction)
    fun trackAction(screenName: String?, category: String?, action: String?, label: String?, origin: String?, nonInteraction: Boolean) = logEvent(screenName, category, action, label, origin, nonInteraction)
    fun trackClick(screenName: String?, category: String?, action: String?, label: String?, origin: String?, nonInteraction: Boolean) = logEvent(screenName, category, action, label, origin, nonInteraction)
    fun trackInteraction(screenName: String?, category: String?, action: String?, label: String?, origin: String?, nonInteraction: Boolean) = logEvent(screenName, category, action, label, origin, nonInteraction)
    fun logInteraction(screenName: String?, category: String?, action: String?, label: String?, origin: String?, nonInteraction: Boolean) = logEvent(screenName, category, action, label, origin, nonInteraction)
    fun trackEventDetailed(screenName: String?, category: String?, action: String?, label: String?, origin: String?, nonInteraction: Boolean) = logEvent(screenName, category, action, label, origin, nonInteraction)
    fun trackGtmEvent(screenName: String?, category: String?, action: String?, label: String?, origin: String?, nonInteraction: Boolean) = logEvent(screenName, category, action, label, origin, nonInteraction)
    fun logScreenEvent(screenName: String?, category: String?, action: String?, label: String?, origin: String?, nonInteraction: Boolean) = logEvent(screenName, category, action, label, origin, nonInteraction)
    fun trackEvent4(screenName: String?, category: String?, action: String?, label: String?) = logEvent(screenName, category, action, label)
    fun trackSimpleEvent(screenName: String?, category: String?, action: String?, label: String?) = logEvent(screenName, category, action, label)
    fun trackSearch(screenName: String?, category: String?, action: String?, label: String?) = logEvent(screenName, category, action, label)
    fun logError(screenName: String?, category: String?, action: String?, label: String?) = logEvent(screenName, category, action, label)

    // Checkout and purchases

    /** Logs checkout details before a purchase: the units, whether a payment method is set, the value. */
    fun trackConfirmDetails(units: Int, hasPaymentMethod: Boolean, value: Double) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "BRL")
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value)
        bundle.putLong(FirebaseAnalytics.Param.QUANTITY, units.toLong())
        bundle.putString("payment_method", if (hasPaymentMethod) "saved" else "none")
        log(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
    }

    /** Logs parking credits spent. */
    fun trackPurchaseQuantity(units: Number?) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "CAD")
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, units?.toDouble() ?: 0.0)
        log(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, bundle)
    }

    /** Logs the value of a payment. */
    fun trackValue(value: Number?) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "BRL")
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value?.toDouble() ?: 0.0)
        log(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, bundle)
    }

    fun trackConversion(value: Double) = trackValue(value)

    /**
     * Logs a purchase ("purchase" with [buildPurchase]'s parameters). Credits bought ("CAD",
     * activation purchases) and balance or corporate top-ups also log the virtual currency earned:
     * the order's units, or 1.
     */
    fun purchase(
        order: ProductOrder?, amount: Number?, transactionId: Number?, category: String?, paymentType: String?,
        plate: String?, installments: Any?, installmentValue: Any?, redeemCode: String?, model: String?,
        quotaType: Any?, wallet: String?, extra: String?
    ) {
        val bundle = buildPurchase(
            context, order, amount?.toFloat(), transactionId?.toLong(), category, paymentType, plate,
            installments?.toString(), installmentValue?.toString(), redeemCode, model, quotaType?.toString(), wallet, extra
        )
        log(FirebaseAnalytics.Event.PURCHASE, bundle)
        val credits = category == "CAD" || category == "ATIVACAO+COMPRA" || category == "EXTENSÃO+COMPRA"
        if (credits || category == "BALANCE" || category == "CORPORATE") {
            val earned = Bundle()
            earned.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, if (credits) "CAD" else "BRL")
            earned.putDouble(FirebaseAnalytics.Param.VALUE, (order?.units ?: 1).toDouble())
            log(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, earned)
        }
    }

    /** A product order bought: (order, order id, category, payment type, plate, redeem code, wallet). */
    fun trackPurchase(order: ProductOrder?, orderId: Number?, category: String?, paymentType: String?, plate: String?, redeemCode: String?, wallet: String?) =
        purchase(order, null, orderId, category, paymentType, plate, null, null, redeemCode, null, null, wallet, null)

    fun trackOrder(order: ProductOrder?, orderId: Number?, category: String?, paymentType: String?, plate: String?, redeemCode: String?, wallet: String?) =
        trackPurchase(order, orderId, category, paymentType, plate, redeemCode, wallet)

    fun logProductPurchase(order: ProductOrder?, orderId: Number?, category: String?, paymentType: String?, plate: String?, redeemCode: String?, wallet: String?) =
        trackPurchase(order, orderId, category, paymentType, plate, redeemCode, wallet)

    /** An order paid in installments: (order, total, id, category, payment type, plate, installments, installment value, redeem code[, model, quota type, wallet, item name]). */
    @JvmOverloads
    fun trackPurchase(
        order: ProductOrder?, total: Number?, orderId: Number?, category: String?, paymentType: String?, plate: String?,
        installments: Any?, installmentValue: Any?, redeemCode: String?, model: String? = null, quotaType: Any? = null,
        wallet: String? = null, extra: String? = null
    ) = purchase(order, total, orderId, category, paymentType, plate, installments, installmentValue, redeemCode, model, quotaType, wallet, extra)

    fun logPurchase(
        order: ProductOrder?, total: Number?, orderId: Number?, category: String?, paymentType: String?, plate: String?,
        installments: Any?, installmentValue: Any?, redeemCode: String?, model: String?, quotaType: Any?, wallet: String?, extra: String?
    ) = purchase(order, total, orderId, category, paymentType, plate, installments, installmentValue, redeemCode, model, quotaType, wallet, extra)

    /** An order without a product order: (total, id, category, payment type, plate, redeem code, installments, installment value, model, quota type, wallet). */
    fun trackPurchase(
        total: Number?, orderId: Number?, category: String?, paymentType: String?, plate: String?, redeemCode: String?,
        installments: Any?, installmentValue: Any?, model: String?, quotaType: Any?, wallet: String?
    ) = purchase(null, total, orderId, category, paymentType, plate, installments, installmentValue, redeemCode, model, quotaType, wallet, null)

    fun logPurchase(
        total: Number?, orderId: Number?, category: String?, paymentType: String?, plate: String?, redeemCode: String?,
        installments: Any?, installmentValue: Any?, model: String?, quotaType: Any?, wallet: String?
    ) = trackPurchase(total, orderId, category, paymentType, plate, redeemCode, installments, installmentValue, model, quotaType, wallet)

    fun trackPurchaseTotal(
        total: Number?, orderId: Number?, category: String?, paymentType: String?, plate: String?, redeemCode: String?,
        installments: Any?, installmentValue: Any?, model: String?, quotaType: Any?, wallet: String?
    ) = trackPurchase(total, orderId, category, paymentType, plate, redeemCode, installments, installmentValue, model, quotaType, wallet)

    fun logBalancePurchase(
        total: Number?, orderId: Number?, category: String?, paymentType: String?, plate: String?, redeemCode: String?,
        installments: Any?, installmentValue: Any?, model: String?, quotaType: Any?, wallet: String?
    ) = trackPurchase(total, orderId, category, paymentType, plate, redeemCode, installments, installmentValue, model, quotaType, wallet)
}
