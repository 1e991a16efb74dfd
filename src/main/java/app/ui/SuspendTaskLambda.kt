// SuspendLambda and SafeContinuation are internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui

import address.EnterAddressViewModel
import app.dispatch.AnalyticsTracker
import android.content.Context
import android.graphics.Bitmap
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import api.OtpApi
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyBillingDayActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyEnterAddressActivity
import br.com.dormerix.zonaazul.model.TagOrderVehicle
import br.com.dormerix.zonaazul.model.VehicleTaxes
import br.com.dormerix.zonaazul.model.insurance.assistance.Assistance
import br.com.dormerix.zonaazul.model.parking.monthly.LegalPerson
import app.fueling.MultiTypeDelegate
import common.ResponseParser
import kotlinx.coroutines.launch
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.job
import kotlinx.coroutines.CoroutineScope
import coroutines.InterruptState
import datastore.preferences.CacheEditor
import listeners.InputListenerLambda
import mapinit.InitState
import maps.MapInitializer
import maps.MapsCreator
import migration.MigrationKeys
import otp.OtpResponse
import outcome.ResultWrapper
import app.core.ParcelWriter
import player.MediaSourceHolder
import player.PlayerCapabilities
import result.ApiResult
import result.ResultFailure
import services.ServicesUnavailableException
import state.StateSource
import state.StateSourceImpl
import store.DataState
import store.StoreState
import db.TagOrderRequest
import db.TagOrderViewModel
import tasks.TaskSource
import app.sets.CollectionUtils
import wrapper.WrappedObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.SafeContinuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.resume
import java.util.ArrayList
import java.util.concurrent.CancellationException

/**
 * Runs one of nineteen small coroutine bodies, picked by taskId: ids 0 to 17 each have their own
 * branch, and any other id falls to a fallback that create rebuilds as 18. invoke calls create to
 * copy the captured arguments into a fresh instance whose completion is the caller's continuation,
 * then starts it through invokeSuspend. No body suspends, so each run finishes inside
 * invokeSuspend and its return value goes straight back to the caller.
 */
class SuspendTaskLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * For tasks 2, 3, 7, 14 and the fallback this holds the lambda's first call argument, which
     * create writes after construction, and that is why it alone is a var; for the other tasks it
     * holds a value captured at construction.
     */
    public var firstArg: Any?
    public val secondArg: Any?
    public val taskId: Int
    

    /**
     * Arity 2 is handed to SuspendLambda to match Function2; this constructor serves tasks whose
     * two inputs are both captured up front.
     */
    constructor(firstArg: Any?, secondArg: Any?, completion: Continuation<Any?>?, taskId: Int) : super(
        2,
        completion
    ) {
        this.taskId = taskId
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    
    /**
     * For tasks that get their first input only when invoked; firstArg stays null until create
     * fills it.
     */
    constructor(secondArg: Any?, completion: Continuation<Any?>?, taskId: Int) : super(2, completion) {
        this.taskId = taskId
        this.firstArg = null
        this.secondArg = secondArg
    }

    
    

    
    /**
     * Builds a new instance for each run, so repeated calls never share state with this template.
     * Each branch casts the captured values to the types its task body expects, so a wrong type
     * throws ClassCastException here; value is used only by the branches that copy it into
     * firstArg.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return (when (this.taskId) {
            0 -> {
                val coroutine = SuspendTaskLambda(
                    this.firstArg as Function1<*, *>?,
                    this.secondArg as Bitmap?,
                    completion as Continuation<Any?>,
                    0
                )
                coroutine
            }

            1 -> {
                val coroutine = SuspendTaskLambda(
                    this.firstArg as String?,
                    this.secondArg as MutableState<*>?,
                    completion as Continuation<Any?>,
                    1
                )
                coroutine
            }

            // value, the first argument given to invoke, becomes firstArg, and the captured
            // StateSource stays in secondArg.
            2 -> {
                val coroutine = SuspendTaskLambda(
                    this.secondArg as StateSource?,
                    completion as Continuation<Any?>,
                    2
                )
                coroutine.firstArg = value
                coroutine
            }

            3 -> {
                val coroutine = SuspendTaskLambda(
                    this.secondArg as Set<*>?,
                    completion as Continuation<Any?>,
                    3
                )
                coroutine.firstArg = value
                coroutine
            }

            4 -> {
                val coroutine = SuspendTaskLambda(
                    this.firstArg as TagOrderViewModel?,
                    this.secondArg as TagOrderVehicle?,
                    completion as Continuation<Any?>,
                    4
                )
                coroutine
            }

            5 -> {
                val coroutine = SuspendTaskLambda(
                    this.firstArg as View?,
                    this.secondArg as Function2<*, *, *>?,
                    completion as Continuation<Any?>,
                    5
                )
                coroutine
            }

            6 -> {
                val coroutine = SuspendTaskLambda(
                    this.firstArg as MutableState<*>?,
                    this.secondArg as Assistance?,
                    completion as Continuation<Any?>,
                    6
                )
                coroutine
            }

            7 -> {
                val coroutine = SuspendTaskLambda(
                    this.secondArg as Function0<*>?,
                    completion as Continuation<Any?>,
                    7
                )
                coroutine.firstArg = value
                coroutine
            }

            8 -> {
                val coroutine = SuspendTaskLambda(
                    this.firstArg as InputListenerLambda?,
                    this.secondArg as String?,
                    completion as Continuation<Any?>,
                    8
                )
                coroutine
            }

            9 -> {
                val coroutine = SuspendTaskLambda(
                    this.firstArg as Function1<*, *>?,
                    this.secondArg as MutableState<*>?,
                    completion as Continuation<Any?>,
                    9
                )
                coroutine
            }

            10 -> {
                val coroutine = SuspendTaskLambda(
                    this.firstArg as Context?,
                    this.secondArg as MapInitializer?,
                    completion as Continuation<Any?>,
                    10
                )
                coroutine
            }

            11 -> {
                val coroutine = SuspendTaskLambda(
                    this.firstArg as SnapshotStateList<*>?,
                    this.secondArg as List<*>?,
                    completion as Continuation<Any?>,
                    11
                )
                coroutine
            }

            12 -> {
                val coroutine = SuspendTaskLambda(
                    this.firstArg as MultiTypeDelegate?,
                    this.secondArg as ResultWrapper?,
                    completion as Continuation<Any?>,
                    12
                )
                coroutine
            }

            13 -> {
                val coroutine = SuspendTaskLambda(
                    this.firstArg as MultiTypeDelegate?,
                    this.secondArg as Exception?,
                    completion as Continuation<Any?>,
                    13
                )
                coroutine
            }

            14 -> {
                val coroutine = SuspendTaskLambda(
                    this.secondArg as TaskSource?,
                    completion as Continuation<Any?>,
                    14
                )
                coroutine.firstArg = value
                coroutine
            }

            15 -> {
                val coroutine = SuspendTaskLambda(
                    this.firstArg as MutableState<*>?,
                    this.secondArg as VehicleTaxes?,
                    completion as Continuation<Any?>,
                    15
                )
                coroutine
            }

            16 -> {
                val coroutine = SuspendTaskLambda(
                    this.firstArg as ParkingMonthlyBillingDayActivity?,
                    this.secondArg as Boolean?,
                    completion as Continuation<Any?>,
                    16
                )
                coroutine
            }

            17 -> {
                val coroutine = SuspendTaskLambda(
                    this.firstArg as ParkingMonthlyEnterAddressActivity?,
                    this.secondArg as String?,
                    completion as Continuation<Any?>,
                    17
                )
                coroutine
            }

            else -> {
                // Every id other than 0 to 17 is rebuilt as 18, which still reaches the fallback
                // branches of invoke and invokeSuspend.
                val coroutine = SuspendTaskLambda(
                    this.secondArg as StoreState?,
                    completion as Continuation<Any?>,
                    18
                )
                coroutine.firstArg = value
                coroutine
            }
        }) as Continuation<Unit>
    }

    
    /**
     * Called with the lambda's argument in p1 and the caller's continuation in p2. Each branch
     * only type-checks p1 and passes it to create, then runs the new instance with a success Unit
     * result; tasks that ignore value still require p1 to have the cast type or be null.
     */
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.taskId) {
            0 -> {
                val coroutine = this.create(
                    p1 as CoroutineScope?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }

            1 -> {
                val coroutine = this.create(
                    p1 as CoroutineScope?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }

            2 -> {
                // p1 is passed uncast, so task 2 accepts any first argument, and its body only
                // tests it for null.
                val coroutine = this.create(
                    p1,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }

            // Task 3 requires p1 to be a CacheEditor, which its body then reads keys from.
            3 -> {
                val coroutine = this.create(
                    p1 as CacheEditor?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }

            4 -> {
                val coroutine = this.create(
                    p1 as CoroutineScope?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }

            5 -> {
                val coroutine = this.create(
                    p1 as CoroutineScope?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }

            6 -> {
                val coroutine = this.create(
                    p1 as CoroutineScope?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }

            7 -> {
                val coroutine = this.create(
                    p1 as CoroutineScope?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }

            8 -> {
                val coroutine = this.create(
                    p1 as CoroutineScope?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }

            9 -> {
                val coroutine = this.create(
                    p1 as CoroutineScope?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }

            10 -> {
                val coroutine = this.create(
                    p1 as CoroutineScope?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }

            11 -> {
                val coroutine = this.create(
                    p1 as CoroutineScope?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }

            12 -> {
                val coroutine = this.create(
                    p1 as CoroutineScope?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }

            13 -> {
                val coroutine = this.create(
                    p1 as CoroutineScope?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }

            14 -> {
                val coroutine = this.create(
                    p1 as CoroutineScope?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
                throw NullPointerException()
            }

            15 -> {
                val coroutine = this.create(
                    p1 as CoroutineScope?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }

            16 -> {
                val coroutine = this.create(
                    p1 as CoroutineScope?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }

            17 -> {
                val coroutine = this.create(
                    p1 as CoroutineScope?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }

            else -> {
                // The fallback expects a StoreState here, which becomes firstArg and is compared
                // with the captured one.
                val coroutine = this.create(
                    p1 as StoreState?,
                    p2 as Continuation<*>
                ) as SuspendTaskLambda
                coroutine.invokeSuspend(Result.success(Unit))
            }
        }
    }

    
    /**
     * Runs the body chosen by taskId, with input holding secondArg. Every branch calls
     * result.getOrThrow() before any side effect, so a failure Result is rethrown instead of
     * running the task. No branch returns a suspension marker, so the returned value is the task's
     * final result.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // z is task 6's output flag; complaint is never reassigned, so tasks 6 and 16 use it as a
        // null fallback.
        var z = false
        val complaint: String? = null
        val input = secondArg
        when (taskId) {
            0 -> {
                
                result.getOrThrow()
                // Task 0 hands the captured bitmap, possibly null, to the callback.
                val function = this.firstArg as Function1<Bitmap?, Unit>
                function.invoke(input as Bitmap?)
                return Unit
            }

            1 -> {
                val snapshot = this.firstArg as String?
                result.getOrThrow()
                // Task 1 writes the captured string into the state, so Compose readers of that
                // state recompose.
                val state = input as MutableState<String?>
                state.value = snapshot
                return Unit
            }

            2 -> {
                val pendingTask = this.firstArg
                result.getOrThrow()
                // Task 2 returns true whenever its first argument is non-null, without calling the
                // source; otherwise it needs a non-null StateSourceImpl and returns isComplete(),
                // and a null source throws NullPointerException.
                val tasks = input as StateSourceImpl?
                return (pendingTask != null || tasks!!.isComplete())
            }

            3 -> {
                
                result.getOrThrow()
                // Task 3 gathers the names of the keys currently in the cache, then returns
                // whether retainSet is the ALL_KEYS marker or names a key the cache lacks.
                val cache = this.firstArg as CacheEditor
                val candidates = cache.asMap().keys
                // The capacity only presizes the list; its contents come from the loop below.
                val protectedKeys = ArrayList<String>(CollectionUtils.sizeOrDefault(candidates, 10))
                for (candidate in candidates) {
                    protectedKeys.add(candidate.name)
                }
                val retainSet = input as Set<*>
                // True when any requested key is not among the existing keys
                val requested = compensation@{ source: Iterable<*> ->
                    if (source is Collection<*> && source.isEmpty()) {
                        // An empty requested collection counts as nothing missing.
                        return@compensation false
                    }
                    for (item in source) {
                        // Items must be Strings; anything else throws ClassCastException.
                        if (!protectedKeys.contains(item as String)) {
                            return@compensation true
                        }
                    }
                    return@compensation false
                }
                // === compares identity, so only the ALL_KEYS object itself short-circuits, and an
                // equal copy goes through the key check. With existing keys a and b, requesting a
                // and c gives true, while requesting a alone gives false.
                return retainSet === MigrationKeys.ALL_KEYS || requested(retainSet)
            }

            4 -> {
                
                result.getOrThrow()
                // Task 4 launches a TagOrderRequest in the view model's scope and returns at once
                // without waiting for it; a null vehicle sends a null id and plate.
                val state = this.firstArg as TagOrderViewModel
                val tagOrderVehicle = input as TagOrderVehicle?
                val vehicleId = tagOrderVehicle?.id
                val licensePlate = tagOrderVehicle?.registrationPlate
                val request = TagOrderRequest(state, vehicleId, licensePlate, null)
                state.viewModelScope.launch(block = request)
                return Unit
            }

            5 -> {
                
                result.getOrThrow()
                // Task 5 acts only when the view's tag is a MediaSourceHolder, which must also be
                // a PlayerCapabilities or the cast throws. The block runs only when
                // isCommandAvailable(27) is true, and it must then be non-null. The tag is cleared
                // either way, so a second run on the same view does nothing.
                val surfaceView = this.firstArg as View
                val owner = surfaceView.tag
                val media = if (owner is MediaSourceHolder) owner else null
                if (media != null) {
                    val block = input as Function2<MediaSourceHolder, View, Unit>?
                    val capabilities = media as PlayerCapabilities
                    if (capabilities.isCommandAvailable(27)) {
                        block!!.invoke(media, surfaceView)
                    }
                    surfaceView.tag = null
                }
                return Unit
            }

            6 -> {
                // Task 6 sets the flag to false only when terms, its url and its text are all
                // non-null, and any missing one sets it true; for example, terms with a url but
                // null text gives true.
                val feature = this.firstArg as MutableState<Boolean>
                result.getOrThrow()
                val body = input as Assistance?
                val legal = body?.terms
                if (legal != null) {
                    val target = body.terms
                    val token = target?.url
                    if (token != null) {
                        val locale = body.terms
                        val phrase = locale?.text ?: complaint
                        if (phrase == null) {
                            z = true
                        }
                    } else {
                        z = true
                    }
                } else {
                    z = true
                }
                feature.value = z
                return Unit
            }

            7 -> {
                // Task 7 runs the blocking function while tracking job cancellation through an
                // InterruptState registered on the job.
                val block = this.firstArg as CoroutineScope
                result.getOrThrow()
                val coroutineContext = block.coroutineContext
                val function = input as Function0<*>
                try {
                    val key = InterruptState()
                    // onCancelling = true makes the handler fire as soon as the job starts
                    // cancelling, not only when it completes; the returned handle is kept on key.
                    key.cancelHandle = @OptIn(InternalCoroutinesApi::class) coroutineContext.job.invokeOnCompletion(onCancelling = true, handler = key)
                    val updater = InterruptState.STATE
                    while (true) {
                        val pendingEvent = updater.get(key)
                        // States 0, 2 and 3 all lead to running the function; any other value goes
                        // to invalidState.
                        if (pendingEvent != 0) {
                            if (pendingEvent != 2 && pendingEvent != 3) {
                                InterruptState.invalidState(pendingEvent)
                                throw NullPointerException()
                            }
                        } else if (!updater.compareAndSet(key, pendingEvent, 0)) {
                            // Reached when the compare-and-set from 0 to 0 fails because the state
                            // changed, so the loop rereads it.
                            continue
                        }
                        try {
                            // The function's return value becomes the task's result directly.
                            return function.invoke()
                        } finally {
                            // Runs whether the function returns or throws.
                            key.clearInterrupt()
                        }
                    }
                } catch (e: InterruptedException) {
                    // An interrupt while blocked becomes a CancellationException that keeps the
                    // InterruptedException as its cause.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation")
                        .initCause(e)
                }
            }

            8 -> {
                
                result.getOrThrow()
                // Task 8 performs the OTP request synchronously, on the current thread, through
                // execute().
                val lambda = this.firstArg as InputListenerLambda
                val element = input as String?
                try {
                    val api = lambda.api as OtpApi
                    val call = api.request(element)
                    val execution = call.execute()
                    val result_ = ResponseParser.parse(execution, OtpResponse::class.java)
                    return result_
                } catch (failure: Throwable) {
                    // Any Throwable from the request or from parsing is returned as a
                    // ResultFailure wrapping an ApiResult built with null and the failure, so
                    // callers get a value instead of an exception.
                    return ResultFailure(ApiResult(OtpResponse::class.java, null, failure))
                }
            }

            9 -> {
                // Task 9 reads the state when the task runs, not when the lambda was built, and
                // passes the value to the provider; a non-String value throws ClassCastException.
                val provider = this.firstArg as Function1<String?, Unit>
                result.getOrThrow()
                val key = (input as MutableState<*>).value as String?
                provider.invoke(key)
                return Unit
            }

            10 -> {
                // Task 10 sends the attribution id through a transaction on the object from
                // MapsCreator.obtain, then marks initialization successful.
                val context = this.firstArg as Context
                result.getOrThrow()
                val cat = input as MapInitializer
                val userConsent = cat.attributionId
                try {
                    val capabilities = MapsCreator.obtain(context)
                    val request = WrappedObject(context)
                    val detail = capabilities.newRequestByVariant()
                    // The wrapped context is written before the id string, and a Parcel is read
                    // back in the order it was written.
                    ParcelWriter.writeBinder(detail, request)
                    detail.writeString(userConsent)
                    capabilities.transactVoidByVariant(detail, 12)
                } catch (failure: ServicesUnavailableException) {
                    // Service-unavailable and remote failures are only logged.
                    Log.e("r6", "Failed to add internal usage attribution id.", failure)
                } catch (failure: RemoteException) {
                    Log.e("r6", "Failed to add internal usage attribution id.", failure)
                }
                // Reached after success or after a logged failure, so initState becomes SUCCESS
                // either way; any other exception type skips this line.
                cat.initState.value = InitState.SUCCESS
                return Unit
            }

            11 -> {
                // Task 11 replaces the list's contents with the new items; a null input leaves the
                // list empty.
                val block = this.firstArg as SnapshotStateList<Any?>
                result.getOrThrow()
                val candidates = input as List<*>?
                block.clear()
                val target = candidates as Collection<Any?>?
                if (target != null) {
                    block.addAll(target)
                }
                return Unit
            }

            12 -> {
                val block = this.firstArg as MultiTypeDelegate
                result.getOrThrow()
                val parameters = input as ResultWrapper
                // Task 12 resumes the waiting caller with the wrapper as its value. A
                // SafeContinuation can be resumed only once, so a later task 12 or 13 on the same
                // delegate throws IllegalStateException.
                val cont = block.delegate as SafeContinuation<Any?>
                cont.resume(parameters)
                return Unit
            }

            13 -> {
                val block = this.firstArg as MultiTypeDelegate
                result.getOrThrow()
                val cause = input as Exception
                val cont = block.delegate as SafeContinuation<Any?>
                val outcome = Result.failure<Any?>(cause)
                // Task 13 resumes the same continuation with a failure, so the waiting caller
                // throws cause.
                cont.resumeWith(outcome)
                return Unit
            }

            14 -> {
                this.firstArg as CoroutineScope?
                result.getOrThrow()
                throw NullPointerException()
            }

            15 -> {
                // Task 15 stores the taxes in the state, null included.
                val state = this.firstArg as MutableState<VehicleTaxes?>
                result.getOrThrow()
                val taxes = input as VehicleTaxes?
                state.value = taxes
                return Unit
            }

            16 -> {
                
                result.getOrThrow()
                // Task 16 sets billingText to a screen name built from the migration resource when
                // isFixedDay or migrationFlag is true, treating null as false, and to null
                // otherwise.
                val screen = this.firstArg as ParkingMonthlyBillingDayActivity
                val isFixedDay = input as Boolean?
                val migration_day = br.com.jalravo.R.string.screen_estapar_parking_monthly_migration_select_billing_details
                val migrationFlag = screen.migrationFlag
                val argument: String?
                if (isFixedDay == true || migrationFlag == true) {
                    argument = AnalyticsTracker.screenName(
                        null,
                        migration_day, screen
                    )
                } else {
                    argument = complaint
                }
                screen.billingText = argument
                val tracker = AnalyticsTracker.getInstance(screen)
                // Reads billingText back, so the tracked name is exactly the value just stored.
                tracker.trackScreen(screen, screen.billingText)
                return Unit
            }

            17 -> {
                val destination = input as String?
                result.getOrThrow()
                // Task 17 derives the tax-id flag and value for the address view model from
                // destination or from the billing's legal person.
                val selection = this.firstArg as ParkingMonthlyEnterAddressActivity
                val vm = selection.enterAddressViewModel
                var needsTaxId = false
                if (destination == null) {
                    val billingOk = selection.billingOk
                    val person: LegalPerson? = billingOk?.legalPerson
                    if (person != null) {
                        needsTaxId = true
                    }
                } else {
                    needsTaxId = true
                }
                // When destination is null, the payload falls back to the legal person's
                // municipalTaxNumber, or else an empty string. For example, no destination and a
                // person with number 123 gives true and 123, while no person gives false and an
                // empty string.
                var taxPayload = destination
                if (destination == null) {
                    val billingOk = selection.billingOk
                    val person: LegalPerson? = billingOk?.legalPerson
                    taxPayload = person?.municipalTaxNumber ?: ""
                }
                // Only needsTaxId and taxPayload carry values here; the other arguments are passed
                // as null.
                EnterAddressViewModel.update(
                    vm,
                    null, null,
                    null, null, null,
                    null, null, needsTaxId, taxPayload, 127
                )
                return Unit
            }

            else -> {
                
                result.getOrThrow()
                // The fallback returns true only when firstArg is a DataState whose version is at
                // most the captured state's. A non-DataState gives false without reading the
                // second state, which otherwise must be non-null.
                val code = this.firstArg as StoreState?
                val alignment = input as StoreState?
                return ((code is DataState) && code.version <= alignment!!.version)
            }
        }
    }
}
