package ui

import androidx.compose.ui.Alignment

/** Compose's alignments that the Labs navigation screen places by. */
object Alignments {
    @JvmField val TOP_START = Alignment.TopStart
    @JvmField val BOTTOM_CENTER = Alignment.BottomCenter
}
