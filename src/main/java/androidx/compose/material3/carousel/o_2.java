/*
 * Binds an index pair and a source value to one of two Function1 targets. caseId 0 passes a
 * KeylineList and a KeylineListScope to StrategyKt.a, and any other value passes a Path and a
 * ParagraphInfo to MultiParagraph.a. Both calls take startIndex before endIndex.
 */
package androidx.compose.material3.carousel;

import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.text.MultiParagraph;
import androidx.compose.ui.text.ParagraphInfo;

import kotlin.jvm.functions.Function1;

public final class o_2 implements Function1 {
    public final int caseId;
    public final int endIndex;
    /**
     * Typed as Object so it can hold either the KeylineList or the Path; if its type does not
     * match caseId, invoke fails with ClassCastException.
     */
    public final Object source;
    public final int startIndex;

    /**
     * Arguments come in the order startIndex, endIndex, caseId, source, which differs from the
     * field order.
     */
    public o_2(int startIndex, int endIndex, int caseId, Object source) {
        this.caseId = caseId;
        this.source = source;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.caseId) {
            case 0:
                return StrategyKt.a((KeylineList) this.source, this.startIndex, this.endIndex, (KeylineListScope) argument);
            default:
                return MultiParagraph.a((Path) this.source, this.startIndex, this.endIndex, (ParagraphInfo) argument);
        }
    }
}
