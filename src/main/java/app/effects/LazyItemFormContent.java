package app.effects;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusRequester;

import app.otp.view.AccountUserView;
import app.phone.SignUpViewModel;

import java.text.SimpleDateFormat;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * LazyItemFormContent - Three-variant Function3<LazyItemScope, Composer, Int, Unit> factory.
 *
 * Delegates to a composable based on the 'kind' discriminator:
 *
 * kind=0: PortabilityTagScreens.focusedInputItem
 *   - Uses a FocusRequester, a Function1 callback and two MutableState values
 *
 * kind=1: AccountUserView.datedListItem
 *   - Uses a list, a SimpleDateFormat, a SignUpViewModel and a State
 *
 * other: AccountUserView.signUpListItem
 *   - Uses a list, a SignUpViewModel, a State and a MutableState
 */
public final class LazyItemFormContent implements Function3 {
    /**
     * The meaning of first, second and third depends on kind. Kind 0 holds FocusRequester,
     * Function1 and MutableState. Kind 1 holds List, SimpleDateFormat and SignUpViewModel. Other
     * kinds hold List, SignUpViewModel and MutableState.
     */
    public final int kind;
    public final float padding;
    public final Object first;
    public final Object second;
    public final Object third;
    public final State state;

    /**
     * Always kind 2. The MutableState is stored in third, although it is the last argument, after
     * state.
     */
    public LazyItemFormContent(float padding, List items, SignUpViewModel signUpViewModel, State state, MutableState mutableState) {
        this.kind = 2;
        this.padding = padding;
        this.first = items;
        this.second = signUpViewModel;
        this.state = state;
        this.third = mutableState;
    }

    /**
     * The caller picks kind, and the objects must match the types that kind expects.
     */
    public LazyItemFormContent(float padding, int kind, State state, Object first, Object second, Object third) {
        this.kind = kind;
        this.padding = padding;
        this.first = first;
        this.second = second;
        this.third = third;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changedFlags) {
        LazyItemScope lazyItemScope = (LazyItemScope) scope;
        switch (this.kind) {
            case 0:
                // Kind 0 casts state to MutableState, so that instance needs a mutable one even
                // though the field is typed State.
                return PortabilityTagScreens.focusedInputItem(this.padding, (FocusRequester) this.first, (Function1) this.second, (MutableState) this.third, (MutableState) this.state, lazyItemScope, (Composer) composer, ((Integer) changedFlags).intValue());
            case 1:
                return AccountUserView.datedListItem(this.padding, (List) this.first, (SimpleDateFormat) this.second, (SignUpViewModel) this.third, this.state, lazyItemScope, (Composer) composer, ((Integer) changedFlags).intValue());
            default:
                return AccountUserView.signUpListItem(this.padding, (List) this.first, (SignUpViewModel) this.second, this.state, (MutableState) this.third, lazyItemScope, (Composer) composer, ((Integer) changedFlags).intValue());
        }
    }
}
