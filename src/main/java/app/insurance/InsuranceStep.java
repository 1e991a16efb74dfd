package app.insurance;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Steps in index order, each with a displayed title and button title. The first step has no button
 * title.
 */
public enum InsuranceStep {
    Insurer("Insurer", "Seguradora", null, 0),
    DueDate("DueDate", "Vencimento", "Continuar", 1),
    Bonus("Bonus", "Classe bônus", "Continuar", 2),
    Policy("Policy", "Salvar apólice", "Salvar apólice", 3);
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String buttonTitle;
    private final int index;
    private final String title;
    private final String value;

    InsuranceStep(String value, String title, String buttonTitle, int index) {
        this.value = value;
        this.title = title;
        this.buttonTitle = buttonTitle;
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getValue() {
        return this.value;
    }
}
