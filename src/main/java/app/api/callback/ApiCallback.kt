/*
 * Turns the outcome of a Retrofit call into EventBus events. Each instance carries an integer
 * `code` and two untyped fields, and both callback methods switch on `code` to cast those fields
 * back into the handler that owns the bus and the request event that started the call. Most codes
 * keep the handler in field1 and the request in field2. Codes 24 to 27 and the fallback branch
 * swap the two, matching the ActivationRequestHandler constructor. onFailure posts a failure event
 * with no response; onResponse checks the status and posts either a success event, often carrying
 * the parsed body, or the same failure type with the response attached.
 */
package app.api.callback

import events.FingerprintRequest
import app.session2.SessionManager2
import app.util.ResponseCodes
import events.CadOrderFetchEvent
import events.DeleteAccountErrorEvent
import events.EmailValidatedEvent
import events.EmailValidationErrorEvent
import events.DeleteAccountRequest
import events.DeleteAccountSuccessEvent
import events.PlateErrorEvent
import events.PlateRequest
import events.VehiclePlateEvent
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
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Shared callback; `code` selects which request the callback answers and which events it posts.
class ApiCallback<T> : Callback<T> {

    /**
     * Picks the branch in both onFailure and onResponse, so one value governs both paths of a
     * call. Each branch casts field1 and field2 to types that fit only its own request. Codes 0 to
     * 27 and 30 to 32 have their own branches; 28, 29 and any other value reach the else branch.
     */
    @JvmField
    val code: Int
    /**
     * For most codes this holds the handler whose eventBus receives the events. For codes 24 to 27
     * and the else branch it holds the request item instead, and the casts in each branch assume
     * that layout.
     */
    @JvmField
    val field1: Any?
    @JvmField
    val field2: Any?

    constructor(code: Int, field1: Any?, field2: Any?) {
        // General form: the caller decides the order. Codes 0 to 23 and 30 to 32 read field1 as
        // the handler and field2 as the request.
        this.code = code
        this.field1 = field1
        this.field2 = field2
    }

    /**
     * Stores the handler in field2 and the item in field1, the layout that codes 24 to 27 and the
     * else branch cast to. Because `handler` is a non-null parameter, field2 is never null when
     * built this way.
     */
    constructor(handler: ActivationRequestHandler, item: Any?, code: Int) {
        this.code = code
        this.field2 = handler
        this.field1 = item
    }

    // The (MultiTypeHandler, launcher) form (Google measurement client's listener registration, code 29): library internals, dropped.

