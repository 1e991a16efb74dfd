package s8;

import android.content.Context;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

import java.util.Date;

import br.com.dormerix.zonaazul.utils.DateUtils;

/**
 * Dates and texts as the Java screens show them (OTP countdown and phone, statement dates, IPVA
 * reference date): the work is DateUtils'.
 */
public final class DateParser {

    private DateParser() {
    }

    /** A server date (ISO 8601); null when it is missing or unreadable. */
    public static Date parse(String text) {
        return DateUtils.parseDate(text);
    }

    /** The date in [pattern]; "" for null. */
    public static String format(String pattern, Date date) {
        return DateUtils.format(pattern, date);
    }

    /** The time left of a countdown in milliseconds, "mm:ss". */
    public static String formatRemaining(long millis) {
        return DateUtils.formatTime(millis);
    }

    /** Text with HTML markup (bold parts of a string resource); compact drops the blank lines between blocks. */
    public static Spanned formatHtml(Context context, String html, boolean compact) {
        return HtmlCompat.fromHtml(html, compact ? HtmlCompat.FROM_HTML_MODE_COMPACT : HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * A phone number (with or without +55) shown with its middle digits hidden, as the OTP screens
     * show it: 11 digits "(11) *****-4321", 7 to 10 "(11) ****-" and the rest, 2 to 6 "(11) ****";
     * fewer than two digits are shown as they came.
     */
    public static String maskPhone(String phone) {
        if (phone == null) return null;
        String digits = phone.replace("+55", "").replaceAll("[^0-9]", "");
        if (digits.length() == 11) return "(" + digits.substring(0, 2) + ") *****-" + digits.substring(7);
        if (digits.length() >= 7) return "(" + digits.substring(0, 2) + ") ****-" + digits.substring(6);
        if (digits.length() >= 2) return "(" + digits.substring(0, 2) + ") ****";
        return phone;
    }
}
