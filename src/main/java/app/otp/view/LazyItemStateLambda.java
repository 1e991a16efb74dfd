/*
 * Defers the body of one lazy list item that needs list state, a coroutine scope, two float sizes
 * and two state holders. Kind 0 renders AccountUserView.formRegisterDocumentField, kind 1 renders
 * formPasswordNewField, and any other kind renders ColumnSectionComposables.contactListItem. The
 * owner field is typed i1. invoke casts it to SignUpViewModel for kinds 0 and 1 and to
 * ContactSender otherwise, so the object stored must match kind or invoke throws
 * ClassCastException.
 */
package app.otp.view;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.i1;

import app.phone.ContactSender;
import app.phone.SignUpViewModel;

import kotlinx.coroutines.CoroutineScope;

import forgotpassword.ColumnSectionComposables;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class LazyItemStateLambda implements Function3 {

    // Selects which item body invoke() renders; also decides the type of owner.
    public final int kind;

    public final float spacing;

    public final float itemHeight;

    public final List items;

    public final CoroutineScope callback;

    public final LazyListState listState;

    /**
     * The first constructor accepts only a SignUpViewModel here and fixes kind 1; only the second
     * constructor lets a caller choose kind, including the ContactSender branch.
     */
    public final i1 owner;

    public final State visible;

    public final MutableState selected;

    /**
     * Always produces kind 1, the new-password field, and takes itemHeight second, whereas the
     * other constructor takes it seventh.
     */
    public LazyItemStateLambda(float spacing, float itemHeight, List items, CoroutineScope callback, LazyListState listState, SignUpViewModel owner, State visible, MutableState selected) {
        this.kind = 1;
        this.spacing = spacing;
        this.itemHeight = itemHeight;
        this.items = items;
        this.callback = callback;
        this.listState = listState;
        this.owner = owner;
        this.visible = visible;
        this.selected = selected;
    }

    /**
     * Here itemHeight comes after visible and kind comes last; both floats are plain float
     * parameters, so mixing up spacing and itemHeight compiles without error.
     */
    public LazyItemStateLambda(float spacing, List items, CoroutineScope callback, LazyListState listState, i1 owner, State visible, float itemHeight, MutableState selected, int kind) {
        this.kind = kind;
        this.spacing = spacing;
        this.items = items;
        this.callback = callback;
        this.listState = listState;
        this.owner = owner;
        this.visible = visible;
        this.itemHeight = itemHeight;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        switch (kind) {
            case 0:
                SignUpViewModel vm = (SignUpViewModel) owner;
                LazyItemScope scope = (LazyItemScope) arg0;
                Composer composer = (Composer) arg1;
                int intValue = (Integer) arg2;
                // The form field methods take a different parameter order from contactListItem.
                // They take both floats first, then the int flags, scope, list state, composer,
                // the two states, callback, view model and items.
                return AccountUserView.formRegisterDocumentField(spacing, itemHeight, intValue, scope, listState, composer, selected, visible, callback, vm, items);
            case 1:
                SignUpViewModel vm2 = (SignUpViewModel) owner;
                LazyItemScope scope2 = (LazyItemScope) arg0;
                Composer composer2 = (Composer) arg1;
                int intValue2 = (Integer) arg2;
                return AccountUserView.formPasswordNewField(spacing, itemHeight, intValue2, scope2, listState, composer2, selected, visible, callback, vm2, items);
            default:
                ContactSender sender = (ContactSender) owner;
                LazyItemScope scope3 = (LazyItemScope) arg0;
                Composer composer3 = (Composer) arg1;
                int intValue3 = (Integer) arg2;
                // contactListItem takes the captured values roughly in field order, with the
                // scope, composer and flags at the end.
                return ColumnSectionComposables.contactListItem(spacing, items, callback, listState, sender, visible, itemHeight, selected, scope3, composer3, intValue3);
        }
    }
}
