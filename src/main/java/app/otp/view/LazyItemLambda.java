/*
 * Defers rendering of one sign-up or login form field inside a lazy list. All kinds share the same
 * captured values: spacing, item list, coroutine scope, list state, view model, offset and a state
 * holder. invoke casts its three arguments to LazyItemScope, Composer and int, then appends them
 * after the captured values when it calls the AccountUserView field method that kind picks. Kind 0
 * gives register email, 1 register name, 2 edit name, 3 edit email, 4 edit phone, and any other
 * value login user. Every field method receives the captured values in the same order.
 */
package app.otp.view;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import app.phone.SignUpViewModel;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class LazyItemLambda implements Function3 {

    // Selects which form field invoke() renders.
    public final int kind;

    /**
     * Passed first to every field method; because the field is final, a different spacing needs a
     * new instance.
     */
    public final float spacing;

    public final List items;

    public final CoroutineScope coroutineScope;

    /**
     * Forwarded with coroutineScope to the chosen field method; this class only passes both along.
     */
    public final LazyListState listState;

    public final SignUpViewModel form;

    /**
     * A float passed sixth, between form and scrollState; spacing is also a float, so the two can
     * be swapped without a compile error.
     */
    public final float offset;

    public final State scrollState;

    public LazyItemLambda(float spacing, List items, CoroutineScope coroutineScope, LazyListState listState, SignUpViewModel form, float offset, State scrollState, int kind) {
        this.kind = kind;
        this.spacing = spacing;
        this.items = items;
        this.coroutineScope = coroutineScope;
        this.listState = listState;
        this.form = form;
        this.offset = offset;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        // Values above 4, and negative values, all fall through to the login user field; no kind
        // throws here.
        switch (kind) {
            case 0:
                LazyItemScope scope = (LazyItemScope) arg0;
                Composer composer = (Composer) arg1;
                // Unboxing the third argument throws NullPointerException if the caller passes
                // null; the same holds in every branch.
                int intValue = (Integer) arg2;
                return AccountUserView.formRegisterEmailField(spacing, items, coroutineScope, listState, form, offset, scrollState, scope, composer, intValue);
            case 1:
                LazyItemScope scope2 = (LazyItemScope) arg0;
                Composer composer2 = (Composer) arg1;
                int intValue2 = (Integer) arg2;
                return AccountUserView.formRegisterNameField(spacing, items, coroutineScope, listState, form, offset, scrollState, scope2, composer2, intValue2);
            case 2:
                LazyItemScope scope3 = (LazyItemScope) arg0;
                Composer composer3 = (Composer) arg1;
                int intValue3 = (Integer) arg2;
                return AccountUserView.formEditNameField(spacing, items, coroutineScope, listState, form, offset, scrollState, scope3, composer3, intValue3);
            case 3:
                LazyItemScope scope4 = (LazyItemScope) arg0;
                Composer composer4 = (Composer) arg1;
                int intValue4 = (Integer) arg2;
                return AccountUserView.formEditEmailField(spacing, items, coroutineScope, listState, form, offset, scrollState, scope4, composer4, intValue4);
            case 4:
                LazyItemScope scope5 = (LazyItemScope) arg0;
                Composer composer5 = (Composer) arg1;
                int intValue5 = (Integer) arg2;
                return AccountUserView.formEditPhoneField(spacing, items, coroutineScope, listState, form, offset, scrollState, scope5, composer5, intValue5);
            default:
                LazyItemScope scope6 = (LazyItemScope) arg0;
                Composer composer6 = (Composer) arg1;
                int intValue6 = (Integer) arg2;
                return AccountUserView.formLoginUserField(spacing, items, coroutineScope, listState, form, offset, scrollState, scope6, composer6, intValue6);
        }
    }
}