    override fun onFailure(call: Call<T>, t: Throwable) {
        // Runs when no HTTP response arrived. Each branch passes a null response and the throwable
        // to its failure event, while onResponse passes the response and a null throwable.
        // Subscribers can therefore tell a transport error from an HTTP error by which of the two
        // is set.
        when (code) {
            0 -> (field1 as ApiClientEventHandler).eventBus.post(VehicleFailure(field2 as MapHolder?, null, t))
            1 -> (field1 as ApiClientEventHandler).eventBus.post(OrderRequestFailed(field2 as CodeValue?, null, t))
            2 -> (field1 as ApiClientEventHandler).eventBus.post(RegularizationFailure(field2 as LabelHolder?, null, t))
            3 -> (field1 as ApiClientEventHandler).eventBus.post(FineFailure(field2 as EmptyRequest?, null, t))
            4 -> (field1 as ApiClientEventHandler).eventBus.post(CreateFailedEvent(field2 as UserAddressHolder?, null, t))
            // Codes 5, 14 and 19 post their failures with postSticky. EventBus keeps the last such
            // event for subscribers that register after the call has ended.
            5 -> (field1 as ApiClientEventHandler).eventBus.postSticky(UserSessionFailure(field2 as UserSession?, null, t, null, 0))
            6 -> (field1 as ApiClientEventHandler).eventBus.post(AbortFailure(field2 as AddressHolder?, null, t))
            7 -> (field1 as ApiClientEventHandler).eventBus.post(OtpAuthFailedEvent(field2 as FlagText?, null, t))
            8 -> (field1 as ApiClientEventHandler).eventBus.post(LoginRequestFailed(field2 as ResendOtpHolder?, null, t))
            9 -> (field1 as ApiClientEventHandler).eventBus.post(OtpVerificationFailure(field2 as OtpVerification?, null, t))
            10 -> (field1 as ApiClientEventHandler).eventBus.post(ValidationFailedEvent(field2 as LabelText?, null, t))
            11 -> (field1 as ApiClientEventHandler).eventBus.post(CancelFailure(field2 as PlateNoteRequest?, null, t))
            12 -> (field1 as ApiClientEventHandler).eventBus.post(ReadFailedEvent(field2 as FingerprintRequest?, null, t))
            13 -> (field1 as ApiClientEventHandler).eventBus.post(LoadFailure(field2 as PaymentMethodRequest?, null, t))
            14 -> (field1 as ApiClientEventHandler).eventBus.postSticky(TokenFailure(field2 as TokenHolder3?, null, t))
            15 -> (field1 as ApiClientEventHandler).eventBus.post(ProcessFailure(field2 as UserHolder?, null, t))
            16 -> {
                // Code 16 marks its failure silent here and on the HTTP error path in
                // onResponse, so both paths post the same kind of failure.
                val failure = CallFailureA(field2 as BooleanEvent?, null, t)
                failure.silent = true
                (field1 as ApiClientEventHandler).eventBus.post(failure)
            }
            17 -> (field1 as ApiClientEventHandler).eventBus.post(ResetFailure(field2 as EmptyEvent?, null, t))
            18 -> (field1 as ApiClientEventHandler).eventBus.post(CallFailureB(field2 as EmptyEventC?, null, t))
            19 -> (field1 as ApiClientEventHandler).eventBus.postSticky(CallFailureWithMessage(field2 as VehicleEvent2?, null, t, null, 0))
            20 -> (field1 as ApiClientEventHandler).eventBus.post(VehicleLoadFailure(field2 as VehicleBodyHolder?, null, t))
            21 -> (field1 as ApiClientEventHandler).eventBus.post(DisputeFailure(field2 as DurationHolder2?, null, t))
            22 -> (field1 as ApiClientEventHandler).eventBus.post(CredentialsUpdateFailed(field2 as StringPair2?, null, t))
            // Code 23 is the only branch that reads field1 as a TypesEventHandler rather than an
            // ApiClientEventHandler.
            23 -> (field1 as TypesEventHandler).eventBus.post(TimeoutFailureEvent(field2 as EmptyEventD?, null, t))
            // From here on the handler sits in field2 and its bus is read through `bus`, not
            // `eventBus`.
            24 -> (field2 as ActivationRequestHandler).bus.post(RequestFailure(field1 as CodeHolder3?, null, t))
            25 -> (field2 as ActivationRequestHandler).bus.post(WalletOrderFailed(field1 as WalletOrder?, null, t))
            26 -> (field2 as ActivationRequestHandler).bus.post(ParkingFailedEvent(field1 as ReservationIdHolder?, null, t))
            27 -> (field2 as ActivationRequestHandler).bus.post(CadOrderFetchFailedEvent(field1 as ValueEventD?, null, t))
            30 -> (field1 as ApiClientEventHandler).eventBus.post(PlateErrorEvent(field2 as PlateRequest?, null, t))
            // Codes 31 and 32 cast field2 without `?`, so these codes expect a non-null request
            // object on both paths.
            31 -> (field1 as ApiClientEventHandler).eventBus.post(DeleteAccountErrorEvent(field2 as DeleteAccountRequest, null, t))
            32 -> (field1 as ApiClientEventHandler).eventBus.post(EmailValidationErrorEvent(field2 as EmailValidationRequest, null, t))
            else -> (field2 as ActivationRequestHandler).bus.post(RequestFailure20(field1 as VehicleIdRequest?, null, t))
        }
    }

