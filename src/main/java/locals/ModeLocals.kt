package locals

import androidx.compose.ui.platform.LocalInspectionMode

/** Whether the composition shows in a preview (inspection mode). */
object ModeLocals {
    @JvmField val INSPECTION = LocalInspectionMode
}
