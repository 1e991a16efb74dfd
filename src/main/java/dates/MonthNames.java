package dates;

import java.util.Arrays;
import java.util.List;

/** The months' names in Portuguese, January first (Calendar.MONTH indexes them). */
public final class MonthNames {
    private MonthNames() {
    }

    /** The same names, under the name the insurer's month picker reads. */
    public static final List<String> MONTHS_1 = Holder.MONTHS;

    public static final class Holder {
        public static final List<String> MONTHS = Arrays.asList("Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho",
                "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro");

        private Holder() {
        }
    }
}
