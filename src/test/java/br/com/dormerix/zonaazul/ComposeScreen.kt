package br.com.dormerix.zonaazul

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import br.com.dormerix.zonaazul.view.SlideConfirmView
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The app's screens in the tests and in the start command, read and tapped as a user does: what the screen's windows
 * show (its open dialogs' and its own), its Views and its Compose views' semantics nodes, merged as a user meets them
 * (a button holds its label). No compose-ui-test here.
 */
object ComposeScreen {
    /**
     * Frames come with the clock, not at once: a screen's endless animation (the loading view) would
     * otherwise never let the looper go idle. Call before the activity is built.
     */
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /** Runs frames (16 ms of the clock each) until [done] holds (the app's calls answer on other threads), or fails after 30 s. */
    fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (done()) return
            check(System.currentTimeMillis() < end) { "not reached in 30 s" }
            Thread.sleep(5)
        }
    }

    /** The windows shown over [activity], the top one first: its open dialogs (the latest first), then its own. */
    fun windows(activity: Activity): List<View> = ShadowDialog.getShownDialogs()
        .filter { it.isShowing && owner(it.context) === activity }.reversed().map { it.window!!.decorView } + activity.window.decorView

    private fun owner(context: Context?): Activity? = context as? Activity ?: (context as? ContextWrapper)?.let { owner(it.baseContext) }

    /** What [view] shows, in the order of the view tree: the shown Views, and the semantics nodes of its Compose views. */
    fun shown(view: View): List<Any> = when {
        !view.isShown -> emptyList()
        else -> listOf<Any>(view) + (if (view is ViewRootForTest) nodes(view.semanticsOwner.rootSemanticsNode) else emptyList()) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) } else emptyList()
    }

    private fun shown(activity: Activity) = windows(activity).flatMap { shown(it) }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** The texts that a View or Compose node shows: a TextView's, a node's own and merged texts, and what is typed in it. */
    fun texts(item: Any): List<String> = when (item) {
        is TextView -> listOf(item.text.toString())
        is SemanticsNode -> item.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(item.config.getOrNull(SemanticsProperties.EditableText)?.text)
        else -> emptyList()
    }.filter { it.isNotBlank() }

    /** Every Compose node of the screen. */
    fun nodes(activity: Activity): List<SemanticsNode> = shown(activity).filterIsInstance<SemanticsNode>()

    /** The screen's Compose text fields, in their order. */
    fun fields(activity: Activity) = nodes(activity).filter { SemanticsProperties.EditableText in it.config }

    /** The enabled clickable node that shows [label] (a button). */
    fun button(activity: Activity, label: String) = nodes(activity).firstOrNull { n ->
        SemanticsActions.OnClick in n.config && SemanticsProperties.Disabled !in n.config && label in texts(n)
    }

    /** The screen's (first) Compose view. */
    fun composeView(activity: Activity): View? = shown(activity.window.decorView).firstOrNull { it is ViewRootForTest } as View?

    /** Every text the screen shows. */
    fun texts(activity: Activity): List<String> = shown(activity).flatMap { texts(it) }

    /**
     * Taps the first shown View or Compose node whose text is [text], or its clickable parent (a button's label, a list row);
     * with none, the first with a line [text] (a row's name over its address); with none, the first whose description is
     * [text] (an icon's button, as a screen reader names it).
     */
    fun click(activity: Activity, text: String) {
        val items = shown(activity)
        val target = items.filter { text in texts(it) }.firstNotNullOfOrNull { clickable(it) }
            ?: items.filter { text in texts(it).flatMap { t -> t.lines() } }.firstNotNullOfOrNull { clickable(it) }
            ?: items.filter { text == description(it) }.firstNotNullOfOrNull { clickable(it) }
        when (val tapped = checkNotNull(target) { "nothing shown and clickable holds \"$text\"" }) {
            is View -> tapped.performClick()
            is SemanticsNode -> tapped.config[SemanticsActions.OnClick].action!!.invoke()
        }
    }

    private fun description(item: Any): String? = when (item) {
        is View -> item.contentDescription?.toString()
        is SemanticsNode -> item.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()
        else -> null
    }

    private fun clickable(item: Any?): Any? = when (item) {
        is View -> if (item.isClickable) item else clickable(item.parent as? View)
        is SemanticsNode -> if (SemanticsActions.OnClick in item.config) item else clickable(item.parent)
        else -> null
    }

    /** Slides the shown slide-to-confirm control whose text (or its thumb's description) is [text] across, as a finger does. */
    fun slide(activity: Activity, text: String) {
        val control = shown(activity).filterIsInstance<SlideConfirmView>().firstOrNull { c ->
            shown(c).any { text in texts(it) || text == description(it) }
        }
        slide(checkNotNull(control) { "no slide control shown holds \"$text\"" }, 1f)
    }

    /** Types [text] into the screen's [n]-th shown text field (0 the first): an EditText or a Compose text field. */
    fun type(activity: Activity, n: Int, text: String) {
        val fields = shown(activity).filter { it is EditText || it is SemanticsNode && SemanticsActions.SetText in it.config }
        when (val field = fields.getOrNull(n) ?: error("the screen shows ${fields.size} text fields")) {
            is EditText -> field.setText(text)
            is SemanticsNode -> field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        }
    }
}

/** The Compose node under [root] (a window's decor view) that shows [text] (its text, label or description). */
fun composeNode(root: View, text: String): SemanticsNode {
    shadowOf(Looper.getMainLooper()).idle()
    return ComposeScreen.shown(root).filterIsInstance<SemanticsNode>().first { n ->
        text in ComposeScreen.texts(n) || n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)
    }
}

/** Drags the slide-to-confirm control's thumb from its start to [fraction] of the track, as a finger does, and lets its animations end. */
fun slide(control: SlideConfirmView, fraction: Float) {
    val track = control.binding.track
    val y = track.height / 2f
    val now = SystemClock.uptimeMillis()
    for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_MOVE to track.width * fraction, MotionEvent.ACTION_UP to track.width * fraction)) {
        track.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** Taps the node as a user's tap does (its click action). */
fun SemanticsNode.tap() {
    config[SemanticsActions.OnClick].action!!()
    shadowOf(Looper.getMainLooper()).idle()
}
