/*
 * Provides the row content for an indexed lazy list of recharge options. Invoke decides from the
 * scope and index flags whether the row must run. If it does, it fetches the option for that
 * index, reuses or builds a click handler bound to the two shared states and the view model, then
 * draws the option followed by a 2.dp divider coloured from the app theme.
 */
package app.effects;

import app.ui.SubMenuItemComposables;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material.DividerKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Dp;

import br.com.dormerix.zonaazul.model.RechargeOption;

import java.util.List;

import db.TagOrderViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import theme.AppTheme;

/**
 * Lazy list item content for one recharge option.
 *
 * Renders the option at the given index with SubMenuItemComposables.SelectProductValue,
 * using a remembered VehicleModelClickAction as click handler, followed by a divider.
 */
public final class RechargeOptionItem implements Function4 {
    public final List options;
    public final TagOrderViewModel viewModel;
    public final MutableState selectedState;
    public final MutableState quantityState;

    /**
     * The same two MutableState objects are handed to the handler of every row built from this
     * instance.
     */
    public RechargeOptionItem(final List options, final TagOrderViewModel viewModel, final MutableState selectedState, final MutableState quantityState) {
        this.options = options;
        this.viewModel = viewModel;
        this.selectedState = selectedState;
        this.quantityState = quantityState;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        invoke((LazyItemScope) o, ((Number) o1).intValue(), (Composer) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(final LazyItemScope items, final int index, Composer composer, int changed) {
        int i;
        // The change bits for the scope (mask 6) and the index (mask 48) are filled in only when
        // the caller left them undetermined, with 4 or 32 meaning different and 2 or 16 meaning
        // same.
        if ((changed & 6) == 0) {
            i = changed | (composer.changed(items) ? 4 : 2);
        } else {
            i = changed;
        }
        if ((changed & 48) == 0) {
            i |= composer.changed(index) ? 32 : 16;
        }
        // If the index is reported different, bit 16 is clear, so the masked value cannot be 146
        // and the first argument to shouldExecute is true.
        if (composer.shouldExecute((i & 147) != 146, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, i, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            RechargeOption option = (RechargeOption) options.get(index);
            composer.startReplaceGroup(-1500274089);
            // The handler is keyed only on the view model instance; it does not capture the index
            // or the option, so a changed index alone keeps the remembered handler.
            boolean changedInstance = composer.changedInstance(viewModel);
            Object rememberedValue = composer.rememberedValue();
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                TagOrderViewModel viewModel2 = viewModel;
                MutableState state = selectedState;
                MutableState count = quantityState;
                rememberedValue = new VehicleModelClickAction(state, count, 0, viewModel2);
                composer.updateRememberedValue(rememberedValue);
            }
            Function1 function1 = (Function1) rememberedValue;
            SubMenuItemComposables.SelectProductValue(option, function1, composer, 0, 0);
            DividerKt.Divider_oMI9zvI(null, AppTheme.INSTANCE.getColors(composer, 0).getDivider(), Dp.constructor_impl(2), 0.0f, composer, 384, 9);
            // This closes the group opened above; it must run before tracing ends so that group
            // nesting stays balanced.
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
