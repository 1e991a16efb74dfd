/*
 * Keeps the screen state in one MutableStateFlow, exposed read-only as uiState. loadInsurer
 * records the plate that every later save sends, so it must run before the pickers change
 * anything. Each picker change first updates the form, then saves the whole form together with the
 * insurer id and the plate. Every request sets LoadingState before it starts and IdleState when it
 * ends. Requests go through call, which turns an unsuccessful response or any exception into null,
 * except coroutine cancellation.
 */
package insurerstate

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import api.InsuranceService
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.model.Insurer
import db.LoadingState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uistate.IdleState

/**
 * The saved-insurer screen's data: loads the plate's saved insurer (GET insurer/{plate}) and saves
 * a new expiration month or bonus class for it (POST insurer/save, under the names the insurance
 * form sends). A failed call leaves the state as it was, with the loading ended.
 */
class InsurerSavedViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built lazily, so the Application is cast to App on first use; if it is not an App, that cast
     * throws.
     */
    private val service: InsuranceService by lazy { (application as App).serviceLocator.insurerApi() }

    val state = MutableStateFlow(InsurerSavedViewState())
    val uiState: StateFlow<InsurerSavedViewState> = state

    /**
     * Set only by loadInsurer and read by save; it stays null until a load has run.
     */
    private var registrationPlate: String? = null

    suspend fun loadInsurer(registrationPlate: String?, forceQuotation: Boolean) {
        this.registrationPlate = registrationPlate
        state.update { it.copy(status = LoadingState) }
        // A null plate is sent as an empty string, so the request still goes out.
        val insurer = call { service.getInsurerByPlate(registrationPlate ?: "", forceQuotation) }
        state.update {
            // On success the form is rebuilt from the loaded insurer, which replaces any month or
            // class picked earlier.
            if (insurer == null) it.copy(status = IdleState)
            else it.copy(insurer = insurer, form = InsurerSavedForm(insurer.expirationMonth, insurer.bonus), status = IdleState)
        }
    }

    fun setExpirationMonth(month: Int?) {
        state.update { it.copy(form = it.form.copy(expirationMonth = month)) }
        save()
    }

    fun setBonusClass(bonus: Int?) {
        state.update { it.copy(form = it.form.copy(bonusClass = bonus)) }
        save()
    }

    private fun save() {
        val current = state.value
        // Built from state.value just after the form update, so the newly picked value is part of
        // the request.
        val params = hashMapOf<String?, Any?>(
            "insurerId" to current.insurer?.insurerId,
            "expirationMonth" to current.form.expirationMonth,
            "registrationPlate" to registrationPlate,
            "bonus" to current.form.bonusClass,
        )
        state.update { it.copy(status = LoadingState) }
        viewModelScope.launch {
            val saved = call { service.saveInsurer(params) }
            // A saved insurer replaces the shown one, but the form keeps the values the user
            // picked; it is not rebuilt from the response.
            state.update { if (saved == null) it.copy(status = IdleState) else it.copy(insurer = saved, status = IdleState) }
        }
    }

    private suspend fun call(block: suspend () -> retrofit2.Response<Insurer>): Insurer? = try {
        block().let { if (it.isSuccessful) it.body() else null }
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        null
    }
}
