package app.ui.lambda

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.ExplicitComposer
import br.com.dormerix.zonaazul.model.Insurer
import theme.AppTheme
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import app.coroutine.ItemFormField
import app.coroutine.insurerCardAddressItem
import app.coroutine.screenFormFieldSpacer
import app.coroutine.screenFormFieldTitle
import app.model.fields.FormState
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.form.FormField
import br.com.dormerix.zonaazul.model.form.FormQuote
import br.com.dormerix.zonaazul.model.form.InsurerAddress

/**
 * The list content of one insurer form screen (ScreenFormFields): the quote's title, one row per
 * field (ItemFormField, with the screen's callbacks and values), the address card and a closing
 * spacer taller by [footerHeight] (the bottom inset under the footer).
 */
class FormQuoteLambda(
    @JvmField val quote: FormQuote?,
    @JvmField val state: FormState,
    @JvmField val onItemSelect: ((FormField, String) -> Unit)?,
    @JvmField val onShow: ((String, String, String) -> Unit)?,
    @JvmField val onNumberCLick: ((String, String) -> Unit)?,
    @JvmField val cellPhoneContactValues: Map<String, Any>?,
    @JvmField val checkboxValues: MutableMap<String, Boolean>?,
    @JvmField val address: MutableState<InsurerAddress?>?,
    @JvmField val vehicle: MutableState<Vehicle?>?,
    @JvmField val insurerComparator: ((String) -> Unit)?,
    val footerHeight: Dp,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        quote?.title?.let { title -> scope.item { screenFormFieldTitle(title) } }
        quote?.fields?.forEachIndexed { index, field ->
            scope.item {
                ItemFormField(index, field, state, onItemSelect, onShow, onNumberCLick, cellPhoneContactValues,
                    checkboxValues, address, vehicle, insurerComparator)
            }
        }
        scope.item { insurerCardAddressItem(address) }
        scope.item { screenFormFieldSpacer(footerHeight) }
    }

    /**
     * The rows of the insurer dashboard's list (app.ui.ScreenContentLambda kind 22), in the form the merged
     * item lambdas (InsurerSection, ScopeLambda 3-4, InsurerCategoryItemsLambda) call them with their own
     * Composer; as on the saved-insurer screen (InsurerSavedView), the policy row hands the list's
     * onAction(null, the policy's address), which opens the file (or asks for one).
     */
    companion object {

        /** The insurer's title and description. */
        @JvmStatic
        fun InsurerRow(insurer: Insurer?, onAction: Function2<*, *, *>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
            ExplicitComposer.render(composer, changed) {
                Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
                    insurer?.title?.let { Text(it, color = AppTheme.colors.titleText, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
                    insurer?.description?.let { Text(it, color = AppTheme.colors.subtitleText, fontSize = 14.sp) }
                }
            }

        /** The policy row: onAction(null, the policy's address), null when none is saved yet. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun InsurerPolicyRow(insurer: Insurer?, onAction: Function2<*, *, *>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
            ExplicitComposer.render(composer, changed) {
                Button(
                    onClick = { (onAction as (Any?, Any?) -> Any?)(null, insurer?.insurancePolicyUrl) },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
                ) { Text(if (insurer?.insurancePolicyUrl != null) "Ver apólice" else "Enviar apólice") }
            }

        /** The line under the insurer's rows. */
        @JvmStatic
        fun contentItem(onAction: Function2<*, *, *>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
            ExplicitComposer.render(composer, changed) { HorizontalDivider(Modifier.padding(horizontal = 20.dp, vertical = 8.dp)) }

        /** The list's closing space. */
        @JvmStatic
        fun trailingContentItem(onAction: Function2<*, *, *>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
            ExplicitComposer.render(composer, changed) { Spacer(Modifier.height(24.dp)) }
    }
}
