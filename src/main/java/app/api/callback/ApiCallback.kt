package app.api.callback

import app.analytics.MeasurementListener
import app.browser.CustomTabsLauncher
import app.core.SessionManager2
import app.dispatch4.MultiTypeHandler
import app.util.ResponseCodes
import br.com.dormerix.zonaazul.model.FuelProducts
import br.com.dormerix.zonaazul.model.OTPAuth
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.PaymentMethodStatus
import br.com.dormerix.zonaazul.model.TrustedDeviceSheet
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.model.UserAddress
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R
import com.google.android.gms.internal.measurement.l1_2
import fz.d_2
import tz.c_2
import tz.f_2
import tz.p0_2

// Shared callback; `code` selects which request the callback answers and which events it posts.
class ApiCallback : f_2<Any?> {

    /**
     * Selects the branch in onFailure and onResponse. Codes 0 to 23 read field1 as the event
     * handler and field2 as the request event, while codes 24 and above read the two fields the
     * other way round.
     */
    @JvmField
    val code: Int
    @JvmField
    val field1: Any?
    @JvmField
    val field2: Any?

    constructor(code: Int, field1: Any?, field2: Any?) {
        // This form suits codes 0 to 23. field1 holds the event handler, and field2 holds the
        // request event that is passed back in every posted event.
        this.code = code
        this.field1 = field1
        this.field2 = field2
    }

    /**
     * This form stores the handler in field2 and the item in field1, the layout that codes 24 and
     * above cast to. Passing one of those codes to the other constructor would make the casts
     * fail.
     */
    constructor(handler: ActivationRequestHandler, item: Any?, code: Int) {
        this.code = code
        this.field2 = handler
        this.field1 = item
    }

    // Registers a listener on the measurement client and keeps an empty set in field2.
    constructor(handler: MultiTypeHandler, launcher: CustomTabsLauncher) {
        // The code is always 29 for this form.
        this.code = 29
        this.field1 = launcher
        val listener = MeasurementListener(this, 0)
        (handler.target as l1_2).f(listener)
        this.field2 = HashSet<Any?>()
    }

