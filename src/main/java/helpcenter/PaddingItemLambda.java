/*
 * Feeds padding from an enclosing layout into an ArticleSearchComposables builder together with a
 * stored offset and content: a List of items for type 0, a single HelpCategoryItem for any other
 * type.
 */
package helpcenter;

public final class PaddingItemLambda implements kotlin.jvm.functions.Function3 {
    public final int type;
    public final float offset;
    /**
     * Typed as Object so both branches can share it; storing the wrong kind for the type throws
     * ClassCastException in invoke.
     */
    public final java.lang.Object content;

    public PaddingItemLambda(float offset, int type, java.lang.Object content) {
        this.type = type;
        this.offset = offset;
        this.content = content;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object paddingValues, java.lang.Object composerValue, java.lang.Object changedValue) {
        int type = this.type;
        float offset = this.offset;
        switch (type) {
            case 0:
                // The flags arrive as the third argument and are forwarded untouched, with no bit
                // OR-ed in.
                return ArticleSearchComposables.itemsContent(offset, (java.util.List) this.content, (androidx.compose.foundation.layout.PaddingValues) paddingValues, (androidx.compose.runtime.Composer) composerValue, ((java.lang.Integer) changedValue).intValue());
            default:
                return ArticleSearchComposables.itemContent(offset, (br.com.dormerix.zonaazul.model.help.center.HelpCategoryItem) this.content, (androidx.compose.foundation.layout.PaddingValues) paddingValues, (androidx.compose.runtime.Composer) composerValue, ((java.lang.Integer) changedValue).intValue());
        }
    }
}
