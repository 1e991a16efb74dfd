/*
 * Shared helpers for screens: banner alerts that are reported to analytics before they show,
 * mod-11 and Luhn check-digit validators for document and card numbers, and format checks for
 * dates, e-mail, names, phones, times and vehicle identifiers, plus small dialogs for the fuel
 * control. Alerts go through showAlert, which keeps the single visible NotificationView in
 * currentAlert and hides the previous one before showing a new one. showResponseError picks the
 * text, style and tap action from an ApiResult. The validators depend only on their input, apart
 * from isValidDate, which reads today's date and changes the formatter it is given.
 */
package br.com.dormerix.zonaazul.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.ui.widgets.ClickDispatcher;
import app.ui.widgets.NotificationView;

import br.com.jalravo.R;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.BaseActivity2;
import app.dispatch.AnalyticsTracker;
import app.media.MediaServices;
import result.ApiResult;
import api.ReportConfig;
import app.network.ApiTimeoutException;

public abstract class DialogUtils {

    public static HashMap cache;
    /**
     * The banner on screen, shared by every alert call and replaced each time showAlert runs.
     */
    public static NotificationView currentAlert;

    /**
     * Sums each digit times the weight at the same index, so weight must hold at least
     * number.length() Integer entries. A remainder of 0 or 1 gives 0, otherwise the result is 11
     * minus the remainder: a sum of 27 leaves 5 and gives 6.
     */
    public static int computeCheckDigit( final String number, final ArrayList weight ) {

        int soma = 0;

        for ( int i = 0; i < number.length(); i++ ) {

            int nb = Character.getNumericValue( number.charAt( i ) );
            int w = ( int ) weight.get( i );
            soma += nb * w;
        }

        int resto = soma % 11;

        if ( resto < 2 ) {

            return 0;
        }

        return 11 - soma % 11;
    }

    /**
     * Weights are aligned to the right: the last digit takes the last weight, so a shorter number
     * uses only the tail of the array. The digit is 11 minus the sum mod 11, and results of 10 or
     * 11 become 0; a sum of 100 gives 11 - 1 = 10, hence 0. Every character must be a digit or
     * parseInt throws.
     */
    public static int computeWeightedCheckDigit( final String number, final int[] weight ) {

        int soma = 0;

        for ( int i = number.length() - 1; i >= 0; --i ) {

            soma += Integer.parseInt( number.substring( i, i + 1 ) ) * weight[weight.length - number.length() + i];
        }

        int digit = 11 - soma % 11;

        if ( digit > 9 ) {

            return 0;
        }

        return digit;
    }

    //shows a warning alert asking the user to try again later
    public static NotificationView showGenericError( final Context context, final String event ) {

        // Style 0, so the banner uses the WARNING look.
        return showError( 0, context, "Por favor tente novamente em breve.", event );
    }

    //shows a timeout alert, with a report option when reporting is enabled for this api
    public static void showTimeoutError( final BaseActivity2 activity, final String api, final String eventName ) {

        final String message = activity.getString( R.string.error_message_timeout );

        // Reporting is switched on per endpoint under the key "timeout " plus the api name; only
        // then does the ERROR banner get the report tap action.
        if ( ReportConfig.instance.isEnabled( "timeout " + api ) ) {

            final String report = activity.getString( R.string.global_report_problem );

            showAlert( activity, null, message, 1, new ClickDispatcher( 2, api, message ), eventName, report );

        } else {

            showError( 1, activity, message, eventName );
        }
    }

    /**
     * Plain alert with no title, no tap listener and the report-problem tap text that showAlert
     * falls back to.
     */
    public static NotificationView showError( final int style, final Context context, final String message, final String event ) {

        return showAlert( context, null, message, style, null, event, null );
    }

