/*
 * Defers a call on the stored CarouselPageSize, sending caseId 0 to CarouselKt$Carousel$2.a and
 * any other value to CarouselKt$Carousel$4.a, and returns that result.
 */
package androidx.compose.material3.carousel;

import kotlin.jvm.functions.Function0;

public final class k_2 implements Function0 {
    public final int caseId;
    public final CarouselPageSize pageSize;

    public k_2(CarouselPageSize pageSize, int caseId) {
        this.caseId = caseId;
        this.pageSize = pageSize;
    }

    @Override
    public final Object invoke() {
        // Any nonzero caseId takes the default branch.
        switch (this.caseId) {
            case 0:
                return CarouselKt$Carousel$2.a(this.pageSize);
            default:
                return CarouselKt$Carousel$4.a(this.pageSize);
        }
    }
}