    /**
     * Runs when no HTTP response arrived, so each failure event carries a null response and the
     * throwable instead.
     */
    override fun onFailure(call: c_2<Any?>, t: Throwable) {
        when (code) {
            0 -> (field1 as ApiClientEventHandler).eventBus.f(VehicleFailure(field2 as MapHolder?, null, t))
            1 -> (field1 as ApiClientEventHandler).eventBus.f(OrderRequestFailed(field2 as CodeValue?, null, t))
            2 -> (field1 as ApiClientEventHandler).eventBus.f(RegularizationFailure(field2 as LabelHolder?, null, t))
            3 -> (field1 as ApiClientEventHandler).eventBus.f(FineFailure(field2 as EmptyRequest?, null, t))
            4 -> (field1 as ApiClientEventHandler).eventBus.f(CreateFailedEvent(field2 as UserAddressHolder?, null, t))
            5 -> (field1 as ApiClientEventHandler).eventBus.i(UserSessionFailure(field2 as UserSession?, null, t, null, 0))
            6 -> (field1 as ApiClientEventHandler).eventBus.f(AbortFailure(field2 as AddressHolder?, null, t))
            7 -> (field1 as ApiClientEventHandler).eventBus.f(RequestFailure18(field2 as FlagText?, null, t))
            8 -> (field1 as ApiClientEventHandler).eventBus.f(LoginRequestFailed(field2 as ResendOtpHolder?, null, t))
            9 -> (field1 as ApiClientEventHandler).eventBus.f(OtpVerificationFailure(field2 as OtpVerification?, null, t))
            10 -> (field1 as ApiClientEventHandler).eventBus.f(ValidationFailedEvent(field2 as LabelText?, null, t))
            11 -> (field1 as ApiClientEventHandler).eventBus.f(CancelFailure(field2 as PlateNoteRequest?, null, t))
            12 -> (field1 as ApiClientEventHandler).eventBus.f(ReadFailedEvent(field2 as ReadRequest?, null, t))
            13 -> (field1 as ApiClientEventHandler).eventBus.f(LoadFailure(field2 as PaymentMethodRequest?, null, t))
            14 -> (field1 as ApiClientEventHandler).eventBus.i(TokenFailure(field2 as TokenHolder3?, null, t))
            15 -> (field1 as ApiClientEventHandler).eventBus.f(ProcessFailure(field2 as UserHolder?, null, t))
            16 -> {
                // Code 16 clears showError on its failure here and on the HTTP error path in
                // onResponse, so both paths post the same kind of failure.
                val failure = CallFailureA(field2 as BooleanEvent?, null, t)
                failure.showError = false
                (field1 as ApiClientEventHandler).eventBus.f(failure)
            }
            17 -> (field1 as ApiClientEventHandler).eventBus.f(ResetFailure(field2 as EmptyEvent?, null, t))
            18 -> (field1 as ApiClientEventHandler).eventBus.f(CallFailureB(field2 as EmptyEventC?, null, t))
            19 -> (field1 as ApiClientEventHandler).eventBus.i(CallFailureWithMessage(field2 as VehicleEvent2?, null, t, null, 0))
            20 -> (field1 as ApiClientEventHandler).eventBus.f(VehicleLoadFailure(field2 as VehicleBodyHolder?, null, t))
            21 -> (field1 as ApiClientEventHandler).eventBus.f(DisputeFailure(field2 as DurationHolder2?, null, t))
            22 -> (field1 as ApiClientEventHandler).eventBus.f(RequestFailure19(field2 as StringPair2?, null, t))
            // Code 23 is the only case that takes a TypesEventHandler from field1 instead of an
            // ApiClientEventHandler.
            23 -> (field1 as TypesEventHandler).eventBus.f(TimeoutFailureEvent(field2 as EmptyEventD?, null, t))
            // From here on, field1 and field2 are read in swapped roles, matching the second
            // constructor.
            24 -> (field2 as ActivationRequestHandler).bus.f(RequestFailure(field1 as CodeHolder3?, null, t))
            25 -> (field2 as ActivationRequestHandler).bus.f(RequestFailure01(field1 as WalletOrder?, null, t))
            26 -> (field2 as ActivationRequestHandler).bus.f(ParkingFailedEvent(field1 as ReservationIdHolder?, null, t))
            27 -> (field2 as ActivationRequestHandler).bus.f(ApiFailureEventK(field1 as ValueEventD?, null, t))
            else -> (field2 as ActivationRequestHandler).bus.f(RequestFailure20(field1 as VehicleIdRequest?, null, t))
        }
    }

