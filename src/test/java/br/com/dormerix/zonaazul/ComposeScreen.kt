package br.com.dormerix.zonaazul

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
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

    /**
     * Scrolls the screen's lists as a user's swipes do until a View or Compose node that shows [text] (or whose
     * description is [text]) is in view: once it is laid out, the lists that hold it bring it wholly in; till then the
     * largest shown list that goes further down moves on by most of its height a swipe.
     */
    fun scroll(activity: Activity, text: String) {
        repeat(40) {
            val items = shown(activity)
            val owners = items.runningFold(null as View?) { owner, item -> if (item is ViewRootForTest) item as View else owner }.drop(1)
            val at = items.indexOfFirst { text in texts(it) || text == description(it) }
            val target = items.getOrNull(at)
            val seen = target?.let { seen(it, owners[at]) }
            if (seen != null && seen.height() >= height(target) && seen.width() >= width(target)) return
            if (target == null || !bringIntoView(target)) {
                if (seen != null) return // as far in as its lists bring it
                val n = items.indices.filter { down(items[it]) }.maxByOrNull { seen(items[it], owners[it])?.let { r -> r.width() * r.height() } ?: 0 }
                val list = items.getOrNull(n ?: -1) ?: error("no \"$text\" in the screen's lists")
                val by = (seen(list, owners[n!!])?.height() ?: 0) * 4 / 5
                when (list) {
                    is AbsListView -> list.scrollListBy(by)
                    is View -> list.scrollBy(0, by)
                    is SemanticsNode -> list.config[SemanticsActions.ScrollBy].action!!(0f, by.toFloat())
                }
            }
            repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) } // frames: a Compose list's scroll is animated
            layOutPending(activity)
        }
        error("\"$text\" not reached")
    }

    /** The part of [item] that shows in its window (a node's [owner] is its Compose view), or null. */
    private fun seen(item: Any, owner: View?): Rect? {
        val rect = Rect()
        return when (item) {
            is View -> rect.takeIf { item.getGlobalVisibleRect(it) }
            is SemanticsNode -> item.boundsInWindow.let { b -> Rect(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt()) }
                .takeIf { owner != null && owner.getGlobalVisibleRect(rect) && it.intersect(rect) }
            else -> null
        }
    }

    private fun height(item: Any) = if (item is SemanticsNode) item.size.height else (item as View).height
    private fun width(item: Any) = if (item is SemanticsNode) item.size.width else (item as View).width

    /** Whether [item] is a list that goes further down. */
    private fun down(item: Any) = when (item) {
        is ViewRootForTest -> false
        is View -> item.canScrollVertically(1)
        is SemanticsNode -> SemanticsActions.ScrollBy in item.config &&
            item.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.let { it.value() < it.maxValue() } == true
        else -> false
    }

    /** Scrolls the lists that hold [item] until it is wholly in them, if they can: whether one moved. */
    private fun bringIntoView(item: Any): Boolean = when (item) {
        is View -> item.requestRectangleOnScreen(Rect(0, 0, item.width, item.height), true)
        is SemanticsNode -> generateSequence(item.parent) { it.parent }.filter { SemanticsActions.ScrollBy in it.config }.any { list ->
            val inside = list.boundsInWindow
            val position = item.positionInWindow
            val top = position.y
            val bottom = top + item.size.height
            val left = position.x
            val right = left + item.size.width
            val dy = if (bottom > inside.bottom) minOf(bottom - inside.bottom, top - inside.top) else if (top < inside.top) top - inside.top else 0f
            val dx = if (right > inside.right) minOf(right - inside.right, left - inside.left) else if (left < inside.left) left - inside.left else 0f
            (dx != 0f || dy != 0f) && list.config[SemanticsActions.ScrollBy].action!!(dx, dy)
        }
        else -> false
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
