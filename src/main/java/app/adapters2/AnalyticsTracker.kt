/*
 * Sends purchase and registration events to the Adjust SDK and also holds unrelated static helpers
 * for file locking, tab indicator geometry and HTML tag replacement. A purchase is tracked once
 * under its own token, then passed through logAdjustEvent, which tracks a second event only if
 * TokenResolver knows a token for the derived event name. Both paths read the signed-in user from
 * SessionManager2 and attach the user id when there is one. Instances differ only in kind, and
 * kind is used only by provide() to choose which value to read.
 */
package app.adapters2

import ad.TokenResolver
import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import br.com.dormerix.zonaazul.model.ProductOrder
import br.com.dormerix.zonaazul.model.User
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.android.gms.internal.measurement.g7_2
import com.google.android.gms.internal.measurement.i7_2
import com.google.android.gms.internal.measurement.j7_2
import com.google.android.gms.internal.measurement.k7_2
import com.google.android.gms.internal.measurement.l7_2
import com.google.android.gms.internal.measurement.t8_2
import com.google.android.gms.internal.measurement.v8_2
import com.google.android.material.tabs.TabLayout
import ev.Delays
import fl.DensityUtils
import app.session2.SessionManager2
import lk.Interpolator
import sp.ComponentProvider
import tl.TabItemView
import vm.ComponentContainer
import vm.EventListener2
import vt.HtmlTag
import app.analytics.AnalyticsListener
import zm.ComponentRegistrar
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileLock
import java.util.HashMap
import java.util.Locale

/**
 * kind is read only by provide(): values 0 to 4 pick their own branch, and any other value falls
 * to the last branch.
 */
class AnalyticsTracker(@JvmField val kind: Int) : FlagSource, EventListener2, AnalyticsListener, ComponentRegistrar {

    companion object {
        /**
         * Six shared instances, one per kind 0 to 5, so callers can pick a provide() result
         * without building new trackers.
         */
        @JvmField
        val longProvider = AnalyticsTracker(0)

        @JvmField
        val stringProvider = AnalyticsTracker(1)

        @JvmField
        val booleanProvider = AnalyticsTracker(2)

        @JvmField
        val longValueProvider = AnalyticsTracker(3)

        @JvmField
        val booleanFlagProvider = AnalyticsTracker(4)

        @JvmField
        val longFlagProvider = AnalyticsTracker(5)

        // Retries the exclusive lock with a doubling delay while the OS reports a deadlock.
        @JvmStatic
        @Throws(IOException::class)
        suspend fun acquireFileLock(lockFileStream: FileOutputStream): FileLock {
            // The waits run 10, 20, 40 and so on up to 40960, which is 13 retries, because the
            // next doubling (81920) passes the 60000 limit.
            var backoff = 10L
            while (backoff <= 60000L) {
                try {
                    return lockFileStream.channel.lock(0L, Long.MAX_VALUE, false)
                } catch (e: IOException) {
                    val message = e.message
                    // Only the deadlock message is retried; an IOException with any other message,
                    // or with no message, is rethrown at once.
                    if (message == null || !message.contains("Resource deadlock would occur", false)) {
                        throw e
                    }
                    Delays.delay(backoff)
                    backoff *= 2
                }
            }
            // After the retries run out, one last attempt is made with no catch, so its
            // IOException reaches the caller.
            return lockFileStream.channel.lock(0L, Long.MAX_VALUE, false)
        }

        @JvmStatic
        fun getTabBounds(tabLayout: TabLayout, view: View?): RectF {
            // A null view yields an empty RectF with every edge at 0.
            if (view == null) {
                return RectF()
            }
            // When tabLayout.F is true, or the view is not a TabItemView, the indicator covers the
            // view's whole frame.
            if (tabLayout.F || view !is TabItemView) {
                return RectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
            }
            val tabItemView: TabItemView = view
            var contentWidth = tabItemView.contentWidth
            val contentHeight = tabItemView.contentHeight
            // The content width is raised to at least 24dp, converted to pixels, so a tab with
            // little content still gets a visible indicator.
            val minWidth = DensityUtils.dpToPx(tabItemView.context, 24).toInt()
            if (contentWidth < minWidth) {
                contentWidth = minWidth
            }
            // Integer division centres the box; for example left 100, right 300 and contentWidth
            // 61 give centerX 200 and halfWidth 30, so the box spans 170 to 230.
            val centerX = (tabItemView.left + tabItemView.right) / 2
            val centerY = (tabItemView.bottom + tabItemView.top) / 2
            val halfWidth = contentWidth / 2
            return RectF(
                (centerX - halfWidth).toFloat(),
                (centerY - contentHeight / 2).toFloat(),
                (centerX + halfWidth).toFloat(),
                (centerY + contentHeight / 2).toFloat()
            )
        }

        @JvmStatic
        fun getTagReplacement(htmlTag: HtmlTag): String? {
            val name = htmlTag.name
            // A line break becomes a newline character.
            if ("br" == name) {
                return "\n"
            }
            if ("img" == name) {
                // An image becomes its alt text, or the object replacement character when alt is
                // missing or empty.
                val alt = htmlTag.attributes()["alt"] as String?
                return if (alt == null || alt.length == 0) "\ufffc" else alt
            }
            if ("iframe" == name) {
                return "\u00a0"
            }
            // Null means the tag has no text replacement.
            return null
        }
    }

