/*
 * Wraps an InsurerFormAnswersBody just like InsurerFormAnswersHolder, yet it is a separate type
 * that cannot stand in for it.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.form.InsurerFormAnswersBody;

public final class InsurerFormAnswersHolderIe {

    public final InsurerFormAnswersBody answers;

    public InsurerFormAnswersHolderIe(InsurerFormAnswersBody answers) {
        this.answers = answers;
    }
}
