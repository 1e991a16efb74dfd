/*
 * Adds the rows for one tag order to a LazyListScope each time the object is invoked. The rows
 * come in a fixed order: a styled header, an optional title and subtitle, the vehicles block, the
 * order's address, a portability action, and a last row tied to the shared expandedState.
 */
package app.effects

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.c6_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer

import app.compose.ItemScopeLambda
import app.compose.LazyItemContent
import app.compose.StateScopeLambda

import br.com.dormerix.zonaazul.model.TagOrder

/**
 * LazyColumn content for a tag order; optional sections are only added when their data is present.
 */
class TagOrderContent(
    private val title: String?,
    private val subtitle: String?,
    private val tagOrder: TagOrder?,
    private val style: Int,
    private val primaryText: String,
    private val secondaryText: String,
    private val showDivider: Boolean,
    private val onPortabilityClick: ((TagOrder) -> Unit)?,
    private val expandedState: MutableState<String>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) = scope.run {
        item { c6_2(style, 2).invoke(this, currentComposer, 0) }
        title?.let { item { LazyItemContent(it, 6).invoke(this, currentComposer, 0) } }
        subtitle?.let { item { LazyItemContent(it, 7).invoke(this, currentComposer, 0) } }
        // The vehicles row needs both a non-null order and a non-null tagOrderVehicles list, and
        // it is dropped if either one is missing.
        tagOrder?.let { order ->
            order.tagOrderVehicles?.let { list ->
                item {
                    TagOrderRenderer(
                        order,
                        primaryText,
                        secondaryText,
                        list,
                        showDivider,
                    ).invoke(this, currentComposer, 0)
                }
            }
        }
        tagOrder?.address?.let { item { UserAddressRenderer(it, 1).invoke(this, currentComposer, 0) } }
        // A null order or a null flag counts as false, so the portability row is left out.
        if (tagOrder?.manualPortabilityEnabled == true) {
            item { ItemScopeLambda(onPortabilityClick, 3).invoke(this, currentComposer, 0) }
        }
        // This row is always added, so even when every optional field is null the list still holds
        // the header and this row.
        item { StateScopeLambda(expandedState, 5).invoke(this, currentComposer, 0) }
    }
}
