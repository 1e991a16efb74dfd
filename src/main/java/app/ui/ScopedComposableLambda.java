/*
 * Three-argument composable lambda that renders a labelled action item inside a layout scope
 * handed in by the caller. Kind 0 expects a RowScope and calls the toolbar action item, and any
 * other kind expects a LazyItemScope for the insurance list item. Both targets take the action
 * first and the label second.
 */
package app.ui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import app.compose2.InsuranceComponents;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ScopedComposableLambda implements Function3 {
    public final int kind;
    public final Function0 action;
    public final String label;

    /**
     * The constructor takes (kind, label, action), but invoke passes action before label.
     */
    public ScopedComposableLambda(int kind, String label, Function0 action) {
        this.kind = kind;
        this.action = action;
        this.label = label;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scopeObj, Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                // The scope cast depends on kind, so passing a LazyItemScope with kind 0 throws
                // ClassCastException.
                return ToolBarKt.toolBarActionItem(this.action, this.label, (RowScope) scopeObj, (Composer) composerObj, ((Integer) changedObj).intValue());
            default:
                return InsuranceComponents.insuranceListItem(this.action, this.label, (LazyItemScope) scopeObj, (Composer) composerObj, ((Integer) changedObj).intValue());
        }
    }
}
