/*
 * Routes a single callback value into a MutableState, using an integer kind chosen at
 * construction, so one class can stand in for many small lambdas. Most kinds cast the argument to
 * IntSize and pass it to SizeStates.storeSize. Other kinds store a View, Boolean, String or
 * DetailsType directly, strip non-digits from text, set fixed flags on events, delegate to
 * HomeHeaderKt, or fill a LazyListScope with six items. An argument of the wrong type for the kind
 * throws ClassCastException.
 */
package app.ui.sizing

import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.IntSize
import br.com.dormerix.zonaazul.activity.user.AccountUserActivity
import br.com.dormerix.zonaazul.activity.user.AccountUserEditActivity
import br.com.dormerix.zonaazul.activity.user.OTPRequestCodeNewActivity
import br.com.dormerix.zonaazul.activity.user.OTPValidateCodeActivity
import br.com.dormerix.zonaazul.activity.vehicle.VehicleEditRegisterActivity
import br.com.dormerix.zonaazul.activity.vehicle.VehicleRegisterActivity
import details.DetailsType
import app.ui.image.FocusGainedEvent
import app.ui.image.ImageSuccess
import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderKt
import app.compose.StateScopeLambda
import app.base.ListItemKeys
import sizes.SizeStates

class ViewStateCallback(
    val state: MutableState<Any?>,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Returns Unit for every kind except 17 and 18, which return whatever the HomeHeaderKt helper
     * produces.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                state.value = p1 as View
            }

            1 -> SizeStates.storeSize(p1 as IntSize, state)
            2 -> SizeStates.storeSize(p1 as IntSize, state)
            3 -> SizeStates.storeSize(p1 as IntSize, state)
            4 -> {
                val size = p1 as IntSize
                // Reading the static field makes sure the activity class is initialized.
                AccountUserActivity.initMarker
                SizeStates.storeSize(size, state)
            }

            5 -> {
                val size = p1 as IntSize
                // Same class-initialization read as kind 4, here for a different activity.
                AccountUserEditActivity.initMarker
                SizeStates.storeSize(size, state)
            }

            6 -> {
                val size = p1 as IntSize
                OTPRequestCodeNewActivity.initMarker
                SizeStates.storeSize(size, state)
            }

            7 -> {
                val size = p1 as IntSize
                OTPValidateCodeActivity.initMarker
                SizeStates.storeSize(size, state)
            }

            8 -> SizeStates.storeSize(p1 as IntSize, state)
            9 -> SizeStates.storeSize(p1 as IntSize, state)
            10 -> {
                state.value = p1 as Boolean
            }

            11 -> {
                state.value = p1 as Boolean
            }

            12 -> SizeStates.storeSize(p1 as IntSize, state)
            13 -> SizeStates.storeSize(p1 as IntSize, state)
            14 -> {
                // Keeps only digit characters, in order; for example "(11) 98765-4321" becomes
                // "11987654321". An empty input stores an empty string.
                val input = p1 as String
                val sb = StringBuilder()
                for (ch in input) {
                    // isDigit also accepts non-ASCII Unicode digits.
                    if (ch.isDigit()) sb.append(ch)
                }
                state.value = sb.toString()
            }

            15 -> {
                // The cast only checks the event type; its contents are not read, and the state is
                // always set to true.
                p1 as FocusGainedEvent
                state.value = true
            }

            16 -> {
                // The cast only checks the type; the state is then set to false whatever the
                // result holds.
                p1 as ImageSuccess
                state.value = false
            }

            17 -> {
                // Unlike most branches, this returns the helper's result instead of Unit.
                return HomeHeaderKt.g(state, p1 as Boolean)
            }

            18 -> {
                return HomeHeaderKt.e(state, p1 as Boolean)
            }

            19 -> {
                state.value = p1 as String
            }

            20 -> {
                val size = p1 as IntSize
                VehicleEditRegisterActivity.initMarker
                SizeStates.storeSize(size, state)
            }

            21 -> {
                val detailsType = p1 as DetailsType
                // Triggers the same class initialization as kind 20, then stores the DetailsType
                // as given.
                VehicleEditRegisterActivity.initMarker
                state.value = detailsType
            }

            22 -> {
                val size = p1 as IntSize
                VehicleRegisterActivity.initMarker
                SizeStates.storeSize(size, state)
            }

            23 -> SizeStates.storeSize(p1 as IntSize, state)
            24 -> {
                val detailsType = p1 as DetailsType
                state.value = detailsType
            }

            25 -> SizeStates.storeSize(p1 as IntSize, state)
            26 -> SizeStates.storeSize(p1 as IntSize, state)
            27 -> SizeStates.storeSize(p1 as IntSize, state)
            28 -> {
                val lazyListScope = p1 as LazyListScope
                // Adds five fixed items from ListItemKeys in this order, then a sixth whose
                // content is built from this same state through StateScopeLambda.
                lazyListScope.item(content = ListItemKeys.firstItem)
                lazyListScope.item(content = ListItemKeys.secondItem)
                lazyListScope.item(content = ListItemKeys.thirdItem)
                lazyListScope.item(content = ListItemKeys.fourthItem)
                lazyListScope.item(content = ListItemKeys.fifthItem)
                lazyListScope.item(
                    content = composableLambdaInstance(738321394, true, StateScopeLambda(state, 19))
                )
            }

            else -> SizeStates.storeSize(p1 as IntSize, state)
        }
        return Unit
    }
}
