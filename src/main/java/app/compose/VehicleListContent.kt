/*
 * Fills a lazy list with a vehicle header row followed by one row per entry of items, in one of
 * two layouts chosen by kind. Kind 0 uses the fare row content and ends with a shared footer. Any
 * other kind shows a loading row after the header, uses the generic item content and adds no
 * footer.
 */
package app.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import br.com.dormerix.zonaazul.model.Vehicle
import lists.ItemContentComposable
import lists.LoadingContent

class VehicleListContent(val items: List<*>?, val onAction: (() -> Unit), val vehicle: Vehicle?, val onItemClick: (Any?) -> Unit, val kind: Int) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        when (kind) {
            0 -> {
                lazyListScope.item(content = composableLambdaInstance(281612382, true, VehicleRowContent(onAction, vehicle, 0)) as @Composable LazyItemScope.() -> Unit)
                if (items != null) {
                    // A null items list adds no rows. The null key makes rows keyed by position,
                    // and ListItemAccessLambda fills the contentType argument.
                    lazyListScope.items(items.size, null, ListItemAccessLambda(items, 0), composableLambdaInstance(
                        2039820996,
                        true,
                        FareItemContent(items, onItemClick)
                    ) as @Composable LazyItemScope.(Int) -> Unit)
                }
                lazyListScope.item(content = BaseComposeActivity.footer)
            }

            else -> {
                // Same header content as kind 0, but built with variant 3.
                lazyListScope.item(content = composableLambdaInstance(98588294, true, VehicleRowContent(onAction, vehicle, 3)) as @Composable LazyItemScope.() -> Unit)
                lazyListScope.item(content = LoadingContent.content)
                if (items != null) {
                    lazyListScope.items(items.size, null, ListItemAccessLambda(items, 17), composableLambdaInstance(
                        2039820996,
                        true,
                        ItemContentComposable(items, onItemClick)
                    ) as @Composable LazyItemScope.(Int) -> Unit)
                }
            }
        }
    }
}
