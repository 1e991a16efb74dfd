/*
 * Finds bookable places for a query and the user's location, then lists them. onCreate reads the
 * extras, pre-fills the search field, wires the list, shows the loader and asks GeoLocationManager
 * for a location. onLocationResolved, and later runScheduledTask when the search field pauses,
 * call searchPlaces. That method posts a new BookingLocalHolder2 on the EventBus and keeps it as
 * pendingRequest. The two onEvent subscribers act only on the answer to that request, so a slower
 * answer to an earlier search cannot overwrite the list.
 */
package br.com.dormerix.zonaazul.activity.booking

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.callback.BookingLocalHolder2
import app.api.callback.BookingLocalsFailedEvent
import app.api.callback.ItemsEvent
import app.base.BaseActivity2
import app.base.CallbackDispatcher2
import app.base.LocationCallbackAdapter
import app.base.OptionsBindingAdapter
import app.events2.BookingAvailabilityCards
import app.location.GeoLocationManager
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem
import br.com.dormerix.zonaazul.model.booking.BookingLocalBody
import br.com.dormerix.zonaazul.utils.DialogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Searches the bookable places near the user (local/search with the typed query and the user's
 * location). In navigation mode (NAVIGATION extra, from the booking dashboard) a picked place opens
 * its availability; otherwise it goes back to the caller under "FEATURE". QUERY pre-fills the search.
 */
class BookingSearchLocalActivity : BaseActivity2() {

    lateinit var binding: BookingSearchLocalBinding
    lateinit var adapter: OptionsBindingAdapter
    var isNavigation = false
    var query: String? = null
    var selectedOption: BookingAvailabilityItem? = null
    /**
     * Stays null until a location is set; searchPlaces then sends null latitude and longitude.
     */
    var currentLocation: Location? = null
    var locationHelper: GeoLocationManager? = null
    var locationAttempts = 0
    val handler = Handler(Looper.getMainLooper())
    /**
     * Posted retries would call requestLocation after the activity is gone, so onDestroy removes
     * them from the handler.
     */
    val locationRetry = Runnable { requestLocation() }
    /**
     * Each search replaces this, which leaves only the newest request's answers able to touch the
     * screen.
     */
    private var pendingRequest: BookingLocalHolder2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BookingSearchLocalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isNavigation = intent.getBooleanExtra("NAVIGATION", false)
        query = intent.getStringExtra("QUERY")
        query?.let { binding.searchField.setInputValue(it) }
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.searchField.setListener(BookingAvailabilityCards(this, 9))
        adapter = OptionsBindingAdapter(this)
        adapter.formInputListener = CallbackDispatcher2(this, 10)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // The loader stays up until a result or failure event for the pending request arrives.
        binding.loadingView.show()
        locationHelper = GeoLocationManager.getInstance(this)
        requestLocation()
    }

    fun requestLocation() {
        locationHelper?.requestLocation(LocationCallbackAdapter(this, 4), false)
    }

    /** The location is known (or given up on): the places are searched around it. */
    fun onLocationResolved() {
        // Uses the stored query, which is the QUERY extra until a later search replaces it.
        searchPlaces(query)
    }

    /** Searches the places matching [query] (all nearby ones when null). */
    fun searchPlaces(query: String?) {
        this.query = query
        binding.loadingView.show()
        // The body carries the latitude, longitude, two unset fields and the query.
        pendingRequest = BookingLocalHolder2(
            BookingLocalBody(currentLocation?.latitude, currentLocation?.longitude, null, null, query)
        )
        EventBus.getDefault().post(pendingRequest)
    }

    fun clearSearch() {
        binding.searchField.setInputValue("")
        hideKeyboard()
    }

    fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    fun showKeyboard(view: View) {
        // The keyboard is requested only if the view actually took focus.
        if (view.requestFocus()) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun hideKeyboard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /** Opens the availability of [item]; a single fixed date goes along as the period. */
    fun showAvailability(item: BookingAvailabilityItem, bypassForDeepLink: Boolean) {
        selectedOption = item
        // The list is refreshed right away so it reflects the new selectedOption before the next
        // screen opens.
        refreshList()
        val intent = Intent(this, BookingAvailabilityActivity::class.java)
        intent.putExtra("FEATURE", item)
        intent.putExtra("TYPE", item.type)
        intent.putExtra("TITLE", item.title)
        intent.putExtra("bypassForDeepLink", bypassForDeepLink)
        // The period goes along only when there is exactly one date; with none or with two or
        // more, no period extras are sent.
        val date = item.dates?.singleOrNull()
        if (date != null) {
            intent.putExtra("INITIAL_DATE_TIME", date.initialDateTime)
            intent.putExtra("FINISH_DATE_TIME", date.finishDateTime)
        }
        startActivity(intent)
        animateForwardTransition()
    }

    @Subscribe
    fun onEvent(event: ItemsEvent) {
        // Answers to any other request are ignored.
        if (event.target == pendingRequest) {
            binding.loadingView.hide()
            @Suppress("UNCHECKED_CAST")
            val items = event.items as List<BookingAvailabilityItem>?
            binding.emptyView.visibility = if (items.isNullOrEmpty()) View.VISIBLE else View.GONE
            adapter.setItems(items)
        }
    }

    @Subscribe
    fun onEvent(event: BookingLocalsFailedEvent) {
        if (event.request == pendingRequest) {
            binding.loadingView.hide()
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }

    override fun onDestroy() {
        // Removing the retry before teardown keeps a posted retry from running on a destroyed
        // activity.
        handler.removeCallbacks(locationRetry)
        super.onDestroy()
    }

    companion object {
        /** The search typed so far runs (the search field's pause ended). */
        @JvmStatic
        fun runScheduledTask(activity: BookingSearchLocalActivity) {
            // A field with no text gives null, which searches all nearby places.
            activity.searchPlaces(activity.binding.searchField.getInputText().text?.toString())
        }
    }
}