    /**
     * A null title becomes "". A null tapMessage falls back to the report-problem text, and an
     * empty one leaves the banner without tap text. The event is tracked before the banner is shown,
     * defaulting to "errorAlert".
     */
    public static NotificationView showAlert( final Context context, String title, String message, final int style, final View.OnClickListener tapListener, final String event, String tapMessage ) {

        if ( title == null ) {

            title = "";
        }

        if ( tapMessage == null ) {

            tapMessage = context.getString( R.string.global_report_problem );
        }

        // the analytics event gets the message without the tap text
        String trackedMessage;

        if ( message != null ) {

            trackedMessage = message.replace( tapMessage, "" );

        } else {

            trackedMessage = "";
        }

        AnalyticsTracker.getInstance( context ).trackEvent( event != null ? event : "errorAlert", "alerta", "erro", trackedMessage, null, false );

        // Style 0 is WARNING, 1 is ERROR, and any other value falls back to FEATURE.
        String alertStyle = "FEATURE";

        switch( style ) {

            case 0:

                alertStyle = "WARNING";

                break;

            case 1:

                alertStyle = "ERROR";

                break;
        }

        // Only one banner is kept: the previous one is hidden and dropped before the new one is
        // created.
        if ( currentAlert != null ) {

            currentAlert.hide();
            currentAlert = null;
        }

        currentAlert = MediaServices.createBanner( context, tapListener );
        currentAlert.show( 0L, title, message, alertStyle, tapMessage );

        return currentAlert;
    }

    public static void showSimpleAlert( Context context, String title, String message, int style, final String event ) {

        showAlert( context, title, message, style, null, event, null );
    }

    /**
     * Picks the banner from a failed result in this order: a server error body, a connection
     * failure, a timeout, any other exception, and finally a generic warning. A result that did
     * not fail shows nothing and returns null, and a null result throws.
     */
    public static NotificationView showResponseError( Context context, ApiResult result, int style, final String event ) {

        if ( result.failed ) {

            if ( result.errorBody != null ) {

                ClickAction tapAction = null;

                String link = null;
                String tapMessage = null;
                String tapMessageLink = null;

                // The title is used only together with the server message; without a message the
                // generic error text is shown with no title.
                String title = result.message != null ? result.title : null;
                String message = result.message != null ? result.message : context.getString( R.string.global_error_message );

                Map meta = result.meta;

                if ( meta != null && meta.get( "link" ) != null ) {

                    link = ( String ) meta.get( "link" );
                }

                // The tap text defaults to the report-problem label with an arrow. A
                // non-reportable result switches it to the learn-more label when the meta map
                // carries a link, or to no tap text at all.
                tapMessage = context.getString( R.string.global_report_problem ) + " \u2794";
                tapMessageLink = context.getString( R.string.global_learn_more_link ) + " \u2794";

                if ( !result.reportable ) {

                    if ( link != null ) {
                        tapMessage = tapMessageLink;
                    } else {
                        tapMessage = "";
                    }
                }

                // With no tap text no ClickAction is built, so showAlert gets a null listener.
                if ( !tapMessage.isEmpty() ) {

                    tapAction = new ClickAction( result, message, link );
                }
                return showAlert( context, title, message, style, tapAction, event, tapMessage );

            } else if ( ( result.error instanceof ConnectException ) || ( result.error instanceof UnknownHostException ) ) {

                // Connection and unknown-host failures always use style 1 (ERROR), whatever style
                // the caller asked for.
                String message = context.getString( R.string.error_message_connection );

                return showError( 1, context, message, event );

            } else if ( result.error instanceof ApiTimeoutException ) {

                // Timeouts also force style 1, and here the result's reportable flag decides on
                // the report action, not ReportConfig; the timed-out endpoint goes to the
                // ClickDispatcher with the message.
                String api = ( ( ApiTimeoutException ) result.error ).endpoint;
                String message = context.getString( R.string.error_message_timeout );

                if ( result.reportable ) {

                    String report = context.getString( R.string.global_report_problem );

                    return showAlert( context, null, message, 1, new ClickDispatcher( 2, api, message ), event, report );

                } else {

                    return showError( 1, context, message, event );
                }

            } else if ( result.error != null ) {

                // Any other exception keeps the caller's style but replaces the text with the
                // generic error message.
                return showError( style, context, context.getString( R.string.global_error_message ), event );

            } else {
                // A failure with neither a body nor an exception falls back to the generic
                // warning.
                return showGenericError( context, event );
            }
        }

        return null;
    }

