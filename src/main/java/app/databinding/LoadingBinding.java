/*
 * Binding for a loading layout with no bound data: executeBindings only clears the pending flag,
 * and setVariable reports success for every id while storing nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

public final class LoadingBinding extends TextBaseBinding {
    // views
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Maps two layout ids to integer values at class load.
        viewIds.put(R.id.loading_circle, 1);
        viewIds.put(R.id.hang_in_there, 2);
    }

    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 only marks a pass as pending; that pass draws nothing, but it lets
            // hasPendingBindings return to false.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public LoadingBinding(DataBindingComponent component, View root, TextView hangInThere) {
        super(component, root, hangInThere);
    }
}
