package app.vehicle

import androidx.lifecycle.ViewModel
import composables.OwnersDocumentProperty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds a vehicle form's state ([VehicleState]) for its screen, as a flow the screen collects; a
 * typed value goes into the form field it is given (ScreenContentLambda 24: the owner's document,
 * [OwnersDocumentProperty]), as SignUpViewModel.updateField does for the account form.
 */
class ItemState : ViewModel() {

    private val mutableState = MutableStateFlow(VehicleState())
    val state: StateFlow<VehicleState> = mutableState.asStateFlow()

    /** The field is matched by identity; a field the form doesn't know leaves the form as it is. */
    fun updateField(value: String, field: (VehicleOwnerForm) -> String) {
        mutableState.update { state ->
            state.copy(form = state.form.copy(document = if (field == OwnersDocumentProperty) value else state.form.document))
        }
    }
}
