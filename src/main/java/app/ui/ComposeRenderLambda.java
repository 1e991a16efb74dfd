/*
 * Holds the arguments of one composable call in three generic slots plus a float, so the call can
 * be replayed as a Compose restart lambda. The mode picks among a status tag, a terms hint, an
 * avatar group and a home header backdrop. Each helper casts the slots back to the types its
 * callee expects. The two app helpers rebuild the changed mask, while the library helpers forward
 * it together with the incoming one.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import io.intercom.android.sdk.m5.components.AvatarTriangleGroupKt;
import io.intercom.android.sdk.m5.home.states.HomeUiState;
import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderBackdropKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeRenderLambda implements Function2 {
    // Selects which composable call invoke() forwards to.
    public final int mode;
    public final Object text;
    public final Object style;
    public final Object action;
    /**
     * The only float argument: the tag size, the hint light value, the header height or the float
     * passed to AvatarTriangleGroupKt.b, depending on mode.
     */
    public final float size;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * General constructor. The caller's mode decides how text, style and action are cast, so a
     * type mismatch surfaces as ClassCastException only when invoke runs.
     */
    public ComposeRenderLambda(Object text, Object style, Object action, float size,
                              int changedFlags, int defaultFlags, int mode) {
        this.mode = mode;
        this.text = text;
        this.style = style;
        this.action = action;
        this.size = size;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Mode 1: the binding goes into style and the modifier into action, and invokeTerms reads them
     * back from there.
     */
    public ComposeRenderLambda(TermsBinding binding, Modifier modifier, String text, float light,
                              int changedFlags, int defaultFlags) {
        this.mode = 1;
        this.style = binding;
        this.action = modifier;
        this.text = text;
        this.size = light;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Mode 3: the two backdrop styles fill text and style, and the refresh action fills action.
     */
    public ComposeRenderLambda(float height, HomeUiState.Content.ContentHeader.HeaderBackdropStyle backdrop,
                              HomeUiState.Content.ContentHeader.HeaderBackdropStyle style, Function0 refreshHome,
                              int defaultFlags, int changedFlags) {
        this.mode = 3;
        this.size = height;
        this.text = backdrop;
        this.style = style;
        this.action = refreshHome;
        this.changedFlags = defaultFlags;
        this.defaultFlags = changedFlags;
    }

    /**
     * Modes 0 to 2 have their own helpers. Any other mode, including 3, renders the home header
     * backdrop.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        return switch (mode) {
            case 0 -> invokeCard((Composer) p0, (Integer) p1);
            case 1 -> invokeTerms((Composer) p0, (Integer) p1);
            case 2 -> invokeAvatar((Composer) p0, (Integer) p1);
            default -> invokeHome((Composer) p0, (Integer) p1);
        };
    }

    /**
     * A stored mask of 4 becomes 4 | 1 = 5 before updateChangedFlags, so the lowest bit is always
     * set. The incoming changed argument is not used.
     */
    private Object invokeCard(Composer composer, int changed) {
        String string = (String) this.text;
        AlertLevel alertLevel = (AlertLevel) this.style;
        DisplayMode displayMode = (DisplayMode) this.action;
        Composer composer2 = composer;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        CardAlertKt.TagStatus__jt2gSs(string, alertLevel, displayMode, this.size, composer2, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * Calls Hint on the stored binding itself, so in this mode style must hold a TermsBinding.
     */
    private Object invokeTerms(Composer composer, int changed) {
        ((TermsBinding) this.style).Hint((Modifier) this.action, (String) this.text, this.size, composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * Forwards the list, modifier, shape and float together with both masks, and returns the
     * callee's result.
     */
    private Object invokeAvatar(Composer composer, int changed) {
        return AvatarTriangleGroupKt.b((List) this.text, (Modifier) this.style, (Shape) this.action,
                this.size, this.changedFlags, this.defaultFlags, composer, changed);
    }

    private Object invokeHome(Composer composer, int changed) {
        return HomeHeaderBackdropKt.d(this.size, (HomeUiState.Content.ContentHeader.HeaderBackdropStyle) this.text,
                (HomeUiState.Content.ContentHeader.HeaderBackdropStyle) this.style,
                (Function0) this.action, this.changedFlags,
                this.defaultFlags, composer, changed);
    }
}