    // The other names the screens call these alerts by: one line each over the alert above that
    // takes the same arguments.
    public static NotificationView showError( Context context, ApiResult result, int style, String event ) { return showResponseError( context, result, style, event ); }
    public static NotificationView showRequestError( Context context, ApiResult result, int style, String event ) { return showResponseError( context, result, style, event ); }
    public static NotificationView showApiError( Context context, ApiResult result, int style, String event ) { return showResponseError( context, result, style, event ); }
    public static NotificationView showEventError( Context context, ApiResult result, int style, String event ) { return showResponseError( context, result, style, event ); }
    public static NotificationView showPaymentError( Context context, ApiResult result, int style, String event ) { return showResponseError( context, result, style, event ); }
    public static NotificationView handleError( Context context, ApiResult result, int style, String event ) { return showResponseError( context, result, style, event ); }
    public static NotificationView handleFailure( Context context, ApiResult result, int style, String event ) { return showResponseError( context, result, style, event ); }
    public static NotificationView show( Context context, ApiResult result, int style, String event ) { return showResponseError( context, result, style, event ); }
    public static NotificationView show( Context context, String event ) { return showGenericError( context, event ); }
    public static NotificationView showFileError( Context context, String event ) { return showGenericError( context, event ); }
    public static void openEndpoint( BaseActivity2 activity, String api, String eventName ) { showTimeoutError( activity, api, eventName ); }
    public static NotificationView showErrorMessage( int style, Context context, String message, String event ) { return showError( style, context, message, event ); }
    public static NotificationView showMessage( Context context, String title, String message, int style, String event ) { return showAlert( context, title, message, style, null, event, null ); }
    public static NotificationView showMessage( Context context, String title, String message, int style, View.OnClickListener tapListener, String event ) { return showAlert( context, title, message, style, tapListener, event, null ); }
    public static NotificationView showAlert( Context context, String title, String message, int style, String event ) { return showAlert( context, title, message, style, null, event, null ); }
    public static NotificationView showAlert( Context context, String title, String message, int style, View.OnClickListener tapListener, String event ) { return showAlert( context, title, message, style, tapListener, event, null ); }

    /**
     * Null or empty gives false. Shorter input is left-padded with zeros to 11 characters, so "19"
     * becomes "00000000019". Only two forms are accepted, 11 digits, or 10 digits, a dash and one
     * digit; longer input without that dash fails, and so do 11 equal digits.
     */
    public static boolean isValidCnh( String cnh ) {

        if ( cnh != null && !cnh.isEmpty() ) {

            if ( 11 > cnh.length() ) {

                for ( int i = cnh.length(); i < 11; i++ ) {
                    cnh = "0" + cnh;
                }
            }

            if ( cnh.matches( "[0-9]{11}|[0-9]{10}\\-[0-9]{1}" ) ) {

                if ( !cnh.matches( "^([0-9])\\1*$" ) ) {

                    // Only the last digit is checked. The first 10 digits are reversed and
                    // weighted 2 to 9, then 2 and 3 for the two leading digits, and the check is
                    // 11 minus the sum mod 11, with 10 or 11 becoming 0. For "00000000019" the
                    // reversed base starts with 1, the sum is 2, the check is 9, and it matches.
                    String base = cnh.substring( 0, 10 );
                    String reverse = new StringBuffer( base ).reverse().toString();

                    int soma = 0;

                    for ( int i = 0; i < 8; i++ ) {

                        soma += Integer.parseInt( reverse.substring( i, i + 1 ) ) * ( i + 2 );
                    }

                    soma += 2 * Character.getNumericValue( reverse.charAt( 8 ) );
                    soma += 3 * Character.getNumericValue( reverse.charAt( 9 ) );

                    int rest = 11 - soma % 11;

                    if ( rest >= 10 ) {
                        rest = 0;
                    }

                    String digit = cnh.substring( cnh.length() - 1, cnh.length() );
                    int result = Integer.valueOf( digit );

                    return rest == result;
                }
            }
        }

        return false;
    }

    public static boolean isValidCnpj( String cnpj ) {

        if ( cnpj != null ) {

            // Punctuation is stripped first, so the remaining digits must number exactly 14 and
            // must not be one digit repeated.
            cnpj = cnpj.replaceAll( "[^0-9]", "" );
        }

        if ( cnpj != null && cnpj.length() == 14 && !cnpj.equals( "00000000000000" ) && !cnpj.equals( "11111111111111" ) && !cnpj.equals( "22222222222222" ) && !cnpj.equals( "33333333333333" ) && !cnpj.equals( "44444444444444" ) && !cnpj.equals( "55555555555555" )
                && !cnpj.equals( "66666666666666" ) && !cnpj.equals( "77777777777777" ) && !cnpj.equals( "88888888888888" ) && !cnpj.equals( "99999999999999" ) ) {

            int[] weight = { 6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2 };

            // The first check digit weights the 12-digit base with the last 12 weights; the second
            // weights the base plus the first digit with all 13. The rebuilt 14-digit string must
            // equal the input.
            Integer firstDigit = computeWeightedCheckDigit( cnpj.substring( 0, 12 ), weight );

            return cnpj.equals( cnpj.substring( 0, 12 ) + firstDigit.toString() + ( computeWeightedCheckDigit( cnpj.substring( 0, 12 ) + firstDigit, weight ) ) );

        } else {

            return false;
        }
    }

