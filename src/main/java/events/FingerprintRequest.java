package events;

/**
 * Validates a card (payment method methodId) with its security code and the 3DS device data the
 * card's authentication SDK gave (device data, SDK transaction id, app id, reference number,
 * ephemeral public key, message version). The screen keeps the instance to match the answer.
 */
public final class FingerprintRequest {
    public final Long methodId;
    public final String securityCode;
    public final String deviceData;
    public final String sdkTransactionId;
    public final String sdkAppId;
    public final String sdkReferenceNumber;
    public final String sdkEphemeralPublicKey;
    public final String messageVersion;

    public FingerprintRequest(Long methodId, String securityCode, String deviceData, String sdkTransactionId,
                              String sdkAppId, String sdkReferenceNumber, String sdkEphemeralPublicKey, String messageVersion) {
        this.methodId = methodId;
        this.securityCode = securityCode;
        this.deviceData = deviceData;
        this.sdkTransactionId = sdkTransactionId;
        this.sdkAppId = sdkAppId;
        this.sdkReferenceNumber = sdkReferenceNumber;
        this.sdkEphemeralPublicKey = sdkEphemeralPublicKey;
        this.messageVersion = messageVersion;
    }
}
