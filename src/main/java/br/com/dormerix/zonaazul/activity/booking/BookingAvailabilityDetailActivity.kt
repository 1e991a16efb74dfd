/*
 * Shows the detail of a booking availability in Compose. A fare, a feature item and start and end
 * date-times are read from the intent into observable states, which the screen reads when it
 * recomposes or is clicked. The toolbar closes the screen or opens WhatsApp help, the detail
 * content can open device settings or the parking fare screen, and a loading view is composed
 * after it. A combo selector lists map apps, and picking one calls openNavigationApp to launch
 * Google Maps or Waze towards routeDestination.
 */
package br.com.dormerix.zonaazul.activity.booking

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.base.BaseActivity2
import booking.BookingAvailabilityDetailScreen
import app.dispatch.AnalyticsTracker
import theme.AppTheme
import components.LoadingViewCompose
import app.ui.ToolBar
import app.ui.widgets.ComboSelectorView
import br.com.dormerix.zonaazul.model.BasicOption
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem
import br.com.dormerix.zonaazul.model.booking.BookingFare
import br.com.jalravo.R

class BookingAvailabilityDetailActivity : BaseActivity2() {

    /**
     * This is typed Parcelable? so that both extra-reading branches fit. Readers cast it back to
     * BookingFare?, a cast that expects null or a BookingFare.
     */
    val fareState = mutableStateOf<Parcelable?>(null)
    val featureState = mutableStateOf<Parcelable?>(null)
    val initialDateTimeState = mutableStateOf<String?>(null)
    val finishDateTimeState = mutableStateOf<String?>(null)
    val errorState = mutableStateOf<Any?>(null)
    /**
     * This is lateinit and built in onCreate, so reading it any earlier throws.
     */
    lateinit var comboMapTypeSelectorView: ComboSelectorView

    /** Where the route goes (set by the route action before the map app is chosen). */
    val routeDestination = mutableStateOf<String?>(null)

    /**
     * Returns without launching or tracking anything when the address is null or empty.
     */
    fun openNavigationApp(
        address: String?,
        app: String?,
    ) {
        if (address.isNullOrEmpty()) {
            return
        }

        // Shadows the parameter so it can be rewritten from the option type to a package name.
        var app = app
        var action = "navigation_google_maps"
        // Uri.encode escapes the address, for example Rua A, 10 becomes Rua%20A%2C%2010, so spaces
        // and commas stay inside the query.
        var navigationUri = Uri.parse("google.navigation:q=" + Uri.encode(address))

        // Only the exact value WAZE picks Waze. MAPS, null or any other value falls through to
        // Google Maps.
        if (app == "WAZE") {
            app = "com.waze"
            action = "navigation_google_waze"
            navigationUri = Uri.parse("https://waze.com/ul?q=" + Uri.encode(address))
        } else {
            app = "com.google.android.apps.maps"
        }

        val mapIntent = Intent(Intent.ACTION_VIEW, navigationUri)
        // setPackage limits the intent to the chosen app, so it cannot resolve to some other map
        // app.
        mapIntent.setPackage(app)

        // resolveActivity returns null when that package is not installed, and the launch is then
        // skipped rather than throwing ActivityNotFoundException.
        if (mapIntent.resolveActivity(packageManager) != null) {
            startActivity(mapIntent)
        }
        // The event is tracked whether or not the app could be launched.
        AnalyticsTracker.getInstance(this).trackEvent(action)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From API 33 the class-checked overload is used, and older versions use the untyped one.
        // A missing extra yields null in both cases.
        fareState.value = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("FARE_EXTRA", BookingFare::class.java)
        } else {
            intent.getParcelableExtra("FARE_EXTRA")
        }

        featureState.value = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("FEATURE", BookingAvailabilityItem::class.java)
        } else {
            intent.getParcelableExtra("FEATURE")
        }

        // Missing strings stay null and are passed on as they are to the parking fare screen.
        initialDateTimeState.value = intent.getStringExtra("INITIAL_DATE_TIME")
        finishDateTimeState.value = intent.getStringExtra("FINISH_DATE_TIME")

        // onResume sends this name to analytics each time the screen comes back to the foreground.
        screenName = AnalyticsTracker.screenName(null, R.string.screen_prebooking_event_pocket_detail, this)

        setContent {
            // The parking fare click ignores its argument and reads the states at click time, so
            // it passes whatever values they hold then.
            Scaffold(
                topBar = {
                    ToolBar(
                        title = stringResource(id = R.string.booking_title),
                        onBackClick = { closeScreen() },
                        onActionClick = { openWhatsAppHelp() },
                        actionText = "HELP",
                    )
                },
                backgroundColor = AppTheme.colors.background,
                content = { paddingValues ->
                    val modifier = Modifier.padding(paddingValues)

                    BookingAvailabilityDetailScreen(
                        modifier = modifier,
                        fare = fareState.value as BookingFare?,
                        onOpenSettingsClick = {
                            openDeviceSettings()
                        },
                        onOpenParkingFareClick = { _ ->
                            openParkingFareActivity(
                                fare = fareState.value as BookingFare?,
                                initialDateTime = initialDateTimeState.value,
                                finishDateTime = finishDateTimeState.value,
                            )
                        }
                    )

                    LoadingViewCompose(loadingState)
                }
            )
        }

        comboMapTypeSelectorView = ComboSelectorView(this).apply {
            showItems("Iniciar navega\u00e7\u00e3o", R.layout.item_combo_image, 125, null)
        }

        // Only the map app options (BasicOption "MAPS"/"WAZE") open navigation, to the route's
        // destination; any other model is ignored.
        comboMapTypeSelectorView.setItemEventListener { _, model ->
            if (model is BasicOption) {
                // routeDestination may still be null here, and then openNavigationApp does
                // nothing.
                openNavigationApp(routeDestination.value, model.type)
            }
        }

        // The callback is enabled from the start, so every back press, gesture or button, goes
        // through closeScreen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeScreen()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }


}
