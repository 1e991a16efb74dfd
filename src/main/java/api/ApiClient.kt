/*
 * Builds the Retrofit services the app calls and holds the API handlers the app registers. Each
 * buildService call wires a fresh OkHttpClient with Chucker capture, the shared 5 MiB disk cache
 * and ApiClientInterceptor. It then builds a Retrofit on a base URL read from string resources,
 * with CallAdapterFactory and the Gson converter factory made once per ApiClient. Constructing an
 * ApiClient also publishes that factory's ErrorMessage converter in errorService, which must
 * happen before anything reads it. toCurl renders a request as a cURL-like command for logs.
 */
package api

import android.util.Log

import app.api.callback.ActivationController
import app.api.callback.ActivationRequestHandler
import app.api.callback.AddressEventHandler
import app.api.callback.ApiClientEventHandler
import app.api.callback.ApiEventForwarder
import app.api.callback.ApiEventHandler
import app.api.callback.ApiEventHandler2
import app.api.callback.ApiEventHandler3
import app.api.callback.ApiEventHandler4
import app.api.callback.AppVersionChecker
import app.api.callback.EventApiHandler
import app.api.callback.EventRequestHandler
import app.api.callback.EventRequestHandler2
import app.api.callback.MagazineRequestHandler
import app.api.callback.HandlerForTimeline
import app.api.callback.HelpSubscriber
import app.api.callback.HistoryEventHandler
import app.api.callback.ItemIdLabelSubscriber
import app.api.callback.LongIdEventHandler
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
import app.api.callback.TextBodyEventHandler
import app.api.callback.TypesEventHandler
import app.api.callback.VehicleEventSubscriber
import app.api.callback.ServiceEventSubscriber
import callback.TollEventHandler
import app.api.callback.VehicleRequestHandler

import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.gson.GsonSettings
import br.com.dormerix.zonaazul.model.ErrorMessage
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.google.gson.GsonBuilder

import okhttp3.ResponseBody
import retrofit2.Converter

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import okio.Buffer

import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Every instance makes its own converter factory and, on construction, replaces the companion's
 * errorService with that factory's converter, so the last ApiClient built wins.
 */
class ApiClient(val app: App) {
    companion object {
        /**
         * Turns an error response body into ErrorMessage. It is only assigned in ApiClient's init
         * block, so reading it before the first ApiClient exists throws
         * UninitializedPropertyAccessException.
         */
        lateinit var errorService: Converter<ResponseBody, *>

        /**
         * Created on first use by sharedCache and then reused, so every client from buildService
         * writes to the same cache directory under one size limit.
         */
        private var httpCache: Cache? = null

        /**
         * Synchronized on the companion so two threads building services at once cannot each
         * create a Cache over the same directory; the first caller's app supplies cacheDir.
         * Example: 5 * 1024 * 1024 = 5,242,880 bytes.
         */
        @Synchronized
        private fun sharedCache(app: App): Cache =
            httpCache ?: Cache(app.cacheDir, (5 * 1024 * 1024 /* 5MiB */ ).toLong()).also { httpCache = it }

        /**
         * Despite its name it returns a Gson converter factory, not a Retrofit;
         * GsonSettings.configure adjusts the builder first, so its settings apply to every body
         * read or written through the factory.
         */
        @JvmStatic
        fun createRetrofit(): GsonConverterFactory {
            val builderGson = GsonBuilder()
            GsonSettings.configure(builderGson)
            return GsonConverterFactory.create(builderGson.create())
        }

        @JvmStatic
        fun toCurl(request: Request): String {

            val builder = StringBuilder()
            builder.append("cURL -X ${request.method.uppercase()} ")

            // names() yields each header name once and headers[name] returns its last value, so a
            // repeated header shows once with only that value.
            for (headerName in request.headers.names()){
                val value = request.headers[headerName]
                builder.append("-H \"$headerName: $value\" ")
            }

            val body = request.body
            if( request.body != null && body != null ){
                val buffer = Buffer()
                body.writeTo(buffer)
                // charset() falls back to UTF-8 when the media type names none, so the body is
                // printed whenever it has a content type and is left out otherwise. The body's
                // media type is not part of request.headers, hence its own -H.
                val charset = body.contentType()?.charset(StandardCharsets.UTF_8)
                if( charset != null ){
                    builder.append("-H \"Content-Type: ${body.contentType()}\" ")
                    builder.append(" -d '${buffer.readString(charset)}'")
                }
            }
            builder.append(" \"${request.url}\" -L")

            val curl = StringBuilder()
                    .append("\nURL: ").append(request.url.toString())
                    .append("\n>>> \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500 >>>\n")
                    .append(builder.toString())
                    .append("  \n>>> \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500 >>> \n ").toString()
            Log.d("ApiClient.CURL", curl)
            return curl
        }
    }

    /**
     * One converter factory per ApiClient, shared by every Retrofit from buildService and by
     * errorService.
     */
    val retrofit: GsonConverterFactory = createRetrofit()

