/*
 * Returns a stored int boxed as Integer for every kind except 1. Kind 1 hands the int to a
 * ScrollKt helper and returns its result.
 */
package app.compose;

import androidx.compose.foundation.ScrollKt;

import br.com.dormerix.zonaazul.activity.FineAppealCarouselActivity;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a captured int value; {@code kind} decides whether it is returned as is
 * or passed to {@link ScrollKt}.
 */
public final class IntProviderLambda implements Function0 {
    public final int kind;
    public final int value;

    public IntProviderLambda(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Kind 2 and any unmatched value take the default branch, which yields the same Integer as
        // kind 0.
        switch (kind) {
            case 0:
                return boxedValue();
            case 1:
                return scrollState();
            default:
                return carouselValue();
        }
    }

    public final Integer boxedValue() {
        return Integer.valueOf(this.value);
    }

    public final Object scrollState() {
        return ScrollKt.a(this.value);
    }

    public final Integer carouselValue() {
        int stability = FineAppealCarouselActivity.STABILITY;
        return Integer.valueOf(this.value);
    }
}
