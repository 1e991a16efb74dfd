/*
 * Shows one toll tag statement entry, with a map pin at the merchant's position, and lets the user
 * report a problem with it. The entry comes from the parceled item or the id extra, and
 * onConnectivityChanged posts a ReferenceLong reload. Each subscriber accepts only events whose
 * target or request is the same object (===) stored in statementRequest, disputeRequest or
 * receiptRequest. The map shows the merchant only once both the GoogleMap from onMapReady and
 * merchantLocation from updateMapLocation exist, and whichever arrives second places the camera
 * and marker. Reporting goes from showDisputeOptions through a ComboSelectorView of reasons to
 * DisputeTagSheet, whose confirmation posts a DisputeHolder.
 */
package br.com.dormerix.zonaazul.activity.tag

import app.dispatch.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.api.callback.CityListEvent
import app.api.callback.DisputeHolder
import app.api.callback.EmailValue
import app.api.callback.ProfileRequestFailed
import app.api.callback.ReferenceLong
import app.api.callback.TollTagStatementItemFailed
import app.api.callback.TollTagItemEvent
import app.api.callback.TollTagItemEvent2
import app.api.callback.TollTagItemFailure
import app.base.BaseActivity2
import bindings.TollTagStatementReceiptBinding
import br.com.dormerix.zonaazul.model.KeyValue
import br.com.dormerix.zonaazul.model.TollTagDashboardItem
import br.com.dormerix.zonaazul.model.TransactionDisputeBody
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.view.CustomMapFragment
import br.com.jalravo.R
import com.google.android.gms.maps.model.LatLng
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import app.core.SessionManager3
import app.sheet.DisputeTagSheet
import app.ui.widgets.ComboSelectorView

class TollTagStatementReceiptActivity : BaseActivity2(), OnMapReadyCallback {

    /**
     * Request for the list of dispute reasons; the CityListEvent that targets it fills the combo
     * selector.
     */
    private var disputeRequest: EmailValue? = null

    private var tollTagItem: TollTagDashboardItem? = null
    /**
     * Reload request for the shown item, matched by identity in the TollTagItemEvent and
     * TollTagStatementItemFailed handlers.
     */
    private var statementRequest: ReferenceLong? = null
    /**
     * Dispute submission, matched by identity in the TollTagItemEvent2 and TollTagItemFailure
     * handlers.
     */
    private var receiptRequest: DisputeHolder? = null

    private lateinit var feedbackView: DisputeTagSheet
    private lateinit var comboSelectorView: ComboSelectorView

    private var googleMap: GoogleMap? = null

    /**
     * Set only when the item has both coordinates; an item without them leaves any earlier
     * location in place.
     */
    private var merchantLocation: Location? = null
    private var merchantMarker: Marker? = null

    private var itemId: Long? = null
    /**
     * When true, the report options open by themselves shortly after creation.
     */
    private var reportProblem = false
    private var extraText: String? = null

    private lateinit var binding: TollTagStatementReceiptBinding

    /**
     * Every connectivity change reloads the item by id, whatever the connected value, and onCreate
     * calls this for the first load.
     */
    override fun onConnectivityChanged(connected: Boolean) {
        binding.loading.show()

        binding.loading.show()

        val request = ReferenceLong()
        request.value = itemId

        statementRequest = request

        EventBus.getDefault().post(statementRequest)

    }

    private fun updateMarker(merchantLatLng: LatLng) {

        // The old pin is removed so that a repeated update leaves a single marker.
        merchantMarker?.remove()

        val markerOptions = MarkerOptions()

        markerOptions.position(merchantLatLng)
        // Anchor 0.5, 0.8 puts the point at the horizontal middle and 80% down the icon on the
        // coordinates.
        markerOptions.anchor(0.5f, 0.8f)

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(AppUtils.drawableToBitmap(getDrawable(R.drawable.ic_map_pin_marker))))

