package app.effects;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import br.com.dormerix.zonaazul.model.UserAddress;

import db.TagOrderViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Selection callback for a list entry.
 * Stores the entry's index as the selected one, then either passes the chosen address
 * to the view model (kind 0) or notifies an optional index listener.
 */
public final class AddressSelectCallback implements Function1 {
    /**
     * Kind 0 requires state to be a MutableIntState and callback a TagOrderViewModel. Other kinds
     * take any MutableState and a Function1 or null.
     */
    public final int kind;
    public final MutableState state;
    public final int index;
    public final Object callback;

    public AddressSelectCallback(MutableState mutableState, int i, Object obj, int i2) {
        this.kind = i2;
        this.state = mutableState;
        this.index = i;
        this.callback = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The index is stored before the address is handed on, so the selection is already
                // updated when setAddress runs.
                UserAddress it = (UserAddress) obj;
                ((MutableIntState) this.state).setValue(this.index);
                ((TagOrderViewModel) this.callback).setAddress(it, false);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Integer.valueOf(this.index));
                Function1 function1 = (Function1) this.callback;
                // A null listener is allowed; then only the stored selection changes.
                if (function1 != null) {
                    function1.invoke(Integer.valueOf(this.index));
                }
                return Unit.INSTANCE;
        }
    }
}