    public static boolean isValidCpf( String cpf ) {

        if ( cpf != null ) {

            // Punctuation is stripped first, so the remaining digits must number exactly 11 and
            // must not be one digit repeated.
            cpf = cpf.replaceAll( "[^0-9]", "" );
        }

        if ( cpf != null && ( cpf.length() == 11 ) && !cpf.equals( "00000000000" ) && !cpf.equals( "11111111111" ) && !cpf.equals( "22222222222" ) && !cpf.equals( "33333333333" ) && !cpf.equals( "44444444444" ) && !cpf.equals( "55555555555" ) && !cpf.equals( "66666666666" ) && !cpf
                .equals( "77777777777" ) && !cpf.equals( "88888888888" ) && !cpf.equals( "99999999999" ) ) {

            int[] weight = { 11, 10, 9, 8, 7, 6, 5, 4, 3, 2 };

            // The first check digit weights the 9-digit base 10 down to 2, and the second weights
            // the base plus the first digit 11 down to 2; the rebuilt string must equal the input.
            Integer firstDigit = computeWeightedCheckDigit( cpf.substring( 0, 9 ), weight );

            return cpf.equals( cpf.substring( 0, 9 ) + firstDigit.toString() + ( computeWeightedCheckDigit( cpf.substring( 0, 9 ) + firstDigit, weight ) ) );

        } else {

            return false;
        }
    }

    public static boolean isValidCardNumber( final String cardNumber ) {

        if ( TextUtils.isEmpty( cardNumber ) ) {

            return false;
        }

        // Lengths outside 14 to 19 fail before any digit is read; spaces or dashes inside the
        // number also fail below.
        if ( ( cardNumber.length() < 14 ) || ( cardNumber.length() > 19 ) ) {

            return false;
        }

        int sum = 0;
        boolean alternate = false;

        // Luhn check: from the right, every second digit is doubled and replaced by its digit sum
        // when above 9, and the total must be a multiple of 10. For 4111111111111111 the seven
        // doubled ones give 14, the doubled leading 4 gives 8 and the other eight ones give 8, a
        // total of 30, so it passes.
        for ( int i = cardNumber.length() - 1; i >= 0; i-- ) {

            if ( !Character.isDigit( cardNumber.charAt( i ) ) ) {
                return false;
            }

            int n = Integer.parseInt( cardNumber.substring( i, i + 1 ) );

            if ( alternate ) {
                n *= 2;
                if ( n > 9 ) {
                    n = ( n % 10 ) + 1;
                }
            }
            sum += n;
            alternate = !alternate;
        }

        return ( sum % 10 == 0 );
    }

    public static boolean isValidDate( String date, SimpleDateFormat sdf ) {

        // date must not be null. Any string with exactly eight digits is rebuilt as two, two and
        // four digits joined by slashes, so "25121990" and "25-12-1990" both become "25/12/1990";
        // otherwise only the d/m/yyyy shape with one- or two-digit parts goes on.
        String tempDate = date.replaceAll( "[^0-9]", "" );

        if ( tempDate.length() == 8 || date.matches( "\\d{1,2}/\\d{1,2}/\\d{4}" ) ) {

            if ( tempDate.length() == 8 ) {

                StringBuilder builder = new StringBuilder();

                builder.append( tempDate, 0, 2 ).append( "/" );
                builder.append( tempDate, 2, 4 ).append( "/" );
                builder.append( tempDate.substring( 4 ) );

                date = builder.toString();
            }

            // The caller's formatter is set to strict parsing and stays that way afterwards; an
            // impossible date then fails to parse and gives false.
            sdf.setLenient( false );

            Calendar today = Calendar.getInstance();

            int currentYear = today.get( Calendar.YEAR );
            int currentMonth = today.get( Calendar.MONTH );

            Date dateBirth = null;

            Calendar created = Calendar.getInstance();

            try {

                dateBirth = sdf.parse( date );

                created.setTime( dateBirth );

                // Example: in June, May of this year passes and June fails, any later year fails,
                // and any earlier year passes whatever the month.
                int year = created.get( Calendar.YEAR );
                int month = created.get( Calendar.MONTH );

                // only dates before the current month are accepted
                return dateBirth != null && year <= currentYear && ( month < currentMonth || year < currentYear );
            } catch( ParseException ignored ) {

            }
        }

        return false;
    }

