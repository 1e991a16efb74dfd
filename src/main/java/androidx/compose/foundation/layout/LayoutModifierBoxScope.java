package androidx.compose.foundation.layout;

import androidx.compose.ui.Alignment;
import ui.LayoutModifier;

/** Compose's Box scope (BoxScopeInstance) for a {@link LayoutModifier}: a child aligned in its box. */
public final class LayoutModifierBoxScope {
    public static final LayoutModifierBoxScope INSTANCE = new LayoutModifierBoxScope();

    private LayoutModifierBoxScope() {
    }

    public LayoutModifier align(LayoutModifier modifier, Alignment alignment) {
        return new LayoutModifier(BoxScopeInstance.INSTANCE.align(modifier.modifier, alignment));
    }
}
