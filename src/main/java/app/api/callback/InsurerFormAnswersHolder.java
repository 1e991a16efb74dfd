/*
 * Wraps an InsurerFormAnswersBody in a final field; it has the same shape as, but is not
 * interchangeable with, the Ie variant.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.form.InsurerFormAnswersBody;

public final class InsurerFormAnswersHolder {

    public final InsurerFormAnswersBody answers;

    public InsurerFormAnswersHolder(InsurerFormAnswersBody answers) {
        this.answers = answers;
    }
}
