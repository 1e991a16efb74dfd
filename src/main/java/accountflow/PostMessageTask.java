package accountflow;

import br.com.dormerix.zonaazul.activity.AccountEmailActivity;

import fingerprint.FingerprintStore;

/**
 * The credential the biometric prompt sealed (AccountEmailActivity.postMessageToUi), kept on the
 * UI thread under each login identifier that was shown and valid when it came: the e-mail, the
 * document, or both.
 */
public final class PostMessageTask implements Runnable {
    public final AccountEmailActivity activity;
    public final boolean emailReady;
    public final boolean documentReady;
    public final String message;

    public PostMessageTask(AccountEmailActivity activity, boolean emailReady, boolean documentReady, String message) {
        this.activity = activity;
        this.emailReady = emailReady;
        this.documentReady = documentReady;
        this.message = message;
    }

    @Override
    public void run() {
        if (emailReady) FingerprintStore.put(activity, message, "KEY_FINGERPRINT_DOCUMENT_CREDENTIALS_" + activity.emailInput.getText());
        if (documentReady) FingerprintStore.put(activity, message, "KEY_FINGERPRINT_DOCUMENT_CREDENTIALS_" + activity.documentInput.getText());
    }
}
