package api

import br.com.dormerix.zonaazul.model.VehicleType

import retrofit2.Call

import retrofit2.http.GET

/**
 * The vehicle types that TypesEventHandler loads (posted as OptionListEvent; the register screen
 * reads VehicleType items).
 */
interface TypesApi {

    @GET("types")
    fun getTypes(): Call<List<VehicleType>>
}
