/*
 * Turns a mutable Compose state and a callback into a no-argument click action whose behaviour
 * depends on an integer mode. Several modes flip a Boolean state and then pass its new value to
 * the callback. Others read the state and pass it on unchanged, and one converts it to text first.
 * Where the state is written, it is read again after the write, so the callback sees the updated
 * value.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import io.intercom.android.sdk.survey.ui.questiontype.choice.SingleChoiceQuestionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickActionHandler implements Function0 {
    // Selects which click behaviour invoke() runs.
    public final int mode;
    /**
     * Read by invoke() and written by the toggling modes, which expect it to hold a non-null
     * Boolean.
     */
    public final MutableState state;
    /**
     * Modes 0 to 5 and 7 to 9 check it for null before calling it; mode 6 and the default branch
     * hand it on without a check.
     */
    public final Function1 callback;

    public ClickActionHandler(MutableState state, Function1 callback, int mode) {
        this.mode = mode;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // The null check comes before the toggle, so with no callback this mode leaves the
                // state untouched. Modes 1, 5 and 9 flip the state whether or not a callback is
                // present.
                if (this.callback != null) {
                    invokeToggleAndNotify();
                }
                return Unit.INSTANCE;
            case 1:
                invokeToggleAndNotifyEmail();
                return Unit.INSTANCE;
            case 2:
            case 4:
            case 10:
                Function1 callback = this.callback;
                if (callback != null) {
                    Object value = state.getValue();
                    callback.invoke(value);
                }
                return Unit.INSTANCE;
            case 3:
                invokeCallbackWithText();
                return Unit.INSTANCE;
            case 5:
                invokeToggleAndNotifyState();
                return Unit.INSTANCE;
            case 6:
                // Mode 6 passes both fields to SingleChoiceQuestionKt.a and returns its result
                // instead of Unit.
                return SingleChoiceQuestionKt.a(this.state, this.callback);
            case 7:
                invokeCallbackIfPresent();
                return Unit.INSTANCE;
            case 8:
                if (this.callback != null) {
                    this.callback.invoke(state.getValue());
                }
                return Unit.INSTANCE;
            case 9:
                invokeToggleAndInvokeCallback();
                return Unit.INSTANCE;
            // Any mode without its own case, 11 for example, casts the state to String and invokes
            // the callback without checking it for null, so this path needs a callback.
            default:
                String value = (String) state.getValue();
                this.callback.invoke(value);
                return Unit.INSTANCE;
        }
    }

    private void invokeToggleAndNotify() {
        MutableState mutableState = state;
        mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
        this.callback.invoke(mutableState.getValue());
    }

    /**
     * Flips the Boolean first and then reads it back, so the callback receives the new value; the
     * value is cast to Boolean before it reaches the callback.
     */
    private void invokeToggleAndNotifyEmail() {
        MutableState mutableState = state;
        mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
        Function1 function1 = callback;
        if (function1 != null) {
            Object value = mutableState.getValue();
            ((Boolean) value).getClass();
            function1.invoke(value);
        }
    }

    private void invokeCallbackWithText() {
        Function1 callback = this.callback;
        if (callback != null) {
            callback.invoke((String) state.getValue());
        }
    }

    private void invokeToggleAndNotifyState() {
        MutableState mutableState = state;
        mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
        Function1 function1 = callback;
        if (function1 != null) {
            Object value = mutableState.getValue();
            function1.invoke(value);
        }
    }

    /**
     * Turns an Integer state into decimal text before passing it on, so 42 becomes "42", and a
     * null state becomes a null argument.
     */
    private void invokeCallbackIfPresent() {
        Function1 callback = this.callback;
        if (callback != null) {
            Object value = state.getValue();
            Integer val = (Integer) value;
            callback.invoke(val != null ? String.valueOf(val.intValue()) : null);
        }
    }

    private void invokeToggleAndInvokeCallback() {
        MutableState mutableState = state;
        mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
        Function1 function1 = callback;
        if (function1 != null) {
            Object value = mutableState.getValue();
            function1.invoke(value);
        }
    }

    /**
     * Wires the same fields as the first constructor, with the state and callback arguments in the
     * other order.
     */
    public ClickActionHandler(Function1 callback, MutableState state, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.state = state;
    }
}
