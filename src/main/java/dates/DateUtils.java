package dates;

import java.util.ArrayList;

/** The months' names, January first, as the insurer's expiry month picker lists them. */
public final class DateUtils {

    private DateUtils() {
    }

    public static final ArrayList<String> months = new ArrayList<>(MonthNames.Holder.MONTHS);
}
