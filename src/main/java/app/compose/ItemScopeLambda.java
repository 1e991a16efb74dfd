/*
 * Adapts a captured Function1 into the three-argument content lambda to which Compose hands a
 * scope, a Composer and boxed int flags. The variant selects which of five item builders receives
 * the callback along with those three values. The builder's own return value is returned
 * unchanged, so this class adds no result of its own.
 */
package app.compose;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import app.effects.FormRegisterKt;
import app.effects.ItemCardContent;
import app.effects.PortabilityTagScreens;
import confirmation.BookingConfirmationScreenKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** Item content callback that passes the captured callback to the composable chosen by {@code variant}. */
public final class ItemScopeLambda
implements Function3 {
    /**
     * Shared by every variant; it is stored once at construction and passed unchanged on each
     * invocation.
     */
    public final Function1 callback;
    public final int variant;

    public ItemScopeLambda(Function1 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        // Any variant outside 0 to 3, such as 4 or -1, takes the default branch to
        // BookingConfirmationScreenKt.callbackItem.
        switch (this.variant) {
            default: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                // Unboxing makes a null flags argument throw NullPointerException before any
                // builder is called.
                int flags = (Integer)flagsArg;
                Function1 callback = this.callback;
                return BookingConfirmationScreenKt.callbackItem(callback, lazyItemScope, composer, flags);
            }
            case 3: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                Function1 callback = this.callback;
                return ItemCardContent.callbackItem(callback, lazyItemScope, composer, flags);
            }
            case 2: {
                // Only this variant expects an AnimatedVisibilityScope. Installing variant 2 in a
                // lazy list, or another variant in an animated-visibility block, fails with
                // ClassCastException at the first invocation.
                AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                Function1 callback = this.callback;
                return PortabilityTagScreens.animatedCallbackContent(callback, animatedVisibilityScope, composer, flags);
            }
            case 1: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                Function1 callback = this.callback;
                return FormRegisterKt.callbackItem(callback, lazyItemScope, composer, flags);
            }
            case 0: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                Function1 callback = this.callback;
                return FuelScreens.callbackItem(callback, lazyItemScope, composer, flags);
            }
        }
    }
}
