/*
 * Declares the car-valuation endpoints as Retrofit calls, each returning a Call that the caller
 * runs. The paths are relative to the base URL the service is built with. Retrofit omits any query
 * parameter passed as null, while a null path parameter makes building the request fail.
 */
package api

import br.com.dormerix.zonaazul.model.UploadStatus
import br.com.dormerix.zonaazul.model.UploadUrl
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleBrand
import br.com.dormerix.zonaazul.model.VehicleBrandModel
import br.com.dormerix.zonaazul.model.VehicleBrandModelBody
import br.com.dormerix.zonaazul.model.VehicleBrandModelYears
import br.com.dormerix.zonaazul.model.VehiclePictureBody
import br.com.dormerix.zonaazul.model.VehiclePriceBody
import br.com.dormerix.zonaazul.model.VehicleVersion
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Car-valuation calls (base_car_valuation_url; caller VehicleEventSubscriber, answers as ApiCallback3
 * kinds 17-29 read them). No caller shows the paths: the plainest reading of the method names.
 */
interface CarValuationApi {
    @POST("vehicle/price")
    fun getVehiclePrice(@Body body: VehiclePriceBody?): Call<VehicleBrandModel>

    @GET("brands")
    fun searchTerm(@Query("q") term: String?): Call<List<VehicleBrand>>

    @POST("brand-models")
    fun postBrandModel(@Body body: VehicleBrandModelBody?): Call<VehicleBrandModelYears>

    @GET("brands/search")
    fun searchBrands(@Query("q") term: String?): Call<List<VehicleBrand>>

    /**
     * A null plate fails at request time, but a null vehicleName just drops that query. For
     * example, plate "X1" with no name requests plate/X1.
     */
    @GET("plate/{plate}")
    fun lookupPlate(@Path("plate") plate: String?, @Query("vehicleName") vehicleName: String?): Call<List<VehicleBrand>>

    @GET("values")
    fun getNamedValue(@Query("name") name: String?, @Query("value") value: String?): Call<List<Any>>

    @GET("list")
    fun getList(): Call<List<Int>>

    /**
     * The year is an Int, so it is always present in the path. For example, brand "3", model "7"
     * and year 2020 request brands/3/models/7/years/2020.
     */
    @GET("brands/{brandId}/models/{modelId}/years/{year}")
    fun getVehicleDetails(@Path("brandId") brandId: String?, @Path("modelId") modelId: String?, @Path("year") year: Int): Call<List<VehicleVersion>>

    @GET("vehicle")
    fun getValue(@Query("value") value: Long?): Call<Vehicle>

    @POST("vehicle/{id}")
    fun getById(@Path("id") id: Long?): Call<Void>

    @POST("vehicle/{vehicleId}/picture/url")
    fun sendPictureBody(@Path("vehicleId") vehicleId: Long?, @Body body: VehiclePictureBody?): Call<UploadUrl>

    @POST("vehicle/{vehicleId}/picture")
    fun sendPicture(@Path("vehicleId") vehicleId: Long?, @Body picture: VehiclePictureBody?): Call<UploadStatus>

    @POST("vehicle/{id}/text")
    fun sendText(@Path("id") id: Long?, @Body text: String?): Call<Void>
}
