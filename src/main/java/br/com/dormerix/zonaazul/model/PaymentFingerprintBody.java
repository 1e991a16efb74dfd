package br.com.dormerix.zonaazul.model;

/**
 * The device fingerprint of a 3-D Secure card authentication, sent with the payment that asked for
 * it (the server answers AUTH_FINGERPRINT).
 */
public class PaymentFingerprintBody {
    private String sdkTransactionID;
    private String sdkAppID;
    private String sdkReferenceNumber;
    private String sdkEphemeralPublicKey;
    private String messageVersion;
    private String deviceData;

    public String getSDKTransactionID() { return sdkTransactionID; }
    public String getSDKAppID() { return sdkAppID; }
    public String getSDKReferenceNumber() { return sdkReferenceNumber; }
    public String getSDKEphemeralPublicKey() { return sdkEphemeralPublicKey; }
    public String getMessageVersion() { return messageVersion; }
    public String getDeviceData() { return deviceData; }
}
