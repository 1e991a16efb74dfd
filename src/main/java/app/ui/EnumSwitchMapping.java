/*
 * Fills each array once, when the class is initialised, with a case label stored at each listed
 * constant's ordinal; constants not listed keep 0, which matches no case label.
 */
package app.ui;

// Ordinal lookup tables used by switches over enums.
public abstract class EnumSwitchMapping {
    public static final int[] $SwitchMap$app$ui$PresentationType;
    public static final int[] $SwitchMap$app$ui$AdditionalSummaryItemStyle;
    public static final int[] $SwitchMap$app$ui$SizeVariant;
    public static final int[] $SwitchMap$app$ui$BadgeType;

    static {
        int[] is = new int[PresentationType.values().length];
        // Catching NoSuchFieldError lets initialisation finish if a constant is absent from the
        // enum at run time; its slot just stays 0.
        try {
            is[PresentationType.SHEET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$PresentationType = is;
        // POSITIVE maps to 1 and NEGATIVE to 2, so any other style constant reads 0.
        int[] is1 = new int[AdditionalSummaryItemStyle.values().length];
        try {
            is1[AdditionalSummaryItemStyle.POSITIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[AdditionalSummaryItemStyle.NEGATIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$AdditionalSummaryItemStyle = is1;
        int[] is2 = new int[SizeVariant.values().length];
        try {
            is2[SizeVariant.Small.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$SizeVariant = is2;
        // Example: if Info sits at ordinal 2, is3[2] becomes 3.
        int[] is3 = new int[BadgeType.values().length];
        try {
            is3[BadgeType.Attention.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is3[BadgeType.Default.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is3[BadgeType.Info.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is3[BadgeType.Counter.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is3[BadgeType.Warning.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$BadgeType = is3;
    }
}
