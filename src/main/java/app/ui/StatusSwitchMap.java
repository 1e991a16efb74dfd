/*
 * Fills the table once, when the class loads. INFO to ERROR get 1 to 4, and any other ordinal
 * stays 0.
 */
package app.ui;

// Maps AlertType ordinals to the case numbers used by switches over AlertType.
public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$app$ui$AlertType;

    static {
        int[] mapping = new int[AlertType.values().length];
        // If a constant is missing at runtime, the NoSuchFieldError is swallowed and its entry
        // keeps 0.
        try {
            mapping[AlertType.INFO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AlertType.WARNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AlertType.SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AlertType.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$AlertType = mapping;
    }
}
