/*
 * Maps a fixed integer kind to one small (Any?) -> Any? function, so a single class can stand in
 * for many callbacks. Each call casts the argument to the type its branch expects, then returns a
 * value or sets shared state. The branches cover map object casts, navigation options and parent
 * lookup, view model creation, slide animations, text checks and image storage.
 */
package app.ui.interop

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import br.com.dormerix.zonaazul.model.Balance
import br.com.dormerix.zonaazul.utils.DialogUtils
import com.google.android.gms.maps.model.LatLng
import form.FormImages
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import mapobjects.MapObject
import nav.Destination
import androidx.navigation.NavOptionsBuilder
import transitions.SlideOffset
import details.DetailsType
import vehicleregister.RegisterEvent
import app.navigation.SavedStateViewModel

/**
 * kind is set once and read on every call, so an instance always behaves the same way; values 0 to
 * 28 pick a branch, and any other value falls to the last one.
 */
class ActionHandler(@JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * Ignores the reference and always builds kind 19, which turns a type projection into "*".
     */
    constructor(reference: TypeReference) : this(19)

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // The unused cast still checks the argument: a null or another type throws instead
                // of returning false.
                value as MapObject
                false
            }
            1 -> {
                value as MapObject
                Unit
            }
            2 -> {
                value as MapObject
                false
            }
            3 -> {
                value as MapObject
                Unit
            }
            4 -> {
                value as MapObject
                Unit
            }
            5 -> {
                value as MapObject
                Unit
            }
            6 -> {
                value as MapObject
                Unit
            }
            7 -> {
                value as MapObject
                Unit
            }
            8 -> PositionState(value as LatLng)
            // Builds the SavedStateHandle from the creation extras, so the view model gets its
            // owner's saved state.
            9 -> SavedStateViewModel((value as CreationExtras).createSavedStateHandle())
            // launchSingleTop stops navigation from stacking a second copy of a destination that
            // is already on top.
            10 -> {
                (value as NavOptionsBuilder).launchSingleTop = true
                Unit
            }
            11 -> {
                val destination = value as Destination
                val parent = destination.parent
                // The parent only when this destination is its start destination
                if (parent != null && parent.graphInfo.startDestinationId == destination.info.id) parent else null
            }
            // Same lookup as kind 11: a destination with no parent, or one that is not its
            // parent's start, yields null.
            12 -> {
                val destination = value as Destination
                val parent = destination.parent
                if (parent != null && parent.graphInfo.startDestinationId == destination.info.id) parent else null
            }
            13 -> (value as Destination).info.id
            // Example: going from ordinal 2 to 1, or staying at 2, gives -1; going from 1 to 2
            // gives 1. Both slides use that sign over 300 ms.
            14 -> {
                @Suppress("UNCHECKED_CAST")
                val scope = value as AnimatedContentTransitionScope<DetailsType>
                // Slide forwards or backwards depending on the step order
                val direction = if (scope.targetState.ordinal <= scope.initialState.ordinal) -1 else 1
                (slideInHorizontally(tween(300), SlideOffset(direction, 6)) + fadeIn()) with
                    (slideOutHorizontally(tween(300), SlideOffset(direction, 7)) + fadeOut())
            }
            15 -> {
                value as Int
                Unit
            }
            16 -> {
                value as RegisterEvent
                Unit
            }
            17 -> DialogUtils.validate(value as String)
            18 -> {
                val text = value as String
                // The car check runs only when the phone check fails.
                DialogUtils.isValidPhone(text) || DialogUtils.isValidCar(text)
            }
            19 -> {
                value as KTypeProjection
                "*"
            }
            20 -> {
                val scope = value as AnimatedContentTransitionScope<*>
                // Kinds 20 and 21 slide toward Start over 350 ms, and 22 and 23 slide toward End,
                // giving matching enter and exit pairs.
                scope.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Start,
                    tween(350)
                )
            }
            21 -> {
                val scope = value as AnimatedContentTransitionScope<*>
                scope.slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Start,
                    tween(350)
                )
            }
            22 -> {
                val scope = value as AnimatedContentTransitionScope<*>
                scope.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.End,
                    tween(350)
                )
            }
            23 -> {
                val scope = value as AnimatedContentTransitionScope<*>
                scope.slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.End,
                    tween(350)
                )
            }
            24 -> {
                value as Balance
                Unit
            }
            25 -> {
                value as Balance
                Unit
            }
            26 -> {
                value as String
                Unit
            }
            27 -> {
                value as Boolean
                Unit
            }
            28 -> {
                // Writes into shared state, so every reader of FormImages.completeImage sees the
                // new bitmap.
                FormImages.completeImage.value = value as Bitmap
                Unit
            }
            else -> {
                // Any kind outside 0 to 28, negatives included, stores the bitmap as the welcome
                // image.
                FormImages.welcomeImage.value = value as Bitmap
                Unit
            }
        }
    }
}