    public static boolean isValidEmail( final String email ) {

        // The whole address must match: a local part of letters, digits and ._%+-, an @, a domain,
        // and a final label of at least two letters; a null email throws.
        return Pattern.compile( "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$" ).matcher( email ).matches();
    }

    public static boolean isValidName( final String name ) {

        // Passes when the name holds at least one ASCII letter and is two or more characters long:
        // "A" and "12" fail, "Al" passes, and a name made only of accented letters fails.
        boolean containsDigit = Pattern.matches( ".*[a-zA-Z].*", name );
        boolean containsTwoChar = name.isEmpty() || name.length() < 2;

        return containsDigit && !containsTwoChar;
    }

    public static boolean isValidPhone( final String phone ) {

        // Only the digit count matters, so "(11) 2345-6789" has 10 digits and passes.
        return phone != null && phone.replaceAll( "[^0-9]", "" ).length() >= 10;
    }

    public static boolean isValidTime( String time ) {

        // At least five characters are needed, so "9:30" fails while "09:30" passes.
        if ( time == null || time.length() < 5 ) {

            return false;
        }

        // Only the first two colon-separated parts are checked, so "12:30:99" passes; a part that
        // is not a number gives false instead of throwing.
        String[] split = time.split( ":" );

        if ( split.length < 2 ) {

            return false;
        }

        int hours;
        int minutes;

        try {
            hours = Integer.parseInt( split[0] );
            minutes = Integer.parseInt( split[1] );
        } catch( NumberFormatException e ) {
            return false;
        }

        if ( hours < 0 || hours > 23 ) {

            return false;
        }

        if ( minutes < 0 || minutes > 59 ) {

            return false;
        }

        return true;
    }

    /**
     * A vehicle chassis number (the insurer form's CHASSI lookup): letters and digits only.
     */
    public static boolean isValid( String chassis ) {

        // An empty string fails, since the pattern needs at least one character.
        return chassis != null && chassis.matches( "[A-Za-z0-9]+" );
    }

    /**
     * A lone space fails. Under 10 characters passes, 10 to 16 fails, and from 17 on the pattern
     * checks below apply. The I, O and Q check searches within the string; the others are matched
     * against the whole string, so a chassis may end in digits.
     */
    public static boolean isValidPlate( String plate ) {

        if ( plate != null && !plate.isEmpty() ) {

            final Pattern regex_space = Pattern.compile( " " );
            final Pattern regex_zero = Pattern.compile( "^0.*" );
            // Rejects a digit or uppercase letter repeated six or more times in a row, starting at
            // the fifth character or later, as in ABCD1111112345678; runs of lowercase letters are
            // not caught.
            final Pattern regex_repeat = Pattern.compile( "^.{4,}([0-9A-Z])\\1{5,}.*" );
            final Pattern regex_iq = Pattern.compile( "[iIoOqQ]" );
            final Pattern regex_something = Pattern.compile( "[0-9]{4}$" );

            Matcher matcher_space = regex_space.matcher( plate );

            if ( matcher_space.matches() ) {

                return false;
            }

            if ( plate.length() < 10 ) {
                return true;
            }

            if ( plate.length() < 17 ) {
                return false;
            }

            // From here on the value has 17 or more characters; one that starts with 0 fails.
            Matcher matcher_zero = regex_zero.matcher( plate );

            if ( matcher_zero.matches() ) {

                return false;
            }

            Matcher matcher_repeat = regex_repeat.matcher( plate );

            if ( matcher_repeat.matches() ) {

                return false;
            }

            // An I, O or Q in either case anywhere in the string fails.
            Matcher matcher_iq = regex_iq.matcher( plate );

            if ( matcher_iq.find() ) {

                return false;
            }

            Matcher matcher_something = regex_something.matcher( plate );

            if ( matcher_something.matches() ) {

                return false;
            }

            return true;
        }

        return false;
    }

