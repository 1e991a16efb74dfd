/*
 * Renders a form field that needs only spacing, the item list, the view model and one state
 * holder. Kind 0 renders AccountUserView.formRegisterPhoneField, and every other kind renders
 * formLoginPasswordField. invoke casts the lazy item scope, composer and int flags, then appends
 * them after the captured values.
 */
package app.otp.view;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import app.phone.SignUpViewModel;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class LazyItemListLambda implements Function3 {

    // Selects which form field invoke() renders.
    public final int kind;

    public final float spacing;

    public final List items;

    public final SignUpViewModel form;

    /**
     * Held as a raw State and passed fourth, unchanged, to either field method.
     */
    public final State state;

    public LazyItemListLambda(float spacing, List items, SignUpViewModel form, State state, int kind) {
        this.kind = kind;
        this.spacing = spacing;
        this.items = items;
        this.form = form;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        switch (kind) {
            case 0:
                LazyItemScope scope = (LazyItemScope) arg0;
                Composer composer = (Composer) arg1;
                int intValue = (Integer) arg2;
                return AccountUserView.formRegisterPhoneField(spacing, items, form, state, scope, composer, intValue);
            // Any kind other than 0, such as 1 or 5, ends up here.
            default:
                LazyItemScope scope2 = (LazyItemScope) arg0;
                Composer composer2 = (Composer) arg1;
                int intValue2 = (Integer) arg2;
                return AccountUserView.formLoginPasswordField(spacing, items, form, state, scope2, composer2, intValue2);
        }
    }
}
