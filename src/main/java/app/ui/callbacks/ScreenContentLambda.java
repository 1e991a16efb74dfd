/*
 * A single Function3 that holds up to five captured values and forwards them, together with the
 * three call-time arguments, to one of five composable bodies chosen by mode. The typed
 * constructors fix their own mode: 0 for forgot password, 1 for OTP request and 4 for tag release.
 * The generic constructor takes mode from the caller and is the only way to reach modes 2 and 3.
 * The slots hold different types per mode, so invoke casts them back, and a mismatch between
 * constructor and mode throws ClassCastException.
 */
package app.ui.callbacks;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import app.coroutine.InsurerScreenFormFieldsKt;
import app.insurance.DashboardViewState;
import app.model.fields.FormFieldState;
import app.model.fields.FormState;
import app.ui.lambda.ItemListComposables;

import br.com.dormerix.zonaazul.activity.tag.TagReleaseActivity;
import br.com.dormerix.zonaazul.activity.user.ForgotPasswordNewActivity;
import br.com.dormerix.zonaazul.activity.user.OTPRequestCodeNewActivity;
import br.com.dormerix.zonaazul.model.TagOrder;
import br.com.dormerix.zonaazul.model.form.FormField;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScreenContentLambda implements Function3 {
    public final int mode;
    /**
     * The slots are untyped; each constructor decides which value goes into which slot, and invoke
     * reads them back in the layout for its mode.
     */
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;
    public final Object captured4;
    public final Object captured5;

    public ScreenContentLambda(PaddingValues captured1, TagReleaseActivity captured2, TagOrder captured3, SheetState captured4, List captured5) {
        this.mode = 4;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
        this.captured4 = captured4;
        this.captured5 = captured5;
    }

    /**
     * Parameters are named by slot, not by position: the activity goes to captured1 and the
     * MutableState to captured5, matching the casts in mode 0.
     */
    public ScreenContentLambda(MutableState captured5, State captured2, State captured3, SoftwareKeyboardController captured4, ForgotPasswordNewActivity captured1) {
        this.mode = 0;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured4 = captured4;
        this.captured3 = captured3;
        this.captured5 = captured5;
    }

    /**
     * Same slot layout as the forgot-password constructor except that captured4 holds a second
     * MutableState instead of a keyboard controller.
     */
    public ScreenContentLambda(MutableState captured5, State captured2, OTPRequestCodeNewActivity captured1, State captured3, MutableState captured4) {
        this.mode = 1;
        this.captured5 = captured5;
        this.captured2 = captured2;
        this.captured1 = captured1;
        this.captured3 = captured3;
        this.captured4 = captured4;
    }

    /**
     * The MutableState always lands in captured5 and the Function in captured4; the mode passed
     * must match these slot types, otherwise invoke's casts fail.
     */
    public ScreenContentLambda(Object captured1, Object captured2, MutableState captured5, Object captured3, Function captured4, int mode) {
        this.mode = mode;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured5 = captured5;
        this.captured3 = captured3;
        this.captured4 = captured4;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // p2 is always the Composer and p3 a boxed Integer; only p1's type depends on mode:
        // PaddingValues for 0 and 1, LazyItemScope for 2, AnimatedVisibilityScope for 3, and
        // ColumnScope otherwise.
        switch (mode) {
            case 0:
                // captured4 is passed before captured3 here, because the keyboard controller sits
                // in slot 4 and the second State in slot 3.
                return ForgotPasswordNewActivity.invokeBodyContent$lambda$14((ForgotPasswordNewActivity) captured1, (State) captured2, (SoftwareKeyboardController) captured4, (State) captured3, (MutableState) captured5, (PaddingValues) p1, (Composer) p2, ((Integer) p3).intValue());
            case 1:
                return OTPRequestCodeNewActivity.bodyContent((MutableState) captured5, (State) captured2, (OTPRequestCodeNewActivity) captured1, (State) captured3, (MutableState) captured4, (PaddingValues) p1, (Composer) p2, ((Integer) p3).intValue());
            case 2:
                // Both Function1 callbacks come from captured3 and captured4, so for this mode the
                // generic constructor's Object captured3 must also be a Function1.
                return ItemListComposables.listItemContent((List) captured1, (DashboardViewState) captured2, (MutableState) captured5, (Function1) captured3, (Function1) captured4, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 3:
                // For mode 3, captured4 must be a Function2, narrower than the Function type the
                // constructor accepts, and captured3 must be a FormState.
                return InsurerScreenFormFieldsKt.animatedFieldContent((FormFieldState) captured1, (FormField) captured2, (MutableState) captured5, (FormState) captured3, (Function2) captured4, (AnimatedVisibilityScope) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                // Any mode outside 0 to 3 renders the tag-release portability sheet, passing all
                // five slots in their numbered order.
                return TagReleaseActivity.renderPortabilitySheet$lambda$23((PaddingValues) captured1, (TagReleaseActivity) captured2, (TagOrder) captured3, (SheetState) captured4, (List) captured5, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
        }
    }
}
