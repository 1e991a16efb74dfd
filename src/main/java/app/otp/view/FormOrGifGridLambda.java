/*
 * Holds one of two deferred composable calls; which one depends on the constructor that built it.
 * The SignUpViewModel constructor sets kind 0, and invoke then calls AccountUserView.FormEditUser.
 * The Function0 constructor sets kind 1, and invoke hands the callback to GifGridKt.g. target
 * holds either the view model or the callback, so its runtime type must match kind or the cast in
 * invoke fails.
 */
package app.otp.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.phone.SignUpViewModel;

import io.intercom.android.sdk.m5.conversation.ui.components.composer.GifGridKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FormOrGifGridLambda implements Function2 {

    // 0: edit-user form, otherwise: GIF grid.
    public final int kind;

    /**
     * For kind 0 this is the second argument of FormEditUser; for kind 1 it is the first argument
     * of GifGridKt.g.
     */
    public final int flags;

    public final Object target;

    /**
     * For kind 0 this is the source of the recomputed changed flags; for kind 1 it is passed
     * straight through.
     */
    public final int changed;

    public final int extra;

    public FormOrGifGridLambda(int flags, int changed, int extra, Function0 target) {
        this.kind = 1;
        this.flags = flags;
        this.target = target;
        this.changed = changed;
        this.extra = extra;
    }

    public FormOrGifGridLambda(SignUpViewModel target, int flags, int changed, int extra) {
        this.kind = 0;
        this.target = target;
        this.flags = flags;
        this.changed = changed;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (kind) {
            case 0:
                SignUpViewModel viewModel = (SignUpViewModel) target;
                Composer composer = (Composer) arg0;
                ((Integer) arg1).intValue();
                // Bit 0 is set on the captured bits before the update, so changed 4 gives 5; these
                // flags, not the caller's int, are what FormEditUser receives.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AccountUserView.FormEditUser(viewModel, flags, composer, updatedFlags, extra);
                return Unit.INSTANCE;
            default:
                Function0 onDismiss = (Function0) target;
                Composer composer2 = (Composer) arg0;
                // Unlike kind 0, here the caller's int reaches the callee directly.
                int changedFlags = (Integer) arg1;
                return GifGridKt.g(flags, onDismiss, changed, extra, composer2, changedFlags);
        }
    }
}
