/*
 * Renders one part of a dashboard screen from a stored Dashboard. Kinds 0 to 2 produce three
 * separate staggered grid items, and any other kind produces the dashboardContent body inside
 * padding. Every branch returns the called function's result.
 */
package app.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.model.Dashboard;

import kotlin.jvm.functions.Function3;

// One class for several composable lambdas; kind picks the body to run.
public final class StaggeredGridItemLambda implements Function3 {
    public final int kind;
    /**
     * Shared by all four branches: the same Dashboard instance goes to whichever item kind
     * selects.
     */
    public final Dashboard dashboard;

    public StaggeredGridItemLambda(Dashboard dashboard, int kind) {
        this.kind = kind;
        this.dashboard = dashboard;
    }

    @Override
    public final Object invoke(Object receiverArg, Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                // Here receiverArg must be a LazyStaggeredGridItemScope, but in the default branch
                // it must be PaddingValues. Pairing a kind with the wrong caller fails on the
                // cast.
                return ItemKeyLambda.firstDashboardItem(this.dashboard, (LazyStaggeredGridItemScope) receiverArg, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                LazyStaggeredGridItemScope lazyStaggeredGridItemScope = (LazyStaggeredGridItemScope) receiverArg;
                return ItemKeyLambda.secondDashboardItem(this.dashboard, lazyStaggeredGridItemScope, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 2:
                LazyStaggeredGridItemScope lazyStaggeredGridItemScope2 = (LazyStaggeredGridItemScope) receiverArg;
                return ItemKeyLambda.thirdDashboardItem(this.dashboard, lazyStaggeredGridItemScope2, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                PaddingValues paddingValues = (PaddingValues) receiverArg;
                Dashboard dashboard = this.dashboard;
                return widgets.InsurerWidgetComposables.dashboardContent(dashboard, paddingValues, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
