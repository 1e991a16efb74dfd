package app.insurer

import api.AssistanceService
import api.InsuranceService
import br.com.dormerix.zonaazul.model.insurance.assistance.request.AssistanceOrderRequest
import kotlinx.coroutines.CancellationException
import result.ApiResult
import result.ResultFailure
import result.ResultSuccess
import retrofit2.Response
import java.util.HashMap

/**
 * The insurer and assistance screens' data source. ActivityViewModelFactory builds it in two
 * shapes: kind 2 with only the insurer service (insurer list, dashboard, form, saved screens) and
 * kind 1 with only the assistance service (assistance checkout, hired assistance). Every call
 * answers ResultSuccess(body) or ResultFailure(ApiResult): a non-2xx answer keeps its response,
 * a thrown error (also a call on the service this shape lacks) keeps the throwable.
 */
class InsurerRepository(
    private val insuranceService: InsuranceService?,
    private val assistanceService: AssistanceService?,
    val kind: Int
) {
    /** GET insurer: the insurers the user can pick. */
    suspend fun resolveAsync(): Any = call { requireNotNull(insuranceService).fetchInsurers() }

    /** POST insurer/save with the form's answers: the insurer saved for the vehicle. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchBatch(params: HashMap<*, *>?): Any =
        call { requireNotNull(insuranceService).saveInsurer(params as HashMap<String?, Any?>?) }

    /** GET assistance/order/{id}: the assistance order, to follow its status. */
    suspend fun fetchById(orderId: Long?): Any =
        call { requireNotNull(assistanceService).getAssistanceOrder(orderId) }

    /** GET assistance/pre-checkout: the assistance plan of the package, of the given type. */
    suspend fun requestPlan(packageId: Long?, type: String?): Any =
        call { requireNotNull(assistanceService).getAssistancePreCheckout(packageId, type) }

    /** GET insurer/home/{plate}: the insurance dashboard of the vehicle (forceQuotation: start a new quote). */
    suspend fun loadHome(registrationPlate: String?, forceQuotation: Boolean): Any =
        call { requireNotNull(insuranceService).getInsurerHome(registrationPlate, forceQuotation) }

    /** GET assistance/hired/{plate}: the assistance the vehicle has hired. */
    suspend fun fetchHired(registrationPlate: String?): Any =
        call { requireNotNull(assistanceService).getHiredAssistance(registrationPlate) }

    /** POST assistance/order: buys the assistance plan; the answer is the new order. */
    suspend fun saveOrder(body: AssistanceOrderRequest): Any =
        call { requireNotNull(assistanceService).createAssistanceOrder(body) }

    private suspend fun <T> call(block: suspend () -> Response<T>): Any {
        return try {
            val response = block()
            if (response.isSuccessful) ResultSuccess(response.body())
            else ResultFailure(ApiResult(InsurerRepository::class.java, response, null))
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            ResultFailure(ApiResult(InsurerRepository::class.java, null, t))
        }
    }
}
