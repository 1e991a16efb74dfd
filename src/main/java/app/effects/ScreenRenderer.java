/*
 * Stores a modifier, a list, a one-argument callback and two ints, and replays them into one of
 * six composables when invoked with a Composer and an Integer. One constructor takes the variant
 * as its last argument; the other fixes it to 3 and takes its parameters in a different order.
 * Variants 0, 1 and the default return Unit. Variants 2 to 4 return whatever their callee returns.
 */
package app.effects;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.conversation.ui.components.row.QuickRepliesKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import parking.monthly.ui.MonthlyOnboardingScreen;

public final class ScreenRenderer implements Function2 {
    /**
     * Values 0 to 4 pick fixed targets; any other value reaches the monthly parking onboarding
     * screen.
     */
    public final int variant;
    public final Modifier modifier;
    public final Function1 onSelect;
    public final int readCallCount;
    public final int skipHitCount;
    public final List writeRevision;

    public ScreenRenderer(Modifier modifier, List list, Function1 function1, int i, int i2, int i3) {
        this.variant = i3;
        this.modifier = modifier;
        this.writeRevision = list;
        this.onSelect = function1;
        this.readCallCount = i;
        this.skipHitCount = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The incoming Integer is unboxed and dropped. The flags passed on are the stored
                // readCallCount with its lowest bit set, so 6 becomes 7 before updateChangedFlags
                // normalises it. skipHitCount passes through unchanged.
                ItemCardContent.UploadOptions(this.modifier, this.writeRevision, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.readCallCount | 1), this.skipHitCount);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ItemCardContent.TagReplaceReasonsScreen(this.modifier, this.writeRevision, this.onSelect, composer2, RecomposeScopeImplKt.updateChangedFlags(this.readCallCount | 1), this.skipHitCount);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                // Unlike variants 0, 1 and the default, this branch passes the raw stored ints,
                // then the Composer and the Integer, with no flag adjustment.
                return QuickRepliesKt.g(this.modifier, this.writeRevision, this.onSelect, this.readCallCount, this.skipHitCount, composer3, ((Integer) obj2).intValue());
            case 3:
                Composer composer4 = (Composer) obj;
                return QuickRepliesKt.h(this.modifier, this.writeRevision, this.onSelect, this.readCallCount, this.skipHitCount, composer4, ((Integer) obj2).intValue());
            case 4:
                return QuickRepliesKt.d(this.modifier, this.writeRevision, this.onSelect, this.readCallCount, this.skipHitCount, (Composer) obj, ((Integer) obj2).intValue());
            default:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                MonthlyOnboardingScreen.ParkingMonthlyOnboarding(this.modifier, this.writeRevision, this.onSelect, composer5, RecomposeScopeImplKt.updateChangedFlags(this.readCallCount | 1), this.skipHitCount);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes variant 3 without taking it as a parameter. The list and callback come before the
     * modifier here, so picking the wrong constructor silently puts values in different fields.
     */
    public ScreenRenderer(List list, Function1 function1, Modifier modifier, int i, int i2) {
        this.variant = 3;
        this.writeRevision = list;
        this.onSelect = function1;
        this.modifier = modifier;
        this.readCallCount = i;
        this.skipHitCount = i2;
    }
}
