package br.com.dormerix.zonaazul

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The app's Compose screens in the tests, read and tapped through their semantics (no compose-ui-test here). */
object ComposeScreen {
    /**
     * Frames come with the clock, not at once: a screen's endless animation (the loading view) would
     * otherwise never let the looper go idle. Call before the activity is built.
     */
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /** Runs frames (16 ms of the clock each) until [done] holds (the app's calls answer on other threads), or fails after 10 s. */
    fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (done()) return
            check(System.currentTimeMillis() < end) { "not reached in 10 s" }
            Thread.sleep(5)
        }
    }

    private fun roots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString("") { it.text }

    /** Every semantics node of the screen's Compose views. */
    fun nodes(activity: Activity): List<SemanticsNode> = roots(activity.window.decorView).flatMap { nodes(it) }

    /** The screen's text fields, in their order. */
    fun fields(activity: Activity) = nodes(activity).filter { SemanticsProperties.EditableText in it.config }

    /** The enabled clickable node whose content shows [label] (a button). */
    fun button(activity: Activity, label: String) = nodes(activity).firstOrNull { n ->
        SemanticsActions.OnClick in n.config && SemanticsProperties.Disabled !in n.config &&
            nodes(n).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }
    }

    /** The screen's (first) Compose view. */
    fun composeView(activity: Activity): View? = composeView(activity.window.decorView)

    private fun composeView(view: View): View? = if (view is ViewRootForTest) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeView(g.getChildAt(it)) } }

    /** Every text the screen shows. */
    fun texts(activity: Activity): List<String> =
        roots(activity.window.decorView).flatMap { nodes(it) }.map { text(it) }.filter { it.isNotBlank() }

    /** Taps the first node holding [text] that is clickable itself or through a parent (a button's label). */
    fun click(activity: Activity, text: String) {
        val target = roots(activity.window.decorView).flatMap { nodes(it) }.filter { text(it) == text }.firstNotNullOfOrNull { clickable(it) }
        checkNotNull(target) { "nothing clickable holds \"$text\"" }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun clickable(node: SemanticsNode?): SemanticsNode? =
        if (node == null || node.config.getOrNull(SemanticsActions.OnClick) != null) node else clickable(node.parent)
}

/** The Compose node under [root] (a window's decor view) that shows [text] (its text, label or description). */
fun composeNode(root: View, text: String): SemanticsNode {
    fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    shadowOf(Looper.getMainLooper()).idle()
    return find(root)!!.semanticsOwner.getAllSemanticsNodes(true).first { n ->
        (n.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)))
            .any { it.text == text } || n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)
    }
}

/** Taps the node as a user's tap does (its click action). */
fun SemanticsNode.tap() {
    config[SemanticsActions.OnClick].action!!()
    shadowOf(Looper.getMainLooper()).idle()
}
