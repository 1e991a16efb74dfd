/*
 * Shows the toll-tag statement as a paged list, fetching pages over the EventBus and rendering
 * them with Compose. Each fetch posts a TollTagStatementHolder kept in statementRequest, and only
 * answers or failures that match it are applied. Answers get month header rows inserted and
 * readable labels set, then either replace the dashboard held by the BalanceState view model or
 * are appended to it. The list asks for the next page when its end becomes visible. Choosing a
 * vehicle or tapping a month header resets paging and the header state, then reloads from the
 * first page.
 */
package br.com.dormerix.zonaazul.activity.tag

import app.tag.TollTagStatementAction
import app.tag.TollTagStatementListener
import adapters.ActivationBalanceHeaderItem
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.callback.TollStatementEmailFailedEvent
import app.api.callback.SettledEvent
import app.api.callback.TollStatementForm
import app.api.callback.TollTagDashboardEvent2
import app.api.callback.TollTagStatementEvent
import app.api.callback.TollTagStatementHolder
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.TollTagDashboard
import br.com.dormerix.zonaazul.model.TollTagDashboardItem
import br.com.dormerix.zonaazul.model.TollTagStatementBody
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import app.ui.LoadingCircularCompose
import components.LoadingViewCompose
import app.ui.ToolBar
import app.session2.SessionManager2
import app.flow.BalanceState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.media.MediaServices
import statement.HeaderBalance
import statement.HeaderFilter
import statement.StickyHeaderItem
import statement.TagStatementItem
import theme.AppTheme
import app.ui.widgets.ComboSelectorView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TollTagStatementActivity : BaseActivity2() {

    var balanceStatementRef: TollStatementForm? = null
    var statementRequest: TollTagStatementHolder? = null
    private val viewModel: BalanceState by viewModels()

    /**
     * Builds a 20-row request for currentPage, filtered by the selected vehicle's plate when one
     * is set, and stores it in statementRequest before posting it. Event handlers compare answers
     * with that stored holder, so an answer to an older request is ignored once a newer one is
     * posted. A true argument also shows the full-screen loading view first, and later pages pass
     * false so only the list footer spinner shows.
     */
    override fun onConnectivityChanged(connected: Boolean) {
        if (connected) onLoadingFinished()
        val page = currentPage
        val body = TollTagStatementBody(page, 20, null, null, selectedVehicle?.registrationPlate)
        statementRequest = TollTagStatementHolder().apply { statement = body }
        EventBus.getDefault().post(statementRequest)
    }

    /**
     * Sets isLoading to true, which shows the LoadingViewCompose overlay. hideLoading clears it.
     */
    override fun onLoadingFinished() = isLoading.run { value = true }
    override fun hideLoading() = isLoading.run { value = false }

    /**
     * Resets paging before reloading, because onEvent appends to the shown list unless currentPage
     * is INITIAL_PAGE. A null vehicle, or one with no plate, labels the filter with the "all" text
     * and sends no plate filter.
     */
    fun selectVehicle(vehicle: Vehicle?) {
        selectedVehicle = vehicle
        currentPage = INITIAL_PAGE
        // A reloaded list starts with its own month header
        lastItem = null
        hasMonthHeader = false
        filterLabel.value = getString(R.string.history_filter_button_title).format(
            if (vehicle == null || vehicle.registrationPlate == null) getString(R.string.history_filter_all_title) else vehicle.registrationPlate
        )
        onConnectivityChanged(true)
    }

    /**
     * Passes only the extras that are present, plus the report-problem flag. The launcher's result
     * callback is empty, so nothing is done when the receipt screen returns.
     */
    fun openReceipt(id: Long?, item: TollTagDashboardItem?) {
        val intent = Intent(this, TollTagStatementReceiptActivity::class.java).apply {
            if (id != null) putExtra("id", id)
            if (item != null) putExtra("tollTagDashboardItem", item)
            putExtra("reportProblem", reportProblem)
        }
        receiptLauncher.launch(intent)
        animateForwardTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // reportProblem comes from the "improperBilling" extra. When it is set, the balance
        // header, the filter and the toolbar help action are left out.
        currentUser = SessionManager2.getUser(this)
        reportProblem = intent?.getBooleanExtra("improperBilling", false) ?: false

        // Open the receipt passed by id once, unless the activity was launched from history
        if (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY <= 0 && !routeForwarded) {
            routeForwarded = true
            // An id of 0 or less, including a missing extra (which reads as 0), opens nothing.
            intent.getLongExtra("id", 0).takeIf { it > 0 }?.let { openReceipt(it, null) }
        }

        setContent {
            Scaffold(
                contentWindowInsets = WindowInsets.navigationBars,
                topBar = {
                    Column {
                        val context = LocalContext.current
                        ToolBar(
                            stringResource(R.string.zul_toll_statement),
                            onBackClick = { onBackPressed() },
                            actionText = "HELP",
                            onActionClick = if (!reportProblem) { { openHelpCenter("TAG_TOLL", "TAG") } } else null,
                        )
                        // Nothing below the toolbar is drawn until the first answer or failure
                        // sets hasDashboardData.
                        if (hasDashboardData.value) {
                            if (!reportProblem) {
                                HeaderBalance(viewModel, { })
                                Spacer(Modifier.fillMaxWidth().height(1.dp))
                                HeaderFilter(filterLabel.value, { TollTagStatementAction(2, this@TollTagStatementActivity)() })
                            }
                            Spacer(Modifier.fillMaxWidth().height(1.dp))
                        }
                    }
                },
                backgroundColor = Color.Transparent,
                content = {
                    if (hasDashboardData.value) {
                        // A page request sets currentPage before posting, so onEvent can tell a
                        // first page from an appended one. A header tap reselects the current
                        // vehicle, which reloads from the first page.
                        LabsStickyHeader(viewModel, onPage = {
                            currentPage = it
                            onConnectivityChanged(false)
                        }, onItemClick = {
                            openReceipt(it.id, it)
                        }, onHeaderClick = {
                            selectVehicle(selectedVehicle)
                        })
                    }
                    LoadingViewCompose(isLoading)
                }
            )
            // Back presses are always intercepted and handed to TollTagStatementAction instead of
            // the default back handling.
            BackHandler(enabled = true) {
                TollTagStatementAction(0, this)()
            }
        }

        comboSelectorView = ComboSelectorView(this)
        // The vehicle picker lists the session's vehicles, with a secondary "all vehicles" row
        // bound as its header. Both row and header taps go to a TollTagStatementListener.
        val vehicles = SessionManager2.getVehicles(null)
        comboSelectorView.showItems(getString(R.string.history_filter_title), R.layout.item_vehicle_version, 252, vehicles)
        comboSelectorView.bindSecondary(ActivationBalanceHeaderItem("Todos os veículos", 1, R.layout.header_filter, 126), true)
        comboSelectorView.setItemEventListener(TollTagStatementListener(this))
        comboSelectorView.setHeaderEventListener(TollTagStatementListener(this))

        currentPage = INITIAL_PAGE
        // Starts the first load. With no vehicle selected, no plate filter is sent.
        selectVehicle(null)
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun LabsStickyHeader(
        viewModel: BalanceState,
        onPage: ((Int) -> Unit)? = null,
        onItemClick: ((TollTagDashboardItem) -> Unit)? = null,
        onHeaderClick: ((TollTagDashboardItem) -> Unit)? = null,
    ) {
        // The list and its paging watcher share this state, so the effect below reads the same
        // layout the LazyColumn draws.
        val listState = rememberLazyListState()
        val dashboard by viewModel.dashboard.collectAsState()
        val selectedIndex = remember { mutableIntStateOf(0) }
        val items = dashboard?.items
        // An empty or missing item list shows the no-results view instead. In that case the
        // watcher below sees no visible item and asks for nothing.
        if (!items.isNullOrEmpty()) {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                items.forEachIndexed { index, entry ->
                    if (entry.type == null) {
                        stickyHeader {
                            StickyHeaderItem(DateUtils.formatDate(entry.createdAt, "MMMM yyyy")) { onHeaderClick?.invoke(entry) }
                        }
                    } else {
                        // selectedIndex starts at 0 and is not changed in this method.
                        val selected = selectedIndex.intValue == index
                        item {
                            TagStatementItem(entry, selected) { onItemClick?.invoke(entry) }
                        }
                    }
                }
                // The trailing footer item is always present, so totalItemsCount is one more than
                // the entry count.
                item {
                    if (viewModel.isLoadingMore) {
                        Box(
                            Modifier.height(60.dp).fillMaxWidth().padding(10.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            LoadingCircularCompose(Modifier.size(30.dp), 3.dp)
                        }
                    }
                }
            }
        } else {
            Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(Modifier.weight(1f))
                Box(
                    Modifier.size(130.dp).background(AppTheme.colors.circleBackground, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Image(painterResource(R.drawable.ic_history_no_results), "", Modifier.wrapContentSize())
                }
                Text(
                    stringResource(R.string.history_no_results_title),
                    Modifier.wrapContentWidth().padding(top = 15.dp, bottom = 40.dp),
                    color = AppTheme.colors.textPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.weight(1f))
            }
        }
        // Keyed on listState, so one collector runs for the lifetime of this list. For example,
        // with 20 rows, 2 month headers and the footer, the total is 23. Once index 22 is visible,
        // page goes from 0 to 1 and onPage(1) asks for page 1.
        LaunchedEffect(listState) {
            // Ask for the next page once the end of the list is visible
            snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
                .collect { lastVisible ->
                    val total = listState.layoutInfo.totalItemsCount
                    // The isLoadingMore guard keeps repeated scroll emissions from asking for the
                    // same next page twice. It is cleared when the page's answer or failure
                    // arrives.
                    if (lastVisible != null && lastVisible >= total - 1 && !viewModel.isLoadingMore) {
                        viewModel.isLoadingMore = true
                        viewModel.page += 1
                        onPage?.invoke(viewModel.page)
                    }
                }
        }
    }

    @Subscribe
    fun onEvent(event: TollTagDashboardEvent2)  {
        // Answers for any request other than the latest one are dropped entirely.
        val dashboard = event.tollTagDashboard
        if (event.target == statementRequest) {
            hasDashboardData.value = true
            hideLoading()
            val allItems = dashboard.items
            val items = ArrayList<TollTagDashboardItem>()
            if (allItems != null) {
                for (item in allItems) {
                    // An unparseable createdAt becomes -1 ms. When there is no previous item, that
                    // item's own date is used, so the month comparison matches and only
                    // hasMonthHeader can force the first header.
                    val itemDate = DateUtils.parseDate(item.createdAt)?.time ?: -1L
                    val lastItemDate = DateUtils.parseDate(lastItem?.createdAt)?.time ?: itemDate
                    // The calendars use a zone whose ID is the current default offset, formatted
                    // with pattern ZZZZ. Both calendars share it because lastCal is cloned from
                    // itemCal before either time is set.
                    val zone = SimpleDateFormat("ZZZZ", Locale.getDefault()).format(System.currentTimeMillis())
                    val itemCal = Calendar.getInstance(TimeZone.getTimeZone(zone))
                    val lastCal = itemCal.clone() as Calendar
                    itemCal.time = Date(itemDate)
                    lastCal.time = Date(lastItemDate)
                    // A header item is inserted whenever the month changes
                    if (lastCal[Calendar.YEAR] != itemCal[Calendar.YEAR] || lastCal[Calendar.MONTH] != itemCal[Calendar.MONTH] || !hasMonthHeader) {
                        // The header row reuses the item's createdAt, so the sticky header shows
                        // that item's month.
                        val header = TollTagDashboardItem(item.createdAt)
                        items.add(header)
                        hasMonthHeader = true
                    }
                    item.formattedDate = DateUtils.formatDate(this, item.createdAt)
                    val merchantName = item.merchantName
                    // Known types get fixed labels. BALANCE wraps its date in highlight markers
                    // for the row to style. Any other type shows the merchant name.
                    item.formattedLabel = when (item.type) {
                        "TAG_REQUESTED" -> "Solicitação de tag"
                        "BALANCE" -> "Saldo no dia <highlight>" + DateUtils.formatDate(this, item.createdAt) + "</highlight>"
                        "TAG_ACTIVATED" -> "Ativação de tag"
                        "FEE" -> "Taxa de recarga"
                        "CREDIT" -> "Recarga de crédito"
                        "REFUND" -> "Estorno"
                        else -> merchantName
                    }
                    items.add(item)
                    lastItem = item
                }
            }

            dashboard.items = items
            // A first page replaces whatever is shown and resets the view model's page counter to
            // match.
            if (currentPage == INITIAL_PAGE) {
                viewModel.isLoadingMore = false
                viewModel.page = 0
                viewModel.mutableDashboard.value = dashboard
                return
            }
            val current = viewModel.mutableDashboard.value
            if (current != null) {
                // Append the new page to the items already shown
                val oldItems = current.items ?: emptyList()
                val newItems = dashboard.items ?: emptyList()
                val allDashboardItems = oldItems + newItems
                // Only the item list is extended. Balance, tag status, total pages and the other
                // header fields keep the values from the first page shown.
                val merged = TollTagDashboard(
                    balance = current.balance,
                    tagStatus = current.tagStatus,
                    tagSerialNumber = current.tagSerialNumber,
                    pendingOrder = current.pendingOrder,
                    rejectedBillingConfiguration = current.rejectedBillingConfiguration,
                    hasTransactions = current.hasTransactions,
                    termsUrl = current.termsUrl,
                    totalPages = current.totalPages,
                    items = allDashboardItems,
                    billingInfo = current.billingInfo,
                    tagOrder = current.tagOrder,
                )
                viewModel.mutableDashboard.value = merged
                // A page asked for again after a failure is the one now shown.
                viewModel.page = currentPage
            } else {
                viewModel.isLoadingMore = false
                viewModel.page = 0
                viewModel.mutableDashboard.value = dashboard
            }
            viewModel.isLoadingMore = false
        }
    }

    @Subscribe
    fun onEvent(event: TollTagStatementEvent)  {
        if (event.request == statementRequest) {
            hasDashboardData.value = true
            // Steps the view model's counter back one, so the next scroll to the end asks for the
            // same page again. For example, if page 2 fails, page goes back to 1, and the next
            // scroll increments it to 2 and reposts page 2.
            if (currentPage != INITIAL_PAGE) viewModel.page = currentPage - 1
            viewModel.isLoadingMore = false
            handleNetworkError(event)
            hideLoading()
        }
    }

    /**
     * Sticky delivery also hands over an event posted before this activity registered. Removing it
     * stops it from being delivered again on a later registration.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: SettledEvent)  {
        if (event.target == balanceStatementRef) {
            EventBus.getDefault().removeStickyEvent(event)
            hideLoading()
            MediaServices.createBanner(this, null).showMessage(getString(R.string.history_detail_receipt_confirmation_title), getString(R.string.send_receipt_confirmation_message))
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: TollStatementEmailFailedEvent)  {
        // Handles only failures for the request held in balanceStatementRef. It shows the error
        // dialog and, like the success handler, removes the sticky event.
        if (event.request == balanceStatementRef) {
            EventBus.getDefault().removeStickyEvent(event)
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }

    private val isLoading = mutableStateOf(false)
    /**
     * currentPage is the page last requested. The view model's page is the one the scroll watcher
     * increments, and it is realigned with currentPage on each answer or failure.
     */
    private var currentPage = INITIAL_PAGE
    /**
     * lastItem is the last statement row added so far. Together with hasMonthHeader, it decides
     * where month headers go across appended pages.
     */
    private var lastItem: TollTagDashboardItem? = null
    private var hasMonthHeader = false
    private val hasDashboardData = mutableStateOf(false)
    private val filterLabel = mutableStateOf<String?>(null)

    lateinit var comboSelectorView: ComboSelectorView
    private var reportProblem = false
    /**
     * Registered during construction, which satisfies the rule that activity-result launchers are
     * registered before the activity is started.
     */
    private val receiptLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    companion object {
        private const val INITIAL_PAGE = 0
        /** Read by TollTagCallbacks' R8 form before it clears the vehicle (a static read like `$stable`). */
        const val REQUEST_CODE = 0

        /** Whether two instants (ms) fall on the same calendar day here (the labs statement's day headers). */
        @JvmStatic
        fun isSameDay(first: Long, second: Long): Boolean {
            // Both calendars use the default time zone, so the same pair of instants can compare
            // differently on devices set to other zones.
            val a = Calendar.getInstance().apply { timeInMillis = first }
            val b = Calendar.getInstance().apply { timeInMillis = second }
            // Compares year and day of year. For example, 23:59 on one day and 00:01 on the next
            // give false, as do the same day of year in different years.
            return a[Calendar.YEAR] == b[Calendar.YEAR] && a[Calendar.DAY_OF_YEAR] == b[Calendar.DAY_OF_YEAR]
        }
    }
}
