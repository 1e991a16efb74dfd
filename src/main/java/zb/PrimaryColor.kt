package zb

import androidx.compose.ui.graphics.Color

/** The app's primary (accent) colour in Compose, the colorAccent of the views. */
val PrimaryColor = Color(0xFF1976D2)
