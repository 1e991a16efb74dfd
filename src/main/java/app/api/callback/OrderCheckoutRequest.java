/*
 * Holds the inputs of one order checkout as fifteen public final fields, which the constructor
 * fills in a single pass with no checks or conversion. The object cannot change after it is built,
 * and readers take each value straight from its field.
 */
package app.api.callback;

/**
 * Checkout of an existing order (ProductListActivity, every type but BALANCE), with the 3DS data;
 * stored as given. EventRequestHandler2 sends it, ApiCallback6 kind 6 answers with OrderSuccess or
 * OrderCheckoutFailedEvent, whose target is this request.
 */
public final class OrderCheckoutRequest {
    /**
     * Both ids and the authorization amount are boxed, so a null argument is accepted and stored
     * as null.
     */
    public final Long methodId;
    public final Long orderId;
    public final String tfa;
    public final String redeemCode;
    public final String token;
    public final String tokenType;
    public final String cardProcessor;
    public final String cardType;
    public final Double authorizationAmount;
    public final String deviceData;
    public final String sdkTransactionID;
    public final String sdkAppID;
    public final String sdkReferenceNumber;
    public final String sdkEphemeralPublicKey;
    public final String sdkMessageVersion;

    /**
     * Twelve of the fifteen parameters are String, so swapping two String arguments still
     * compiles. Callers must keep this exact order, which matches the field order.
     */
    public OrderCheckoutRequest(Long methodId, Long orderId, String tfa, String redeemCode, String token,
                                String tokenType, String cardProcessor, String cardType,
                                Double authorizationAmount, String deviceData, String sdkTransactionID,
                                String sdkAppID, String sdkReferenceNumber, String sdkEphemeralPublicKey,
                                String sdkMessageVersion) {
        this.methodId = methodId;
        this.orderId = orderId;
        this.tfa = tfa;
        this.redeemCode = redeemCode;
        this.token = token;
        this.tokenType = tokenType;
        this.cardProcessor = cardProcessor;
        this.cardType = cardType;
        this.authorizationAmount = authorizationAmount;
        this.deviceData = deviceData;
        this.sdkTransactionID = sdkTransactionID;
        this.sdkAppID = sdkAppID;
        this.sdkReferenceNumber = sdkReferenceNumber;
        this.sdkEphemeralPublicKey = sdkEphemeralPublicKey;
        this.sdkMessageVersion = sdkMessageVersion;
    }
}
