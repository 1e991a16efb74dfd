package br.com.dormerix.zonaazul.model;

import com.google.gson.annotations.SerializedName;

/**
 * The card-authentication data (device data and the 3-D Secure SDK values) that a payment sends
 * along with its order; the keys are the server's, as ActivationApi's form fields spell them.
 */
public class PaymentFingerprintBody {
    private String deviceData;
    @SerializedName("SDKTransactionID")
    private String sdkTransactionID;
    @SerializedName("SDKAppID")
    private String sdkAppID;
    @SerializedName("SDKReferenceNumber")
    private String sdkReferenceNumber;
    @SerializedName("SDKEphemeralPublicKey")
    private String sdkEphemeralPublicKey;
    private String messageVersion;

    public String getDeviceData() {
        return deviceData;
    }

    public String getSDKTransactionID() {
        return sdkTransactionID;
    }

    public String getSDKAppID() {
        return sdkAppID;
    }

    public String getSDKReferenceNumber() {
        return sdkReferenceNumber;
    }

    public String getSDKEphemeralPublicKey() {
        return sdkEphemeralPublicKey;
    }

    public String getMessageVersion() {
        return messageVersion;
    }
}
