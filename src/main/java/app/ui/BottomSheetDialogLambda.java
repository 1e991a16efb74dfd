/*
 * Re-enters one of three bottom-sheet composables from BottomSheetComponents during recomposition,
 * using a coroutine scope and a ModalBottomSheetState captured at construction. The kind field
 * picks the target: 0 the booking warning sheet, 1 the balance help sheet, and any other value the
 * time picker sheet. Each call hands the target the composer it receives and the captured changed
 * flags with bit 0 set, normalized by updateChangedFlags.
 */
package app.ui;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BottomSheetDialogLambda implements Function2 {
    /**
     * Changed flags from the original call; invoke ORs in 1 before passing them on, so 4 becomes
     * 5.
     */
    public final int changed;
    public final int kind;
    public final kotlinx.coroutines.CoroutineScope viewModel;
    public final ModalBottomSheetState sheetState;

    public BottomSheetDialogLambda(kotlinx.coroutines.CoroutineScope scope, ModalBottomSheetState state, int i, int i2) {
        this.kind = i2;
        this.viewModel = scope;
        this.sheetState = state;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                kotlinx.coroutines.CoroutineScope coroutineScope = this.viewModel;
                ModalBottomSheetState modalBottomSheetState = this.sheetState;
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BottomSheetComponents.BottomSheetWarningBooking(coroutineScope, modalBottomSheetState, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                kotlinx.coroutines.CoroutineScope coroutineScope2 = this.viewModel;
                ModalBottomSheetState modalBottomSheetState2 = this.sheetState;
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BottomSheetComponents.BottomSheetHelpBalance(coroutineScope2, modalBottomSheetState2, composer, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            default:
                kotlinx.coroutines.CoroutineScope coroutineScope3 = this.viewModel;
                ModalBottomSheetState modalBottomSheetState3 = this.sheetState;
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BottomSheetComponents.BottomSheetTimePicker(coroutineScope3, modalBottomSheetState3, composer, iUpdateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
