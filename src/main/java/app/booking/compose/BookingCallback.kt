/*
 * Implements several callbacks in one Function1, with the integer kind, fixed at construction,
 * choosing which body runs. Most kinds cast the argument to IntSize and pass it, with the
 * MutableState held by the instance, to ComposeSpacers.updateSize. Kind 4 instead builds and
 * configures a WebView from a Context. Kinds 16 and 20 write a String into the same state. That
 * state is the only data shared between the callback and what it builds.
 */
package app.booking.compose

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

import app.base.ActivityHolder
import ui.ComposeSpacers
import app.ui.widgets.TouchListener

import br.com.dormerix.zonaazul.activity.booking.BookingDateActivity
import br.com.dormerix.zonaazul.activity.debits.VehicleNewIpvaActivity
import br.com.dormerix.zonaazul.activity.tag.TagCheckoutActivity

// One class for several callbacks; kind selects which body runs.
class BookingCallback(
    val state: MutableState<Any?>,
    val kind: Int
) : Function1<Any?, Any?> {

    /**
     * The caller must pass the type the kind expects: a Context for 4, a String for 16 and 20, and
     * an IntSize otherwise. A mismatch throws ClassCastException at the cast. Any kind not listed,
     * such as 23 or -1, falls to else and is handled as a size update.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> ComposeSpacers.updateSize(value as IntSize, state)
        1 -> ComposeSpacers.updateSize(value as IntSize, state)
        2 -> {
            val size = value as IntSize
            val i = BookingDateActivity.STABLE
            ComposeSpacers.updateSize(size, state)
        }
        3 -> ComposeSpacers.updateSize(value as IntSize, state)
        4 -> {
            val context = value as Context
            // Kind 4 returns the WebView itself, hidden with GONE. It sets state.value to true
            // while building, so after this branch the state holds a Boolean, whatever it held
            // before.
            WebView(context).apply {
                visibility = View.GONE
                state.value = true
                // These settings turn on JavaScript and DOM storage, load images automatically,
                // default to UTF-8 text, use text autosizing layout and turn the wide viewport
                // off.
                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    loadsImagesAutomatically = true
                    loadWithOverviewMode = true
                    defaultTextEncodingName = "UTF-8"
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                    useWideViewPort = false
                }
                this.webChromeClient = WebChromeClient()
                isHorizontalScrollBarEnabled = false
                isVerticalScrollBarEnabled = false
                isScrollContainer = false
                setPadding(0, 0, 0, 0)
                clipToPadding = false
                // Here -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the view fills its parent in
                // both width and height.
                layoutParams = ViewGroup.LayoutParams(-1, -1)
                setOnTouchListener(TouchListener(context, 10))
            }.apply {
                // The client receives the same state object, so it and this callback share one
                // MutableState.
                webViewClient = ActivityHolder(state, 2)
            }
        }
        5 -> ComposeSpacers.updateSize(value as IntSize, state)
        6 -> ComposeSpacers.updateSize(value as IntSize, state)
        7 -> ComposeSpacers.updateSize(value as IntSize, state)
        8 -> {
            val size = value as IntSize
            ComposeSpacers.updateSize(size, state)
        }
        9 -> ComposeSpacers.updateSize(value as IntSize, state)
        10 -> ComposeSpacers.updateSize(value as IntSize, state)
        11 -> ComposeSpacers.updateSize(value as IntSize, state)
        12 -> ComposeSpacers.updateSize(value as IntSize, state)
        13 -> ComposeSpacers.updateSize(value as IntSize, state)
        14 -> ComposeSpacers.updateSize(value as IntSize, state)
        15 -> ComposeSpacers.updateSize(value as IntSize, state)
        16 -> {
            // Because the state is typed Any?, kind 16 can replace a size or Boolean with the
            // string as given.
            state.value = value as String
        }
        17 -> ComposeSpacers.updateSize(value as IntSize, state)
        18 -> ComposeSpacers.updateSize(value as IntSize, state)
        19 -> ComposeSpacers.updateSize(value as IntSize, state)
        20 -> {
            // Kotlin's uppercase() ignores the device locale, so "abc1" is always stored as
            // "ABC1".
            state.value = (value as String).uppercase()
        }
        21 -> ComposeSpacers.updateSize(value as IntSize, state)
        22 -> {
            val size = value as IntSize
            val i = TagCheckoutActivity.STABLE
            ComposeSpacers.updateSize(size, state)
        }
        else -> ComposeSpacers.updateSize(value as IntSize, state)
    }
}
