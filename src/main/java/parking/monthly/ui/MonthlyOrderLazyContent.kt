/*
 * Builds the plan selection list by adding ten single items to a LazyListScope in a fixed order,
 * so the order of the calls in invoke is the top-to-bottom order on screen. The constructor
 * captures the order, the migration summary, the plans, the selection index, the item list, the
 * expansion state and the click callbacks, and hands each one only to the items that take it.
 * migrateSummary goes to six of the items.
 */
package parking.monthly.ui

/**
 * Content of the plan selection LazyColumn: one item per section of the list.
 */
internal class MonthlyOrderLazyContent(
    val order: br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingOrder,
    val onOrderSelected: (br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingOrder) -> Unit,
    val migrateSummary: br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryResponse?,
    val summaryText: String?,
    val plans: br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPlans,
    val onPrimaryClick: () -> Unit,
    val onSecondaryClick: () -> Unit,
    val selectedIndex: Int,
    val onCancel: () -> Unit,
    val items: List<*>,
    val expandedState: androidx.compose.runtime.MutableState<Boolean>,
) : kotlin.jvm.functions.Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {
    /**
     * LazyColumn calls this with its list scope. No item is given a key, so Compose tracks each
     * one by its index.
     */
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) {
        // The lambdas from PaddingLambda1 are shared objects and carry no captured data. They are
        // placed just ahead of the order entry and the summary entry.
        scope.item(contentType = null, content = PaddingLambda1.beforeOrderItem)
        // onOrderSelected reaches only this item, and no other code in this class calls it.
        scope.item(contentType = null, content = composables.ScopedContentFunction(27, order, onOrderSelected))
        scope.item(contentType = null, content = PaddingLambda1.beforeSummaryItem)
        scope.item(contentType = null, content = composables.ScopedContentFunction(28, migrateSummary, summaryText))
        // migrateSummary is nullable and is passed on unchanged here and to the next four items.
        scope.item(contentType = null, content = app.classpath.ComposeScreenLambda(migrateSummary, 9))
        scope.item(contentType = null, content = composables.ScopedContentFunction(29, migrateSummary, plans))
        scope.item(contentType = null, content = BottomBarContent(0, onPrimaryClick, migrateSummary))
        scope.item(contentType = null, content = app.ui.lambda.ComposableLambda3(onSecondaryClick, migrateSummary, selectedIndex, 1))
        scope.item(contentType = null, content = app.compose.MultiLambda3(order, onCancel, migrateSummary, items, 12))
        // The last item gets the MutableState itself rather than its value, so it can both read
        // and write the expansion flag.
        scope.item(contentType = null, content = app.compose.StateScopeLambda(expandedState, 27))
    }
}
