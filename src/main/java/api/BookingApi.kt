/*
 * Declares the booking service's Retrofit endpoints: availability and discount checks, orders with
 * their pre-checkout and cancellation, bookings read, updated and cancelled, and local search,
 * creation and summaries. Every method takes the partner id, sent as the X-PARTNER-ID header, and
 * returns an unstarted Call that the caller executes or enqueues.
 */
package api

import br.com.dormerix.zonaazul.model.booking.Booked
import br.com.dormerix.zonaazul.model.booking.BookedTicket
import br.com.dormerix.zonaazul.model.booking.BookingAvailability
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityBody
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem
import br.com.dormerix.zonaazul.model.booking.BookingCheckout
import br.com.dormerix.zonaazul.model.booking.BookingLocal
import br.com.dormerix.zonaazul.model.booking.BookingLocalBody
import br.com.dormerix.zonaazul.model.booking.BookingOrder
import br.com.dormerix.zonaazul.model.booking.BookingOrderBody
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationReason

import okhttp3.ResponseBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface BookingApi {

    @POST("booking/availability")
    fun availability(@Header("X-PARTNER-ID") partnerId: Int, @Body body: BookingAvailabilityBody): Call<BookingAvailability>

    /**
     * Takes the same body and returns the same type as availability, so one request object serves
     * both.
     */
    @POST("booking/verify-discount")
    fun verifyDiscount(@Header("X-PARTNER-ID") partnerId: Int, @Body body: BookingAvailabilityBody): Call<BookingAvailability>

    @POST("order")
    fun createOrder(@Header("X-PARTNER-ID") partnerId: Int, @Body body: BookingOrderBody): Call<BookingOrder>

    /**
     * Sends the map's entries as the JSON body; Retrofit needs a non-null bookingId to fill the
     * path.
     */
    @PATCH("booking/{bookingId}")
    fun updateBooking(@Header("X-PARTNER-ID") partnerId: Int, @Path("bookingId") bookingId: Long?, @Body body: Map<String, String?>): Call<BookedTicket>

    @GET("booking/{bookingId}")
    fun getBooking(@Header("X-PARTNER-ID") partnerId: Int, @Path("bookingId") bookingId: Long?): Call<BookedTicket>

    /**
     * The signed pass comes back as a raw ResponseBody, bypassing Gson; the caller reads and
     * closes it.
     */
    @GET("booking/{bookingId}/google-signed-pass")
    fun getGooglePass(@Header("X-PARTNER-ID") partnerId: Int, @Path("bookingId") bookingId: Long?): Call<ResponseBody>

    @HTTP(method = "DELETE", path = "booking/{bookingId}", hasBody = true)
    fun cancelBooking(@Header("X-PARTNER-ID") partnerId: Int, @Path("bookingId") bookingId: Long?, @Body request: CancellationReason): Call<BookedTicket>

    @GET("booking/next-bookings")
    fun nextBooked(@Header("X-PARTNER-ID") partnerId: Int): Call<List<Booked>>

    /**
     * Searches with a BookingLocalBody, while createLocal posts the same body type to create one.
     */
    @POST("local/search")
    fun getLocals(@Header("X-PARTNER-ID") partnerId: Int, @Body body: BookingLocalBody): Call<List<BookingAvailabilityItem>>

    @POST("local")
    fun createLocal(@Header("X-PARTNER-ID") partnerId: Int, @Body body: BookingLocalBody): Call<BookingLocal>

    @GET("local/types")
    fun getLocalTypes(@Header("X-PARTNER-ID") partnerId: Int): Call<List<BookingAvailabilityItem>>

    /**
     * placeType is inserted as a path segment, URL-encoded by Retrofit.
     */
    @GET("local/summary/{type}")
    fun localSummary(@Header("X-PARTNER-ID") partnerId: Int, @Path("type") placeType: String): Call<List<BookingAvailabilityItem>>

    @POST("order/pre-checkout")
    fun bookingPreCheckout(@Header("X-PARTNER-ID") partnerId: Int, @Body body: BookingAvailabilityBody): Call<BookingCheckout>

    @GET("order/{orderId}")
    fun getOrder(@Header("X-PARTNER-ID") partnerId: Int, @Path("orderId") orderId: Long?): Call<BookingOrder>

    /**
     * Call<Void>: only the status matters and no body is parsed.
     */
    @DELETE("order/{orderId}")
    fun cancelOrder(@Header("X-PARTNER-ID") partnerId: Int, @Path("orderId") orderId: Long?): Call<Void>
}
