package ui

import androidx.compose.ui.Modifier

/** A Compose Modifier as the Labs navigation screen chains it. */
class LayoutModifier(@JvmField val modifier: Modifier) {
    fun then(other: Modifier) = LayoutModifier(modifier.then(other))
}
