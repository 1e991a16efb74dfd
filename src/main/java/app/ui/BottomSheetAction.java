/*
 * Wraps a coroutine scope and a modal bottom sheet state in a no-argument callback. Each call
 * launches one BookingCheckoutItemContent coroutine in that scope over the sheet state, and the
 * constructor's branch value decides which variant number that coroutine gets.
 */
package app.ui;

import androidx.compose.material.ModalBottomSheetState;

import br.com.dormerix.zonaazul.activity.BalanceDashboardActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BottomSheetAction implements Function0 {
    public final int branch;
    public final CoroutineScope scope;
    public final ModalBottomSheetState sheetState;

    public BottomSheetAction(
            int branch, ModalBottomSheetState bottomSheetState, CoroutineScope coroutineScope
    ) {
        this.branch = branch;
        this.scope = coroutineScope;
        this.sheetState = bottomSheetState;
    }

    @Override
    public final Object invoke() {
        int branch = this.branch;
        ModalBottomSheetState sheetState = this.sheetState;
        CoroutineScope scope = this.scope;
        // The branch value maps to the variant number passed as the third argument: 0 launches
        // variant 1, 1 launches 0, 2 launches 2, and every other value, negatives included,
        // launches 3. Each launch uses an empty context and default start, so the coroutine is
        // scheduled right away and invoke returns Unit without waiting for it to finish.
        switch (branch) {
            case 0:
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BookingCheckoutItemContent(sheetState, null, 1));
                return Unit.INSTANCE;
            case 1:
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BookingCheckoutItemContent(sheetState, null, 0));
                return Unit.INSTANCE;
            case 2:
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BookingCheckoutItemContent(sheetState, null, 2));
                return Unit.INSTANCE;
            default:
                int defaultInt = BalanceDashboardActivity.DEFAULT_INT;
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BookingCheckoutItemContent(sheetState, null, 3));
                return Unit.INSTANCE;
        }
    }
}
