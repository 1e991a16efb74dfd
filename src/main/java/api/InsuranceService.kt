/*
 * Declares the Retrofit endpoints for car insurance, per plate: the saved insurer, quote requests
 * and their status, the quote chat, form transmission, pre-checkout payment choices, orders, and
 * policy file import or download. Most methods return a Call for callback use. A few are suspend
 * functions returning Response. Form screens send an InsurerFormAnswersBody and usually get back a
 * list of FormQuote describing the next form. The pre-checkout and order calls carry the
 * precheckoutId and a payment type in the path.
 */
package api

import br.com.dormerix.zonaazul.model.FipeVehicleModel
import br.com.dormerix.zonaazul.model.form.VehicleModelValue
import br.com.dormerix.zonaazul.model.InsuranceChatEnabled
import br.com.dormerix.zonaazul.model.InsuranceChatRequested
import br.com.dormerix.zonaazul.model.Insurer
import br.com.dormerix.zonaazul.model.InsurerDashboard
import br.com.dormerix.zonaazul.model.InsurerQuoteBody
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.PreferredBank
import br.com.dormerix.zonaazul.model.UploadImage
import br.com.dormerix.zonaazul.model.VehicleDebitRequest
import br.com.dormerix.zonaazul.model.VehicleModelDetail
import br.com.dormerix.zonaazul.model.form.DirectDebitCheckout
import br.com.dormerix.zonaazul.model.form.FormPorto
import br.com.dormerix.zonaazul.model.form.FormQuote
import br.com.dormerix.zonaazul.model.form.InsuranceHybrid
import br.com.dormerix.zonaazul.model.form.InsuranceQuotation
import br.com.dormerix.zonaazul.model.form.InsurerAddress
import br.com.dormerix.zonaazul.model.form.InsurerCheckoutOrderBody
import br.com.dormerix.zonaazul.model.form.InsurerFormAnswersBody
import br.com.dormerix.zonaazul.model.form.InsurerPreCheckout
import br.com.dormerix.zonaazul.model.form.InsurerProcessing
import br.com.dormerix.zonaazul.model.form.InsurerQuoteChatBody
import br.com.dormerix.zonaazul.model.form.InsurerQuoteSelectBody
import br.com.dormerix.zonaazul.model.form.InsurerQuoteStatus
import br.com.dormerix.zonaazul.model.form.InsurerVehicleModelDetailBody

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface InsuranceService {

    /**
     * The plate is a non-null path segment. The Void result only signals success or failure
     * through the HTTP status.
     */
    @DELETE("insurer/{registrationPlate}")
    fun deleteInsurer(@Path("registrationPlate") registrationPlate: String): Call<Void>

    @DELETE("insurance-policy/{registrationPlate}")
    fun deleteInsurancePolicy(@Path("registrationPlate") registrationPlate: String): Call<Void>

    /**
     * A null plate drops the query and sends a bare DELETE to insurance/quote.
     */
    @DELETE("insurance/quote")
    fun deleteInsuranceQuote(@Query("registrationPlate") registrationPlate: String?): Call<Void>

    /**
     * The header pins the body as JSON. The nullable map is serialized as given, with its keys as
     * JSON field names.
     */
    @Headers("Content-Type: application/json")
    @POST("insurer/save")
    suspend fun saveInsurer(@Body body: HashMap<String?, Any?>?): Response<Insurer>

    /**
     * Same path as getInsurer. The forceQuotation flag is always sent as true or false, because a
     * non-null Boolean is never omitted.
     */
    @GET("insurer/{registrationPlate}")
    suspend fun getInsurerByPlate(
        @Path("registrationPlate") registrationPlate: String,
        @Query("forceQuotation") forceQuotation: Boolean
    ): Response<Insurer>

    /** The vehicle's saved insurer for the older insurer landing: 200 saved, 202 quote requested, 204 none yet. */
    @GET("insurer/{registrationPlate}")
    fun getInsurer(@Path("registrationPlate") registrationPlate: String?): Call<Insurer?>

    /**
     * The experimentId is a required, non-null query and goes on every quote-related request that
     * takes it.
     */
    @GET("insurance/quote/bpo")
    fun getBpoInsuranceQuote(@Query("registrationPlate") registrationPlate: String, @Query("experimentId") experimentId: String): Call<InsuranceHybrid?>

    @POST("insurance/quote/request-bpo")
    fun requestBpoQuote(@Query("registrationPlate") registrationPlate: String?, @Query("experimentId") experimentId: String?): Call<Void>

    @GET("insurance/quote/status")
    fun getInsurerQuoteStatus(@Query("registrationPlate") registrationPlate: String?): Call<InsurerQuoteStatus?>

    @GET("insurance/quote/inform")
    fun getInsuranceChatRequested(@Query("registrationPlate") registrationPlate: String, @Query("experimentId") experimentId: String): Call<InsuranceChatRequested?>

    /**
     * Same GET as fetchInsurers. This form is for callback callers, and the list type is nullable.
     */
    @GET("insurer")
    fun getInsurers(): Call<List<Insurer>?>

    @GET("insurer")
    suspend fun fetchInsurers(): Response<List<Insurer>>

    @GET("insurance/quote")
    fun getInsuranceQuotes(@Query("registrationPlate") registrationPlate: String, @Query("experimentId") experimentId: String): Call<List<InsuranceQuotation>?>

    @GET("insurer/home/{registrationPlate}")
    suspend fun getInsurerHome(
        @Path("registrationPlate") registrationPlate: String?,
        @Query("forceQuotation") forceQuotation: Boolean
    ): Response<InsurerDashboard>

    @GET("insurance/transmission/hybrid")
    fun getHybridTransmission(@Query("registrationPlate") registrationPlate: String?): Call<InsuranceHybrid?>

    /**
     * Only the status code carries the answer. The Void body is not read.
     */
    @GET("vehicle/{chassi}")
    fun checkVehicleChassi(@Path("chassi") chassi: String?): Call<Void>

    /**
     * Looks up an address by postal code, sent as a path segment.
     */
    @GET("cep/{cep}")
    fun getInsurerAddress(@Path("cep") cep: String?): Call<InsurerAddress?>

    @GET("insurance/transmission/start")
    fun startTransmission(@Query("registrationPlate") registrationPlate: String?): Call<List<FormQuote?>?>

    @GET("insurance/checkout/processing")
    fun getInsurerProcessing(@Query("registrationPlate") registrationPlate: String?): Call<InsurerProcessing?>

    /**
     * The plate and precheckoutId are both optional queries. For example, passing precheckoutId 7
     * with a null plate sends only precheckoutId=7.
     */
    @GET("insurance/checkout/pre-checkout/new-porto-card")
    fun getPortoCardForm(
        @Query("registrationPlate") registrationPlate: String?,
        @Query("precheckoutId") precheckoutId: Int?
    ): Call<FormPorto?>

    @GET("insurance/checkout/pre-checkout/direct-debit/banks")
    fun getDirectDebitBanks(@Query("precheckoutId") precheckoutId: Int?): Call<List<PreferredBank>?>

    @GET("insurance/checkout/pre-checkout/existing-porto-card")
    fun getExistingPortoCards(
        @Query("registrationPlate") registrationPlate: String?,
        @Query("precheckoutId") precheckoutId: Int?
    ): Call<List<FormQuote?>?>

    /**
     * The body is parsed as a flat map of string keys to string values.
     */
    @GET("insurance/journey-version")
    fun getInsuranceJourneyVersion(): Call<Map<String, String>>

    @GET("insurance/quote/chat")
    fun getInsuranceChatEnabled(@Query("registrationPlate") registrationPlate: String?, @Query("experimentId") experimentId: String): Call<InsuranceChatEnabled?>

    /**
     * Takes the chat request in the body and the experimentId as a query, and answers with the
     * same InsuranceChatRequested type that getInsuranceChatRequested reads.
     */
    @POST("insurance/quote/chat")
    fun sendInsuranceQuoteChat(@Body body: InsurerQuoteChatBody, @Query("experimentId") experimentId: String): Call<InsuranceChatRequested>

    @GET("insurance/checkout/pre-checkout")
    fun getInsurerPreCheckout(@Query("registrationPlate") registrationPlate: String?): Call<InsurerPreCheckout?>

    /**
     * The URL is the same one getPreCheckoutQuotes builds when its type is direct-debit.
     */
    @GET("insurance/checkout/pre-checkout/direct-debit")
    fun getDirectDebitQuotes(@Query("registrationPlate") registrationPlate: String?, @Query("precheckoutId") precheckoutId: Int?): Call<List<FormQuote?>?>

    /**
     * The type fills one path segment. Retrofit percent-encodes it by default, so a slash inside
     * the type does not add a segment.
     */
    @GET("insurance/checkout/pre-checkout/{type}")
    fun getPreCheckoutQuotes(
        @Path("type") type: String?,
        @Query("registrationPlate") registrationPlate: String?,
        @Query("precheckoutId") precheckoutId: Int?
    ): Call<List<FormQuote?>?>

    /**
     * Free-text search over vehicle models. A null query omits the parameter.
     */
    @GET("insurer/fipe/brand/models/search")
    fun searchFipeVehicleModels(@Query("query") query: String?): Call<List<VehicleModelValue?>?>

    @POST("insurer/fipe/model/detail")
    fun getVehicleModelDetail(@Body body: InsurerVehicleModelDetailBody?): Call<VehicleModelDetail?>

    @POST("insurance/transmission")
    fun submitTransmission(@Body body: InsurerFormAnswersBody?): Call<Void>

    /**
     * Posts the answers to the new-card form that getPortoCardForm fetched, and gets back the
     * PaymentMethod it created.
     */
    @POST("insurance/checkout/pre-checkout/new-porto-card")
    fun submitPortoCard(@Body body: InsurerFormAnswersBody?): Call<PaymentMethod?>

    @POST("insurance/checkout/pre-checkout/existing-porto-card")
    fun submitExistingPortoCard(@Body body: InsurerFormAnswersBody?): Call<PaymentMethod?>

    @POST("insurance/checkout/pre-checkout/direct-debit")
    fun createDirectDebitCheckout(@Body body: InsurerFormAnswersBody?): Call<DirectDebitCheckout?>

    /**
     * The generic form of the three specific pre-checkout POSTs above. Here type is non-null,
     * since a null path value would throw.
     */
    @POST("insurance/checkout/pre-checkout/{type}")
    fun createPreCheckout(
        @Path("type") type: String,
        @Body body: InsurerFormAnswersBody?
    ): Call<PaymentMethod?>

    @POST("insurance/checkout/order/direct-debit")
    fun createDirectDebitOrder(@Body body: InsurerCheckoutOrderBody?): Call<Void>

    /**
     * Passing direct-debit as the type builds the same URL as createDirectDebitOrder.
     */
    @POST("insurance/checkout/order/{type}")
    fun createInsuranceOrder(@Path("type") type: String?, @Body order: InsurerCheckoutOrderBody?): Call<Void>

    /**
     * Same forced JSON content type as saveInsurer.
     */
    @Headers("Content-Type: application/json")
    @POST("insurer/userQuote")
    fun sendUserQuote(@Body body: InsurerQuoteBody?): Call<Void>

    /**
     * Posts to the order path under pre-checkout, which is separate from createInsuranceOrder's
     * checkout/order path.
     */
    @POST("insurance/checkout/pre-checkout/order/{type}")
    fun placeInsuranceOrder(
        @Path("type") type: String?,
        @Body body: InsurerFormAnswersBody?
    ): Call<PaymentMethod?>

    /**
     * Starts a quote from the form answers and returns the first form pages to show.
     */
    @POST("insurance/quote/start")
    fun startInsuranceQuote(@Body body: InsurerFormAnswersBody?, @Query("experimentId") experimentId: String): Call<List<FormQuote?>?>

    @POST("insurance/quote")
    fun submitInsuranceQuote(@Body body: InsurerFormAnswersBody?, @Query("experimentId") experimentId: String): Call<Void>

    /**
     * Same POST as selectInsuranceHybrid. Which method the caller picks decides whether the reply
     * is parsed as a FormQuote list or as InsuranceHybrid.
     */
    @POST("insurance/quote/select")
    fun selectInsuranceQuotes(@Body body: InsurerQuoteSelectBody?): Call<List<FormQuote?>?>

    @POST("insurance/quote/select")
    fun selectInsuranceHybrid(@Body body: InsurerQuoteSelectBody?): Call<InsuranceHybrid?>

    /**
     * Returns an UploadImage, read before addVehicleFileImport records the file.
     */
    @POST("insurance-policy/file-import/prepare-upload")
    fun prepareVehicleFileUpload(@Body body: VehicleDebitRequest?): Call<UploadImage?>

    @POST("insurance-policy/file-import/add")
    fun addVehicleFileImport(@Body body: VehicleDebitRequest?): Call<Void>

    /**
     * Returns the raw ResponseBody so the caller can stream the policy file. The caller must read
     * and close it.
     */
    @POST("insurance-policy/download")
    fun downloadInsurancePolicy(@Body body: VehicleDebitRequest?): Call<ResponseBody>
}
