/*
 * Sets up process-wide state when the app process starts: the Realm database, remote config and
 * feature flags, the session, one network service and EventBus handler per backend, Google Pay,
 * banner lifecycle callbacks, notification channels, push subscriptions and Intercom. Screens and
 * handlers talk through the default EventBus. App registers itself first, fills every empty
 * handler slot of its ApiClient, and only then posts SessionReadyEvent, so the subscribers exist
 * before that event goes out. At most once per 24 hours it also posts an EmptyEvent2 request and
 * reads the insurance journey version back from a sticky MapLoadedEvent whose target is that same
 * instance.
 */
package br.com.dormerix.zonaazul

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log

import br.com.dormerix.zonaazul.googlepay.GooglePayService
import br.com.dormerix.zonaazul.model.ZulMigration
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.BannerLifecycleCallbacks
import br.com.jalravo.R

import com.google.firebase.messaging.FirebaseMessaging

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent

import app.core.AddressManager
import app.session2.SessionManager2

import app.dispatch.AnalyticsTracker

import io.realm.Realm
import io.realm.RealmConfiguration

import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import flags.FeatureFlags
import push.SubscriptionListener
import push.VibrationPattern

import com.google.firebase.FirebaseApp

import startup.AppStartup

import com.google.firebase.crashlytics.FirebaseCrashlytics

import api.ActivationApi
import api.BookingApi
import api.ChargebackApi
import api.CityApi
import api.CorporateApi
import api.DealershipApi
import api.FineAppealApi
import api.HelpCenterService
import api.HistoryApi
import api.MagazineApi
import api.MaintenanceService
import api.MicroInsuranceService
import api.MonthlyParkingService
import api.OrderApi
import api.OtpApi
import api.ParkingAccessApi
import br.com.dormerix.zonaazul.api.PaymentApi
import api.GatewayInfoService
import api.PasswordApi
import api.ParkingCheckoutService
import api.RegularizationApi
import api.ApiClient
import api.RequestApi
import api.AppVersionApi
import api.ServiceApi
import api.ApiService
import api.CarValuationApi
import api.InboxApi
import api.TollApi
import api.CardTokenizerApi
import api.TrafficRestrictionApi
import api.TypesApi
import api.WalletApi

import app.api.callback.ActivationController
import app.api.callback.ActivationRequestHandler
import app.api.callback.ApiClientEventHandler
import app.api.callback.ApiEventForwarder
import app.api.callback.ApiEventHandler
import app.api.callback.ApiEventHandler2
import app.api.callback.ApiEventHandler3
import app.api.callback.ApiEventHandler4
import app.api.callback.AddressEventHandler
import app.api.callback.AppVersionChecker
import app.api.callback.ServiceEventSubscriber
import app.api.callback.EmptyEvent2
import app.api.callback.EventApiHandler
import app.api.callback.EventRequestHandler
import app.api.callback.EventRequestHandler2
import app.api.callback.MagazineRequestHandler
import app.api.callback.HandlerForTimeline
import app.api.callback.HelpSubscriber
import app.api.callback.HistoryEventHandler
import app.api.callback.ItemIdLabelSubscriber
import app.api.callback.LongIdEventHandler
import app.api.callback.MapLoadedEvent
import app.api.callback.OrderEventHandler
import app.api.callback.OrderStatusListener
import app.api.callback.ParkingCheckoutSubscriber
import app.api.callback.ParkingEventHandler
import app.api.callback.PaymentEventHandler
import app.api.callback.PaymentRequestHandler
import app.api.callback.ProductRequestHandler
import app.api.callback.ReceiptRequestHandler
import app.api.callback.ServiceEventHandler
import app.api.callback.ServiceEventSubscriberB
import callback.SessionReadyEvent
import app.api.callback.TextBodyEventHandler
import callback.TollEventHandler
import app.api.callback.TypesEventHandler
import app.api.callback.VehicleEventSubscriber
import app.api.callback.VehicleRequestHandler

