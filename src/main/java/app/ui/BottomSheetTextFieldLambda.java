/*
 * Holds every argument of one BottomSheetTextField call and replays that call with whatever
 * Composer invoke receives, returning Kotlin's Unit. The constructor fixes all values once, so
 * each replay reuses the same text, callbacks and masks, and only the Composer comes from the
 * caller.
 */
package app.ui;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.autofill.ContentType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BottomSheetTextFieldLambda implements Function2 {
    public final ModalBottomSheetState sheetState;
    public final String text;
    public final String title;
    public final ContentType label;
    public final String nextChanged;
    public final String placeholderText;
    public final int keyboardType;
    public final boolean enabled;
    public final int density;
    public final int imeAction;
    public final Function1 shape;
    public final String prefix;
    public final Function0 nextPressed;
    public final Function1 onTextChange;
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * Each parameter lands in the field of the same name, and invoke forwards them in this same
     * order, so a reorder must be made in both places.
     */
    public BottomSheetTextFieldLambda(ModalBottomSheetState sheetState, String text, String title, ContentType label, String nextChanged, String placeholderText, int keyboardType, boolean enabled, int density, int imeAction, Function1 shape, String prefix, Function0 nextPressed, Function1 onTextChange, int changed, int changed1, int defaults) {
        this.sheetState = sheetState;
        this.text = text;
        this.title = title;
        this.label = label;
        this.nextChanged = nextChanged;
        this.placeholderText = placeholderText;
        this.keyboardType = keyboardType;
        this.enabled = enabled;
        this.density = density;
        this.imeAction = imeAction;
        this.shape = shape;
        this.prefix = prefix;
        this.nextPressed = nextPressed;
        this.onTextChange = onTextChange;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        // The second argument must be a non-null Integer, or the cast or unboxing below throws,
        // yet its value is discarded.
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // Only the first mask gets bit 0 set before updateChangedFlags, e.g. a stored changed of 4
        // is sent as updateChangedFlags(5). changed1 goes through updateChangedFlags unchanged,
        // and defaults is passed raw.
        components.BottomSheetTextFieldKt.BottomSheetTextField(this.sheetState, this.text, this.title, this.label, this.nextChanged, this.placeholderText, this.keyboardType, this.enabled, this.density, this.imeAction, this.shape, this.prefix, this.nextPressed, this.onTextChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.defaults);
        return Unit.INSTANCE;
    }
}
