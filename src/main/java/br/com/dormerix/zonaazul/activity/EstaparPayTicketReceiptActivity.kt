/*
 * Shows the receipt for a parking order passed in the intent, loading it through requests posted
 * on the default EventBus. If the order already has a historyOrderId, routeByStatus picks the next
 * step from its status. Otherwise the order is fetched again by id. requestType holds the state
 * that tells onConnectivityChanged which request to post. The stored request objects let the
 * @Subscribe handlers ignore responses to other requests. A FINISHED order leads to a receipt
 * request, whose response fills the binding and the discount list. A PROCESSING order leads to
 * another order request.
 */
package br.com.dormerix.zonaazul.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import adapters.ActivationBalanceAdapter
import app.api.callback.HistoryRequest
import app.api.callback.InvoiceIdHolder
import app.api.callback.ParkingOrderEvent
import app.api.callback.ReceiptHistoryEvent
import app.api.callback.ValidationFailure
import app.api.callback.ZoneListFailure
import app.base.BaseActivity2
import databinding.InputController
import decoration.SpacingItemDecoration
import app.dispatch.AnalyticsTracker
import app.dispatch4.MultiTypeHandler
import app.sheet.ReceiptConfirmationSheet
import br.com.dormerix.zonaazul.model.HistoryReceipt
import br.com.dormerix.zonaazul.model.ParkingOrder
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui.ComposeSpacers

class EstaparPayTicketReceiptActivity : BaseActivity2() {
    /**
     * Assigned in onCreate; routeByStatus and every event handler use it, so none of them may run
     * before onCreate.
     */
    private lateinit var binding: InputController
    private var discountAdapter: ActivationBalanceAdapter? = null
    /**
     * Kept so onEvent can tell its own responses apart. Order events are matched with ==, while
     * receipt events and receipt failures are matched with ===.
     */
    private var orderRequest: InvoiceIdHolder? = null
    private var receiptRequest: HistoryRequest? = null
    var order: ParkingOrder? = null
    /**
     * null means nothing has been requested yet. Otherwise it is "ORDER" or "RECEIPT", and
     * onConnectivityChanged posts the matching request.
     */
    var requestType: String? = null
    private var receipt: HistoryReceipt? = null
    var feedbackPopup: ReceiptConfirmationSheet? = null

    override fun onBackPressed() {
        // When the feedback sheet is open, back only closes it and stays on this screen.
        if(feedbackPopup?.open == true){
            feedbackPopup?.hide()
            return
        }
        setResult(RESULT_CANCELED)
        AnalyticsTracker.getInstance(this).trackEvent(logTag, "parking", "click", "close", null, false)
        super.onBackPressed()
        animateFadeInSlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<InputController>(this, R.layout.activity_estapar_pay_ticket_receipt)
        val navigationBarHeight = AppUtils.getNavigationBarHeight(this)
        binding.contentLayout.setPadding(0, 0, 0, navigationBarHeight)
        binding.bottomLayout.setPadding(0,0,0,navigationBarHeight)
        setSupportActionBar(binding.appBar.toolbar)
        registerEventBus = true
        logTag = AnalyticsTracker.screenName(null, R.string.screen_estapar_pay_receipt, this)

        order = intent.getParcelableExtra("TICKET_ORDER_EXTRA")

        // Configure action bar
        binding.appBar.setTitle(R.string.history_detail_parking_navigation_title)
        binding.appBar.closeButton.setOnClickListener { view -> onBackPressed() }

        // Configure discounts RecyclerView
        discountAdapter = ActivationBalanceAdapter(this, R.layout.item_receipt_discount, 125, null)
        // Stays hidden until a receipt arrives with at least one discount.
        binding.discountsRecyclerView.visibility = View.GONE
        val mDividerItemDecoration = SpacingItemDecoration(
            0, 0,
            resources.getDimension(R.dimen.user_item_spacing).toInt(), 0, true
        )
        binding.discountsRecyclerView.addItemDecoration(mDividerItemDecoration)
        binding.discountsRecyclerView.adapter = discountAdapter
        ComposeSpacers.setupRecyclerView(binding.discountsRecyclerView, 1)
        binding.discountsRecyclerView.isNestedScrollingEnabled = false

        // Feedback
        feedbackPopup = ReceiptConfirmationSheet(this)
        feedbackPopup?.eventListener = MultiTypeHandler(this, 6)

        binding.feedbackButton.setOnClickListener {
            feedbackPopup?.show()
        }

        // Choose between flows to load receipt data
        if (order?.historyOrderId != null) {
            // Passing true shows the loading view for the OPEN and PAYMENT_REJECTED statuses.
            routeByStatus(true)
        } else {
            requestType = "ORDER"
            // Without a historyOrderId the order is fetched by id first; passing true shows the
            // loading view while that happens.
            onConnectivityChanged(true)
        }
    }

