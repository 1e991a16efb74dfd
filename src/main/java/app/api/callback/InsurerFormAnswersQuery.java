package app.api.callback;

import br.com.dormerix.zonaazul.model.form.InsurerFormAnswersBody;

/**
 * Asks for the direct-debit checkout of the given form answers (ResponseCallback kind 3 answers
 * with DirectDebitCheckoutLoaded or DirectDebitCheckoutFailed).
 */
public final class InsurerFormAnswersQuery {
    public final InsurerFormAnswersBody value;

    public InsurerFormAnswersQuery(InsurerFormAnswersBody value) {
        this.value = value;
    }
}
