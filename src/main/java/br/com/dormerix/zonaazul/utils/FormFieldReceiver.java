package br.com.dormerix.zonaazul.utils;

import android.os.Bundle;

import br.com.dormerix.zonaazul.model.PaymentFingerprintBody;

/**
 * A screen that registers a card: it receives the encrypted card data (the bundle's "token",
 * "gateway" ...) and, when the gateway asked for one, the device fingerprint, and sends them.
 */
public interface FormFieldReceiver {
    void submitPaymentMethod(Bundle data, PaymentFingerprintBody fingerprintBody);
}
