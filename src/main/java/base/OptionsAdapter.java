package base;

import android.content.Context;
import android.view.View;

import java.util.function.BiConsumer;

import adapters.ActivationBalanceAdapter;
import br.com.jalravo.R;

/**
 * The option lists of the older vehicle detail form (its years, versions and states): each row is bound under the
 * variable given, and a tap hands the row's view and item to onItemSelected.
 */
public class OptionsAdapter extends ActivationBalanceAdapter {
    public final Object owner;
    public final int kind;
    public BiConsumer<View, Object> onItemSelected;

    public OptionsAdapter(Context context, Object owner, int layoutId, int variableId, int[] viewIds, int kind) {
        super(context, layoutId, variableId, viewIds);
        this.owner = owner;
        this.kind = kind;
        formInputListener = (view, item, position) -> {
            if (onItemSelected != null) onItemSelected.accept(view, item);
        };
    }

    /** The state (UF) rows: item_states, each bound under variable 212. */
    public OptionsAdapter(Context context, Object owner) {
        this(context, owner, R.layout.item_states, 212, null, 2);
    }
}
