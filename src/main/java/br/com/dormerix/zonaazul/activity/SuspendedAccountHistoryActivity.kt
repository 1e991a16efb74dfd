/*
 * Shows a paged list of history entries grouped under month headers, with a total and a pending
 * order bound into the layout, reloaded from the first page each time the screen starts. onStart
 * resets the paging state and calls refreshHistory, which posts a new NoOpMarker on the default
 * EventBus and keeps it in pendingRequest. Both @Subscribe handlers act only on events whose
 * request equals that marker, so replies to earlier requests are dropped. Result entries are
 * merged into pagingAdapter, and a result code of 5 from a launched screen is passed back and
 * closes this one.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil

import app.dispatch.AnalyticsTracker
import app.api.callback.ChargebackListFailedEvent
import app.api.callback.NoOpMarker
import app.api.callback.PagedResultEvent
import app.base.BaseActivity2
import app.base.FuelingAdapter
import base.HistoryItemClickListener
import base.SuspendedAccountClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import databinding.SuspendedAccountHistoryBinding
import adapters.ActivationBalanceAdapter
import adapters.ActivationSectionAdapter

import br.com.dormerix.zonaazul.model.History
import br.com.dormerix.zonaazul.model.Order
import com.jay.widget.StickyHeadersLinearLayoutManager
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R

import java.util.ArrayList
import java.util.Calendar

@StabilityInferred(parameters = 0)
class SuspendedAccountHistoryActivity : BaseActivity2() {
    lateinit var binding: SuspendedAccountHistoryBinding

    /**
     * Used only through pagingAdapter, which wraps it; pagingAdapter is the adapter set on the
     * RecyclerView and the one that receives items.
     */
    var historyAdapter: ActivationBalanceAdapter? = null
    var pagingAdapter: FuelingAdapter? = null

    /**
     * Replaced on every refresh; incoming events are matched against it by their request field.
     */
    var pendingRequest: NoOpMarker? = null
    lateinit var calendar: Calendar
    /**
     * Kept across pages, so a page that continues the previous page's month gets no new header.
     */
    var lastHistory: History? = null
    /**
     * While false, the next entry always gets a header, whatever its month.
     */
    var hasDateHeader: Boolean = false
    /**
     * At 0 the next page replaces all items; it grows only when a result reports a next page.
     */
    var pageCount = 0
    var total: Float? = null
    var pendingOrder: Order? = null

    /** The screen's tracking name (BaseActivity2's logTag). */
    var screenEvent: String
        get() = logTag
        set(value) {
            logTag = value
        }

    override fun onBackPressed() {
        finish()
        animateSlideInLeft()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_suspended_account_history)

        // Keep the content clear of the navigation bar
        val padding = AppUtils.dpToPx(20f).toInt()
        // Bottom padding is the 20dp value plus the navigation bar height; for example, 60px plus
        // a 48px bar gives 108px at the bottom.
        binding.content.setPadding(
            padding, padding, padding, padding + AppUtils.getNavigationBarHeight(
                this
            )
        )

        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.appBar.setTitle(R.string.suspended_account_navigation_title)
        screenEvent = AnalyticsTracker.createEvent(
            null,
            R.string.screen_suspended_account,
            this
        )
        historyAdapter = ActivationBalanceAdapter(this, R.layout.item_history_plus, 105, null)
        calendar = Calendar.getInstance()
        // historyAdapter must be created first, because it is passed in with !!.
        pagingAdapter =
            FuelingAdapter(
                this, historyAdapter!!, HistoryItemClickListener(
                    this
                ), 1
            )
        historyAdapter?.itemClickListener = HistoryItemClickListener(this)
        val layoutManager = StickyHeadersLinearLayoutManager<ActivationSectionAdapter>()
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setAdapter(pagingAdapter)

        binding.actionButton.setOnClickListener(SuspendedAccountClickListener(this, 0))
        binding.emptyState.root.setOnClickListener(SuspendedAccountClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).resume(this, screenEvent)
    }

    override fun onStart() {
        super.onStart()
        // Makes the next result replace the list and start with a header.
        hasDateHeader = false
        pageCount = 0
        refreshHistory(true)
    }

    fun refreshHistory(showLoading: Boolean) {
        if (showLoading) {
            binding.loadingIndicator.show()
        }

        // A fresh object on each call, so a reply to an older call no longer matches.
        pendingRequest = NoOpMarker()
        EventBus.getDefault().post(pendingRequest)
    }

    @Subscribe
    fun onEvent(event: PagedResultEvent) {
        val result = event.page
        if (event.request == pendingRequest) {
            binding.loadingIndicator.hide()

            val hasNext = result?.nextPage != null
            val historyList = result?.results
            val newResults = ArrayList<History?>()

            total = result?.total
            binding.total = total
            pendingOrder = result?.pendingOrder
            binding.pendingOrder = pendingOrder

            if (historyList != null) {
                for (h in historyList as List<History?>) {
                    // An entry without a date is compared as timestamp -1.
                    val timestamp = if (h?.date != null) h.date.time else -1L
                    var compareTimestamp = timestamp

                    // With no dated previous entry, compareTimestamp stays equal to timestamp, so
                    // the month test passes and only hasDateHeader can add a header.
                    if (lastHistory != null && lastHistory!!.date != null) {
                        compareTimestamp = lastHistory!!.date.time
                    }

                    // Insert a date header whenever the period changes
                    if (!HistoryActivity.isSameMonth(timestamp, compareTimestamp) || !hasDateHeader) {
                        // A header row is a History built from the entry's date alone.
                        newResults.add(History(h?.date))
                        hasDateHeader = true
                    }

                    newResults.add(h!!)
                    lastHistory = h
                }

                if (pageCount == 0) {
                    pagingAdapter!!.setItems(newResults)
                } else {
                    // While more pages remain, the new rows go one slot before the end; for
                    // example, with 21 items they are inserted at position 20.
                    pagingAdapter!!.insertItems(
                        pagingAdapter!!.itemCount - (if (hasNext) 1 else 0),
                        newResults
                    )
                }
            }

            // Checked after merging, so an empty first page shows the empty state.
            binding.empty = pagingAdapter!!.itemCount == 0

            pageCount = if (hasNext) pageCount + 1 else pageCount
            pagingAdapter!!.setHasMore(hasNext)
        }
    }

    @Subscribe
    fun onEvent(event: ChargebackListFailedEvent) {
        if (event.request == pendingRequest) {
            binding.loadingIndicator.hide()
            // Shows the error only for the current request, using the same screen tracking name.
            DialogUtils.showResponseError(this, event, 1, screenEvent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            // Passes result code 5 and its data up to the caller and closes this screen with the
            // slide animation.
            5 -> {
                setResult(5, data)
                finish()
                animateSlideInLeft()
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
