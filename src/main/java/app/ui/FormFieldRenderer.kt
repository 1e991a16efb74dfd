/*
 * Captures the arguments of one of two composable calls so they can be run later as
 * animated-visibility content. Each constructor fills the same sixteen loosely typed fields and
 * fixes branch. invoke casts those fields back to the types that constructor took. It forwards
 * them, with the scope, composer and flags it receives, to either the chip content or the tax
 * checkout content. All fields are read-only, so branch and the stored types stay matched for the
 * object's life.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout
import java.io.Serializable
import kotlin.jvm.internal.Ref
import debits.TaxCheckoutComposables

/**
 * Implemented as a Function3 so an instance can be passed where content taking a visibility scope,
 * a Composer and an Int is expected.
 */
class FormFieldRenderer : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    // Selects which composable content the captured values are forwarded to.
    val branch: Int
    /**
     * Holds a BoxScopeInstance when branch is 1 and a String when branch is 0; the other fields
     * named with Or likewise change type by branch.
     */
    val scopeOrText: Any?
    val firstFlag: Boolean
    val stateOrText: Any?
    val checkoutOrText: Any?
    val refOrText: Serializable?
    val contentOrText: Any?
    val firstFloat: Float?
    val secondFlag: Boolean
    val thirdFlag: Boolean
    val secondFloat: Float?
    val thirdFloat: Float?
    val callbackOrFloat: Any?
    val fourthFloat: Float?
    val firstActionOrState: Any?
    val secondActionOrState: Any?
    val itemsOrState: Any?

    constructor(
        scopeOrText: BoxScopeInstance,
        firstFlag: Boolean,
        stateOrText: MutableState<Boolean>,
        checkoutOrText: VehicleTaxesCheckout,
        refOrText: Ref.ObjectRef<Boolean?>,
        contentOrText: Function3<Any?, Composer, Int, Unit>,
        firstFloat: Float?,
        secondFlag: Boolean,
        thirdFlag: Boolean,
        secondFloat: Float?,
        thirdFloat: Float?,
        callbackOrFloat: Function1<Any?, Unit>,
        fourthFloat: Float?,
        firstActionOrState: MutableState<Float?>,
        secondActionOrState: MutableState<Float?>,
        itemsOrState: MutableState<Float?>,
    ) {
        // invoke routes every branch other than 0 to the tax checkout call, so 1 selects it.
        branch = 1
        this.scopeOrText = scopeOrText
        this.firstFlag = firstFlag
        this.stateOrText = stateOrText
        this.checkoutOrText = checkoutOrText
        this.refOrText = refOrText
        this.contentOrText = contentOrText
        this.firstFloat = firstFloat
        this.secondFlag = secondFlag
        this.thirdFlag = thirdFlag
        this.secondFloat = secondFloat
        this.thirdFloat = thirdFloat
        this.callbackOrFloat = callbackOrFloat
        this.fourthFloat = fourthFloat
        this.firstActionOrState = firstActionOrState
        this.secondActionOrState = secondActionOrState
        this.itemsOrState = itemsOrState
    }

    /**
     * Chip constructor. Its parameters come in a different order from the first constructor's, but
     * each is stored under the same field name, so only names, not positions, line up across the
     * two.
     */
    constructor(
        firstFlag: Boolean,
        scopeOrText: String,
        firstFloat: Float?,
        secondFloat: Float?,
        stateOrText: String,
        secondFlag: Boolean,
        firstActionOrState: Function0<Unit>,
        thirdFlag: Boolean,
        thirdFloat: Float?,
        checkoutOrText: String,
        fourthFloat: Float?,
        callbackOrFloat: Float?,
        refOrText: String,
        itemsOrState: List<*>,
        contentOrText: String,
        secondActionOrState: Function0<Unit>,
    ) {
        // 0 is the only value invoke routes to the chip content.
        branch = 0
        this.firstFlag = firstFlag
        this.scopeOrText = scopeOrText
        this.firstFloat = firstFloat
        this.secondFloat = secondFloat
        this.stateOrText = stateOrText
        this.secondFlag = secondFlag
        this.firstActionOrState = firstActionOrState
        this.thirdFlag = thirdFlag
        this.thirdFloat = thirdFloat
        this.checkoutOrText = checkoutOrText
        this.fourthFloat = fourthFloat
        this.callbackOrFloat = callbackOrFloat
        this.refOrText = refOrText
        this.itemsOrState = itemsOrState
        this.contentOrText = contentOrText
        this.secondActionOrState = secondActionOrState
    }

    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        flags: Int,
    ) {
        // Each cast below matches the types stored by the constructor that set branch; reading a
        // field as the other branch's type would throw ClassCastException.
        when (branch) {
            0 -> {
                // Arguments follow the chip constructor's parameter order, with scope, composer
                // and flags appended.
                ChipComponents.chipContent(
                    firstFlag,
                    scopeOrText as String,
                    firstFloat,
                    secondFloat,
                    stateOrText as String,
                    secondFlag,
                    firstActionOrState as Function0<Unit>,
                    thirdFlag,
                    thirdFloat,
                    checkoutOrText as String,
                    fourthFloat,
                    callbackOrFloat as Float?,
                    refOrText as String,
                    itemsOrState as List<*>,
                    contentOrText as String,
                    secondActionOrState as Function0<Unit>,
                    scope,
                    composer, flags,
                )
            }

            else -> {
                // Arguments follow the first constructor's order. The generic casts are unchecked
                // and test only the raw class, such as MutableState, not its element type.
                TaxCheckoutComposables.taxCheckoutContent(
                    scopeOrText as BoxScope,
                    firstFlag,
                    stateOrText as MutableState<Boolean>,
                    checkoutOrText as VehicleTaxesCheckout,
                    refOrText as Ref.ObjectRef<Boolean?>,
                    contentOrText as Function3<Any?, Composer, Int, Unit>,
                    firstFloat,
                    secondFlag,
                    thirdFlag,
                    secondFloat,
                    thirdFloat,
                    callbackOrFloat as Function1<Any?, Unit>,
                    fourthFloat,
                    firstActionOrState as MutableState<Float?>,
                    secondActionOrState as MutableState<Float?>,
                    itemsOrState as MutableState<Float?>,
                    scope,
                    composer, flags,
                )
            }
        }
    }
}
