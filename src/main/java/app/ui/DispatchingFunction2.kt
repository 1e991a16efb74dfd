/*
 * Adapts many two-argument call sites to one Function2 class selected by `kind`. Composable kinds
 * pass `p1` as the Composer and `p2` as the Int to a screen or theme function, along with
 * `callback`. Callback kinds cast both arguments and call `callback`; a null callback yields null
 * instead of Unit.
 */
package app.ui

import androidx.compose.runtime.Composer
import app.booking.ui.BookingScreens
import br.com.dormerix.zonaazul.model.form.FormField
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingOrder
import previews.ScreenPreviews
import theme.AppTheme

@Suppress("UNCHECKED_CAST")
class DispatchingFunction2(
    @JvmField val kind: Int,
    @JvmField val callback: Function2<Any?, Any?, Any?>?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> ScaffoldLayout.scaffoldContent(p1 as Composer, p2 as Int, callback)
            // A missing value is forwarded as an empty string
            1 -> callback?.invoke(p1 as FormField, (p2 as String?) ?: "") as Unit?
            2 -> BookingScreens.secondaryContent(p1 as Composer, p2 as Int, callback)
            3 -> BookingScreens.primaryContent(p1 as Composer, p2 as Int, callback)
            // Unlike kind 1, a null string is passed through unchanged rather than replaced with
            // "".
            4 -> callback?.invoke(p1 as FormField, p2 as String?) as Unit?
            5 -> callback?.invoke(p1 as String, p2 as String?) as Unit?
            6 -> callback?.invoke(p1 as FormField, p2 as String) as Unit?
            7 -> callback?.invoke(p1 as FormField, p2 as String) as Unit?
            8 -> callback?.invoke(p1 as FormField, p2 as String?) as Unit?
            9 -> ScreenPreviews.previewContent(p1 as Composer, p2 as Int, callback)
            // The callback's return value is discarded and Unit is returned even when `callback`
            // is null.
            10 -> {
                callback?.invoke(p1 as Long?, p2 as MonthlyParkingOrder?)
                Unit
            }
            // Kinds 11 and 12 are matched explicitly. Any other kind not listed above falls
            // through to `renderThemeScreen`.
            11 -> AppTheme.renderTheme(p1 as Composer, p2 as Int, callback)
            12 -> AppTheme.renderThemeSurface(p1 as Composer, p2 as Int, callback)
            else -> AppTheme.renderThemeScreen(p1 as Composer, p2 as Int, callback)
        }
    }
}
