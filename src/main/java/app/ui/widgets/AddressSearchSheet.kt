/*
 * Runs a city-search bottom sheet over EventBus. Each text from the search view goes to
 * requestSearch, which posts a SearchRequestEvent and keeps it in searchEvent. Replies come back
 * as ItemListUpdateEvent or ParkingFailure, and only a reply whose request equals searchEvent is
 * handled. showWithLocation must run first: it registers the sheet on the bus, stores the location
 * and clears ignoreLocation. close reverses this, so typing after close posts nothing.
 */
package app.ui.widgets

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.callback.ItemListUpdateEvent
import app.api.callback.ParkingFailure
import app.api.callback.SearchRequestEvent
import decoration.SpacingItemDecoration
import app.dispatch.TaggedDispatcher
import adapters.ActivationBalanceAdapter
import adapters.FormInputListener
import br.com.dormerix.zonaazul.model.City
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AddressSearchSheet @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyleAttr: Int = 0) : app.sheet.BaseSheet(context, attrs, defaultStyleAttr) {
    /**
     * Inflated with attachToParent set to true, so the search layout becomes a child of this
     * sheet.
     */
    private val binding: app.databinding.SearchAddressBinding = DataBindingUtil.inflate<app.databinding.SearchAddressBinding>(LayoutInflater.from(context), R.layout.bottom_sheet_search_address, this, true)
    @JvmField
    var eventListener: DismissCallback? = null
    /**
     * Set by close and cleared by showWithLocation. While it is true, requestSearch returns early
     * and a late result does not reopen the keyboard.
     */
    private var ignoreLocation = false
    @JvmField
    var selectedCity: City? = null
    private var cities: List<City>? = null
    @JvmField
    var location: Location? = null
    /**
     * The latest posted request. It is compared with == (equals) against each reply, so a reply
     * that does not equal it is ignored.
     */
    private var searchEvent: SearchRequestEvent? = null
    var peekState: Int
    private val behavior: BottomSheetBehavior<View>
    private val adapter: ActivationBalanceAdapter

    fun setEventListener(eventListener: DismissCallback?) {
        this.eventListener = eventListener
    }

    /**
     * The isRegistered check lets close run when the sheet was never shown. Hiding the loader
     * clears the spinner of a search still pending.
     */
    override fun close() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        ignoreLocation = true
        binding.loader.hide()
        super.hide()
    }

    /** The city search's close after a city is picked (LocationUpdateTask): [close]. */
    fun hide2() = close()

    /**
     * The sheet registers before it is shown, so replies to searches typed right away reach
     * onEvent. The stored location feeds every later request.
     */
    fun showWithLocation(location: Location?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        this.location = location
        ignoreLocation = false
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        super.show()
        binding.searchView.getInputText().requestFocus()
    }

    fun hideKeyboard() {
        binding.searchView.clearFocus()
        val inputMethodManager: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.root.getWindowToken(), 0)
    }

    /**
     * A null list and an empty list both show the empty view. The adapter still receives the list,
     * null included, so old rows are replaced.
     */
    fun updateEmptyState() {
        val isEmpty: Boolean = cities == null || cities!!.isEmpty()
        binding.emptyView.setVisibility(if (isEmpty) View.VISIBLE else View.GONE)
        adapter.setItems(cities)
    }

    @Subscribe
    fun onEvent(action: ItemListUpdateEvent) {
        if (action.target == searchEvent) {
            binding.loader.hide()
            val inputView = binding.searchView.getInputText()
            // The keyboard is offered again only while the sheet is open, that is, not after
            // close.
            if (!ignoreLocation) {
                val inputMethodManager: InputMethodManager? = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT)
            }
            // The cast to List<City> is unchecked. A list of another element type would only fail
            // later, where an item is used as a City.
            cities = action.updatedItems as List<City>?
            updateEmptyState()
        }
    }

    @Subscribe
    fun onEvent(action: ParkingFailure) {
        // Failures are filtered against searchEvent like results, so an error from a stale request
        // shows no dialog.
        if (action.request == searchEvent) {
            binding.loader.hide()
            DialogUtils.showResponseError(context, action, 1, null)
        }
    }

    companion object {
        /** The sheet's stability flags as the compiled click listeners read them (DismissClickListener); no field is kept. */
        const val DEFAULT_STATE = 0

        /**
         * With no location, latitude, longitude and accuracy are all null, giving
         * SearchRequestEvent(text, null, null, null). The request is stored before post, so a
         * reply delivered during post already matches it.
         */
        private fun requestSearch(view: AddressSearchSheet, text: String?) {
            if (view.ignoreLocation) return
            val location = view.location
            val latitude: Double? = if (location == null) null else location.getLatitude()
            val longitude: Double? = if (location == null) null else location.getLongitude()
            val accuracy: Float? = if (location == null) null else location.getAccuracy()
            view.binding.loader.show()
            val searchRequestEvent = SearchRequestEvent(text, latitude, longitude, accuracy)
            view.searchEvent = searchRequestEvent
            EventBus.getDefault().post(searchRequestEvent)
        }
    }

    /**
     * Fills the block and dialog views inherited from BaseSheet. The two
     * AddressSearchClickListeners use kinds 0 and 1, and the behavior starts collapsed until
     * showWithLocation expands it.
     */
    init {
        peekState = 5
        val blockView: View = binding.blockView
        block = blockView
        val dialogView: View = binding.layoutBottomSheetDialog
        dialog = dialogView
        blockView.setOnClickListener(AddressSearchClickListener(this, 0))
        dialogView.setOnClickListener(AddressSearchClickListener(this, 1))
        binding.setSearch(context.getString(R.string.home_city_search_bar_placeholder))
        binding.setNoResults("Nenhuma cidade\nencontrada!")
        behavior = BottomSheetBehavior.from<View>(binding.block)
        val behaviorCallback: BottomSheetBehavior.BottomSheetCallback = AddressSearchBehaviorCallback(this, 0)

        behavior.addBottomSheetCallback(behaviorCallback)
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED

        binding.closeButton.setOnClickListener(ClearSearchAction(this, 1))
        // Every text the search view reports starts a new request, which replaces searchEvent.
        binding.searchView.setListener { requestSearch(this, it) }

        // Setup list (once)
        adapter = ActivationBalanceAdapter(context, R.layout.item_search_city, 40, null)
        // City picks go through a TaggedDispatcher with tag 7 on this sheet.
        adapter.formInputListener = FormInputListener(TaggedDispatcher(this, 7)::onSelection)
        val recyclerView: RecyclerView = binding.list
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.addItemDecoration(SpacingItemDecoration(0, 0, 0,
            resources.getDimension(R.dimen.search_map_item_spacing).toInt(),
            true))
        recyclerView.setAdapter(adapter)
        recyclerView.setNestedScrollingEnabled(false)
        // Bottom padding equal to the navigation bar height keeps the last rows above that bar.
        recyclerView.setPadding(0, 0, 0, AppUtils.getNavigationBarHeight(AppUtils.findActivity(context)))
    }
}
