/*
 * Retrofit declaration of the car insurance endpoints, most of them keyed by the registration
 * plate. Quote endpoints start, poll, select, save and delete a quote form. Checkout endpoints
 * fetch and post a pre-checkout form for each payment type and place orders. Policy endpoints
 * prepare, add, download and delete files. Other endpoints read and save insurer records, search
 * brands and models, and look up an address by cep. Paths are relative to the Retrofit base URL,
 * and every method returns an unstarted Call.
 */
package br.com.dormerix.zonaazul.api;

import br.com.dormerix.zonaazul.model.Automaker;
import br.com.dormerix.zonaazul.model.Insurer;
import br.com.dormerix.zonaazul.model.InsurerQuoteBody;
import br.com.dormerix.zonaazul.model.InsurerSaveBody;
import br.com.dormerix.zonaazul.model.InsurerUserQuote;
import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.dormerix.zonaazul.model.PreferredBank;
import br.com.dormerix.zonaazul.model.UploadImage;
import br.com.dormerix.zonaazul.model.VehicleDebitRequest;
import br.com.dormerix.zonaazul.model.FipeVehicleModel;
import br.com.dormerix.zonaazul.model.VehicleModelDetail;
import br.com.dormerix.zonaazul.model.form.DirectDebitCheckout;
import br.com.dormerix.zonaazul.model.form.FormPorto;
import br.com.dormerix.zonaazul.model.form.FormQuote;
import br.com.dormerix.zonaazul.model.form.InsuranceQuotation;
import br.com.dormerix.zonaazul.model.form.InsurerAddress;
import br.com.dormerix.zonaazul.model.form.InsurerCheckoutOrderBody;
import br.com.dormerix.zonaazul.model.form.InsurerFormAnswersBody;
import br.com.dormerix.zonaazul.model.form.InsurerPreCheckout;
import br.com.dormerix.zonaazul.model.form.InsurerPrepare;
import br.com.dormerix.zonaazul.model.form.InsurerProcessing;
import br.com.dormerix.zonaazul.model.form.InsurerQuoteSelectBody;
import br.com.dormerix.zonaazul.model.form.InsurerQuoteStatus;
import br.com.dormerix.zonaazul.model.form.ZulFormInfo;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Endpoints: Seguro auto / Insurer
 */

public interface InsurerApi {

    /**
     * The plate goes in the query string, and Retrofit leaves it out when it is null.
     */
    @GET("insurance/quote")
    Call<InsuranceQuotation> getInsuranceQuotes(@Query("registrationPlate") String registrationPlate);

    @GET("insurance/quote/start")
    Call<List<FormQuote>> getQuotationForm(@Query("registrationPlate") String registrationPlate);

    @GET("insurance/quote/status")
    Call<InsurerQuoteStatus> getQuotationStatus(@Query("registrationPlate") String registrationPlate);

    /**
     * Answers with a list of FormQuote, the same shape that getQuotationForm returns.
     */
    @POST("insurance/quote/select")
    Call<List<FormQuote>> quoteSelect(@Body InsurerQuoteSelectBody body);

    /**
     * The plate is a query parameter here, whereas the insurer delete below puts it in the path.
     */
    @DELETE("insurance/quote")
    Call<Void> deleteInsurerQuoteForm(@Query("registrationPlate") String registrationPlate);

    @POST("insurance/quote")
    Call<Void> saveInsurerQuoteForm(@Body InsurerFormAnswersBody body);

    @GET("insurance/quote/prepare")
    Call<InsurerPrepare> getQuotePrepare(@Query("registrationPlate") String registrationPlate);

    /**
     * The plate is URL-encoded into the path, and a null plate makes Retrofit throw before any
     * request is sent.
     */
    @GET("insurer/{registrationPlate}")
    Call<Insurer> get(@Path("registrationPlate") String registrationPlate);

    @GET("cep/{cep}")
    Call<InsurerAddress> getAddress(@Path("cep") String cep);

    @GET("insurer/userQuote/{registrationPlate}")
    Call<InsurerUserQuote> getUserQuote(@Path("registrationPlate") String registrationPlate);

    @GET("insurance/checkout/pre-checkout")
    Call<InsurerPreCheckout> preCheckout(@Query("registrationPlate") String registrationPlate);

    /**
     * The four pre-checkout GETs share the plate and precheckoutId queries, and a null id is
     * dropped. Only getPortoPreCheckoutNewCard answers with a FormPorto instead of a list of
     * FormQuote.
     */
    @GET("insurance/checkout/pre-checkout/direct-debit")
    Call<List<FormQuote>> getDirectDebit(@Query("registrationPlate") String registrationPlate, @Query("precheckoutId") Integer precheckoutId);

    @GET("insurance/checkout/pre-checkout/existing-porto-card")
    Call<List<FormQuote>> getPortoPreCheckoutExistingCard(@Query("registrationPlate") String registrationPlate, @Query("precheckoutId") Integer precheckoutId);

    @GET("insurance/checkout/pre-checkout/new-porto-card")
    Call<FormPorto> getPortoPreCheckoutNewCard(@Query("registrationPlate") String registrationPlate, @Query("precheckoutId") Integer precheckoutId);

