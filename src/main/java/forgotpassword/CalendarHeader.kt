/*
 * Draws one lazy-list row by hand: the list calls the object as a three-argument function with the
 * item scope, its Composer and the changed bits, and invoke builds the row inside the block it
 * gives ExplicitComposer.run together with that Composer and those bits.
 */
package forgotpassword

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ExplicitComposer
import theme.AppColors

/**
 * The calendar row of the balance sheet's list (ScreenContentLambda kind 27): a calendar icon whose
 * tap runs [onClick].
 */
class CalendarHeader(@Suppress("unused") private val kind: Int, private val onClick: Function0<*>) :
    Function3<LazyItemScope, Composer, Int, Unit> {

    /**
     * scope is not used, because the row sizes itself with fillMaxWidth; composer and changed are
     * passed on exactly as the list supplies them.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        ExplicitComposer.run(composer, changed) {
            // clickable comes before padding, so the whole full-width row, padding included, takes
            // the tap, and Arrangement.End puts the icon at the right edge.
            Row(Modifier.fillMaxWidth().clickable { onClick() }.padding(16.dp), horizontalArrangement = Arrangement.End) {
                // With a null contentDescription, the icon carries no spoken label.
                Icon(Icons.Filled.DateRange, contentDescription = null, tint = AppColors.iconTint)
            }
        }
    }
}
