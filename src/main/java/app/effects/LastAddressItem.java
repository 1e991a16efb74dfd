/*
 * Supplies the row content for an indexed lazy list of past delivery addresses. Invoke works out
 * whether the scope or index changed, skips the row when neither did and no recomposition is
 * forced, and otherwise draws the entry with a remembered selection callback. The selected-index
 * state is read during composition and shared by every row, so a new selection recomposes the rows
 * that read it.
 */
package app.effects;

import app.ui.RadioItemComponents;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import br.com.dormerix.zonaazul.model.LastAddressesDelivered;
import br.com.dormerix.zonaazul.model.UserAddress;

import db.TagOrderViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Lazy list item content for one previously delivered address.
 *
 * Renders the address at the given index with RadioItemComponents.SelectLastAddress,
 * marked as selected when its index equals selectedIndex. Selecting it stores the index
 * and passes the address to viewModel.setAddress. A 15.dp spacer follows each item.
 */
public final class LastAddressItem implements Function4 {
    public final List addresses;
    public final MutableIntState selectedIndex;
    public final TagOrderViewModel viewModel;

    public LastAddressItem(final List addresses, final MutableIntState selectedIndex, final TagOrderViewModel viewModel) {
        this.addresses = addresses;
        this.selectedIndex = selectedIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        // This is the boxed entry point the lazy list calls; it unboxes the index and flags
        // through Number and delegates to the typed overload.
        invoke((LazyItemScope) o, ((Number) o1).intValue(), (Composer) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(final LazyItemScope items, final int index, Composer composer, int changed) {
        int i;
        // Bits 6 track the scope and bits 48 track the index; each pair is filled in only when the
        // caller left it unset, with 4 or 32 meaning different and 2 or 16 meaning same.
        if ((changed & 6) == 0) {
            i = changed | (composer.changed(items) ? 4 : 2);
        } else {
            i = changed;
        }
        if ((changed & 48) == 0) {
            i |= composer.changed(index) ? 32 : 16;
        }
        // When the index is reported different, bit 16 is clear, so the masked value cannot equal
        // 146 and the first argument to shouldExecute is true; otherwise the masked bits and the
        // force bit i & 1 decide.
        if (composer.shouldExecute((i & 147) != 146, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, i, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            LastAddressesDelivered lastAddressesDelivered = (LastAddressesDelivered) addresses.get(index);
            composer.startReplaceGroup(660566490);
            UserAddress address = lastAddressesDelivered.getAddress();
            boolean b = ((Number) selectedIndex.getValue()).intValue() == index;
            // Whether the index parameter changed since the last composition
            boolean indexChanged = (((i & 112) ^ 48) > 32 && composer.changed(index)) || (i & 48) == 32;
            // Worked case for the flag above: if i & 112 is 16, then 16 ^ 48 is 32, which is not
            // above 32, so the index counts as unchanged; if it is 0, the result 48 makes the
            // composer check; if it is 32, the second clause returns true.
            boolean z = composer.changedInstance(viewModel) | indexChanged;
            Object it = composer.rememberedValue();
            // The callback is rebuilt when the view model instance or the index changed, or when
            // the slot is empty on first composition; otherwise the same object is reused.
            if (z || it == Composer.Companion.getEmpty()) {
                it = new AddressSelectCallback(selectedIndex, index, viewModel, 0);
                composer.updateRememberedValue(it);
            }
            Function1 function1 = (Function1) it;
            RadioItemComponents.SelectLastAddress(address, b, function1, composer, 0, 0);
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, Dp.constructor_impl(15)), composer, 6);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