    override fun onConnectivityChanged(isConnected: Boolean) {
        if (requestType != null) {
            // isConnected only controls whether the loading view is shown; the request is posted
            // in either case.
            if (isConnected) {
                binding.loadingView.show()
            }

            if (requestType == "RECEIPT") {
                receiptRequest = HistoryRequest("PARKING", order?.historyOrderId, null, null, null, null)
                EventBus.getDefault().post(receiptRequest)
            } else if (requestType == "ORDER") {
                orderRequest = InvoiceIdHolder(order?.id)
                EventBus.getDefault().post(orderRequest)
            }
        }
    }

    fun routeByStatus(showLoading: Boolean) {
        if (order != null) {
            // A null status is treated as OPEN.
            val status = order?.status ?: "OPEN"

            when (status) {
                "OPEN", "PAYMENT_REJECTED" -> {
                    // No request is made for these statuses. When called from an event handler
                    // with false, nothing changes on screen.
                    if (showLoading) binding.loadingView.show()
                }
                "FINISHED" -> {
                    requestType = "RECEIPT"
                    // Passing false means this path does not show the loading view; the receipt
                    // handler hides it when the response arrives.
                    onConnectivityChanged(false)
                    return
                }
                "PROCESSING" -> {
                    requestType = "ORDER"
                    // A PROCESSING order is requested again. Because the event handlers call this
                    // with false, each PROCESSING response posts one more order request until the
                    // status changes.
                    onConnectivityChanged(showLoading)
                    return
                }
                else -> return
            }
        }
    }

    @Subscribe
    fun onEvent(details: ParkingOrderEvent) {
        if (details.request == orderRequest) {
            // The fetched order replaces the one from the intent, so a later receipt request uses
            // its historyOrderId.
            order = details.parkingOrder

            routeByStatus(false)
        }
    }

    @Subscribe
    fun onEvent(receiptEvent: ReceiptHistoryEvent) {
        if (receiptEvent.request === receiptRequest) {
            binding.loadingView.hide()

            receipt = receiptEvent.historyReceipt
            if (receipt != null) {
                // When the receipt is null the binding keeps its previous value, but the adapter
                // below still receives null discounts.
                binding.setReceipt(receipt)
            }
            if (receipt?.discounts?.isNotEmpty() == true) {
                binding.discountsRecyclerView.visibility = View.VISIBLE
            }
            discountAdapter?.setItems(receipt?.discounts)
        }
    }

    @Subscribe
    fun onEvent(requestFailureEvent: ValidationFailure) {
        // Only failures of the receipt request are handled here; order request failures arrive as
        // ZoneListFailure below.
        if (requestFailureEvent.request === receiptRequest) {
            binding.loadingView.hide()
            handleNetworkError(requestFailureEvent)
        }
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    @Subscribe
    fun onEvent(details: ZoneListFailure) {
        if (details.request == orderRequest) {
            if (details.response?.body() != null) {
                // A body on this failure event is cast to ParkingOrder and routed as if the order
                // had loaded. Without a body, the loading view is hidden and a network error is
                // reported.
                order = details.response?.body() as ParkingOrder
                routeByStatus(false)
            } else {
                binding.loadingView.hide()
                handleNetworkError(details)
            }
        }
    }

}
