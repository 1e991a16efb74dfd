/*
 * Lists the view model's recharge options as tappable currency rows in a lazy column. uiState is
 * read as Compose state, so each setRecharge redraws the rows and the button. The picked row is
 * found by comparing its value with the form's rechargeValue. The optional title and continue
 * button are extra items placed around the rows.
 */
package recharge

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.utils.DateUtils
import components.RoundButton
import db.TagOrderViewModel
import theme.AppTheme

/**
 * The toll tag's recharge amounts (the order's or the tag's recharge options); a tap picks one
 * (the chosen amount in bold). [showTitle] heads the list with its question; with [onContinue]
 * (the recharge screen), "Adicionar crédito" goes on with the amount picked.
 */
@Composable
fun RechargeOptionsTagUser(viewModel: TagOrderViewModel, padding: PaddingValues, showTitle: Boolean = false, onContinue: (() -> Unit)? = null) {
    val state by viewModel.uiState.collectAsState()
    LazyColumn(Modifier.fillMaxSize().padding(padding)) {
        if (showTitle) item { Text("Quanto você quer recarregar?", Modifier.padding(20.dp), fontWeight = FontWeight.Bold, color = AppTheme.colors.onSurface) }
        // A missing options list gives no rows. An option with a null value shows as zero currency
        // but is never bold, because null never equals the form's value.
        items(state.rechargeOptions?.options.orEmpty()) { option ->
            Text(
                DateUtils.formatCurrency(option.value ?: 0f, false),
                Modifier.fillMaxWidth().clickable { viewModel.setRecharge(option, false) }.padding(horizontal = 20.dp, vertical = 16.dp),
                fontWeight = if (option.value == state.form.rechargeValue) FontWeight.Bold else FontWeight.Normal,
                color = AppTheme.colors.onSurface,
            )
            Divider()
        }
        if (onContinue != null) item {
            // The button stays disabled while rechargeValue is 0 or less, so a positive amount
            // must be picked first. onContinue takes no argument, so the picked amount reaches the
            // next step only through the view model's form.
            RoundButton(Modifier.fillMaxWidth().padding(20.dp), enabled = state.form.rechargeValue > 0f, text = "Adicionar crédito", size = "LARGE", onClick = onContinue)
        }
    }
}