    override fun logParameter(key: String?, value: String?) {
    }

    override fun setUserProperty(value: String?) {
    }

    override fun logEvent2(first: String?, second: String?, third: String?, fourth: String?, flag: Boolean) {
    }

    fun interpolateIndicatorBounds(tabLayout: TabLayout, view: View?, view2: View?, fraction: Float, drawable: Drawable) {
        // Only left and right are interpolated; the drawable keeps its current top and bottom, and
        // the float edges are truncated to Int before Interpolator.lerp mixes them by fraction.
        val tabBounds = getTabBounds(tabLayout, view)
        val tabBounds2 = getTabBounds(tabLayout, view2)
        drawable.setBounds(
            Interpolator.lerp(tabBounds.left.toInt(), tabBounds2.left.toInt(), fraction),
            drawable.bounds.top,
            Interpolator.lerp(tabBounds.right.toInt(), tabBounds2.right.toInt(), fraction),
            drawable.bounds.bottom
        )
    }

    override fun logScreen(activity: Activity?, screenName: String?, params: HashMap<*, *>?) {
    }

    override fun logRevenue(amount: Double) {
    }

    override fun logMetric(id: Int, flag: Boolean, value: Double) {
    }

    override fun logPurchase(
        context: Context?,
        order: ProductOrder?,
        amount: Float?,
        transactionId: Long,
        category: String?,
        info: String?,
        detail: String?,
        note: String?,
        label: String?,
        tag: String?,
        extra: String?,
        remark: String?,
        walletType: String?,
        comment: String?
    ) {
        // When TokenResolver has no "purchase" token, the literal placeholder string is used, so
        // the purchase event is always sent.
        var token = TokenResolver.getToken("purchase")
        if (token == null) {
            token = "ADJUST_PURCHASE_EVENT_TOKEN"
        }
        // Quantity defaults to 1 with no order, and the total falls back from amount to
        // order.total to 0, so a null amount and null order give revenue 0.
        val units = order?.units ?: 1
        val total = amount ?: order?.total ?: 0.0f
        val adjustEvent = AdjustEvent(token)
        adjustEvent.setOrderId(transactionId.toString())
        adjustEvent.addCallbackParameter("transaction_id", transactionId.toString())
        // Revenue is per unit, for example amount 30 and 3 units give 10.0 BRL; as Float division,
        // 0 units gives Infinity, or NaN when the total is also 0.
        val revenue = total / units
        adjustEvent.setRevenue(revenue.toDouble(), "BRL")
        val user: User? = SessionManager2.getCurrentUser()
        val userId = user?.id?.toString()
        if (userId != null) {
            adjustEvent.addCallbackParameter("user_id", userId)
        }
        if (category != null) {
            adjustEvent.addCallbackParameter("category", category)
        }
        if (walletType != null) {
            adjustEvent.addCallbackParameter("wallet_type", walletType)
        }
        Adjust.trackEvent(adjustEvent)
        Log.i("Tracking:adjust: ", "purchase: $transactionId ,$total, $units, userId: $userId, token: $token")
        val bundle = Bundle()
        bundle.putFloat("value", revenue)
        bundle.putString("user_id", userId)
        bundle.putString("category", category)
        // The follow-up event name is "purchase", or "purchase_" plus the lowercased category, and
        // it is tracked only if that name has its own token.
        logAdjustEvent(bundle, "purchase" + (if (category != null) "_" + category.lowercase(Locale.getDefault()) else ""))
    }

