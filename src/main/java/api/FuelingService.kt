/*
 * Declares the Retrofit endpoints for fueling at the pump, the fuel-control log, gas station
 * lookup and the fuel dashboard. Some methods are suspend functions returning Response for
 * coroutine callers. Others return Call, which sends nothing until execute or enqueue is called.
 * Pump fueling runs through a session id: startFueling returns the FuelSession that
 * getFuelingStatus, updateFuelingSession and cancelFueling then take.
 */
package api

import br.com.dormerix.zonaazul.model.BusinessCard
import br.com.dormerix.zonaazul.model.BusinessCardBody
import br.com.dormerix.zonaazul.model.FuelCodeRequest
import br.com.dormerix.zonaazul.model.FuelControlBody
import br.com.dormerix.zonaazul.model.FuelControlDashboard
import br.com.dormerix.zonaazul.model.FuelOrderRequest
import br.com.dormerix.zonaazul.model.FuelQuestion
import br.com.dormerix.zonaazul.model.FuelSession
import br.com.dormerix.zonaazul.model.FuelType
import br.com.dormerix.zonaazul.model.Fueling
import br.com.dormerix.zonaazul.model.FuelingHome
import br.com.dormerix.zonaazul.model.FuelingReceipt
import br.com.dormerix.zonaazul.model.GasStationBrand
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.SubmenuDashboard

import java.util.HashMap

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FuelingService {

    @GET("fueling/home")
    suspend fun getFuelingHome(): Response<FuelingHome>

    @GET("fueling/status/{sessionId}")
    suspend fun getFuelingStatus(@Path("sessionId") sessionId: Long?): Response<FuelSession>

    /**
     * Same GET as getFuelingOrder. This form suits coroutine callers, and the Call form suits
     * callback callers.
     */
    @GET("fueling/order/{id}")
    suspend fun fetchFuelingOrder(@Path("id") orderId: Long?): Response<Order>

    @GET("fueling/order/{id}")
    fun getFuelingOrder(@Path("id") orderId: Long?): Call<Order>

    @GET("fueling/order/{id}/receipt")
    suspend fun getFuelingReceipt(@Path("id") orderId: Long?): Response<FuelingReceipt>

    @GET("gas-stations/brands")
    fun getGasStationBrands(): Call<List<GasStationBrand>>

    @POST("gas-stations")
    fun searchGasStations(@Body body: BusinessCardBody): Call<List<BusinessCard>>

    @DELETE("fuel-control/{id}")
    fun deleteFuelControl(@Path("id") id: Long?): Call<Void>

    /**
     * A partial update: only the keys put in the map are serialized into the PATCH body.
     */
    @PATCH("fuel-control/{id}")
    fun updateFuelControl(@Path("id") id: Long?, @Body fuelControl: HashMap<String, Any>): Call<Void>

    @POST("fuel-control")
    fun createFuelControl(@Body body: FuelControlBody): Call<Void>

    @GET("fuel-type")
    fun getFuelTypes(): Call<List<FuelType>>

    /**
     * All the types go in one query string, so the caller joins them before the call.
     */
    @GET("fuel-type/subtypes")
    fun getFuelSubtypes(@Query("types") types: String): Call<List<FuelType>>

    /**
     * A null page or plate is left out of the query string, not sent empty.
     */
    @GET("fuel-control/dashboard")
    fun getFuelControlDashboard(@Query("page") page: Int?, @Query("registrationPlate") registrationPlate: String?): Call<FuelControlDashboard>

    @GET("fuel-control/questions/{fuelType}")
    fun getFuelControlQuestions(@Path("fuelType") fuelType: String?): Call<List<FuelQuestion>>

    /**
     * The response type is nullable, so a successful call can still yield a null body, for example
     * on 204.
     */
    @GET("fuel-control/{id}")
    fun getFueling(@Path("id") id: Long?): Call<Fueling?>

    @POST("fueling/start")
    suspend fun startFueling(@Body body: FuelCodeRequest): Response<FuelSession>

    /**
     * The map is serialized as the PATCH body for the session that startFueling returned.
     */
    @PATCH("fueling/session/{sessionId}")
    suspend fun updateFuelingSession(@Path("sessionId") sessionId: Long?, @Body body: HashMap<String, Any>?): Response<Void>

    /**
     * Cancels a pump session by session id. cancelFuelingOrder below cancels an order by order id
     * under a different path.
     */
    @POST("fueling/cancel/{sessionId}")
    suspend fun cancelFueling(@Path("sessionId") sessionId: Long?): Response<Void>

    /**
     * Returns the list of submenu entries for one plate. A null plate omits the filter.
     */
    @GET("fuel/dashboard")
    suspend fun fetchFuelDashboard(@Query("registrationPlate") registrationPlate: String?): Response<List<SubmenuDashboard>>

    @POST("fueling/order/{id}/cancel")
    fun cancelFuelingOrder(@Path("id") id: Long?): Call<Void>

    /**
     * Same POST as submitFuelingOrder. Both bind the same FuelOrderRequest and parse an Order.
     * Only the call style differs.
     */
    @POST("fueling/order")
    fun placeFuelingOrder(@Body body: FuelOrderRequest?): Call<Order>

    @POST("fueling/order")
    suspend fun submitFuelingOrder(@Body body: FuelOrderRequest?): Response<Order>

    // MultiTypeDelegate's two calls that no other method serves: paths inferred from the names
    // (README, "Inferred API paths").

    /** The summary of a fueling log entry (the detail is getFueling). */
    @GET("fuel-control/{id}/summary")
    suspend fun getFuelingSummary(@Path("id") id: Long?): Response<Fueling>

    /** The fueling session of a pump code. */
    @GET("fueling/code/{code}")
    suspend fun findFuelingByCode(@Path("code") code: String?): Response<FuelSession>
}
