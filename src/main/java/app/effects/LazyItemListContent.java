/*
 * Carries one float and three untyped objects and replays them into one of four item composables.
 * Each branch casts the objects to the types its target needs, so the constructor arguments must
 * match the chosen kind or invoke throws ClassCastException. The float goes first to three of the
 * targets and fourth to the grid target; the scope, the Composer and the unboxed flags always come
 * last.
 */
package app.effects;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import app.coroutine.InsuranceQuoteFlowContentC;
import app.magazine.MagazineFeeds;

import br.com.dormerix.zonaazul.model.form.InsuranceQuote;

import composables.DialogComponents;

import db.TagOrderViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import dialog.ItemState;

/**
 * LazyItemListContent - Multi-purpose Function3<scope, Composer, Int, Unit> factory.
 *
 * Captures a float value and three objects and delegates to a composable based on
 * the 'kind' discriminator:
 *
 * kind=0: FormRegisterKt.optionListItem
 * kind=1: DialogComponents.selectableItem
 * kind=2: InsuranceQuoteFlowContentC.quoteItem
 * other: MagazineFeeds.gridItem (invoked with a LazyGridItemScope)
 */
public final class LazyItemListContent implements Function3 {
    public final int kind;
    public final float spacing;
    public final Object first;
    public final Object second;
    public final Object state;

    /**
     * This is the general constructor; kind is its last argument, and any value from 3 upward
     * reaches the grid branch.
     */
    public LazyItemListContent(float spacing, Object first, Object second, Object state, int kind) {
        this.kind = kind;
        this.spacing = spacing;
        this.first = first;
        this.second = second;
        this.state = state;
    }

    /**
     * The grid constructor has its own argument order (list, handler, string, then the float) and
     * fixes kind at 3.
     */
    public LazyItemListContent(List list, Function1 function1, String str, float f) {
        this.kind = 3;
        this.first = list;
        this.second = function1;
        this.state = str;
        this.spacing = f;
    }

    @Override
    public final Object invoke(Object items, Object composer, Object changedFlags) {
        // Each branch unboxes the incoming flags with intValue, so null flags throw a
        // NullPointerException.
        switch (this.kind) {
            case 0:
                return FormRegisterKt.optionListItem(this.spacing, (List) this.first, (TagOrderViewModel) this.second, (State) this.state, (LazyItemScope) items, (Composer) composer, ((Integer) changedFlags).intValue());
            case 1:
                return DialogComponents.selectableItem(this.spacing, (Function1) this.first, (ItemState) this.second, (State) this.state, (LazyItemScope) items, (Composer) composer, ((Integer) changedFlags).intValue());
            case 2:
                return InsuranceQuoteFlowContentC.quoteItem(this.spacing, (InsuranceQuote) this.first, (Modifier) this.second, (Function0) this.state, (LazyItemScope) items, (Composer) composer, ((Integer) changedFlags).intValue());
            default:
                // The scope is cast to LazyGridItemScope here, so this branch only works inside a
                // lazy grid, not a lazy list.
                return MagazineFeeds.gridItem((List) this.first, (Function1) this.second, (String) this.state, this.spacing, (LazyGridItemScope) items, (Composer) composer, ((Integer) changedFlags).intValue());
        }
    }
}
