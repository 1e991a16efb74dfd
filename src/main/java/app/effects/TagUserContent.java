package app.effects;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import db.TagOrderViewModel;

import kotlin.jvm.functions.Function2;

/**
 * TagUserContent - Two-variant Function2<Composer, Int, Unit> composable factory.
 *
 * Captures a TagOrderViewModel and two MutableState values and delegates to a
 * FormRegisterKt composable based on the 'kind' discriminator:
 *
 * kind=0: FormRegisterKt.tagUserContent
 * other: FormRegisterKt.selectTagUserContent
 */
public final class TagUserContent implements Function2 {
    /**
     * 0 selects tagUserContent; any other value, negatives included, selects selectTagUserContent.
     */
    public final int kind;
    public final TagOrderViewModel viewModel;
    public final MutableState firstState;
    public final MutableState secondState;

    public TagUserContent(TagOrderViewModel tagOrderViewModel, MutableState mutableState, MutableState mutableState2, int i) {
        this.kind = i;
        this.viewModel = tagOrderViewModel;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (this.kind) {
            case 0:
                // The incoming flags pass through unchanged and the target's result is returned as
                // is, without forcing a re-run.
                return FormRegisterKt.tagUserContent(this.viewModel, this.firstState, this.secondState, (Composer) composer, ((Integer) changedFlags).intValue());
            default:
                return FormRegisterKt.selectTagUserContent(this.viewModel, this.firstState, this.secondState, (Composer) composer, ((Integer) changedFlags).intValue());
        }
    }
}
