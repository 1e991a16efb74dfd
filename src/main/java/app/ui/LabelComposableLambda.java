/*
 * Pairs a label string with a variant number so that one Function2 class can re-run any of eight
 * label composables with a new Composer and change int.
 */
package app.ui;

import androidx.compose.runtime.Composer;

import app.fields.InteractiveFieldComposables;

import kotlin.jvm.functions.Function2;

import parking.monthly.ui.MigrateSummaryComposables;

public final class LabelComposableLambda implements Function2 {
    public final int type;
    public final String $label;

    public LabelComposableLambda(String label, int type) {
        this.type = type;
        this.$label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int type = this.type;
        Composer composer = (Composer) obj;
        // The second argument is unboxed without a check, so it must be an Integer.
        int changed = ((Integer) obj2).intValue();
        // 0 and 1 go to the toolbar title and subtitle, 2 to 4 to the form label, hint and error,
        // 5 and 6 to the migrate summary title and value, and any other number to the interactive
        // field label.
        switch (type) {
            case 0:
                return ToolBarKt.titleRestart(composer, changed, this.$label);
            case 1:
                return ToolBarKt.subtitleRestart(composer, changed, this.$label);
            case 2:
                return FormComponents.labelRestart(composer, changed, this.$label);
            case 3:
                return FormComponents.hintRestart(composer, changed, this.$label);
            case 4:
                return FormComponents.errorRestart(composer, changed, this.$label);
            case 5:
                return MigrateSummaryComposables.titleRestart(composer, changed, this.$label);
            case 6:
                return MigrateSummaryComposables.valueRestart(composer, changed, this.$label);
            default:
                return InteractiveFieldComposables.labelRestart(composer, changed, this.$label);
        }
    }
}
