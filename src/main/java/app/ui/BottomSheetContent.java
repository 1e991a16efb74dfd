/*
 * Adapts a two-argument Compose content lambda to one of two bottom-sheet bodies, chosen once by
 * the mode given at construction. The stored coroutine scope and sheet state go unchanged to
 * whichever body renders.
 */
package app.ui;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.BalanceDashboardActivity;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class BottomSheetContent implements Function2 {
    // Selects which sheet body invoke() renders.
    public final int mode;
    public final CoroutineScope dashboardState;
    public final ModalBottomSheetState sheetState;

    public BottomSheetContent(int mode, ModalBottomSheetState sheetState, CoroutineScope scope) {
        this.mode = mode;
        this.dashboardState = scope;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int i = (Integer) p1;
        // Mode 0 renders the balance help sheet and yields Unit. Every other mode returns whatever
        // the dashboard activity's sheet body returns.
        switch (mode) {
            case 0:
                BalanceComposablesKt.bottomSheetHelpBalance(dashboardState, sheetState, composer, i);
                return Unit.INSTANCE;
            default:
                return BalanceDashboardActivity.invokeSheetBody(dashboardState, sheetState, composer, i);
        }
    }
}
