/*
 * Holds a composable lambda that renders a fixed preview column of parking access widgets with
 * sample data. The static content field wraps a dispatcher under key 427424128. Content forwards
 * to contentBody, which emits one padded Column node into the given Composer and then emits each
 * child inside it. Children get nulls or literal strings for their parameters, so each one shows
 * its default state or the sample text.
 */
package app.ui3;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.booking.compose.ComposeLambda2Dispatcher;
import app.util.ComposeNodeHelper;
import ui.ComposeSpacers;

public abstract class ParkingAccessLambdas {
   /**
    * Key 427424128 is the same key that contentBody passes to traceEventStart.
    */
   public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(427424128, false, new ComposeLambda2Dispatcher(23));

   public static Unit Content(Composer composer, int changed) {
      return contentBody(composer, changed);
   }

   // Column with sample parking access components laid out one below the other.
   @Composable
   @ComposableTarget(
         applier = "androidx.compose.ui.UiComposable"
   )
   private static final Unit contentBody(Composer composer, int changed) {
      // Runs the body unless the low two bits of changed equal 2. For example, changed 6 gives 6 &
      // 3 = 2 and jumps to skipToGroupEnd, while changed 1 gives 1 and composes.
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         // Tracing happens only while a trace is in progress, and traceEventEnd below is guarded
         // the same way so start and end stay paired.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(427424128, changed, -1, "br.com.dormerix.zonaazul.activity.parking.access.views.ComposableSingletons$ParkingAccessComponentsKt.lambda$427424128.<anonymous> (ParkingAccessComponents.kt:751)");
         }

         Modifier.Companion modifierCompanion = Modifier.Companion;
         // Pads the column by 20 dp on every side.
         Modifier modifier = PaddingKt.padding_3ABfNKs(modifierCompanion, Dp.constructor_impl(20));
         // Children stack from the top and align to the start edge.
         MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
         // Long.hashCode folds the 64-bit composite key hash into the int that the node setter
         // takes.
         int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
         CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
         Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
         ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
         Function0<ComposeUiNode> factory = nodeCompanion.getConstructor();
         // Node creation needs an applier, so a null applier is reported before any node is
         // started.
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }
         // A new node is built from the factory only while inserting, which is the first
         // composition; later passes reuse the existing node. startReusableNode must be matched by
         // endNode after the children.
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         Composer nodeComposer = Updater.constructor_impl(composer);
         // Sets the measure policy and the current composition locals on the node before the
         // modifier and the key hash are applied.
         ComposeNodeHelper.SetMeasurePolicyAndLocals(nodeCompanion, nodeComposer, measurePolicy, nodeComposer, localMap);
         Updater.set_impl_2(nodeComposer, materialized, ComposeNodeHelper.SetCompositeKeyHash(nodeCompanion, nodeComposer, compositeKeyHash, nodeComposer));
         ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
         ParkingAccessComponentsKt.PaymentStatusNotification(null, "REJECTED", "foo, barr", composer, 432, 1);
         ParkingAccessComponentsKt.VehicleTypeSelector(null, null, null, composer, 0, 7);
         // A single 15-unit spacing is reused for every vertical gap between widget groups.
         float spacing = 15;
         ComposeSpacers.verticalSpacer(spacing, 6, composer, modifierCompanion);
         ParkingAccessComponentsKt.ParkingAccessUserBalance(null, composer, 0, 1);
         ComposeSpacers.verticalSpacer(spacing, 6, composer, modifierCompanion);
         ParkingAccessComponentsKt.QuantitySelector(null, null, null, composer, 0, 7);
         ComposeSpacers.verticalSpacer(spacing, 6, composer, modifierCompanion);
         // The sticky header with a fixed month label is followed directly by two statement items,
         // with no spacer between them.
         ParkingAccessComponentsKt.ParkingAccessStickyHeader("Janeiro / 2024", null, composer, 6, 2);
         ParkingAccessComponentsKt.ParkingAccessItemStatement(null, null, false, composer, 0, 7);
         ParkingAccessComponentsKt.ParkingAccessItemStatement(null, null, false, composer, 0, 7);
         ComposeSpacers.verticalSpacer(spacing, 6, composer, modifierCompanion);
         ParkingAccessComponentsKt.ItemGenericWithSubtitle(null, composer, 0, 1);
         // Closes the Column node; any child added to the preview must be emitted before this call
         // to appear inside the column.
         composer.endNode();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

         return Unit.INSTANCE;
      }

      // On the skipped path nothing is emitted, and the group keeps its previous output.
      composer.skipToGroupEnd();
      return Unit.INSTANCE;
   }
}