    override fun logAdjustEvent(bundle: Bundle, eventName: String?) {
        // A null event name becomes an empty string before the token lookup.
        val lowerCase = if (eventName != null) eventName.lowercase(Locale.getDefault()) else ""
        val token = TokenResolver.getToken(lowerCase)
        if (token != null) {
            val adjustEvent = AdjustEvent(token)
            // A missing "value" reads as -1, and only positive values set revenue, so zero or
            // missing values send no revenue.
            val value = bundle.getFloat("value", -1.0f)
            if (value > 0.0f) {
                adjustEvent.setRevenue(value.toDouble(), "BRL")
            }
            val userId = bundle.getString("user_id")
            if (userId != null) {
                adjustEvent.addCallbackParameter("user_id", userId)
            }
            val message = "logEvent(value: $value, userId: $userId, category: $lowerCase, token: $token)"
            val sb = StringBuilder()
            sb.append(message)
            Log.i("Tracking:adjust: ", sb.toString())
            // The category parameter is the lowercased event name; the bundle's "category" entry
            // is never read here.
            adjustEvent.addCallbackParameter("category", lowerCase)
            Adjust.trackEvent(adjustEvent)
        }
    }

    override fun logCrashlyticsEvent(bundle: Bundle?) {
        // Only a debug message is written, and only when debug logging (level 3) is enabled for
        // the tag; the bundle is ignored.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun setFlag(name: String?, enabled: Boolean) {
    }

    override fun logScreenView(activity: Activity?, screenName: String?) {
    }

    override fun logRegister(subject: String?) {
        // As with purchases, a missing "register" token falls back to a placeholder literal, so
        // registration is always tracked.
        var token = TokenResolver.getToken("register")
        if (token == null) {
            token = "ADJUST_REGISTER_EVENT_TOKEN"
        }
        val adjustEvent = AdjustEvent(token)
        val user: User? = SessionManager2.getCurrentUser()
        val userId = user?.id?.toString()
        if (userId != null) {
            adjustEvent.addCallbackParameter("user_id", userId)
        }
        if (subject != null) {
            adjustEvent.addCallbackParameter("subject", subject)
        }
        Adjust.trackEvent(adjustEvent)
        Log.i("Tracking:adjust: ", "register-> userId:$userId, token: $token")
    }

    override fun createComponent(container: ComponentContainer): Any {
        // The cast requires the container to return a Context for Context::class.java; anything
        // else throws ClassCastException.
        return ComponentProvider(container.get(Context::class.java) as Context)
    }

    // Reads the measurement flag selected by kind.
    override fun provide(): Any? {
        // Result types by kind: 0 and 3 return the Long narrowed to Int, 1 a String, 2 and 4 a
        // Boolean, and 5 or any other kind the Long unchanged.
        return when (kind) {
            0 -> {
                val flags = FlagRegistry.flags
                g7_2.b.get()
                (i7_2.j0.b() as Long).toInt()
            }
            1 -> {
                val flags = FlagRegistry.flags
                g7_2.b.get()
                i7_2.k.b() as String
            }
            2 -> {
                val flags = FlagRegistry.flags
                g7_2.b.get()
                i7_2.C.b() as Boolean
            }
            3 -> {
                val flags = FlagRegistry.flags
                // Only kind 3 casts through j7_2.b.a.a to k7_2; a different runtime type there
                // throws ClassCastException.
                val flagHolder = j7_2.b.a.a as k7_2
                (l7_2.a.b() as Long).toInt()
            }
            4 -> {
                val flags = FlagRegistry.flags
                t8_2.b.get()
                v8_2.g.b() as Boolean
            }
            else -> {
                val flags = FlagRegistry.flags
                g7_2.b.get()
                i7_2.a.b() as Long
            }
        }
    }
}
