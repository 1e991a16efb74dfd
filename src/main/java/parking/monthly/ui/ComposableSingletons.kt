/*
 * Holds fixed composable lambdas for the monthly-parking UI as properties of a single object. Each
 * lambda is created once and the same instance is handed to every caller that references it.
 */
package parking.monthly.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.FontSizeRange
import app.ui.TextAutoResize
import ui.ComposeSpacers

object ComposableSingletons {

    /**
     * Fills an empty lazy-list item with a vertical spacer; the numbers and the current composer
     * are passed straight through to ComposeSpacers.
     */
    val emptyItemLambda: @Composable LazyItemScope.() -> Unit = {
        ComposeSpacers.verticalSpacer(20, 6, currentComposer, Modifier)
    }

    /**
     * Row content for the continue button: a bold single-line label with a 12 to 18 sp font range,
     * ellipsis on overflow and 20 dp side padding.
     */
    val continueButtonLambda: @Composable RowScope.() -> Unit = {
        TextAutoResize(
            text = "Continuar",
            fontSizeRange = FontSizeRange(12.sp, 18.sp),
            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body1
        )
    }

    /**
     * Bottom-sheet content telling the user that an open payment blocks contracting a new plan.
     */
    val pendingIssuesLambda: @Composable () -> Unit = {
        GenericStatusBottomSheet(
            title = "Atenção: pagamento pendente",
            description = "Você tem um pagamento em aberto. Regularize-o para poder contratar um novo plano."
        )
    }

}
