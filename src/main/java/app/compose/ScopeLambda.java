/*
 * Passes one captured two-argument content lambda into one of six scoped item calls, chosen by
 * kind, with the invoke arguments appended after it.
 */
package app.compose;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import app.effects.ItemCardContent;

import app.ui.lambda.FormQuoteLambda;

import previews.ScreenPreviews;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScopeLambda implements Function3 {
    public final int kind;
    /**
     * Passed unchanged as the first argument to every target; this class never invokes it itself.
     */
    public final Function2 content;

    public ScopeLambda(int i, Function2 function2) {
        this.kind = i;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // p3 is unboxed with intValue, so a null p3 throws NullPointerException before any target
        // runs. Kinds 0 to 4 need a LazyItemScope as p1.
        switch (this.kind) {
            case 0:
                return CodeInputScreen.contentItem(this.content, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 1:
                return ItemCardContent.contentItem(this.content, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 2:
                return ItemCardContent.leadingContentItem(this.content, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 3:
                return FormQuoteLambda.contentItem(this.content, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 4:
                return FormQuoteLambda.trailingContentItem(this.content, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            // Kind 5 and every other value, negative included, reach this branch. It is the only
            // one that casts p1 to PaddingValues.
            default:
                return ScreenPreviews.paddedContent(this.content, (PaddingValues) p1, (Composer) p2, ((Integer) p3).intValue());
        }
    }
}
