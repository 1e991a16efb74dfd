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

    String stringValue;

    CardBrand(String toString) {
        stringValue = toString;
    }

    /**
     * Matches the constant name without regard to case and returns its lowercase group, e.g.
     * "maestro" gives "master". Returns null when nothing matches, including for null input.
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