    /**
     * Runs for any HTTP status. Each branch treats exactly one status as success and posts a
     * failure event with the response attached for every other status, so an unexpected 2xx also
     * counts as a failure.
     */
    override fun onResponse(call: c_2<Any?>, response: p0_2<Any?>) {
        when (this.code) {
            0 -> {
                val mapHolder: MapHolder? = this.field2 as MapHolder?
                val mapEventBus: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                // Most codes succeed only on 200. Codes 4, 5 and 19 expect 201, and codes 24 and
                // above use ResponseCodes instead.
                if (response.a.code() != 200) mapEventBus.f(VehicleFailure(mapHolder, response, null))
                else mapEventBus.f(ClearEvent2(mapHolder, 9))
            }
            1 -> {
                val eventCodeValue: CodeValue? = this.field2 as CodeValue?
                val eventBus2: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                if (response.a.code() != 200) eventBus2.f(OrderRequestFailed(eventCodeValue, response, null))
                else eventBus2.f(CodeSuccess(eventCodeValue, 9))
            }
            2 -> {
                val label: LabelHolder? = this.field2 as LabelHolder?
                val eventBus: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                if (response.a.code() != 200) eventBus.f(RegularizationFailure(label, response, null))
                else {
                    // The body is read only on success and attached through the address property,
                    // since the event constructor takes only the request and a number.
                    val address: UserAddress? = response.b as UserAddress?
                    val addressEvent: UserAddressEvent = UserAddressEvent(label, 9)
                    addressEvent.address = address
                    eventBus.f(addressEvent)
                }
            }
            3 -> {
                val event: EmptyRequest? = this.field2 as EmptyRequest?
                val eventBus1: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                if (response.a.code() != 200) eventBus1.f(FineFailure(event, response, null))
                else {
                    val address: UserAddress? = response.b as UserAddress?
                    val detailEvent: AddressDetailEvent = AddressDetailEvent(event, 9)
                    detailEvent.address = address
                    eventBus1.f(detailEvent)
                }
            }
            4 -> {
                val eventCreateFailed: UserAddressHolder? = this.field2 as UserAddressHolder?
                val eventBusRef: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                // This create call succeeds only on 201, so a 200 is posted as CreateFailedEvent.
                if (response.a.code() != 201) eventBusRef.f(CreateFailedEvent(eventCreateFailed, response, null))
                else eventBusRef.f(UserEvent3(eventCreateFailed, 9))
            }
            5 -> {
                val session: UserSession? = this.field2 as UserSession?
                val clientEventRef: ApiClientEventHandler = this.field1 as ApiClientEventHandler
                val context = clientEventRef.app
                val sessionEventBus: d_2 = clientEventRef.eventBus
                // Success is 201. A 400 posts the empty-field validation message, and 409 posts
                // the existing-user message filled with the document label. A 412 posts the same
                // message filled with "email", 426 posts an UpgradeRequiredFailure, and any other
                // status posts a failure with no message.
                val statusCode: Int = response.a.code()
                if (statusCode != 201) {
                    if (statusCode != 400) {
                        if (statusCode != 409) {
                            if (statusCode != 412) {
                                if (statusCode != 426) sessionEventBus.i(UserSessionFailure(session, response, null, null, 0))
                                else sessionEventBus.i(UpgradeRequiredFailure(session, response, null))
                            } else {
                                // String.format puts the literal "email" into the first format
                                // specifier of the resource string.
                                val emailMessage: String = String.format(context.getString(R.string.register_existing_user_error_message), "email")
                                sessionEventBus.i(UserSessionFailure(session, response, null, emailMessage, 0))
                            }
                        } else {
                            val documentMessage: String = String.format(context.getString(R.string.register_existing_user_error_message), context.getString(R.string.global_document))
                            sessionEventBus.i(UserSessionFailure(session, response, null, documentMessage, 0))
                        }
                    } else {
                        val emptyMessage = context.getString(R.string.error_message_user_validate_empty)
                        sessionEventBus.i(UserSessionFailure(session, response, null, emptyMessage, 0))
                    }
                }
                else {
                    // The user body is read only on 201. Every failure branch above posts through
                    // i, while this success posts through f.
                    val user: User? = response.b as User?
                    sessionEventBus.f(UserUpdateEvent(session, user))
                }
            }
            6 -> {
                val addressHolder: AddressHolder? = this.field2 as AddressHolder?
                val addressEventBus: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                if (response.a.code() != 200) addressEventBus.f(AbortFailure(addressHolder, response, null))
                else addressEventBus.f(ClearEvent(addressHolder, 9))
            }
            7 -> {
                val event: FlagText? = this.field2 as FlagText?
                val flagEventBus: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                if (response.a.code() != 200) flagEventBus.f(RequestFailure18(event, response, null))
                else {
                    val otpAuth: OTPAuth? = response.b as OTPAuth?
                    flagEventBus.f(OtpAuthEvent(event, otpAuth))
                }
            }
            8 -> {
                val resendHolder: ResendOtpHolder? = this.field2 as ResendOtpHolder?
                val resendEventBus: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                if (response.a.code() != 200) resendEventBus.f(LoginRequestFailed(resendHolder, response, null))
                else {
                    val otpAuth: OTPAuth? = response.b as OTPAuth?
                    resendEventBus.f(OtpAuthResultEvent(resendHolder, otpAuth))
                }
            }
            9 -> {
                val eventOtp: OtpVerification? = this.field2 as OtpVerification?
                val eventBus: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                if (response.a.code() != 200) eventBus.f(OtpVerificationFailure(eventOtp, response, null))
                else eventBus.f(OtpSuccessEvent(eventOtp, 9))
            }
            10 -> {
                val event: LabelText? = this.field2 as LabelText?
                val labelEventBus: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                if (response.a.code() != 200) labelEventBus.f(ValidationFailedEvent(event, response, null))
                else {
                    val trustedDeviceSheet: TrustedDeviceSheet? = response.b as TrustedDeviceSheet?
                    labelEventBus.f(TrustedDevicesLoaded(event, trustedDeviceSheet))
                }
            }
            11 -> {
                val event: PlateNoteRequest? = this.field2 as PlateNoteRequest?
                val eventField1: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                if (response.a.code() != 200) eventField1.f(CancelFailure(event, response, null))
                else {
                    val paymentMethodStatus: PaymentMethodStatus? = response.b as PaymentMethodStatus?
                    eventField1.f(PaymentStatusEvent(event, paymentMethodStatus))
                }
            }
            12 -> {
                val event: ReadRequest? = this.field2 as ReadRequest?
                val readEventBus: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                if (response.a.code() != 200) readEventBus.f(ReadFailedEvent(event, response, null))
                else {
                    val paymentMethodStatus: PaymentMethodStatus? = response.b as PaymentMethodStatus?
                    readEventBus.f(PaymentMethodStatusResultEvent(event, paymentMethodStatus))
                }
            }
            13 -> {
                val event: PaymentMethodRequest? = this.field2 as PaymentMethodRequest?
                val paymentEventBus: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                if (response.a.code() != 200) paymentEventBus.f(LoadFailure(event, response, null))
                else {
                    val paymentMethod: PaymentMethod? = response.b as PaymentMethod?
                    paymentEventBus.f(PaymentMethodResultEvent(event, paymentMethod))
                }
            }
            14 -> {
                val est: TokenHolder3? = this.field2 as TokenHolder3?
                val tokenEventBus: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                if (response.a.code() != 200) tokenEventBus.i(TokenFailure(est, response, null))
                else tokenEventBus.i(ValidationSuccess(est, 9))
            }
            15 -> {
                val processFailure: UserHolder? = this.field2 as UserHolder?
                val clientEventBus: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                if (response.a.code() != 200) clientEventBus.f(ProcessFailure(processFailure, response, null))
                else {
                    val user: User? = response.b as User?
                    clientEventBus.f(UserSuccess(processFailure, user))
                }
            }
            16 -> {
                val eventBus16: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                val booleanEvent: BooleanEvent? = this.field2 as BooleanEvent?
                if (response.a.code() != 200) {
                    val failure = CallFailureA(booleanEvent, response, null)
                    failure.showError = false
                    eventBus16.f(failure)
                }
                else {
                    val user: User? = response.b as User?
                    eventBus16.f(UserResultEvent(booleanEvent, user))
                }
            }
            17 -> {
                val event: EmptyEvent? = this.field2 as EmptyEvent?
                val eventBus17: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                if (response.a.code() != 200) eventBus17.f(ResetFailure(event, response, null))
                else eventBus17.f(ResetEvent2(event, 9))
            }
            18 -> {
                val eventCallFailureB: EmptyEventC? = this.field2 as EmptyEventC?
                val eventCallFailureBus: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                if (response.a.code() != 200) eventCallFailureBus.f(CallFailureB(eventCallFailureB, response, null))
                else eventCallFailureBus.f(AddressEvent(eventCallFailureB, 9))
            }
            19 -> {
                val callFailureWithMessage: VehicleEvent2? = this.field2 as VehicleEvent2?
                val vehicleHandler: ApiClientEventHandler = this.field1 as ApiClientEventHandler
                val vehicleEventBus: d_2 = vehicleHandler.eventBus
                // Success is 201. Only a 409 carries the already-registered message; other
                // statuses post a failure without a message.
                val statusCode: Int = response.a.code()
                if (statusCode != 201) {
                    if (statusCode != 409) vehicleEventBus.i(CallFailureWithMessage(callFailureWithMessage, response, null, null, 0))
                    else {
                        val registeredMessage = vehicleHandler.app.getString(R.string.vehicle_already_registered)
                        vehicleEventBus.f(CallFailureWithMessage(callFailureWithMessage, response, null, registeredMessage, 0))
                    }
                }
                else {
                    val vehicle: Vehicle? = response.b as Vehicle?
                    vehicleEventBus.i(VehicleCreatedEvent(callFailureWithMessage, vehicle))
                }
            }
            20 -> {
                val bodyHolder: VehicleBodyHolder? = this.field2 as VehicleBodyHolder?
                val bodyEventBus: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                if (response.a.code() != 200) bodyEventBus.f(VehicleLoadFailure(bodyHolder, response, null))
                else {
                    val vehicle: Vehicle? = response.b as Vehicle?
                    if (vehicle != null && vehicle.id != null) {
                        SessionManager2.storeVehicle(vehicle.id, vehicle)
                    }
                    bodyEventBus.f(VehicleEvent(bodyHolder, vehicle))
                }
            }
            21 -> {
                val durationEvent2: DurationHolder2? = this.field2 as DurationHolder2?
                val apiClientEventHandler: ApiClientEventHandler = this.field1 as ApiClientEventHandler
                val disputeFailureEventBus: d_2 = apiClientEventHandler.eventBus
                val statusCode: Int = response.a.code()
                if (statusCode != 200) {
                    if (statusCode != 409) disputeFailureEventBus.f(DisputeFailure(durationEvent2, response, null))
                    else disputeFailureEventBus.f(DisputeFailure(durationEvent2, response, null))
                }
                else {
                    // On success, field2 must be non-null, because the !! throws otherwise. The
                    // duration is saved before ReloadEvent is posted.
                    SessionManager2.saveDuration(apiClientEventHandler.app, durationEvent2!!.duration)
                    disputeFailureEventBus.f(ReloadEvent(durationEvent2, 9))
                }
            }
            22 -> {
                val pair2: StringPair2? = this.field2 as StringPair2?
                val pairEventBus: d_2 = (this.field1 as ApiClientEventHandler).eventBus
                if (response.a.code() != 200) pairEventBus.f(RequestFailure19(pair2, response, null))
                else pairEventBus.f(StatusSuccess(pair2, 9))
            }
            23 -> {
                val eventD: EmptyEventD? = this.field2 as EmptyEventD?
                val eventDBus: d_2 = (this.field1 as TypesEventHandler).eventBus
                if (response.a.code() != 200) eventDBus.f(TimeoutFailureEvent(eventD, response, null))
                else {
                    val optionList: List<*>? = response.b as List<*>?
                    eventDBus.f(OptionListEvent(eventD, optionList))
                }
            }
            24 -> {
                val voucherHolder: CodeHolder3? = this.field1 as CodeHolder3?
                val caller2: ActivationRequestHandler = this.field2 as ActivationRequestHandler
                val eventBus2: d_2 = caller2.bus
                // Codes 24 and above decide success with ResponseCodes.resolveCode, which also
                // receives the call, instead of reading the raw status.
                if (ResponseCodes.resolveCode(call, response) == 200) {
                    val fuelProducts: FuelProducts? = response.b as FuelProducts?
                    eventBus2.f(FuelProductsLoaded(voucherHolder, fuelProducts))
                }
                else eventBus2.f(RequestFailure(voucherHolder, response, null))
            }
            25 -> {
                val walletOrder: WalletOrder? = this.field1 as WalletOrder?
                val caller1: ActivationRequestHandler = this.field2 as ActivationRequestHandler
                val eventBus1: d_2 = caller1.bus
                if (ResponseCodes.resolveCode(call, response) == 200) {
                    val orderBody: Order? = response.b as Order?
                    eventBus1.f(OrderCreated(walletOrder, orderBody))
                }
                else eventBus1.f(RequestFailure01(walletOrder, response, null))
            }
            26 -> {
                val holder: ReservationIdHolder? = this.field1 as ReservationIdHolder?
                val handler2: ActivationRequestHandler = this.field2 as ActivationRequestHandler
                val busLoad: d_2 = handler2.bus
                if (ResponseCodes.resolveCode(call, response) == 200) {
                    val loadedOrder: Order? = response.b as Order?
                    busLoad.f(OrderLoaded(holder, loadedOrder))
                }
                else busLoad.f(ParkingFailedEvent(holder, response, null))
            }
            27 -> {
                val valueHolder: ValueEventD? = this.field1 as ValueEventD?
                val handler: ActivationRequestHandler = this.field2 as ActivationRequestHandler
                val eventBusValue: d_2 = handler.bus
                if (ResponseCodes.resolveCode(call, response) == 200) {
                    val valueOrder: Order? = response.b as Order?
                    eventBusValue.f(ValueEventC(valueHolder, 9))
                }
                else eventBusValue.f(ApiFailureEventK(valueHolder, response, null))
            }
            else -> {
                // Every code above 27 lands here, using the same swapped field layout as codes 24
                // to 27.
                val idRequest: VehicleIdRequest? = this.field1 as VehicleIdRequest?
                val handlerRequest: ActivationRequestHandler = this.field2 as ActivationRequestHandler
                val eventBusRequest: d_2 = handlerRequest.bus
                if (ResponseCodes.resolveCode(call, response) == 200) {
                    eventBusRequest.f(ChargebackSuccessEvent(idRequest, 9))
                }
                else eventBusRequest.f(RequestFailure20(idRequest, response, null))
            }
        }
    }
}
