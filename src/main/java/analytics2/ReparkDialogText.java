/*
 * Lists the repark dialog's text keys, each constant holding a fixed camel-case key read through
 * getString.
 */
package analytics2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReparkDialogText {
    Title("title"),
    CellDescriptionSingular("cellDescriptionSingular"),
    CellDescriptionPlural("cellDescriptionPlural"),
    ActivationSuccessMessage("activationSuccessMessage"),
    ReparkButtonTitle("reparkButtonTitle"),
    CannotExtendTitle("cannotExtendTitle"),
    CannotExtendMessage("cannotExtendMessage"),
    CannotExtendText("cannotExtendText"),
    ReparkMessage("reparkMessage"),
    ReparkText("reparkText"),
    ThirdParagraph("thirdParagraph"),
    AboutTitle("aboutTitle"),
    Text("text"),
    Singular("singular"),
    Plural("plural"),
    CancelConfirmationMessage("cancelConfirmationMessage");

    /**
     * Kotlin entries list built once from values(), so its order follows the declarations from
     * Title to CancelConfirmationMessage.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String string;

    ReparkDialogText(String string) {
        this.string = string;
    }

    /**
     * Returns the key given in the constructor, e.g. "reparkButtonTitle" for ReparkButtonTitle.
     */
    public final String getString() {
        return this.string;
    }
}
