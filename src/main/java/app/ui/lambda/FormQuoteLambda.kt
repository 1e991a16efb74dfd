package app.ui.lambda

import androidx.compose.foundation.lazy.LazyListScope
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
}
