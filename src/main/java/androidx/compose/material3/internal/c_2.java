/*
 * Packs four one-argument lambda bodies into one Function1 class. The constructor stores a case
 * number and two captured objects. Each invoke call casts those captures and passes them, with its
 * own argument last, to the static method that the number picks.
 */
package androidx.compose.material3.internal;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.material3.TooltipState;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;

public final class c_2 implements Function1 {
    /**
     * Fixed at construction. Values 0, 1 and 2 each have their own branch, and every other value,
     * negatives included, falls to the default branch.
     */
    public final int a;
    public final Object b;
    public final Object c;

    public c_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // a selects which captured lambda body runs
        switch (this.a) {
            case 0:
                return AccessibilityServiceStateProvider_androidKt.e((Listener) this.b, (AccessibilityManager) this.c, (androidx.lifecycle.s_2) obj);
            case 1:
                return BasicTooltipKt.e((CoroutineScope) this.b, (TooltipState) this.c, (FocusState) obj);
            case 2:
                return TextFieldImplKt.c((Outline) this.b, (ColorProducer) this.c, (DrawScope) obj);
            default:
                // If b and c are not a Shape and a ColorProducer here, the casts throw
                // ClassCastException before any call is made.
                return TextFieldImplKt.h((Shape) this.b, (ColorProducer) this.c, (CacheDrawScope) obj);
        }
    }
}