/**
 * Declared open, but onCreate is final, so a subclass can add members or override the subscriber
 * methods but cannot change the startup order below.
 */
open class App : Application() {
    /**
     * Set in onCreate before any other code here reads it; reading it earlier throws
     * UninitializedPropertyAccessException, as for any lateinit property. It builds the Retrofit
     * services and holds every handler slot filled below.
     */
    lateinit var serviceLocator: ApiClient
    /**
     * Created in onCreate only after the handler slots are filled, and loadGooglePayIsReady is
     * called on it right away.
     */
    lateinit var googlePayService: GooglePayService

    /**
     * Identity token for the insurance journey version request. onCreate sets a new instance only
     * when the 24-hour check lets the request through, and onEvent(MapLoadedEvent) accepts only
     * events whose target is this exact object. It stays null in a process where that check
     * returned early.
     */
    var insurerJourneyListener: EmptyEvent2? = null

    /**
     * Creates or refreshes a high-importance channel that plays an alarm-usage sound, vibrates,
     * blinks and asks to bypass Do Not Disturb. These settings are applied only when no channel
     * with this id exists yet. For an existing id the bare channel is still passed to
     * createNotificationChannel, which Android treats as an update of the name and a few other
     * fields, so the sound and vibration choices already stored on the device stay in place.
     */
    fun createChannel(notificationManager: NotificationManager, channelId: String, channelName: String) {
        val importance = NotificationManager.IMPORTANCE_HIGH
        val notificationChannel = NotificationChannel(channelId, channelName, importance)

        if (notificationManager.getNotificationChannel(channelId) == null) {
            notificationChannel.setBypassDnd(true)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationChannel.setShowBadge(true)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = getColor(R.color.colorAccent)
            notificationChannel.enableVibration(true)
            notificationChannel.vibrationPattern = VibrationPattern.pattern
            // Points at the app's own raw sound resource; if building that URI throws, the
            // device's default alarm sound is used instead.
            val soundUri = try {
                Uri.parse("android.resource://${packageName}/${R.raw.sound_app_notification}")
            } catch (ex: Throwable) {
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            }
            // USAGE_ALARM plays the sound on the alarm stream, so its loudness follows the alarm
            // volume rather than the notification volume.
            notificationChannel.setSound(
                soundUri,
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build()
            )
        }
        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * Final, so no subclass can reorder these steps. The order is: EventBus registration, Realm,
     * config and session, API handlers, Google Pay, AppStartup, the late handler, banner
     * callbacks, channels, push, Intercom, SessionReadyEvent, and then the throttled insurance
     * request, which may end the method early.
     */
    final override fun onCreate() {
        super.onCreate()
        // Registered before this method posts anything through EventBus.getDefault().post(...).
        EventBus.getDefault().register(this)

        // Realm.init must run before the default configuration is set. Schema version 50 goes with
        // ZulMigration: a change to the Realm model classes needs this number raised together with
        // a matching step in that migration. allowWritesOnUiThread lets write transactions run on
        // the main thread without Realm rejecting them.
        Realm.init(this)
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder()
                .schemaVersion(50)
                .migration(ZulMigration())
                .allowWritesOnUiThread(true)
                .build()
        )

        // Remote config is started before FeatureFlags is first read on the next line.
        AppUtils.initRemoteConfig()
        // reading the flag makes sure FeatureFlags is initialized
        val featureFlagsState: AtomicBoolean = FeatureFlags.enabled
        // Set before ApiClient and any handler in this method are created.
        AddressManager.region = "sao"
        // The session stores the user's answers (login, refresh) from the start, also when the app
        // starts signed in and the welcome screen (which creates it otherwise) never shows.
        SessionManager2.getInstance(this)

        // Every block below follows one pattern. It checks one handler slot of the ApiClient and
        // acts only when that slot is null. It builds a Retrofit service from a base URL string
        // resource, always with 60 as the second argument in this method. It then creates the
        // handler with that service and the default EventBus and stores it in the slot. A slot
        // that is already filled is left untouched.
        this.serviceLocator = ApiClient(this)
        // create every API handler that is not set yet
        if (this.serviceLocator.eventHandlerOrder == null) {
                // Two services are built from base_url in this block, one for OrderApi and one for
                // PasswordApi, each from its own buildService call.
                val api = this.serviceLocator.buildService(R.string.base_url, 60)
                    .create(OrderApi::class.java) as OrderApi

                // The raw OrderApi is also kept on the client itself, apart from any handler slot.
                // eventHandlerPublicDash below gets a second OrderApi from a separate buildService
                // call.
                this.serviceLocator.orderApi = api
                val bus = EventBus.getDefault()
                val handler = OrderEventHandler()
                // OrderEventHandler's calls (login, password, token) are PasswordApi's, on the same base URL.
                handler.api = this.serviceLocator.buildService(R.string.base_url, 60)
                    .create(PasswordApi::class.java)
                handler.eventBus = bus
                // The fields are set before register because greenrobot EventBus delivers any
                // matching sticky event inside register() itself; a handler registered first could
                // see its api or bus still unset. Every field-injected block below keeps the same
                // order.
                bus.register(handler)
                this.serviceLocator.eventHandlerOrder = handler
            }

            if (this.serviceLocator.otpHandler == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_url, 60).create(
                        OtpApi::class.java
                    ) as OtpApi
                // Unlike the field-injected handlers, this one gets the context, API and bus
                // through its constructor, and no register call is made for it here. The same
                // holds for every constructor-built handler in this method.
                this.serviceLocator.otpHandler = ApiClientEventHandler(this, api, EventBus.getDefault())
            }

