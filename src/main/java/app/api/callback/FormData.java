/*
 * Mutable form payload made only of public fields, each of a reference type, so any field that is
 * never assigned stays null rather than becoming zero or false. There is no constructor and there
 * are no checks, so each caller fills only the fields a given request needs and the rest travel as
 * null.
 */
package app.api.callback;

import java.math.BigDecimal;

public final class FormData {
    public String code;
    public String label;
    public String description;
    public Long number;
    public String title;
    public Float rating;
    public Integer count;
    public String url;
    public Integer position;
    public String observation;
    public String street;
    public Boolean active;
    public BigDecimal amount;
    public String zipCode;
    public String state;
    public String city;
    public String complement;
    public String district;
    public String reference;
    // A card to add (CreatePaymentMethodActivity; PaymentEventHandler sends it to PaymentApi.checkout)
    public String type;
    public String token;
    public String gateway;
    public Long productId;
    public String productType;
    /**
     * total is a binary Float, unlike the BigDecimal amount and units, so cent values may not be
     * exact.
     */
    public Float total;
    public Integer installments;
    public String orderId;
    public Integer cardNumberLength;
    public String holderName;
    public String document;
    public Boolean cardReplaceNeeded;
    public BigDecimal units;
    public String deviceData;
    public String sdkTransactionId;
    public String sdkAppId;
    public String sdkReferenceNumber;
    public String sdkEphemeralPublicKey;
    public String messageVersion;
}
