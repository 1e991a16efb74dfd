/*
 * Names the labels of the order activation screens, each tied to a fixed camel-case key that
 * getString returns, such as ActivationFunds giving "activationFunds".
 */
package analytics2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OrderActivationLabel {
    OrderProduct("orderProduct"),
    ActivationFunds("activationFunds"),
    ActivationDetail("activationDetail"),
    ActivationDetailWarning("activationDetailWarning"),
    CancelOrder("cancelOrder"),
    HelpSubmenu("helpSubmenu"),
    ProductName("productName");

    /**
     * Kotlin entries list built once from values(), in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String string;

    OrderActivationLabel(String string) {
        this.string = string;
    }

    public final String getString() {
        return this.string;
    }
}
