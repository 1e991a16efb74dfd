/*
 * Binds a text field's state, focus requester, label and three boolean switches so that one lazy
 * list item can render the field later. invoke casts the item scope, composer and boxed int flags,
 * then forwards them with the captured values to OTPRequestCodeKt.otpInputItem.
 */
package app.otp.view;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function3;

public final class FocusedTextFieldLambda implements Function3 {

    public final boolean enabled;

    public final FocusRequester focusRequester;

    public final boolean readOnly;

    public final boolean focused;

    public final MutableState textState;

    public final String label;

    /**
     * The constructor takes its arguments in a different order from the one invoke uses to pass
     * them on, and three of them are booleans, so a swap compiles without complaint.
     */
    public FocusedTextFieldLambda(MutableState textState, FocusRequester focusRequester, String label, boolean enabled, boolean readOnly, boolean focused) {
        this.enabled = enabled;
        this.focusRequester = focusRequester;
        this.readOnly = readOnly;
        this.focused = focused;
        this.textState = textState;
        this.label = label;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        LazyItemScope scope = (LazyItemScope) arg0;
        Composer composer = (Composer) arg1;
        int intValue = (Integer) arg2;
        return OTPRequestCodeKt.otpInputItem(enabled, focusRequester, readOnly, focused, textState, label, scope, composer, intValue);
    }
}
