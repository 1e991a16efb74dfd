/*
 * Packs many small one-argument lambdas used by screens into one function object, with the
 * constructor's kind choosing the branch. The branches convert a Location to LatLng, set autofill
 * content types in semantics blocks, check input with DialogUtils, draw a gradient overlay, build
 * AnimatedContent transitions and supply navigate option blocks. Each branch casts arg to the type
 * it expects, so a kind paired with the wrong argument type throws ClassCastException. Transition
 * kinds 21 to 23 build further ScreenActions with kinds 18 to 20 as slide-out offsets, so those
 * kinds must keep taking and returning Int.
 */
package app.ui.screen

import android.location.Location
import android.view.View

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentType

import br.com.dormerix.zonaazul.utils.DialogUtils



import androidx.navigation.NavOptionsBuilder

import com.google.android.gms.maps.model.LatLng

import theme.AppColors



/**
 * kind is fixed at construction; any value not matched below, negative or above 28, reaches the
 * else branch and so expects a NavOptionsBuilder.
 */
class ScreenActions(val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // Only latitude and longitude carry over; altitude, accuracy and time are dropped.
                val loc = arg as Location
                LatLng(loc.latitude, loc.longitude)
            }
            1 -> {
                // iterator of the given sequence
                val seq = arg as Sequence<*>
                seq.iterator()
            }
            2 -> {
                // identity
                arg
            }
            3 -> {
                // true when the value is null
                val v = arg
                null === v
            }
            4 -> {
                // always throws
                val v = arg
                throw NullPointerException()
            }
            5 -> {
                // "%02x".format(byte)
                val b = arg as Byte
                // Pads to two lowercase hex digits, and a negative Byte is formatted as its
                // unsigned value: 10 gives "0a", -1 gives "ff".
                val k = String.format("%02x", b)
                k
            }
            6 -> {
                // drawWithCache: gradient overlay from a third of the height down to the bottom
                val scope = arg as CacheDrawScope
                // With a height of 900 the gradient starts at 300 and ends at 900, leaving the top
                // third clear and reaching AppColors.overlay at the bottom edge.
                val brush = Brush.verticalGradient(
                    colors = arrayOf(Color.Transparent, AppColors.overlay).toList(),
                    startY = scope.size.height / 3f,
                    endY = scope.size.height,
                )
                // drawContent runs first so the rectangle paints over the content rather than
                // under it.
                scope.onDrawWithContent { drawContent(); drawRect(brush) }
            }
            7 -> {
                // semantics: ContentType.PersonFullName + ContentType.Username
                val semanticsPropertyReceiver = arg as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                val k = ContentType.Companion
                // plus merges both hints, so autofill may offer either a full name or a username
                // for the same field.
                semanticsPropertyReceiver.contentType = k.PersonFullName + k.Username
                Unit
            }
            8 -> {
                // semantics: ContentType.AddressAuxiliaryDetails
                val semanticsPropertyReceiver = arg as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                val k = ContentType.Companion
                semanticsPropertyReceiver.contentType = k.AddressAuxiliaryDetails
                Unit
            }
            9 -> {
                // isValidPhone
                val phone = arg as String
                // Kinds 9 and 15 run the same check and return whatever DialogUtils.isValidPhone
                // returns.
                DialogUtils.isValidPhone(phone)
            }
            10 -> {
                // semantics: ContentType.AddressRegion
                val semanticsPropertyReceiver = arg as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                val k = ContentType.Companion
                semanticsPropertyReceiver.contentType = k.AddressRegion
                Unit
            }
            11 -> {
                // semantics: ContentType.AddressLocality
                val semanticsPropertyReceiver = arg as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                val k = ContentType.Companion
                semanticsPropertyReceiver.contentType = k.AddressLocality
                Unit
            }
            12 -> {
                // semantics: ContentType.PostalCode
                val semanticsPropertyReceiver = arg as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                val k = ContentType.Companion
                semanticsPropertyReceiver.contentType = k.PostalCode
                Unit
            }
            13 -> {
                // isValidName
                val name = arg as String
                DialogUtils.isValidName(name)
            }
            14 -> {
                // semantics: ContentType.PhoneNumber + ContentType.PhoneNumberDevice
                val semanticsPropertyReceiver = arg as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                val k = ContentType.Companion
                semanticsPropertyReceiver.contentType = k.PhoneNumber + k.PhoneNumberDevice
                Unit
            }
            15 -> {
                // isValidPhone
                val phone = arg as String
                DialogUtils.isValidPhone(phone)
            }
            16 -> {
                // semantics: ContentType.AddressStreet
                val semanticsPropertyReceiver = arg as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                val k = ContentType.Companion
                semanticsPropertyReceiver.contentType = k.AddressStreet
                Unit
            }
            17 -> {
                // semantics: ContentType.EmailAddress
                val semanticsPropertyReceiver = arg as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                val k = ContentType.Companion
                semanticsPropertyReceiver.contentType = k.EmailAddress
                Unit
            }
            // --- slide-out offsets ---
            18 -> { val d = arg as Int; -d }
            // Negating the full height moves outgoing content up by its own size, e.g. 200 becomes
            // -200; kinds 18, 19 and 20 are identical.
            19 -> { val d = arg as Int; -d }
            20 -> { val d = arg as Int; -d }
            // --- AnimatedContent transitions ---
            21 -> {
                arg as AnimatedContentTransitionScope<*>
                // Incoming content fades in while sliding up from one full height below, and
                // outgoing content fades out while sliding up through ScreenActions(18); both take
                // 500 ms so they finish together.
                fadeIn(tween(500)).plus(slideInVertically(tween(500), { height: Int -> height })) togetherWith
                    fadeOut(tween(500)).plus(slideOutVertically(tween(500), ScreenActions(18) as (Int) -> Int))
            }
            22 -> {
                // Same transition as kind 21, only with ScreenActions(20) as the offset, which
                // gives the same result.
                arg as AnimatedContentTransitionScope<*>
                fadeIn(tween(500)).plus(slideInVertically(tween(500), { height: Int -> height })) togetherWith
                    fadeOut(tween(500)).plus(slideOutVertically(tween(500), ScreenActions(20) as (Int) -> Int))
            }
            23 -> {
                // Same transition again, taking its offset from ScreenActions(19).
                arg as AnimatedContentTransitionScope<*>
                fadeIn(tween(500)).plus(slideInVertically(tween(500), { height: Int -> height })) togetherWith
                    fadeOut(tween(500)).plus(slideOutVertically(tween(500), ScreenActions(19) as (Int) -> Int))
            }
            24 -> {
                // Only the cast does anything: a non-View argument throws, and kinds 24 and 25
                // otherwise return Unit.
                arg as View
                Unit
            }
            25 -> {
                arg as View
                Unit
            }
            26 -> {
                // A type-safe navigation route: any object.
                val routeLen = arg as Any
                // The route label is the simple name of the argument's runtime class, so two
                // objects of the same class get the same label.
                val k = routeLen.javaClass
                k.simpleName
            }
            // --- navigate option blocks that set nothing ---
            27 -> {
                // Kinds 27, 28 and the else branch leave the builder untouched, so the navigation
                // uses default options.
                arg as NavOptionsBuilder
                Unit
            }
            28 -> {
                arg as NavOptionsBuilder
                Unit
            }
            else -> {
                arg as NavOptionsBuilder
                Unit
            }
        }
    }
}
