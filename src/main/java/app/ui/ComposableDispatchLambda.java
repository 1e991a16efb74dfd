/*
 * Holds the arguments of one of nine composable calls so the call can be replayed later with a new
 * Composer, with all nine kept in one Function2 class keyed by an integer variant. Each
 * constructor fixes the variant and spreads its parameters over the shared slots; invoke switches
 * on the variant, casts the slots back and calls the target. Variants 0 and 6 call app
 * composables, set bit 0 of the change mask and return Unit. Every other variant passes the raw
 * masks and the int from the second argument to a library function and returns that function's
 * result.
 */
package app.ui;

import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material.ListItemKt;
import androidx.compose.material.ScaffoldKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import br.com.dormerix.zonaazul.model.ThemeColor;

import helpcenter.ArticleSearchComposables;

import io.intercom.android.sdk.m5.conversation.states.GroupingPosition;
import io.intercom.android.sdk.m5.conversation.ui.components.row.FinAnswerRowKt;
import io.intercom.android.sdk.models.Part;
import io.intercom.android.sdk.views.compose.AttributeCollectorCardKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// The value slots are shared by all variants; their contents depend on type
// ($modifier holds the Scaffold top bar in variant 3).
public final class ComposableDispatchLambda implements Function2 {
    /**
     * Set only by the constructors: 0 CardAlertKt info card, 1 ContextMenuAreaKt, 2 ListItemKt, 3
     * ScaffoldKt, 4 SliderKt, 5 PullToRefreshKt, 6 ArticleSearchComposables input, 7
     * FinAnswerRowKt, 8 AttributeCollectorCardKt through the default branch.
     */
    public final int type;
    /**
     * Generic slots whose argument differs per variant, so check the matching constructor before
     * changing any cast in invoke.
     */
    public final Object $first;
    public final Object $second;
    public final Object $third;
    public final Object $modifier;
    /**
     * Holds the one boolean argument that every constructor takes.
     */
    public final boolean $flag;
    public final Object $fourth;
    public final Object $fifth;
    /**
     * Compose change and default masks; in variant 3, $$changed holds the position argument and no
     * separate change mask is captured.
     */
    public final int $$changed;
    public final int $$default;

