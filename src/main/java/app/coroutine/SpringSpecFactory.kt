/*
 * Supplies a composable that ignores the given Boolean transition segment and always returns a
 * default spring spec for animating colors.
 */
package app.coroutine

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object SpringSpecFactory {
    @Composable
    fun invoke(segment: Transition.Segment<Boolean>): SpringSpec<Color> {
        return spring()
    }
}
