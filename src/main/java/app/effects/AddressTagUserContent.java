/*
 * Rebuilds a call to one of two form composables from values captured when the object was made, so
 * the call can be repeated later with a fresh Composer. Each invoke reads the captured fields,
 * recomputes the change flags and passes the same view model, padding, index and click handler to
 * the chosen composable. Nothing is mutated, so one instance can be invoked any number of times.
 */
package app.effects;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import db.TagOrderViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * AddressTagUserContent - Two-variant Function2<Composer, Int, Unit> composable factory.
 *
 * Captures a TagOrderViewModel, PaddingValues, an int argument, a click handler and the
 * recompose flags. The invoke method dispatches on the 'kind' discriminator:
 *
 * kind=0: Calls FormRegisterKt.AddressTagUser
 * other: Calls FormRegisterKt.SelectAddressTagUser
 */
public final class AddressTagUserContent implements Function2 {
    public final int kind;
    public final TagOrderViewModel viewModel;
    public final PaddingValues paddingValues;
    public final int tagIndex;
    public final Function1 onClick;
    public final int changedBits;
    public final int changedBitsExtra;

    /**
     * Kind comes last in the argument list, and any value other than 0 selects the second branch.
     */
    public AddressTagUserContent(TagOrderViewModel tagOrderViewModel, PaddingValues paddingValues, int tagIndex, Function1 function1, int i, int changedBitsExtra, int kind) {
        this.kind = kind;
        this.viewModel = tagOrderViewModel;
        this.paddingValues = paddingValues;
        this.tagIndex = tagIndex;
        this.onClick = function1;
        this.changedBits = i;
        this.changedBitsExtra = changedBitsExtra;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composer2;
        Function1 function1;
        Composer composer3;
        PaddingValues paddingValues;
        switch (this.kind) {
            case 0:
                // The Composer cast and the unboxing of the incoming flags throw if an argument
                // has the wrong type or the flags are null; the unboxed value is then ignored in
                // favour of the captured bits.
                composer2 = (Composer) composer;
                ((Integer) changedFlags).intValue();
                function1 = this.onClick;
                composer3 = composer2;
                paddingValues = this.paddingValues;
                int changedBitsExtra = this.changedBitsExtra;
                // OR-ing 1 sets Compose's force bit so the replayed call does not skip on
                // unchanged parameters; for example, a changedBits of 0 becomes 1 before it goes
                // through updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                FormRegisterKt.AddressTagUser(this.viewModel, paddingValues, this.tagIndex, function1, composer3, updateChangedFlags, changedBitsExtra);
                return Unit.INSTANCE;
            default:
                composer2 = (Composer) composer;
                ((Integer) changedFlags).intValue();
                function1 = this.onClick;
                composer3 = composer2;
                paddingValues = this.paddingValues;
                int changedBitsExtra2 = this.changedBitsExtra;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // The arguments and their order match the kind 0 branch; only the target
                // composable differs.
                FormRegisterKt.SelectAddressTagUser(this.viewModel, paddingValues, this.tagIndex, function1, composer3, updateChangedFlags2, changedBitsExtra2);
                return Unit.INSTANCE;
        }
    }
}
