/*
 * Serves two unrelated two-argument functions under one Function2 type, picking the body by kind.
 * The caller must pass arguments that fit that kind, or a ClassCastException follows.
 */
package app.ui;

import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function2;

public final class SwitchableComposeLambda implements Function2 {
    // Selects which lambda body invoke runs
    public final int kind;
    public final Object target;
    public final float weight;

    public SwitchableComposeLambda(float weight, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.weight = weight;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                String label = (String) this.target;
                Composer composer = (Composer) p0;
                // The Integer is forwarded as is, without the bit 0 change the other lambdas in
                // this package apply.
                int changed = ((Integer) p1).intValue();
                return LabelComposables.labelContent(label, this.weight, composer, changed);
            default:
                Density density = (Density) this.target;
                // Any kind other than 0 takes this path, so both arguments must be Float and
                // target must be a Density.
                float first = ((Float) p0).floatValue();
                float second = ((Float) p1).floatValue();
                return CarouselKt.l(density, this.weight, first, second);
        }
    }
}
