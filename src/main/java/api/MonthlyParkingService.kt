/*
 * Declares the Retrofit endpoints for monthly parking. It covers orders and pre-checkout,
 * contracts with their billing day, payment type, vehicles, history and cancellation, garage
 * search and plans, postal-code lookup, and billing migration. Every method returns a Call.
 * Contract ids are a Long in some calls and a String in others, so callers convert between them.
 * The migration and first-billing calls return a raw ResponseBody, which the caller must read and
 * close.
 */
package api

import br.com.dormerix.zonaazul.model.BusinessCard
import br.com.dormerix.zonaazul.model.BusinessCardBody
import br.com.dormerix.zonaazul.model.parking.monthly.Address
import br.com.dormerix.zonaazul.model.parking.monthly.BillingDay
import br.com.dormerix.zonaazul.model.parking.monthly.BillingFirstRequest
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationReason
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationStatus
import br.com.dormerix.zonaazul.model.parking.monthly.CredentialDetails
import br.com.dormerix.zonaazul.model.parking.monthly.CredentialsLoaded
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateBillingRequest
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateConfirmRequest
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryRequest
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryResponse
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingOrder
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingOrderRequest
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPlans
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPreCheckoutRequest
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPreCheckoutResponse
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingVehicle
import br.com.dormerix.zonaazul.model.parking.monthly.PaymentHistory

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MonthlyParkingService {

    @GET("order/{id}")
    fun getMonthlyParkingOrder(@Path("id") orderId: Long?): Call<MonthlyParkingOrder>

    /**
     * Same contract id path that updateContractBillingDay PATCHes and cancelContract deletes.
     */
    @GET("contract/{id}")
    fun getContractDetails(@Path("id") id: Long?): Call<CredentialDetails>

    @PATCH("contract/{id}")
    fun updateContractBillingDay(@Path("id") id: Long?, @Body day: BillingDay?): Call<Void>

    @GET("contract/credentials")
    fun getContractCredentials(): Call<CredentialsLoaded>

    /**
     * The contract id is a String here but a Long in the other contract calls. A null year omits
     * the year filter.
     */
    @GET("contract/{id}/payment-history")
    fun getPaymentHistory(@Path("id") contractId: String?, @Query("year") year: Long?): Call<PaymentHistory>

    /**
     * The contract id is non-null and fills the contractId segment. The map becomes the JSON body.
     */
    @PATCH("contract/{contractId}/paymentType")
    fun updateContractPaymentType(@Path("contractId") contractId: String, @Body body: Map<String, String>?): Call<Void>

    /**
     * Supplies the reasons that one of which is sent back as the body of cancelContract.
     */
    @GET("contract/cancellation-reasons")
    fun getCancellationReasons(): Call<List<CancellationReason?>?>

    // DELETE that carries the cancellation reason as a request body
    @HTTP(method = "DELETE", path = "contract/{id}", hasBody = true)
    fun cancelContract(@Path("id") contractId: Long?, @Body cancellationReason: CancellationReason): Call<CancellationStatus?>

    /**
     * The garage id is an Int here, unlike the Long contract ids.
     */
    @GET("garage/{id}/plans")
    fun getParkingPlans(@Path("id") id: Int?): Call<MonthlyParkingPlans?>

    /**
     * Same body type as the fueling gas station search, posted to the garage search path.
     */
    @POST("garage/search")
    fun searchParkingGarages(@Body body: BusinessCardBody?): Call<List<BusinessCard?>?>

    @POST("migrate/summary")
    fun getMigrationSummary(@Body body: MigrateSummaryRequest): Call<MigrateSummaryResponse>

    /**
     * The postal code is non-null. The result is parsed as this package's Address type.
     */
    @GET("cep/{cep}")
    fun getAddressByCep(@Path("cep") cep: String): Call<Address>

    /**
     * Sends the pre-checkout request and gets back a MonthlyParkingPreCheckoutResponse before any
     * order exists.
     */
    @POST("order/pre-checkout")
    fun createParkingPreCheckout(@Body body: MonthlyParkingPreCheckoutRequest): Call<MonthlyParkingPreCheckoutResponse>

    /**
     * Sends the whole vehicle list as the PATCH body for the contract.
     */
    @PATCH("contract/{id}/vehicles")
    fun updateContractVehicles(@Path("id") id: Long?, @Body vehicles: MutableList<MonthlyParkingVehicle>): Call<Void>

    @POST("order")
    fun createMonthlyParkingOrder(@Body body: MonthlyParkingOrderRequest): Call<MonthlyParkingOrder>

    /**
     * The raw ResponseBody is returned unparsed, so the caller decides how to read it.
     */
    @POST("migrate/billing")
    fun migrateBilling(@Body body: MigrateBillingRequest): Call<ResponseBody>

    @POST("migrate/confirm")
    fun confirmMigration(@Body body: MigrateConfirmRequest): Call<ResponseBody>

    /**
     * Same order/{id} path that getMonthlyParkingOrder reads.
     */
    @DELETE("order/{id}")
    fun deleteMonthlyParkingOrder(@Path("id") orderId: Long?): Call<Void>

    /**
     * The nullable ResponseBody lets a success with no content come back as null.
     */
    @POST("billing/first")
    fun requestFirstBilling(@Body body: BillingFirstRequest): Call<ResponseBody?>

}
