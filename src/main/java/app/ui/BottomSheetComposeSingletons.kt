/*
 * Supplies composable content for bottom sheets: two button labels that draw fixed string
 * resources in heavy 800-weight text, and a cancellation sheet that hands a fixed title, question
 * and policy text to BottomSheetDelete. The OK label is the small, padded, accent-colored one; the
 * confirm label is larger and keeps Text's default color.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.jalravo.R
import theme.AppTheme

/** Button label contents and a cancellation sheet for bottom sheets. */
@Composable
internal fun okButtonContent(buttonLabel: RowScope) {
    val label = stringResource(R.string.global_ok_got_it_button_title)
    // Adds 15dp on each side and 8dp above and below, so the label takes 30dp more width and 16dp
    // more height than its text alone.
    val modifier = Modifier.padding(
        start = 15.dp,
        top = 8.dp,
        end = 15.dp,
        bottom = 8.dp,
    )
    val color = AppTheme.colors.accent
    Text(
        text = label,
        modifier = modifier,
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight(800),
    )
}

@Composable
internal fun confirmButtonContent(buttonLabel: RowScope) {
    // No modifier or color is given here, so this 18sp label uses Text's default color resolution
    // rather than the theme accent.
    val label = stringResource(R.string.global_confirm)
    Text(
        text = label,
        fontSize = 18.sp,
        fontWeight = FontWeight(800),
    )
}

/** Cancellation confirmation sheet, started expanded. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun cancelSheetContent() {
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
    )
    // The embedded newlines fix where the policy text wraps, and the empty confirm callback means
    // confirming does nothing from this sheet.
    BottomSheetDelete(
        title = "Confirmar cancelamento",
        content = "Tem certeza que deseja cancelar?",
        infoContent = "O cancelamento é gratuito até\n" +
            "24h antes do início da reserva. Após este prazo, serão seguidas as regras\n" +
            "e procedimentos descritos nos Termos\n" +
            "e Condições de Utilização do serviço.",
        onDeleteConfirmed = {},
    )
}
