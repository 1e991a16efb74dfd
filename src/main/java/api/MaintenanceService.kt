/*
 * Declares the Retrofit endpoints for a vehicle's maintenance timeline, keyed by plate: reading
 * and replacing the timeline, reading or deleting a single entry, listing part types, and setting
 * the maintenance alert. Every method returns a Call, so the caller runs it with execute or
 * enqueue.
 */
package api

import br.com.dormerix.zonaazul.model.CarPartReview
import br.com.dormerix.zonaazul.model.MaintenanceAlertRequest
import br.com.dormerix.zonaazul.model.MaintenanceItem
import br.com.dormerix.zonaazul.model.MaintenanceRequest
import br.com.dormerix.zonaazul.model.MaintenanceTimeline

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface MaintenanceService {

    @GET("maintenance/timeline/{registrationPlate}")
    fun getMaintenanceTimeline(@Path("registrationPlate") registrationPlate: String?): Call<MaintenanceTimeline?>

    /**
     * A PUT on the same path the timeline is read from, sending a MaintenanceRequest body.
     */
    @PUT("maintenance/timeline/{registrationPlate}")
    fun updateMaintenanceTimeline(@Path("registrationPlate") registrationPlate: String?, @Body body: MaintenanceRequest?): Call<Void>

    /**
     * The plate and the entry id fill two path segments. Both must be non-null, or Retrofit throws
     * when the request is built.
     */
    @GET("maintenance/timeline/{registrationPlate}/{id}")
    fun getMaintenanceItem(@Path("registrationPlate") registrationPlate: String?, @Path("id") id: Long?): Call<MaintenanceItem?>

    @DELETE("maintenance/timeline/{registrationPlate}/{id}")
    fun deleteMaintenanceItem(@Path("registrationPlate") registrationPlate: String?, @Path("id") id: Long?): Call<Void?>

    /**
     * Lists the part types that timeline entries can refer to. It takes no parameters.
     */
    @GET("maintenance/items")
    fun getItems(): Call<List<CarPartReview?>?>

    /**
     * Unlike the timeline calls, this targets maintenance/{plate} directly.
     */
    @PUT("maintenance/{registrationPlate}")
    fun updateMaintenanceAlert(@Path("registrationPlate") registrationPlate: String?, @Body body: MaintenanceAlertRequest?): Call<Void>

}
