/*
 * Holds a color and a string, and on invocation hands both, together with the Composer and the
 * unboxed int, to one of two text-content functions, returning whatever that function returns.
 */
package app.ui;

import androidx.compose.runtime.Composer;

import helpcenter.ArticleSearchComposables;

import kotlin.jvm.functions.Function2;

public final class ColorTextLambda implements Function2 {

    /* Selects which composable is invoked. */
    public final int variant;

    public final long color;

    public final String text;

    /**
     * The color-first argument order selects variant 1 and articleTextContent; the reversed order
     * in the other constructor selects variant 0 and colorTextContent.
     */
    public ColorTextLambda(long j, String str) {
        this.variant = 1;
        this.color = j;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer2 = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return ToolBarKt.colorTextContent(this.color, this.text, composer2, intValue);
            default:
                return ArticleSearchComposables.articleTextContent(this.color, this.text, composer2, intValue);
        }
    }

    public ColorTextLambda(String str, long j) {
        this.variant = 0;
        this.text = str;
        this.color = j;
    }
}
