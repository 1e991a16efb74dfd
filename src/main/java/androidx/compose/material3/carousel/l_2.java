/*
 * Calls CarouselPagerState.f on the stored list for caseId 0 and CarouselState.b for any other
 * value, and returns the int result.
 */
package androidx.compose.material3.carousel;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class l_2 implements Function0 {
    public final int caseId;
    public final List items;

    public l_2(List items, int caseId) {
        this.caseId = caseId;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        int count;
        switch (this.caseId) {
            case 0:
                count = CarouselPagerState.f(this.items);
                break;
            default:
                count = CarouselState.b(this.items);
                break;
        }
        // The int is boxed because Function0.invoke returns Object; the value from either branch
        // is returned unchanged.
        return Integer.valueOf(count);
    }
}
