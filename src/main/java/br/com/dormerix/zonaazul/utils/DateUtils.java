package br.com.dormerix.zonaazul.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.dispatch.AnalyticsTracker;
import br.com.dormerix.zonaazul.model.Funds;
import br.com.dormerix.zonaazul.model.Vehicle;

/**
 * Formatting for the screens: dates from the servers (ISO 8601 text) and for display, money in
 * reais, CPF/CNPJ/CEP masks, and names as tracking keys write them.
 */
public abstract class DateUtils {

    public static final Locale LOCALE = new Locale("pt", "BR");

    private static final String[] SERVER_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /** A server date (ISO 8601, with or without time and zone); null when it is missing or unreadable. */
    public static Date parseDate(String text) {
        if (text == null) return null;
        for (String pattern : SERVER_FORMATS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static Date parse(String text) {
        return parseDate(text);
    }

    /** The date in [pattern] (Brazilian names); "" for null. */
    public static String format(String pattern, Date date) {
        return date == null ? "" : new SimpleDateFormat(pattern, LOCALE).format(date);
    }

    /** A moment as sent in tracking and forms: "yyyy-MM-dd HH:mm:ss". */
    public static String format(Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date);
    }

    public static String formatTimestamp(Date date) {
        return format(date);
    }

    /** "dd/MM/yyyy". */
    public static String formatDate(Date date) {
        return format("dd/MM/yyyy", date);
    }

    /** A server date shown in [pattern]; "" when it can't be read. */
    public static String formatDate(String date, String pattern) {
        return format(pattern, parseDate(date));
    }

    /** A server date shown as "dd/MM/yyyy". */
    public static String formatDate(Context context, String date) {
        return formatDate(date, "dd/MM/yyyy");
    }

    /** A server date shown as "dd/MM/yyyy HH:mm". */
    public static String formatDateTime(String date) {
        return formatDate(date, "dd/MM/yyyy HH:mm");
    }

    /** A server date's time, "HH:mm". */
    public static String formatTime(String date) {
        return formatDate(date, "HH:mm");
    }

    /** The time of day, "HH:mm"; "" for null. */
    public static String formatTime(Date date) {
        return format("HH:mm", date);
    }

    /** A countdown in milliseconds as "mm:ss". */
    public static String formatTime(long millis) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(Math.max(0, millis));
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** [date] moved by [hours] (back when negative); null stays null. */
    public static Date shiftHours(int hours, Date date) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }

    /** The whole hours from [start] to [end], as text. */
    public static String duration(Date start, Date end) {
        return String.valueOf(TimeUnit.MILLISECONDS.toHours(end.getTime() - start.getTime()));
    }

    /** Money in reais ("R$ 10,50", or "10,50" without the symbol); "" for null. */
    public static String formatCurrency(Number value, boolean withoutSymbol) {
        if (value == null) return "";
        if (withoutSymbol) {
            NumberFormat format = NumberFormat.getNumberInstance(LOCALE);
            format.setMinimumFractionDigits(2);
            format.setMaximumFractionDigits(2);
            return format.format(value.doubleValue());
        }
        return NumberFormat.getCurrencyInstance(LOCALE).format(value.doubleValue()).replace('\u00a0', ' ');
    }

    /** A maintenance interval in kilometres, as the odometer shows it ("10.000 km"). */
    public static String formatInterval(long km) {
        return NumberFormat.getIntegerInstance(LOCALE).format(km) + " km";
    }

    public static String formatAmount(Number value, boolean withoutSymbol) {
        return formatCurrency(value, withoutSymbol);
    }

    public static String formatValue(Number value, boolean withoutSymbol) {
        return formatCurrency(value, withoutSymbol);
    }

    /** The digits of [text] alone; null for null. */
    /** The balance of funds in reais (with the R$ symbol unless withoutSymbol); no funds reads as zero. */
    public static String formatFunds(Context context, Funds funds, boolean withoutSymbol) {
        return formatCurrency(funds != null && funds.getAmount() != null ? funds.getAmount() : 0f, withoutSymbol);
    }

    public static String formatBalance(Context context, Funds funds, boolean withoutSymbol) {
        return formatFunds(context, funds, withoutSymbol);
    }

    /**
     * A URL-encoded form answer ("name=Ana&plate=ABC1D23") as its fields, decoded; a field without
     * "=" has a null value, and null text gives no fields.
     */
    public static Map<String, String> parseToMap(String query) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, "UTF-8");
            map.put(key, eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : null);
        }
        return map;
    }

    public static String onlyDigits(String text) {
        return text == null ? null : text.replaceAll("[^0-9]", "");
    }

    private static String mask(String text, String mask) {
        String digits = onlyDigits(text);
        if (digits == null) return null;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (char c : mask.toCharArray()) {
            if (i >= digits.length()) break;
            sb.append(c == '#' ? digits.charAt(i++) : c);
        }
        return sb.toString();
    }

    /** "123.456.789-01", as far as the digits go. */
    public static String formatCpf(String text) {
        return mask(text, "###.###.###-##");
    }

    /** "12.345.678/0001-90", as far as the digits go. */
    public static String formatCnpj(String text) {
        return mask(text, "##.###.###/####-##");
    }

    /** A CEP, "12345-678". */
    public static String formatZip(String text) {
        return mask(text, "#####-###");
    }

    /** The vehicle's model, as analytics names the car; null without one. */
    public static String getVehicleModel(Vehicle vehicle) {
        return vehicle != null ? vehicle.getModel() : null;
    }

    /** A title or type as a tracking key: lower case, no accents, words joined by "_" or "-". */
    public static String normalize(String text, boolean underscore) {
        return AnalyticsTracker.track(text, underscore);
    }

    public static String formatType(String text, boolean underscore) {
        return normalize(text, underscore);
    }

    /** The label of a scheduled activation's start: "seg, 16/12 14:30"; "" without a date. */
    public static String formatScheduleDate(Context context, Date date) {
        return date != null ? new SimpleDateFormat("EEE, dd/MM HH:mm", LOCALE).format(date) : "";
    }

    /** The zone type's title with the number of CADs chosen: "Normal - 2 CADs". */
    public static String formatZoneType(Context context, br.com.dormerix.zonaazul.model.ZoneType zoneType, int count) {
        String cads = context.getString(br.com.jalravo.R.string.product_item_cads, count);
        return zoneType != null && zoneType.getName() != null ? zoneType.getName() + " - " + cads : cads;
    }

    /** A server message as shown text: its HTML markup applied; null stays null. */
    public static CharSequence formatMessage(String message) {
        return message != null ? androidx.core.text.HtmlCompat.fromHtml(message, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY) : null;
    }

    /**
     * A server or resource text as shown to the user: "%firstName%" becomes the logged user's first
     * name (empty when there is none), as the help center does with its texts; null stays null.
     */
    public static String formatText(Context context, String text) {
        if (text == null) return null;
        br.com.dormerix.zonaazul.model.User user = app.core.SessionManager3.getSession();
        String name = user != null && user.getName() != null ? user.getName().trim().split(" ")[0] : "";
        return text.replace("%firstName%", name);
    }
}
