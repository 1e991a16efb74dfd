/*
 * Replays a form composable with a stored form state and item list when invoked with a Composer;
 * the second argument is never read. Variant 0 draws a single form row, and any other value draws
 * the whole form.
 */
package app.model.fields;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FormContentRenderer implements Function2 {
    public final int variant;
    public final FormState content;
    public final List items;
    /**
     * Changed-flags passed on with their lowest bit set and normalised by updateChangedFlags, so a
     * stored 4 becomes 5 first.
     */
    public final int flags;

    public FormContentRenderer(FormState formState, List list, int i, int i2) {
        this.variant = i2;
        this.content = formState;
        this.items = list;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                FormFieldsKt.FormRow(this.content, this.items, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                FormFieldsKt.Form(this.content, this.items, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
