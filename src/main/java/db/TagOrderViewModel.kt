/*
 * Keeps the tag order flow's state in one AddressUiState flow: the multi-step form, the loaded
 * lists, the selected vehicles, the current CheckoutStep and screenState. Each form edit copies
 * the form and recomputes isValid through isScreenValid for the step in state, so validity follows
 * the latest edit. Network work runs in viewModelScope coroutines through delegate, usually moving
 * screenState to LoadingState and then to a result state; buildTagParams turns the form into the
 * request map. A finished order comes back through onOrderFinished, which retries after 2.5 s or
 * stores the result and emits on events; loadInitialData fills vehicleOrder before loadVehicles
 * sorts by it.
 */
package db

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.SavedStateHandle

import br.com.dormerix.zonaazul.model.LastAddressesDelivered
import br.com.dormerix.zonaazul.model.Recharge
import br.com.dormerix.zonaazul.model.SimpleText
import br.com.dormerix.zonaazul.model.TagCheckoutBody
import br.com.dormerix.zonaazul.model.RechargeOption
import br.com.dormerix.zonaazul.model.TagOrder
import br.com.dormerix.zonaazul.model.TagOrderFinish
import br.com.dormerix.zonaazul.model.TagOrderVehicle
import br.com.dormerix.zonaazul.model.TagPayment
import br.com.dormerix.zonaazul.model.TagPortabilityBody
import br.com.dormerix.zonaazul.model.TagReason
import br.com.dormerix.zonaazul.model.TagRequest
import br.com.dormerix.zonaazul.model.UserAddress
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.DialogUtils

import common.LegalDocument
import core.ScreenState

import io.realm.Realm
import viewmodel.SuccessState

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.delegates.TypedDelegate
import sorting.ListOrderComparator
import upload.UploadItem

