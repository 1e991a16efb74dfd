package ui

import androidx.compose.ui.Modifier

/** The empty modifier. */
object Modifiers {
    @JvmField val EMPTY = LayoutModifier(Modifier)
}
