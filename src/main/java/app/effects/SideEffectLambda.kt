/*
 * Performs one of several short UI side effects as a coroutine body, picked by index and applied
 * to a single captured target. create binds a copy with the same target and index to a new
 * completion, invoke calls create and then runs invokeSuspend at once, and invokeSuspend casts
 * target to the type its index expects and does the work synchronously. Every branch returns Unit
 * without suspending, and instances share nothing beyond the target object they were given.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.effects

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import app.coroutines.LambdaOwner
import app.phone.ContactSender
import app.support.ConstraintsState
import app.ui.PanelState
import app.ui.callbacks.NavDestinationHandler
import br.com.dormerix.zonaazul.activity.booking.BookingCheckoutActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectCarActivity
import br.com.dormerix.zonaazul.activity.tag.TagRequestActivity
import br.com.dormerix.zonaazul.activity.user.OTPValidateCodeActivity
import db.CheckoutStep
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// Coroutine body shared by several captured targets; [index] selects which one runs.
class SideEffectLambda(
    val target: Any?,
    continuation: Continuation<Any?>?,
    val index: Int,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Ignores value and returns a fresh instance for the new completion, casting target per index
     * so that a target of the wrong type fails with ClassCastException here rather than later.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (index) {
            0 -> SideEffectLambda(target as FocusRequester, completion as Continuation<Any?>, 0)
            1 -> SideEffectLambda(target as MutableState<*>, completion as Continuation<Any?>, 1)
            2 -> SideEffectLambda(target as OTPValidateCodeActivity, completion as Continuation<Any?>, 2)
            3 -> SideEffectLambda(target as ContactSender, completion as Continuation<Any?>, 3)
            // Kinds 4, 7, 10 and 11 were WorkManager, okhttp DiskLruCache and lifecycle internals (see invokeSuspend).
            5 -> SideEffectLambda(target as LambdaOwner, completion as Continuation<Any?>, 5)
            6 -> SideEffectLambda(target as BookingCheckoutActivity, completion as Continuation<Any?>, 6)
            8 -> SideEffectLambda(target as State<*>, completion as Continuation<Any?>, 8)
            9 -> SideEffectLambda(target as ParkingMonthlySelectCarActivity, completion as Continuation<Any?>, 9)
            else -> SideEffectLambda(target as TagRequestActivity, completion as Continuation<Any?>, 12)
        } as Continuation<Unit>

    /**
     * Ignores p1 and runs the new instance's body straight away with a successful Unit result, so
     * the returned value is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as SideEffectLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (index) {
            0 -> (target as FocusRequester).requestFocus()
            1 -> {
                val state = target as MutableState<Any?>
                state.value = state.value
            }

            // Spreads the entered code over the per-digit fields
            2 -> {
                val activity = target as OTPValidateCodeActivity
                activity.verificationCode.value
                    .asIterable()
                    .onEachIndexed { position, char ->
                        if (position < activity.codeDigits.size) {
                            // The bound keeps writes inside the field list: a four-character code
                            // with six fields fills positions 0 to 3, while an eight-character
                            // code fills all six and drops the last two characters.
                            activity.codeDigits[position] = char.toString()
                        }
                    }
            }

            3 -> (target as ContactSender).send(
                "12345678909",
                "user@mail.example",
            )

            // Kind 4 was WorkManager's "Constraints changed" log line (library internal).
            5 -> (target as LambdaOwner).javaClass
            6 -> {
                val activity = target as BookingCheckoutActivity
                // The keyboard is hidden only while the bottom sheet is not visible, and nothing
                // happens when there is no keyboard controller.
                if (!activity.modalBottomSheetState.isVisible) activity.keyboardController?.hide()
            }

            // Kind 7 was okhttp's DiskLruCache cleanup (journal rebuild under the cache's lock), a
            // library internal that no app code builds.

            8 -> ConstraintsState.panelOpened.value = (target as State<*>).value == PanelState.Opened
            9 -> {
                val activity = target as ParkingMonthlySelectCarActivity
                // A null vehicle list skips the loop; otherwise each vehicle is passed to
                // selectVehicle with the same pendingSelection.
                activity.vehicles?.onEach { vehicle ->
                    activity.selectCarViewModel.selectVehicle(
                        vehicle,
                        activity.pendingSelection,
                    )
                }
            }

            // Kinds 10 and 11 were a lifecycle-bound request manager and a coroutine internal of image
            // loading libraries (obfuscated classes) that no app code builds.
            else -> {
                val activity = target as TagRequestActivity
                activity.navController.a(NavDestinationHandler(activity, 5))
                // The screen is set to PersonalInfo after the navController call returns.
                activity.viewModel.setScreen(CheckoutStep.PersonalInfo)
            }
        }
        return Unit
    }
}
