/*
 * Retrofit declaration of the fuel endpoints. It covers the records under fuel-control, fuel types
 * and subtypes, gas station search, and the fueling calls to prepare, order, start, poll status,
 * record the odometer and cancel. Paths are relative to the base URL of whichever Retrofit
 * instance creates the interface. Each method returns an unstarted Call that the caller must
 * execute or enqueue.
 */
package br.com.dormerix.zonaazul.api;

import br.com.dormerix.zonaazul.model.BusinessCard;
import br.com.dormerix.zonaazul.model.BusinessCardBody;
import br.com.dormerix.zonaazul.model.FuelCodeRequest;
import br.com.dormerix.zonaazul.model.FuelControlBody;
import br.com.dormerix.zonaazul.model.FuelControlDashboard;
import br.com.dormerix.zonaazul.model.SubmenuDashboard;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.FuelOrderRequest;
import br.com.dormerix.zonaazul.model.FuelPrepare;
import br.com.dormerix.zonaazul.model.FuelQuestion;
import br.com.dormerix.zonaazul.model.FuelSession;
import br.com.dormerix.zonaazul.model.FuelType;
import br.com.dormerix.zonaazul.model.Fueling;
import br.com.dormerix.zonaazul.model.GasStationBrand;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Endpoints: Combustivel
 */

public interface FuelApi {

    /**
     * Retrofit drops a null page or plate from the query string instead of sending it empty.
     */
    @GET("fuel-control/dashboard")
    Call<FuelControlDashboard> getFuelControlDashboard(@Query("page") Integer page,
                                                       @Query("registrationPlate") String registrationPlate);

    @GET("fuel-control/questions/{fuelType}")
    Call<List<FuelQuestion>> getFuelQuestions(@Path("fuelType") String fuelType);

    @POST("fuel-control")
    Call<Void> addFuelControl(@Body FuelControlBody fuelControlBody);

    /**
     * The body holds exactly the map's entries, unlike the typed FuelControlBody that
     * addFuelControl posts.
     */
    @PATCH("fuel-control/{id}")
    Call<Void> update(@Path("id") Long id,
                      @Body HashMap<String, Object> fuelControlBody);

    @GET("fuel-type")
    Call<List<FuelType>> getFuelType();

    /**
     * Every subtype filter goes in the single types string; this interface does not fix a
     * separator.
     */
    @GET("fuel-type/subtypes")
    Call<List<FuelType>> getFuelSubType(@Query("types") String types);


    /**
     * A null id makes Retrofit throw while it builds the request, because path values may not be
     * null.
     */
    @DELETE("fuel-control/{id}")
    Call<Void> delete(@Path("id") Long id);


    @GET("fuel/dashboard")
    Call<List<SubmenuDashboard>> getDashboard(@Query("registrationPlate") String registrationPlate);

    @GET("fuel-control/{id}")
    Call<Fueling> getFuelControlDetail(@Path("id") Long id);

    @GET("gas-stations/brands")
    Call<List<GasStationBrand>> getGasStationsBrands();

    /**
     * Works as a search: the filter goes in the body and the matching stations come back as a
     * list.
     */
    @POST("gas-stations")
    Call<List<BusinessCard>> getGasStations(@Body BusinessCardBody body);

    @POST("fueling/order")
    Call<Order> order(@Body FuelOrderRequest body);

    /**
     * Each preference that is null is left out of the query; getStatus sends the same three keys.
     */
    @GET("fueling/prepare")
    Call<FuelPrepare> prepare(@Query("preferredPaymentMethodId") Long preferredPaymentMethodId,
                              @Query("preferredWallet") String preferredWallet,
                              @Query("selectedWallet") String selectedWallet);

    @GET("fueling/order/{id}")
    Call<Order> getOrder(@Path("id") Long id);

    @POST("fueling/start")
    Call<FuelSession> start(@Body FuelCodeRequest body);

    /**
     * Takes a primitive long, unlike the Long ids elsewhere, so a null session id cannot reach the
     * path.
     */
    @POST("fueling/cancel/{sessionId}")
    Call<Void> cancel(@Path("sessionId") long sessionId);

    /**
     * The session id goes in the path and the odometer data in a free-form map body.
     */
    @PATCH("fueling/session/{sessionId}")
    Call<Void> odometer(@Path("sessionId") Long sessionId,
                        @Body HashMap<String, Object> odometerRequest);

    /**
     * Polls the session with the same payment preference queries as prepare; null ones are
     * omitted.
     */
    @GET("fueling/status/{sessionId}")
    Call<FuelSession> getStatus(@Path("sessionId") Long sessionId,
                                @Query("preferredPaymentMethodId") Long preferredPaymentMethodId,
                                @Query("preferredWallet") String preferredWallet,
                                @Query("selectedWallet") String selectedWallet);

}
