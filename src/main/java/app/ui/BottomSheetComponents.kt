@file:JvmName("BottomSheetComponents")

package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.SubMenu
import br.com.dormerix.zonaazul.model.booking.BookingConfirmationInfo
import br.com.dormerix.zonaazul.model.booking.BookingDiscount
import br.com.dormerix.zonaazul.model.form.QuoteSheet
import br.com.jalravo.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.AppColors
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.compose.CodeInputScreen

/**
 * A sheet that lists options under a title; a tap on one hands it to optionClicked. An option shows
 * as itself when it is a text, by its title when it is a SubMenu or a fare's discount, else by its
 * toString().
 */
@Composable
fun <T> BottomSheetOptions(title: String = "", options: List<T>, optionClicked: (T) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            color = AppColors.titleText,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        for (option in options) {
            val label = when (option) {
                is String -> option
                is SubMenu -> option.title ?: ""
                is BookingDiscount -> option.title ?: ""
                else -> option.toString()
            }
            Text(
                text = label,
                modifier = Modifier.fillMaxWidth().clickable { optionClicked(option) }.padding(horizontal = 20.dp, vertical = 14.dp),
                color = AppColors.titleText,
                fontSize = 16.sp
            )
            HorizontalDivider(color = AppColors.Divider)
        }
    }
}

/** The balance screen's help: what the balance is, and a button that hides the sheet. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetHelpBalance(scope: CoroutineScope, sheetState: ModalBottomSheetState) {
    Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
        Text(
            text = stringResource(R.string.ui_balance_help_title),
            color = AppColors.titleText,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(R.string.ui_balance_help_message),
            modifier = Modifier.padding(top = 12.dp),
            color = AppColors.titleText,
            fontSize = 14.sp
        )
        TextButton(onClick = { scope.launch { sheetState.hide() } }, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
            Text(text = stringResource(R.string.ui_understood), color = AppColors.Primary, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * An information sheet of the booking and insurer flows: the title and text of [info] (or of the
 * insurer's [quoteSheet] where [info] has none) over its button, which hands true to
 * [onActionSelected]; a secondary button, when [info] names one, hands false.
 */
@Composable
fun BottomSheetInformation(info: BookingConfirmationInfo?, quoteSheet: QuoteSheet? = null, onActionSelected: (Boolean) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 24.dp)) {
        Text(text = info?.title ?: quoteSheet?.title ?: "", color = AppColors.titleText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(text = info?.text ?: quoteSheet?.text ?: "", color = AppColors.titleText, fontSize = 14.sp)
        TextButton(onClick = { onActionSelected(true) }) {
            Text(info?.buttonTitle ?: quoteSheet?.buttonTitle ?: stringResource(R.string.global_ok_got_it_button_title))
        }
        info?.secondaryButtonTitle?.let { TextButton(onClick = { onActionSelected(false) }) { Text(it) } }
    }
}

/**
 * A confirmation sheet before deleting or cancelling something: [title], [content] and the fine
 * print in [infoContent]; its confirm button hands "DELETE" to [onDeleteConfirmed].
 */
@Composable
fun BottomSheetDelete(title: String, content: String, infoContent: String = "", onDeleteConfirmed: (String) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 24.dp)) {
        Text(text = title, color = AppColors.titleText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(text = content, color = AppColors.titleText, fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
        if (infoContent.isNotEmpty()) {
            Text(text = infoContent, color = AppColors.iconTint, fontSize = 12.sp, modifier = Modifier.padding(top = 8.dp))
        }
        TextButton(onClick = { onDeleteConfirmed("DELETE") }) { Text(stringResource(R.string.global_confirm)) }
    }
}

/** The title row of a sheet's list (LazyItemContent 1), in the form the merged item lambdas call it. */
fun sheetTitleItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
    CodeInputScreen.textItem(label, 18, true, composer, changed)

/** The subtitle row of a sheet's list (LazyItemContent 2). */
fun sheetSubtitleItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
    CodeInputScreen.textItem(label, 14, false, composer, changed)