    /**
     * Runs for every HTTP response, error statuses included. Codes 0 to 23 and 32 compare the
     * status with one exact value: 200, or 201 for codes 4, 5 and 19. Codes 30 and 31 accept any
     * 2xx, and codes 24 and up ask ResponseCodes.codeOf. Any status other than the expected one,
     * even another 2xx such as 204 where 200 is expected, goes to the failure event.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        when (this.code) {
            0 -> {
                val mapHolder: MapHolder? = this.field2 as MapHolder?
                val mapEventBus: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                // On 200 the body is not read; the success event carries only the request object
                // and the literal 9.
                if (response.raw().code != 200) mapEventBus.post(VehicleFailure(mapHolder, response, null))
                else mapEventBus.post(SettingsUpdatedEvent(mapHolder, 9))
            }
            1 -> {
                val eventCodeValue: CodeValue? = this.field2 as CodeValue?
                val eventBus2: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                if (response.raw().code != 200) eventBus2.post(OrderRequestFailed(eventCodeValue, response, null))
                else eventBus2.post(CodeSuccess(eventCodeValue, 9))
            }
            2 -> {
                val label: LabelHolder? = this.field2 as LabelHolder?
                val eventBus: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                if (response.raw().code != 200) eventBus.post(RegularizationFailure(label, response, null))
                else {
                    // The cast allows a null body, which is passed on as a null address instead of
                    // being rejected.
                    val address: UserAddress? = response.body() as UserAddress?
                    val addressEvent: UserAddressEvent = UserAddressEvent(label, 9)
                    // The address is set on the event after construction rather than passed to the
                    // constructor.
                    addressEvent.address = address
                    eventBus.post(addressEvent)
                }
            }
            3 -> {
                val event: EmptyRequest? = this.field2 as EmptyRequest?
                val eventBus1: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                if (response.raw().code != 200) eventBus1.post(FineFailure(event, response, null))
                else {
                    // Same shape as code 2, but the result goes out as an AddressDetailEvent built
                    // from the EmptyRequest.
                    val address: UserAddress? = response.body() as UserAddress?
                    val detailEvent: AddressDetailEvent = AddressDetailEvent(event, 9)
                    detailEvent.address = address
                    eventBus1.post(detailEvent)
                }
            }
            4 -> {
                val eventCreateFailed: UserAddressHolder? = this.field2 as UserAddressHolder?
                val eventBusRef: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                // This is a create call, so only 201 counts as success. A 200 reply posts
                // CreateFailedEvent.
                if (response.raw().code != 201) eventBusRef.post(CreateFailedEvent(eventCreateFailed, response, null))
                else eventBusRef.post(UserEvent3(eventCreateFailed, 9))
            }
            5 -> {
                val session: UserSession? = this.field2 as UserSession?
                val clientEventRef: ApiClientEventHandler = this.field1 as ApiClientEventHandler
                val context = clientEventRef.app
                val sessionEventBus: EventBus = clientEventRef.eventBus
                // The status is read once and tested against 201, 400, 409, 412 and 426 in turn.
                // For example, 409 ends in the document message, 426 posts UpgradeRequiredFailure,
                // and 500 passes every test and posts a failure with a null message.
                val statusCode: Int = response.raw().code
                if (statusCode != 201) {
                    if (statusCode != 400) {
                        if (statusCode != 409) {
                            if (statusCode != 412) {
                                if (statusCode != 426) sessionEventBus.postSticky(UserSessionFailure(session, response, null, null, 0))
                                else sessionEventBus.postSticky(UpgradeRequiredFailure(session, response, null))
                            } else {
                                // For 412 the existing-user template is filled with the literal
                                // "email". The resource needs a format placeholder for that word
                                // to appear.
                                val emailMessage: String = String.format(context.getString(R.string.register_existing_user_error_message), "email")
                                sessionEventBus.postSticky(UserSessionFailure(session, response, null, emailMessage, 0))
                            }
                        } else {
                            // For 409 the same template is filled with the localized document
                            // label instead of "email".
                            val documentMessage: String = String.format(context.getString(R.string.register_existing_user_error_message), context.getString(R.string.global_document))
                            sessionEventBus.postSticky(UserSessionFailure(session, response, null, documentMessage, 0))
                        }
                    } else {
                        // For 400 a fixed message from resources is used, with no formatting.
                        val emptyMessage = context.getString(R.string.error_message_user_validate_empty)
                        sessionEventBus.postSticky(UserSessionFailure(session, response, null, emptyMessage, 0))
                    }
                }
                else {
                    // Success uses plain post, while every failure for this code uses postSticky,
                    // so only failures remain on the bus.
                    val user: User? = response.body() as User?
                    sessionEventBus.post(UserUpdateEvent(session, user))
                }
            }
            6 -> {
                val addressHolder: AddressHolder? = this.field2 as AddressHolder?
                val addressEventBus: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                if (response.raw().code != 200) addressEventBus.post(AbortFailure(addressHolder, response, null))
                else addressEventBus.post(ClearEvent(addressHolder, 9))
            }
            7 -> {
                val event: FlagText? = this.field2 as FlagText?
                val flagEventBus: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                if (response.raw().code != 200) flagEventBus.post(OtpAuthFailedEvent(event, response, null))
                else {
                    // The parsed OTPAuth may be null and is forwarded as is.
                    val otpAuth: OTPAuth? = response.body() as OTPAuth?
                    flagEventBus.post(OtpAuthEvent(event, otpAuth))
                }
            }
            8 -> {
                val resendHolder: ResendOtpHolder? = this.field2 as ResendOtpHolder?
                val resendEventBus: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                if (response.raw().code != 200) resendEventBus.post(LoginRequestFailed(resendHolder, response, null))
                else {
                    // Same body type as code 7, but posted as OtpAuthResultEvent, so subscribers
                    // tell the two requests apart by event class.
                    val otpAuth: OTPAuth? = response.body() as OTPAuth?
                    resendEventBus.post(OtpAuthResultEvent(resendHolder, otpAuth))
                }
            }
            9 -> {
                val eventOtp: OtpVerification? = this.field2 as OtpVerification?
                val eventBus: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                if (response.raw().code != 200) eventBus.post(OtpVerificationFailure(eventOtp, response, null))
                else eventBus.post(ClosedEvent(eventOtp, 9))
            }
            10 -> {
                val event: LabelText? = this.field2 as LabelText?
                val labelEventBus: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                if (response.raw().code != 200) labelEventBus.post(ValidationFailedEvent(event, response, null))
                else {
                    // On 200 the body is parsed as a TrustedDeviceSheet and handed to the
                    // subscriber inside TrustedDevicesLoaded.
                    val trustedDeviceSheet: TrustedDeviceSheet? = response.body() as TrustedDeviceSheet?
                    labelEventBus.post(TrustedDevicesLoaded(event, trustedDeviceSheet))
                }
            }
            11 -> {
                val event: PlateNoteRequest? = this.field2 as PlateNoteRequest?
                val eventField1: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                if (response.raw().code != 200) eventField1.post(CancelFailure(event, response, null))
                else {
                    // Codes 11 and 12 both parse a PaymentMethodStatus but post different event
                    // classes, which is how subscribers know which request answered.
                    val paymentMethodStatus: PaymentMethodStatus? = response.body() as PaymentMethodStatus?
                    eventField1.post(PaymentStatusEvent(event, paymentMethodStatus))
                }
            }
            12 -> {
                val event: FingerprintRequest? = this.field2 as FingerprintRequest?
                val readEventBus: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                if (response.raw().code != 200) readEventBus.post(ReadFailedEvent(event, response, null))
                else {
                    val paymentMethodStatus: PaymentMethodStatus? = response.body() as PaymentMethodStatus?
                    readEventBus.post(PaymentMethodStatusResultEvent(event, paymentMethodStatus))
                }
            }
            13 -> {
                val event: PaymentMethodRequest? = this.field2 as PaymentMethodRequest?
                val paymentEventBus: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                if (response.raw().code != 200) paymentEventBus.post(LoadFailure(event, response, null))
                else {
                    // The parsed PaymentMethod, possibly null, travels with the originating
                    // request event.
                    val paymentMethod: PaymentMethod? = response.body() as PaymentMethod?
                    paymentEventBus.post(PaymentMethodResultEvent(event, paymentMethod))
                }
            }
            14 -> {
                val est: TokenHolder3? = this.field2 as TokenHolder3?
                val tokenEventBus: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                // Both the success and the failure for code 14 are sticky, so either outcome waits
                // on the bus for a later subscriber.
                if (response.raw().code != 200) tokenEventBus.postSticky(TokenFailure(est, response, null))
                else tokenEventBus.postSticky(ValidationSuccess(est, 9))
            }
            15 -> {
                val processFailure: UserHolder? = this.field2 as UserHolder?
                val clientEventBus: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                if (response.raw().code != 200) clientEventBus.post(ProcessFailure(processFailure, response, null))
                else {
                    // The parsed User, possibly null, is paired with the request holder in
                    // UserSuccess.
                    val user: User? = response.body() as User?
                    clientEventBus.post(UserSuccess(processFailure, user))
                }
            }
            16 -> {
                val eventBus16: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                val booleanEvent: BooleanEvent? = this.field2 as BooleanEvent?
                if (response.raw().code != 200) {
                    // The failure is marked silent before posting, the same as in onFailure for
                    // this code.
                    val failure = CallFailureA(booleanEvent, response, null)
                    failure.silent = true
                    eventBus16.post(failure)
                }
                else {
                    // On 200 the body is delivered as a User in UserResultEvent.
                    val user: User? = response.body() as User?
                    eventBus16.post(UserResultEvent(booleanEvent, user))
                }
            }
            17 -> {
                val event: EmptyEvent? = this.field2 as EmptyEvent?
                val eventBus17: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                // Any non-200 status posts ResetFailure; a 200 posts ResetEvent2 without reading
                // the body.
                if (response.raw().code != 200) eventBus17.post(ResetFailure(event, response, null))
                else eventBus17.post(ResetEvent2(event, 9))
            }
            18 -> {
                val eventCallFailureB: EmptyEventC? = this.field2 as EmptyEventC?
                val eventCallFailureBus: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                // Any non-200 status posts CallFailureB; a 200 posts AddressEvent without reading
                // the body.
                if (response.raw().code != 200) eventCallFailureBus.post(CallFailureB(eventCallFailureB, response, null))
                else eventCallFailureBus.post(AddressEvent(eventCallFailureB, 9))
            }
            19 -> {
                val callFailureWithMessage: VehicleEvent2? = this.field2 as VehicleEvent2?
                val vehicleHandler: ApiClientEventHandler = this.field1 as ApiClientEventHandler
                val vehicleEventBus: EventBus = vehicleHandler.eventBus
                val statusCode: Int = response.raw().code
                if (statusCode != 201) {
                    // Only 409 gets a message, the vehicle-already-registered text; any other
                    // non-201 status posts a sticky failure with a null message.
                    if (statusCode != 409) vehicleEventBus.postSticky(CallFailureWithMessage(callFailureWithMessage, response, null, null, 0))
                    else {
                        val registeredMessage = vehicleHandler.app.getString(R.string.vehicle_already_registered)
                        vehicleEventBus.postSticky(CallFailureWithMessage(callFailureWithMessage, response, null, registeredMessage, 0))
                    }
                }
                else {
                    // The created vehicle is also posted sticky, unlike the success of code 5.
                    val vehicle: Vehicle? = response.body() as Vehicle?
                    vehicleEventBus.postSticky(VehicleCreatedEvent(callFailureWithMessage, vehicle))
                }
            }
            20 -> {
                val bodyHolder: VehicleBodyHolder? = this.field2 as VehicleBodyHolder?
                val bodyEventBus: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                if (response.raw().code != 200) bodyEventBus.post(VehicleLoadFailure(bodyHolder, response, null))
                else {
                    val vehicle: Vehicle? = response.body() as Vehicle?
                    if (vehicle != null && vehicle.id != null) {
                        // Cached in SessionManager2 before VehicleEvent is posted, so subscribers
                        // reacting to the event can already find it. The cache step is skipped
                        // when the body or its id is null, but the event is still posted.
                        SessionManager2.storeVehicle(vehicle.id, vehicle)
                    }
                    bodyEventBus.post(VehicleEvent(bodyHolder, vehicle))
                }
            }
            21 -> {
                val durationEvent2: DurationHolder2? = this.field2 as DurationHolder2?
                val apiClientEventHandler: ApiClientEventHandler = this.field1 as ApiClientEventHandler
                val disputeFailureEventBus: EventBus = apiClientEventHandler.eventBus
                val statusCode: Int = response.raw().code
                if (statusCode != 200) {
                    if (statusCode != 409) disputeFailureEventBus.post(DisputeFailure(durationEvent2, response, null))
                    else disputeFailureEventBus.post(DisputeFailure(durationEvent2, response, null))
                }
                else {
                    // The saved duration comes from the request holder, not from the response
                    // body. The !! means this path requires a non-null field2. The save happens
                    // before ReloadEvent is posted.
                    SessionManager2.saveDuration(apiClientEventHandler.app, durationEvent2!!.duration)
                    disputeFailureEventBus.post(ReloadEvent(durationEvent2, 9))
                }
            }
            22 -> {
                val pair2: StringPair2? = this.field2 as StringPair2?
                val pairEventBus: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                if (response.raw().code != 200) pairEventBus.post(CredentialsUpdateFailed(pair2, response, null))
                else pairEventBus.post(StatusSuccess(pair2, 9))
            }
            30 -> {
                // The plate check answers with an empty body: any 2xx accepts the plate.
                val plateRequest: PlateRequest? = this.field2 as PlateRequest?
                val plateBus: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                // For example, a 204 posts VehiclePlateEvent, while a 422 posts PlateErrorEvent
                // carrying the response.
                if (!response.isSuccessful) plateBus.post(PlateErrorEvent(plateRequest, response, null))
                else plateBus.post(VehiclePlateEvent(plateRequest))
            }
            31 -> {
                // The deletion request answers with no body: any 2xx means it was taken.
                val deleteRequest = this.field2 as DeleteAccountRequest
                val deleteBus: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                // For example, 200 and 204 both post DeleteAccountSuccessEvent; 404 posts
                // DeleteAccountErrorEvent with the response.
                if (!response.isSuccessful) deleteBus.post(DeleteAccountErrorEvent(deleteRequest, response, null))
                else deleteBus.post(DeleteAccountSuccessEvent(deleteRequest))
            }
            32 -> {
                // Only 200 is an e-mail with an account; 204 (no account yet) and the rest go to the error event.
                val emailRequest = this.field2 as EmailValidationRequest
                val emailBus: EventBus = (this.field1 as ApiClientEventHandler).eventBus
                // response.code() reads the same HTTP status that the other branches take from
                // raw().code.
                if (response.code() != 200) emailBus.post(EmailValidationErrorEvent(emailRequest, response, null))
                else emailBus.post(EmailValidatedEvent(emailRequest))
            }
            // Code 23 appears after 32 in the `when`, but branch order does not matter because
            // every label is a distinct constant.
            23 -> {
                val eventD: EmptyEventD? = this.field2 as EmptyEventD?
                val eventDBus: EventBus = (this.field1 as TypesEventHandler).eventBus
                if (response.raw().code != 200) eventDBus.post(TimeoutFailureEvent(eventD, response, null))
                else {
                    // The body is cast to a list of unknown element type; subscribers must cast
                    // the elements themselves.
                    val optionList: List<*>? = response.body() as List<*>?
                    eventDBus.post(OptionListEvent(eventD, optionList))
                }
            }
            24 -> {
                val voucherHolder: CodeHolder3? = this.field1 as CodeHolder3?
                val caller2: ActivationRequestHandler = this.field2 as ActivationRequestHandler
                val eventBus2: EventBus = caller2.bus
                // Codes 24 and above decide success with ResponseCodes.codeOf, which also
                // receives the call, instead of reading the raw status.
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // The parsed FuelProducts, possibly null, goes out with the request holder
                    // taken from field1.
                    val fuelProducts: FuelProducts? = response.body() as FuelProducts?
                    eventBus2.post(FuelProductsLoaded(voucherHolder, fuelProducts))
                }
                else eventBus2.post(RequestFailure(voucherHolder, response, null))
            }
            25 -> {
                val walletOrder: WalletOrder? = this.field1 as WalletOrder?
                val caller1: ActivationRequestHandler = this.field2 as ActivationRequestHandler
                val eventBus1: EventBus = caller1.bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // Codes 25, 26 and 27 all parse an Order but post OrderCreated, OrderLoaded
                    // and CadOrderFetchEvent respectively, so the event class identifies the
                    // request.
                    val orderBody: Order? = response.body() as Order?
                    eventBus1.post(OrderCreated(walletOrder, orderBody))
                }
                else eventBus1.post(WalletOrderFailed(walletOrder, response, null))
            }
            26 -> {
                val holder: ReservationIdHolder? = this.field1 as ReservationIdHolder?
                val handler2: ActivationRequestHandler = this.field2 as ActivationRequestHandler
                val busLoad: EventBus = handler2.bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // On success the parsed Order, possibly null, goes out in OrderLoaded with the
                    // reservation holder.
                    val loadedOrder: Order? = response.body() as Order?
                    busLoad.post(OrderLoaded(holder, loadedOrder))
                }
                else busLoad.post(ParkingFailedEvent(holder, response, null))
            }
            27 -> {
                val valueHolder: ValueEventD? = this.field1 as ValueEventD?
                val handler: ActivationRequestHandler = this.field2 as ActivationRequestHandler
                val eventBusValue: EventBus = handler.bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // On success the parsed Order, possibly null, goes out in CadOrderFetchEvent
                    // with the value holder.
                    val valueOrder: Order? = response.body() as Order?
                    eventBusValue.post(CadOrderFetchEvent(valueHolder, valueOrder))
                }
                else eventBusValue.post(CadOrderFetchFailedEvent(valueHolder, response, null))
            }
            else -> {
                // Reached by codes 28, 29 and any code without its own branch. It assumes the
                // ActivationRequestHandler layout, with the request in field1 and the handler in
                // field2.
                val idRequest: VehicleIdRequest? = this.field1 as VehicleIdRequest?
                val handlerRequest: ActivationRequestHandler = this.field2 as ActivationRequestHandler
                val eventBusRequest: EventBus = handlerRequest.bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // Success reads no body and posts only the request with the literal 9.
                    eventBusRequest.post(ChargebackSuccessEvent(idRequest, 9))
                }
                else eventBusRequest.post(RequestFailure20(idRequest, response, null))
            }
        }
    }
}
