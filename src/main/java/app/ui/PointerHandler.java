/*
 * Supplies two shared pointer-input handlers, built once with codes 0 and 1. Each one runs a
 * CheckoutCoroutine block, made with the code as its second argument, inside
 * awaitPointerEventScope. It follows the coroutine convention of returning the suspended marker
 * while work is pending and Unit once it completes.
 */
package app.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PointerHandler implements PointerInputEventHandler {
    public static final PointerHandler tapHandler;
    public static final PointerHandler longPressHandler;
    /**
     * The only state an instance holds. Both static instances can therefore be shared freely.
     */
    public final int type;

    static {
        PointerHandler pointerHandler = new PointerHandler(0);
        tapHandler = pointerHandler;
        // Any other code passed to the public constructor behaves like 1, since invoke checks only
        // for 0.
        longPressHandler = new PointerHandler(1);
    }

    public PointerHandler(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        switch (this.type) {
            case 0: {
                // A fresh block is created on every invoke, so no pointer state carries over
                // between calls.
                Object result = pointerInputScope.awaitPointerEventScope(new CheckoutCoroutine(2, 0, (Continuation) null), continuation);
                // COROUTINE_SUSPENDED must be passed back unchanged so the caller suspends. Any
                // other result means the block finished, and Unit is returned instead.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return result;
            }
            default: {
                Object result = pointerInputScope.awaitPointerEventScope(new CheckoutCoroutine(2, 1, (Continuation) null), continuation);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return result;
            }
        }
    }
}
