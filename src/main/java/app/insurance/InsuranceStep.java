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

    /** The route of the step's screen in the form's nav host: its value. */
    public final String getRoute() {
        return this.value;
    }

    /** The same route, in the call form the form's handlers use. */
    public final String route() {
        return this.value;
    }

    /** The step's position in the form (its index), for the step counter. */
    public final int getPosition() {
        return this.index;
    }
}
