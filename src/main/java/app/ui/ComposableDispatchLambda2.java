/*
 * Holds the arguments of one composable call. When invoked with a Composer and a changed mask, it
 * forwards them to the body chosen by kind: the toolbar's icon-button content, its text-button
 * content, or a tag release scaffold piece. The four stored values mean different things for each
 * kind, and each branch casts them back to the types its body takes. Each branch returns that
 * body's result.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import br.com.dormerix.zonaazul.activity.tag.TagReleaseActivity;
import br.com.dormerix.zonaazul.model.TagOrder;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// One class for several composable lambdas; kind picks the body to run.
public final class ComposableDispatchLambda2 implements Function2 {
    /**
     * 0 selects the icon-button content, 1 the text-button content, and any other value the tag
     * release body.
     */
    public final int kind;
    public final Object owner;
    public final Object content;
    public final long number;
    public final Object extra;

    public ComposableDispatchLambda2(Object owner, Object content, long number, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.content = content;
        this.number = number;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Object extra = this.extra;
        long number = this.number;
        Object content = this.content;
        Object owner = this.owner;
        // If the stored objects don't match a kind's casts, the ClassCastException comes here at
        // invoke, not when the object is built.
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                return ToolBarKt.iconButtonContent((Function0) owner, (ImageVector) content, number, (Integer) extra, composer, changed);
            case 1:
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Integer) changedArg).intValue();
                return ToolBarKt.textButtonContent((Function0) owner, (String) content, number, (Integer) extra, composer2, changed2);
            default:
                Composer composer3 = (Composer) composerArg;
                int changed3 = ((Integer) changedArg).intValue();
                return TagReleaseActivity.renderScaffold$lambda$77$lambda$76$lambda$75$lambda$74$lambda$73$lambda$72((TagReleaseActivity) owner, (ArrayList) content, number, (TagOrder) extra, composer3, changed3);
        }
    }
}
