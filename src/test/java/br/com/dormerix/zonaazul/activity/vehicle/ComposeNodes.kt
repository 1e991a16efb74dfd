package br.com.dormerix.zonaazul.activity.vehicle

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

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
