package ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Small helpers the screens share: vertical spacers (as a composable, and in the form the
 * hand-written composable lambdas call with their own Composer), window-inset heights, a rounded
 * background, a list's linear layout, a measured size kept in a state, a range appended to a
 * builder, opening a URL in the browser, and a tagged log line.
 */
object ComposeSpacers {

    /** Opens links: the VIEW intent of the uri, started from the given context. */
    class UrlOpener {
        fun openUrl(context: Context?, uri: Uri) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context!!.startActivity(intent)
        }
    }

    private val opener = UrlOpener()

    @JvmStatic
    fun customTabs(): UrlOpener = opener

    /** A spacer of the given height in dp. */
    @Composable
    @JvmStatic
    fun verticalSpace(height: Dp) {
        Spacer(Modifier.height(height))
    }

    /**
     * The spacer for the composable lambdas that hold their Composer: [height] in dp below
     * [modifier]; [changed] is the caller's change mask and isn't needed.
     */
    @JvmStatic
    fun verticalSpacer(height: Number, changed: Int, composer: Composer, modifier: Modifier) {
        val content: @Composable () -> Unit = { Spacer(modifier.height(height.toFloat().dp)) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 1)
    }

    /** Height in dp of the bottom (navigation bar) window inset. */
    @Composable
    @JvmStatic
    fun bottomInsetHeight(insets: WindowInsets.Companion): Int {
        val density = LocalDensity.current
        return with(density) { insets.navigationBars.getBottom(density).toDp().value.toInt() }
    }

    /** Height of the top (status bar) window inset. */
    @Composable
    @JvmStatic
    fun windowInsetsTop(insets: WindowInsets.Companion): Dp {
        val density = LocalDensity.current
        return with(density) { insets.statusBars.getTop(density).toDp() }
    }

    /** [modifier] with a [color] background, its corners rounded by [radius] dp. */
    @JvmStatic
    fun withBackground(radius: Float, modifier: Modifier, color: Color): Modifier =
        modifier.background(color, RoundedCornerShape(radius.dp))

    /** Lays the list out linearly in [orientation] (0 horizontal, 1 vertical). */
    @JvmStatic
    fun setupRecyclerView(recyclerView: RecyclerView, orientation: Int) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, orientation, false)
    }

    /** Keeps a measured size in the state. */
    @JvmStatic
    fun updateSize(size: IntSize, state: MutableState<Any?>) {
        state.value = size
    }

    /** Appends [data]'s characters from [start] to [end] to [builder] and returns the text. */
    @JvmStatic
    fun appendRange(start: Int, end: Int, data: String, builder: StringBuilder): String =
        builder.append(data, start, end).toString()

    @JvmStatic
    fun log(prefix: String, value: Any?, tag: String) {
        Log.i(tag, prefix + value)
    }
}
