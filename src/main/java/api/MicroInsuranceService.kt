/*
 * Declares the Retrofit endpoints for micro insurance. It covers the plate's dashboard, preparing
 * a quote with a preferred payment method or wallet, and creating, fetching or deleting the order.
 * It also holds one user profile PATCH. Every method returns a Call, run later by the caller.
 */
package api

import br.com.dormerix.zonaazul.model.MicroInsurance
import br.com.dormerix.zonaazul.model.MicroInsuranceBody
import br.com.dormerix.zonaazul.model.Order

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MicroInsuranceService {

    @GET("order/{id}")
    fun getMicroInsuranceOrder(@Path("id") id: Long?): Call<Order>

    /**
     * The plate is a required query here, so it is always present in the URL.
     */
    @GET("dashboard")
    fun getMicroInsuranceDashboard(@Query("registrationPlate") registrationPlate: String): Call<MicroInsurance>

    /**
     * Each of the four queries is nullable, and Retrofit leaves out any that are null. For
     * example, only a plate yields order/prepare?registrationPlate=….
     */
    @GET("order/prepare")
    fun prepareMicroInsurance(
        @Query("preferredPaymentMethodId") preferredPaymentMethodId: Long?,
        @Query("preferredWallet") preferredWallet: String?,
        @Query("selectedWallet") selectedWallet: String?,
        @Query("registrationPlate") registrationPlate: String?
    ): Call<MicroInsurance>

    @DELETE("order/{id}")
    fun deleteMicroInsuranceOrder(@Path("id") id: Long?): Call<Void>

    /**
     * The order body goes in JSON, while the plate travels as a query on the same POST.
     */
    @POST("order")
    fun createMicroInsuranceOrder(@Body body: MicroInsuranceBody?, @Query("registrationPlate") registrationPlate: String): Call<Order>

    /**
     * Only the keys present in the string map are sent in the PATCH.
     */
    @PATCH("user")
    fun updateUserProfile(@Body body: Map<String, String>?): Call<Void>

}
