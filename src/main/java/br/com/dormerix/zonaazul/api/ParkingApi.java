/*
 * Retrofit declaration of the parking endpoints. It covers a dashboard by plate, place search by
 * text and position, a pre-checkout, creating, reading and deleting an order, and three searches
 * that post a BusinessCardBody filter. Paths are relative to the Retrofit base URL.
 */
package br.com.dormerix.zonaazul.api;

import br.com.dormerix.zonaazul.model.Booking;
import br.com.dormerix.zonaazul.model.BusinessCard;
import br.com.dormerix.zonaazul.model.BusinessCardBody;
import br.com.dormerix.zonaazul.model.ParkingCheckoutRequest;
import br.com.dormerix.zonaazul.model.ParkingOrder;
import br.com.dormerix.zonaazul.model.ParkingOrderRequest;
import br.com.dormerix.zonaazul.model.ParkingPlace;
import br.com.dormerix.zonaazul.model.SubmenuDashboard;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ParkingApi {

    @GET("estapar/dashboard")
    Call<List<SubmenuDashboard>> getDashboard(@Query("registrationPlate") String registrationPlate);

    /**
     * Each null argument is left out of the query string, so a search by text alone can pass null
     * coordinates, accuracy and limit.
     */
    @GET("places")
    Call<List<ParkingPlace>> places(@Query("q") String q,
                                    @Query("latitude") Double latitude,
                                    @Query("longitude") Double longitude,
                                    @Query("accuracy") Float accuracy,
                                    @Query("limit") Integer limit);

    /**
     * Answers with a raw ResponseBody that the caller must read and close itself.
     */
    @POST("order/pre-checkout")
    Call<ResponseBody> preCheckout(@Body ParkingCheckoutRequest body);

    @POST("order")
    Call<ParkingOrder> order(@Body ParkingOrderRequest body);

    /**
     * getOrder and deleteOrder use the same order/{id} path and differ only in the HTTP method.
     */
    @GET("order/{id}")
    Call<ParkingOrder> getOrder(@Path("id") Long id);

    @DELETE("order/{id}")
    Call<Void> deleteOrder(@Path("id") Long id);

    /**
     * garages, electricRecharging and loadBooking take the same filter body; only loadBooking
     * answers with Booking items instead of BusinessCard.
     */
    @POST("garages")
    Call<List<BusinessCard>> garages(@Body BusinessCardBody body);

    @POST("zletric/places")
    Call<List<BusinessCard>> electricRecharging(@Body BusinessCardBody body);

    @POST("estapar/local")
    Call<List<Booking>> loadBooking(@Body BusinessCardBody body);

}
