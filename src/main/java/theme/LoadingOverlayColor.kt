package theme

import androidx.compose.ui.graphics.Color

/** The backdrop of a full-screen loading animation: the screen behind it dimmed to white. */
val LoadingOverlayColor: Color = Color(0xE6FFFFFF)