class TagOrderViewModel(
    val delegate: TypedDelegate,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Starts with nothing loaded and a blank form whose Float is 0.0f and whose Long is 0L, so
     * buildTagParams sends neither a recharge nor a payment id; the flow opens on PersonalInfo
     * with MapScreen and the final Boolean false.
     */
    private val _uiState = MutableStateFlow(
        AddressUiState(
            null, null, null, null, null, emptyList(), emptyList(), null, null, null, null, null, null, null,
            AddressData("", "", "", "", "", "", "", "", "", "", "", "false", emptyList(), 0.0f, 0L, ""),
            CheckoutStep.PersonalInfo,
            MapScreen,
            false,
        )
    )
    val uiState: StateFlow<AddressUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, emit waits until current collectors take the event, and an event
     * emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<OrderStatusChanged>()
    val events: SharedFlow<OrderStatusChanged> = _events.asSharedFlow()

    private val _uploadState = MutableStateFlow(UploadState())
    val uploadState: StateFlow<UploadState> = _uploadState.asStateFlow()

    private val _items = MutableStateFlow(emptyList<Any>())
    val items: StateFlow<List<Any>> = _items.asStateFlow()

    val optionalValue = MutableStateFlow<Any?>(null)

    /** The tag order the confirmation screen was opened for (its "tagOrderId" extra). */
    private val tagOrderId: Long? = (savedStateHandle.get<Any>("tagOrderId") as? Number)?.toLong()

    /** The state itself, for the view model's tasks and the checkout screen's own form updates. */
    val mutableUiState: MutableStateFlow<AddressUiState> get() = _uiState

    /** The checkout body of the purchase in progress (what the summary and the finish are asked for). */
    val checkoutState = MutableStateFlow<TagCheckoutBody?>(null)

    /** The tag release screen's vehicles (set from the order it opens with). */
    val addressesFlow = MutableStateFlow<List<TagOrderVehicle>>(emptyList())
    val addresses: StateFlow<List<TagOrderVehicle>> = addressesFlow.asStateFlow()

    /** The tag release screen's document upload: its status and, for UploadRejected, why. */
    val uploadStatus = MutableStateFlow<Pair<ScreenState?, Any?>>(Pair(null, null))

    /**
     * Sets both halves of uploadStatus together, so leaving error out clears an earlier error.
     */
    fun updateForm(status: ScreenState, error: Any? = null) {
        uploadStatus.value = Pair(status, error)
    }

    /**
     * Builds the map in insertion order: origin, payment, replaceReason if set, recharge if above
     * zero, then either tagRequest (taxi flow) or tagOrder, never both.
     */
    fun buildTagParams(isTaxiFlow: Boolean): LinkedHashMap<String, Any?> {
        val data = _uiState.value.form
        // An empty zip code sends address null rather than a partial address.
        val address = if (data.zipCode.isNotEmpty()) {
            UserAddress(zipCode = data.zipCode, city = data.city, state = data.state, district = data.district, street = data.street, number = data.number)
        } else {
            null
        }
        // A paymentId of 0, the initial value, or below is sent as null.
        val payment = TagPayment(null, "GOOGLEPAY", data.paymentId.takeIf { it > 0L })
        val orderParams = linkedMapOf<String, Any?>(
            Pair("origin", data.origin),
            Pair("payment", payment),
        )
        // A replacement says why the tag is replaced (TagCheckoutBody.replaceReason).
        if (data.replaceReason.isNotEmpty()) orderParams["replaceReason"] = data.replaceReason

        // Zero, which setRecharge stores for a null option, leaves the recharge key out.
        if (data.rechargeValue > 0.0f) {
            orderParams.putAll(mapOf(
                Pair("recharge", Recharge(data.rechargeValue))
            ))
        }

        // The taxi flow returns before tagOrder is added; it asks for one tag per plate, or just 1
        // when a tag code is set, e.g. three plates and no code give 3.
        if (isTaxiFlow) {
            orderParams.putAll(mapOf(
                Pair("tagRequest", TagRequest(
                    data.zipCode,
                    if (data.tagCode.isEmpty()) data.plates.size else 1,
                ))
            ))
            return orderParams
        }

        // The phone always gets a single +55 prefix: "+5511987654321" and "11987654321" both
        // become "+5511987654321".
        orderParams.putAll(mapOf(
            Pair("tagOrder", TagOrder(
                plates = data.plates,
                name = data.name,
                phone = "+55" + data.phone.replace("+55", "", false),
                address = address,
                tagUuid = data.tagCode.ifEmpty { null },
            ))
        ))
        return orderParams
    }

    /** The checkout summary of [body] (the screen's tag request body). */
    fun loadTagCheckout(body: TagCheckoutBody?) {
        // Stored first, so that a result with status OPEN in onOrderFinished can relaunch the same
        // body.
        checkoutState.value = body
        viewModelScope.launch(block = TagCheckoutBlock(this, body, null, 0))
    }

    /** Finishes the purchase of [body] with the payment the checkout screen put in it. */
    fun paymentRequest(body: TagCheckoutBody?) {
        checkoutState.value = body
        // Differs from loadTagCheckout only in TagCheckoutBlock's last argument, 1 instead of 0;
        // the OPEN retry in onOrderFinished also uses 1.
        viewModelScope.launch(block = TagCheckoutBlock(this, body, null, 1))
    }

    /** Asks again for the status of the order [id] of [category]. */
    fun tagOrderRequest(category: String?, id: Long?) {
        viewModelScope.launch(block = TagOrderRequest(this, category, id, null))
    }

    /**
     * The tag request's data: the addresses the tags were last delivered to, the plates that
     * already have a tag, the recharge options and the early recharge offer. A failed call leaves
     * its field as it was.
     */
    fun loadInitialData() {
        viewModelScope.launch {
            // The calls run one after another; an unsuccessful response is just skipped, but a
            // thrown exception abandons the calls after it.
            try {
                val addresses = delegate.getLastAddressesDelivered()
                if (addresses.isSuccessful) _uiState.update { it.copy(lastAddressesDelivered = addresses.body()) }
                // vehicleOrder has to be set before loadVehicles below, which sorts by it.
                val plates = delegate.getActiveUserTagPlates()
                if (plates.isSuccessful) _uiState.update { it.copy(vehicleOrder = plates.body().orEmpty()) }
                val options = delegate.getRechargeOptions()
                if (options.isSuccessful) _uiState.update { it.copy(rechargeOptions = options.body()) }
                val early = delegate.getEarlyRechargeOptions()
                if (early.isSuccessful) _uiState.update { it.copy(tagEarlyRechargeOptions = early.body()) }
            } catch (e: Exception) {
                // Turns the loader off so the screen shows whatever did load; loadVehicles still
                // runs afterwards.
                _uiState.update { it.copy(screenState = ContentScreen) }
            }
            // The vehicles step lists the user's vehicles, in the order of the plates that hold a tag.
            loadVehicles(_uiState.value.selectedVehicle?.id)
        }
    }

    /** The tag order [orderId] (delivery status screen). */
    suspend fun fetchOrder(orderId: Long) {
        _uiState.update { it.copy(screenState = LoadingState) }
        val response = try { delegate.getTagOrder(orderId) } catch (e: Exception) { null }
        // A failed or thrown request keeps the previous order, and either way the screen moves to
        // CodeInputScreen.
        _uiState.update { it.copy(order = response?.body() ?: it.order, screenState = CodeInputScreen) }
    }

    /** The confirmation screen's work: the order it was opened for, with the loader while it loads. */
    suspend fun process() {
        // With no tagOrderId extra, nothing is fetched and screenState is left as it is.
        tagOrderId?.let { fetchOrder(it) }
    }

    /** The automatic recharge offer the confirmation screen shows; null when it can't be had. */
    suspend fun requestConfirmationText(): SimpleText? =
        try { delegate.getAutomaticRechargeOffer().body() } catch (e: Exception) { null }

    /** The recharge screen's amounts, loaded while the screen that collects them lives. */
    suspend fun collectFlow() {
        _uiState.update { it.copy(screenState = LoadingState) }
        val response = try { delegate.getRechargeOptions() } catch (e: Exception) { null }
        // On failure the previous options stay, and the screen still leaves the loader for
        // ContentScreen.
        _uiState.update { it.copy(rechargeOptions = response?.body() ?: it.rechargeOptions, screenState = ContentScreen) }
    }

    /** The reasons a tag can be replaced for (the replace screen lists them in PaymentProcessingState). */
    suspend fun loadReplaceReasons() {
        _uiState.update { it.copy(screenState = LoadingState) }
        val response = try { delegate.getReplaceReasons() } catch (e: Exception) { null }
        // Even on failure the previous reasons stay and the screen moves to
        // PaymentProcessingState.
        _uiState.update { it.copy(replaceReasons = response?.body() ?: it.replaceReasons, screenState = PaymentProcessingState) }
    }

    fun selectReason(reason: TagReason?) {
        _uiState.update { it.copy(selectedReason = reason) }
    }

    /** In a replacement the chosen vehicle is the one whose tag is replaced. */
    fun setReplacementVehicle(vehicle: Vehicle?, isReplacement: Boolean) {
        // Outside a replacement the field is cleared, whatever vehicle is passed.
        _uiState.update { it.copy(replacementVehicle = if (isReplacement) vehicle else null) }
    }

    /** Moves the tags of order [orderId] to the plates of [body]; SuccessState when done. */
    suspend fun sendNewRegistrationPlates(orderId: Long?, body: TagPortabilityBody?) {
        // A null body changes nothing, not even the loader.
        if (body == null) return
        _uiState.update { it.copy(screenState = LoadingState) }
        val response = try { delegate.createPortability(orderId, body) } catch (e: Exception) { null }
        // Only a successful response reaches SuccessState; an error response or an exception
        // returns to ContentScreen.
        _uiState.update { it.copy(screenState = if (response?.isSuccessful == true) SuccessState else ContentScreen) }
    }

    suspend fun onOrderFinished(tagOrderFinish: TagOrderFinish?) {
        if (tagOrderFinish == null) return
        val status = tagOrderFinish.status ?: return
        // A null finish or status returns early, and a status not listed below is ignored, leaving
        // the state unchanged.
        when (status) {
            "PROCESSING" -> {
                // Waits 2.5 s on the main looper, then asks for the order's status again with its
                // category and id.
                Handler(Looper.getMainLooper()).postDelayed({
                    viewModelScope.launch(block = TagOrderRequest(this, tagOrderFinish.category, tagOrderFinish.id, null))
                }, 2500L)
            }
            "OPEN" -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    // Retries with the body last stored by loadTagCheckout or paymentRequest,
                    // passing the same last argument, 1, as paymentRequest.
                    val checkoutBody = checkoutState.value
                    checkoutState.value = checkoutBody
                    viewModelScope.launch(block = TagCheckoutBlock(this, checkoutBody, null, 1))
                }, 2500L)
            }
            "AUTH_CHALLENGE", "PAYMENT_APPROVED", "PENDING", "PAYMENT_REJECTED", "AUTH_FINGERPRINT" -> {
                // The fingerprint and challenge statuses open CodeInputScreen; the other three
                // show the content with the stored result.
                val needsAuth = tagOrderFinish.status == "AUTH_FINGERPRINT" ||
                    tagOrderFinish.status == "AUTH_CHALLENGE"
                _uiState.update {
                    it.copy(
                        tagOrderFinish = tagOrderFinish,
                        screenState = if (needsAuth) CodeInputScreen else ContentScreen,
                    )
                }
                _events.emit(OrderStatusChanged)
            }
        }
    }

    fun setRecharge(rechargeOption: RechargeOption?, customAmount: Boolean) {
        val currentState = _uiState.value
        // A null option stores 0.0f, which buildTagParams treats as no recharge.
        val updatedOrder = currentState.form.copy(rechargeValue = rechargeOption?.value ?: 0.0f)
        _uiState.update {
            it.copy(form = updatedOrder).copy(isValid = isScreenValid(it.screen, updatedOrder))
        }
        // Only a preset option, with customAmount false, launches ViewModelTask with 8.
        if (!customAmount) {
            viewModelScope.launch(block = ViewModelTask(this, null, 8))
        }
    }

    fun selectVehicle(vehicle: Vehicle?, isPersonalVehicle: Boolean, forceRecharge: Boolean) {
        if (isPersonalVehicle) {
            // Picking the same personal vehicle again does nothing unless forceRecharge is set;
            // two null ids count as the same.
            if (!forceRecharge && _uiState.value.selectedVehicle?.id == vehicle?.id) return
            _uiState.update { it.copy(selectedVehicle = vehicle) }
            viewModelScope.launch(block = ViewModelTask(this, null, 4))
        } else {
            // A vehicle that isn't personal is stored without starting any task.
            _uiState.update { it.copy(selectedVehicle = vehicle) }
        }
    }

    fun toggleVehicle(vehicle: Vehicle?, isTaxiFlow: Boolean) {
        val currentState = _uiState.value
        val updatedUploads = currentState.selectedVehicles.toMutableList()

        // A null vehicle changes nothing. Tapping a selected vehicle removes it; at four, a
        // non-taxi flow ignores new ones, while the taxi flow drops the oldest, e.g. [A, B, C, D]
        // plus E gives [B, C, D, E].
        vehicle?.let { selectedVehicle ->
            val existing = updatedUploads.find { it.id == selectedVehicle.id }
            if (existing != null) {
                updatedUploads.remove(existing)
            } else if (updatedUploads.size < 4) {
                updatedUploads.add(selectedVehicle)
            } else if (isTaxiFlow && updatedUploads.size == 4) {
                updatedUploads.removeAt(0)
                updatedUploads.add(selectedVehicle)
            }

            // A vehicle without a registration plate still takes one of the four places but adds
            // no plate, so the Vehicles step can stay invalid.
            val plates = updatedUploads.mapNotNull { it.registrationPlate }
            val updatedOrder = _uiState.value.form.copy(plates = plates)
            _uiState.update {
                it.copy(form = updatedOrder).copy(
                    selectedVehicles = updatedUploads,
                    isValid = isScreenValid(it.screen, updatedOrder),
                )
            }
        }
    }

    /**
     * Matches field by equality against AddressData's property references, so only a property
     * reference such as AddressData::city selects a field; any other function leaves the form
     * unchanged, and plates, rechargeValue and paymentId can't be set here.
     */
    fun setField(value: String, field: (AddressData) -> String) {
        val currentState = _uiState.value
        val form = currentState.form.copy(
            origin = if (field == AddressData::origin) value else currentState.form.origin,
            name = if (field == AddressData::name) value else currentState.form.name,
            phone = if (field == AddressData::phone) value else currentState.form.phone,
            zipCode = if (field == AddressData::zipCode) value else currentState.form.zipCode,
            street = if (field == AddressData::street) value else currentState.form.street,
            number = if (field == AddressData::number) value else currentState.form.number,
            complement = if (field == AddressData::complement) value else currentState.form.complement,
            district = if (field == AddressData::district) value else currentState.form.district,
            city = if (field == AddressData::city) value else currentState.form.city,
            state = if (field == AddressData::state) value else currentState.form.state,
            instructions = if (field == AddressData::instructions) value else currentState.form.instructions,
            flag = if (field == AddressData::flag) value else currentState.form.flag,
            tagCode = if (field == AddressData::tagCode) value else currentState.form.tagCode,
            replaceReason = if (field == AddressData::replaceReason) value else currentState.form.replaceReason,
        )
        _uiState.update {
            it.copy(form = form).copy(isValid = isScreenValid(it.screen, form))
        }
        // A complete 8-digit zip code starts the background task
        if (field == AddressData::zipCode && value.length == 8) {
            // For example "01310100" starts it, while the 9-character "01310-100" does not and
            // also fails the Address step.
            viewModelScope.launch(block = ViewModelTask(this, null, 1))
        }
    }

    /**
     * Replaces the whole UploadState: any argument left out resets to null or false instead of
     * keeping its earlier value.
     */
    fun updateForm(
        legalDocument: LegalDocument,
        selfie: String? = null,
        documentFrente: String? = null,
        documentVerso: String? = null,
        passengerId: Int? = null,
        item: UploadItem? = null,
        recharge: Boolean = false,
    ) {
        _uploadState.update {
            UploadState(selfie, documentFrente, documentVerso, passengerId, recharge, item, legalDocument)
        }
    }

    fun setAuthStatus(status: ScreenState) {
        _uiState.update { it.copy(screenState = status) }
    }

    fun loadVehicles(selectedVehicleId: Long?) {
        // The query runs on the calling thread; copyFromRealm detaches the vehicles, so the list
        // stays usable after close.
        val realm = Realm.getDefaultInstance()
        var vehicles: Iterable<Vehicle>? = realm.copyFromRealm(realm.where(Vehicle::class.java).findAll())
        realm.close()

        if (selectedVehicleId != null) {
            val allVehicles = vehicles
            val selectedVehicle = allVehicles?.firstOrNull { it.id == selectedVehicleId }
            // The selected vehicle is moved behind the others before sorting
            if (allVehicles != null && selectedVehicle != null) {
                vehicles = allVehicles.filter { it.id != selectedVehicleId } + listOf(selectedVehicle)
            }
        }

        val sortedVehicles = vehicles?.toMutableList()
        val vehicleOrder = _uiState.value.vehicleOrder
        // sortWith is stable, so the selected vehicle stays behind any vehicles the comparator
        // ranks equal to it.
        sortedVehicles?.sortWith(ListOrderComparator(vehicleOrder, 2))

        // Always ends in ContentScreen, which also clears a loader left by loadInitialData.
        _uiState.update { it.copy(vehicles = sortedVehicles, screenState = ContentScreen) }
    }

    fun setAddress(address: UserAddress?, isTaxiFlow: Boolean) {
        val currentState = _uiState
        // A null address blanks every address field, and the reference becomes the form's
        // instructions.
        val currentAddress = currentState.value.form.copy(
            zipCode = address?.zipCode ?: "",
            street = address?.street ?: "",
            number = address?.number ?: "",
            complement = address?.complement ?: "",
            district = address?.district ?: "",
            city = address?.city ?: "",
            state = address?.state ?: "",
            instructions = address?.reference ?: "",
        )
        if (isTaxiFlow) {
            // Each taxi-flow call appends one entry carrying the form's current name and phone, so
            // picking the same address twice lists it twice.
            val addresses = mutableListOf<LastAddressesDelivered>()
            currentState.value.lastAddressesDelivered?.let { addresses.addAll(it) }
            addresses.add(LastAddressesDelivered(currentState.value.form.name, currentState.value.form.phone, address))
            currentState.update {
                it.copy(
                    form = currentAddress,
                    lastAddressesDelivered = addresses,
                ).copy(isValid = isScreenValid(it.screen, currentAddress))
            }
        } else {
            currentState.update {
                it.copy(form = currentAddress).copy(isValid = isScreenValid(it.screen, currentAddress))
            }
        }
    }

    fun isScreenValid(screen: CheckoutStep, address: AddressData): Boolean = when (screen) {
        // PersonalInfo and Address rest on DialogUtils' checks; Address also needs an exact
        // 8-character zip code and a non-empty number, and Recharge is always valid, because a
        // recharge of zero just means none.
        CheckoutStep.PersonalInfo -> DialogUtils.isValidName(address.name) && DialogUtils.isValidPhone(address.phone)
        CheckoutStep.Vehicles -> address.plates.isNotEmpty()
        CheckoutStep.Address -> address.zipCode.length == 8 && DialogUtils.isValidName(address.street) && address.number.isNotEmpty() && DialogUtils.isValidName(address.district) && DialogUtils.isValidName(address.city) && DialogUtils.isValidName(address.state)
        CheckoutStep.Recharge -> true
    }

    /**
     * Changing step re-checks the current form against the new step's rules, so a form valid for
     * one step may be invalid for the next.
     */
    fun setScreen(screen: CheckoutStep) = _uiState.update {
        it.copy(screen = screen, isValid = isScreenValid(screen, it.form))
    }
}
