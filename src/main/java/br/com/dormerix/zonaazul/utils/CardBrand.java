/*
 * Maps card brands to short lowercase brand codes and detects a brand from a card number. Each
 * constant carries a group string, and aliases share one, so VISA and ELECTRON both give "VISA".
 * `fromName` matches a constant's name without regard to case and returns that group string in
 * lowercase. `fromNumber` sorts digits by prefix, testing the narrow prefixes before the broad
 * ones.
 */
package br.com.dormerix.zonaazul.utils;

public enum CardBrand {
    ELO("ELO"),
    ELO_DEBIT("ELO"),
    ELODEBIT("ELO"),

    MASTERCARD("MASTER"),
    MASTER("MASTER"),
    MAESTRO("MASTER"),

    VISA("VISA"),
    ELECTRON("VISA"),

    DISCOVER("DISCOVER"),
    JCB("JCB"),
    HIPERCARD("HIPERCARD"),
    AURA("AURA"),
    AMEX("AMEX"),
    DINERS("DINERS");

    /**
     * Several constants share this value, so different names lead to one code. MAESTRO and
     * MASTERCARD both yield "MASTER".
     */
    String stringValue;

    CardBrand(String toString) {
        stringValue = toString;
    }

    /**
     * The brand of a card number by its leading digits (spaces and dashes ignored): Elo's and
     * Hipercard's ranges first, since they overlap Visa's and Mastercard's. Null when none matches.
     */
    public static CardBrand fromNumber(String cardNumber) {
        if (cardNumber == null) return null;
        String n = cardNumber.replaceAll("[^0-9]", "");
        if (n.isEmpty()) return null;
        // These prefixes sit inside the ranges tested below. "5067…" would fall to AURA's "50",
        // "4011…" to VISA's "4" and "6550…" to DISCOVER's "65", so this loop has to run first.
        String[] elo = {"401178", "401179", "431274", "438935", "451416", "457393", "457631", "457632", "504175", "506699", "5067", "509", "627780", "636297", "636368", "650", "6516", "6550"};
        for (String prefix : elo) if (n.startsWith(prefix)) return ELO;
        if (n.startsWith("606282") || n.startsWith("3841")) return HIPERCARD;
        if (n.startsWith("34") || n.startsWith("37")) return AMEX;
        if (n.startsWith("300") || n.startsWith("301") || n.startsWith("302") || n.startsWith("303") || n.startsWith("304") || n.startsWith("305") || n.startsWith("36") || n.startsWith("38")) return DINERS;
        if (n.startsWith("35")) return JCB;
        if (n.startsWith("6011") || n.startsWith("65")) return DISCOVER;
        // This test must come after the Elo list because of "504175", "506699", "5067" and "509",
        // which also start with "50".
        if (n.startsWith("50")) return AURA;
        if (n.startsWith("4")) return VISA;
        // The -1 for a number that is too short puts both range checks out of reach. "5" alone
        // gives null, "51…" gives MASTERCARD by its first two digits, and "2221…" gives MASTERCARD
        // by the four-digit range.
        int two = n.length() >= 2 ? Integer.parseInt(n.substring(0, 2)) : -1;
        int four = n.length() >= 4 ? Integer.parseInt(n.substring(0, 4)) : -1;
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) return MASTERCARD;
        return null;
    }

    /**
     * Input "electron" returns "visa" and "MAESTRO" returns "master". A name that matches no
     * constant, null included, returns null.
     */
    public static String fromName(String brandString) {
        for (CardBrand card : CardBrand.values()) {
            if (card.name().equalsIgnoreCase(brandString)) {
                return card.stringValue.toLowerCase();
            }
        }

        return null;
    }
}
