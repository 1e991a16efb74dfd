/*
 * Composable content lambda that forwards a fixed set of dashboard state and callbacks, plus the
 * current Composer and changed mask, to ItemListComposables.itemListContent and returns its
 * result.
 */
package app.ui.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;

import app.insurance.DashboardViewState;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SheetContentLambda implements Function2 {
    public final List items;
    public final DashboardViewState viewState;
    public final MutableState heightState;
    public final Function1 onItemSelected;
    public final Function1 onActionSelected;
    public final Function1 onQuoteSelected;
    public final Density density;
    public final Function1 onServiceSelected;
    public final Function1 onStateChanged;
    public final MutableState sheetState;

    /**
     * The parameter order differs from the forwarding call: heightState, sheetState and density
     * come first here. With two MutableState and five Function1 parameters, a positional mix-up
     * still compiles but swaps the values.
     */
    public SheetContentLambda(MutableState heightState, MutableState sheetState, Density density, List items, DashboardViewState viewState, Function1 onItemSelected, Function1 onActionSelected, Function1 onQuoteSelected, Function1 onServiceSelected, Function1 onStateChanged) {
        this.items = items;
        this.viewState = viewState;
        this.heightState = heightState;
        this.onItemSelected = onItemSelected;
        this.onActionSelected = onActionSelected;
        this.onQuoteSelected = onQuoteSelected;
        this.density = density;
        this.onServiceSelected = onServiceSelected;
        this.onStateChanged = onStateChanged;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The mask must be a non-null Integer and is passed on unchanged. Nothing is remembered
        // here, so each invocation forwards the same captured references.
        int intValue = (Integer) obj2;
        return ItemListComposables.itemListContent(this.items, this.viewState, this.heightState, this.onItemSelected, this.onActionSelected, this.onQuoteSelected, this.density, this.onServiceSelected, this.onStateChanged, this.sheetState, composer, intValue);
    }
}