            if (this.serviceLocator.eventHandlerDashObj == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_url, 60).create(
                        ServiceApi::class.java
                    ) as ServiceApi

                val bus = EventBus.getDefault()
                val handler = ServiceEventSubscriberB()
                handler.service = api
                handler.eventBus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerDashObj = handler
            }

            if (this.serviceLocator.eventForwarding == null) {
                val api = this.serviceLocator.buildService(R.string.base_url, 60)
                    .create(RequestApi::class.java) as RequestApi
                this.serviceLocator.eventForwarding =
                    ApiEventForwarder(api, EventBus.getDefault())
            }

            if (this.serviceLocator.versionChecker == null) {
                val api = this.serviceLocator.buildService(R.string.base_url, 60)
                    .create(AppVersionApi::class.java) as AppVersionApi

                this.serviceLocator.versionChecker =
                    AppVersionChecker(api, EventBus.getDefault())
            }

            if (this.serviceLocator.eventHandlerCharge == null) {
                // Uses base_dashboard rather than base_url, so this handler's requests go to the
                // base URL held in that resource.
                val api = this.serviceLocator.buildService(R.string.base_dashboard, 60)
                    .create(CityApi::class.java) as CityApi

                val bus = EventBus.getDefault()
                val handler = VehicleRequestHandler()
                handler.api = api
                handler.bus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerCharge = handler
            }

            if (this.serviceLocator.eventHandlerHelpCenter == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_help_center, 60).create(
                        HelpCenterService::class.java
                    ) as HelpCenterService

                val bus = EventBus.getDefault()
                val handler = LongIdEventHandler()
                handler.service = api
                handler.bus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerHelpCenter = handler
            }

            if (this.serviceLocator.eventHandlerTimeline == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_url, 60).create(
                        HistoryApi::class.java
                    ) as HistoryApi

                val bus = EventBus.getDefault()
                val handler = HistoryEventHandler()
                handler.historyService = api
                handler.eventBus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerTimeline = handler
            }

            if (this.serviceLocator.inboxHandler == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_inbox_url, 60).create(
                        InboxApi::class.java
                    ) as InboxApi

                this.serviceLocator.inboxHandler = HelpSubscriber(api, EventBus.getDefault())
            }

            if (this.serviceLocator.eventHandlerTypes == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_url, 60).create(
                        TypesApi::class.java
                    ) as TypesApi

                val bus = EventBus.getDefault()
                val handler = TypesEventHandler()
                handler.api = api
                handler.eventBus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerTypes = handler
            }

            if (this.serviceLocator.eventHandlerActivate == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_url, 60).create(
                        ActivationApi::class.java
                    ) as ActivationApi

                // Like the OTP handler, this one also receives the application context.
                this.serviceLocator.eventHandlerActivate =
                    ActivationController(this, api, EventBus.getDefault())
            }

            if (this.serviceLocator.eventHandlerRegularization == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_public_parking, 60).create(
                        RegularizationApi::class.java
                    ) as RegularizationApi

                val bus = EventBus.getDefault()
                val handler = PaymentRequestHandler()
                handler.api = api
                handler.bus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerRegularization = handler
            }

            if (this.serviceLocator.eventHandlerPublicDash == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_url, 60).create(
                        OrderApi::class.java
                    ) as OrderApi

                this.serviceLocator.eventHandlerPublicDash =
                    EventRequestHandler2(this, api, EventBus.getDefault())
            }

            if (this.serviceLocator.eventHandlerOrderVehicle == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_url, 60).create(
                        ChargebackApi::class.java
                    ) as ChargebackApi

                val bus = EventBus.getDefault()
                val handler = ApiEventHandler2()
                handler.api = api
                handler.bus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerOrderVehicle = handler
            }

            if (this.serviceLocator.eventHandlerPayment == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_url, 60).create(
                        PaymentApi::class.java
                    ) as PaymentApi

                val bus = EventBus.getDefault()
                val handler = PaymentEventHandler()
                handler.paymentApi = api
                handler.eventBus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerPayment = handler
            }

            if (this.serviceLocator.eventHandlerCardValidation == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_card_vault, 60).create(
                        CardTokenizerApi::class.java
                    ) as CardTokenizerApi

                val bus = EventBus.getDefault()
                val handler = TextBodyEventHandler()
                handler.service = api
                handler.bus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerCardValidation = handler
            }

            if (this.serviceLocator.eventHandlerTimelineB == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_corporate, 60).create(
                        CorporateApi::class.java
                    ) as CorporateApi

                val bus = EventBus.getDefault()
                val handler = HandlerForTimeline()
                handler.service = api
                handler.bus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerTimelineB = handler
            }

            if (this.serviceLocator.eventHandlerOrderA == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_wallet, 60).create(
                        WalletApi::class.java
                    ) as WalletApi

                val bus = EventBus.getDefault()
                val handler = ActivationRequestHandler()
                handler.api = api
                handler.bus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerOrderA = handler
            }

            if (this.serviceLocator.taxHandler == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_tax_url, 60).create(
                        ApiService::class.java
                    ) as ApiService

                val bus = EventBus.getDefault()
                val handler = ApiEventHandler3()
                handler.api = api
                handler.bus = bus
                bus.register(handler)
                this.serviceLocator.taxHandler = handler
            }

            if (this.serviceLocator.eventHandlerParkingAppeal == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_fine_appeal_url, 60).create(
                        FineAppealApi::class.java
                    ) as FineAppealApi

                val bus = EventBus.getDefault()
                val handler = ServiceEventHandler()
                handler.service = api
                handler.bus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerParkingAppeal = handler
            }

            if (this.serviceLocator.eventHandlerTagTag == null) {
                // Here and in the next two blocks the API comes from a factory method on ApiClient
                // (tollTagApi, fuelApi, insurerApi) instead of a buildService call in this method.
                // The three tag handlers share this one API instance, and only ApiEventHandler4 is
                // kept in a slot.
                val api = this.serviceLocator.tollTagApi()
                this.serviceLocator.eventHandlerTagTag =
                    ApiEventHandler4(api, EventBus.getDefault())
                // The older tag credit screen's requests, on the same API.
                ga.TagCreditHandler(api, EventBus.getDefault())
                // The older tag order form's requests, on the same API.
                ga.TagOrderHandler(api, EventBus.getDefault())
            }

            if (this.serviceLocator.eventHandlerRide == null) {
                val api = this.serviceLocator.fuelApi()
                val bus = EventBus.getDefault()
                val handler = EventApiHandler()
                handler.api = api
                handler.eventBus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerRide = handler
                // The fuel dashboard's prepare and status requests, on the same base URL.
                db.FuelPrepareHandler(this.serviceLocator.buildService(R.string.base_fuel, 60)
                    .create(br.com.dormerix.zonaazul.api.FuelApi::class.java), bus)
            }

            if (this.serviceLocator.eventHandlerFuture == null) {
                val api = this.serviceLocator.insurerApi()

                val bus = EventBus.getDefault()
                val handler = AddressEventHandler()
                handler.service = api
                handler.eventBus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerFuture = handler
            }

            if (this.serviceLocator.eventHandlerMonthly == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_micro_insurance, 60).create(
                        MicroInsuranceService::class.java
                    ) as MicroInsuranceService

                val bus = EventBus.getDefault()
                val handler = EventRequestHandler()
                handler.api = api
                handler.eventBus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerMonthly = handler
            }

            if (this.serviceLocator.eventHandlerBooking == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_booking, 60).create(
                        BookingApi::class.java
                    ) as BookingApi

                val bus = EventBus.getDefault()
                val handler = ProductRequestHandler()
                handler.api = api
                handler.bus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerBooking = handler
            }

            if (this.serviceLocator.eventHandlerEligibility == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_monthly_parking_url, 60).create(
                        MonthlyParkingService::class.java
                    ) as MonthlyParkingService

                val bus = EventBus.getDefault()
                val handler = ApiEventHandler()
                handler.api = api
                handler.bus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerEligibility = handler
            }

            if (this.serviceLocator.parkingAccessHandler == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_parking_access, 60).create(
                        ParkingAccessApi::class.java
                    ) as ParkingAccessApi

                val bus = EventBus.getDefault()
                val handler = ReceiptRequestHandler()
                handler.api = api
                handler.bus = bus
                bus.register(handler)
                this.serviceLocator.parkingAccessHandler = handler
            }

            if (this.serviceLocator.parkingHandler == null){
                val api = this.serviceLocator.buildService(R.string.base_parking_url, 60).create(
                    ParkingCheckoutService::class.java
                ) as ParkingCheckoutService

                val bus = EventBus.getDefault()
                // Besides its own service, ParkingCheckoutSubscriber also receives the client's
                // shared retrofit instance.
                val retrofit = this.serviceLocator.retrofit
                this.serviceLocator.parkingHandler = ParkingCheckoutSubscriber(api, bus, retrofit)
            }

            if (this.serviceLocator.carValuationHandler == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_car_valuation_url, 60).create(
                        CarValuationApi::class.java
                    ) as CarValuationApi

                this.serviceLocator.carValuationHandler =
                    VehicleEventSubscriber(api, EventBus.getDefault())
            }

            if (this.serviceLocator.dealershipHandler == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_dealership_url, 60).create(
                        DealershipApi::class.java
                    ) as DealershipApi

                val bus = EventBus.getDefault()
                val handler = ServiceEventSubscriber()
                handler.api = api
                handler.bus = bus
                bus.register(handler)
                this.serviceLocator.dealershipHandler = handler
            }

            if (this.serviceLocator.editorialHandler == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_editorial_content, 60).create(
                        MagazineApi::class.java
                    ) as MagazineApi

                val bus = EventBus.getDefault()
                val handler = MagazineRequestHandler()
                handler.service = api
                handler.eventBus = bus
                bus.register(handler)
                this.serviceLocator.editorialHandler = handler
            }

            if (this.serviceLocator.eventHandlerMaintain == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_maintenance, 60).create(
                        MaintenanceService::class.java
                    ) as MaintenanceService

                val bus = EventBus.getDefault()
                val handler = ParkingEventHandler()
                handler.service = api
                handler.bus = bus
                bus.register(handler)
                this.serviceLocator.eventHandlerMaintain = handler
            }

            if (this.serviceLocator.tollHandler == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_toll_url, 60).create(
                        TollApi::class.java
                    ) as TollApi

                this.serviceLocator.tollHandler = TollEventHandler(api, EventBus.getDefault())
            }

            if (this.serviceLocator.trafficRestrictionHandler == null) {
                val api =
                    this.serviceLocator.buildService(R.string.base_traffic_restriction, 60).create(
                        TrafficRestrictionApi::class.java
                    ) as TrafficRestrictionApi

                this.serviceLocator.trafficRestrictionHandler = OrderStatusListener(api, EventBus.getDefault())
            }

        // Initialize Google Pay Service
        this.googlePayService = GooglePayService(this)
        // Called once per process start, right after construction and after every handler slot
        // above exists.
        this.googlePayService!!.loadGooglePayIsReady()

        // Runs after the first group of handler slots is filled, and before the late
        // itemIdLabelSubscriber slot and the rest of the setup.
        AppStartup.initialize(this)

        // Filled after AppStartup.initialize and outside the block above, with its own
        // service instance on the same base URL.
        if (this.serviceLocator.itemIdLabelSubscriber == null) {
            val service = this.serviceLocator.buildService(R.string.base_url, 60)

            val cityApi = service.create(
                GatewayInfoService::class.java
            ) as GatewayInfoService

            // This subscriber gets only the GatewayInfoService and no EventBus.
            this.serviceLocator.itemIdLabelSubscriber = ItemIdLabelSubscriber(cityApi)
        }

        // register activity lifecycle callbacks
        val bannerLifecycleCallbacks = BannerLifecycleCallbacks()

        // The callbacks start from an empty listener map and no banner view before they see their
        // first activity.
        bannerLifecycleCallbacks.layoutListeners = HashMap()
        bannerLifecycleCallbacks.bannerView = null

        // Registering here covers every activity of a normal start, because Application.onCreate
        // runs before any activity is created.
        registerActivityLifecycleCallbacks(bannerLifecycleCallbacks)

        // Exibição da notificação pode ser customizada a partir do Android O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NotificationChannel exists only from API 26, so on older versions the SDK check
            // skips all channel setup. The cast is nullable so that a missing service skips
            // channel creation instead of throwing.
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

            if (notificationManager != null) {
                // The alerts and traffic restriction channels both get the full alarm-style setup
                // of createChannel.
                this.createChannel(
                    notificationManager,
                    getString(R.string.alerts_channel_id),
                    getString(R.string.alerts_channel_name)
                )

                this.createChannel(
                    notificationManager,
                    getString(R.string.traffic_restriction_channel_id),
                    getString(R.string.traffic_restriction_navigation_title)
                )

                // The push channel is built inline and, unlike createChannel, gets no custom
                // sound, lights, DND bypass or alarm usage, so it keeps the default channel sound.
                // As in createChannel, its settings apply only to a new channel, and an existing
                // one is submitted again bare.
                val importance = NotificationManager.IMPORTANCE_HIGH
                val id = getString(R.string.push_channel_id)
                val name = getString(R.string.push_channel_name)
                val notificationChannel = NotificationChannel(id, name, importance)

                if (notificationManager.getNotificationChannel(id) == null) {
                    notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    notificationChannel.setShowBadge(true)
                    notificationChannel.vibrationPattern = VibrationPattern.pattern
                }

                notificationManager.createNotificationChannel(notificationChannel)
            }
        }

        // Starts two asynchronous Firebase requests; onCreate does not wait for either of them.
        this.subscribeToTopics()

        val appId: String
        val apiKey: String
        val sharedPreferences: SharedPreferences
        // Only the production keys are read. Mode 0 passed below is Context.MODE_PRIVATE.
        apiKey = getString(R.string.intercom_app_key_prod)
        appId = getString(R.string.intercom_app_id_prod)
        sharedPreferences = this.getSharedPreferences("PREFERENCES_INTERCOM", 0)

        // Handed to AnalyticsTracker before Intercom is initialized.
        AnalyticsTracker.preferences = sharedPreferences
        io.intercom.android.sdk.Intercom.Companion.initialize(this, apiKey, appId)
        // The API key is masked in the log; only the app id is written out.
        Log.i("IntercomHelper", "initialize -> apiKey: *** appId: $appId env: PROD")
        // Posted only when a stored session exists at startup. Every field-injected handler above
        // is registered by then and can react to it. Without a session, nothing is posted here.
        if (SessionManager2.currentSession() != null)
            EventBus.getDefault().post(SessionReadyEvent())

        // The time the insurance journey request last went out, in epoch milliseconds as written
        // at the end of this method.
        val insuranceJourneyVersionLastCheckDate = AppUtils.getPrefLong(
            this,
            "INSURER_JOURNEY_VERSION_LAST_CHECK_DATE"
        )
        val currentDate = System.currentTimeMillis()

        // A stored value of 0 or less counts as never checked. Example: last check at 1,000,000
        // and now 1,000,000 + 36,000,000 (10 h later). The difference of 36,000,000 is below
        // 86,400,000, so onCreate returns here. After 25 h the request is posted again.
        if (insuranceJourneyVersionLastCheckDate > 0
            && currentDate - insuranceJourneyVersionLastCheckDate < TimeUnit.HOURS.toMillis(24)
        ) return

        // A fresh instance each time, so a MapLoadedEvent answering an older request carries a
        // different target object and is ignored by the identity check in onEvent.
        insurerJourneyListener = EmptyEvent2()

        EventBus.getDefault().post(insurerJourneyListener)

        // The date is stored when the request is posted, not when an answer arrives, so an
        // unanswered or failed request is not retried until 24 hours later.
        AppUtils.setPrefLong(
            this,
            "INSURER_JOURNEY_VERSION_LAST_CHECK_DATE",
            currentDate
        )
    }

    /**
     * EventBus posts SubscriberExceptionEvent when a subscriber method throws. App, registered
     * first thing in onCreate, sends the throwable to Crashlytics as a non-fatal report.
     */
    @Subscribe
    open fun onEvent(event: SubscriberExceptionEvent) {
        if (event.throwable != null)
            FirebaseCrashlytics.getInstance().recordException(event.throwable)
    }

    /**
     * Because the subscription is sticky, the last posted MapLoadedEvent is delivered at once when
     * App registers. The identity check against insurerJourneyListener drops events aimed at other
     * requesters.
     */
    @Subscribe(sticky = true)
    open fun onEvent(event: MapLoadedEvent) {
        if (event.target !== insurerJourneyListener) return

        val values = event.values
        // If values is null, an empty string is stored; if the journeyVersion key is missing, null
        // is stored. A non-String value makes the cast throw, which EventBus turns into a
        // SubscriberExceptionEvent that the method above reports.
        val version = if (values != null) values["journeyVersion"] as String? else ""
        AppUtils.setPrefString(this, "PREFS_UTILS", "INSURANCE_JOURNEY_VERSION", version)

        Log.i("TRACKING>>", "insurance journey version $version")
    }

    /**
     * Fetches the FCM registration token and the Firebase installation id, and sends each
     * completion to its own SubscriptionListener, told apart by the second argument 0 or 1. The
     * two tasks finish independently and in either order.
     */
    fun subscribeToTopics() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(SubscriptionListener(this, 0))

        (FirebaseApp.getInstance().get(com.google.firebase.installations.FirebaseInstallationsApi::class.java) as com.google.firebase.installations.FirebaseInstallations)
            .id
            .addOnCompleteListener(SubscriptionListener(this, 1))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
