package androidx.compose.foundation.layout;

import androidx.compose.ui.Alignment;
import ui.LayoutModifier;

/** Compose's Box scope: a child aligned in its box. */
public final class b_2 {
    public static final b_2 a = new b_2();

    private b_2() {
    }

    public LayoutModifier a(LayoutModifier modifier, Alignment alignment) {
        return new LayoutModifier(BoxScopeInstance.INSTANCE.align(modifier.modifier, alignment));
    }
}
