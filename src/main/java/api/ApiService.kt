package api

import br.com.dormerix.zonaazul.model.Benefits
import br.com.dormerix.zonaazul.model.CCBPreviewRequest
import br.com.dormerix.zonaazul.model.CCBTerms
import br.com.dormerix.zonaazul.model.CRLVDetail
import br.com.dormerix.zonaazul.model.CheckPrice
import br.com.dormerix.zonaazul.model.DocumentStatus
import br.com.dormerix.zonaazul.model.DocumentValidation
import br.com.dormerix.zonaazul.model.RequiredDocuments
import br.com.dormerix.zonaazul.model.SubmenuDashboard
import br.com.dormerix.zonaazul.model.TaxDebitOrder
import br.com.dormerix.zonaazul.model.TaxOrderRequest
import br.com.dormerix.zonaazul.model.TicketsRequestBody
import br.com.dormerix.zonaazul.model.UploadImage
import br.com.dormerix.zonaazul.model.VehicleDebitRequest
import br.com.dormerix.zonaazul.model.VehicleDebits
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

/**
 * Vehicle tax / ticket calls (base_tax_url; caller ApiEventHandler3, answers as ApiCallback5 kinds 0-9
 * and ApiCallback4 kinds 21-29 read them). No caller shows the paths or the names of the slots it
 * passes null: plainest names.
 */
interface ApiService {
    @POST("tickets")
    fun fetchTickets(@Body body: TicketsRequestBody?, @Query("registrationPlate") registrationPlate: String?): Call<List<SubmenuDashboard>>

    @POST("tickets/provider")
    fun fetchProviderTickets(@Body body: TicketsRequestBody?): Call<VehicleDebits>

    @POST("tickets/list")
    fun fetchTicketList(@Body body: TicketsRequestBody?): Call<List<Any>>

    @POST("taxes/checkout")
    fun sendEntries(@Body entries: List<*>?, @Query("registrationPlate") plateNumber: String?, @Query("label") label: String?): Call<VehicleTaxesCheckout>

    @POST("debits/{key}/pay")
    fun payVehicleDebits(
        @Path("key") key: String?,
        @Body request: VehicleDebitRequest?,
        @Query("paymentMethodId") paymentMethodId: String?,
        @Query("label") label: String?,
        @Query("value") value: String?,
        @QueryMap extras: Map<String, @JvmSuppressWildcards Any>,
        @Query("option") option: String?
    ): Call<VehicleTaxesCheckout>

    @POST("taxes/{taxId}/order")
    fun fetchTaxOrder(@Path("taxId") taxId: String?, @Body taxOrder: TaxOrderRequest?): Call<TaxDebitOrder>

    @GET("taxes/order")
    fun fetchByLabel(@Query("label") label: String?, @Query("number") number: Long?, @Query("reference") reference: String?, @Query("amount") amount: String?): Call<TaxDebitOrder>

    @GET("taxes/reference")
    fun fetchByReference(@Query("reference") reference: String?, @Query("amount") amount: Long?): Call<Void>

    @POST("toll-tag")
    fun requestTollTag(@Query("tagNumber") tagNumber: Long?, @Query("code") code: String?): Call<Void>

    @POST("{type}/{id}/email")
    fun sendByEmail(@Path("type") type: String, @Path("id") id: Long?, @Body body: Map<String, String>): Call<Void>

    @POST("debits")
    fun fetchVehicleDebits(@Body request: VehicleDebitRequest?, @Query("registrationPlate") registrationPlate: String?): Call<CRLVDetail>

    @Streaming
    @POST("debits/download")
    fun downloadVehicleDebit(@Body request: VehicleDebitRequest?): Call<ResponseBody>

    @POST("debits/check")
    fun checkVehicleDebit(@Body request: VehicleDebitRequest?): Call<UploadImage>

    @POST("debits/product")
    fun fetchProduct(@Body request: VehicleDebitRequest?): Call<Void>

    @GET("markers")
    fun fetchMarkers(): Call<CCBTerms>

    @Streaming
    @POST("ccb/preview")
    fun fetchCcbPreview(@Body request: CCBPreviewRequest?): Call<ResponseBody>

    @POST("tickets/request")
    fun submitTicketsRequest(@Body body: TicketsRequestBody?): Call<RequiredDocuments>

    @GET("defaults")
    fun fetchDefaults(): Call<CheckPrice>

    @POST("token")
    fun sendToken(@Query("token") token: String?): Call<Benefits>

    // The vehicle documents of a debit order (ValidateDocumentActivity): no file names their paths;
    // each is inferred from its job under tickets/ (README, "Inferred API paths").

    /** How the order's documents stand: the one asked next, or all approved. */
    @POST("tickets/documents")
    fun fetchDocumentValidation(@Body body: TicketsRequestBody?): Call<DocumentValidation>

    /** Where to upload the picture of a document. */
    @POST("tickets/documents/{type}/upload")
    fun fetchDocumentUpload(@Path("type") documentType: String?, @Body body: TicketsRequestBody?): Call<UploadImage>

    /** Adds the uploaded picture (its image name) as the document; answers how the documents stand. */
    @POST("tickets/documents/{type}")
    fun addDocument(
        @Path("type") documentType: String?,
        @Query("image") image: String?,
        @Body body: TicketsRequestBody?
    ): Call<DocumentValidation>

    @POST("tickets/documents/{type}/status")
    fun fetchDocumentStatus(@Path("type") documentType: String?, @Body body: TicketsRequestBody?): Call<DocumentStatus>

    /** Gives up sending the order's documents. */
    @POST("tickets/documents/cancel")
    fun cancelDocuments(@Body body: TicketsRequestBody?): Call<Void>
}
