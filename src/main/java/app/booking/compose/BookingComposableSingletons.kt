/*
 * Holds three composable lambdas for a booking feature screen and the bodies they run. Each lambda
 * is built once by composableLambdaInstance with the same key that its body passes to
 * traceEventStart. A dispatcher object calls the public render functions, which delegate to the
 * private bodies. Every body has one shape: ask the composer whether to execute, open a trace
 * event when tracing, emit its UI, close the trace, or else skip to the group end.
 */
package app.booking.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.actions.ActionDispatcher
import app.compose.dispatch.ComposeLambda3Dispatcher
import app.compose.insets.InsetsOutlines
import app.compose.layout.SpacerOutlines
import app.ui.ToolBarKt
import br.com.jalravo.R

object BookingComposableSingletons {
   val itemLambda: ComposableLambda = composableLambdaInstance(-32763054, false, ComposeLambda3Dispatcher(25))

   /**
    * ComposeLambda2Dispatcher(0) calls renderToolbar with the composer and changed flags it
    * receives.
    */
   val toolbarLambda: ComposableLambda = composableLambdaInstance(-33106041, false, ComposeLambda2Dispatcher(0))

   val featureLambda: ComposableLambda = composableLambdaInstance(-539993216, false, ComposeLambda3Dispatcher(26))

   fun renderToolbar(composer: Composer, changed: Int): Unit = toolbarContent(composer, changed)

   fun renderFeature(values: PaddingValues, composer: Composer, changed: Int): Unit =
      featureContent(values, composer, changed)

   fun renderItem(scope: LazyItemScope, composer: Composer, changed: Int): Unit = itemContent(scope, composer, changed)

   private fun itemContent(item: LazyItemScope, composer: Composer, changed: Int): Unit {
      // When the masked changed bits equal 16 and the composer allows skipping, nothing is
      // emitted, and skipToGroupEnd keeps the slot table aligned with the previous composition.
      if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
         if (isTraceInProgress()) {
            traceEventStart(
               -32763054,
               changed,
               -1,
               "br.com.dormerix.zonaazul.activity.booking.ComposableSingletons\$BookingFeatureActivityKt.lambda\$-32763054.<anonymous> (BookingFeatureActivity.kt:438)"
            )
         }
         // Unlike the other two bodies, here the trace end depends on the spacer call's result
         // rather than on isTraceInProgress.
         val companion = Modifier
         // Places the insets spacer; true means the trace event still has to be closed
         if (SpacerOutlines.insetsSpacer(
               InsetsOutlines.systemInsets(WindowInsets.Companion, composer, 6, composer, 0),
               0,
               composer,
               companion
            )
         ) {
            traceEventEnd()
         }
      } else {
         composer.skipToGroupEnd()
      }
      return Unit
   }

   private fun toolbarContent(composer: Composer, changed: Int): Unit {
      // Only the lowest two flag bits are checked, since this body takes no parameter besides the
      // composer.
      if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
         if (isTraceInProgress()) {
            traceEventStart(
               -33106041,
               changed,
               -1,
               "br.com.dormerix.zonaazul.activity.booking.ComposableSingletons\$BookingFeatureActivityKt.lambda\$-33106041.<anonymous> (BookingFeatureActivity.kt:452)"
            )
         }
         // The title text comes from the booking_title string resource.
         val stringResource = stringResource(R.string.booking_title, composer, 6)
         // rememberedValue returns Composer.Empty only on the first composition. The dispatcher is
         // stored then, so later recompositions reuse the same instance and ToolBar receives an
         // unchanged callback.
         var action = composer.rememberedValue()
         val companion = Composer.Companion
         if (action === companion.Empty) {
            action = ActionDispatcher(29)
            composer.updateRememberedValue(action)
         }
         val function = action as Function0<Unit>
         // Remembered slots are read by position, so these two reads must keep this order in every
         // composition, or each would receive the other's object.
         var callback = composer.rememberedValue()
         if (callback === companion.Empty) {
            callback = BookingCallbacks(0)
            composer.updateRememberedValue(callback)
         }
         // The remembered dispatcher and callback go in as two separate handlers; every other
         // argument is passed as 0L or null.
         ToolBarKt.ToolBar_OWbAXeM(
            stringResource,
            0L,
            0L,
            null,
            function,
            null,
            null,
            callback as Function0<Unit>,
            null,
            null,
            composer,
            12607488,
            878
         )
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      } else {
         composer.skipToGroupEnd()
      }
      return Unit
   }

   private fun featureContent(it: PaddingValues, composer: Composer, changed: Int): Unit {
      if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
         if (isTraceInProgress()) {
            traceEventStart(
               -539993216,
               changed,
               -1,
               "br.com.dormerix.zonaazul.activity.booking.ComposableSingletons\$BookingFeatureActivityKt.lambda\$-539993216.<anonymous> (BookingFeatureActivity.kt:459)"
            )
         }
         // Uses the same remember-once pattern as the toolbar, so BookingFeature gets one stable
         // BookingCallbacks(1) instance across recompositions.
         var o = composer.rememberedValue()
         if (o === Composer.Companion.Empty) {
            o = BookingCallbacks(1)
            composer.updateRememberedValue(o)
         }
         // BookingFeature receives null for every argument except the remembered callback.
         BookingFeatureScreen.BookingFeature(
            null,
            null,
            null,
            o as Function0<Unit>,
            null,
            null,
            null,
            null,
            composer,
            27696,
            229
         )
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      } else {
         composer.skipToGroupEnd()
      }
      return Unit
   }
}