    /** Asks to confirm deleting a fueling of the fuel control; [onConfirm] runs on yes. */
    public static void showFuelingDeletionConfirmation(android.app.Activity activity, String screenName, Runnable onConfirm) {
        // No only dismisses, without calling onConfirm.
        AppUtils.createDialogBuilder(activity)
                .setTitle(activity.getString(br.com.jalravo.R.string.global_confirmation))
                .setMessage("Tem certeza que deseja excluir esse abastecimento?")
                .setPositiveButton(br.com.jalravo.R.string.global_yes, (dialog, which) -> onConfirm.run())
                .setNegativeButton(br.com.jalravo.R.string.global_no, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Asks for the vehicle's odometer (km, digits only); a valid number goes to [onValue], an empty
     * or invalid one shows [invalidMessage].
     */
    public static void showUpdateFuelingODOMeter(android.app.Activity activity, int invalidMessage, kotlin.jvm.functions.Function1<Long, kotlin.Unit> onValue) {
        android.widget.EditText input = new android.widget.EditText(activity);
        input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        input.setHint("km");
        AppUtils.createDialogBuilder(activity)
                .setTitle("Odômetro")
                .setView(input)
                .setPositiveButton(br.com.jalravo.R.string.global_ok, (dialog, which) -> {
                    // Non-digits are dropped, so "12.345" reads as 12345. When nothing is left,
                    // invalidMessage is used as a string resource id for the toast and onValue is
                    // not called.
                    String text = input.getText().toString().replaceAll("[^0-9]", "");
                    if (text.isEmpty()) {
                        android.widget.Toast.makeText(activity, invalidMessage, android.widget.Toast.LENGTH_LONG).show();
                        return;
                    }
                    onValue.invoke(Long.parseLong(text));
                })
                .setNegativeButton(br.com.jalravo.R.string.global_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** Asks for a fueling's amount paid (R$) and volume (litres), filled with the current ones; both go to [onValues]. */
    public static void showUpdateFuelingValue(android.app.Activity activity, Double value, Double volume, kotlin.jvm.functions.Function2<Double, Double, kotlin.Unit> onValues) {
        android.widget.LinearLayout layout = new android.widget.LinearLayout(activity);
        layout.setOrientation(android.widget.LinearLayout.VERTICAL);
        android.widget.EditText valueInput = new android.widget.EditText(activity);
        valueInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        valueInput.setHint("R$");
        // Prefilled with Double's own text form, such as 12.5, which the parse below reads back.
        if (value != null) valueInput.setText(String.valueOf(value));
        android.widget.EditText volumeInput = new android.widget.EditText(activity);
        volumeInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        volumeInput.setHint("L");
        if (volume != null) volumeInput.setText(String.valueOf(volume));
        layout.addView(valueInput);
        layout.addView(volumeInput);
        AppUtils.createDialogBuilder(activity)
                .setTitle("Valor do abastecimento")
                .setView(layout)
                .setPositiveButton(br.com.jalravo.R.string.global_ok, (dialog, which) -> {
                    try {
                        // A comma decimal separator is turned into a dot, so "12,50" reads as
                        // 12.5. If either field is empty or not a number, the toast shows and
                        // onValues is not called.
                        double newValue = Double.parseDouble(valueInput.getText().toString().replace(',', '.'));
                        double newVolume = Double.parseDouble(volumeInput.getText().toString().replace(',', '.'));
                        onValues.invoke(newValue, newVolume);
                    } catch (NumberFormatException e) {
                        android.widget.Toast.makeText(activity, "Valor inválido", android.widget.Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(br.com.jalravo.R.string.global_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The fuel-type choice of a fueling: the fuel control's type list (the vehicle's fuel types)
     * opens for one pick, which comes back to [activity] as result 241 with the FuelType in the
     * "bundle" extra under "fuelType".
     */
    public static void showRegisterFuelingFuelType(android.app.Activity activity, String vehicleType, String fuelType) {
        android.content.Intent intent = new android.content.Intent(activity, br.com.dormerix.zonaazul.activity.fuel.control.FuelControlSubTypeActivity.class);
        intent.putExtra("singleShot", true);
        // The fueling's vehicle, as its detail was opened with it; without it the list is of the session's vehicle.
        intent.putExtra("VEHICLE_EXTRA", activity.getIntent().<android.os.Parcelable>getParcelableExtra("VEHICLE_EXTRA"));
        activity.startActivityForResult(intent, 241);
    }
}
