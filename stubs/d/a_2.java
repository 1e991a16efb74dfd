// Stand-in for the card gateway's client-side card encryption (the payment gateway's card class,
// under the obfuscated name the card screen uses; its library is not served and a payment service is
// not rebuilt): it keeps the card's fields, and encrypting them for the gateway is not available
// here, so a(publicKey) fails and CreatePaymentMethodActivity shows its error and allows a retry.
package d;

import java.util.Date;

public final class a_2 {
    /** The card number, expiry month, expiry year, holder's name, security code and when it was made. */
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public Date f;

    /** The card encrypted with the gateway's public key: not available here. */
    public String a(String publicKey) throws c.a_2 {
        throw new c.a_2("Card encryption is not available");
    }
}
