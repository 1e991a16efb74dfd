package app.modifier

import androidx.compose.ui.Modifier
import androidx.compose.foundation.clickable as foundationClickable

/** A row that runs [clickAction] (a merged click lambda such as app.compose.ClickAction) when tapped. */
fun Modifier.clickable(clickAction: () -> Any?): Modifier =
    foundationClickable { clickAction() }
