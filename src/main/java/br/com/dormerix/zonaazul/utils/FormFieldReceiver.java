package br.com.dormerix.zonaazul.utils;

import android.os.Bundle;

import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody;
import result.ApiResult;

/**
 * A screen that registers a card through the payment form: it gets the gateway's answer for the
 * filled-in card (its token and gateway, with the device's fingerprint data), the order once it
 * is created or updated, and the failure of its card authentication.
 */
public interface FormFieldReceiver {
    void submitPaymentMethod(Bundle data, PaymentFingerprintBody fingerprintBody);

    void onOrderUpdated(Order order);

    void onAuthFailure(ApiResult failure);
}
