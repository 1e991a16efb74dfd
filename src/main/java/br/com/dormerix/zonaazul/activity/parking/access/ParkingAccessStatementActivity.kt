/*
 * Pages through the parking access statement with EventBus. load posts an IntegerValue holding the
 * page index; the ParkingAccessStatementEvent reply appends its items to the observable orders
 * list, records totalPages and advances page. load and the reply handler share page and totalPages
 * as the paging state. A reply or failure is handled only when its request is, by identity, the
 * object last posted. The list recomposes from orders as items arrive.
 */
package br.com.dormerix.zonaazul.activity.parking.access

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.api.callback.IntegerValue
import app.api.callback.LinkFailedEvent
import app.api.callback.ParkingAccessStatementEvent
import app.backpress.BackPressHandler
import app.base.BaseActivity2
import app.ui.ToolBar
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrder
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The parking access statement: the user's access orders, page by page (GET statement/items,
 * through IntegerValue / ParkingAccessStatementEvent). [load] asks for the first page again
 * (refresh) or for the next one; [selectedFilter] is the filter the statement's chips set, kept
 * for the next load. Back is BackPressHandler kind 4.
 */
class ParkingAccessStatementActivity : BaseActivity2() {

    @JvmField var selectedFilter: Int? = null
    /**
     * The last posted request; every post replaces it, so replies to earlier posts are dropped.
     */
    @JvmField var statementRequest: IntegerValue? = null
    /**
     * Zero-based index of the next page to ask for; only a reply advances it.
     */
    private var page = 0
    /**
     * Page count from the last reply; null before the first reply and after a refresh, so load
     * posts without a bound.
     */
    private var totalPages: Int? = null
    val orders = mutableStateListOf<ParkingAccessOrder>()
    /**
     * True from a post until its reply or failure arrives.
     */
    val loading = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 4))
        setContent {
            MaterialTheme {
                Scaffold(topBar = {
                    ToolBar(title = stringResource(R.string.zul_parking_access), onBackClick = { onBackPressedDispatcher.onBackPressed() })
                }) { padding ->
                    LazyColumn(Modifier.fillMaxSize().padding(padding)) {
                        items(orders) { order ->
                            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                                // The row's first line falls back from title to category to an
                                // empty line.
                                Text(order.title ?: order.category ?: "")
                                // Status and formatted total are joined by two spaces; a null one
                                // is dropped, and a row with neither shows an empty line.
                                Text(listOfNotNull(order.status, order.total?.let { DateUtils.formatCurrency(it, false) }).joinToString("  "))
                            }
                            Divider()
                        }
                    }
                }
            }
        }
        // The first load is a refresh, starting at page 0.
        load(true)
    }

    /** Asks for the first page again ([refresh]) or the next one, while there is one. */
    fun load(refresh: Boolean) {
        if (refresh) {
            page = 0
            totalPages = null
        }
        val total = totalPages
        // Example: after two replies with totalPages 2, page is 2 and load(false) returns without
        // posting; load(true) resets to page 0 and posts again.
        if (total != null && page >= total) return
        loading.value = true
        statementRequest = IntegerValue(page)
        EventBus.getDefault().post(statementRequest)
    }

    @Subscribe
    fun onEvent(event: ParkingAccessStatementEvent) {
        // The identity check means an equal-valued IntegerValue posted elsewhere is not taken as
        // this screen's reply.
        if (event.target !== statementRequest) return
        loading.value = false
        // page is still 0 only for the first page's reply, so a refresh clears the old rows just
        // before the new ones are added.
        if (page == 0) orders.clear()
        event.parkingAccessStatement?.items?.let { orders.addAll(it) }
        // A reply without a statement sets totalPages to null, so the next load posts again.
        totalPages = event.parkingAccessStatement?.totalPages
        // Advanced even when the reply had no items.
        page++
    }

    @Subscribe
    fun onEvent(event: LinkFailedEvent) {
        // A failed page leaves page unchanged, so the next load asks for the same page again.
        if (event.request !== statementRequest) return
        loading.value = false
        DialogUtils.showRequestError(this, event, 1, screenName)
    }
}