    /**
     * Variant 1: the slots are filled in the same order ContextMenuAreaKt takes them, so invoke
     * passes them straight through.
     */
    public ComposableDispatchLambda(ContextMenuState state, Function0 onDismiss, Function1 builder, Modifier modifier, boolean enabled, Function0 onOpen, Function2 content, int changed, int defaults) {
        this.type = 1;
        this.$first = state;
        this.$second = onDismiss;
        this.$third = builder;
        this.$modifier = modifier;
        this.$flag = enabled;
        this.$fourth = onOpen;
        this.$fifth = content;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch passes the slots in the order its constructor received them, so slot names
        // are not argument positions; for example, variant 6 passes $fourth and $fifth before
        // $second.
        switch (type) {
            case 0:
                // Variants 0 and 6 ignore the second argument and set bit 0 of the captured change
                // mask through updateChangedFlags before the call.
                CardAlertKt.CardStatusAlertForInfoCard((Modifier) this.$modifier, (String) this.$first, (String) this.$second, (String) this.$third, (ThemeColor) this.$fourth, (ThemeColor) this.$fifth, this.$flag, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            case 1:
                return ContextMenuAreaKt.e((ContextMenuState) this.$first, (Function0) this.$second, (Function1) this.$third, (Modifier) this.$modifier, this.$flag, (Function0) this.$fourth, (Function2) this.$fifth, this.$$changed, this.$$default, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ListItemKt.c((Modifier) this.$modifier, (Function2) this.$first, (Function2) this.$second, this.$flag, (Function2) this.$third, (Function2) this.$fourth, (Function2) this.$fifth, this.$$changed, this.$$default, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                // The boolean and the position int go ahead of the slots, as in this variant's
                // constructor.
                return ScaffoldKt.h(this.$flag, this.$$changed, (Function2) this.$modifier, (Function3) this.$first, (Function2) this.$second, (Function2) this.$third, (WindowInsets) this.$fourth, (Function2) this.$fifth, this.$$default, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return SliderKt.c((SliderState) this.$first, (Modifier) this.$modifier, this.$flag, (SliderColors) this.$second, (MutableInteractionSource) this.$third, (Function3) this.$fourth, (Function3) this.$fifth, this.$$changed, this.$$default, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return PullToRefreshKt.a(this.$flag, (Function0) this.$first, (Modifier) this.$modifier, (PullToRefreshState) this.$second, (Alignment) this.$third, (Function3) this.$fourth, (Function3) this.$fifth, this.$$changed, this.$$default, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                ArticleSearchComposables.SearchArticleInput((Modifier) this.$modifier, (String) this.$first, (Function1) this.$fourth, (Function1) this.$fifth, (String) this.$second, this.$flag, (String) this.$third, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            case 7:
                return FinAnswerRowKt.f((Part) this.$second, (GroupingPosition) this.$third, (Modifier) this.$modifier, (String) this.$first, (Function1) this.$fourth, this.$flag, (Function0) this.$fifth, this.$$changed, this.$$default, (Composer) obj, ((Integer) obj2).intValue());
            // Only variant 8 reaches this branch, because no constructor sets any type other than
            // 0 to 8.
            default:
                return AttributeCollectorCardKt.c((Modifier) this.$modifier, (List) this.$second, (List) this.$third, (List) this.$fourth, (String) this.$first, this.$flag, (Function1) this.$fifth, this.$$changed, this.$$default, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Variant 4: the modifier has its own slot, so the colors and the interaction source move to
     * $second and $third, and the two Function3 values fill $fourth and $fifth.
     */
    public ComposableDispatchLambda(SliderState state, Modifier modifier, boolean enabled, SliderColors colors, MutableInteractionSource interactionSource, Function3 thumb, Function3 track, int changed, int defaults) {
        this.type = 4;
        this.$first = state;
        this.$modifier = modifier;
        this.$flag = enabled;
        this.$second = colors;
        this.$third = interactionSource;
        this.$fourth = thumb;
        this.$fifth = track;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * Variant 0: the two ThemeColor values land in $fourth and $fifth, and addPrefixEnabled is the
     * flag passed just before the masks.
     */
    public ComposableDispatchLambda(Modifier modifier, String title, String subtitle, String hint, ThemeColor accentColor, ThemeColor color, boolean addPrefixEnabled, int changed, int defaults) {
        this.type = 0;
        this.$modifier = modifier;
        this.$first = title;
        this.$second = subtitle;
        this.$third = hint;
        this.$fourth = accentColor;
        this.$fifth = color;
        this.$flag = addPrefixEnabled;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * Variant 6: the two callbacks take $fourth and $fifth, which leaves the placeholder and hint
     * strings in $second and $third.
     */
    public ComposableDispatchLambda(Modifier modifier, String text, Function1 onTextChange, Function1 onSearch, String placeholder, boolean enabled, String hint, int changed, int defaults) {
        this.type = 6;
        this.$modifier = modifier;
        this.$first = text;
        this.$fourth = onTextChange;
        this.$fifth = onSearch;
        this.$second = placeholder;
        this.$flag = enabled;
        this.$third = hint;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * Variant 8: the three lists fill $second to $fourth and the id string goes to $first; invoke
     * reaches it through its default branch.
     */
    public ComposableDispatchLambda(Modifier modifier, List items, List selected, List errors, String id, boolean enabled, Function1 onChange, int changed, int defaults) {
        this.type = 8;
        this.$modifier = modifier;
        this.$second = items;
        this.$third = selected;
        this.$fourth = errors;
        this.$first = id;
        this.$flag = enabled;
        this.$fifth = onChange;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * Variant 2: five Function2 slots plus the single-line flag; $fifth holds the main text
     * content.
     */
    public ComposableDispatchLambda(Modifier modifier, Function2 icon, Function2 secondaryText, boolean singleLineSecondaryText, Function2 overlineText, Function2 trailing, Function2 text, int changed, int defaults) {
        this.type = 2;
        this.$modifier = modifier;
        this.$first = icon;
        this.$second = secondaryText;
        this.$flag = singleLineSecondaryText;
        this.$third = overlineText;
        this.$fourth = trailing;
        this.$fifth = text;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * Variant 7: the Part and GroupingPosition go to $second and $third, and the text string goes
     * to $first.
     */
    public ComposableDispatchLambda(Part part, GroupingPosition position, Modifier modifier, String text, Function1 onAction, boolean enabled, Function0 onClick, int changed, int defaults) {
        this.type = 7;
        this.$second = part;
        this.$third = position;
        this.$modifier = modifier;
        this.$first = text;
        this.$fourth = onAction;
        this.$flag = enabled;
        this.$fifth = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * Variant 3 takes no change mask; the position int fills $$changed instead, and invoke passes
     * it as the second argument of ScaffoldKt.h.
     */
    public ComposableDispatchLambda(boolean docked, int position, Function2 topBar, Function3 content, Function2 bottomBar, Function2 actionButton, WindowInsets contentWindowInsets, Function2 snackbarHost, int defaults) {
        this.type = 3;
        this.$flag = docked;
        this.$$changed = position;
        this.$modifier = topBar;
        this.$first = content;
        this.$second = bottomBar;
        this.$third = actionButton;
        this.$fourth = contentWindowInsets;
        this.$fifth = snackbarHost;
        this.$$default = defaults;
    }

    /**
     * Variant 5: refreshing is the flag, and invoke passes it first, ahead of onRefresh from
     * $first.
     */
    public ComposableDispatchLambda(boolean refreshing, Function0 onRefresh, Modifier modifier, PullToRefreshState state, Alignment contentAlignment, Function3 indicator, Function3 content, int changed, int defaults) {
        this.type = 5;
        this.$flag = refreshing;
        this.$first = onRefresh;
        this.$modifier = modifier;
        this.$second = state;
        this.$third = contentAlignment;
        this.$fourth = indicator;
        this.$fifth = content;
        this.$$changed = changed;
        this.$$default = defaults;
    }
}
