package br.com.dormerix.zonaazul.googlepay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The Google Pay request JSON (API 2.0) that the payment screens hand to Google Pay: the card
 * method (Visa, Mastercard, Elo; PAN or 3DS cryptogram), the PIX bank method, and a PIX payment
 * request for a total.
 */
public final class GooglePayUtils {
    private GooglePayUtils() {
    }

    /** The card payment method; with a tokenization specification when one is given. */
    public static JSONObject getBaseCardPaymentMethod(JSONObject tokenizationSpecification) {
        try {
            JSONObject method = new JSONObject()
                    .put("type", "CARD")
                    .put("parameters", new JSONObject()
                            .put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                            .put("allowedCardNetworks", new JSONArray().put("VISA").put("MASTERCARD").put("ELO")));
            if (tokenizationSpecification != null) method.put("tokenizationSpecification", tokenizationSpecification);
            return method;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The PIX bank payment method; with its parameters (the PIX code) when given. */
    public static JSONObject getBankPaymentMethod(JSONObject parameters) {
        try {
            return new JSONObject().put("type", "PIX").put("parameters", parameters != null ? parameters : new JSONObject());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A total as Google Pay reads it: two decimals with a dot, "0.00" when there is none. */
    public static String formatValueAsString(Float value) {
        return String.format(Locale.US, "%.2f", value != null ? value : 0f);
    }

    /** The payment request for a PIX payment of totalPrice (BRL) with the given PIX code. */
    public static JSONObject createBankPaymentDataRequest(String totalPrice, String pixCode) {
        try {
            return new JSONObject()
                    .put("apiVersion", 2)
                    .put("apiVersionMinor", 0)
                    .put("allowedPaymentMethods", new JSONArray().put(getBankPaymentMethod(new JSONObject().put("pixCode", pixCode))))
                    .put("transactionInfo", new JSONObject()
                            .put("totalPrice", totalPrice)
                            .put("totalPriceStatus", "FINAL")
                            .put("currencyCode", "BRL")
                            .put("countryCode", "BR"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
