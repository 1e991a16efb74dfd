/*
 * Replays one of two composable calls that take a receiver: toolbar text content inside a row, or
 * the tag portability screen body given its padding. invoke casts the receiver, the Composer and
 * the stored values to what the chosen call takes and returns that call's result.
 */
package app.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import br.com.dormerix.zonaazul.activity.tag.TagPortabilityActivity;
import br.com.dormerix.zonaazul.model.TagPortabilityBody;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

// One class for several composable lambdas; kind picks the body to run.
public final class RowContentLambda implements Function3 {
    /**
     * 0 selects the row text; any other value selects the tag portability body.
     */
    public final int kind;
    public final Object owner;
    public final Object content;
    public final long number;
    public final Object extra;

    /**
     * What owner, content and extra hold depends on kind. For kind 0 they are a click callback, a
     * label and an Integer; otherwise a body model, the activity and a State.
     */
    public RowContentLambda(Object owner, Object content, long number, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.content = content;
        this.number = number;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object receiverArg, Object composerArg, Object changedArg) {
        int kind = this.kind;
        Object extra = this.extra;
        long number = this.number;
        Object content = this.content;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                RowScope rowScope = (RowScope) receiverArg;
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                return ToolBarKt.rowTextContent((Function0) owner, (String) content, number, (Integer) extra, rowScope, composer, changed);
            default:
                PaddingValues paddingValues = (PaddingValues) receiverArg;
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Integer) changedArg).intValue();
                return TagPortabilityActivity.bodyContent$lambda$68$lambda$67((TagPortabilityBody) owner, (TagPortabilityActivity) content, number, (State) extra, paddingValues, composer2, changed2);
        }
    }
}