        // Stays null when the map is not ready, but both callers check googleMap first.
        merchantMarker = googleMap?.addMarker(markerOptions)

    }

    private fun showDisputeOptions() {

        // Three cases: no dispute yet and one can be opened fetches reasons; no dispute and none
        // allowed opens the help center; an existing dispute offers only the support contact.
        if (tollTagItem?.dispute == null) {

            if (tollTagItem?.canOpenDispute == true) {

                binding.loading.show()

                // The item's placeType is the value sent to fetch the dispute reasons.
                val request = EmailValue(tollTagItem?.placeType)

                disputeRequest = request

                EventBus.getDefault().post(disputeRequest)

            } else {
                openHelpCenter("TAG_TOLL", "TAG")
            }

        } else {
            val reportProblemItems = ArrayList<KeyValue>()
            reportProblemItems.add(KeyValue("SUPPORT", getString(R.string.global_contact)))
            // Picking this SUPPORT entry is routed to the help center by the combo's item
            // listener.
            comboSelectorView.items = reportProblemItems
            comboSelectorView.attachToActivity(this, null)
        }

    }

    private fun updateMapLocation() {

        val statement = tollTagItem

        // Rebinding refreshes the layout even when the map cannot be updated.
        binding.item = statement

        if (statement?.merchantLatitude != null && statement.merchantLongitude != null) {
            merchantLocation = Location("")
            merchantLocation?.latitude = statement.merchantLatitude?.toDouble() ?: 0.0
            merchantLocation?.longitude = statement.merchantLongitude?.toDouble() ?: 0.0
            binding.mapLayout.visibility = View.VISIBLE
        }

        // Covers the case where the map was ready before the item arrived; otherwise onMapReady
        // does the same step.
        if (googleMap != null && merchantLocation != null) {
            val merchantLatLng = LatLng(merchantLocation!!.latitude, merchantLocation!!.longitude)
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(merchantLatLng, 17f))
            updateMarker(merchantLatLng)
        }

    }

    override fun onMapReady(googleMap: GoogleMap) {

        this.googleMap = googleMap

        // In dark mode a raw JSON style is applied to the map.
        if (SessionManager3.isDarkMode(this)) {
            this.googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_json))
        }

        this.googleMap?.setMyLocationEnabled(false)
        // Zoom-out stops at level 13, while the camera opens at 17 on the merchant.
        this.googleMap?.setMinZoomPreference(13f)

        this.googleMap?.uiSettings?.setCompassEnabled(false)
        this.googleMap?.uiSettings?.setMapToolbarEnabled(false)
        this.googleMap?.uiSettings?.setRotateGesturesEnabled(false)

        // The overlay and message shown in onCreate are hidden once the map is ready.
        binding.mapOverlay.visibility = View.GONE
        binding.mapMessage.visibility = View.GONE

        // Covers the case where the item's location arrived before the map.
        if (merchantLocation != null) {
            val merchantLatLng = LatLng(merchantLocation!!.latitude, merchantLocation!!.longitude)
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(merchantLatLng, 17f))
            updateMarker(merchantLatLng)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // An item returned by an activity started with request code 2001 replaces the shown one;
        // without the extra the result is ignored.
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK && data != null) {
            val item = data.getParcelableExtra<TollTagDashboardItem?>("tollTagDashboardItem")
                ?: return
            this.tollTagItem = item
            updateMapLocation()
        }

    }

    /**
     * Finishes directly so the slide-in animation follows the close.
     */
    override fun onBackPressed() {
        finish()
        animateSlideInLeft()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_toll_tag_statement_receipt)

        setSupportActionBar(binding.header.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        reportProblem = intent.getBooleanExtra("reportProblem", false)
        itemId = intent.getLongExtra("id", 0)
        // From API 33 the typed getParcelableExtra is used; older versions use the untyped form.
        tollTagItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("tollTagDashboardItem", TollTagDashboardItem::class.java)
        else
            intent.getParcelableExtra("tollTagDashboardItem")
        // Without an id extra, the parceled item's own id is the one reloaded.
        if (itemId == 0L) itemId = tollTagItem?.id ?: 0L

        // With neither a parceled item nor an id there is nothing to show or reload.
        if (tollTagItem == null && (itemId != null && itemId == 0L)) {
            finish()
            return
        }

        binding.header.setTitle(R.string.detail_title)
        binding.header.dotsButton.setOnClickListener { showDisputeOptions() }
        // The report button opens the same options as the header dots button.
        binding.reportButton.setOnClickListener { extraText = null; showDisputeOptions() }

        feedbackView = DisputeTagSheet(this)
        feedbackView.setListener(object : app.sheet.DisputeTagListener {
            // The confirmed dispute is sent for this item with the reason picked in the options.
            override fun onDisputeConfirmed() {
                binding.loading.show()
                // The body holds the item id as text and the key of the selected reason, or null
                // if none is selected.
                receiptRequest = DisputeHolder(TransactionDisputeBody(tollTagItem?.id?.toString(), (comboSelectorView.selectedItem as KeyValue?)?.key))
                EventBus.getDefault().post(receiptRequest)
            }
        })

        comboSelectorView = ComboSelectorView(this)
        comboSelectorView.showItems(getString(R.string.global_report_problem), R.layout.item_toll_tag_option, 151, null)
        comboSelectorView.setItemEventListener { _, item ->
            // The support contact opens the help center; a dispute reason is confirmed in the dispute sheet.
            if ((item as KeyValue).key == "SUPPORT") openHelpCenter("TAG_TOLL", "TAG") else feedbackView.show()
        }

        if (reportProblem) {
            // Options open after a 600 ms delay when the screen is started with reportProblem.
            DelayedTasks.postDelayed(this, { showDisputeOptions() }, 600L, false)
        }

        binding.mapMessage.visibility = View.GONE

        (supportFragmentManager.findFragmentById(R.id.map_fragment) as CustomMapFragment?)?.getMapAsync(this)

        // Until onMapReady fires, an overlay and message cover the map area.
        if (googleMap == null) {
            binding.mapOverlay.visibility = View.VISIBLE
            binding.mapMessage.visibility = View.VISIBLE
        }

        onConnectivityChanged(true)

    }

    @Subscribe
    fun onEvent(event: TollTagItemEvent) {

        if (event.target === statementRequest) {
            binding.content.visibility = View.VISIBLE
            binding.loading.hide()

            // The reloaded item replaces the current one and is rebound and placed on the map.
            tollTagItem = event.tollTagItem

            updateMapLocation()

        }

    }

    public override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    @Subscribe
    fun onEvent(event: TollTagStatementItemFailed) {

        if (event.request === statementRequest) {
            binding.loading.hide()
            // Reload failures go to the base class's network error handling rather than a dialog.
            handleNetworkError(event)
        }

    }

    @Subscribe
    fun onEvent(event: CityListEvent) {

        if (event.target === disputeRequest) {
            binding.loading.hide()
            // The returned list becomes the selectable dispute reasons, and each one opens the
            // dispute sheet when picked.
            comboSelectorView.items = event.cities
            comboSelectorView.attachToActivity(this, null)
        }

    }

    @Subscribe
    fun onEvent(event: ProfileRequestFailed) {
        if (event.request === disputeRequest) {
            binding.loading.hide()
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }

    @Subscribe
    fun onEvent(event: TollTagItemEvent2) {

        // A successful dispute returns the updated item, which replaces the shown one like a
        // reload.
        if (event.target === receiptRequest) {
            binding.content.visibility = View.VISIBLE
            binding.loading.hide()

            tollTagItem = event.item

            updateMapLocation()

        }

    }

    @Subscribe
    fun onEvent(event: TollTagItemFailure) {

        if (event.request === receiptRequest) {
            binding.loading.hide()
            DialogUtils.showResponseError(this, event, 1, logTag)
        }

    }

}
