/*
 * Forwards a KeylineListScope to KeylinesKt.a for caseId 0 or to KeylinesKt.b otherwise, together
 * with the spacing, arrangement and size captured at construction.
 */
package androidx.compose.material3.carousel;

import kotlin.jvm.functions.Function1;

public final class n_2 implements Function1 {
    public final int caseId;
    public final float size;
    public final float spacing;
    public final Arrangement arrangement;

    /**
     * Parameters arrive as spacing, arrangement, size, caseId, and invoke passes spacing,
     * arrangement, size. A call site that mixes up the two floats still compiles but swaps them.
     */
    public n_2(float spacing, Arrangement arrangement, float size, int caseId) {
        this.caseId = caseId;
        this.spacing = spacing;
        this.arrangement = arrangement;
        this.size = size;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (this.caseId) {
            case 0:
                return KeylinesKt.a(this.spacing, this.arrangement, this.size, (KeylineListScope) scope);
            default:
                return KeylinesKt.b(this.spacing, this.arrangement, this.size, (KeylineListScope) scope);
        }
    }
}
