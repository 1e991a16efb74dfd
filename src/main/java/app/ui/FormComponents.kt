package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.sp
import theme.AppTheme

/** A form row's label (LazyItemContent 3), in the form the merged lambdas call it with their own Composer. */
object FormComponents {

    @JvmStatic
    fun rowLabel(label: String, scope: RowScope, composer: Composer, changed: Int): Any =
        ExplicitComposer.render(composer, changed) { Text(label, color = AppTheme.colors.titleText, fontSize = 14.sp) }
}