    init {
        // Passing !! turns a missing converter into a NullPointerException at construction instead
        // of at the first error response.
        errorService = retrofit.responseBodyConverter(ErrorMessage::class.java, arrayOf<kotlin.Annotation>(), null)!!
    }

    /**
     * baseUrl is a string resource id, not a URL. Retrofit rejects a base URL that does not end in
     * "/". The timeout in seconds applies to connect, read and write. Every call builds a new
     * client and Chucker collector; all clients share one disk cache.
     */
    fun buildService(baseUrl: Int, timeout: Int): Retrofit {
        // The notification preference is read each time a service is built, so a change reaches
        // only services built afterwards; captured calls are kept for one hour.
        val chuckerCollector = ChuckerCollector(
                context = app,
                showNotification = AppUtils.getBooleanPreference(app, "DEBUG_CHUCKER_NOTIFICATION"),
                retentionPeriod = RetentionManager.Period.ONE_HOUR
        )
        val chucker = ChuckerInterceptor.Builder(app)
                .collector(chuckerCollector)
                .build()
        // Application interceptors run in the order added: Chucker sees each request before
        // ApiClientInterceptor changes it, and the response after ApiClientInterceptor has handled
        // it. The interceptor gets this ApiClient so it can reach city.
        val client = OkHttpClient.Builder()
                .connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .cache( sharedCache(app) )
                .addInterceptor(chucker)
                .addInterceptor(ApiClientInterceptor(this, app))
                .build()


        // app.getString turns the resource id into the URL text. CallAdapterFactory is asked
        // before Retrofit's built-in adapters, and the shared Gson factory converts every request
        // and response body.
        val builder = Retrofit.Builder()
                .client(client)
                .baseUrl(app.getString(baseUrl))
                .addCallAdapterFactory(CallAdapterFactory())
                .addConverterFactory(retrofit)
        return builder.build()
    }

    /**
     * These are functions, so each call builds a fresh Retrofit instance. Cache the result if it
     * is used often.
     */
    fun tollTagApi(): TollTagApi = buildService(R.string.base_toll_tag_url, 60).create(TollTagApi::class.java)
    /**
     * 90-second timeouts, against 60 for the other services built here.
     */
    fun insurerApi(): InsuranceService = buildService(R.string.base_insurer_url, 90).create(InsuranceService::class.java)
    fun fuelApi(): FuelingService = buildService(R.string.base_fuel, 60).create(FuelingService::class.java)

    /** The dashboard service; ApiClientInterceptor refreshes the session's token through it. */
    val city: CityApi by lazy { buildService(R.string.base_dashboard, 60).create(CityApi::class.java) }

    // The API handlers App.onCreate creates once and registers on the bus, and the APIs it keeps.
    var orderApi: OrderApi? = null
    var eventHandlerOrder: OrderEventHandler? = null
    var otpHandler: ApiClientEventHandler? = null
    var eventHandlerDashObj: ServiceEventSubscriberB? = null
    var eventForwarding: ApiEventForwarder? = null
    var versionChecker: AppVersionChecker? = null
    var eventHandlerCharge: VehicleRequestHandler? = null
    var eventHandlerHelpCenter: LongIdEventHandler? = null
    var eventHandlerTimeline: HistoryEventHandler? = null
    var inboxHandler: HelpSubscriber? = null
    var eventHandlerTypes: TypesEventHandler? = null
    var eventHandlerActivate: ActivationController? = null
    var eventHandlerRegularization: PaymentRequestHandler? = null
    var eventHandlerPublicDash: EventRequestHandler2? = null
    var eventHandlerOrderVehicle: ApiEventHandler2? = null
    var eventHandlerPayment: PaymentEventHandler? = null
    var eventHandlerCardValidation: TextBodyEventHandler? = null
    var eventHandlerTimelineB: HandlerForTimeline? = null
    var eventHandlerOrderA: ActivationRequestHandler? = null
    var taxHandler: ApiEventHandler3? = null
    var eventHandlerParkingAppeal: ServiceEventHandler? = null
    var eventHandlerTagTag: ApiEventHandler4? = null
    var eventHandlerRide: EventApiHandler? = null
    var eventHandlerFuture: AddressEventHandler? = null
    var eventHandlerMonthly: EventRequestHandler? = null
    var eventHandlerBooking: ProductRequestHandler? = null
    var eventHandlerEligibility: ApiEventHandler? = null
    var parkingAccessHandler: ReceiptRequestHandler? = null
    var parkingHandler: ParkingCheckoutSubscriber? = null
    var carValuationHandler: VehicleEventSubscriber? = null
    var dealershipHandler: ServiceEventSubscriber? = null
    var editorialHandler: MagazineRequestHandler? = null
    var eventHandlerMaintain: ParkingEventHandler? = null
    var tollHandler: TollEventHandler? = null
    var trafficRestrictionHandler: OrderStatusListener? = null
    var itemIdLabelSubscriber: ItemIdLabelSubscriber? = null
}
