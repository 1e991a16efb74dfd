/*
 * Holds only a kind number and, when invoked with no arguments, runs the branch that number
 * selects. Kind 0 flips a shared Boolean in BalanceRepo and returns Unit. Every other kind returns
 * the result of one no-argument static call, so instances differ only by kind.
 */
package app.ui;

import androidx.compose.animation.core.TransitionKt;
import androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt;
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionRegistrarKt;
import androidx.compose.foundation.text.selection.TextSelectionColorsKt;
import androidx.compose.material.ripple.RippleThemeKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.retain.ManagedRetainedValuesStoreKt;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistryKt;
import androidx.compose.runtime.tooling.CompositionErrorContextKt;
import androidx.compose.runtime.tooling.InspectionTablesKt;
import androidx.compose.ui.text.SpanStyleKt;

import atd.e.ChallengeResultCancelled;

import br.com.dormerix.zonaazul.model.BalanceRepo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** No-argument lambdas selected by kind: toggles the balance visibility or supplies a default value. */
public final class ValueProviderDispatch implements Function0 {
    /**
     * Values 0 to 28 have their own branch; any other value, negatives included, uses the default
     * call.
     */
    public final int kind;

    public ValueProviderDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                final BalanceRepo repo = BalanceRepo.INSTANCE;
                // Reads the current value and writes its negation, so true becomes false and false
                // becomes true. The Boolean cast unboxes, so a null stored value throws
                // NullPointerException and a non-Boolean one throws ClassCastException instead of
                // toggling.
                repo.getShowValue().setValue(!(Boolean) repo.getShowValue().getValue());
                return Unit.INSTANCE;
            case 1:
                // Cases 1 to 17 call Compose library helpers and return their results unchanged.
                // This class stores no result, so each invoke repeats the call.
                return TransitionKt.a();
            case 2:
                return ReceiveContentConfigurationKt.a();
            case 3:
                return ContextMenuAreaKt.a();
            case 4:
                return TextContextMenuProviderKt.a();
            case 5:
                return TextContextMenuProviderKt.b();
            case 6:
                return PlatformSelectionBehaviors_androidKt.a();
            case 7:
                return SelectionContainerKt.e();
            case 8:
                return SelectionRegistrarKt.a();
            case 9:
                return TextSelectionColorsKt.a();
            case 10:
                return RippleThemeKt.a();
            case 11:
                return PullToRefreshKt.b();
            case 12:
                return LocalRetainedValuesStoreKt.b();
            case 13:
                return ManagedRetainedValuesStoreKt.a();
            case 14:
                return RetainedValuesStoreRegistryKt.a();
            case 15:
                return CompositionErrorContextKt.a();
            case 16:
                return InspectionTablesKt.a();
            case 17:
                return SpanStyleKt.a();
            case 18:
                // Cases 18 to 28 and the default each call a different static method of the same
                // class and return its result.
                return ChallengeResultCancelled.b();
            case 19:
                return ChallengeResultCancelled.x0();
            case 20:
                return ChallengeResultCancelled.p();
            case 21:
                return ChallengeResultCancelled.I();
            case 22:
                return ChallengeResultCancelled.m1();
            case 23:
                return ChallengeResultCancelled.O0();
            case 24:
                return ChallengeResultCancelled.g2();
            case 25:
                return ChallengeResultCancelled.y1();
            case 26:
                return ChallengeResultCancelled.y();
            case 27:
                return ChallengeResultCancelled.c();
            case 28:
                return ChallengeResultCancelled.J0();
            default:
                return ChallengeResultCancelled.m();
        }
    }
}
