/*
 * Binding with no views or variables of its own: executeBindings just clears the flags, and
 * setVariable returns true for any id without storing anything.
 */
package app.databinding;

import android.view.View;

public final class SimpleBinding extends SimpleBaseBinding {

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
            // Raising bit 1 and requesting a rebind keeps hasPendingBindings true until that empty
            // pass clears it.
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

    public SimpleBinding(Object component, View view, int localFieldCount) {
        super(component, view, localFieldCount);
    }
}