    @GET("insurance/checkout/pre-checkout/credit-card")
    Call<List<FormQuote>> getPreCheckoutCreditCard(@Query("registrationPlate") String registrationPlate, @Query("precheckoutId") Integer precheckoutId);

    @GET("insurance/checkout/pre-checkout/direct-debit/banks")
    Call<List<PreferredBank>> getDirectDebitBanks();

    @GET("insurer")
    Call<List<Insurer>> getList();

    @GET("insurer/fipe/brands/search")
    Call<List<Automaker>> vehicleBrandSearch(@Query("query") String query);

    @GET("insurer/fipe/model/{modelId}/detail")
    Call<VehicleModelDetail> getModelDetail(@Path("modelId") Long modelId);

    /**
     * The brand id fills the path segment and the typed text the query: brand 12 with "abc" gives
     * insurer/fipe/brands/12/models/search?query=abc.
     */
    @GET("insurer/fipe/brands/{brandId}/models/search")
    Call<List<FipeVehicleModel>> vehicleModelSearch(@Path("brandId") Long brandId,
                                                @Query("query") String query);

    @GET("insurance/checkout/processing")
    Call<InsurerProcessing> getProcessing(@Query("registrationPlate") String registrationPlate);

    /**
     * checkoutCreditOrder below posts to this same path. The two differ only in the body type and
     * in the response type Retrofit converts to.
     */
    @POST("insurance/checkout/pre-checkout/credit-card")
    Call<PaymentMethod> createPreCheckoutCreditCard(@Body InsurerFormAnswersBody body);

    @POST("insurance/checkout/pre-checkout/direct-debit")
    Call<DirectDebitCheckout> directDebit(@Body InsurerFormAnswersBody body);

    @POST("insurance/checkout/pre-checkout/new-porto-card")
    Call<PaymentMethod> createPortoPreCheckoutNewCard(@Body InsurerFormAnswersBody body);

    @POST("insurance/checkout/pre-checkout/existing-porto-card")
    Call<PaymentMethod> createPortoPreCheckoutExistingCard(@Body InsurerFormAnswersBody body);

    @POST("insurance/checkout/order/direct-debit")
    Call<Void> directDebitOrder(@Body InsurerCheckoutOrderBody body);

    /**
     * The type becomes the last path segment. "credit-card" posts to
     * insurance/checkout/order/credit-card, while "direct-debit" reaches the same URL as
     * directDebitOrder.
     */
    @POST("insurance/checkout/order/{type}")
    Call<Void> creditCardOrder(@Path("type") String type, @Body InsurerCheckoutOrderBody body);

    @POST("insurance/checkout/pre-checkout/credit-card")
    Call<Void> checkoutCreditOrder(@Body InsurerCheckoutOrderBody body);

    @DELETE("insurer/{registrationPlate}")
    Call<Void> delete(@Path("registrationPlate") String registrationPlate);

    @Headers("Content-Type: application/json")
    @POST("insurer/save")
    Call<Insurer> save(@Body InsurerSaveBody body);

    /**
     * The plate and the flag both go in the path, the flag as "true" or "false", and a null for
     * either throws. No body is declared for this POST.
     */
    @Headers("Content-Type: application/json")
    @POST("insurer/hasInsurer/{registrationPlate}/{active}")
    Call<Void> saveQuestion(@Path("registrationPlate") String registrationPlate,
                            @Path("active") Boolean active);

    /**
     * ResponseBody keeps the raw file unconverted; the caller reads it and must close it.
     */
    @POST("insurance-policy/download")
    Call<ResponseBody> policyDownload(@Body VehicleDebitRequest body);

    @POST("insurance-policy/file-import/add")
    Call<Void> policyImport(@Body VehicleDebitRequest body);

    /**
     * Takes the same VehicleDebitRequest body as policyImport and policyDownload, and answers with
     * an UploadImage.
     */
    @POST("insurance-policy/file-import/prepare-upload")
    Call<UploadImage> policyPrepareImport(@Body VehicleDebitRequest body);

    @DELETE("insurance-policy/{registrationPlate}")
    Call<Void> deletePolicy(@Path("registrationPlate") String registrationPlate);

    @Headers("Content-Type: application/json")
    @POST("insurer/userQuote")
    Call<Void> userQuote(@Body InsurerQuoteBody body);

    @GET("insurance/quote/bpo/form-info")
    Call<ZulFormInfo> getBPOForm(@Query("registrationPlate") String registrationPlate);

    /**
     * A POST whose only input is the plate in the query string; it declares no body.
     */
    @POST("insurance/quote/request-bpo")
    Call<Void> requestBPO(@Query("registrationPlate") String registrationPlate);

    @GET("insurance/transmission/start")
    Call<List<FormQuote>> transmissionStart(@Query("registrationPlate") String registrationPlate);

    /**
     * Posts the same InsurerFormAnswersBody type that saveInsurerQuoteForm and the pre-checkout
     * posts use.
     */
    @POST("insurance/transmission")
    Call<Void> transmission(@Body InsurerFormAnswersBody body);
}
